package ads

import ad.core.AdTypeResolver
import ads.config.AdConfigLoader
import analytics.AdCounterStore
import analytics.AdErrorCode
import analytics.AdIdStore
import analytics.JsonParser
import analytics.Logger
import analytics.MainThread
import analytics.ShareHelper
import analytics.ThinkingReporter
import analytics.VibrationUtils
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import codec.StringDecoder as StringCipher
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.applovin.sdk.AppLovinSdk
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.example.ad_lib.sdk.enums.ShareMethod
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.ironsource.mediationsdk.IronSource
import facebook.FacebookLogin
import ui.loading.LoadingDialog
import net.NetworkMonitor
import org.json.JSONObject
import purchase.PurchaseManager
import review.ReviewHelper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.SoftReference

object AdSdkManager {

    lateinit var app: Application
    private var initialized = false
    val isInitialized get() = initialized
    private var sdkConfig: SDKConfig? = null
    var fools: ArrayList<String>? = null
        private set
    private var started = false
    var debug = false
    @JvmStatic var commercialCallBack: WCommercialSDKCallBack? = null
        private set
    var activity: SoftReference<Activity> = SoftReference<Activity>(null)
        private set
    var adjustReady = false
        private set

    //Adjust回调兜底
    private var splashTimer: SplashCountDownTimer? = null
    private var splashTimeout = false
    private var adjustCallBacked = false
    private var lastRewardTime = 0L; private var lastCardTime = 0L; private var lastInterTime = 0L
    var pendingActionIntent: Intent? = null
        private set
    private var loadingDialog: LoadingDialog? = null

    fun fetchFcmToken(notify: Boolean) {
        Firebase.messaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Logger.log(StringCipher.decode("", "") + task.exception)
                if (notify) {
                    commercialCallBack?.onFCMTokenCallBack(false,null,task.exception?.message)
                }
                return@addOnCompleteListener
            }

