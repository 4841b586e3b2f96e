package app.ads.ironsource

import ad.core.AdCallback
import ad.core.AdController
import ad.core.AdState
import ads.AdSdkManager
import analytics.Logger
import analytics.MainThread
import android.os.Handler
import android.os.Looper
import codec.StringDecoder
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

class RewardedVideoAd : AdController(), LevelPlayRewardedVideoListener {
    private var rewarded = false

    companion object {
        private fun notifyClosed(self: RewardedVideoAd) {
            self.callback?.onAdClosed(self.rewarded, StringDecoder.decode("", ""))
        }

        private fun loadRewardedVideo() {
            IronSource.loadRewardedVideo()
        }
    }

    init {
        IronSource.setLevelPlayRewardedVideoListener(this)
    }

    override fun loadAd(scene: String, callback: AdCallback?) {
        this.scene = scene
        this.callback = callback

        if (isReady()) {
            Logger.log(
                Logger.TAG,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        } else if (loadState == AdState.LOADING) {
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
        loadState = AdState.LOADING
        startTime = System.currentTimeMillis()

        if (AdSdkManager.activity.get() != null) {
            MainThread.post { loadRewardedVideo() }
            this.callback?.onAdLoadStarted(scene)
        } else {
            cancelTimeout()
            loadState = AdState.FAILED
            this.callback?.onAdLoadFailed(999999, StringDecoder.decode("", ""))
        }
    }

    override fun show(scene: String) {
        if (isReady()) {
            IronSource.showRewardedVideo()
        } else {
            callback?.onAdShowFailed(999999, StringDecoder.decode("", ""))
        }
    }

    override fun requestLoad() {
        loadAd(scene, callback)
    }

    override fun isReady(): Boolean {
            val isReady = IronSource.isRewardedVideoAvailable()
            if (isReady) {
                loadState = AdState.AVAILABLE
            }
            return isReady
        }

    override fun onAdAvailable(info: AdInfo?) {
        cancelTimeout()
        loadState = AdState.AVAILABLE
        callback?.onAdLoaded(this, AdController.toSeconds(System.currentTimeMillis() - startTime))
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        Logger.log(
            Logger.TAG,
            StringDecoder.decode("", "")
        )
        rewarded = true
    }

    override fun onAdUnavailable() {
        cancelTimeout()
        loadState = AdState.FAILED
        callback?.onAdLoadFailed(
            999999, StringDecoder.decode("", ""),
            AdController.toSeconds(System.currentTimeMillis() - startTime)
        )
    }

    override fun onAdOpened(info: AdInfo?) {
        rewarded = false

        cancelTimeout()
        callback?.onAdShown(StringDecoder.decode("", ""))
        startTime = System.currentTimeMillis()
    }

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        callback?.onAdClicked(StringDecoder.decode("", ""))
    }

    override fun onAdClosed(info: AdInfo?) {
        cancelTimeout()

        if (rewarded) {
            callback?.onAdClosed(true, StringDecoder.decode("", ""))
        } else {
            // Not rewarded yet: wait briefly so a late onAdRewarded is still reflected in the close event
            Handler(Looper.getMainLooper()).postDelayed({ notifyClosed(this) }, 300)
        }
    }

    override fun onAdShowFailed(ironSourceError: IronSourceError?, info: AdInfo?) {
        cancelTimeout()
        loadState = AdState.FAILED
        callback?.onAdShowFailed(
            ironSourceError?.errorCode,
            ironSourceError?.errorMessage
        )
    }
}
