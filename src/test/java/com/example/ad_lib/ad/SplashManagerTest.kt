package com.example.ad_lib.ad

import ads.AdSdkManager
import ads.config.AdConfigLoader
import analytics.AdCounterStore
import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDK
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testutil.RecordingCallback
import testutil.TestSdk

@RunWith(RobolectricTestRunner::class)
class SplashManagerTest {
    companion object { val game = RecordingCallback() } // the SDK keeps the callback of its first start

    /** Start ends in onAppLaunched at AdConfigLoader's hidden URL and startAds at CustomConfigLoader's. */
    private fun startSdk(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        TestSdk.start(app, activity.get(), game.proxy)
        // Clears the start-up calls so each test sees only its own callbacks.
        game.calls.clear()
        return activity
    }

    // The counters, the splash-id index and the remove-ads flag are all kept under hidden keys, which run as "":
    // an Int stored there is read back as the Boolean flag and throws. A clear store stands for a fresh install.
    private fun fresh(vararg listB: Int, keepLoader: Boolean = false) {
        // commit() writes at once, so the next read on this thread sees the cleared store.
        AdCounterStore.getInstance().prefs.edit().clear().commit()
        if (!keepLoader) SplashManager.clearSplashLoader()
        AdConfigLoader.loadListB("{\"\":${listB.toList()}}")
    }

    private fun loads(): Boolean {
        // Runs the gate, drains the looper so the load result lands, then reports whether an ad is
        // ready.
        SplashManager.checkAttributionThenLoad()
        TestSdk.idle()
        return SplashManager.isSplashReady()
    }

    @Test
    fun foregroundOnAddWhileInFrontAndOnEachReturnNotBetweenTheAppsScreens() {
        val thrown = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val old = main.uncaughtExceptionHandler
        // Exceptions from posted main-thread tasks are collected here instead of failing the test,
        // and the old handler is restored in finally.
        main.setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val screen = startSdk() // the game is in front when the observer is added: ON_START
            assertTrue(thrown.isEmpty())
            // The foreground check is posted with a delay, so nothing is thrown until the looper
            // moves on.
            TestSdk.idle(1) // 300 ms later
            assertEquals(1, thrown.size)
            val td = StatisticsUtils.getThinkingAnalyticsSDK()!!
            val tracked = td.trackedEvents.size
            val other = Robolectric.buildActivity(Activity::class.java).setup() // another screen of the app: nothing
            TestSdk.idle(1)
            assertEquals(listOf(1, tracked), listOf(thrown.size, td.trackedEvents.size))
            other.pause().stop()
            screen.pause().stop() // the app goes to the background...
            screen.start() // ...and comes back: ON_START, tracked
            assertEquals(tracked + 1, td.trackedEvents.size)
            TestSdk.idle(1)
        } finally {
            main.uncaughtExceptionHandler = old
        }
        val e = thrown.last()
        // The collected exception must come from the remove-ads read inside
        // checkAttributionThenLoad.
        assertTrue(e is ClassCastException && e.stackTrace.any { it.methodName == "isRemoveAd" })
        assertTrue(e.stackTrace.any { it.methodName == "checkAttributionThenLoad" })
    }

    @Test
    fun listBAndTheFlagsGateTheAppOpenLoad() {
        startSdk()
        AdConfigLoader.loadSplashIds("{\"\":[[\"2\",\"unit-a\"],[\"1\",\" unit-b \"]]}")
        fresh(1, 2, 0, 0)
        assertTrue(loads()) // below the start count: loaded, not shown
        assertEquals("unit-b", AppOpenAd.lastAdUnitId) // the rotation starts at the lowest floor price, trimmed
        fresh(1, 2, 0, 0)
        // Only the next app-open load fails, with code 3.
        AppOpenAd.nextLoadError = LoadAdError(3, "no fill")
        assertFalse(loads()) // a failed load leaves no ad ready...
        fresh(1, 2, 0, 0, keepLoader = true)
        assertTrue(loads()) // ...and the next check loads again
        fresh(1, 0, 1, 0)
        assertTrue(loads()) // off the interval: loaded, not shown
        fresh(0, 0, 0, 0)
        assertFalse(loads()) // switched off
        fresh(1, 0, 0)
        assertFalse(loads()) // list too short
        fresh(1, 2, 0, 0)
        SplashManager.disabled = true // another full-screen ad is on
        assertFalse(loads())
        SplashManager.disabled = false
        WCommercialSDK.setRemoveAd(true)
        assertFalse(loads())
    }

    @Test
    fun attributionWaitThenTheAdIsShownAndClosed() {
        startSdk()
        AdConfigLoader.loadSplashIds("{\"\":[[\"1\",\"unit-a\"]]}")
        // A fifth listB entry of 1 makes the load wait for attribution instead of loading at once.
        fresh(1, 0, 0, 0, 1)
        assertFalse(loads())
        assertTrue(SplashManager.isAttributionPending())
        // the attribution arrives: the check runs again and loads to show at once; the show ends where the
        // splash-id index just stored is read as the remove-ads flag (SplashManager.kt:83)
        Adjust.setAttributionForTest(AdjustAttribution())
        assertEquals(listOf("onAdjustCallBack(true)"), game.calls)
        assertFalse(SplashManager.isAttributionPending())
        // No handler is set here, so the exception from the posted show escapes idle().
        assertThrows(ClassCastException::class.java) { TestSdk.idle() }
        assertTrue(SplashManager.isSplashReady())

        // Clearing the store lets the flag read pass, so the next check shows the ready ad.
        AdCounterStore.getInstance().prefs.edit().clear().commit()
        SplashManager.checkAttributionThenLoad() // behind it: the ready ad is shown
        TestSdk.idle()
        assertTrue(SplashManager.paused)
        // One show raises the counter to 1.
        assertEquals(1, AdCounterStore.getInstance().getInt(AdCounterStore.COUNTER_KEY))
        assertFalse(loads()) // paused while it is on screen
        // Dismissing the shown ad unpauses the splash and starts the next load.
        AppOpenAd.lastShown.dismiss()
        TestSdk.idle()
        assertFalse(SplashManager.paused)
        assertTrue(SplashManager.isSplashReady()) // the next one is loaded
        // the app-open placement is hidden and so equals the rewarded one: the game hears a rewarded video
        assertEquals(listOf("onAdjustCallBack(true)", "onRewardVideoShow(1)", "onRewardVideoFinish(1)"), game.calls)
    }
}
