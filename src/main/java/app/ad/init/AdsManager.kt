package app.ad.init

import ad.core.AdController
import ad.core.AdProvider
import ads.AdScheduler
import analytics.AdCounterStore
import analytics.Logger
import analytics.ThinkingReporter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import codec.StringDecoder as StringCodec
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AdsManager : AdProvider() {

    private var initialized = false

    override fun start(
        activity: Activity,
        appKey: String
    ) {
        initialize(activity)
    }

    override fun createBannerController(): AdController? = null
    override fun createCustomAdController(): AdController? = null
    override fun createInterstitialController(): AdController? = null

    override fun createNativeController(): AdController {

        return NativeAdManager()
    }

    override fun createRewardedVideoController(): AdController? {
        return null

    }

    override val isReady: Boolean get() {
        return initialized
    }

    override fun reset() {
    }


    fun initialize(context: Context) {
        if (!initialized) {
            MobileAds.initialize(context) {
                onInitialized(it)
            }

        }
    }

    private fun onInitialized(initializationStatus: InitializationStatus) {
        initialized = true

        Logger.log(StringCodec.decode("", ""))

        AdScheduler.loadEligibleAds()
        ThinkingReporter.trackDuration(StringCodec.decode("", ""))
    }


     fun logAdValue(value: AdValue) {
        val firebaseAnalytics = Firebase.analytics

        val usd = value.valueMicros / 1_000_000.0

        // Reporte individual del anuncio
        val adBundle = Bundle().apply {
            putDouble(StringCodec.decode("", ""), usd)
            putString(
                StringCodec.decode("", ""),
                StringCodec.decode("", "")
            )

            val precision = when (value.precisionType) {
                0 -> StringCodec.decode("", "")
                1 -> StringCodec.decode("", "")
                2 -> StringCodec.decode("", "")
                3 -> StringCodec.decode("", "")
                else -> StringCodec.decode("", "")
            }

            putString(StringCodec.decode("", ""), precision)
        }

        firebaseAnalytics.logEvent(
            StringCodec.decode("", ""),
            adBundle
        )

        // Revenue acumulado
         val counter = AdCounterStore.getInstance()
             .getValue(StringCodec.decode("", ""))


        val newRevenue = counter + usd.toFloat()

        if (newRevenue >= 0.01f) {

            val revenueBundle = Bundle().apply {
                    putDouble(StringCodec.decode("", ""), newRevenue.toDouble())

                    putString(
                        StringCodec.decode("", ""),
                        StringCodec.decode("", "")
                    )
            }

            firebaseAnalytics.logEvent(
                StringCodec.decode("", ""),
                revenueBundle
            )

            // Reinicia el contador global
            AdCounterStore.getInstance()
                .record(0f, StringCodec.decode("", ""))

        } else {
              AdCounterStore.getInstance()
                  .record(newRevenue, StringCodec.decode("", ""))

        }
    }
}
