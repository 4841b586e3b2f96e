package com.example.ad_lib.sdk

import codec.StringDecoder as StringDecoder2
import ads.AdSdkManager
import analytics.ThinkingReporter
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

object StatisticsUtils {

    /**
     * 获取ThinkingAnalytics实例，未初始化时先按配置初始化
     */
    fun getThinkingAnalyticsSDK(): ThinkingAnalyticsSDK? {

        if (ThinkingReporter.sdk == null) {
            val unityConfig = AdSdkManager.loadConfig()
            if (unityConfig != null) {
                val thConfig = unityConfig.thConfig
                if (thConfig != null) {
                    ThinkingReporter.init(
                        AdSdkManager.app,
                        thConfig
                    )
                }
            }
        }
        return ThinkingReporter.sdk
    }

    /**
     * 获取指定时间
     */
    fun getTimeByDate(date: Date): String? {
        return ThinkingReporter.formatTime(date)
    }

    /**
     * 获取指定时间
     */
    fun getTimeByTimeMillis(millis: Long): String? {
        return ThinkingReporter.formatTime(Date(millis))
    }

    /**
     * 发送事件
     */
    fun trackEvent(key: String, jsonStr: String) {
        try {
            val propertys = JSONObject(jsonStr)
            ThinkingReporter.getSdk()?.track(key, propertys)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 发送玩家进入关卡事件
     */
    fun trackLevelEnter(level: Int) {
        val propertys = JSONObject()
        try {
            propertys.put(StringDecoder2.decode("", ""), 100000 + level)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ThinkingReporter.getSdk()?.track(StringDecoder2.decode("", ""), propertys)
    }

    /**
     * 发送玩家失败关卡事件
     */
    fun trackLevelFail(level: Int) {
        val propertys = JSONObject()
        try {
            propertys.put(StringDecoder2.decode("", ""), 100000 + level)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ThinkingReporter.getSdk()?.track(StringDecoder2.decode("", ""), propertys)
    }

    /**
     * 发送玩家使用道具事件
     */
    fun trackLevelProp(level: Int) {
        val propertys = JSONObject()
        try {
            propertys.put(StringDecoder2.decode("", ""), 100000 + level)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ThinkingReporter.getSdk()?.track(StringDecoder2.decode("", ""), propertys)
    }

    /**
     * 发送玩家重新开始游戏事件
     */
    fun trackLevelRetry(level: Int) {
        val propertys = JSONObject()
        try {
            propertys.put(StringDecoder2.decode("", ""), 100000 + level)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ThinkingReporter.getSdk()?.track(StringDecoder2.decode("", ""), propertys)
    }

    /**
     * 发送玩家复活事件
     */
    fun trackLevelRevive(level: Int) {
        val propertys = JSONObject()
        try {
            propertys.put(StringDecoder2.decode("", ""), 100000 + level)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ThinkingReporter.getSdk()?.track(StringDecoder2.decode("", ""), propertys)
    }

    /**
     * 发送玩家开始关卡事件
     */
    fun trackLevelStart(level: Int) {
        val propertys = JSONObject()
        try {
            propertys.put(StringDecoder2.decode("", ""), 100000 + level)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ThinkingReporter.getSdk()?.track(StringDecoder2.decode("", ""), propertys)
    }

    /**
     * 发送玩家赢得关卡事件
     */
    fun trackLevelWin(level: Int) {
        val propertys = JSONObject()
        try {
            propertys.put(StringDecoder2.decode("", ""), 100000 + level)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ThinkingReporter.getSdk()?.track(StringDecoder2.decode("", ""), propertys)
    }

    /**
     * 发送用户属性
     */
    fun trackUserProperty(jsonStr: String) {
        try {
            val propertys = JSONObject(jsonStr)
            ThinkingReporter.getSdk()?.user_set(propertys)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 发送不带属性的事件
     */
    fun trackEvent(key: String) {
        ThinkingReporter.getSdk()?.track(key, JSONObject())
    }

    fun trackUserProperty(jsonObject: JSONObject) {
        try {
            ThinkingReporter.getSdk()?.user_set(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
