/*
 * Loads one AdMob app-open ad and shows it, reporting each stage to the AdCallback saved at load
 * time. loadAd stores the scene, callback and start time in the base class fields, then requests
 * the ad. The loaded ad waits in appOpenAd until show() takes it. show() needs both a loaded ad
 * and a live activity from AdSdkManager, and it clears appOpenAd before showing, so a second show
 * fails until the next load.
 */
package app.ad.init

import ad.core.AdCallback
import ad.core.AdController
import ads.AdSdkManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** The AdMob app-open ad: loads one ad for its scene (the ad-unit id) and shows it over the current activity. */
class AppOpenAdManager : AdController() {

    private var appOpenAd: AppOpenAd? = null

    override fun loadAd(scene: String, callback: AdCallback?) {
        this.scene = scene
        this.callback = callback
        startTime = System.currentTimeMillis()
        callback?.onAdRequested()
        callback?.onAdLoadStarted(scene)
        AppOpenAd.load(AdSdkManager.app, scene, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // Load time is measured from startTime, so a load that ends 2500 ms after the
                // request reports 2.5 seconds.
                callback?.onAdLoaded(this@AppOpenAdManager, AdController.toSeconds(System.currentTimeMillis() - startTime))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback?.onAdLoadFailed(error.code, error.message, AdController.toSeconds(System.currentTimeMillis() - startTime))
            }
        })
    }

    override fun show(scene: String) {
        val ad = appOpenAd
        val activity = AdSdkManager.activity.get()
        if (ad == null || activity == null) {
            callback?.onAdShowFailed(999999, "app-open ad not loaded or no activity", scene)
            return
        }
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                callback?.onAdShown(scene)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                callback?.onAdShowFailed(error.code, error.message, scene)
            }

            override fun onAdDismissedFullScreenContent() {
                // Dismissal always reports rewarded as true.
                callback?.onAdClosed(true, scene)
            }

            override fun onAdClicked() {
                callback?.onAdClicked(scene)
            }
        })
        ad.show(activity)
    }

    /**
     * Ready means an ad has loaded and show() has not yet taken it.
     */
    override fun isReady(): Boolean = appOpenAd != null
}
