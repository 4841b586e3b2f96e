package app.ads.ironsource

import analytics.Logger
import analytics.MainThread
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import codec.StringDecoder
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import ad.core.AdCallback
import ad.core.AdController
import ad.core.AdState
import ads.AdManager
import ads.AdSdkManager

class BannerAd : AdController() {

    companion object {
        // Pins the banner to the bottom or top of the content view and adds it only once
        private fun attachBanner(banner: BannerAd) {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity =
                if (AdManager.currentId == 0) Gravity.BOTTOM else Gravity.TOP
            banner.mBannerLayout?.layoutParams = layoutParams
            banner.mBannerLayout?.setBackgroundColor(Color.WHITE)

            if (banner.mBannerLayout?.parent == null) {
                banner.mContainerView?.addView(banner.mBannerLayout)
                banner.getCallback()?.onAdShown(banner.scene)
            }
        }

        private fun loadBanner(banner: BannerAd) {
            IronSource.loadBanner(banner.mBannerLayout)
        }

        private fun clearLoaded(banner: BannerAd) {
            banner.loaded = false
        }
    }

    var loaded: Boolean = false
    var mBannerLayout: IronSourceBannerLayout? = null
    var mContainerView: ViewGroup? = null

    override fun destroy() {
        val banner = mBannerLayout ?: return
        loaded = false
        IronSource.destroyBanner(banner)
        val container = mContainerView
        if (container != null) {
            container.removeView(banner)
        }
        setLoadState(AdState.IDLE)
        mBannerLayout = null
    }

    override fun requestLoad() {
        loadAd(mScene, mAdCallback)
    }

    override fun isReady(): Boolean {
        val ready = mBannerLayout != null && loaded
        if (ready) {
            setLoadState(AdState.LOADED)
        }
        return ready
    }

    override fun show(s: String) {
        if (!AdManager.isRunning) return
        val adActivity = AdSdkManager.activity.get() ?: return
        if (!isReady()) return

        mContainerView = adActivity.findViewById(android.R.id.content)
        mContainerView?.post {
            attachBanner(this)
        }
    }

    override fun loadAd(scene: String, cb: AdCallback?) {
        setScene(scene)
        setCallback(cb)

        if (isReady()) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        if (getLoadState() == AdState.LOADING) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }

        destroy()
        postStartTimeout()
        setLoadState(AdState.LOADING)
        setStartTime(System.currentTimeMillis())

        val adActivity = AdSdkManager.activity.get() ?: return

        val bannerLayout = IronSource.createBanner(adActivity, ISBannerSize.BANNER)
            ?: run {
                cb?.onAdLoadFailed(
                    message = StringDecoder.decode(
                        "",
                        ""
                    )
                )
                return
            }
        mBannerLayout = bannerLayout

        bannerLayout.setLevelPlayBannerListener(object : LevelPlayBannerListener {
            override fun onAdLoaded(info: AdInfo) {
                loaded = true
                cancelTimeout()
                setLoadState(AdState.LOADED)
                if (cb != null) {
                    cb.onAdLoaded(
                        this@BannerAd,
                        AdController.toSeconds(System.currentTimeMillis() - mStartTime)
                    )
                }
                mStartTime = System.currentTimeMillis()
                show(StringDecoder.decode("", ""))
            }

            override fun onAdLoadFailed(error: IronSourceError?) {
                clearLoaded(this@BannerAd)
                cancelTimeout()
                setLoadState(AdState.IDLE)
                destroy()
                cb?.onAdLoadFailed(
                    error?.errorCode,
                    error?.errorMessage
                )
                setStartTime(System.currentTimeMillis())
            }

            override fun onAdClicked(info: AdInfo?) {
                cb?.onAdClicked(StringDecoder.decode("", ""))
            }

            override fun onAdLeftApplication(info: AdInfo?) {
                clearLoaded(this@BannerAd)
                setLoadState(AdState.IDLE)
                cb?.onAdClosed(false, StringDecoder.decode("", ""))
            }

            override fun onAdScreenPresented(info: AdInfo?) {
                cb?.onAdShown(StringDecoder.decode("", ""))
            }

            override fun onAdScreenDismissed(info: AdInfo?) {
            }
        })

        MainThread.post(Runnable {
            loadBanner(this)
        })
        cb?.onAdLoadStarted(scene)
    }

}
