package review

import codec.StringDecoder
import ads.AdSdkManager
import analytics.Logger
import android.app.Activity
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

public object ReviewHelper {
    public fun requestReview(activity: Activity) {
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener(OnCompleteListener { task ->
            // 回调方法：在 requestReviewFlow 完成后触发
            if (task.isSuccessful()) {
                // 如果请求成功，则启动一个 review flow
                val launch: Task<Void> = manager.launchReviewFlow(
                    activity,
                    task.getResult()
                )
                launch.addOnCompleteListener(OnCompleteListener { result ->
                    // 回调方法：在 launchReviewFlow 完成后
                    if (result.isSuccessful()) {
                        // 如果launchReviewFlow成功，只记录日志
                        Logger.log(StringDecoder.decode("", ""))
                    } else {
                        // 如果launchReviewFlow失败，获取错误信息
                        Logger.log(
                            StringDecoder.decode("", "") +
                                result.getException()?.getLocalizedMessage()
                        )

                        // 获取保存的回调实例
                        val callBack: WCommercialSDKCallBack? = AdSdkManager.commercialCallBack

                        // 如果回调实例存在，调用触发对话框失败的回调方法
                        if (callBack != null) {
                            val exception: java.lang.Exception? = result.getException()
                            callBack.onReviewTriggerFail(
                                exception?.getLocalizedMessage()
                                    ?: StringDecoder.decode("", "")
                            )
                        }
                    }
                })
            } else {
                // 如果请求失败，获取错误信息
                Logger.log(
                    StringDecoder.decode("", "") +
                        task.getException()?.getLocalizedMessage()
                )

                val exception: java.lang.Exception? = task.getException()
                // 如果异常不为null，打印异常信息
                if (exception != null) {
                    exception.printStackTrace()
                }


                // 获取保存的回调实例
                val callBack: WCommercialSDKCallBack? = AdSdkManager.commercialCallBack

                // 如果回调实例存在，调用触发对话框失败的回调方法
                if (callBack != null) {
                    val failure: java.lang.Exception? = task.getException()
                    callBack.onReviewTriggerFail(
                        failure?.getLocalizedMessage()
                            ?: StringDecoder.decode("", "")
                    )
                }
            }
        })
    }
}
