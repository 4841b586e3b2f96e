package ad.custom

import ad.core.AdController
import ad.core.AdProvider
import android.app.Activity
import ads.AdScheduler

/**
 * 自定义广告展示器
 */
object CustomAdShower : AdProvider() {

    private var started = false

    override fun start(activity: Activity, appKey: String) {
        CustomConfigLoader.fetchConfig()
        started = true
        AdScheduler.scheduleCheck()
    }

    override val isReady: Boolean get() = started

    override fun reset() {}

    override fun createBannerController(): AdController? = null
    override fun createCustomAdController(): AdController? = WeightedCustomAd()
    override fun createInterstitialController(): AdController? = null
    override fun createNativeController(): AdController? = null
    override fun createRewardedVideoController(): AdController? = null
}
