package analytics

/** Codes of the ad and SDK events that are tracked; ThinkingReporter decides what each one carries. */
enum class AdErrorCode {
    /**
     * Several alias names below share one constant, so they are equal: a when can't tell them
     * apart, and a second branch on the same value never matches.
     */
    INITIALIZE_SUCCESS,
    INITIALIZE_FAIL,
    AD_IMPRESSION,
    AD_EARNING,
    AD_SHOW,
    LOAD_AD_SUCCESS,
    LOAD_AD_FAIL,
    SHOW_AD_FAIL,
    LOAD_AD_TIMES,
    RELOAD_AD_SUCCESS,
    EVENT_AD_LOAD;

    /**
     * The callers' names for the tracked events, paired by what the caller passes and what the branch records;
     * the event names are hidden, so the pick inside each group is a reading.
     */
    companion object {
        @JvmField val FOREGROUND = INITIALIZE_SUCCESS
        @JvmField val CLICKED = INITIALIZE_SUCCESS
        @JvmField val CLICK = INITIALIZE_SUCCESS
        @JvmField val SHOW_SUCCESS = AD_SHOW
        @JvmField val SHOW_FAIL = SHOW_AD_FAIL
        @JvmField val REQUEST = LOAD_AD_TIMES
        @JvmField val AD_REQUESTED = LOAD_AD_TIMES
        @JvmField val LOAD_START = LOAD_AD_TIMES
        @JvmField val EVENT_AD_START = LOAD_AD_TIMES
        @JvmField val CLOSED = RELOAD_AD_SUCCESS
        @JvmField val CLOSE = RELOAD_AD_SUCCESS
        @JvmField val BID_PRICE = AD_IMPRESSION
        @JvmField val AD_VALUE = AD_IMPRESSION
        @JvmField val REVENUE = AD_EARNING
        @JvmField val LOAD_FAIL = LOAD_AD_FAIL
        @JvmField val FAILED = LOAD_AD_FAIL
        @JvmField val LOAD_FAIL_DETAIL = INITIALIZE_FAIL
        @JvmField val GENERIC_ERROR = INITIALIZE_FAIL
        @JvmField val EVENT_AD_FAIL = INITIALIZE_FAIL
        @JvmField val unknownError = INITIALIZE_FAIL
        @JvmField val ATTRIBUTION = LOAD_AD_SUCCESS
    }
}
