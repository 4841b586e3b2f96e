package facebook

import codec.StringDecoder
import ads.AdSdkManager
import analytics.AdCounterStore
import analytics.JsonParser
import analytics.Logger
import android.app.Activity
import android.os.Bundle
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject

public object FacebookLogin {
    @JvmField
    var callbackManager: CallbackManager? = null

    fun startLogin(activity: Activity) {
        try {
            FacebookSdk.sdkInitialize(AdSdkManager.app, ::reportLoginState)
            callbackManager = CallbackManager.Factory.create()

            // 设置登录权限
            val permissions = listOf(StringDecoder.decode("", ""))
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions)
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    onAccessToken(result.accessToken)
                }

                override fun onCancel() {
                    Logger.log(Logger.TAG, StringDecoder.decode("", ""))

                    // 获取保存的回调实例
                    val callBack = AdSdkManager.commercialCallBack
                    // 如果回调实例存在，调用商业推广Facebook登录取消的回调方法
                    callBack?.onFbCancel()
                }

                override fun onError(error: FacebookException) {
                    Logger.log(StringDecoder.decode("", "") + error.message)

                    // 获取保存的回调实例
                    val callBack: WCommercialSDKCallBack? = AdSdkManager.commercialCallBack
                    // 如果回调实例存在，调用登录失败的回调方法
                    if (callBack != null) {
                        val message = error.message
                        callBack.onFbError(
                            message ?: StringDecoder.decode("", "")
                        )
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onAccessToken(token: AccessToken?) {

        requestUserInfo(token)
    }

    fun requestUserInfo(token: AccessToken?) {
        val request = GraphRequest.newMeRequest(token) { jsonObject: JSONObject?, response: GraphResponse? ->
            onUserInfoResponse(jsonObject, response)
        }

        val parameters = Bundle()
        parameters.putString(
            StringDecoder.decode("", ""),
            StringDecoder.decode(
                "",
                ""
            )
        )
        request.parameters = parameters
        request.executeAsync()
    }

    fun onUserInfoResponse(json: JSONObject?, response: GraphResponse?) {
        if (json != null) {

            Logger.log(StringDecoder.decode("", "") + json)

            val id = json.optString(StringDecoder.decode("", ""))
            val name = json.optString(StringDecoder.decode("", ""))

            val picture: JSONObject? = json.optJSONObject(StringDecoder.decode("", ""))
            val photoData: JSONObject? = picture?.optJSONObject(StringDecoder.decode("", ""))
            val avatarUrl: String? = photoData?.optString(StringDecoder.decode("", ""))
            // 创建一个FaceBookInfo对象来存储用户信息
            val faceBookInfo =
                FaceBookInfo(id, name, avatarUrl ?: "")
            val callback = FacebookInfoCallback(faceBookInfo)
            if (id.isNotEmpty()) {
                // 发起Graph API请求

                // 构建参数
                val parameters = Bundle()
                parameters.putBoolean(StringDecoder.decode("", ""), false)
                parameters.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                parameters.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                parameters.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

                val avatarRequest = GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + id + StringDecoder.decode("", ""),
                    parameters,
                    HttpMethod.GET,
                    GraphCallback(callback)
                )
                Logger.log(StringDecoder.decode("", "") + avatarRequest.version)
                avatarRequest.executeAsync()
            }
        } else {
            AdSdkManager.commercialCallBack?.onFbError(response?.error?.errorMessage ?: "")
        }
    }

    fun reportLoginState() {

        val message = StringDecoder.decode("", "")

        Logger.log(Logger.TAG, message)
    }

    /**
     * 获取Facebook登录回调的CallbackManager实例
     *
     * @return CallbackManager实例
     */
    fun getCallbackManager(): CallbackManager? {
        return callbackManager
    }

    interface LoginCallback {
        /**
         * 处理完成回调
         */
        fun onComplete(
        )

        /**
         * 头像获取成功回调
         */
        fun onAvatarFetched(
            avatarUrl: String?
        )
    }

    class FacebookInfoCallback(@JvmField val faceBookInfo: FaceBookInfo) :
        LoginCallback {
        override fun onComplete() {

            // 获取保存的回调实例
            val callBack: WCommercialSDKCallBack? = AdSdkManager.commercialCallBack
            // 如果回调实例存在，调用商业推广Facebook登录成功的回调方法
            callBack?.onFbSuccess(faceBookInfo)

            // 将FaceBook信息转换成JSON字符串
            val json: String = JsonParser.toJson(faceBookInfo)
            AdCounterStore.getInstance()
                .record(StringDecoder.decode("", ""), json)
        }

        override fun onAvatarFetched(
            avatarUrl: String?
        ) {
            faceBookInfo.avatarUrl = avatarUrl ?: ""
            // 获取保存的回调实例
            val callBack: WCommercialSDKCallBack? = AdSdkManager.commercialCallBack

            // 如果回调实例存在，调用商业推广Facebook登录成功的回调方法
            callBack?.onFbSuccess(faceBookInfo)

            // 将FaceBook信息转换成JSON字符串
            val json: String = JsonParser.toJson(faceBookInfo)
            AdCounterStore.getInstance()
                .record(StringDecoder.decode("", ""), json)
        }
    }
}
