package testutil

import ads.AdSdkManager
import analytics.AdCounterStore
import android.app.Activity
import android.app.Application
import android.os.Looper
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.AjConfig
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProduceBean
import com.example.ad_lib.sdk.bean.RequestConfig
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Tests begin behind the start-up check: the config asset's name is hidden, so a test hands
 * AdSdkManager the config that the asset would have given (its private field, by reflection).
 */
object TestSdk {
    /**
     * With licenseKey left null, no purchase can pass verification; RemoveAdTest depends on this.
     */
    fun config(licenseKey: String? = null) = SDKConfig(
        "app-key", RequestConfig("example_app"), AjConfig("adjust-token", mutableListOf<Long>(1, 2, 3, 4, 5)),
        ThinkingConfig("td-app-id", "https://td.invalid"),
        GpConfig(
            true, licenseKey, listOf(ProduceBean("coins", "0.99")), listOf(ProduceBean("no_ads", "2.99")),
            listOf(ProduceBean("vip", "4.99")), "adjust-purchase"
        ),
        null
    )

    fun handConfig(config: SDKConfig = config()) {
        // Sets a private field by reflection, so renaming sdkConfig breaks this at run time.
        AdSdkManager::class.java.getDeclaredField("sdkConfig").apply { isAccessible = true }.set(AdSdkManager, config)
    }

    /**
     * Starts the SDK as a game does, behind the start-up check. `init` ends where the network
     * monitor asks for a hidden system service, the first remote config fetch where OkHttp refuses
     * the hidden URL, and the posted startAds at the house-ad config's hidden URL; the steps behind
     * them are run after them. The first init's ad-id fetch stores the id from an IO thread under a
     * hidden key, so the start waits for it.
     */
    fun start(app: Application, activity: Activity?, callback: WCommercialSDKCallBack?, config: SDKConfig = config()) {
        handConfig(config)
        // isInitialized outlives a single test, so init runs at most once per process.
        if (!AdSdkManager.isInitialized) {
            runCatching { WCommercialSDK.init(app) }
            val prefs = AdCounterStore.getInstance().prefs
            // Waits up to 500 × 10 ms = 5 s for any String in the counter prefs, the sign that the
            // ad id was stored. It carries on silently if none appears.
            repeat(500) { if (prefs.all.values.none { it is String }) Thread.sleep(10) }
        }
        AdSdkManager.initThinkingData(app)
        runCatching { AdSdkManager.onAppLaunched() }
        if (activity != null && callback != null) WCommercialSDK.registerSDKCallBack(activity, callback)
        // An idle stops at the first posted task that throws; the second idle runs the tasks
        // queued behind it.
        repeat(2) { runCatching { idle() } }
    }

    fun idle(seconds: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        // With seconds > 0 the clock moves on, so delayed tasks due within that time also run;
        // otherwise only tasks due now run.
        if (seconds > 0) looper.idleFor(Duration.ofSeconds(seconds)) else looper.idle()
    }
}

/** A game's callback that records each call it gets, as "name(arg, arg)". */
class RecordingCallback {
    val calls = mutableListOf<String>()
    val proxy = Proxy.newProxyInstance(
        WCommercialSDKCallBack::class.java.classLoader, arrayOf(WCommercialSDKCallBack::class.java)
    ) { _, method, args ->
        if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: arrayOf()))
        calls.add("${method.name}(${args?.joinToString() ?: ""})")
        // Every recorded call returns null, so a callback method with a primitive return type
        // would throw.
        null
    } as WCommercialSDKCallBack

    /**
     * Method names only, in call order.
     */
    fun names() = calls.map { it.substringBefore('(') }
}
