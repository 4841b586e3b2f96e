package ads

import ad.core.AdCallback
import ad.core.AdEventForwarder
import ad.core.AdLoadController
import ad.core.AdTypeResolver
import ads.config.AdConfigLoader
import analytics.AdCounterStore
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.init.NativeAdManager
import app.ads.ironsource.BannerAd
import app.ads.ironsource.InterstitialAd
import app.ads.ironsource.RewardedVideoAd
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testutil.RecordingCallback
import testutil.TestSdk
import ui.loading.LoadingDialog
import java.lang.reflect.Proxy

/*
 * Jobs 2-5 from WCommercialSDK. Every ad type key is hidden (""), so AdScheduler.show takes the splash branch
 * (AdScheduler.kt:95) and SplashManager.loadPlacement's remove-ads check reads the "" key, which holds the Int
 * counters: ClassCastException at AdSdkManager.kt:394. Behind that the controllers are joined as AdScheduler would.
 */

private fun startSdk(cb: RecordingCallback): Activity {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // start's posted startAds ends in AdManager.init at CustomConfigLoader.kt:63 (OkHttp refuses the hidden URL)
    TestSdk.start(RuntimeEnvironment.getApplication(), activity, cb.proxy)
    return activity
}

/** Ad-config lists A and E as the hidden config (keyed "") would give them; an empty list reads as none. */
private fun listA(vararg list: Int) = AdConfigLoader.loadListA("{\"\":${list.toList()}}")
/**
 * Kotlin prints the list as a JSON array, so listE(1, 0, 0, 0) loads {"":[1, 0, 0, 0]}; listE()
 * loads [] and clears the list.
 */
private fun listE(vararg list: Int) = AdConfigLoader.loadListE("{\"\":${list.toList()}}")

/** One show under the list that [load] gives, past the 800 ms debounce: the calls the game got. */
private fun rule(cb: RecordingCallback, load: () -> Unit, show: () -> Unit): List<String> {
    load()
    // Thread.sleep, not idle: the debounce reads real time, and 810 ms clears the 800 ms window.
    Thread.sleep(810)
    // Drops the load's calls so only the show's are returned.
    cb.calls.clear()
    show()
    return cb.calls.toList()
}

private fun count(key: String) = AdCounterStore.getInstance().getInt(key)

private fun forwarder(req: AdLoadController) = AdEventForwarder("test", req, AdDelegate(req.placementId))

/** The SDK starts once per JVM (Kotlin objects); each test reads counters relative to what it finds. */
@RunWith(RobolectricTestRunner::class)
class AdShowJobsTest {
    companion object {
        val cb = RecordingCallback()
        var started: Activity? = null
    }

    // Whichever test runs first starts the SDK; the rest reuse it in any order.
    private val activity get() = started ?: startSdk(cb).also { started = it }

    @Before
    fun clear() {
        activity
        // Drops what start and earlier tests sent.
        cb.calls.clear()
    }

    @Test
    fun rewardedVideo() {
        WCommercialSDK.showRewardAd()
        WCommercialSDK.showRewardAd()
        // The first call posts the work that throws; the loading dialog it opened stays up.
        assertThrows(ClassCastException::class.java) { TestSdk.idle() }
        TestSdk.idle() // the second call, within 800 ms, posted nothing
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is LoadingDialog && dialog.isShowing)

