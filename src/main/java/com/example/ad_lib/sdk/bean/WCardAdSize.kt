package com.example.ad_lib.sdk.bean

import codec.StringDecoder

class WCardAdSize(var width: Int, var height: Int, var sizeName: String) {
    companion object {
        val SIZE640X360: WCardAdSize = WCardAdSize(
            640,
            360,
            StringDecoder.decode("", "")
        )
        val SIZE300X250: WCardAdSize = WCardAdSize(
            300,
            250,
            StringDecoder.decode("", "")
        )
    }
}