            val token = task.result
            if (notify) {
                commercialCallBack?.onFCMTokenCallBack(true,token,null)
            }
        }
    }

    fun requestNotificationPermission(a: Activity) {
        if(a.isDestroyed){
            return
        }
        fetchFcmToken(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionStatus = ContextCompat.checkSelfPermission(a,
                StringCipher.decode("", ""))
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {//未授权
                //没有权限
                ActivityCompat.requestPermissions(a,
                    arrayOf(StringCipher.decode("", "")), 999)
            }
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (999 == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限申请
                Logger.log(StringCipher.decode("", ""))
            } else {
                //拒绝权限申请
                Logger.log(StringCipher.decode("", ""))
            }
        }
    }

    fun deferIntent(a: Activity, intent: Intent) {
        pendingActionIntent = intent
        MainThread.handler.postDelayed({ requestNotificationPermission(a); }, 1800L)
    }

    fun vibrate(pattern: LongArray, repeat: Int) {
        if (!initialized) {
            Logger.log(StringCipher.decode("", ""))
            return
        }
        VibrationUtils.vibratePattern(app, pattern, repeat)
    }

    fun subscribe(a: Activity, productId: String) {
        PurchaseManager.purchase(a, productId)
    }

    fun isPurchased(productId: String): Boolean = PurchaseManager.isPurchased(productId)

    fun purchase(a: Activity, productId: String) {
        scheduleShowDialog()
        PurchaseManager.purchaseItem(a, productId)
    }

    fun removeCardAd() {
        SponsorCard.dismissCard()
        if (AdManager.pendingRestart && AdManager.isRunning) {
            AdManager.showBanner(AdManager.currentId)
        }
    }

    fun hideBanner() {
        Logger.log(Logger.TAG, StringCipher.decode("", ""))
        if (started) {
            MainThread.post { removeBanner() }
        }
    }

    fun removeBanner() {
        AdManager.removeBanner()
    }

    fun initThinkingData(app: Application) {
        AdSdkManager.sdkConfig?.thConfig?.let {
            ThinkingReporter.init(app, it)
            ThinkingReporter.enableAutoTrack()
        }
        SplashManager.registerLifecycleObserver()
        PurchaseManager.init(app,AdSdkManager.sdkConfig?.gpConfig)
    }

    fun startAds(a: Activity) {
        AdManager.init(a, AdSdkManager.sdkConfig!!, AdTypeResolver())
    }

    fun loadConfig(): SDKConfig? {
        if (sdkConfig == null) {
            val sb = StringBuilder()
            try {
                val inputStream = app.resources.assets.open(StringCipher.decode("", ""))
                val isr = InputStreamReader(inputStream)
                val br = BufferedReader(isr)
                var line =""
                while (br.readLine()?.also { line = it } != null) {
                    sb.append(line)
                }
                br.close()
                isr.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            sdkConfig = JsonParser.fromJson(sb.toString(), SDKConfig::class.java)
            //兜底配置

            fools = ArrayList<String>()
            fools?.add(StringCipher.decode("", ""))
            fools?.add(StringCipher.decode("", ""))
            fools?.add(StringCipher.decode("", ""))
            fools?.add(StringCipher.decode("", ""))
            fools?.add(StringCipher.decode("", ""))
            fools?.add(StringCipher.decode("", ""))
            fools?.add(StringCipher.decode("", ""))
            fools?.add(StringCipher.decode("", ""))
            sdkConfig?.fool?.let { foo ->
                foo.filter { !it.isNullOrEmpty() }.forEach {
                    if (fools?.contains(it.trim()) == false) {
                        fools?.add(it.trim())
                    }
                }
            }

            fools?.let { list ->
                //至少一项校验通过，否则抛异常
                if (list.none { FoolTools.isFool(app, it.trim()) }) {
                    throw IllegalArgumentException(StringCipher.decode("", ""))
                }
                Logger.log(StringCipher.decode("", ""))
            }
        }
        return sdkConfig
    }

    fun start(a: Activity, callBack: WCommercialSDKCallBack) {
        if (!initialized) {
            Logger.log(StringCipher.decode("", ""))
            return
        }
        if (started) {//启动，仅启动一次
            return
        }
        AdSdkManager.started = true
        activity = SoftReference<Activity>(a)
        AdSdkManager.commercialCallBack = callBack

        if (adjustCallBacked) {
            commercialCallBack?.onAdjustCallBack(true)
            val campaign = getAdjustCampaign()
            val creative = getAdjustCreative()
            ThinkingReporter.setUserOnceId(campaign)
            ThinkingReporter.setUserOnceProperty(creative)
        }

        if (sdkConfig == null) {
            AdSdkManager.loadConfig()
        }
        if (sdkConfig == null) {
            Logger.log(StringCipher.decode("", ""))
            return
        }
        MainThread.post { startAds(a) }
    }

    fun hideCardAd() {

        if (started) {
            MainThread.post { removeCardAd() }
        }
    }

    fun startRewardVideo() = AdManager.showRewardVideo()

    fun scheduleSplashTimer() {
        MainThread.post { startSplashTimer() }
    }

    fun startSplashTimer() {
        splashTimer?.cancel()
        splashTimer = SplashCountDownTimer().apply { start(); }
        splashTimeout = false
    }

    fun cancelSplashTimer() = splashTimer?.cancel()

    fun onSplashTimeout() {
        splashTimeout = true
    }

    fun updateAttributionProperties() {
        val campaign = getAdjustCampaign()
        val creative = getAdjustCreative()
        ThinkingReporter.setUserOnceId(campaign)
        ThinkingReporter.setUserOnceProperty(creative)
    }

    fun onAttributionChanged(attribution: AdjustAttribution?) {

        cancelSplashTimer()
        if (!splashTimeout) {
            commercialCallBack?.onAdjustCallBack(true)

            if (SplashManager.isAttributionPending()) {
                SplashManager.clearAttributionPending()
                SplashManager.checkAttributionThenLoad()
            }
        }
        val campaign = getAdjustCampaign()
        val creative = getAdjustCreative()
        ThinkingReporter.setUserOnceId(campaign)
        ThinkingReporter.setUserOnceProperty(creative)

        Logger.log(StringCipher.decode("", "") + attribution)

        val jsonObject = JSONObject()
        jsonObject.put(StringCipher.decode("", ""), attribution?.adid)
        StatisticsUtils.trackUserProperty(jsonObject)
    }

    fun initAdjust() {

        AdSdkManager.sdkConfig?.run {
            val ajConfig = this.ajConfig
            val config = AdjustConfig(
                app, ajConfig.token.trim(),
                StringCipher.decode("", "")
            )
            if (ajConfig.key.size == 5) {
                config.setAppSecret(
                    ajConfig.key[0].toLong(),
                    ajConfig.key[1].toLong(),
                    ajConfig.key[2].toLong(),
                    ajConfig.key[3].toLong(),
                    ajConfig.key[4].toLong()
                )
            }
            config.setLogLevel(if (AdSdkManager.debug) LogLevel.DEBUG else LogLevel.SUPRESS)
            config.onAttributionChangedListener = OnAttributionChangedListener(AdSdkManager::onAttributionChanged)
            Adjust.onCreate(config)

            val attribution: AdjustAttribution? = Adjust.getAttribution()
            Logger.log(StringCipher.decode("", "") + attribution)
            adjustReady = true
            if (attribution != null) {
                if (commercialCallBack != null) {
                    adjustCallBacked = false
                    commercialCallBack?.onAdjustCallBack(true)
                    val campaign = getAdjustCampaign()
                    val creative = getAdjustCreative()
                    ThinkingReporter.setUserOnceId(campaign)
                    ThinkingReporter.setUserOnceProperty(creative)
                } else {
                    adjustCallBacked = true
                }
            } else {
                scheduleSplashTimer()
            }
            //生命周期
            ThinkingReporter.trackDuration(StringCipher.decode("", ""))
            app.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
        }
    }

    fun getAdjustCampaign(): String {
        var campaign: String?
        val attribution = Adjust.getAttribution()
        if (attribution == null) {
            Logger.log(StringCipher.decode("", ""))
            campaign = StringCipher.decode("", "")
        } else {
            campaign = attribution.campaign
            if (TextUtils.isEmpty(campaign)) {
                campaign = StringCipher.decode("", "")
            }
        }
        return campaign!!
    }

    fun getAdjustCreative(): String {
        var creative: String?
        val attribution = Adjust.getAttribution()
        if (attribution == null) {
            Logger.log(StringCipher.decode("", ""))
            creative = StringCipher.decode("", "")
        } else {
            creative = attribution.creative
            if (TextUtils.isEmpty(creative)) {
                creative = StringCipher.decode("", "")
            } else {
                creative = creative!!.substringAfterLast(StringCipher.decode("", ""))
                if (TextUtils.isEmpty(creative)) {
                    creative = StringCipher.decode("", "")
                }
            }
        }
        return creative!!
    }

    fun isRemoveAd(): Boolean {
        return AdCounterStore.getInstance().prefs
            .getBoolean(StringCipher.decode("", ""), false)
    }

    fun showInterstitial() {
        if (System.currentTimeMillis() - lastInterTime < 800) {
            Logger.log(Logger.TAG, StringCipher.decode("", ""))
            return
        }
        lastInterTime = System.currentTimeMillis()
        Logger.log(Logger.TAG, StringCipher.decode("", ""))
        ThinkingReporter.trackInterstitialEvent(
            AdErrorCode.EVENT_AD_START, 0f,
            0, StringCipher.decode("", ""), 2
        )
        val showCount =
            AdCounterStore.getInstance().prefs.getInt(StringCipher.decode("", ""), 0) + 1
        AdCounterStore.getInstance().saveInt(showCount, StringCipher.decode("", ""))

        if (started) {
            if (AdConfigLoader.getListA() == null) {
                val readConfigAsset = AdConfigLoader.readConfigAsset()
                AdConfigLoader.loadListA(readConfigAsset)
            }
            val list = AdConfigLoader.getListA()
            if (list != null && list.size >= 4) {
                val adSwitch = list[0].toInt()
                val start = list[1].toInt()
                val interval = list[2].toInt()
                val max = list[3].toInt()
                if (adSwitch == 0) {
                    val msg = StringCipher.decode("", "")
                    commercialCallBack?.onInterstitialShowFail(msg)
                    ThinkingReporter.trackInterstitialEvent(
                        AdErrorCode.EVENT_AD_FAIL, 0f, 999999,
                        StringCipher.decode("", ""), 2
                    )
                    Logger.log(Logger.TAG, msg)
                    return
                }

                if (start != 0 && showCount < start) {
                    //达不到次数指定的次数，不展示
                    val msg =
                        StringCipher.decode("", "") +
                            showCount + StringCipher.decode("", "") + start
                    commercialCallBack?.onInterstitialShowFail(msg)
                    ThinkingReporter.trackInterstitialEvent(
                        AdErrorCode.EVENT_AD_FAIL, 0f, 999999,
                        StringCipher.decode("", ""), 2
                    )
                    Logger.log(Logger.TAG, msg)
                    return
                }
                if (interval != 0) {
                    val remainder = (showCount - start) % interval
                    if (remainder != 0) {
                        //周期性触发
                        val msg =
                            StringCipher.decode("", "") +
                                remainder + StringCipher.decode("", "") + interval
                        commercialCallBack?.onInterstitialShowFail(msg)
                        ThinkingReporter.trackInterstitialEvent(
                            AdErrorCode.EVENT_AD_FAIL, 0f, 999999,
                            StringCipher.decode("", ""), 2
                        )
                        Logger.log(Logger.TAG, msg)
                        return
                    }
                }
                if (max != 0) {
                    val totalShowCount =
                        AdCounterStore.getInstance().prefs.getInt(AdCounterStore.AD_TYPE_INTERS, 0)
                    if (totalShowCount >= max) {
                        //超过最大限制
                        val msg =
                            StringCipher.decode("", "")
                        commercialCallBack?.onInterstitialShowFail(msg)
                        ThinkingReporter.trackInterstitialEvent(
                            AdErrorCode.EVENT_AD_FAIL, 0f, 999999,
                            StringCipher.decode("", ""), 2
                        )
                        Logger.log(Logger.TAG, msg)
                        return
                    }
                }
                scheduleShowDialog()
                MainThread.post { startInterstitial() }
            } else {
                val msg = StringCipher.decode("", "")
                commercialCallBack?.onInterstitialShowFail(msg)
                ThinkingReporter.trackInterstitialEvent(
                    AdErrorCode.EVENT_AD_FAIL, 0f, 999999,
                    msg, 2
                )
                Logger.log(Logger.TAG, msg)
            }
        } else {
            val msg = StringCipher.decode("", "")
            commercialCallBack?.onInterstitialShowFail(msg)
            ThinkingReporter.trackInterstitialEvent(
                AdErrorCode.EVENT_AD_FAIL, 0f, 999999,
                msg, 2
            )
            Logger.log(Logger.TAG, msg)
        }
    }

    fun showRewardVideo() {
        if (System.currentTimeMillis() - lastRewardTime < 800) {
            Logger.log(Logger.TAG, StringCipher.decode("", ""))
            return
        }
        lastRewardTime = System.currentTimeMillis()
        Logger.log(Logger.TAG, StringCipher.decode("", ""))
        ThinkingReporter.trackRewardVideoEvent(
            AdErrorCode.EVENT_AD_START, 0f,
            0, StringCipher.decode("", ""), 1
        )
        if (started) {
            scheduleShowDialog()
            MainThread.post { startRewardVideo() }
        } else {
            val msg =
                StringCipher.decode("", "")
            commercialCallBack?.onRewardVideoShowFail(msg)
            ThinkingReporter.trackRewardVideoEvent(
                AdErrorCode.EVENT_AD_FAIL, 0f, 999999,
                msg, 1
            )
            Logger.log(Logger.TAG, msg)
        }
    }

    fun showLoadingDialog() {
        try {
            activity.get()?.run {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(this)
                }
                loadingDialog?.run {
                    if (!this.isShowing) {
                        this.show()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun scheduleShowDialog() {
        MainThread.post { showLoadingDialog(); }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.run {
            this.dismiss()
        }
    }

    @JvmStatic fun scheduleDismissDialog() {
        MainThread.post { dismissLoadingDialog(); }
    }

    fun showMediationDebugger() {
        AppLovinSdk.getInstance(app).showMediationDebugger()
    }

    fun showBanner(location: Int) {
        Logger.log(Logger.TAG, StringCipher.decode("", ""))
        if (started) {//已经启动
            MainThread.post { startBanner(location) }
        }
    }

    fun showCardAd(adSize: WCardAdSize,left:Int, top:Int, right:Int, bottom:Int, rotation:Float) {
        if (System.currentTimeMillis() - lastCardTime < 800) {
            Logger.log(StringCipher.decode("", ""))
            return
        }
        lastCardTime = System.currentTimeMillis()
        Logger.log(StringCipher.decode("", ""))
        ThinkingReporter.trackEmptyEvent()
        val requestCount =
            AdCounterStore.getInstance().getInt(StringCipher.decode("", "")) + 1
        Logger.log(StringCipher.decode("", "") + requestCount)
        AdCounterStore.getInstance().saveInt(requestCount, StringCipher.decode("", ""))
        if (started) {
            val list = AdConfigLoader.getListE()
            if (list != null && list.size >= 4) {
                Logger.log(StringCipher.decode("", "") + list)
                val cardSwitch = list[0].toInt()
                val cardStart = list[1].toInt()
                val cardInterval = list[2].toInt()
                val cardMax = list[3].toInt()
                if (cardSwitch == 0) {
                    val msg = StringCipher.decode("", "")
                    Logger.log(msg)
                    ThinkingReporter.trackLimitEvent(StringCipher.decode("", ""))
                    commercialCallBack?.onCardAdShowFail(msg)
                    return
                }

                if (cardStart != 0 && requestCount < cardStart + 1) {
                    //达不到次数指定的次数，不展示
                    val msg =
                        StringCipher.decode("", "") +
                            cardStart + StringCipher.decode("", "") + requestCount
                    Logger.log(msg)
                    ThinkingReporter.trackLimitEvent(StringCipher.decode("", ""))
                    commercialCallBack?.onCardAdShowFail(msg)
                    return
                }

                if (cardInterval != 0) {
                    val remainder = (requestCount - cardStart - 1) % (cardInterval + 1)
                    if (remainder != 0) {
                        //周期性触发
                        val msg =
                            StringCipher.decode("", "") +
                                cardInterval + StringCipher.decode("", "") + remainder
                        Logger.log(msg)
                        ThinkingReporter.trackLimitEvent(StringCipher.decode("", ""))
                        commercialCallBack?.onCardAdShowFail(msg)
                        return
                    }
                }
                if (cardMax != 0) {
                    val totalShowCount = AdCounterStore.getInstance()
                        .getInt(AdCounterStore.cardKey)
                    if (totalShowCount >= cardMax) {
                        //超过最大限制
                        val msg =
                            StringCipher.decode("", "") +
                                cardMax + StringCipher.decode("", "") + totalShowCount
                        Logger.log(msg)
                        ThinkingReporter.trackLimitEvent(StringCipher.decode("", ""))
                        commercialCallBack?.onCardAdShowFail(msg)
                        return
                    }
                }
                Logger.log(StringCipher.decode("", ""))
                MainThread.post { configureCardAd(adSize,left,top,right,bottom,rotation) }
            } else {
                val msg = StringCipher.decode("", "")
                Logger.log(msg)
                commercialCallBack?.onCardAdShowFail(msg)
            }
        } else {
            val msg = StringCipher.decode("", "")
            commercialCallBack?.onCardAdShowFail(msg)
            Logger.log(msg)
        }
    }

    fun configureCardAd(adSize: WCardAdSize,left:Int, top:Int, right:Int, bottom:Int, rotation:Float){
        SponsorCard.setAdSize(adSize)
        SponsorCard.setMarginLeft(left)
        SponsorCard.setMarginTop(top)
        SponsorCard.setMarginRight(right)
        SponsorCard.setMarginBottom(bottom)
        SponsorCard.setRotation(rotation)
        AdManager.showCardAd()
    }

    fun share(title: String,shareLink: String,method: ShareMethod) {
        if (!initialized) {
            Logger.log(StringCipher.decode("", ""))
            return
        }
        activity.get()?.let {
            ShareHelper.share(it, title,shareLink, method)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookLogin.getCallbackManager()?.onActivityResult(requestCode,resultCode,data)
        ShareHelper.onActivityResult(requestCode,resultCode,data)
    }

    fun startBanner(location: Int) {
        AdManager.showBanner(location)
        ThinkingReporter.trackLimitEvent(AdErrorCode.EVENT_AD_LOAD.name)
    }

    fun startInterstitial() {
        AdManager.showInterstitial()
    }

    fun onAppLaunched() {
        AdCounterStore.getInstance().saveInt(0, StringCipher.decode("", ""))
        AdCounterStore.getInstance().saveInt(0, AdCounterStore.AD_TYPE_INTERS)
        Logger.log(Logger.TAG, StringCipher.decode("", ""))
        AdConfigLoader.fetchRemoteConfig()
    }

    fun init(app: Application) {
        if (initialized) return
        ThinkingReporter.setStartTime(System.currentTimeMillis())
        AdSdkManager.initialized = true
        AdSdkManager.app = app
        AdIdStore.fetchAdId(AdSdkManager.app)
        loadConfig()
        if (sdkConfig == null) {
            Logger.log(StringCipher.decode("", ""))
            return
        }

        NetworkMonitor.register()

        MainThread.post { initThinkingData(app) }
        MainThread.runOnMain { onAppLaunched() }
    }

    class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }
    }

    fun onActivityPause(a: Activity){
        IronSource.onPause(a)
    }

    fun onActivityResume(a: Activity){
        IronSource.onResume(a)
    }

    fun requestReview(a: Activity){
        ReviewHelper.requestReview(a)
    }
}
