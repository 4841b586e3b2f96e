package app.ad.init

import ad.core.AdCallback
import ad.core.AdController
import ad.core.AdState
import ads.AdEventNames
import ads.AdManager
import ads.AdSdkManager
import ads.SponsorCard
import ads.config.AdConfigLoader
import analytics.AdCounterStore
import analytics.Logger
import analytics.MainThread
import analytics.ThinkingReporter
import codec.StringDecoder as StringCodec
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.example.ad_lib.ad.NativeAdHostActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class NativeAdManager : AdController() {

    private var nativeAd: NativeAd? = null
    var busy: Boolean = false
    private var placement: String = StringCodec.decode("", "")

    fun clearAd() {
        nativeAd?.destroy()
        busy = false
        nativeAd = null
    }

    override fun show(placementId: String) {
        placement = placementId

        val activity = AdSdkManager.activity.get()

        if (activity == null || !isReady()) {  callback?.onAdShowFailed(999999, StringCodec.decode("", "")); return }

        if (StringCodec.decode("", "") == placementId) { busy = true; SponsorCard.showNativeCard(activity, this) }
        else { busy = false; NativeAdHostActivity.AdHostHelper.show(activity,  this, placementId) }
    }


    override fun requestLoad() {
        loadAd(scene, callback)
    }

    override fun isReady(): Boolean {
        val ready = nativeAd != null && !busy
        if (ready) setLoadState(AdState.LOADED)
        return ready
    }

    fun getNativeAd(): NativeAd? = this.nativeAd

    fun clearNativeAd() {
        this.nativeAd = null
    }

    override fun loadAd(scene: String?, adCallback: AdCallback?) {
        setScene(scene)
        this.callback = adCallback

        if (busy) { Logger.log(StringCodec.decode("", "")); return }
        if (isReady()) { Logger.log(StringCodec.decode("", "")); return }
        if (getLoadState() == AdState.LOADING) { Logger.log(StringCodec.decode("", "")); return }

        postStartTimeout()

        val list = AdConfigLoader.getNativeIds()
        if (list.isNullOrEmpty()) { Logger.log(StringCodec.decode("", "")); return }

        // Rotate through the configured native ad unit ids
        val count = AdCounterStore.getInstance().getInt(StringCodec.decode("", ""))
        val index = count % list.size
        AdCounterStore.getInstance().saveInt(count + 1, StringCodec.decode("", ""))
        setScene(list[index].nativeId)

        if (this.scene.isNullOrEmpty()) { Logger.log(StringCodec.decode("", "")); return }

        val activity = AdSdkManager.activity.get()
        startTime = System.currentTimeMillis()

        if (activity != null && !activity.isDestroyed && !activity.isFinishing) { this.scene?.let { scene ->
            val adId = scene.trim()
            val adLoader = AdLoader.Builder(activity, adId)
                .forNativeAd { onNativeAdLoaded(it) }
                .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).setAdChoicesPlacement(4).build())
                .withAdListener(object : AdListener() {
                    override fun onAdImpression() { super.onAdImpression(); adCallback?.onAdShown(placement) }
                    override fun onAdClicked() {
                        super.onAdClicked()
                        adCallback?.onAdClicked(placement)

                        if (StringCodec.decode("", "") == placement) { ThinkingReporter.trackLimitEvent(AdEventNames.eventName(placement)); MainThread.handler.postDelayed({
                            val switches = AdConfigLoader.getListE()
                            if (switches != null && switches.size >= 5 && switches[4] == 1) { SponsorCard.dismissCard(); if (AdManager.pendingRestart && AdManager.isRunning) AdManager.showBanner(AdManager.currentId) }
                        }, 2000L) }
                    }
                    override fun onAdClosed() { super.onAdClosed(); clearNativeAd() }
                    override fun onAdFailedToLoad(adError: LoadAdError) { clearNativeAd(); setLoadState(AdState.FAILED); adCallback?.onAdLoadFailed(adError.code, adError.message, AdController.toSeconds(System.currentTimeMillis() - startTime)) }
                    override fun onAdLoaded() {
                        super.onAdLoaded(); setLoadState(AdState.LOADED)
                        // 上报广告加载成功
                        adCallback?.onAdLoaded(this@NativeAdManager, AdController.toSeconds(System.currentTimeMillis() - startTime)) }
                    override fun onAdOpened() { super.onAdOpened() }
                    override fun onAdSwipeGestureClicked() { super.onAdSwipeGestureClicked(); Logger.log(StringCodec.decode("", "")) }
                })
                .build()

                adLoader.loadAd(AdRequest.Builder().build())
            adCallback?.onAdLoadStarted(scene)
        } }
    }
    private fun onNativeAdLoaded(ad: NativeAd) {
        val responseInfo = ad.responseInfo
        val adSourceName = responseInfo?.loadedAdapterResponseInfo?.adSourceName

        Logger.log(StringCodec.decode("", "") + adSourceName)

        nativeAd?.destroy()
        nativeAd = ad
        setLoadState(AdState.LOADED)

        nativeAd?.setOnPaidEventListener { onPaidEvent(adSourceName, it) }
    }
    private fun onPaidEvent(adSourceName: String?, adValue: AdValue) {
        ThinkingReporter.trackAdRevenue((adValue.valueMicros / 1_000_000.0) * 1000, 5, adSourceName ?: StringCodec.decode("", ""), StringCodec.decode("", ""))
        AdsManager.logAdValue(adValue)
        val loadedAdapterInfo = nativeAd?.responseInfo?.loadedAdapterResponseInfo

        val ad = AdjustAdRevenue(StringCodec.decode("", "")).apply {
            setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
            setAdRevenueNetwork(loadedAdapterInfo?.adSourceName ?: StringCodec.decode("", ""))
        }
        Adjust.trackAdRevenue(ad)
    }
}
