// Stands in for Google Play Billing (com.android.billingclient:billing), served only as an Android
// archive (AAR) that this Maven build cannot compile against. Only the members purchase.BillingManager calls.
package com.android.billingclient.api

/** Stand-in for BillingResult: the answer of a store call. */
class BillingResult(val responseCode: Int, val debugMessage: String)
