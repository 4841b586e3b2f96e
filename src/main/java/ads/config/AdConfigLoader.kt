package ads.config

import ads.AdSdkManager
import analytics.JsonParser
import analytics.Logger
import analytics.MainThread
import analytics.ThinkingReporter
import com.example.ad_lib.sdk.bean.NativeIdBean
import com.example.ad_lib.sdk.bean.NativeIdList
import com.example.ad_lib.sdk.bean.PromotionBean
import com.example.ad_lib.sdk.bean.PromotionWeightList
import com.example.ad_lib.sdk.bean.RequestConfig
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.example.ad_lib.sdk.bean.SplashIdList
import codec.StringDecoder
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.math.min
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * 从 assets 中的配置文件读取并解析广告 ID 配置，并可从远端拉取配置进行刷新。
 */
object AdConfigLoader {
    var configJson: String? = null
        private set
    private var listA: ArrayList<Int>? = null
    private var listB: ArrayList<Int>? = null
    private var listC: ArrayList<Int>? = null
    private var listD: ArrayList<Int>? = null
    private var listE: ArrayList<Int>? = null
    private var listF: ArrayList<Int>? = null
    private var promotionIds: ArrayList<PromotionBean>? = null
    private var splashIds: ArrayList<SplashIdBean>? = null
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()
    private var fetching = false
    private var failureCount = 0.0
    private var lastFetchTime = 0L
    fun readConfigAsset(): String? {
        if (configJson == null ) {
            val result = StringBuilder()
            try {
                val mContext = AdSdkManager.app
                val assets = mContext.resources.assets
                //文件名
                val stream = assets.open(StringDecoder.decode("", ""))
                val isr = InputStreamReader(stream)
                val br = BufferedReader(isr)
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    result.append(line)
                }
                br.close()
                isr.close()
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            configJson = result.toString()
        }
        return configJson
    }


