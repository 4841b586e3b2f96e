package analytics

import ads.AdSdkManager
import ads.config.AdConfigLoader
import purchase.PurchaseManager
import codec.StringDecoder

import android.app.Application
import android.text.TextUtils

import cn.thinkingdata.android.TDConfig
import cn.thinkingdata.android.ThinkingAnalyticsSDK

import com.example.ad_lib.sdk.bean.ThinkingConfig

import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

object ThinkingReporter {
    @JvmField
    var sdk: ThinkingAnalyticsSDK? = null
    @JvmField
    var startTime: Long = 0

    fun init(application: Application, config: ThinkingConfig) {
        val thinkingConfig = TDConfig.getInstance(
            application,
            config.app_id.trim(),
            config.server_url.trim()
        )
        thinkingConfig.setDefaultTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")))
        thinkingConfig.setMode(TDConfig.ModeEnum.NORMAL)
        sdk = ThinkingAnalyticsSDK.sharedInstance(thinkingConfig)
        Logger.log(StringDecoder.decode("", ""))

        trackDuration(StringDecoder.decode("", ""))

        this.enableTrackLog()
        ThinkingAnalyticsSDK.calibrateTime(System.currentTimeMillis())

        this.loginWithCachedId()
        sdk?.enableThirdPartySharing(4)
        AdSdkManager.initAdjust()
        sdk?.setDynamicSuperPropertiesTracker { getTimeZoneProperties() }
    }

