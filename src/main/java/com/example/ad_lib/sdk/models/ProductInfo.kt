/*
 * Pairs a store ProductDetails with the kind given by the configured id lists; product and both
 * offer getters read straight through to the details.
 */
package com.example.ad_lib.sdk.models

import com.android.billingclient.api.ProductDetails
import com.example.ad_lib.sdk.enums.SkuProductType

/** A configured product as the store describes it. */
class ProductInfo(val skuProductType: SkuProductType, val productDetails: ProductDetails) {
    val product: String get() = productDetails.productId
    val oneTimePurchaseOfferDetails get() = productDetails.oneTimePurchaseOfferDetails
    val subscriptionOfferDetails get() = productDetails.subscriptionOfferDetails
}
