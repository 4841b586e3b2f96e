package ads

import ad.core.AdCallback
import ad.custom.CustomConfigLoader
import analytics.Logger
import analytics.ScreenUtils
import analytics.ThinkingReporter
import analytics.AdCounterStore
import analytics.MainThread
import analytics.ToastUtils
import ads.config.AdConfigLoader
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ad.init.NativeAdManager
import codec.StringDecoder.decode
import com.bumptech.glide.Glide
import com.example.ad_lib.R
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import net.NetworkMonitor
import java.lang.ref.SoftReference
import java.util.Random

object SponsorCard {


    @JvmField
    var adLoader: NativeAdManager? = null
    var adViewRef: SoftReference<View?> = SoftReference(null)
    var parentRef = SoftReference<ViewGroup?>(null)
    var leftMargin: Int = 0
    var topMargin: Int = 0
    var rightMargin: Int = 0
    var bottomMargin: Int = 0
    var cardRotation = 0f
    var cardSize: WCardAdSize = WCardAdSize.SIZE640X360
    var currentAdConfig: CustomAdConfig? = null
    var countdownTimer: CardCountdownTimer? = null
    var adType: String = decode("", "")
    var adShowing = false
    fun openDeepLink(url: String, packageName: String) {
        launchDeepLink(url, packageName)
    }

    fun setMarginLeft(leftMargin: Int) {
        this.leftMargin = leftMargin
    }

    fun setMarginRight(rightMargin: Int) {
        this.rightMargin = rightMargin
    }


    fun setMarginTop(topMargin: Int) {
        this.topMargin = topMargin
    }

    fun startAutoClose() {
        val adConfigCard = AdConfigLoader.getListE()
        if (adConfigCard == null || adConfigCard.size < 7) {
            Logger.log(Logger.TAG,decode("", ""))
            return
        }
        // 第6项为开关，第7项为卡片自动关闭前的秒数
        val autoClose = adConfigCard[5]
        val delayTime = adConfigCard[6]
        if (autoClose == 0) {
            (Logger.log(Logger.TAG,decode("", "")))
            return
        }
        MainThread.post {
            startCountdown(delayTime)
        }
    }


    fun setAdSize(adSize: WCardAdSize) {
        this.cardSize = adSize
    }

    fun onDeepLinkClick(webView: WebView, view: View) {
        if (currentAdConfig != null) {
                if (NetworkMonitor.connected) {
                    webView.loadUrl(currentAdConfig!!.deepLink)
                    ThinkingReporter.trackLimitEvent(AdEventNames.eventName(adType))

                } else {
                    ToastUtils.showToast(decode("", ""))
                }

        }
    }

    fun dismissCard() {
        countdownTimer?.cancel()
        val parent = parentRef.get()
        val view = adViewRef.get()

        // 尝试移除卡片视图
        if (view != null && parent != null) {
            parent.removeView(view)
        }

        // 根据卡片类型进行后续处理
        when (adType) {
            decode("", "") -> {
                currentAdConfig = null
            }
            decode("", "") -> {
                adLoader?.clearAd()
                adLoader?.clearNativeAd()
                adLoader?.callback?.let { callback ->
                    AdCallback.Registry.unregister(callback)
                }
            }
        }
        var sdkCallBack = AdSdkManager.commercialCallBack
        sdkCallBack?.onCardAdRemoved()
        adShowing = false
    }

