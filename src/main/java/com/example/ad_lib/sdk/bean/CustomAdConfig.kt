package com.example.ad_lib.sdk.bean

/**
 * 只保存数据使用的，Config
 */
data class CustomAdConfig(
    var adDescription: String,// 描述
    var adTitle: String,
    var appIconUrl: String,
    var appName: String,
    var backgroundUrl: String,// 图片地址
    var bannerUrl: String,// 图片地址
    var deepLink: String, //deepLink 唤起第三方跳转
    var packName: String, // 包名
    var privacyUrl: String,// 策略地址
    var rating: Float,//评分
    var videoUrl: String,// 视频地址
    var weight: Double,// 权重
    var minRam : Double, //最低机型要求的内存
    var maxRam : Double, //最高机型要求的内存
)
