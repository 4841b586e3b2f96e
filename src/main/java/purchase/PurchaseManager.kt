/*
 * Wraps a BillingManager in a process-wide singleton that is configured once from a GpConfig and
 * then relays billing events to logging, analytics, a local flag store and
 * AdSdkManager.commercialCallBack. init must run first. It fills priceMap from the three product
 * id groups, builds and connects the client, and installs the listener. Only after that does it
 * set initialized, which purchase, purchaseItem and refreshPurchases check before touching the
 * lateinit client. The listener fills productList with fetched products and purchaseList with
 * acknowledged purchases, and records purchased product ids as boolean flags that isPurchased
 * reads back. Completed purchases are also reported as revenue through ThinkingReporter and, when
 * an Adjust event key is configured, through Adjust.
 */
package purchase

import ads.AdSdkManager
import analytics.AdCounterStore as AdInfo2
import analytics.Logger
import analytics.ThinkingReporter
import analytics.ToastUtils
import android.app.Activity
import android.app.Application
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import codec.StringDecoder

object PurchaseManager {

    /**
     * Assigned only in init; reading it before then throws UninitializedPropertyAccessException,
     * which is why every public entry point checks initialized first.
     */
    private lateinit var client: BillingManager
    /**
     * Set true only as the last step of init, so a null config or isNeedPurchase false leaves the
     * manager inert and a later init call can still configure it.
     */
    private var initialized = false
    /**
     * Appended to by onPurchasedProductsFetched for acknowledged purchases and by
     * onPurchaseAcknowledged; nothing in this object clears it.
     */
    val purchaseList = mutableListOf<PurchaseInfo>()
    /**
     * Appended to in arrival order by onProductsFetched, one entry per fetched product.
     */
    val productList = mutableListOf<ProductInfo>()
    /**
     * Keyed by the raw configured product id and holding the trimmed dollar_price; an id repeated
     * across groups keeps the price from the last group processed (subscriptions win over
     * non-consumables, which win over consumables).
     */
    val priceMap = HashMap<String, String>()

    /**
     * Last id passed to purchase or purchaseItem, used to tag failure events in onPurchaseResult;
     * null until the first purchase attempt.
     */
    private var productId: String? = null

    /**
     * Does nothing when AdSdkManager.fools is null; otherwise tests each trimmed entry with
     * FoolTools.isFool and stops at the first match. With no match, including an empty list,
     * require throws IllegalArgumentException, which propagates out of purchase or purchaseItem
     * after the client call has already been made.
     */
    private fun verifyInstallation() {
        AdSdkManager.fools?.let { fools ->
            var good = false
            for (fool in fools) {
                if (FoolTools.isFool(AdSdkManager.app, fool.trim())) {
                    good = true
                    break
                }
            }
            require(good) {
                StringDecoder.decode("", "")
            }
            // Reached only when some entry matched.
            Logger.log(StringDecoder.decode("", ""))
        }
    }

    /**
     * Silently ignored until init has completed.
     */
    fun refreshPurchases() {
        if (initialized) {
            client.refreshPurchases()
        }
    }

    /**
     * The null-config check runs before the initialized check, so a null config is logged even
     * after a successful init; the three early returns leave all state untouched.
     */
    fun init(context: Application, gpConfig: GpConfig?) {
        if (gpConfig == null) {
            Logger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            return
        }

        if (initialized) {
            return
        }

        if (!gpConfig.isNeedPurchase) {
            Logger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            return
        }

        // Ids are trimmed before reaching the client while priceMap uses the untrimmed id; a null
        // group yields an empty list.
        val consumableList = mutableListOf<String>()
        gpConfig.consumableIds?.forEach {
            priceMap[it.productId] = it.dollar_price.trim()
            consumableList.add(it.productId.trim())
        }

        val nonConsumableList = mutableListOf<String>()
        gpConfig.nonConsumableIds?.forEach {
            priceMap[it.productId] = it.dollar_price.trim()
            nonConsumableList.add(it.productId.trim())
        }

        val subscriptionList = mutableListOf<String>()
        gpConfig.subscribeIds?.forEach {
            priceMap[it.productId] = it.dollar_price.trim()
            subscriptionList.add(it.productId.trim())
        }

        // Configures the client with the optional trimmed license key, the three id lists,
        // automatic acknowledge and consume, and logging, then connects; the listener is attached
        // in the following statement.
        client = BillingManager(context, gpConfig.license_key?.trim())
            .setConsumableIds(consumableList)
            .setNonConsumableIds(nonConsumableList)
            .setSubscriptionIds(subscriptionList)
            .autoAcknowledge()
            .autoConsume()
            .enableLogging()
            .connect()

        client.setPurchaseListener(object : PurchaseListener {

            // Only logs and schedules the dialog dismissal; restored purchases are neither flagged
            // nor added to purchaseList here.
            override fun onPurchasesRestored(purchases: MutableList<PurchaseInfo>) {
                Logger.log(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + purchases.size
                )
                purchases.forEach { purchaseInfo ->
                    Logger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                            purchaseInfo.product +
                            StringDecoder.decode("", "") + purchaseInfo.quantity
                    )
                }

                AdSdkManager.scheduleDismissDialog()
            }

            override fun onProductsFetched(allProducts: MutableList<ProductInfo>) {
                allProducts.forEach { productInfo ->
                    Logger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                            productInfo.product +
                            StringDecoder.decode("", "") + productInfo.skuProductType
                    )
                    productList.add(productInfo)
                }
            }

            // The when only chooses which line logs the count; other ProductType values log
            // nothing. Only acknowledged purchases are flagged and stored, but the callback
            // receives the full list, unacknowledged entries included.
            override fun onPurchasedProductsFetched(productType: ProductType, purchases: MutableList<PurchaseInfo>) {
                when (productType) {
                    ProductType.INAPP -> {
                        Logger.log(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode(
                                "",
                                ""
                            ) + purchases.size
                        )
                    }
                    ProductType.SUBS -> {
                        Logger.log(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode(
                                "",
                                ""
                            ) + purchases.size
                        )
                    }
                    ProductType.COMBINED -> {
                        Logger.log(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode(
                                "",
                                ""
                            ) + purchases.size
                        )
                    }
                    else -> {}
                }
                purchases.forEach { purchaseInfo ->
                    Logger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                            purchaseInfo.product +
                            StringDecoder.decode("", "") +
                            purchaseInfo.skuProductType +
                            StringDecoder.decode("", "") +
                            purchaseInfo.isAcknowledged
                    )
                    if (purchaseInfo.isAcknowledged) {
                        logProduct(purchaseInfo.product)
                        purchaseList.add(purchaseInfo)
                    }
                }

                val callBack = AdSdkManager.commercialCallBack
                if (callBack != null) {
                    callBack.onPurchasedProductsFetched(productType, purchases)
                }
            }

