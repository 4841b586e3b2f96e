package com.example.ad_lib.sdk

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.PurchaseInfo

interface WCommercialSDKCallBack {
     // 激励广告展示失败
     fun onRewardVideoShowFail(msg: String?, actualAdType: Int = 1)

     // 激励广告 显示
     fun onRewardVideoShow(actualAdType: Int = 1)

     // 激励广告 关闭
     fun onRewardVideoClose(actualAdType: Int = 1)

     // 激励广告 完成
     fun onRewardVideoFinish(actualAdType: Int = 1)


     // 插屏广告show
     fun onInterstitialShow(actualAdType: Int = 2)

     // 插屏广告展示失败
     fun onInterstitialShowFail(msg: String?, actualAdType: Int = 2)

     // 插屏广告关闭
     fun onInterstitialClose(actualAdType: Int = 2)


     // banner 广告展示回调
     fun onBannerShow()

     // banner 广告展示失败回调
     fun onBannerShowFail(msg: String?)

     // banner 广告removed 回调
     fun onBannerRemoved()


     // 评测弹框 展示失败回调
     fun onReviewTriggerFail(errorMsg: String)


     // 内购成功回调
      fun onPurchaseSuccess(purchases: PurchaseInfo)

     // 内购失败回调
     fun onPurchaseFail(errorCode:Int,errorTypeName: String,errorMsg:String)

     // 获取到产品ID包含的交易信息
     fun onPurchasedProductsFetched(productType: ProductType,purchases: List<PurchaseInfo>)


     // 分享结果回调
     fun onShareCallBack(isSuccess: Boolean,errorMsg:String?)

     // 卡片广告显示失败
     fun onCardAdShowFail(msg: String)

     // 卡片广告显示
     fun onCardAdShow()

     // 卡片广告移除
     fun onCardAdRemoved()

     /*** Firebase Token */
     fun onFCMTokenCallBack(isSuccess: Boolean, token: String?, errorMsg: String?)

     /*** Adjust 回调结果，默认不处理 */
     fun onAdjustCallBack(isSuccess:Boolean) {}

     //FaceBook 参数回调
     fun onFbSuccess(msg: FaceBookInfo)

     fun onFbError(msg: String)

     fun onFbCancel()
}
