package ad.custom

import ad.core.AdController
import ad.core.AdProvider
import android.app.Activity
import ads.AdScheduler

/**
 * 自定义广告展示器
 */
object CustomAdShower : AdProvider() {

    private var adShown = false

    override fun showAd(activity: Activity, triggerScene: String) {
        CustomConfigLoader.fetchConfig()
        adShown = true
        AdScheduler.scheduleCheck()
    }

    override val isReady: Boolean get() = adShown

    override fun reset() {}

    override fun createPrimaryController(): AdController? = null
    override fun createSecondaryController(): AdController? = WeightedCustomAd()
    override fun createTertiaryController(): AdController? = null
    override fun createQuaternaryController(): AdController? = null
    override fun createQuinaryController(): AdController? = null
}
