/*
 * Drives the SDK from a bare Activity: onCreate runs a fixed sequence of SDK calls, with
 * initialization and callback registration first, and sends each call through step(). A dynamic
 * proxy implements the callback interface, so any method the SDK calls back on it is printed with
 * its arguments.
 */
package example

import android.app.Activity
import android.os.Bundle
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.example.ad_lib.sdk.enums.ShareMethod
import java.lang.reflect.Proxy

/** The host game's part: starts the SDK, listens to it, and makes a few calls as a game would. */
class ExampleActivity : Activity() {

    /** Prints every call the SDK makes back to the game. */
    private val callback = Proxy.newProxyInstance(
        WCommercialSDKCallBack::class.java.classLoader, arrayOf(WCommercialSDKCallBack::class.java)
    ) { _, method, args ->
        println("callback ${method.name}(${args?.joinToString() ?: ""})")
        // Every intercepted callback method gets null back, so the proxy records the calls but
        // gives no result.
        null
    } as WCommercialSDKCallBack

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        step("init") { WCommercialSDK.init(application) }
        step("registerSDKCallBack") { WCommercialSDK.registerSDKCallBack(this, callback) }
        step("setOpenLog(true)") { WCommercialSDK.setOpenLog(true) }
        step("showRewardAd") { WCommercialSDK.showRewardAd() }
        step("showInterAd") { WCommercialSDK.showInterAd() }
        step("showBannerAd") { WCommercialSDK.showBannerAd() }
        step("showCardAd") { WCommercialSDK.showCardAd(WCardAdSize.SIZE640X360, 0, 0, 0, 0, 0f) }
        step("purchase") { WCommercialSDK.purchase(this, "example_product") }
        step("isRemoveAd") { WCommercialSDK.isRemoveAd() }
        step("shareMessage") { WCommercialSDK.shareMessage("Example", "https://example.com", ShareMethod.Type_System) }
        step("getGaId") { WCommercialSDK.getGaId() }
        step("getUserPropertyCampaign") { WCommercialSDK.getUserPropertyCampaign() }
    }

    /**
     * Prints the call's return value or the throwable it raised, so one failing call does not stop
     * the later steps. A call returning Unit prints kotlin.Unit, and a null result prints null.
     */
    private fun step(name: String, call: () -> Any?) {
        try {
            println("example: $name -> ${call()}")
        } catch (e: Throwable) {
            println("example: $name threw $e")
        }
    }
}
