package ad.core

/** Load state of an ad controller. */
enum class AdState {
    /**
     * AdController starts in IDLE; the load timeout acts only on LOADING.
     */
    IDLE,
    LOADING,
    LOADED,
    AVAILABLE,
    FAILED
}
