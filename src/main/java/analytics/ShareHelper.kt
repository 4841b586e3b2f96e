package analytics

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import ads.AdSdkManager
import codec.StringDecoder.decode
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

internal object ShareHelper {
    @JvmField
    var callbackManager: CallbackManager? = null

    /**
     * 发送分享的多媒体
     */
    @JvmStatic
    fun share(activity: Activity, title: String, shareLink: String, method: ShareMethod) {
        if (method === ShareMethod.Type_FaceBook) {
            shareViaFacebook(activity, title, shareLink)
            return
        }
        val shareIntent = Intent()
        shareIntent.setAction(decode("", ""))
        val shareContent = "$title\n$shareLink"
        shareIntent.putExtra(decode("", ""), shareContent)
        shareIntent.setType(decode("", ""))
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        var packageName: String? = null
        packageName = when (method) {
            ShareMethod.Type_WhatsApp -> decode("", "")
            ShareMethod.Type_Messenger -> decode("", "")
            ShareMethod.Type_FaceBook -> decode("", "")
            ShareMethod.Type_Twitter -> decode("", "")
            ShareMethod.Type_System -> null
        }
        val packageManager = activity.packageManager
        // 系统分享不指定包名，视为可直接启动
        var appInstalled = true
        if (packageName != null) {
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                appInstalled = false
            }
        }
        if (appInstalled) {
            try {
                // 尝试直接通过应用分享
                shareIntent.setPackage(packageName)
                activity.startActivityForResult(shareIntent, 999999)
            } catch (e: java.lang.Exception) {
                // 跳转失败，退回到系统分享选择器
                shareIntent.setPackage(null)
                activity.startActivityForResult(
                    Intent.createChooser(
                        shareIntent,
                        decode("", "")
                    ), 999999
                )
            }
        }
        //未安装应用，走系统文本分享
        else {

            // 退回到系统分享选择器
            activity.startActivityForResult(
                Intent.createChooser(
                    shareIntent,
                    decode("", "")
                ), 999999
            )
        }
    }

    /**
     * 直接分享 facebook
     */
    private fun shareViaFacebook(activity: Activity, title: String, shareLink: String) {
        try {
            // 检查Fb是否已初始化
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(activity)
            }
            callbackManager = CallbackManager.Factory.create()
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareLink))
                .setQuote(title)
                .build()
            val shareDialog = ShareDialog(activity)
            shareDialog.registerCallback(callbackManager!!, object : FacebookCallback<Sharer.Result> {
                override fun onCancel() {
                    Logger.log(Logger.TAG, decode("", ""))
                    val commercialCallBack = AdSdkManager.commercialCallBack
                    commercialCallBack?.onShareCallBack(false, null)
                }

                override fun onError(error: FacebookException) {
                    Logger.log(decode("", "") + error.message)
                    //facebook 分享失败，走普通分享
                    share(activity, title, shareLink, ShareMethod.Type_System)
                }

                override fun onSuccess(result: Sharer.Result) {
                    Logger.log(decode("", ""))
                    val commercialCallBack = AdSdkManager.commercialCallBack
                    commercialCallBack?.onShareCallBack(true, null)
                }
            })
            // 显示分享对话框
            shareDialog.show(content)
        } catch (e: Exception) {
            e.printStackTrace()
            //facebook 分享失败，走普通分享
            share(activity, title, shareLink, ShareMethod.Type_System)
        }
    }

    /**
     * 分享回调
     */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 传递结果给Facebook回调
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 999999) {
            Logger.log(decode("", "") + resultCode)
            val commercialCallBack = AdSdkManager.commercialCallBack
            commercialCallBack?.onShareCallBack(true, null)
        }
    }
}
