package com.example.ad_lib.ad

import codec.StringDecoder
import ad.core.AdCallback
import ad.core.AdController
import ads.AdKeys
import ads.AdScheduler
import ads.AdSdkManager
import ads.config.AdConfigLoader
import analytics.AdErrorCode
import analytics.ThinkingReporter
import analytics.AdCounterStore
import analytics.Logger
import app.ad.init.AdsManager
import app.ad.init.AppOpenAdManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SplashManager : LifecycleObserver {
    private var splashLoader: AppOpenAdManager? = null
    var loading = false
    private var placement: String = StringDecoder.decode("", "")

    var paused = false
    var disabled = false

    private var attributionPending = false

    fun isAttributionPending(): Boolean = attributionPending

    fun clearSplashLoader() {
        splashLoader = null
    }

    fun isSplashReady(): Boolean {
        return splashLoader?.isReady() == true
    }

    fun clearAttributionPending() {
        attributionPending = false
    }

    fun registerLifecycleObserver() {
        val context = AdSdkManager.app
        AdsManager.initialize(context)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        ThinkingReporter.trackSplashEvent(AdErrorCode.FOREGROUND)
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            delay(300)
            val counter = AdCounterStore.getInstance().getInt(StringDecoder.decode("", "")) + 1
            Logger.log(StringDecoder.decode("", "") + counter)
            AdCounterStore.getInstance().saveInt(counter, StringDecoder.decode("", ""))
            checkAttributionThenLoad()
        }
    }

    private fun reloadSplash() {
        requestSplash(false)
    }

    fun reloadSplashWithPlacement(placement: String) {
        loadPlacement(false, placement)
    }

    fun loadPlacement(shouldShow: Boolean, placement: String) {
        this.placement = placement
        if (shouldShow) {
            Logger.log(StringDecoder.decode("", ""))
        }
        if (StringDecoder.decode("", "") == this.placement) {
            if (AdSdkManager.isRemoveAd()) {
                Logger.log(StringDecoder.decode("", ""))
                ThinkingReporter.trackSplashEvent(AdErrorCode.FAILED, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
                return
            }
        }
        if (isSplashReady()) {
            splashLoader?.show(placement)
        } else {
            requestSplash(true)
        }
    }

    private fun requestSplash(shouldShow: Boolean) {
        loading = shouldShow
        if (AdSdkManager.isRemoveAd()) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }
        if (splashLoader?.isReady() == true) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }
        val splashList = AdConfigLoader.getSplashIds()
        if (splashList == null || splashList.isEmpty()) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }

        // Rotate through the configured splash ids on each request
        val info = AdCounterStore.getInstance()
        val currentIndex = info.getInt(StringDecoder.decode("", ""))
        val loopIndex = currentIndex % splashList.size
        info.saveInt(currentIndex + 1, StringDecoder.decode("", ""))

        val splashEntry = splashList[loopIndex]
        val adId = splashEntry.splashId

        if (TextUtils.isEmpty(adId)) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }

        Logger.log(StringDecoder.decode("", "") + adId)
        AppOpenAdManager().also { splashLoader = it }.loadAd(adId.trim(), object : AdCallback {
            override fun onAdLoadFailed(errorCode: Int?, message: String?, loadSeconds: Float?) {
                loading = false
                val msg = StringDecoder.decode("", "") + errorCode +
                        StringDecoder.decode("", "") + message
                Logger.log(Logger.TAG, msg)
                ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = errorCode, errorMessage = message)
                ThinkingReporter.trackSplashEvent(AdErrorCode.REVENUE, value = loadSeconds)
            }

            override fun onAdLoadStarted(placement: String?) {
                val msg = StringDecoder.decode("", "")
                Logger.log(Logger.TAG, msg)
                ThinkingReporter.trackSplashEvent(AdErrorCode.LOAD_START)
            }

            override fun onAdRequested() {
                val msg = StringDecoder.decode("", "")
                Logger.log(Logger.TAG, msg)
                ThinkingReporter.trackSplashEvent(AdErrorCode.AD_REQUESTED)
            }

            override fun onAdLoaded(controller: AdController?, loadSeconds: Float?) {
                val msg = StringDecoder.decode("", "") + loadSeconds +
                        StringDecoder.decode("", "")
                Logger.log(Logger.TAG, msg)
                ThinkingReporter.trackSplashEvent(AdErrorCode.AD_VALUE, value = loadSeconds)
                if (loading) {
                    reloadSplashWithPlacement(placement)
                }
            }

            override fun onAdClicked(placement: String?) {
                val msg = StringDecoder.decode("", "")
                Logger.log(Logger.TAG, msg)
                ThinkingReporter.trackSplashEvent(AdErrorCode.CLICKED)
            }

            override fun onAdClosed(rewarded: Boolean, placement: String?) {
                Logger.log(StringDecoder.decode("", ""))
                clearSplashLoader()
                paused = false
                ThinkingReporter.trackSplashEvent(AdErrorCode.CLOSED)
                reloadSplash()
                if (placement == StringDecoder.decode("", "")) {
                    if (rewarded) {
                        AdSdkManager.commercialCallBack?.onRewardVideoFinish(AdKeys.indexOf(placement))
                    } else {
                        AdSdkManager.commercialCallBack?.onRewardVideoClose(AdKeys.indexOf(placement))
                    }
                    AdSdkManager.scheduleDismissDialog()
                } else if (placement == StringDecoder.decode("", "")) {
                    AdSdkManager.commercialCallBack?.onInterstitialClose(AdKeys.indexOf(placement))
                    AdSdkManager.scheduleDismissDialog()
                }
            }

            override fun onAdShowFailed(errorCode: Int?, message: String?, placement: String?) {
                Logger.log(StringDecoder.decode("", "") + errorCode +
                        StringDecoder.decode("", "") + message)
                clearSplashLoader()
                ThinkingReporter.trackSplashEvent(AdErrorCode.FAILED, errorCode = errorCode, errorMessage = message)
                paused = false
                reloadSplash()
                if (placement == StringDecoder.decode("", "")) {
                    AdSdkManager.commercialCallBack?.onRewardVideoShowFail(message, AdKeys.indexOf(placement))
                    AdSdkManager.scheduleDismissDialog()
                } else if (placement == StringDecoder.decode("", "")) {
                    AdSdkManager.commercialCallBack?.onInterstitialShowFail(message, AdKeys.indexOf(placement))
                    AdSdkManager.scheduleDismissDialog()
                }
            }

            override fun onAdShown(placement: String?) {
                paused = true
                val counter = AdCounterStore.getInstance().getInt(AdCounterStore.COUNTER_KEY) + 1
                AdCounterStore.getInstance().saveInt(counter, AdCounterStore.COUNTER_KEY)
                Logger.log(StringDecoder.decode("", "") + counter)
                ThinkingReporter.trackSplashEvent(AdErrorCode.ATTRIBUTION, count = AdKeys.indexOf(SplashManager.placement))
                if (placement == StringDecoder.decode("", "")) {
                    AdSdkManager.commercialCallBack?.onRewardVideoShow(AdKeys.indexOf(placement))
                    AdSdkManager.scheduleDismissDialog()
                } else if (placement == StringDecoder.decode("", "")) {
                    AdSdkManager.commercialCallBack?.onInterstitialShow(AdKeys.indexOf(placement))
                    AdSdkManager.scheduleDismissDialog()
                }
            }
        })
    }

    fun checkAttributionThenLoad() {
        if (AdSdkManager.isRemoveAd()) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }
        if (paused) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }
        if (disabled) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }

        val counter = AdCounterStore.getInstance().getInt(StringDecoder.decode("", ""))
        val configB = AdConfigLoader.getListB()

        if (configB == null || configB.size < 4) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }

        Logger.log(StringDecoder.decode("", "") + configB)
        // Config layout: [switch, start count, interval, max shows, wait for attribution (optional)]
        val isOpen = configB[0]
        val startTimes = configB[1]
        val everyPlays = configB[2]
        val resumeTimes = configB[3]
        val waitForAttribution = if (configB.size >= 5) configB[4] else 0

        if (isOpen == 0) {
            Logger.log(StringDecoder.decode("", ""))
            ThinkingReporter.trackSplashEvent(AdErrorCode.GENERIC_ERROR, errorCode = 999999, errorMessage = StringDecoder.decode("", ""))
            return
        }
        if (startTimes != 0 && counter < startTimes + 1) {
            Logger.log(StringDecoder.decode("", "") + startTimes +
                    StringDecoder.decode("", "") + counter)
            requestSplash(false)
            return
        }
        if (everyPlays != 0 && counter != startTimes + 1 && ((counter - startTimes - 1) % (everyPlays + 1)) != 0) {
            Logger.log(StringDecoder.decode("", "") + everyPlays +
                    StringDecoder.decode("", "") + (counter - startTimes - 1) % (everyPlays + 1))
            requestSplash(false)
            return
        }
        if (everyPlays != 0) {
            val resumeCount = AdCounterStore.getInstance().getInt(AdCounterStore.COUNTER_KEY)
            if (resumeCount >= resumeTimes) {
                Logger.log(StringDecoder.decode("", "") + resumeTimes +
                        StringDecoder.decode("", "") + resumeCount)
                return
            }
        }

        Logger.log(StringDecoder.decode("", ""))
        if (waitForAttribution == 0) {
            Logger.log(StringDecoder.decode("", ""))
            loadPlacement(false, StringDecoder.decode("", ""))
        } else {
            if (Adjust.getAttribution() != null) {
                attributionPending = false
                val adjustCampaign = AdSdkManager.getAdjustCampaign()
                if (StringDecoder.decode("", "") == adjustCampaign) {
                    Logger.log(StringDecoder.decode("", ""))
                    loadPlacement(false, StringDecoder.decode("", ""))
                } else {
                    Logger.log(StringDecoder.decode("", "") + adjustCampaign +
                            StringDecoder.decode("", ""))
                    if (AdScheduler.isReady(StringDecoder.decode("", ""))) {
                        Logger.log(StringDecoder.decode("", ""))
                        AdScheduler.dispatch(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    } else {
                        Logger.log(StringDecoder.decode("", ""))
                        AdScheduler.show(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    }
                }
            } else {
                attributionPending = true
                Logger.log(StringDecoder.decode("", ""))
            }
        }
    }
}
