package app.ads.ironsource

import analytics.Logger
import analytics.MainThread
import codec.StringDecoder
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import ad.core.AdBase
import ad.core.AdCallback
import ad.core.AdController
import core.AdState
import ads.AdSdkManager

class InterstitialAd : AdBase(), LevelPlayInterstitialListener {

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

        val adActivity = AdSdkManager.activityReference.get()
        if (adActivity != null) {
            MainThread.post(Runnable {
                InterstitialAd.loadSdkInterstitial()
            })
            mAdCallback?.onLoadStart()
        } else {
            cancelTimeout()
            mAdCallback?.onLoadFailed(
                999999,
                StringDecoder.decode("", "")
            )
        }
    }

    override fun show(scene: String) {
        if (isReady()) {
            IronSource.showInterstitial()
        } else {
            getCallback()?.onShowFailed(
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
        mAdCallback?.onLoaded(this, AdController.toSeconds(System.currentTimeMillis() - mStartTime))
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        cancelTimeout()
        setLoadState(AdState.IDLE)
        getCallback()?.onLoadFailed(error?.getErrorCode(), error?.getErrorMessage(), AdController.toSeconds(System.currentTimeMillis() - getStartTime()))
    }

    override fun onAdClicked(info: AdInfo?) {
        mAdCallback?.onClick(StringDecoder.decode("", ""))
    }

    override fun onAdClosed(info: AdInfo?) {
        cancelTimeout()
        setLoadState(AdState.IDLE)
        mAdCallback?.onClose(StringDecoder.decode("", ""))
        mAdCallback?.onEnd(true, StringDecoder.decode("", ""))
    }

    override fun onAdOpened(info: AdInfo?) {
        cancelTimeout()
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        cancelTimeout()
        setLoadState(AdState.IDLE)
        getCallback()?.onShowFailed(error?.getErrorCode(), error?.getErrorMessage())
    }

    override fun onAdShowSucceeded(info: AdInfo?) {
        cancelTimeout()
        mAdCallback?.onShow(StringDecoder.decode("", ""))
    }
}
