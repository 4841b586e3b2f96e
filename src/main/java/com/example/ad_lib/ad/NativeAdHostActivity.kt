/*
 * Displays an AdMob native ad full screen in its own activity. AdHostHelper.show stores the
 * NativeAdManager and the slot in static fields, then starts this activity. onCreate reads them
 * back, binds the ad's headline, body, icon and media to the layout, and starts an
 * AdCountdownTimer. Tapping the close view clears the ad, reports it closed and finishes the
 * activity.
 */
package com.example.ad_lib.ad

import ads.AdCountdownTimer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ad.init.NativeAdManager
import com.example.ad_lib.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/** Shows a loaded AdMob native ad full screen: a countdown, then a close button that ends the ad. */
class NativeAdHostActivity : Activity() {

    /** Hands the native ad and its slot to the screen and starts it. */
    object AdHostHelper {
        /**
         * These fields are static and outlive the activity; each show() overwrites both, so only
         * the latest ad and slot are kept.
         */
        var adHolder: NativeAdManager? = null
        var adType: String? = null

        fun show(activity: Activity, ad: NativeAdManager, placementId: String) {
            adHolder = ad
            adType = placementId
            activity.startActivity(Intent(activity, NativeAdHostActivity::class.java))
        }
    }

    private lateinit var countdownView: TextView
    private lateinit var closeView: View
    private var countDownTimer: AdCountdownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wsdk_activity_native_ad)
        countdownView = findViewById(R.id.tv_countdown)
        closeView = findViewById(R.id.iv_close)

        val nativeAdView: NativeAdView = findViewById(R.id.native_ad_view)
        val mediaView: MediaView = findViewById(R.id.ad_media)
        val headline: TextView = findViewById(R.id.ad_headline)
        val body: TextView = findViewById(R.id.ad_body)
        val appIcon: ImageView = findViewById(R.id.ad_app_icon)
        // The asset views are attached before setNativeAd, so the ad is registered with its views
        // already in place.
        nativeAdView.mediaView = mediaView
        nativeAdView.headlineView = headline
        nativeAdView.bodyView = body
        nativeAdView.iconView = appIcon
        val nativeAd = AdHostHelper.adHolder?.getNativeAd()
        // With no ad, the text and media views stay empty, but the close view and the countdown
        // still work.
        if (nativeAd != null) {
            headline.text = nativeAd.headline
            body.text = nativeAd.body
            appIcon.setImageDrawable(nativeAd.icon?.drawable)
            mediaView.mediaContent = nativeAd.mediaContent
            nativeAdView.setNativeAd(nativeAd)
        }

        closeView.setOnClickListener {
            AdHostHelper.adHolder?.clearAd()
            // The callback is read from adHolder after clearAd, and the close is always reported
            // as rewarded.
            AdHostHelper.adHolder?.callback?.onAdClosed(true, AdHostHelper.adType)
            finish()
        }
        countDownTimer = AdCountdownTimer(this, COUNTDOWN_MS).apply { start() }
    }

    override fun onDestroy() {
        // Stops the countdown so it does not run on after the screen is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Both views are lateinit, so calling either getter before onCreate throws
     * UninitializedPropertyAccessException.
     */
    fun getCountdownView(): TextView = countdownView

    fun getCloseView(): View = closeView

    private companion object {
        /** How long the ad shows before it can be closed. */
        const val COUNTDOWN_MS = 5000L
    }
}
