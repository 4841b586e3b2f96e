package com.example.ad_lib.ad

import ad.custom.CustomConfigLoader
import ad.custom.WeightedCustomAd
import ads.AdPlayerListener
import ads.AdWebViewClient
import ads.CustomAdCountdownTimer
import analytics.ThinkingReporter
import analytics.ToastUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import codec.StringDecoder
import com.bumptech.glide.Glide
import com.example.ad_lib.R
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import net.NetworkMonitor

class WCustomAdActivity : Activity() {

    companion object {
        private lateinit var adConfig: CustomAdConfig
        private var customAd: WeightedCustomAd? = null
        private var adId: String = StringDecoder.decode("", "")

        fun openUriInPackage(activity: WCustomAdActivity, uri: String, targetPackage: String) {
            if (uri.isNotEmpty()) {
                val intent = Intent(StringDecoder.decode("", ""))
                intent.data = Uri.parse(uri)
                intent.setPackage(targetPackage)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }


        @Suppress("unused")
        fun getStartTime(activity: WCustomAdActivity): Long {
            return activity.startTime
        }

        @Suppress("unused")
        fun getCountdownText(activity: WCustomAdActivity): TextView {
            return activity.countdownText
        }

        @Suppress("unused")
        fun onTimerFinished(activity: WCustomAdActivity) {
            activity.showEndCard()
        }

        @Suppress("unused")
        private fun onCallToActionClick(activity: WCustomAdActivity, view: View) {
            activity.handleInstallClick()
        }

        @Suppress("unused")
        private fun onCloseClick(activity: WCustomAdActivity, view: View) {
            if (activity.canClose) {
                activity.finish()
            } else {
                activity.showEndCard()
            }
        }

        @Suppress("unused")
        private fun onSponsorClick(activity: WCustomAdActivity, view: View) {
          val adPrivacy =  CustomConfigLoader.getAdPrivacy()
            if (!TextUtils.isEmpty(adPrivacy)) {
                val intent = Intent(StringDecoder.decode("", ""))
                intent.data = Uri.parse(adPrivacy)
                activity.startActivity(intent)
            }
        }

        @Suppress("unused")
        private fun onInstallLayoutClick(activity: WCustomAdActivity, view: View) {
            activity.handleInstallClick()
        }

        @Suppress("unused")
        fun getCloseButton(activity: WCustomAdActivity): ImageView {
            return activity.closeButton
        }

        fun hasAdConfig(): Boolean = ::adConfig.isInitialized

        fun setAdId(id: String) {
            adId = id
        }

        @Suppress("unused")
        private fun onVoiceClick(activity: WCustomAdActivity, view: View) {
            activity.muted = !activity.muted
            activity.updateVoiceIcon()
        }
    }

    private lateinit var countdownText: TextView
    private lateinit var closeButton: ImageView
    private lateinit var voiceButton: ImageView
    private lateinit var installLayout: ConstraintLayout
    private lateinit var webView: WebView
    private lateinit var endCardLayout: LinearLayout
    private var startTime: Long = 0
    private var muted: Boolean = false
    private var canClose: Boolean = false

    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var playerControlView: PlayerControlView? = null

    private var countDownTimer: CustomAdCountdownTimer? = null

    @SuppressLint("MissingInflatedId", "DiscouragedApi", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasAdConfig()) {
            finish()
            return
        }
        startTime = System.currentTimeMillis()
        requestWindowFeature(Window.FEATURE_NO_TITLE)
       window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val decorView: View = window.decorView
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        setContentView(R.layout.wsdk_activity_custom_ad)


        countdownText = findViewById(R.id.tv_countdown)
        closeButton = findViewById(R.id.iv_close)
        voiceButton = findViewById(R.id.iv_voice)
        installLayout = findViewById(R.id.constraint_video_install)
        endCardLayout = findViewById(R.id.ll_display_view)
        webView = findViewById(R.id.webView)

        val logo = findViewById<ImageView>(R.id.iv_app_icon)
        val adLogo = findViewById<ImageView>(R.id.ad_app_icon)

        if (CustomAdLauncher.getConfig().appIconUrl.startsWith(StringDecoder.decode("", ""))) {
            Glide.with(baseContext)
                .load(CustomAdLauncher.getConfig().appIconUrl)
                .into(logo)
            Glide.with(baseContext)
                .load(CustomAdLauncher.getConfig().appIconUrl)
                .into(adLogo)
        } else {
            Glide.with(baseContext)
                .load(
                    resources.getIdentifier(
                        CustomAdLauncher.getConfig().appIconUrl,
                        StringDecoder.decode("", ""), packageName
                    )
                )
                .into(logo)

            Glide.with(baseContext)
                .load(
                    resources.getIdentifier(
                        CustomAdLauncher.getConfig().appIconUrl,
                        StringDecoder.decode("", ""), packageName
                    )
                )
                .into(adLogo)

        }

        findViewById<TextView>(R.id.tv_app_name).text = CustomAdLauncher.getConfig().appName
        findViewById<TextView>(R.id.tv_app_desc).text = CustomAdLauncher.getConfig().adDescription

        findViewById<TextView>(R.id.ad_headline).text = CustomAdLauncher.getConfig().appName
        findViewById<RatingBar>(R.id.ad_stars).rating = CustomAdLauncher.getConfig().rating
        findViewById<TextView>(R.id.ad_title).text = CustomAdLauncher.getConfig().adTitle
        findViewById<TextView>(R.id.ad_desc).text = CustomAdLauncher.getConfig().adDescription
        val banner = findViewById<ImageView>(R.id.iv_banner)

        if (CustomAdLauncher.getConfig().bannerUrl.startsWith(StringDecoder.decode("", ""))) {
            Glide.with(baseContext)
                .load(CustomAdLauncher.getConfig().bannerUrl)
                .into(banner)
        } else {
            Glide.with(baseContext)
                .load(
                    resources.getIdentifier(
                        CustomAdLauncher.getConfig().bannerUrl,
                        StringDecoder.decode("", ""), packageName
                    )
                )
                .into(banner)
        }

        // Set click listeners
        voiceButton.setOnClickListener { onVoiceClick(this, it) }
        closeButton.setOnClickListener { onCloseClick(this, it) }
        findViewById<ImageView>(R.id.iv_sponsor).setOnClickListener { onSponsorClick(this, it) }
        installLayout.setOnClickListener { onInstallLayoutClick(this, it) }
        findViewById<Button>(R.id.ad_call_to_action).setOnClickListener {
            onCallToActionClick(
                this,
                it
            )
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.allowFileAccess = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.defaultTextEncodingName = StringDecoder.decode("", "")
        webView.webViewClient = AdWebViewClient(this)

        player = ExoPlayer.Builder(this).build()
        playerView = findViewById(R.id.playerView)
        playerView?.useController = false
        playerControlView = findViewById(R.id.player_control_view)
        player?.addListener(AdPlayerListener(this))
        playerControlView?.player = player
        playerView?.player = player



        val mediaItem = MediaItem.fromUri(CustomAdLauncher.getConfig().videoUrl)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.play()

        updateVoiceIcon()

        countdownText.visibility = View.VISIBLE

// Set countdown time based on adId
        val defaultCountdownInSeconds = if (adId == StringDecoder.decode("", "")) 15 else 5
        countDownTimer =
            CustomAdCountdownTimer(this, ((defaultCountdownInSeconds + 1) * 1000).toLong())
                .apply {
                    start()
                }

        customAd?.callback?.onAdShown(adId)
        ThinkingReporter.trackCustomAdShown(
            CustomAdLauncher.getConfig().packName,
            CustomAdLauncher.getConfig().videoUrl
        )
    }

    override fun onDestroy() {
        releasePlayer()
        customAd?.selectedAd = null
        customAd?.callback?.onAdClosed(true, adId)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Disable the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true // Consume the event (block the back button)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        playerView?.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        playerView?.onResume()
        player?.play()
    }

    private fun releasePlayer() {
        countDownTimer?.cancel()
        countDownTimer = null
        player?.release()
        player = null
        playerView?.player = null
        playerView?.visibility = View.GONE
        playerControlView?.player = null
        playerControlView?.visibility = View.GONE
    }



    fun handleInstallClick() {
        if (NetworkMonitor.connected) {
            ThinkingReporter.trackCustomAdClicked(
                CustomAdLauncher.getConfig().packName,
                CustomAdLauncher.getConfig().videoUrl
            )
            webView.loadUrl(CustomAdLauncher.getConfig().deepLink)
            customAd?.callback?.onAdClicked(adId)
        } else {
            ToastUtils.showToast(StringDecoder.decode("", ""))
        }
    }


    fun showEndCard() {
        canClose = true // Let the close button finish the activity
        releasePlayer() // Release player before showing the end card
        voiceButton.visibility = View.GONE
        installLayout.visibility = View.GONE
        endCardLayout.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
    }

    fun updateVoiceIcon() {
        if (muted) {
            player?.volume = 0f
            voiceButton.setImageResource(R.drawable.wsdk_ad_voice_mute)
        } else {
            player?.volume = 1f
            voiceButton.setImageResource(R.drawable.wsdk_ad_voice)
        }
    }

    object CustomAdLauncher {
        fun getConfig(): CustomAdConfig = adConfig
        fun start(context: Activity, adId: String, weightedAd: WeightedCustomAd?, customAdConfig: CustomAdConfig) {
            setAdId(adId)
            customAd = weightedAd
            adConfig = customAdConfig
            context.startActivity(Intent(context, WCustomAdActivity::class.java))
        }
    }
}
