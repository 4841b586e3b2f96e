package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class PromotionBean(var weight: Double,var packName: String) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + weight +
                StringDecoder.decode("", "") + packName +
                ")"
    }
}
