package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class ProduceBean(var productId: String,var dollar_price: String) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + productId +
                StringDecoder.decode("", "") + dollar_price +
                ")"
    }
}