    fun showCard() {
        adType = decode("", "")
        adShowing = true
        if (!NetworkMonitor.connected) {
            selectAdConfig()
        }
        val activity = AdSdkManager.activity.get()
        if (activity != null) {
            if (currentAdConfig != null) {
                val adView = LayoutInflater.from(activity)
                        .inflate(R.layout.wsdk_ad_admob_native_card, null)
                adViewRef= SoftReference(adView)

                val adImage: ImageView = adView.findViewById(R.id.ad_content)
                val appIcon: ImageView = adView.findViewById(R.id.ad_app_icon)
                val headline: TextView = adView.findViewById(R.id.ad_headline)
                val body: TextView = adView.findViewById(R.id.ad_body)
                val callToAction: Button = adView.findViewById(R.id.ad_call_to_action)

                if (currentAdConfig!!.bannerUrl.startsWith(decode("", ""))) {
                    Glide.with(adView).load(currentAdConfig!!.bannerUrl).into(adImage)
                } else {
                    val resId = activity.resources.getIdentifier(currentAdConfig!!.bannerUrl, decode("", ""), activity.packageName)
                    Glide.with(adView).load(resId).into(adImage)
                }

                if (currentAdConfig!!.appIconUrl.startsWith(decode("", ""))) {
                    Glide.with(adView).load(currentAdConfig!!.appIconUrl).into(appIcon)
                } else {
                    val resId = activity.resources.getIdentifier(currentAdConfig!!.appIconUrl, decode("", ""), activity.packageName)
                    Glide.with(adView).load(resId).into(appIcon)
                }

                headline.text = currentAdConfig!!.appName
                body.text = currentAdConfig!!.adDescription
                callToAction.text = decode("", "")

                val webView: WebView = adView.findViewById(R.id.webView)
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.useWideViewPort = true
                webView.settings.loadWithOverviewMode = true
                webView.settings.cacheMode = WebSettings.LOAD_DEFAULT


                // 允许文件访问
                webView.settings.allowFileAccess = true

                webView.settings.javaScriptCanOpenWindowsAutomatically = true

                webView.settings.loadsImagesAutomatically = true
                webView.settings.defaultTextEncodingName = decode("", "")
                webView.webViewClient = PlainWebViewClient()

                adView.setOnClickListener { v ->
                    onCardClick(webView, v)
                }

                callToAction.setOnClickListener { v ->
                    onDeepLinkClick(webView, v)
                }

                val ivSponsor = adView.findViewById<ImageView>(R.id.iv_sponsor)
                ivSponsor.visibility = View.VISIBLE
                ivSponsor.setOnClickListener { v -> onSponsorIconClick(v) }

                attachToActivity(adView, activity)
            }
        }
    }

    fun setRotation(cardRotation: Float) {
        this.cardRotation = cardRotation
    }

    fun setMarginBottom(bottomMargin: Int) {
        this.bottomMargin = bottomMargin
    }

