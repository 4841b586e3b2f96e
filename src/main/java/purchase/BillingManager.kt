/*
 * Wraps one Play Billing client for the SDK. The builder-style setters fill the three product-id
 * lists and the auto flags, then connect() opens the client and runs a fixed chain: in-app
 * details, subscription details, onProductsFetched, then owned in-app and subscription purchases.
 * Fetched ProductInfo objects accumulate in products, which launch() searches by id and kind and
 * which infoOf() uses to attach details to purchases. Purchases arrive by two paths, the client's
 * update listener for new buys and fetchPurchases for owned ones, and both end in handlePurchase.
 * Failures are logged and passed to the listener through reportError.
 */
package purchase

import analytics.Logger
import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/**
 * The SDK's Google Play Billing client: fetches the configured products and the owned purchases,
 * buys, checks each purchase's signature with the licence key, acknowledges or consumes it, and
 * reports everything through a [PurchaseListener].
 */
class BillingManager(private val context: Application, private val licenseKey: String?) {

    /**
     * These lists decide each product's SkuProductType in kindOf. They are read when connect's
     * setup finishes, so fill them before calling connect.
     */
    private val consumableIds = mutableListOf<String>()
    private val nonConsumableIds = mutableListOf<String>()
    private val subscriptionIds = mutableListOf<String>()
    private val products = mutableListOf<ProductInfo>()
    /**
     * Set only by the builder calls below; in handlePurchase they decide whether a verified
     * purchase is consumed or acknowledged automatically, or only reported.
     */
    private var autoAcknowledge = false
    private var autoConsume = false
    private var logging = false
    private var listener: PurchaseListener? = null
    private var client: BillingClient? = null
    /**
     * True only between a successful setup and a disconnect; launch refuses to start a purchase
     * while it is false.
     */
    private var ready = false

    /**
     * Appends rather than replaces, so repeated calls add the ids again; each setter returns this
     * for chaining.
     */
    fun setConsumableIds(ids: MutableList<String>) = apply { consumableIds.addAll(ids) }

    fun setNonConsumableIds(ids: MutableList<String>) = apply { nonConsumableIds.addAll(ids) }

    fun setSubscriptionIds(ids: MutableList<String>) = apply { subscriptionIds.addAll(ids) }

    fun autoAcknowledge() = apply { autoAcknowledge = true }

    fun autoConsume() = apply { autoConsume = true }

    fun enableLogging() = apply { logging = true }

    /**
     * This setter is not chainable. Set it before connect, or the fetch results and setup errors
     * go to no listener.
     */
    fun setPurchaseListener(listener: PurchaseListener) {
        this.listener = listener
    }

    /** Connects to the store, then fetches the products and the owned purchases. */
    fun connect(): BillingManager {
        // The update listener receives the outcome of every purchase flow this client launches and
        // routes it to onPurchasesUpdated.
        val billingClient = BillingClient.newBuilder(context)
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases()
            .build()
        client = billingClient
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup is reported and stops here with ready still false, so no products
                // are fetched and later launches report CLIENT_NOT_READY.
                if (billingResult.responseCode != BillingResponseCode.OK) {
                    reportError(errorTypeOf(billingResult.responseCode), billingResult)
                    return
                }
                ready = true
                // Consumable and non-consumable ids share one INAPP query, and the subscription
                // query starts only after it ends, so onProductsFetched sees both results.
                // fetchProducts always calls next, so a failed query still lets the chain continue
                // with fewer products.
                fetchProducts(BillingClient.ProductType.INAPP, consumableIds + nonConsumableIds) {
                    fetchProducts(BillingClient.ProductType.SUBS, subscriptionIds) {
                        listener?.onProductsFetched(products)
                        refreshPurchases()
                    }
                }
            }

