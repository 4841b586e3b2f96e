/*
 * Tests the native ad controller under Robolectric, with an AdCallback proxy recording the name of
 * each callback in order. Each test first starts the SDK through TestSdk and uses the activity the
 * SDK keeps, since activities the code starts are read from that one. The loaded helper then sets
 * a native id list and queues the ad that AdLoader hands out next, before calling loadAd. One test
 * checks that showing the slot takes the card path and starts no activity. The other drives
 * NativeAdHostActivity through its countdown to close.
 */
package app.ad.init

import ad.core.AdCallback
import ads.AdKeys
import ads.AdSdkManager
import ads.config.AdConfigLoader
import analytics.AdCounterStore
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.example.ad_lib.R
import com.example.ad_lib.ad.NativeAdHostActivity
import com.example.ad_lib.sdk.WCommercialSDK
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.RecordingCallback
import testutil.TestSdk
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NativeAdManagerTest {
    private val events = mutableListOf<String>()
    /**
     * Object methods such as equals and toString go to the test instance so the proxy behaves as
     * an ordinary object; every other call is only recorded by name.
     */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdCallback::class.java)) { _, m, a ->
        if (m.declaringClass == Any::class.java) m.invoke(this, *(a ?: arrayOf())) else events.add(m.name)
    } as AdCallback
    private val slot = AdKeys.keyFive

    /** Start ends in onAppLaunched at AdConfigLoader's hidden URL and showSplash at CustomConfigLoader's. */
    private fun sdk(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val game = RecordingCallback().proxy
        TestSdk.start(app, activity, game)
        // The SDK's kept activity is returned rather than the one built here; the !! fails the
        // test if start kept none.
        return AdSdkManager.activity.get()!!
    }

    /**
     * The id list and the next native ad are set first so that loadAd sees them, and idle runs
     * what the load posted before the controller is returned.
     */
    private fun loaded(ad: NativeAd?) = (AdsManager.createNativeController() as NativeAdManager).apply {
        AdConfigLoader.loadNativeIds("{\"\":[[\"1\",\"native-unit\"]]}")
        AdLoader.nextNativeAd = ad
        loadAd(slot, listener)
        TestSdk.idle()
    }

    @Test
    fun nativeAdLoadsThenItsHiddenSlotShowsItAsTheCard() {
        val activity = sdk()
        val ads = loaded(null)
        assertTrue(ads.isReady())
        // every slot name runs as "", the card's too: the card takes it (NativeAdManager.kt:48), not the full screen
        ads.show(slot)
        assertFalse(ads.isReady())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf("onAdLoadStarted", "onAdLoaded"), events)
    }

    @Test
    fun fullScreenShowsTheAdCountsDownThenCloses() {
        val activity = sdk()
        val media = MediaContent(false)
        val ads = loaded(NativeAd("Head", "Body", null, null, media, ResponseInfo(null)))
        NativeAdHostActivity.AdHostHelper.show(activity, ads, slot) // what show() does for a slot other than the card's
        // The intent that AdHostHelper.show started is replayed to build the screen it would open.
        val screen = Robolectric.buildActivity(NativeAdHostActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        TestSdk.idle()
        assertEquals("Head", screen.findViewById<TextView>(R.id.ad_headline).text)
        assertEquals("Body", screen.findViewById<TextView>(R.id.ad_body).text)
        assertSame(media, screen.findViewById<MediaView>(R.id.ad_media).mediaContent)
        assertEquals("4s", screen.getCountdownView().text) // 4999 ms left
        assertEquals(View.INVISIBLE, screen.getCloseView().visibility)
        assertEquals(listOf("onAdLoadStarted", "onAdLoaded", "onAdShown"), events) // shown once
        // Five seconds cover the 4999 ms left, so the countdown is hidden and the close button is
        // shown.
        TestSdk.idle(5)
        assertEquals(View.INVISIBLE, screen.getCountdownView().visibility)
        assertEquals(View.VISIBLE, screen.getCloseView().visibility)
        screen.getCloseView().performClick()
        assertTrue(screen.isFinishing)
        assertNull(ads.getNativeAd()) // cleared, so the reload after close fetches a new ad
        assertEquals(listOf("onAdLoadStarted", "onAdLoaded", "onAdShown", "onAdClosed"), events)
    }
}
