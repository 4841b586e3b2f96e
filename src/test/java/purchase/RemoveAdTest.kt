package purchase

import ads.AdSdkManager
import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
import com.android.billingclient.api.Purchase
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.WCommercialSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.RecordingCallback
import testutil.TestSdk

/** Here the start-up check refuses, as in every app it does not name (the config asset's name is hidden). */
@RunWith(RobolectricTestRunner::class)
class RemoveAdTest {
    companion object {
        val cb = RecordingCallback()
        lateinit var activity: Activity
        var firstRead: Result<Boolean>? = null
    }

    private fun newCalls(block: () -> Unit): List<String> {
        val n = cb.calls.size
        block()
        TestSdk.idle()
        return cb.calls.drop(n).map { it.substringBeforeLast(", ") }
    }

    @Before
    fun startOnce() {
        if (firstRead != null) return
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.init(RuntimeEnvironment.getApplication()) }
        // start() keeps the game's callback, then meets the check again
        assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.registerSDKCallBack(activity, cb.proxy) }
        // init's ad-id fetch runs on an IO thread
        val end = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            firstRead = runCatching { WCommercialSDK.isRemoveAd() }
        } while (firstRead!!.isSuccess && System.currentTimeMillis() < end)
    }

    @Test
    fun removeAdJob() {
        // the ad id stored under the same hidden key (AdIdStore.kt:61) ends the first read (AdSdkManager.kt:394)
        assertTrue(firstRead!!.exceptionOrNull() is ClassCastException)
        WCommercialSDK.setRemoveAd(true)
        assertTrue(WCommercialSDK.isRemoveAd())
        WCommercialSDK.setRemoveAd(false)
        assertFalse(WCommercialSDK.isRemoveAd())
    }

    @Test
    fun appOpenAdsSkippedWhileRemoveAdIsSet() {
        WCommercialSDK.setRemoveAd(true)
        // on return to the foreground the counter is read under the flag's hidden key (SplashManager.kt:62)
        var ended: Throwable? = null
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> ended = e }
        SplashManager.onMoveToForeground()
        TestSdk.idle(1)
        main.uncaughtExceptionHandler = handler
        assertTrue(ended is ClassCastException)
        // behind it: the remove-ads gate returns at once; cleared, the step goes on to that read (SplashManager.kt:238)
        SplashManager.checkAttributionThenLoad()
        WCommercialSDK.setRemoveAd(false)
        assertThrows(ClassCastException::class.java) { SplashManager.checkAttributionThenLoad() }
    }

    @Test
    fun purchaseGates() {
        // billing is set up in initThinkingData, which init posts only behind the check; the loading dialog shows, then goes
        assertEquals(List(2) { "onPurchaseFail(999999, PRODUCT_NOT_EXIST" }, newCalls {
            WCommercialSDK.purchase(activity, "coins")
            shadowOf(Looper.getMainLooper()).runOneTask()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            WCommercialSDK.subscribe(activity, "vip")
        })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        TestSdk.handConfig()
        BillingClient.addProductDetails(ProductDetails("coins", BillingClient.ProductType.INAPP, OneTimePurchaseOfferDetails(990_000, "USD"), null))
        AdSdkManager.initThinkingData(RuntimeEnvironment.getApplication())
        TestSdk.idle()
        // the installation check refuses the call once the flow is launched (PurchaseManager.kt:42)
        BillingClient.setNextPurchase(Purchase("""{"productId":"coins","purchaseToken":"t"}""", "c2ln"))
        assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.purchase(activity, "coins") }
        // the config has no licence key: the granted purchase is refused
        assertEquals(listOf("onPurchaseFail(6, ERROR"), newCalls {})
    }
}
