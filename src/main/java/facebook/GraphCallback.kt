package facebook

import codec.StringDecoder
import analytics.Logger
import com.facebook.GraphRequest
import com.facebook.GraphResponse

class GraphCallback(callback: FacebookLogin.FacebookInfoCallback) : GraphRequest.Callback {
    @JvmField
    val loginCallback: FacebookLogin.LoginCallback = callback

    override fun onCompleted(response: GraphResponse) {
        var avatarUrl: String = ""
        if (response.error != null) {
            // 处理头像获取错误
            loginCallback.onComplete()
            return
        }

        val json = response.jsonObject
        if (json == null) {
            loginCallback.onComplete()
            return
        }

        Logger.log(StringDecoder.decode("", "") + json)

        try {
            val data = json.getJSONObject(StringDecoder.decode("", ""))
            avatarUrl = data.getString(StringDecoder.decode("", ""))
            Logger.log(StringDecoder.decode("", "") + avatarUrl)
        } catch (e: Exception) {
            loginCallback.onComplete()
            return
        }

        // 这里可以拿到头像的URL
        loginCallback.onAvatarFetched(avatarUrl)
    }
}
