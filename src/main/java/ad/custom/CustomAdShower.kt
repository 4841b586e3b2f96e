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

    override fun start(activity: Activity, appKey: String) {
        CustomConfigLoader.fetchConfig()
        adShown = true
        AdScheduler.scheduleCheck()
    }

    override val isReady: Boolean get() = adShown

    override fun reset() {}

    override fun createBannerController(): AdController? = null
    override fun createCustomAdController(): AdController? = WeightedCustomAd()
    override fun createInterstitialController(): AdController? = null
    override fun createNativeController(): AdController? = null
    override fun createRewardedVideoController(): AdController? = null
}
