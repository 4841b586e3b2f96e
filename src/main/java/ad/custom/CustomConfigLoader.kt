package ad.custom

import ads.AdSdkManager
import analytics.JsonParser
import analytics.Logger
import analytics.MainThread
import codec.StringDecoder as StringCodec
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.example.ad_lib.sdk.bean.CustomConfig
import net.NetworkMonitor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 自定义广告配置加载器
 */
object CustomConfigLoader {

    private var customConfig: CustomConfig? = null
    private var lastFetchTime = 0L
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()
    private var retryCount = 0.0

    /**
     * 获取有效的自定义广告配置列表，网络不可用或列表为空时返回 null。
     */
    fun getCustomAdList(): List<CustomAdConfig>? {
        if (NetworkMonitor.connected) {
            Logger.log(Logger.TAG, StringCodec.decode("", ""))
            if (!customConfig?.adCustomList.isNullOrEmpty()) {
                return customConfig?.adCustomList
            }
        }
        Logger.log(Logger.TAG, StringCodec.decode("", ""))
        return null
    }

    fun getAdPrivacy(): String? = customConfig?.adPrivacy

    /**
     * 拉取广告配置
     */
    fun fetchConfig() {
        if (customConfig == null || System.currentTimeMillis() - lastFetchTime >= 30 * 60 * 1000) {
            val requestConfig = AdSdkManager.loadConfig()?.requestConfig ?: run {
                Logger.log(StringCodec.decode("", ""))
                return
            }

            val packageName = requestConfig.app_name.trim()
            val configUrl = StringCodec.decode("", "") + packageName + StringCodec.decode("", "")

            val request = Request.Builder().url(configUrl).get().build()

            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    retryCount += 1.0
                    val exponential = Math.pow(2.0, minOf(6.0, retryCount)).toLong()
                    val delay = TimeUnit.SECONDS.toMillis(exponential)
                    MainThread.handler.postDelayed({ fetchConfig() }, delay)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.code == 200) {
                        retryCount = 0.0
                        response.body?.bytes()?.let { bytes ->
                            lastFetchTime = System.currentTimeMillis()
                            val json = String(bytes)
                            customConfig = JsonParser.fromJson(json, CustomConfig::class.java)
                            val currentPack = AdSdkManager.app.packageName
                            customConfig?.adCustomList?.removeIf { it.packName == currentPack }
                            Logger.log(StringCodec.decode("", "") + customConfig)
                        }
                    }
                }
            })
        }
    }
}
