/*
 * Robolectric tests of the SDK's start-up, Adjust attribution, analytics events and ad-revenue
 * reporting, each checked against the recording objects the SDKs expose (trackedEvents, logins,
 * loggedEvents, trackedAdRevenues). Every test first calls start(), which initializes the SDK only
 * if AdSdkManager.isInitialized is still false. The exceptions and counter values of that single
 * start-up are kept in the companion, so the test that happens to run first does the work and
 * every later one reads the same results. The tests share one callback, one ThinkingData instance
 * and one AdCounterStore, so they compare sizes before and after a call rather than absolute
 * counts.
 */
package com.example.ad_lib.sdk

import ads.AdManager
import ads.AdSdkManager
import ads.config.AdConfigLoader
import analytics.AdCounterStore
import analytics.ThinkingReporter
import android.app.Activity
import app.ad.init.AdsManager
import app.ad.init.NativeAdManager
import app.ads.ironsource.IronSourceAds
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testutil.RecordingCallback
import testutil.TestSdk

/** Start-up, attribution and analytics. The SDK starts once per JVM, in whichever test comes first. */
@RunWith(RobolectricTestRunner::class)
class WCommercialSDKTest {
    /**
     * JUnit builds a new instance for each test while start-up happens once, so its results must
     * live here rather than in instance fields.
     */
    companion object {
        val cb = RecordingCallback()
        var activity: Activity? = null
        /**
         * Holds three entries in this order: init, onAppLaunched, first idle. An entry is null
         * where that step did not throw.
         */
        var errors = listOf<Throwable?>()
        /**
         * Stays -1 until start() has run past onAppLaunched.
         */
        var intersAfterLaunch = -1
    }

    /**
     * Fetched again on each use; the !! fails if ThinkingData was never started.
     */
    private val td get() = StatisticsUtils.getThinkingAnalyticsSDK()!!
    /**
     * Keeps only the values, in key order, because the property keys are hidden; {"a":1,"b":2}
     * gives [1, 2].
     */
    private fun values(o: JSONObject) = o.keys().asSequence().map { o.get(it) }.toList()

    private fun start() {
        // A later test returns here and reuses the state of the first start.
        if (AdSdkManager.isInitialized) return
        val app = RuntimeEnvironment.getApplication()
        WCommercialSDK.setOpenLog(true)
        TestSdk.handConfig()
        // init throws part-way through; the exception is kept so the test can assert on it, and
        // start-up continues.
        val initError = runCatching { WCommercialSDK.init(app) }.exceptionOrNull()
        // the ad-id fetch runs on an IO thread; it starts ThinkingData (one login) and ends in a login
        repeat(100) { if ((ThinkingReporter.sdk?.logins?.size ?: 0) < 2) Thread.sleep(50) }
        // ThinkingData is started directly, and the inters counter is set to 3 so that
        // onAppLaunched's reset shows up as 0 in intersAfterLaunch.
        AdSdkManager.initThinkingData(app)
        AdCounterStore.getInstance().saveInt(3, AdCounterStore.AD_TYPE_INTERS)
        val launchError = runCatching { AdSdkManager.onAppLaunched() }.exceptionOrNull()
        intersAfterLaunch = AdCounterStore.getInstance().getInt(AdCounterStore.AD_TYPE_INTERS)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.registerSDKCallBack(activity!!, cb.proxy)
        // The first idle throws at CustomConfigLoader, and the idle on the next line runs whatever
        // was still queued behind that throw.
        errors = listOf(initError, launchError, runCatching { TestSdk.idle() }.exceptionOrNull())
        TestSdk.idle()
    }

    /**
     * Skips okhttp3 frames, so a URL rejected inside the HTTP library is reported under the SDK
     * class that passed it in, for example ads.config.AdConfigLoader.
     */
    private fun where(e: Throwable?) = e!!.stackTrace.first { !it.className.startsWith("okhttp3") }.className

