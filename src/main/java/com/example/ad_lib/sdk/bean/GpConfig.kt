package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class GpConfig(
    var isNeedPurchase: Boolean,
    var license_key: String?,
    var consumableIds: List<ProduceBean>?,
    var nonConsumableIds: List<ProduceBean>?,
    var subscribeIds: List<ProduceBean>?,
    var adjust_event_key: String?
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + isNeedPurchase +
                StringDecoder.decode("", "") + license_key +
                StringDecoder.decode("", "") + consumableIds +
                StringDecoder.decode("", "") + nonConsumableIds +
                StringDecoder.decode("", "") + subscribeIds +
                StringDecoder.decode("", "") + adjust_event_key +
                ")"
    }
}
