// Stands in for Google Play Billing (com.android.billingclient:billing), served only as an Android
// archive (AAR) that this Maven build cannot compile against. Only the members purchase.BillingManager calls.
package com.android.billingclient.api

/** Stand-in for BillingClientStateListener. */
interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    /**
     * This stub never calls it; the real client does when the connection drops.
     */
    fun onBillingServiceDisconnected()
}

/** Stand-in for PurchasesUpdatedListener: the result of a billing flow. */
fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

/** Stand-in for ProductDetailsResponseListener. */
fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

/** Stand-in for PurchasesResponseListener. */
fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

/** Stand-in for AcknowledgePurchaseResponseListener. */
fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** Stand-in for ConsumeResponseListener. */
fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
