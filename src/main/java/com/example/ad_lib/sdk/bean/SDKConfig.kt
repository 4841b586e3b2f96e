package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class SDKConfig(var isAppKey: String,
                     var requestConfig: RequestConfig,
                     var ajConfig: AjConfig,
                     var thConfig: ThinkingConfig?,
                     var gpConfig: GpConfig,
                     var fool: MutableList<String>?) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + isAppKey +
                StringDecoder.decode("", "") + requestConfig +
                StringDecoder.decode("", "") + ajConfig +
                StringDecoder.decode("", "") + thConfig +
                StringDecoder.decode("", "") + gpConfig +
                StringDecoder.decode("", "") + fool +
                ")"
    }
}