        // behind it: AdLoadController with the type table's rewarded entry -> RewardedVideoAd over ironSource
        val shown = count(AdCounterStore.counterKeyOne)
        val req = AdLoadController(AdKeys.keyOne, AdKeys.keyOne, AdTypeResolver().configs()[0])
        req.load(AdDelegate(AdKeys.keyOne), true)
        TestSdk.idle()
        assertTrue(req.adController is RewardedVideoAd)
        // Counters persist in this JVM, so only the rise of one is checked.
        assertEquals(shown + 1, count(AdCounterStore.counterKeyOne))
        assertFalse(dialog.isShowing)
        assertTrue(req.isAdReady()) // loaded again after the close
        // AdDelegate's switch on the hidden type (AdDelegate.java:35,172) matches nothing: the game hears nothing
        assertEquals(emptyList<String>(), cb.calls)
    }

    @Test
    fun interstitialLoadFailureThenShow() {
        val req = AdLoadController(AdKeys.keyTwo, AdKeys.keyTwo, AdTypeResolver().configs()[1])
        val ad = InterstitialAd().also { req.adController = it }
        // The next ironSource load fails with this error.
        IronSource.nextLoadError = IronSourceError(509, "No fill")
        ad.loadAd(AdKeys.keyTwo, forwarder(req))
        req.setScene(AdKeys.keyTwo) // a show waiting for the load, as AdScheduler.show joins it
        TestSdk.idle()
        // the hidden scenes are all "": the first branch answers, with the type index of "" (1)
        assertEquals(listOf("onInterstitialShowFail(No fill, 1)"), cb.calls)
        // 64 s is long enough for a posted retry to have run; none comes.
        TestSdk.idle(64)
        assertFalse(req.isAdReady()) // no back-off retry: placementId is "" (AdEventForwarder.kt:96)

        AdEventForwarder.retryLoad(req) // what the back-off posts
        TestSdk.idle()
        assertTrue(req.isAdReady())
        val shown = count(AdCounterStore.AD_TYPE_INTERS)
        req.setScene(AdKeys.keyTwo)
        TestSdk.idle()
        assertEquals(shown + 1, count(AdCounterStore.AD_TYPE_INTERS)) // the count the max rule reads
        assertTrue(req.isAdReady()) // closed, loaded again
    }

    @Test
    fun bannerAttachedAndRemoved() {
        WCommercialSDK.showBannerAd(1)
        assertThrows(ClassCastException::class.java) { TestSdk.idle() }
        // behind it, as AdScheduler.load keeps it: the banner's controller, pending under its type
        val req = AdLoadController(AdKeys.keyThree, AdKeys.keyThree, AdTypeResolver().configs()[2])
        val banner = BannerAd().also { req.adController = it }
        // Lets the banner find its controller under its type.
        AdScheduler.pending[AdKeys.keyThree] = req
        banner.loadAd(AdKeys.keyThree, forwarder(req))
        TestSdk.idle()
        val view = banner.mBannerLayout!!
        assertSame(activity.findViewById<ViewGroup>(android.R.id.content), view.parent)
        assertEquals(Gravity.TOP, (view.layoutParams as FrameLayout.LayoutParams).gravity)
        // the user leaves the app through the banner: it is closed, and the next one takes its place
        view.levelPlayBannerListener.onAdLeftApplication(null)
        TestSdk.idle()
        // The left-app banner is destroyed and detached before the next one is attached.
        assertTrue(view.isDestroyed)
        assertNull(view.parent)
        val next = banner.mBannerLayout!!
        assertSame(activity.findViewById<ViewGroup>(android.R.id.content), next.parent)

        WCommercialSDK.hideBannerAd()
        TestSdk.idle()
        assertNull(next.parent)
        // Hiding the banner does not set pendingRestart.
        assertFalse(AdManager.pendingRestart)
        assertEquals("onBannerRemoved()", cb.calls.last())
    }

    @Test
    fun cardRules() {
        AdSdkManager.onAppLaunched() // request counter back to 0 (its config fetch already stopped)
        val card = { WCommercialSDK.showCardAd(WCardAdSize.SIZE640X360, 0, 0, 0, 0, 0f) }
        card()
        card()
        assertEquals(listOf("onCardAdShowFail()"), cb.calls) // no list E (asset hidden); 2nd call debounced
        try {
            // First entry 0 turns cards off: a bare failure with no code.
            assertEquals(listOf("onCardAdShowFail()"), rule(cb, { listE(0, 0, 0, 0) }, card))
            // The rules count each request from the reset above, so these rows must run in this
            // order.
            assertEquals(listOf("onCardAdShowFail(53)"), rule(cb, { listE(1, 5, 0, 0) }, card))
            assertEquals(listOf("onCardAdShowFail(43)"), rule(cb, { listE(1, 0, 4, 0) }, card))
            // A card count of 2 makes the next row's max of 1 refuse; under the last row's max of
            // 3 it passes.
            AdCounterStore.getInstance().saveInt(2, AdCounterStore.cardKey)
            assertEquals(listOf("onCardAdShowFail(12)"), rule(cb, { listE(1, 0, 0, 1) }, card))
            assertEquals(emptyList<String>(), rule(cb, { listE(1, 1, 1, 3) }, card)) // 6th: after 1, every 2nd, 2 < 3
            assertThrows(ClassCastException::class.java) { TestSdk.idle() } // configureCardAd -> AdManager.showCardAd
        } finally {
            // Empty list E again, so later tests in this JVM find none.
            listE()
        }
    }

    @Test
    fun cardShownClosedAndHidden() {
        listE(1, 0, 0, 0, 0, 1, 3) // [5] auto-close on, [6] after 3 s
        try {
            assertThrows(ClassCastException::class.java) {
                // The margins, size and rotation given here are kept before the throw; the card
                // below uses them.
                AdSdkManager.configureCardAd(WCardAdSize.SIZE300X250, 10, 20, 30, 40, 90f)
            }
            // behind it, as NativeAdManager.show does for the card (its ad ids are hidden: NativeAdManager.kt:80)
            val shown = count(AdCounterStore.cardKey)
            SponsorCard.showNativeCard(activity, NativeAdManager())
            TestSdk.idle()
            val card = SponsorCard.adViewRef.get()!!
            val lp = card.layoutParams as FrameLayout.LayoutParams
            assertSame(activity.findViewById<ViewGroup>(android.R.id.content), card.parent)
            assertEquals(listOf(10, 20, 30, 40), listOf(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin))
            // The 300x250 aspect applied to the display width: a 480-pixel display gives 400.
            assertEquals(activity.windowManager.defaultDisplay.width * 250 / 300, lp.height)
            assertEquals(90f, card.rotation)
            assertEquals(shown + 1, count(AdCounterStore.cardKey)) // the count the max rule reads

            // Auto-close after the 3 s from list E detaches the card.
            TestSdk.idle(3)
            assertNull(card.parent)
            assertEquals(listOf("onCardAdShow()", "onCardAdRemoved()"), cb.calls)

            cb.calls.clear()
            SponsorCard.showNativeCard(activity, NativeAdManager())
            TestSdk.idle()
            val second = SponsorCard.adViewRef.get()!!
            // Hiding removes a card before its auto-close.
            WCommercialSDK.hideCardAd()
            TestSdk.idle()
            assertNull(second.parent)
            assertEquals(listOf("onCardAdShow()", "onCardAdRemoved()"), cb.calls)
        } finally {
            listE()
        }
    }
}

