// Stands in for Google Play Billing (com.android.billingclient:billing), served only as an Android
// archive (AAR) that this Maven build cannot compile against. Only the members purchase.BillingManager calls.
package com.android.billingclient.api

/** Stand-in for ProductDetails: a product the store knows, with its one-time price or subscription offers. */
class ProductDetails(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    /** The price of a one-time product. */
    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val priceCurrencyCode: String)

    /** A subscription offer: its token for the billing flow and its pricing phases. */
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)

    /** The pricing phases of a subscription offer. */
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    /** One pricing phase of a subscription offer. */
    class PricingPhase(val priceAmountMicros: Long, val priceCurrencyCode: String)
}
