package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class AjConfig(
    // Token
    var token: String,
    // Key 列表
    var key: MutableList<Long>,
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + token +
                StringDecoder.decode("", "") + key + ")"
    }
}
