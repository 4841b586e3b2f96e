package com.example.ad_lib.sdk.models

import com.android.billingclient.api.Purchase
import com.example.ad_lib.sdk.enums.SkuProductType

/** A purchase of a configured product, with the product's details when the store gave them. */
class PurchaseInfo(val skuProductType: SkuProductType, val productInfo: ProductInfo?, val purchase: Purchase) {
    /**
     * Only the first product is read; a multi-product purchase reports just that one, and an empty
     * list throws.
     */
    val product: String get() = purchase.products[0]
    val quantity: Int get() = purchase.quantity
    /**
     * This is copied when the object is built; later, BillingManager sets it to true after a
     * successful acknowledge.
     */
    var isAcknowledged: Boolean = purchase.isAcknowledged
        internal set
}
