// Stands in for Google Play Billing (com.android.billingclient:billing), served only as an Android
// archive (AAR) that this Maven build cannot compile against. Only the members purchase.BillingManager calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Play Billing's client. It connects, then answers unpaid (no product, no purchase,
 * launchBillingFlow refused with ITEM_UNAVAILABLE) unless a test's own call to a hook grants them.
 * Every asynchronous answer is posted to the main looper, as the real client delivers it.
 */
class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener) {

    /** The response codes the SDK tells apart (values of the real library). */
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    /** The two product types of the store. */
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /** Builds a client; as in the real library a purchases listener is required. */
    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Not required here; the real build() throws unless pending purchases were enabled.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(requireNotNull(listener))
    }

    fun startConnection(listener: BillingClientStateListener) = answer { listener.onBillingSetupFinished(it) }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = answer { r ->
        val known = productDetails.filter { d -> params.productList.any { it.productId == d.productId && it.productType == d.productType } }
        listener.onProductDetailsResponse(r, if (r.responseCode == BillingResponseCode.OK) known else emptyList())
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = answer { r ->
        val owned = ownedPurchases.filter { it.first == params.productType }.map { it.second }
        listener.onQueryPurchasesResponse(r, if (r.responseCode == BillingResponseCode.OK) owned else emptyList())
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = nextPurchase
        nextPurchase = null
        val result = result(if (purchase == null) BillingResponseCode.ITEM_UNAVAILABLE else BillingResponseCode.OK)
        if (purchase != null && result.responseCode == BillingResponseCode.OK) {
            Handler(Looper.getMainLooper()).post { purchasesListener.onPurchasesUpdated(result, listOf(purchase)) }
        }
        return result
    }

    /**
     * Acknowledges nothing, where the real client records it with the store; isAcknowledged stays
     * as the JSON says.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        answer { listener.onAcknowledgePurchaseResponse(it) }

    /**
     * A consumed purchase stays in ownedPurchases here; in the real store it is no longer owned.
     */
    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        answer { listener.onConsumeResponse(it, params.purchaseToken) }

    private fun answer(block: (BillingResult) -> Unit) {
        val result = result(BillingResponseCode.OK)
        Handler(Looper.getMainLooper()).post { block(result) }
    }

    companion object {
        private val productDetails = mutableListOf<ProductDetails>()
        private val ownedPurchases = mutableListOf<Pair<String, Purchase>>()
        private var nextPurchase: Purchase? = null
        private var nextResponseCode: Int? = null

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        private fun result(code: Int): BillingResult {
            val answered = nextResponseCode ?: code
            nextResponseCode = null
            return BillingResult(answered, if (answered == BillingResponseCode.OK) "" else "Play Billing stand-in answered $answered")
        }

        /** Test hook: the store knows this product (answered by queryProductDetailsAsync). */
        @JvmStatic
        fun addProductDetails(details: ProductDetails) {
            productDetails.add(details)
        }

        /** Test hook: the user owns this purchase of [productType] (answered by queryPurchasesAsync). */
        @JvmStatic
        fun addOwnedPurchase(productType: String, purchase: Purchase) {
            ownedPurchases.add(productType to purchase)
        }

        /** Test hook: the next launchBillingFlow succeeds and delivers [purchase] to the PurchasesUpdatedListener. */
        @JvmStatic
        fun setNextPurchase(purchase: Purchase) {
            nextPurchase = purchase
        }

        /** Test hook: the next answer of any call carries [code] instead of its own. */
        @JvmStatic
        fun setNextResponseCode(code: Int) {
            nextResponseCode = code
        }
    }
}
