package com.example.ad_lib.sdk

import ads.AdSdkManager
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestSdk

/** The fool-proof check in force (own JVM: init may run once). */
@RunWith(RobolectricTestRunner::class)
class StartUpCheckTest {

    @Test
    fun initRefusesAConfigThatDoesNotNameThisAppAndPurchasesCheckAgain() {
        val app = RuntimeEnvironment.getApplication()
        // Before init the ad id is the empty string.
        assertEquals("", WCommercialSDK.getGaId()) // before init
        // the config asset (name hidden) gives no config, so no fool entry is this app's package
        val refused = assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.init(app) }
        // The top frame must be loadConfig: init is refused there, before any later step runs.
        assertEquals("ads.AdSdkManager.loadConfig", refused.stackTrace[0].run { "$className.$methodName" })
        // behind the check, with billing started, a purchase asks FoolTools again and is refused
        TestSdk.handConfig()
        AdSdkManager.initThinkingData(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Subscribing runs the check again and throws the same exception.
        assertThrows(IllegalArgumentException::class.java) { WCommercialSDK.subscribe(activity, "vip") }
    }
}