    fun showNativeCard(activity: Activity, adManager: NativeAdManager) {
        adShowing = true
        adType=decode("", "")
        adLoader = adManager
        val adView = LayoutInflater.from(activity).inflate(R.layout.wsdk_ad_admob_native_card, null)
        adViewRef = SoftReference(adView)

        val nativeAdView: NativeAdView = adView.findViewById(R.id.native_ad_view)
        val mediaView: MediaView = adView.findViewById(R.id.ad_media)
        val appIcon: ImageView = adView.findViewById(R.id.ad_app_icon)
        val headline: TextView = adView.findViewById(R.id.ad_headline)
        val body: TextView = adView.findViewById(R.id.ad_body)
        val callToAction: Button = adView.findViewById(R.id.ad_call_to_action)

        nativeAdView.mediaView = mediaView
        nativeAdView.iconView = appIcon
        nativeAdView.headlineView = headline
        nativeAdView.bodyView = body
        nativeAdView.callToActionView = callToAction

        val nativeAd = adManager.getNativeAd()
        if (nativeAd != null) {
            headline.text = nativeAd.headline
            mediaView.mediaContent = nativeAd.mediaContent
            mediaView.imageScaleType = ImageView.ScaleType.CENTER_CROP

            if (nativeAd.body == null) {
                body.visibility = View.INVISIBLE
            } else {
                body.visibility = View.VISIBLE
                body.text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                callToAction.visibility = View.INVISIBLE
            } else {
                callToAction.visibility = View.VISIBLE
                callToAction.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                appIcon.visibility = View.GONE
            } else {
                appIcon.setImageDrawable(nativeAd.icon?.drawable)
                appIcon.visibility = View.VISIBLE
            }

            nativeAdView.setNativeAd(nativeAd)

            val mediaContent = nativeAd.mediaContent
            val vc = mediaContent?.videoController
            if (vc != null && mediaContent.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                    override fun onVideoEnd() {
                        super.onVideoEnd()
                    }
                })
            }
        }

        attachToActivity(adView, activity)
    }

    fun launchDeepLink(url: String, packageName: String?) {
        if (url.isNotEmpty()) {
            val intent = Intent(decode("", ""))
            intent.setData(Uri.parse(url))
            if (packageName == null || packageName.isEmpty()) {
                // 不做处理，自动选择应用
            } else {
                intent.setPackage(packageName)
            }
            try {
                val activity = AdSdkManager.activity.get()
                if (activity != null) {
                    activity.startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        val adConfigCard= AdConfigLoader.getListE()
        if (adConfigCard != null && adConfigCard.size >= 5) {
            val closeOnClick = adConfigCard[4] == 1
            if (closeOnClick) {
                dismissCard()
                if (AdManager.pendingRestart && AdManager.isRunning) {
                    AdManager.showBanner(AdManager.currentId)
                }
            }
        }
    }

    fun hasAdConfig(): Boolean {
        if (currentAdConfig != null) {
            return true
        }
        selectAdConfig()
        return currentAdConfig != null
    }

    fun startCountdown(delayTime: Int) {
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
        }
        countdownTimer = CardCountdownTimer(delayTime * 1000L)
        countdownTimer!!.start()
    }

    class CardCountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            Logger.log(Logger.TAG,decode("", ""))
            dismissCard()
            AdManager.onAdExpired()
        }
    }

    fun onCardClick(webView: WebView, view: View) {
        if (currentAdConfig != null) {
            if (NetworkMonitor.connected) {
                webView.loadUrl(currentAdConfig!!.deepLink)
                ThinkingReporter.trackLimitEvent(AdEventNames.eventName(adType))
            } else {
                    ToastUtils.showToast(decode("", ""))

            }
        }
    }

    fun onSponsorIconClick(view: View) {
        val privacy = CustomConfigLoader.getAdPrivacy()
        if (privacy != null) {
            launchDeepLink(privacy, "")
        }
    }

    fun attachToActivity(adView: View?, activity: Activity) {
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)

        parentRef = SoftReference(parent)

        parent?.post {
            layoutCard(activity, adView, parent)
        }
    }

    fun layoutCard(activity: Activity?, adView: View?, parent: ViewGroup?) {
        val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        val screenWidth = ScreenUtils.getScreenWidth(activity!!)
        val adHeight = screenWidth * cardSize.height / cardSize.width
        lp.height = adHeight
        lp.gravity = Gravity.BOTTOM
        adView!!.layoutParams = lp
        adView.rotation = cardRotation
        if (adView.parent == null) {
            parent!!.addView(adView)
        } else {
            Logger.log(decode("", ""))
        }
        ThinkingReporter.trackNamedEvent(AdEventNames.eventName(adType))

        var sdkCallBack = AdSdkManager.commercialCallBack
        sdkCallBack?.onCardAdShow()
        var adSum = AdCounterStore.getInstance().getInt(AdCounterStore.cardKey) + 1
        AdCounterStore.getInstance().saveInt(adSum, AdCounterStore.cardKey)
        Logger.log(decode("", "")+adSum)
        startAutoClose()
    }

    // 按权重随机选择广告配置，每项占区间 [minRam, maxRam)
    fun selectAdConfig() {
        val cardConfigCard = CustomConfigLoader.getCustomAdList()
        val promotions = AdConfigLoader.getPromotions()
        val mAdCardConfigs = ArrayList<CustomAdConfig>()
        if (cardConfigCard.isNullOrEmpty()) {
            return
        }
        var lower = 0.0
        for (config in cardConfigCard) {
            if (promotions.isNullOrEmpty()) {
                config.minRam = lower
                lower += config.weight
                config.maxRam = lower
                mAdCardConfigs.add(config)
            } else {
                for (promotion in promotions) {
                    if (promotion.packName == config.packName) {
                        config.weight = promotion.weight
                        config.minRam = lower
                        lower += config.weight
                        config.maxRam = lower
                        mAdCardConfigs.add(config)
                    }
                }
            }
        }
        if (mAdCardConfigs.isEmpty()) {
            mAdCardConfigs.addAll(cardConfigCard)
            for (config in mAdCardConfigs) {
                config.minRam = lower
                lower += config.weight
                config.maxRam = lower
            }
        }
        var totalWeight = 0.0
        for (config in mAdCardConfigs) {
            totalWeight += config.weight
        }
        if (totalWeight < 1) return
        val num = Random().nextInt(totalWeight.toInt())
        for (config in mAdCardConfigs) {
            if (num.toDouble() >= config.minRam && num.toDouble() < config.maxRam) {
                currentAdConfig = config
                Logger.log(decode("", "") + currentAdConfig)
                break
            }
        }
    }

}
