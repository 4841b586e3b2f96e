package com.example.ad_lib.sdk.bean

/**
 * 只保存数据使用的，Config
 */
data class CustomConfig(
    var adPrivacy: String,
    var adCustomList: MutableList<CustomAdConfig>?
)
