package com.example.ad_lib.sdk

import codec.StringDecoder as StringDecoder2
import ads.AdSdkManager
import analytics.JsonParser
import analytics.Logger
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustTrackUtils {

    /**
     * 发送Adjust事件
     */
    fun trackEvent(adjustEvent: AdjustEvent?) {
        if (!AdSdkManager.adjustReady) {
            Logger.log(StringDecoder2.decode("",
                ""))
        }
        if (adjustEvent == null) {
            Logger.log(StringDecoder2.decode("",
                ""))
            return
        }
        Adjust.trackEvent(adjustEvent)
        Logger.log(StringDecoder2.decode("", "") + JsonParser.toJson(adjustEvent))
    }

}