/** The interstitial's passing rule leaves the loading dialog open, a window that must not outlive its test. */
@RunWith(RobolectricTestRunner::class)
class AdInterstitialRulesTest {
    private val cb = RecordingCallback()

    @Test
    fun interstitialRules() {
        startSdk(cb)
        cb.calls.clear()
        val inter = { WCommercialSDK.showInterAd() }
        inter()
        inter()
        assertEquals(listOf("onInterstitialShowFail(, 2)"), cb.calls) // no list A (asset hidden); 2nd call debounced
        assertEquals(listOf("onInterstitialShowFail(, 2)"), rule(cb, { listA(0, 0, 0, 0) }, inter))
        val td = StatisticsUtils.getThinkingAnalyticsSDK()!!
        val tracked = td.trackedEvents.size
        assertEquals(listOf("onInterstitialShowFail(35, 2)"), rule(cb, { listA(1, 5, 0, 0) }, inter))
        // Events are compared by count, since the analytics instance is shared.
        assertEquals(tracked + 2, td.trackedEvents.size) // the show's start and its refusal are tracked
        assertEquals(listOf("onInterstitialShowFail(13, 2)"), rule(cb, { listA(1, 0, 3, 0) }, inter))
        // A count of 2 meets the max of 2 and refuses; the next row passes because 2 < 3.
        AdCounterStore.getInstance().saveInt(2, AdCounterStore.AD_TYPE_INTERS)
        assertEquals(listOf("onInterstitialShowFail(, 2)"), rule(cb, { listA(1, 0, 0, 2) }, inter))
        assertEquals(emptyList<String>(), rule(cb, { listA(1, 2, 2, 3) }, inter)) // 6th: from 2, every 2nd, 2 < 3
        assertThrows(ClassCastException::class.java) { TestSdk.idle() } // AdManager.showInterstitial -> AdScheduler
        // The passing show leaves the loading dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class AdNotStartedTest {
    @Test
    fun rewardBeforeStartShowsNothing() {
        val cb = RecordingCallback()
        // before init, start refuses and keeps no callback (AdSdkManager.kt:229)
        WCommercialSDK.registerSDKCallBack(Robolectric.buildActivity(Activity::class.java).setup().get(), cb.proxy)
        TestSdk.handConfig()
        runCatching { WCommercialSDK.init(RuntimeEnvironment.getApplication()) } // ends at NetworkMonitor.register
        WCommercialSDK.showRewardAd()
        TestSdk.idle()
        // not started: onRewardVideoShowFail goes to the callback only start sets, null here (AdSdkManager.kt:518)
        assertEquals(emptyList<String>(), cb.calls)
        // Nor does it open a loading dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun loadsWithoutAnActivityFailEachTime() {
        // not started: no activity is kept, so each load fails at once, and the next one is tried again
        val failed = mutableListOf<Any?>()
        // Returns null for every method and keeps the first argument of each onAdLoadFailed.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdCallback::class.java)) { _, m, a ->
            if (m.name == "onAdLoadFailed") failed += a[0]; null
        } as AdCallback
        // Two loads of each type, so a failed load does not block the next attempt.
        for (ad in listOf(InterstitialAd(), RewardedVideoAd())) repeat(2) { ad.loadAd(AdKeys.keyTwo, listener) }
        // Four failures, all with the same code.
        assertEquals(List(4) { 999999 }, failed)
    }
}
