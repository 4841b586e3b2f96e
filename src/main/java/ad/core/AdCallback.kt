package ad.core

/** The eight events an ad controller reports while it loads and shows an ad. */
interface AdCallback {
    fun onAdRequested()
    fun onAdLoadStarted(placementId: String?)
    fun onAdLoaded(controller: AdController?, loadSeconds: Float?)
    /**
     * Every argument has a default, so a failure can be reported with no code, message or time.
     */
    fun onAdLoadFailed(code: Int? = null, message: String? = null, loadSeconds: Float? = null)
    fun onAdShown(placementId: String?)
    fun onAdShowFailed(code: Int? = null, message: String? = null, placementId: String? = null)
    fun onAdClicked(placementId: String?)
    fun onAdClosed(rewarded: Boolean, placementId: String?)

    /** The callbacks that are still listening; one that is done with its ad leaves it. */
    object Registry {
        // A LinkedHashSet holds each callback at most once, and removing one that is absent does
        // nothing.
        private val callbacks = LinkedHashSet<AdCallback>()

        fun unregister(cb: AdCallback) {
            callbacks.remove(cb)
        }
    }
}
