package com.example.ad_lib.sdk.enums

/** The store's kind of owned purchases reported in `onPurchasedProductsFetched`. */
enum class ProductType {
    /**
     * BillingManager reports only INAPP and SUBS; it never produces COMBINED.
     */
    INAPP, SUBS, COMBINED
}
