package com.example.ad_lib.sdk.bean

import codec.StringDecoder

data class RequestConfig(var app_name: String) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + app_name +
                ")"
    }
}
