package com.example.ad_lib.sdk.enums

/** The kind of a product: which of GpConfig's id lists names it. */
enum class SkuProductType {
    /**
     * An id in no list counts as NON_CONSUMABLE; an id in both the consumable and subscription
     * lists counts as CONSUMABLE.
     */
    CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION
}