    fun enableAutoTrack() {
        val events: MutableList<ThinkingAnalyticsSDK.AutoTrackEventType> = ArrayList()
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK)
        getSdk()?.enableAutoTrack(events)
    }

    // Lazily initializes the SDK from the loaded config when it has not been set up yet.
    fun getSdk(): ThinkingAnalyticsSDK? {
        if (sdk == null) {
            AdSdkManager.loadConfig()?.let {
                it.thConfig?.let { it1 ->
                    init(AdSdkManager.app, it1)
                }
            }
        }
        return sdk
    }

    fun getTimeZoneProperties(): JSONObject {
        val superProperties = JSONObject()
        try {
            superProperties.put(StringDecoder.decode("", ""), TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return superProperties
    }

    fun trackEmptyEvent() {
        val properties = JSONObject()
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun loginWithCachedId() {
        val extractAdvId = AdIdStore.loadAdId()
        if (!TextUtils.isEmpty(extractAdvId)) {
            getSdk()?.login(extractAdvId)
        }
    }

    fun setUserOnceId(id: String) {
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.user_setOnce(props)
    }

    fun setUserOnceProperty(value: String) {
        val props = JSONObject()
        try {
            props.put(StringDecoder.decode("", ""), value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.user_setOnce(props)
    }

    fun trackDuration(key: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), key)
            properties.put(StringDecoder.decode("", ""), System.currentTimeMillis() - startTime)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackInterstitialEvent(eventType: AdErrorCode, value: Float?, errorCode: Int?, errorMessage: String?, times: Int?) {
        val properties = JSONObject()
        try {
            when (eventType) {
                AdErrorCode.INITIALIZE_SUCCESS -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.INITIALIZE_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_IMPRESSION -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_EARNING -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_SHOW -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_SUCCESS -> {
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.SHOW_AD_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_TIMES -> {
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.RELOAD_AD_SUCCESS->{
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackRewardVideoEvent(eventType: AdErrorCode, value: Float?, errorCode: Int?, errorMessage: String?, times: Int?) {
        val properties = JSONObject()
        try {
            when (eventType) {
                AdErrorCode.INITIALIZE_SUCCESS -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.INITIALIZE_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_IMPRESSION -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_EARNING -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_SHOW -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_SUCCESS -> {
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.SHOW_AD_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_TIMES -> {
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.RELOAD_AD_SUCCESS->{
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackRewardVideoEvent(eventType: AdErrorCode, value: Float?, errorCode: Int?, errorMessage: String?) {
        this.trackRewardVideoEvent(eventType, value , errorCode, errorMessage, 1)
    }

    fun trackSplashEvent(
        eventType: AdErrorCode,
        value: Float? = 0f,
        errorCode: Int? = 0,
        errorMessage: String? = StringDecoder.decode("", ""),
        count: Int? = 4,
    ) {
        val properties = JSONObject()
        try {
            when (eventType) {
                AdErrorCode.INITIALIZE_SUCCESS -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.INITIALIZE_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_IMPRESSION -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_EARNING -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_SHOW -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_SUCCESS -> {
                    properties.put(StringDecoder.decode("", ""), count)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.SHOW_AD_FAIL -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_TIMES -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.RELOAD_AD_SUCCESS->{
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackInterstitialEvent(eventType: AdErrorCode, value: Float?, errorCode: Int?, errorMessage: String?) {
        this.trackInterstitialEvent(eventType, value , errorCode, errorMessage, 2)
    }

    fun trackAdEventThird(eventType: AdErrorCode, value: Float?, errorCode: Int?, errorMessage: String?, times: Int?) {
        val properties = JSONObject()
        try {
            when (eventType) {
                AdErrorCode.INITIALIZE_SUCCESS -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.INITIALIZE_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_IMPRESSION -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_EARNING -> {
                    properties.put(StringDecoder.decode("", ""), value)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.AD_SHOW -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_SUCCESS -> {
                    properties.put(StringDecoder.decode("", ""), times)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_FAIL -> {
                    properties.put(StringDecoder.decode("", ""), errorCode)
                    properties.put(StringDecoder.decode("", ""), errorMessage)
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.SHOW_AD_FAIL -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_TIMES -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.RELOAD_AD_SUCCESS->{
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun enableTrackLog() {
        val isDebug = if (AdSdkManager.debug) true
        else AdConfigLoader.getInterval() == 1
        ThinkingAnalyticsSDK.enableTrackLog(isDebug)
    }

    fun formatTime(date: Date): String {
        return getSdk()?.getTimeString(date) ?: ""
    }

    fun trackIntEvent(value: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackAdStatus(status: AdErrorCode) {
        val properties = JSONObject()
        try {
            when (status) {
                AdErrorCode.INITIALIZE_SUCCESS -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.LOAD_AD_SUCCESS -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                AdErrorCode.RELOAD_AD_SUCCESS -> {
                    getSdk()?.track(StringDecoder.decode("", ""),properties)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackCustomAdShown(key1: String, key2: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), key1)
            properties.put(StringDecoder.decode("", ""), key2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackPaymentEvent(amount: Double, currency: Int, itemId: String, orderId: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), currency)
            properties.put(StringDecoder.decode("", ""), amount)
            properties.put(StringDecoder.decode("", ""), orderId)
            val priceMap = PurchaseManager.priceMap
            if (priceMap.containsKey(itemId)) {
                val jsonObject = priceMap[itemId]
                properties.put(StringDecoder.decode("", ""), jsonObject)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackNamedEvent(name: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), name)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackNamedEventAlt(name: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), name)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackAdRevenue(amount: Double, adType: Int, network: String, itemId: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), adType)
            properties.put(StringDecoder.decode("", ""), network)
            properties.put(StringDecoder.decode("", ""), amount)
            properties.put(StringDecoder.decode("", ""), itemId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackThreePropertyEvent(key1: String, key2: String, key3: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), key1)
            properties.put(StringDecoder.decode("", ""), key2)
            properties.put(StringDecoder.decode("", ""), key3)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackCustomAdClicked(key1: String, key2: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), key1)
            properties.put(StringDecoder.decode("", ""), key2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackLimitEvent(apiName: String) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), 999999)
            properties.put(StringDecoder.decode("", ""), apiName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun trackIntEventAlt(value: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track(StringDecoder.decode("", ""),properties)
    }

    fun setStartTime(time: Long) {
        startTime = time
    }
}
