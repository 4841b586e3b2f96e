package ads

import ad.core.AdProvider
import ad.core.AdTypeResolver
import android.app.Activity
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.example.ad_lib.sdk.bean.SDKConfig

/** Starts the ad providers and turns the SDK's show calls into AdScheduler requests, one ad type each. */
object AdManager {
    val configMap: MutableMap<String, AdConfigBean> = LinkedHashMap()
    val businessMap: MutableMap<String?, AdProvider> = LinkedHashMap()
    lateinit var resolver: AdTypeResolver
    var isRunning = false
    var pendingRestart = false
    var currentId = 0

    fun init(activity: Activity, config: SDKConfig, resolver: AdTypeResolver) {
        this.resolver = resolver
        // A second init replaces the providers of the same name and adds no duplicates.
        businessMap.putAll(resolver.providers())
        resolver.configs().forEach { configMap[it.type] = it }
        isRunning = true
        businessMap.values.forEach { it.start(activity, config.isAppKey) }
    }

    // Key per type is a reading, not a fact: 1 rewarded, 2 interstitial, 3 banner, 5 native (see AdTypeResolver).
    fun showRewardVideo() {
        AdScheduler.show(AdKeys.keyOne, AdKeys.keyOne)
    }

    fun showInterstitial() {
        AdScheduler.show(AdKeys.keyTwo, AdKeys.keyTwo)
    }

    fun showBanner(id: Int) {
        currentId = id
        // pendingRestart makes onAdExpired show the banner again with the same id until
        // removeBanner clears it.
        pendingRestart = true
        AdScheduler.show(AdKeys.keyThree, AdKeys.keyThree)
    }

    fun removeBanner() {
        pendingRestart = false
        // The controller is destroyed while the pending entry still leads to it, and only then is
        // the entry removed.
        AdScheduler.pending[AdKeys.keyThree]?.adController?.destroy()
        AdScheduler.pending.remove(AdKeys.keyThree)
        AdSdkManager.commercialCallBack?.onBannerRemoved()
    }

    /** The native card when it is ready, else the house card when there is one to show. */
    fun showCardAd() {
        // If the native ad is not ready and a house config exists, the house card shows; if the
        // native ad is ready, it shows even when there is a house card; if neither, a native show
        // is still requested.
        if (!AdScheduler.isReady(AdKeys.keyFive) && SponsorCard.hasAdConfig()) SponsorCard.showCard()
        else AdScheduler.show(AdKeys.keyFive, AdKeys.keyFive)
    }

    fun onAdExpired() {
        if (pendingRestart && isRunning) showBanner(currentId)
    }
}
