package app.ads.ironsource

import analytics.Logger
import analytics.MainThread
import codec.StringDecoder
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import ad.core.AdCallback
import ad.core.AdController
import ad.core.AdState
import ads.AdSdkManager

class InterstitialAd : AdController(), LevelPlayInterstitialListener {

    companion object {
        private fun loadSdkInterstitial() {
            IronSource.loadInterstitial()
        }
    }

    init {
        IronSource.setLevelPlayInterstitialListener(this)
    }

    override fun loadAd(scene: String, cb: AdCallback?) {
        mScene = scene
        mAdCallback = cb

        if (isReady()) {
            Logger.log(
                Logger.TAG,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        if (mLoadState == AdState.LOADING) {
            Logger.log(
                Logger.TAG,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        postStartTimeout()
        setLoadState(AdState.LOADING)
        mStartTime = System.currentTimeMillis()

        val adActivity = AdSdkManager.activity.get()
        if (adActivity != null) {
            MainThread.post(Runnable {
                InterstitialAd.loadSdkInterstitial()
            })
            mAdCallback?.onAdLoadStarted(scene)
        } else {
            cancelTimeout()
            setLoadState(AdState.IDLE)
            mAdCallback?.onAdLoadFailed(
                999999,
                StringDecoder.decode("", "")
            )
        }
    }

    override fun show(scene: String) {
        if (isReady()) {
            IronSource.showInterstitial()
        } else {
            getCallback()?.onAdShowFailed(
                999999,
                StringDecoder.decode("", "")
            )
        }
    }

    override fun requestLoad() {
        loadAd(mScene, mAdCallback)
    }

    override fun isReady(): Boolean {
        var isReady = IronSource.isInterstitialReady()
        if (isReady) {
            setLoadState(AdState.LOADED)
        }
        return isReady
    }

    override fun onAdReady(info: AdInfo?) {
        cancelTimeout()
        setLoadState(AdState.LOADED)
        mAdCallback?.onAdLoaded(this, AdController.toSeconds(System.currentTimeMillis() - mStartTime))
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        cancelTimeout()
        setLoadState(AdState.IDLE)
        getCallback()?.onAdLoadFailed(error?.getErrorCode(), error?.getErrorMessage(), AdController.toSeconds(System.currentTimeMillis() - getStartTime()))
    }

    override fun onAdClicked(info: AdInfo?) {
        mAdCallback?.onAdClicked(StringDecoder.decode("", ""))
    }

    override fun onAdClosed(info: AdInfo?) {
        cancelTimeout()
        setLoadState(AdState.IDLE)
        mAdCallback?.onAdClosed(true, StringDecoder.decode("", ""))
    }

    override fun onAdOpened(info: AdInfo?) {
        cancelTimeout()
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        cancelTimeout()
        setLoadState(AdState.IDLE)
        getCallback()?.onAdShowFailed(error?.getErrorCode(), error?.getErrorMessage())
    }

    override fun onAdShowSucceeded(info: AdInfo?) {
        cancelTimeout()
        mAdCallback?.onAdShown(StringDecoder.decode("", ""))
    }
}