    @Test
    fun startUpRunsToEachHiddenValueAndStartsIronSource() {
        start()
        val (initError, launchError, splashError) = errors
        assertTrue(initError is NullPointerException) // hidden connectivity service name
        assertEquals("net.NetworkMonitor", where(initError))
        // The GA id the SDK reports must equal the advertising id, and ThinkingData must have
        // logged in with it.
        val adId = AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).id
        assertEquals(adId, WCommercialSDK.getGaId())
        assertTrue(td.logins.contains(adId))
        assertEquals(0, intersAfterLaunch) // onAppLaunched reset the counters
        assertTrue(launchError is IllegalArgumentException) // hidden config URL
        assertEquals("ads.config.AdConfigLoader", where(launchError))
        // startAds -> AdManager.init: ironSource starts, the custom-ad provider ends at its hidden URL
        assertTrue(splashError is IllegalArgumentException)
        assertEquals("ad.custom.CustomConfigLoader", where(splashError))
        assertTrue(AdManager.isRunning && IronSourceAds.instance.isReady && AdsManager.isReady)
        StatisticsUtils.trackEvent("after_start") // setOpenLog(true) turned ThinkingData's track log on
        assertTrue(ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").any { it.msg.contains("after_start") })
    }

    /**
     * campaign and creative may be null, as the late attribution below uses.
     */
    private fun attribution(adid: String, campaign: String?, creative: String?) =
        AdjustAttribution().apply { this.adid = adid; this.campaign = campaign; this.creative = creative }

    @Test
    fun attributionInTimeCallsBackAndLateOnlySetsUserProperties() {
        start()
        assertEquals("", WCommercialSDK.getUserPropertyCampaign()) // none yet: the (hidden) fallbacks
        assertEquals("", WCommercialSDK.getUserPropertyCreative())
        fun adjustCalls() = cb.calls.filter { it.startsWith("onAdjustCallBack") }
        AdSdkManager.startSplashTimer() // as initAdjust schedules it while Adjust has no attribution
        // idle(4) stays short of the 5 s timer, so this attribution still counts as in time;
        // idle(5) further down reaches the timeout.
        TestSdk.idle(4)
        Adjust.setAttributionForTest(attribution("adid-1", "spring", "group_banner"))
        assertEquals(listOf("onAdjustCallBack(true)"), adjustCalls())
        assertEquals("spring", WCommercialSDK.getUserPropertyCampaign())
        // the part after the last separator: the hidden "" is found before the last character
        assertEquals("r", WCommercialSDK.getUserPropertyCreative())
        // Campaign and creative go to set-once properties, the last two entries; adid goes to the
        // set properties.
        assertEquals(listOf("spring", "r"), td.userSetOnceProperties.takeLast(2).flatMap(::values))
        assertEquals(listOf("adid-1"), values(td.userSetProperties.last()))
        AdSdkManager.startSplashTimer()
        TestSdk.idle(5) // SplashCountDownTimer fires onSplashTimeout: a late attribution gets no callback
        // An empty campaign and a null creative both end as "" in the set-once properties, while
        // adid is still updated.
        Adjust.setAttributionForTest(attribution("adid-2", "", null))
        assertEquals(1, adjustCalls().size)
        assertEquals(listOf("", ""), td.userSetOnceProperties.takeLast(2).flatMap(::values))
        assertEquals(listOf("adid-2"), values(td.userSetProperties.last()))
    }

