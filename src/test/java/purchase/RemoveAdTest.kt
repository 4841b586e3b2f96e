package purchase

import ads.AdSdkManager
import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
import com.android.billingclient.api.Purchase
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
    /**
     * Kept across tests, because the SDK can be started only once per class.
     */
    companion object {
        val cb = RecordingCallback()
        lateinit var activity: Activity
        /**
         * Null until startOnce has run; after that it holds the last isRemoveAd read of the wait
         * loop.
         */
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
        // init throws at the start-up check, but the ad-id fetch it has set off still goes on.
        assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.init(RuntimeEnvironment.getApplication()) }
        // start() keeps the game's callback, then meets the check again
        assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.registerSDKCallBack(activity, cb.proxy) }
        // init's ad-id fetch runs on an IO thread
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s and stops at the first read that fails, the sign that
        // the ad id has been written. If none fails in time, firstRead holds a success and
        // removeAdJob fails.
        do {
            Thread.sleep(20)
            firstRead = runCatching { WCommercialSDK.isRemoveAd() }
        } while (firstRead!!.isSuccess && System.currentTimeMillis() < end)
    }

    @Test
    fun removeAdJob() {
        // the ad id stored under the same hidden key (AdIdStore.kt:61) ends the first read (AdSdkManager.kt:394)
        assertTrue(firstRead!!.exceptionOrNull() is ClassCastException)
        // setRemoveAd writes over the clashing value, so the reads after it succeed.
        WCommercialSDK.setRemoveAd(true)
        assertTrue(WCommercialSDK.isRemoveAd())
        WCommercialSDK.setRemoveAd(false)
        assertFalse(WCommercialSDK.isRemoveAd())
    }

    @Test
    fun purchaseGates() {
        // billing is set up in initThinkingData, which init posts only behind the check; the loading dialog shows, then goes
        assertEquals(List(2) { "onPurchaseFail(999999, PRODUCT_NOT_EXIST" }, newCalls {
            WCommercialSDK.purchase(activity, "coins")
            // Runs only the first posted task, so the loading dialog is caught while it shows.
            shadowOf(Looper.getMainLooper()).runOneTask()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            WCommercialSDK.subscribe(activity, "vip")
        })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Handed before initThinkingData, so billing setup finds the configured products.
        TestSdk.handConfig()
        BillingClient.addProductDetails(ProductDetails("coins", BillingClient.ProductType.INAPP, OneTimePurchaseOfferDetails(990_000, "USD"), null))
        BillingClient.addOwnedPurchase(BillingClient.ProductType.INAPP, Purchase("""{"productId":"no_ads","purchaseToken":"o","acknowledged":true}""", "c2ln"))
        AdSdkManager.initThinkingData(RuntimeEnvironment.getApplication())
        TestSdk.idle()
        // the config has no licence key: an owned purchase fails the check and is not owned
        assertFalse(WCommercialSDK.isNonConsumablePurchased("no_ads"))
        // the installation check refuses the call once the flow is launched (PurchaseManager.kt:42)
        BillingClient.setNextPurchase(Purchase("""{"productId":"coins","purchaseToken":"t"}""", "c2ln"))
        // Thrown from purchase itself, not from a later idle.
        assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.purchase(activity, "coins") }
        // and the granted purchase is refused
        assertEquals(listOf("onPurchaseFail(6, ERROR"), newCalls {})
    }
}