    fun loadListA(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val list = ArrayList<Int>()
            for (i in 0 until arr.length()) {
                list.add(arr.get(i) as Int)
            }
            listA = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadListB(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val list = ArrayList<Int>()
            for (i in 0 until arr.length()) {
                list.add(arr.get(i) as Int)
            }
            listB = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun loadListE(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val list = ArrayList<Int>()
            for (i in 0 until arr.length()) {
                list.add(arr.get(i) as Int)
            }
            listE = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun loadNativeIds(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val entries = JsonParser.fromJson(arr.toString(), NativeIdList::class.java)
            if (entries == null || entries.isEmpty()) return
            val list = ArrayList<NativeIdBean>()
            for (item in entries) {
                if (item.size == 2) {
                    list.add(NativeIdBean((item[0]).toFloat(),item[1]))
                }
            }
            val comparator = Comparator<NativeIdBean>{a, b ->
                compareValues(a.floorPrice, b.floorPrice)
            }
            var list0 = list.sortedWith(comparator)
            nativeIds = ArrayList(list0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun loadListC(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val list = ArrayList<Int>()
            for (i in 0 until arr.length()) {
                list.add(arr.get(i) as Int)
            }
            listC = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun loadListD(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val list = ArrayList<Int>()
            for (i in 0 until arr.length()) {
                list.add(arr.get(i) as Int)
            }
            listD = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadSplashIds(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val entries = JsonParser.fromJson(arr.toString(), SplashIdList::class.java)
            if (entries == null || entries.isEmpty()) return
            val list = ArrayList<SplashIdBean>()
            for (item in entries) {
                if (item.size == 2) {
                    list.add(SplashIdBean((item[0]).toFloat(),item[1]))
                }
            }
            val comparator = Comparator<SplashIdBean>{a, b ->
                compareValues(a.floorPrice, b.floorPrice)
            }
            var list0 = list.sortedWith(comparator)
            splashIds = ArrayList(list0)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadPromotions(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val entries = JsonParser.fromJson(arr.toString(), PromotionWeightList::class.java)
            if (entries == null || entries.isEmpty()) return
            val list = ArrayList<PromotionBean>()
            for (item in entries) {
                if (item.size == 2) {
                    list.add(PromotionBean((item[0]).toDouble(),item[1]))
                }
            }
            val comparator = Comparator<PromotionBean>{a, b ->
                compareValues(a.weight, b.weight)
            }
            var list0 = list.sortedWith(comparator)
            promotionIds = ArrayList(list0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadListF(json: String?) {
        if (json == null || json.isEmpty()) return
        try {
            val root = JSONObject(json)
            val arr = root.getJSONArray(StringDecoder.decode("", ""))
            val list = ArrayList<Int>()
            for (i in 0 until arr.length()) {
                list.add(arr.get(i) as Int)
            }
            listF = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getListE(): ArrayList<Int>? {
        if (listE == null) loadListE(readConfigAsset())
        return listE
    }

    fun getListA(): ArrayList<Int>? {
        if (listA == null) loadListA(readConfigAsset())
        return listA
    }

    fun getListB(): ArrayList<Int>? {
        if (listB == null) loadListB(readConfigAsset())
        return listB
    }

    fun getListC(): ArrayList<Int>? {
        if (listC == null) loadListC(readConfigAsset())
        return listC
    }

    fun getListD(): ArrayList<Int>? {
        if (listD == null) loadListD(readConfigAsset())
        return listD
    }

    fun getListF(): ArrayList<Int>? {
        if (listF == null) loadListF(readConfigAsset())
        return listF
    }

    fun getSplashIds(): ArrayList<SplashIdBean>? {
        if (splashIds.isNullOrEmpty()) loadSplashIds(readConfigAsset())
        return splashIds
    }


    fun getNativeIds(): ArrayList<NativeIdBean>? {
        if (nativeIds.isNullOrEmpty()) loadNativeIds(readConfigAsset())
        return nativeIds
    }

    /**
     * 获取推广配置列表。
     * 如果列表为空，则先读取配置（尚未缓存时从 assets 读取）并解析。
     *
     * @return 推广配置列表，可能为空。
     */
     fun getPromotions(): ArrayList<PromotionBean>? {
        if (promotionIds.isNullOrEmpty()) loadPromotions(readConfigAsset())
        return promotionIds
    }

    private var nativeIds: java.util.ArrayList<NativeIdBean>? = null
    private var retryMode: Int = 1
    private var retryInterval: Int = 0

    private fun parseRetrySettings(json: String?) {
        if (json.isNullOrEmpty()) return
        try {
            val root = JSONObject(json)
            retryMode = root.getInt(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            retryMode = 1
            e.printStackTrace()
        }
        try {
            val root = JSONObject(json)
            retryInterval = root.getInt(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            retryInterval = 0
            e.printStackTrace()
        }
        ThinkingReporter.enableTrackLog()

    }

    fun getSplashMode(): Int = retryMode

    fun getInterval(): Int = retryInterval


    /**
     * 从远端拉取最新配置并热刷新。
     */
    fun fetchRemoteConfig() {
        if (fetching) return
        fetching = true
        val now = System.currentTimeMillis()
        // 30 分钟内缓存，避免重复请求
        if (now - lastFetchTime < 30 * 60 * 1000L) {
            fetching = false
            return
        }

        val requestConfig = AdSdkManager.loadConfig()?.requestConfig ?: run {
            fetching = false
            return
        }
        val url = StringDecoder.decode("", "")
        val link = buildUrlWithParams(url, requestConfig)
        val request = Request.Builder()
            .url(link)
            .get()
            .build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                fetching = false
                failureCount += 1.0
                val delaySec = Math.pow(2.0, min(6.0, failureCount)).toLong()
                val delayMs = TimeUnit.SECONDS.toMillis(delaySec)
                MainThread.handler.postDelayed({
                    fetchRemoteConfig()
                }, delayMs)
            }

            override fun onResponse(call: Call, response: Response) {
                fetching = false
                if (response.code == 200) {
                    lastFetchTime = System.currentTimeMillis()
                    failureCount = 0.0
                    val body = response.body?.bytes() ?: return
                    val raw = String(body, Charsets.UTF_8)
                    val cfg = try {
                        JSONObject(raw).getJSONObject(StringDecoder.decode("", "")).toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    configJson = cfg
                    if (configJson.isNullOrEmpty()) readConfigAsset()
                    parseRetrySettings(configJson)
                    loadListA(configJson)
                    loadListB(configJson)
                    loadSplashIds(configJson)
                    loadNativeIds(configJson)
                    loadListF(configJson)
                    loadListD(configJson)
                    loadPromotions(configJson)
                    loadListC(configJson)
                    loadListE(configJson)
                    Logger.log(StringDecoder.decode("", "")+configJson)
                }
            }
        })

    }

    private fun buildUrlWithParams(baseUrl: String, requestConfig: RequestConfig): String {
        val params = HashMap<String, String>()
        val ctx = AdSdkManager.app
        val pm = ctx.packageManager
        params[StringDecoder.decode("", "")] = try {
            pm.getPackageInfo(ctx.packageName,0).versionName
        } catch (e:Exception){e.printStackTrace();""}
        params[StringDecoder.decode("", "")] = requestConfig.app_name.trim()
        Logger.log(StringDecoder.decode("", "")+ try {
            pm.getPackageInfo(ctx.packageName,0).versionName
        } catch (e:Exception){e.printStackTrace();""}+ StringDecoder.decode("", "")+requestConfig.app_name.trim())
        val sb = StringBuilder()
        sb.append(baseUrl + "?")
        if (params.isNotEmpty()) {
            for (item in params.keys) {
                sb.append(item).append(StringDecoder.decode("", "")).append(params[item])
                sb.append(StringDecoder.decode("", ""))
            }
        }
        // 去掉末尾多余的一个分隔字符
        sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }
}
