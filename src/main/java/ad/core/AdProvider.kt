package ad.core

import android.app.Activity

/** One ad network: started once with its key, then asked for the controller of each ad slot. */
abstract class AdProvider {
    abstract fun showAd(activity: Activity, appKey: String)

    abstract val isReady: Boolean

    abstract fun reset()

    open fun createPrimaryController(): AdController? = null
    open fun createSecondaryController(): AdController? = null
    open fun createTertiaryController(): AdController? = null
    open fun createQuaternaryController(): AdController? = null
    open fun createQuinaryController(): AdController? = null
}
