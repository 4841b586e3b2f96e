package com.example.ad_lib.sdk

import android.app.Activity
import com.example.ad_lib.sdk.enums.ShareMethod
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Before init the social calls only log (this JVM never starts the SDK). */
@RunWith(RobolectricTestRunner::class)
class SocialNotStartedTest {
    @Test
    fun beforeInit_shareLoginAndVibrationOnlyLog() {
        // The SDK is never started here. Each call must return without throwing and start nothing.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.shareMessage("Play", "https://g.example/1", ShareMethod.Type_System)
        WCommercialSDK.loginFB()
        // past the guard these would reach the unset AdSdkManager.app and throw
        WCommercialSDK.vibrate(100)
        WCommercialSDK.vibrate(longArrayOf(0, 100), -1)
        WCommercialSDK.vibrateCancel()
        // The share before init started no activity.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
