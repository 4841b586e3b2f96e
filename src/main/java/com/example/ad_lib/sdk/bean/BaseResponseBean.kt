package com.example.ad_lib.sdk.bean

import codec.StringDecoder

open class BaseResponseBean<T>() {
    var code: Int = 0
    var message: String? = null
    var data: T? = null

    constructor(code: Int, msg: String?) : this() {
        this.code = code
        this.message = msg
    }

    override fun toString(): String {
        return StringDecoder.decode("", "") + code +
                StringDecoder.decode("", "") + message +
                StringDecoder.decode("", "") + data + ")"
    }
}