            // Only marks the client as not ready; nothing here reconnects, and a new connect()
            // call builds a fresh client.
            override fun onBillingServiceDisconnected() {
                ready = false
            }
        })
        return this
    }

    /** Fetches the owned purchases again over the open connection, as on connect, and hands them on. */
    fun refreshPurchases() {
        // In-app purchases are fetched first, then subscriptions, and onPurchasesRestored gets
        // both owned lists joined: one in-app and two subscriptions give three entries. A failed
        // query adds an empty list instead of stopping the chain.
        fetchPurchases(BillingClient.ProductType.INAPP) { inApp ->
            fetchPurchases(BillingClient.ProductType.SUBS) { subs ->
                listener?.onPurchasesRestored(inApp + subs)
            }
        }
    }

    /** Buys the subscription [productId]. */
    fun purchase(activity: Activity, productId: String) = launch(activity, productId, true)

    /** Buys the in-app (consumable or non-consumable) product [productId]. */
    fun purchaseItem(activity: Activity, productId: String) = launch(activity, productId, false)

    /**
     * The checks run in order: no client gives CLIENT_DISCONNECTED, and a client not set up or
     * disconnected gives CLIENT_NOT_READY. Both are reported with SERVICE_DISCONNECTED as the
     * code.
     */
    private fun launch(activity: Activity, productId: String, subscription: Boolean) {
        val billingClient = client
        if (billingClient == null || !ready) {
            val type = if (billingClient == null) ErrorType.CLIENT_DISCONNECTED else ErrorType.CLIENT_NOT_READY
            reportError(type, BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected")
            return
        }
        // The kind must match the entry point: purchase() on an in-app id, or purchaseItem() on a
        // subscription id, finds nothing and reports PRODUCT_NOT_EXIST.
        val productInfo = products.find {
            it.product == productId && (it.skuProductType == SkuProductType.SUBSCRIPTION) == subscription
        }
        if (productInfo == null) {
            reportError(ErrorType.PRODUCT_NOT_EXIST, BillingResponseCode.ITEM_UNAVAILABLE, "Product not fetched: $productId")
            return
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productInfo.productDetails)
        // Subscriptions use their first offer's token; in-app products have no subscription
        // offers, so no token is set for them.
        productInfo.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val result = billingClient.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
        // OK here only means the flow opened; the purchase result comes later through the client
        // listener and onPurchasesUpdated.
        if (result.responseCode != BillingResponseCode.OK) {
            reportError(errorTypeOf(result.responseCode), result)
        }
    }

    private fun fetchProducts(type: String, ids: List<String>, next: () -> Unit) {
        // An empty id list skips the store query, so the chain in connect moves on at once.
        if (ids.isEmpty()) {
            next()
            return
        }
        val productList = ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        client?.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build()) { result, details ->
            if (result.responseCode == BillingResponseCode.OK) {
                // Each product's kind comes from the configured id lists, not from the query type.
                details.forEach { products.add(ProductInfo(kindOf(it.productId), it)) }
            } else {
                reportError(errorTypeOf(result.responseCode), result)
            }
            // Runs after success and after failure, so the chain always moves on.
            next()
        }
    }

    private fun fetchPurchases(type: String, next: (List<PurchaseInfo>) -> Unit) {
        client?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
            if (result.responseCode != BillingResponseCode.OK) {
                reportError(ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR, result)
                next(emptyList())
                return@queryPurchasesAsync
            }
            // Only completed purchases that pass the signature check are kept, so pending ones are
            // left out. Failed checks are only logged, by isVerified.
            val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && isVerified(it) }.map { infoOf(it) }
            // The listener sees the owned list before handlePurchase runs on it. Unacknowledged
            // purchases and all consumables go through it again: an acknowledged non-consumable is
            // skipped, while an acknowledged consumable is consumed if autoConsume is on, or else
            // reported through onPurchaseSuccess.
            listener?.onPurchasedProductsFetched(if (type == BillingClient.ProductType.SUBS) ProductType.SUBS else ProductType.INAPP, owned)
            // purchases completed while the app was away are finished now
            owned.filter { !it.isAcknowledged || it.skuProductType == SkuProductType.CONSUMABLE }.forEach { handlePurchase(it) }
            next(owned)
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A cancelled flow arrives here as USER_CANCELED. An OK result with null purchases maps to
        // BILLING_ERROR, because errorTypeOf has no case for OK.
        if (result.responseCode != BillingResponseCode.OK || purchases == null) {
            reportError(errorTypeOf(result.responseCode), result)
            return
        }
        // Pending purchases are skipped here; handlePurchase does the signature check for the
        // rest.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { handlePurchase(infoOf(it)) }
    }

    /** The licence-key check of [handlePurchase] for an owned purchase: one that fails it is left out, with a log line. */
    private fun isVerified(purchase: Purchase): Boolean {
        // The result comes from PurchaseVerifier, using the key given at construction, which may
        // be null.
        val verified = PurchaseVerifier.verifyPurchase(licenseKey, purchase.originalJson, purchase.signature)
        if (!verified) log("Purchase signature not verified: ${purchase.products[0]}")
        return verified
    }

    private fun handlePurchase(info: PurchaseInfo) {
        // Checked again even for purchases that passed isVerified, because new purchases from
        // onPurchasesUpdated reach here unchecked. A failure is reported as ERROR.
        if (!PurchaseVerifier.verifyPurchase(licenseKey, info.purchase.originalJson, info.purchase.signature)) {
            reportError(ErrorType.ERROR, BillingResponseCode.ERROR, "Purchase signature not verified: ${info.product}")
            return
        }
        log("Purchase verified: ${info.product}")
        val token = info.purchase.purchaseToken
        val consumable = info.skuProductType == SkuProductType.CONSUMABLE
        // The branches are tried in order. Consumables with autoConsume are consumed and reported
        // on success. Other kinds, subscriptions included, are reported if already acknowledged,
        // acknowledged if autoAcknowledge is on, and otherwise fall to onPurchaseSuccess, as do
        // consumables without autoConsume.
        when {
            consumable && autoConsume -> client?.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build()) { result, _ ->
                if (result.responseCode == BillingResponseCode.OK) listener?.onPurchaseSuccess(info)
                else reportError(ErrorType.CONSUME_ERROR, result)
            }
            !consumable && info.isAcknowledged -> listener?.onPurchaseAcknowledged(info)
            !consumable && autoAcknowledge -> client?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()) { result ->
                if (result.responseCode == BillingResponseCode.OK) {
                    // Updates the shared PurchaseInfo, so later checks of the same object see it
                    // as acknowledged.
                    info.isAcknowledged = true
                    listener?.onPurchaseAcknowledged(info)
                } else {
                    reportError(ErrorType.ACKNOWLEDGE_ERROR, result)
                }
            }
            else -> listener?.onPurchaseSuccess(info)
        }
    }

    private fun infoOf(purchase: Purchase): PurchaseInfo {
        // Only a purchase's first product is used; productInfo is null when that product was not
        // among those fetched.
        val productId = purchase.products[0]
        return PurchaseInfo(kindOf(productId), products.find { it.product == productId }, purchase)
    }

    /**
     * The consumable list is checked first, so an id listed as both consumable and subscription
     * counts as consumable. An id in neither list counts as non-consumable.
     */
    private fun kindOf(productId: String) = when (productId) {
        in consumableIds -> SkuProductType.CONSUMABLE
        in subscriptionIds -> SkuProductType.SUBSCRIPTION
        else -> SkuProductType.NON_CONSUMABLE
    }

    /**
     * Codes not listed, such as OK and FEATURE_NOT_SUPPORTED, become BILLING_ERROR.
     */
    private fun errorTypeOf(code: Int) = when (code) {
        BillingResponseCode.SERVICE_DISCONNECTED -> ErrorType.CLIENT_DISCONNECTED
        BillingResponseCode.USER_CANCELED -> ErrorType.USER_CANCELED
        BillingResponseCode.SERVICE_UNAVAILABLE -> ErrorType.SERVICE_UNAVAILABLE
        BillingResponseCode.BILLING_UNAVAILABLE -> ErrorType.BILLING_UNAVAILABLE
        BillingResponseCode.ITEM_UNAVAILABLE -> ErrorType.ITEM_UNAVAILABLE
        BillingResponseCode.DEVELOPER_ERROR -> ErrorType.DEVELOPER_ERROR
        BillingResponseCode.ERROR -> ErrorType.ERROR
        BillingResponseCode.ITEM_ALREADY_OWNED -> ErrorType.ITEM_ALREADY_OWNED
        BillingResponseCode.ITEM_NOT_OWNED -> ErrorType.ITEM_NOT_OWNED
        else -> ErrorType.BILLING_ERROR
    }

    private fun reportError(type: ErrorType, result: BillingResult) = reportError(type, result.responseCode, result.debugMessage)

    /**
     * Logs first, then hands the listener this manager and a BillingResponse. With no listener the
     * error is only logged, and only when logging is on.
     */
    private fun reportError(type: ErrorType, code: Int, message: String) {
        log("$type ($code): $message")
        listener?.onPurchaseResult(this, BillingResponse(type, code, message))
    }

    private fun log(message: String) {
        // Silent unless enableLogging was called.
        if (logging) Logger.log(TAG, message)
    }

    private companion object {
        const val TAG = "BillingManager"
    }
}