            // Stores and flags the purchase, notifies the callback, then reports analytics;
            // subscriptions skip trackNamedEventAlt but every type still reaches reportRevenue.
            override fun onPurchaseAcknowledged(purchaseInfo: PurchaseInfo) {
                Logger.log(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    ) + purchaseInfo.product
                )
                purchaseList.add(purchaseInfo)
                logProduct(purchaseInfo.product)

                val callBack = AdSdkManager.commercialCallBack
                if (callBack != null) {
                    callBack.onPurchaseSuccess(purchaseInfo)
                }

                if (purchaseInfo.skuProductType != SkuProductType.SUBSCRIPTION) {
                    ThinkingReporter.trackNamedEventAlt(purchaseInfo.product)
                }
                reportRevenue(purchaseInfo)
            }

            // Unlike onPurchaseAcknowledged, this does not add to purchaseList and calls
            // trackNamedEventAlt for every product type.
            override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo) {
                Logger.log(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    ) + purchaseInfo.product
                )
                logProduct(purchaseInfo.product)

                val callBack = AdSdkManager.commercialCallBack
                if (callBack != null) {
                    callBack.onPurchaseSuccess(purchaseInfo)
                }
                ThinkingReporter.trackNamedEventAlt(purchaseInfo.product)
                reportRevenue(purchaseInfo)
            }

            // Every listed ErrorType branch is empty, so the when logs only for a type outside the
            // list; the line after it logs type, response code and debug message for every result.
            override fun onPurchaseResult(manager: BillingManager, info: BillingResponse) {
                when (info.errorType) {
                    ErrorType.SERVICE_UNAVAILABLE -> {}
                    ErrorType.BILLING_UNAVAILABLE -> {}
                    ErrorType.ITEM_UNAVAILABLE -> {}
                    ErrorType.USER_CANCELED -> {}
                    ErrorType.BILLING_ERROR -> {}
                    ErrorType.DEVELOPER_ERROR -> {}
                    ErrorType.ERROR -> {}
                    ErrorType.ITEM_ALREADY_OWNED -> {}
                    ErrorType.ITEM_NOT_OWNED -> {}
                    ErrorType.PRODUCT_NOT_EXIST -> {}
                    ErrorType.CONSUME_ERROR -> {}
                    ErrorType.CONSUME_WARNING -> {}
                    ErrorType.ACKNOWLEDGE_ERROR -> {}
                    ErrorType.ACKNOWLEDGE_WARNING -> {}
                    ErrorType.CLIENT_NOT_READY -> {}
                    ErrorType.CLIENT_DISCONNECTED -> {}
                    ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR -> {}
                    else -> {
                        Logger.log(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    }
                }

                Logger.log(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + info.errorType +
                        StringDecoder.decode("", "") + info.responseCode +
                        StringDecoder.decode("", "") + info.debugMessage
                )
                // billing errors are neither reported nor passed on to the callback
                if (ErrorType.BILLING_ERROR != info.errorType) {
                    // No failure event is sent if no purchase attempt has set productId.
                    productId?.let {
                        ThinkingReporter.trackThreePropertyEvent(it, info.errorType.toString(), info.debugMessage)
                    }

                    // Falls back to the error type name when debugMessage is null or empty.
                    if (TextUtils.isEmpty(info.debugMessage)) {
                        ToastUtils.showToast(info.errorType.toString())
                    } else {
                        ToastUtils.showToast(info.debugMessage)
                    }

                    val callBack = AdSdkManager.commercialCallBack
                    if (callBack != null) {
                        callBack.onPurchaseFail(info.responseCode, info.errorType.toString(), info.debugMessage)
                    }
                    // Only this non-BILLING_ERROR path dismisses the dialog.
                    AdSdkManager.scheduleDismissDialog()
                }
            }
        })
        initialized = true
    }

    /**
     * Stores productId before starting the flow so a later failure result can be tagged with it.
     * Before init, it dismisses the dialog and reports failure with code 999999 and
     * PRODUCT_NOT_EXIST.
     */
    fun purchase(activity: Activity, productId: String) {
        if (initialized) {
            this.productId = productId
            client.purchase(activity, productId)
            verifyInstallation()
        } else {
            AdSdkManager.scheduleDismissDialog()
            AdSdkManager.commercialCallBack?.onPurchaseFail(
                999999,
                ErrorType.PRODUCT_NOT_EXIST.toString(),
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * Reads the flag logProduct writes, using the same decoded prefix plus productId; the two key
     * expressions must stay identical or flags will never be found. A missing key returns whatever
     * AdInfo2's getBoolean yields by default.
     */
    fun isPurchased(productId: String): Boolean {
        return AdInfo2.getInstance().getBoolean(
            StringDecoder.decode("", "") + productId
        )
    }

    /**
     * Same guard and failure path as purchase, but starts the flow through client.purchaseItem.
     */
    fun purchaseItem(activity: Activity, productId: String) {
        if (initialized) {
            this.productId = productId
            client.purchaseItem(activity, productId)
            verifyInstallation()
        } else {
            AdSdkManager.scheduleDismissDialog()
            AdSdkManager.commercialCallBack?.onPurchaseFail(
                999999,
                ErrorType.PRODUCT_NOT_EXIST.toString(),
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * Persists a true flag under the key isPurchased reads, so an id marked here reports as
     * purchased afterward.
     */
    private fun logProduct(productId: String) {
        AdInfo2.getInstance().putBoolean(
            true,
            StringDecoder.decode("", "") + productId
        )
    }

    /**
     * Subscriptions take their price from the first pricing phase of the first offer and report
     * type 2; everything else uses oneTimePurchaseOfferDetails and reports type 1.
     */
    private fun reportRevenue(info: PurchaseInfo) {
        if (info.skuProductType == SkuProductType.SUBSCRIPTION) {
            val offerDetails = info.productInfo?.subscriptionOfferDetails
            val priceAmountMicros = offerDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            val priceCurrencyCode =
                offerDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
            // ThinkingReporter receives the micros converted to units and multiplied by 1000:
            // 4990000 micros gives 4.99, then 4990.0; a missing price gives 0.0.
            ThinkingReporter.trackPaymentEvent(((priceAmountMicros?.let { it / 1e6 } ?: 0.0) * 1000),
                2, info.product, priceCurrencyCode ?: StringDecoder.decode("", ""))

            val config = AdSdkManager.loadConfig()

            // Config is reloaded on every report; a missing config or a blank key skips Adjust
            // entirely.
            val eventToken = config?.gpConfig?.adjust_event_key?.trim() ?: ""

            if (!TextUtils.isEmpty(eventToken)) {
                val adjustEvent = AdjustEvent(eventToken)
                // Adjust gets plain units without the 1000 factor, so 4990000 micros is sent as
                // 4.99.
                adjustEvent.setRevenue(
                    priceAmountMicros?.let { it / 1e6 } ?: 0.0,
                    priceCurrencyCode ?: StringDecoder.decode("", "")
                )
                Adjust.trackEvent(adjustEvent)
            }
        } else {
            val offerDetails = info.productInfo?.oneTimePurchaseOfferDetails
            val priceAmountMicros = offerDetails?.priceAmountMicros
            val priceCurrencyCode = offerDetails?.priceCurrencyCode
            // Same scaling as the subscription branch, so 990000 micros is reported as 990.0.
            ThinkingReporter.trackPaymentEvent(((priceAmountMicros?.let { it / 1e6 } ?: 0.0) * 1000),
                1, info.product, priceCurrencyCode ?: StringDecoder.decode("", ""))

            val config = AdSdkManager.loadConfig()

            val eventToken = config?.gpConfig?.adjust_event_key?.trim() ?: ""

            if (!TextUtils.isEmpty(eventToken)) {
                val adjustEvent = AdjustEvent(eventToken)
                adjustEvent.setRevenue(
                    priceAmountMicros?.let { it / 1e6 } ?: 0.0,
                    priceCurrencyCode ?: StringDecoder.decode("", "")
                )
                Adjust.trackEvent(adjustEvent)
            }
        }
    }
}