    @Test
    fun statisticsAndAdjustEventsReachTheirSdks() {
        start()
        StatisticsUtils.trackEvent("shop_open", """{"coins":5}""")
        assertEquals("shop_open", td.trackedEvents.last().eventName)
        assertEquals(5, td.trackedEvents.last().properties.getInt("coins"))
        StatisticsUtils.trackEvent("tutorial_done")
        // Invalid JSON makes no event, so the last tracked event is still tutorial_done.
        StatisticsUtils.trackEvent("shop_open", "not json") // dropped
        assertEquals("tutorial_done", td.trackedEvents.last().eventName)
        StatisticsUtils.trackUserProperty("""{"vip":true}""")
        assertTrue(td.userSetProperties.last().getBoolean("vip"))
        // 86,400,000 ms is exactly one day, so the text begins with 1970-01-02 00:00:00.
        assertTrue(StatisticsUtils.getTimeByTimeMillis(86_400_000)!!.startsWith("1970-01-02 00:00:00"))
        val event = AdjustEvent("level_token")
        AdjustTrackUtils.trackEvent(event)
        // A null event records nothing; only the first one appears.
        AdjustTrackUtils.trackEvent(null)
        assertEquals(listOf(event), Adjust.trackedEvents)
    }

    @Test
    fun levelEventsCarry100000PlusLevel() {
        start()
        with(StatisticsUtils) {
            // The seven trackers get levels 7 to 13 in order, and each event carries a single
            // value of 100000 plus the level; trackLevelWin with 13 gives 100013.
            listOf(::trackLevelEnter, ::trackLevelFail, ::trackLevelProp, ::trackLevelRetry, ::trackLevelRevive,
                ::trackLevelStart, ::trackLevelWin).forEachIndexed { i, track ->
                track(7 + i)
                assertEquals(listOf(100007 + i), values(td.trackedEvents.last().properties))
            }
        }
    }

    @Test
    fun adRevenueReachesAnalyticsAndTheCounterFiresAtOneCent() {
        start()
        val fb = Firebase.analytics.loggedEvents
        fun impression() = IronSource.deliverImpression(ImpressionData("rewarded", "applovin", "i1", "Home", 0.005))
        fun clearStore() = AdCounterStore.getInstance().prefs.edit().clear().commit()
        var n = fb.size
        val tdEvents = td.trackedEvents.size
        // the revenue counter's (hidden) key is the launch counter's too: it holds an Int
        assertThrows(ClassCastException::class.java) { impression() }
        // The impression threw, but one ThinkingData event and two Firebase events had already
        // been logged.
        assertEquals(listOf(tdEvents + 1, n + 2), listOf(td.trackedEvents.size, fb.size))
        // behind it, on a store holding nothing else under that key
        clearStore()
        // The response info names the adapter "admob-net", which Adjust's ad-revenue record
        // reports as the network.
        val ad = NativeAd(null, null, null, null, null, ResponseInfo(AdapterResponseInfo("admob-net")))
        AdConfigLoader.loadNativeIds("""{"":[["0.5","native-unit"]]}""")
        AdLoader.nextNativeAd = ad
        // With nextNativeAd set, this load delivers that ad once the looper is idled, which wires
        // up its paid-event listener.
        NativeAdManager().loadAd(null, null)
        TestSdk.idle()
        clearStore() // the rotation count shares the key as well
        n = fb.size
        // 5,000 micros is 0.005 USD.
        ad.firePaidEvent(AdValue(1, "USD", 5_000)) // 0.005: below one cent, no total
        assertEquals(n + 1, fb.size)
        with(Adjust.trackedAdRevenues.last()) { assertEquals(listOf(0.005, "USD", "admob-net"), listOf(revenue, currency, adRevenueNetwork)) }
        // 0.005 + 0.005 reaches one cent, so Firebase gets the impression's two events plus the
        // total: from n+1 to n+4.
        impression() // 0.01 in all: the total is logged and the counter reset
        assertEquals(n + 4, fb.size)
        with(Adjust.trackedAdRevenues.last()) {
            assertEquals(listOf(0.005, "applovin", "rewarded", "Home"), listOf(revenue, adRevenueNetwork, adRevenueUnit, adRevenuePlacement))
        }
        // The counter was reset, so this 0.005 adds only the two impression events: n+6.
        impression()
        assertEquals(n + 6, fb.size)
    }
}
