package purchase

import android.app.Activity
import android.util.Base64
import com.adjust.sdk.Adjust
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType.INAPP
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.Purchase
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.enums.ErrorType.*
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.PurchaseInfo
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
import testutil.RecordingCallback
import testutil.TestSdk
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PublicKey

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    companion object {
        /**
         * Shared by every test, so calls keeps growing across tests; newCalls slices from the
         * current size instead of clearing the list.
         */
        val cb = RecordingCallback()
        lateinit var activity: Activity
        /**
         * Generated once per class load; start passes its X.509 encoding, Base64 with NO_WRAP, as
         * the licence key.
         */
        val key: PublicKey = KeyPairGenerator.getInstance("RSA").genKeyPair().public
        /**
         * Checks the lateinit field without reading it, so no UninitializedPropertyAccessException
         * is thrown before setup.
         */
        fun started() = ::activity.isInitialized
    }

    /**
     * The purchase token is derived from the id, e.g. "coins" gives "t-coins"; the signature is
     * the same fixed Base64 text for every purchase.
     */
    private fun purchase(id: String, acknowledged: Boolean = false) =
        Purchase("""{"productId":"$id","purchaseToken":"t-$id","acknowledged":$acknowledged}""", "c2lnbmF0dXJl")

    /**
     * Runs block, idles the main looper so posted callbacks arrive, and returns only the calls
     * added after the snapshot size n.
     */
    private fun newCalls(block: () -> Unit): List<String> {
        val n = cb.calls.size
        block()
        TestSdk.idle()
        // Trimming at the last ", " drops the final argument, so "onPurchaseFail(4,
        // ITEM_UNAVAILABLE, msg)" becomes "onPurchaseFail(4, ITEM_UNAVAILABLE"; that is why the
        // expected strings have no closing parenthesis.
        return cb.calls.drop(n).map { it.substringBeforeLast(", ") }
    }

    /** PurchaseManager's listener, which BillingManager calls once a purchase has passed the verifier. */
    private fun listener(): PurchaseListener {
        // get(null) reads the field statically, with no receiver instance.
        val client = PurchaseManager::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null)
        return BillingManager::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(client) as PurchaseListener
    }

    /** TestSdk.start; its posted startAds ends at CustomConfigLoader.kt:63 (OkHttp refuses the hidden URL). */
    @Before
    fun startOnce() {
        // Later tests reuse the SDK and products set up by the first one.
        if (started()) return
        // Prices are in micros: 990_000 is 0.99 USD, and 2_990_000 is 2.99 USD.
        BillingClient.addProductDetails(ProductDetails("coins", INAPP, OneTimePurchaseOfferDetails(990_000, "USD"), null))
        BillingClient.addProductDetails(ProductDetails("no_ads", INAPP, OneTimePurchaseOfferDetails(2_990_000, "USD"), null))
        // The subscription has one offer with one phase of 4_990_000 micros, i.e. 4.99 EUR, which
        // the revenue check below expects.
        BillingClient.addProductDetails(ProductDetails("vip", SUBS, null,
            listOf(SubscriptionOfferDetails("offer", PricingPhases(listOf(PricingPhase(4_990_000, "EUR")))))))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestSdk.start(RuntimeEnvironment.getApplication(), activity, cb.proxy, TestSdk.config(Base64.encodeToString(key.encoded, Base64.NO_WRAP)))
    }

    @Test
    fun purchaseJob() {
        // fetched on connect: the configured products
        assertEquals(listOf("coins", "no_ads", "vip"), WCommercialSDK.getProductList().map { it.product })
        // the store answers unpaid, also after onDestroy, which refreshes the owned purchases over the open connection
        assertEquals(listOf("onPurchaseFail(4, ITEM_UNAVAILABLE"), newCalls { WCommercialSDK.purchase(activity, "coins") })
        // The store must still answer after onDestroy and the refresh that idle runs.
        WCommercialSDK.onDestroy()
        TestSdk.idle()
        assertEquals(listOf("onPurchaseFail(4, ITEM_UNAVAILABLE"), newCalls { WCommercialSDK.subscribe(activity, "vip") })
        // a purchase the store grants meets the licence-key check: KeyFactory.getInstance("") ends it (PurchaseVerifier.java:62)
        BillingClient.setNextPurchase(purchase("coins"))
        WCommercialSDK.purchase(activity, "coins")
        // idle rethrows the failure of the posted verification task, so the test inspects its
        // cause.
        assertTrue(assertThrows(RuntimeException::class.java) { TestSdk.idle() }.cause is NoSuchAlgorithmException)
    }

    @Test
    fun storeErrorsReachTheGameButBillingErrorsDoNot() {
        // Each billing response code maps to the ErrorType that the game should receive with it.
        for ((code, type) in listOf(-1 to CLIENT_DISCONNECTED, 1 to USER_CANCELED, 2 to SERVICE_UNAVAILABLE, 3 to BILLING_UNAVAILABLE,
            5 to DEVELOPER_ERROR, 6 to ERROR, 7 to ITEM_ALREADY_OWNED, 8 to ITEM_NOT_OWNED)) {
            BillingClient.setNextResponseCode(code)
            assertEquals(listOf("onPurchaseFail($code, $type"), newCalls { WCommercialSDK.purchase(activity, "coins") })
        }
        // An unknown id, and a subscribe call for an INAPP product, both fail with code 4 and
        // PRODUCT_NOT_EXIST.
        assertEquals(listOf("onPurchaseFail(4, PRODUCT_NOT_EXIST"), newCalls { WCommercialSDK.purchase(activity, "ghost") })
        assertEquals(listOf("onPurchaseFail(4, PRODUCT_NOT_EXIST"), newCalls { WCommercialSDK.subscribe(activity, "coins") })
        // a code the SDK does not know (12, network error) is a BILLING_ERROR, which the game does not hear
        BillingClient.setNextResponseCode(12)
        // No callback at all, not even a failure.
        assertEquals(listOf<String>(), newCalls { WCommercialSDK.purchase(activity, "coins") })
    }

    @Test
    fun verifiedPurchaseIsStoredAndItsRevenueTracked() {
        // nothing passes the verifier here (hidden algorithms): BillingManager's next call is made directly
        val products = WCommercialSDK.getProductList()
        // The PurchaseInfo is built by hand from the fetched product, since no purchase passes
        // verification in this setup.
        val coins = PurchaseInfo(SkuProductType.CONSUMABLE, products.single { it.product == "coins" }, purchase("coins"))
        assertFalse(WCommercialSDK.isNonConsumablePurchased("coins"))
        assertEquals(listOf("onPurchaseSuccess($coins)"), newCalls { listener().onPurchaseSuccess(coins) })
        assertTrue(WCommercialSDK.isNonConsumablePurchased("coins"))
        // The revenue 0.99 USD comes from the 990_000 micros; the event token is the one named in
        // the config.
        assertEquals("adjust-purchase 0.99 USD", Adjust.trackedEvents.last().run { "$eventToken $revenue $currency" })
        val vip = PurchaseInfo(SkuProductType.SUBSCRIPTION, products.single { it.product == "vip" }, purchase("vip", true))
        // An acknowledged subscription also reaches the game as onPurchaseSuccess.
        assertEquals(listOf("onPurchaseSuccess($vip)"), newCalls { listener().onPurchaseAcknowledged(vip) })
        assertTrue(vip in WCommercialSDK.getPurchaseInfoList() && WCommercialSDK.isNonConsumablePurchased("vip"))
        assertEquals("adjust-purchase 4.99 EUR", Adjust.trackedEvents.last().run { "$eventToken $revenue $currency" })
    }

    @Test
    fun verifierRefusesASignatureNotInBase64() {
        // A signature that is not valid Base64 makes the method return false instead of throwing.
        assertFalse(PurchaseVerifier.verifySignature(key, "{}", "x"))
        // a well-formed one meets Signature.getInstance("") (PurchaseVerifier.java:89)
        val e = assertThrows(RuntimeException::class.java) { PurchaseVerifier.verifySignature(key, "{}", "c2ln") }
        assertTrue(e.cause is NoSuchAlgorithmException)
    }
}
