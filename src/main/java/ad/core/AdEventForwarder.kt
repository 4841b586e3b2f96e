package ad.core

import ads.AdDelegate
import ads.AdKeys
import ads.AdSdkManager
import analytics.AdCounterStore
import analytics.AdErrorCode
import analytics.Logger
import analytics.MainThread
import analytics.ThinkingReporter
import codec.StringDecoder.decode
import com.example.ad_lib.ad.SplashManager
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class AdEventForwarder(
    @JvmField val tag: String,
    @JvmField val request: AdLoadController,
    listener: AdDelegate?,
) : AdCallback {

    @JvmField
    val listener: AdCallback? = listener

    companion object {
        @JvmStatic
        fun retryLoad(request: AdLoadController) {
            request.adController?.requestLoad()
        }
    }

    override fun onAdRequested() {
        Logger.log(Logger.TAG, "$tag ${request.placementId} ${request.adController?.scene}" + decode("", ""))
        listener?.onAdRequested()
    }

    override fun onAdClicked(placement: String?) {
        Logger.log(Logger.TAG, "$tag ${request.placementId} ${request.adController?.scene}" + decode("", ""))
        listener?.onAdClicked(request.scene)
    }

    override fun onAdShown(placement: String?) {
        Logger.log("$tag ${request.placementId} ${request.adController?.scene}" + decode("", ""))
        listener?.onAdShown(request.scene)
        if (decode("", "") == request.scene) {
            val adCounterStore = AdCounterStore.getInstance()
            val key = AdCounterStore.counterKeyOne
            val current = adCounterStore.getInt(key) + 1
            AdCounterStore.getInstance().saveInt(current, key)
            Logger.log(decode("", "") + current)
        } else if (decode("", "") == request.scene) {
            val adCounterStore = AdCounterStore.getInstance()
            val key = AdCounterStore.counterKeyTwo
            val current = adCounterStore.getInt(key) + 1
            AdCounterStore.getInstance().saveInt(current, key)
            Logger.log(decode("", "") + current)
        }
        if (decode("", "") == request.placementId || decode("", "") == request.placementId) {
            AdSdkManager.scheduleDismissDialog()
            SplashManager.disabled = true
        }
    }

    override fun onAdLoaded(controller: AdController?, price: Float?) {
        Logger.log(Logger.TAG, "$tag ${request.placementId} ${request.adController?.scene}" + decode("", "") + price + decode("", ""))
        request.retryCount = 0.0
        request.adController = controller
        listener?.onAdLoaded(controller, price)
        if (!request.loading || request.expired) return
        request.setScene(request.scene)
    }

    override fun onAdLoadFailed(code: Int?, message: String?, price: Float?) {
        Logger.log("$tag ${request.placementId} ${request.adController?.scene}" + decode("", "") + code + decode("", "") + message)
        if (request.loading) {
            when (request.scene) {
                decode("", "") -> {
                    AdSdkManager.commercialCallBack?.onInterstitialShowFail(message, AdKeys.indexOf(request.placementId))
                    AdSdkManager.scheduleDismissDialog()
                    ThinkingReporter.trackInterstitialEvent(AdErrorCode.unknownError, 0.0f, 999999, message)
                }
                decode("", "") -> {
                    AdSdkManager.commercialCallBack?.onRewardVideoShowFail(message, AdKeys.indexOf(request.placementId))
                    AdSdkManager.scheduleDismissDialog()
                    ThinkingReporter.trackRewardVideoEvent(AdErrorCode.unknownError, 0.0f, 999999, message)
                }
                decode("", "") -> {
                    AdSdkManager.commercialCallBack?.onBannerShowFail(message)
                    AdSdkManager.scheduleDismissDialog()
                }
            }
            request.stopLoading()
        }
        if (decode("", "") != request.placementId) {
            request.retryCount += 1.0
            // Exponential backoff: 2^attempts seconds, capped at 2^6
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(kotlin.math.min(6.0, request.retryCount)).toLong())
            Logger.log(tag + ' ' + request.placementId + ' ' + request.adController?.scene + decode("", "") + request.retryCount + decode("", "") + delayMillis + ' ')
            MainThread.handler.postDelayed({ retryLoad(request) }, delayMillis)
        }
        request.cancelTimer()
        listener?.onAdLoadFailed(code, message)
    }

    override fun onAdShowFailed(code: Int?, message: String?, placementId: String?) {
        Logger.log(Logger.TAG, "$tag ${request.placementId} ${request.adController?.scene}" + decode("", "") + code + decode("", "") + message)
        request.timer?.cancel()
        request.adController?.requestLoad()
        listener?.onAdShowFailed(placementId = request.scene)
    }

    override fun onAdClosed(rewarded: Boolean, placementId: String?) {
        Logger.log("$tag ${request.placementId} ${request.adController?.scene}" + decode("", ""))
        request.cancelTimer()
        request.adController?.requestLoad()
        listener?.onAdClosed(rewarded, request.scene)
        if (decode("", "") == request.placementId || decode("", "") == request.placementId) {
            SplashManager.disabled = false
        }
    }

    override fun onAdLoadStarted(placementId: String?) {
        Logger.log(Logger.TAG, "$tag ${request.placementId} ${request.adController?.scene}" + decode("", ""))
        listener?.onAdLoadStarted(request.scene)
    }
}
