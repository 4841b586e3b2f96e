package ads

import ad.core.AdCallback
import ad.core.AdLoadController
import analytics.AdErrorCode
import analytics.Logger
import analytics.MainThread
import analytics.ThinkingReporter
import com.example.ad_lib.ad.SplashManager
import codec.StringDecoder

internal object AdScheduler {
    val pending: MutableMap<String, AdLoadController> = LinkedHashMap()

    fun loadEligibleAds() {
        if (AdManager.configMap.containsKey(StringDecoder.decode("", "")) &&
            !pending.containsKey(StringDecoder.decode("", ""))) {
            val scene = AdManager.configMap[StringDecoder.decode("", "")]
            if (AdManager.businessMap.containsKey(scene?.business)) {
                val manager = AdManager.businessMap[scene?.business]
                if (manager != null && manager.isReady) {
                    load(false, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        }
        if (AdManager.configMap.containsKey(StringDecoder.decode("", "")) &&
            !pending.containsKey(StringDecoder.decode("", ""))) {
            val scene = AdManager.configMap[StringDecoder.decode("", "")]
            if (AdManager.businessMap.containsKey(scene?.business)) {
                val manager = AdManager.businessMap[scene?.business]
                if (manager != null && manager.isReady) {
                    load(false, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        }
        if (AdManager.configMap.containsKey(StringDecoder.decode("", "")) &&
            !pending.containsKey(StringDecoder.decode("", ""))) {
            val scene = AdManager.configMap[StringDecoder.decode("", "")]
            if (AdManager.businessMap.containsKey(scene?.business)) {
                val manager = AdManager.businessMap[scene?.business]
                if (manager != null && manager.isReady) {
                    load(false, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        }
        if (AdManager.configMap.containsKey(StringDecoder.decode("", "")) &&
            !pending.containsKey(StringDecoder.decode("", ""))) {
            val scene = AdManager.configMap[StringDecoder.decode("", "")]
            if (AdManager.businessMap.containsKey(scene?.business)) {
                val manager = AdManager.businessMap[scene?.business]
                if (manager != null && manager.isReady) {
                    load(false, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        }
        if (AdManager.configMap.containsKey(StringDecoder.decode("", "")) &&
            !pending.containsKey(StringDecoder.decode("", ""))) {
            val scene = AdManager.configMap[StringDecoder.decode("", "")]
            if (AdManager.businessMap.containsKey(scene?.business) &&
                AdManager.businessMap[scene?.business]?.isReady == true) {
                load(false, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
        }
    }

    fun runCheck() {
        Logger.log(Logger.TAG, StringDecoder.decode("", ""))
        loadEligibleAds()
        scheduleCheck()
    }

    fun scheduleCheck() {
        MainThread.handler.postDelayed({ runCheck() }, 45000L)
    }

    // Starts the periodic check as soon as the object is first loaded.
    init {
        scheduleCheck()
    }

    fun load(force: Boolean, type: String, scene: String) {
        val callback: AdCallback = AdDelegate(type)
        val config = AdManager.configMap[type]
        if (config != null) {
            val controller = AdLoadController(type, scene, config)
            controller.load(callback, force)
            pending[type] = controller
        } else {
            Logger.log(Logger.TAG, StringDecoder.decode("", ""))
        }
    }

    fun show(type: String, scene: String) {
        if (type == StringDecoder.decode("", "")) {
            SplashManager.reloadSplashWithPlacement(scene)
            return
        }
        if (pending.containsKey(type)) {
            val controller = pending[type]
            controller?.setScene(scene)
        } else {
            load(true, type, scene)
        }
    }

    fun isReady(type: String): Boolean {
        if (StringDecoder.decode("", "") == type) {
            return SplashManager.isSplashReady()
        }
        if (pending.containsKey(type)) {
            val controller = pending[type]
            return controller != null && controller.isAdReady()
        }
        return false
    }

    fun dispatch(type: String, scene: String) {
        if (type == StringDecoder.decode("", "")) {
            SplashManager.reloadSplashWithPlacement(scene)
        } else {
            val controller = pending[type]
            controller?.setScene(scene)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        action: String?,
        type: String,
        eventType: AdErrorCode,
        value: Float? = 0.0f,
        errorCode: Int? = 0,
        errorMessage: String? = StringDecoder.decode("", "")
    ) {
        val act = action ?: return
        when (act) {
            StringDecoder.decode("", "") -> {
                ThinkingReporter.trackInterstitialEvent(eventType, value, errorCode, errorMessage, AdKeys.indexOf(type))
            }

            StringDecoder.decode("", "") -> {
                ThinkingReporter.trackRewardVideoEvent(eventType, value, errorCode, errorMessage, AdKeys.indexOf(type))
            }

            StringDecoder.decode("", "") -> {
                ThinkingReporter.trackSplashEvent(eventType, value, errorCode, errorMessage, AdKeys.indexOf(type))
            }

            StringDecoder.decode("", "") -> {
                ThinkingReporter.trackAdStatus(eventType)
            }

            StringDecoder.decode("", "") -> {
                ThinkingReporter.trackAdEventThird(eventType, value, errorCode, errorMessage, AdKeys.indexOf(type))
            }
        }
    }
}
