package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class BusinessBean(
    // 场景
    var name: String,
    // 渠道Appkey
    var appKey: String = ""
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + name +
                StringDecoder.decode("", "") + appKey + ")"
    }
}
