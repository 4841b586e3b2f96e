package ad.core

import android.app.Activity

/** One ad network: started once with its key, then asked for the controller of each ad slot. */
abstract class AdProvider {
    abstract fun start(activity: Activity, appKey: String)

    abstract val isReady: Boolean

    abstract fun reset()

    /**
     * A slot that is not overridden gives null, and AdLoadController then loads nothing for that
     * ad type.
     */
    open fun createBannerController(): AdController? = null
    open fun createCustomAdController(): AdController? = null
    open fun createInterstitialController(): AdController? = null
    open fun createNativeController(): AdController? = null
    open fun createRewardedVideoController(): AdController? = null
}
