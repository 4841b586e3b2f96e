package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class AdConfigBean(
    // 广告名称
    var name: String,
    // 广告类型
     var type: String,
    // 业务场景
    var business: String,
    // 广告位置
    var adPosition: String,
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + name +
                StringDecoder.decode("", "") + type +
                StringDecoder.decode("", "") + business +
                StringDecoder.decode("", "") + adPosition + ")"
    }
}
