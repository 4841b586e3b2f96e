package com.example.ad_lib.sdk

import codec.StringDecoder as StringDecoder2
import ads.AdSdkManager
import ads.config.AdConfigLoader
import analytics.AdIdStore
import analytics.AdCounterStore
import analytics.JsonParser
import analytics.Logger
import analytics.VibrationUtils
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.example.ad_lib.sdk.enums.ShareMethod
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import facebook.FacebookLogin
import net.NetworkMonitor
import purchase.PurchaseManager

object WCommercialSDK {
    /**
     * 初始化SDK
     */
    fun init(application: Application) {
        AdSdkManager.init(application)
    }

    /**
     * 注册SDK回调
     */
    fun registerSDKCallBack(activity: Activity, adCallBack: WCommercialSDKCallBack) {
        AdSdkManager.start(activity, adCallBack)
    }

    /**
     * 监听安卓生命周期
     */
    fun onPause(activity: Activity) {
        AdSdkManager.onActivityPause(activity)
    }

    fun onResume(activity: Activity) {
        AdSdkManager.onActivityResume(activity)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AdSdkManager.onActivityResult(requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        AdSdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //商业化通用方法
    /**
     * 订阅商品
     */
    fun subscribe(activity: Activity, productId: String) {
        AdSdkManager.subscribe(activity, productId)
    }

    /**
     * 购买商品
     */
    fun purchase(activity: Activity, productId: String) {
        AdSdkManager.purchase(activity, productId)
    }

    /**
     * 查看非消耗品的购买情况
     */
    fun isNonConsumablePurchased(productId: String): Boolean {
        return AdSdkManager.isPurchased(productId)
    }

    /**
     * 分享
     */
    fun shareMessage(shareTitle: String, shareUrl: String, shareMethod: ShareMethod) {
        AdSdkManager.share(shareTitle, shareUrl, shareMethod)
    }

    /**
     * 显示激励广告
     */
    fun showRewardAd() {
        AdSdkManager.showRewardVideo()
    }

    /**
     * 显示插屏广告
     */
    fun showInterAd() {
        AdSdkManager.showInterstitial()
    }

    /**
     * 显示卡片广告
     */
    fun showCardAd(size: WCardAdSize, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int, rotate: Float) {
        AdSdkManager.showCardAd(size, leftMargin, topMargin, rightMargin, bottomMargin, rotate)
    }

    /**
     * 隐藏卡片广告
     */
    fun hideCardAd() {
        AdSdkManager.hideCardAd()
    }

    /**
     * 是否移除广告
     */
    fun isRemoveAd(): Boolean {
        return AdSdkManager.isRemoveAd()
    }

    /**
     * 获取在线配置参数
     */
    fun getOnlineConfig(): String? {
        return AdConfigLoader.readConfigAsset()
    }

    /**
     * 是否开启Log调试模式
     */
    fun setOpenLog(isOpenLog: Boolean) {
        AdSdkManager.debug = isOpenLog
    }

    /**
     * 获取facebook信息
     */
    fun getFaceBookInfo(): FaceBookInfo? {
        val faceBookInfo = AdCounterStore.getInstance().prefs.getString(
            StringDecoder2.decode("", ""), null
        )
        return if (TextUtils.isEmpty(faceBookInfo)) null else JsonParser.fromJson(
            faceBookInfo,
            FaceBookInfo::class.java
        )
    }

    /**
     * 获取商品列表
     */
    fun getProductList(): MutableList<ProductInfo> {
        return PurchaseManager.productList
    }

    /**
     * 获取购买信息列表
     */
    fun getPurchaseInfoList(): List<PurchaseInfo> {
        return PurchaseManager.purchaseList
    }

    /**
     * 请求应用评分
     */
    fun requestReview(activity: Activity) {
        AdSdkManager.requestReview(activity)
    }

    /**
     * 请求FCM Token
     */
    fun requestFCMToken() {
        AdSdkManager.fetchFcmToken(true)
    }

    /**
     * 设置是否移除广告
     */
    fun setRemoveAd(isRemoveAd: Boolean) {
        AdCounterStore.getInstance().putBoolean(
            isRemoveAd, StringDecoder2.decode("", "")
        )
    }

    /**
     * 获取媒体源信息
     */
    fun getUserPropertyCampaign(): String? {
        return AdSdkManager.getAdjustCampaign()
    }

    fun getUserPropertyCreative(): String? {
        return AdSdkManager.getAdjustCreative()
    }

    fun getGaId(): String? {
        if (!AdSdkManager.isInitialized) {
            Logger.log(Logger.TAG, StringDecoder2.decode("", ""))
            return ""
        }
        if (TextUtils.isEmpty(AdIdStore.adId)) {
            AdIdStore.adId =
                AdCounterStore.getInstance().prefs.getString(
                    StringDecoder2.decode("", ""), null
                )
        }
        return AdIdStore.adId
    }

    /**
     * 在指定位置显示横幅广告
     */
    fun showBannerAd(location: Int) {
        AdSdkManager.showBanner(location)
    }

    /**
     * 显示横幅广告
     */
    fun showBannerAd() {
        AdSdkManager.showBanner(0)
    }

    /**
     * 关闭横幅广告
     */
    fun hideBannerAd() {
        AdSdkManager.hideBanner()
    }

    fun initFirebaseMessage(activity: Activity, messageIntent: Intent) {
        AdSdkManager.deferIntent(activity, messageIntent)
    }

    /**
     * facebook 登录
     */
    fun loginFB() {
        if (!AdSdkManager.isInitialized) {
            Logger.log(
                Logger.TAG,
                StringDecoder2.decode("", "")
            )
            return
        }
        val activity = AdSdkManager.activity.get()
        if (activity != null) {
            FacebookLogin.startLogin(activity)
        }
    }

    /**
     * 震动
     */
    fun vibrate(milliseconds: Long) {
        if (!AdSdkManager.isInitialized) {
            Logger.log(
                Logger.TAG,
                StringDecoder2.decode("", "")
            )
        } else {
            VibrationUtils.vibrate(AdSdkManager.app, milliseconds)
        }
    }

    /**
     * 震动
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        AdSdkManager.vibrate(pattern, repeat)
    }

    /**
     * 取消震动
     */
    fun vibrateCancel() {
        if (!AdSdkManager.isInitialized) {
            Logger.log(Logger.TAG, StringDecoder2.decode("", ""))
            return
        } else {
            VibrationUtils.cancelVibration(AdSdkManager.app)
        }
    }

    fun onDestroy() {
        AdSdkManager.cancelSplashTimer()
        PurchaseManager.refreshPurchases()
        NetworkMonitor.unregister()
    }

    fun showMediationDebugger() {
        AdSdkManager.showMediationDebugger()
    }
}
