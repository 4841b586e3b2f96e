package app.ads.ironsource

import ad.core.AdController
import ad.core.AdProvider
import ads.AdScheduler
import analytics.AdCounterStore
import analytics.Logger
import analytics.ThinkingReporter
import android.app.Activity
import android.os.Bundle
import codec.StringDecoder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData

class IronSourceAds : AdProvider() {
    override fun createBannerController(): AdController
        = BannerAd()
    override fun createCustomAdController(): AdController?
        = null
    override fun createInterstitialController(): AdController
        = InterstitialAd()
    override fun createNativeController(): AdController?
        = null
    override fun createRewardedVideoController(): AdController
        = RewardedVideoAd()

    companion object {
        val instance = IronSourceAds()

        private var initialized = false

        private fun initSdk() {
            initialized = true

            Logger.log(
                Logger.TAG,
                StringDecoder.decode("", "")
            )
            AdScheduler.loadEligibleAds()
            ThinkingReporter.trackDuration(StringDecoder.decode("", ""))
        }

        fun trackImpression(impressionData: ImpressionData) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + impressionData.adUnit +
                        StringDecoder.decode("", "") + impressionData.instanceName +
                        StringDecoder.decode("", "") + impressionData.adNetwork +
                        StringDecoder.decode("", "") + (impressionData.revenue ?: 0.0) * 1000
            )

            val adType = instance.getAdType(impressionData.adUnit)
            ThinkingReporter.trackAdRevenue(
                (impressionData.revenue ?: 0.0) * 1000,
                adType,
                impressionData.adNetwork ?: StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )

            val fba = Firebase.analytics
            val dict = Bundle()
            dict.putString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            dict.putString(
                StringDecoder.decode("", ""),
                impressionData.adNetwork ?: StringDecoder.decode("", "")
            )
            dict.putString(
                StringDecoder.decode("", ""),
                impressionData.adUnit ?: StringDecoder.decode("", "")
            )
            dict.putString(
                StringDecoder.decode("", ""),
                impressionData.instanceName ?: StringDecoder.decode("", "")
            )
            dict.putString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            dict.putDouble(StringDecoder.decode("", ""), impressionData.revenue ?: 0.0)
            fba.logEvent(StringDecoder.decode("", ""), dict)
            fba.logEvent(StringDecoder.decode("", ""), dict)

            val totalRevenue =
                AdCounterStore.getInstance()
                    .getValue(
                        StringDecoder.decode("", "")
                    ) + (impressionData.revenue ?: 0.0).toFloat()
            if (totalRevenue >= 0.01f) {
                val dict1 = Bundle()
                dict1.putDouble(StringDecoder.decode("", ""), totalRevenue.toDouble())
                dict1.putString(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                fba.logEvent(StringDecoder.decode("", ""), dict1)
                AdCounterStore.getInstance().record(
                    0f,
                    StringDecoder.decode("", "")
                )
            } else {
                AdCounterStore.getInstance().record(
                    totalRevenue,
                    StringDecoder.decode("", "")
                )
            }

            val revenueAdjust = AdjustAdRevenue(StringDecoder.decode("", ""))
            revenueAdjust.setRevenue(impressionData.revenue, StringDecoder.decode("", ""))
            revenueAdjust.setAdRevenueNetwork(
                impressionData.adNetwork ?: StringDecoder.decode("", "")
            )
            revenueAdjust.setAdRevenueUnit(
                impressionData.adUnit ?: StringDecoder.decode("", "")
            )
            revenueAdjust.setAdRevenuePlacement(
                impressionData.placement ?: StringDecoder.decode("", "")
            )
            Adjust.trackAdRevenue(revenueAdjust)
        }
    }

    // Maps an ad unit name to the numeric ad type used for reporting
    private fun getAdType(adUnit: String): Int = when (adUnit) {
        StringDecoder.decode("", "") -> 3
        StringDecoder.decode("", "") -> 1
        StringDecoder.decode("", "") -> 2
        StringDecoder.decode("", "") -> 1
        StringDecoder.decode("", "") -> 6
        else -> 0
    }

    override val isReady: Boolean
        get() = initialized

    override fun reset() {
    }

    override fun start(activity: Activity, appKey: String) {
        if (!initialized) {
            val id = IronSource.getAdvertiserId(activity)
            IronSource.setUserId(id)

            IronSource.addImpressionDataListener { trackImpression(it) }

            SupersonicConfig.getConfigObj().clientSideCallbacks = true
            IronSource.init(
                activity,
                appKey,
                { initSdk() },
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.BANNER
            )
            IronSource.shouldTrackNetworkState(activity, true)

            val isConfig = ISAdQualityConfig.Builder()
            isConfig.setTestMode(false)
            isConfig.setAdQualityInitListener(AdQualityInitListener())
            IronSourceAdQuality.getInstance().initialize(
                activity,
                appKey,
                isConfig.build()
            )
        }
    }
}
