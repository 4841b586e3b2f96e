package ad.custom

import ad.core.AdCallback
import ad.core.AdTypeResolver
import ads.AdKeys
import ads.AdManager
import ads.AdSdkManager
import ads.SponsorCard
import ads.config.AdConfigLoader
import android.app.Activity
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.example.ad_lib.R
import com.example.ad_lib.ad.WCustomAdActivity
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.example.ad_lib.sdk.bean.CustomConfig
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.RecordingCallback
import testutil.TestSdk
import net.NetworkMonitor
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CustomAdTest {
    val events = mutableListOf<String>()
    /**
     * Records each AdCallback method name in call order; Object's own methods are answered by the
     * test instance, so equals, hashCode or toString on the proxy never add an event.
     */
    val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdCallback::class.java)) { _, m, a ->
        if (m.declaringClass == Any::class.java) m.invoke(this, *(a ?: arrayOf())) else events.add(m.name)
    } as AdCallback
    val slot = AdKeys.keyFour

    /** Start ends in onAppLaunched at AdConfigLoader's hidden URL and startAds at CustomConfigLoader's. */
    fun sdk(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val game = RecordingCallback().proxy
        TestSdk.start(RuntimeEnvironment.getApplication(), activity, game)
        // Returns the activity the SDK keeps, which need not be the one built above: the SDK keeps
        // the activity of its first start in this JVM.
        return AdSdkManager.activity.get()!!
    }

    fun ad(pack: String, weight: Double) =
        CustomAdConfig("desc", "title", "icon", "App $pack", "bg", "banner", "https://deep/$pack", pack, "p", 4f, "v", weight, 0.0, 0.0)

    /** The config only the server's answer (hidden URL) fills: set as that answer would. */
    fun serve(vararg ads: CustomAdConfig) = CustomConfigLoader::class.java.getDeclaredField("customConfig")
        .apply { isAccessible = true }.set(CustomConfigLoader, if (ads.isEmpty()) null else CustomConfig("https://privacy/", ads.toMutableList()))

    /**
     * Serves one ad of weight 1, loads and shows it, then builds the ad screen from the intent the
     * show started; nextStartedActivity is read only once.
     */
    private fun screen(activity: Activity): ActivityController<WCustomAdActivity> {
        serve(ad("pkg.a", 1.0))
        val house = CustomAdShower.createCustomAdController()!!
        house.loadAd(slot, listener)
        house.show(slot)
        return Robolectric.buildActivity(WCustomAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
    }

    @Test
    fun houseAdConfigFetchEndsAtTheHiddenUrlSoNoHouseAdLoads() {
        val activity = sdk()
        // Clears any config an earlier test in this JVM left behind.
        serve()
        // AdManager.init starts the custom provider; OkHttp refuses the hidden config URL (CustomConfigLoader.kt:63)
        val e = assertThrows(IllegalArgumentException::class.java) { AdManager.init(activity, TestSdk.config(), AdTypeResolver()) }
        // Pins the failure to fetchConfig, so another throw inside init cannot pass this check.
        assertTrue(e.stackTrace.any { it.methodName == "fetchConfig" })
        val house = CustomAdShower.createCustomAdController()!!
        house.loadAd(slot, listener)
        house.show(slot)
        // A show after the failed load reports onAdShowFailed and starts no screen.
        assertEquals(listOf("onAdLoadStarted", "onAdLoadFailed", "onAdShowFailed"), events)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun weightedPickUsesConfigWeightsElsePromotionWeights() {
        sdk()
        val a = ad("pkg.a", 0.0)
        val b = ad("pkg.b", 3.0)
        val house = WeightedCustomAd()
        serve(a, b)
        // Five picks, so a random choice that sometimes lands on the zero-weight ad would fail.
        repeat(5) { house.loadAd(slot, listener); assertSame(b, house.selectedAd) }
        // Ranges are cumulative: a gets 0..0 and b 0..3, so a zero weight leaves an empty range.
        assertEquals(listOf(0.0, 0.0, 0.0, 3.0), listOf(a.minRam, a.maxRam, b.minRam, b.maxRam))
        // promotion weights replace the ads' own; an ad without a promotion drops out
        AdConfigLoader.loadPromotions("{\"\":[[5,\"pkg.a\"],[0,\"pkg.b\"]]}")
        serve(a, b, ad("pkg.c", 100.0))
        repeat(5) { house.loadAd(slot, listener); assertSame(a, house.selectedAd) }
        // Promotion weights 5 and 0 give a 0..5 and b an empty 5..5; pkg.c has no promotion, so
        // its weight of 100 never counts.
        assertEquals(listOf(0.0, 5.0, 5.0, 5.0), listOf(a.minRam, a.maxRam, b.minRam, b.maxRam))
        // Ten loads, each started and loaded.
        assertEquals(List(10) { listOf("onAdLoadStarted", "onAdLoaded") }.flatten(), events)
        // no promotion names any ad: the ads' own weights, each given its range, by the house ad and the card
        AdConfigLoader.loadPromotions("{\"\":[[5,\"pkg.x\"]]}")
        serve(ad("pkg.d", 2.0))
        house.loadAd(slot, listener)
        assertEquals("pkg.d", house.selectedAd!!.packName)
        serve(ad("pkg.d", 2.0))
        // Cleared so hasAdConfig must pick again from the config just served.
        SponsorCard.currentAdConfig = null
        assertTrue(SponsorCard.hasAdConfig())
        // weights that add up to less than one: nothing is picked, and the house ad's load fails
        serve(ad("pkg.e", 0.0))
        SponsorCard.currentAdConfig = null
        assertFalse(SponsorCard.hasAdConfig())
        house.loadAd(slot, listener)
        // drop(20) skips the ten loads above; what is left is the pkg.d load and the failing one.
        assertEquals(listOf("onAdLoadStarted", "onAdLoaded", "onAdLoadStarted", "onAdLoadFailed"), events.drop(20))
    }

    @Test
    fun screenRecreatedInANewProcessFinishes() {
        // the process died while the ad was on screen: the new one holds no ad, the system starts the screen anew
        WCustomAdActivity::class.java.getDeclaredField("adConfig").apply { isAccessible = true }.set(null, null)
        // Built without the intent a show would give.
        assertTrue(Robolectric.buildActivity(WCustomAdActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun houseCardShowsWhenNoNativeCardIsReady() {
        val activity = sdk()
        serve(ad("pkg.a", 1.0))
        // With the first entry 1 and the rest 0, no card rule refuses the show.
        AdConfigLoader.loadListE("{\"\":[1,0,0,0]}")
        WCommercialSDK.showCardAd(WCardAdSize.SIZE640X360, 0, 0, 0, 0, 0f)
        TestSdk.idle()
        val card = SponsorCard.adViewRef.get()!!
        assertSame(activity.findViewById<View>(android.R.id.content), card.parent)
        assertEquals("App pkg.a", card.findViewById<TextView>(R.id.ad_headline).text)
    }

    @Test
    fun screenCountsDownThenCloseShowsTheEndCardThenFinishes() {
        val activity = sdk()
        val shown = screen(activity)
        val screen = shown.get()
        val close = screen.findViewById<View>(R.id.iv_close)
        assertEquals("App pkg.a", screen.findViewById<TextView>(R.id.tv_app_name).text)
        assertEquals("15s", screen.findViewById<TextView>(R.id.tv_countdown).text)
        TestSdk.idle(15) // the adId equals the hidden slot name: 15 s (+1)
        // After 15 s the close button is still hidden; it appears only on the next second.
        assertEquals(View.INVISIBLE, close.visibility)
        TestSdk.idle(1)
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.tv_countdown).visibility)
        // The first close shows the end card and hides the mute button instead of finishing.
        close.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_display_view).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_voice).visibility)
        assertFalse(screen.isFinishing)
        // The second close finishes the screen.
        close.performClick()
        assertTrue(screen.isFinishing)
        shown.destroy()
        assertEquals(listOf("onAdLoadStarted", "onAdLoaded", "onAdShown", "onAdClosed"), events)
    }

    @Test
    fun screenMuteLinksBackKeyAndVideoEnd() {
        val activity = sdk()
        val screen = screen(activity).get()
        val player = screen.findViewById<StyledPlayerView>(R.id.playerView).player as SimpleExoPlayer
        val voice = screen.findViewById<View>(R.id.iv_voice)
        // Mute toggles the player's volume between 0 and 1.
        voice.performClick()
        assertEquals(0f, player.volume)
        voice.performClick()
        assertEquals(1f, player.volume)
        val web = screen.findViewById<WebView>(R.id.webView)
        // Install loads the deep link into the screen's own WebView.
        screen.findViewById<View>(R.id.constraint_video_install).performClick()
        assertEquals("https://deep/pkg.a", shadowOf(web).lastLoadedUrl)
        // the link's prefixes are hidden (""), so every link goes out as a VIEW-like intent (action, package hidden)
        val link = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse("https://deep/pkg.a") }
        // True means the WebView does not load the link itself; the screen starts an activity with
        // it as data.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, link as WebResourceRequest))
        assertEquals(Uri.parse("https://deep/pkg.a"), shadowOf(screen).nextStartedActivity.data)
        screen.findViewById<View>(R.id.iv_sponsor).performClick()
        assertEquals(Uri.parse("https://privacy/"), shadowOf(screen).nextStartedActivity.data)
        // Back is consumed but does not finish the screen while the countdown runs.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(screen.isFinishing)
        player.endPlayback() // the video ends before the countdown: end card, and close now finishes
        TestSdk.idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_display_view).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_close).visibility)
        screen.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(screen.isFinishing)
        // Finishing without destroy records no onAdClosed.
        assertEquals(listOf("onAdLoadStarted", "onAdLoaded", "onAdShown", "onAdClicked"), events)
    }
}

/** A JVM of its own: the SDK keeps the activity of its first start, and only in that test can what it starts be read. */
@RunWith(RobolectricTestRunner::class)
class HouseAdOfflineTest {
    @Test
    fun showWhileOfflineOpensNoScreen() = with(CustomAdTest()) {
        val activity = sdk()
        serve(ad("pkg.a", 1.0))
        val house = WeightedCustomAd()
        house.loadAd(slot, listener)
        NetworkMonitor.onDisconnected()
        house.show(slot) // the reload fails offline
        runCatching { NetworkMonitor.onConnected() } // ends at the hidden config URL
        assertNull(shadowOf(activity).nextStartedActivity)
        // Unlike a show with no config, no onAdShowFailed is reported.
        assertEquals(listOf("onAdLoadStarted", "onAdLoaded", "onAdLoadStarted", "onAdLoadFailed"), events)
    }
}
