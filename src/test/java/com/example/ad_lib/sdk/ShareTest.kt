package com.example.ad_lib.sdk

import android.app.Activity
import android.content.Intent
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.share.widget.ShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.RecordingCallback
import testutil.TestSdk

/** Share (the started activity is the SDK's for the whole JVM, so all cases run in one test). */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    /** The one extra a share intent carries (its key is hidden): "title\nurl". */
    private fun text(intent: Intent) = intent.extras!!.let { it.getString(it.keySet().single()) }

    @Test
    fun shareMessage_systemAppAndFacebook() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cb = RecordingCallback()
        TestSdk.start(RuntimeEnvironment.getApplication(), activity, cb.proxy)
        // Drops the start-up callbacks so only share results are counted.
        cb.calls.clear()
        val started = shadowOf(activity)

        // system: the text intent itself, for result 999999 (action and type hidden)
        WCommercialSDK.shareMessage("Play", "https://g.example/1", ShareMethod.Type_System)
        // nextStartedActivityForResult takes the next queued start, so each block checks only its
        // own share.
        started.nextStartedActivityForResult.let {
            assertEquals(999999, it.requestCode)
            // With no package set, the system picks the app.
            assertNull(it.intent.`package`)
            assertEquals("Play\nhttps://g.example/1", text(it.intent))
        }
        // an app method: its (hidden) package is not installed, so the chooser around the same text
        WCommercialSDK.shareMessage("Play", "https://g.example/1", ShareMethod.Type_WhatsApp)
        started.nextStartedActivityForResult.let {
            assertEquals(999999, it.requestCode)
            assertEquals(Intent.ACTION_CHOOSER, it.intent.action)
            assertEquals("Play\nhttps://g.example/1", text(it.intent.getParcelableExtra(Intent.EXTRA_INTENT)!!))
        }
        // Facebook: the share dialog's success and cancel reach the game; an error falls back to system share
        WCommercialSDK.shareMessage("Play", "https://g.example/1", ShareMethod.Type_FaceBook); TestSdk.idle()
        ShareDialog.setNextShareCancelled()
        WCommercialSDK.shareMessage("Play", "https://g.example/1", ShareMethod.Type_FaceBook); TestSdk.idle()
        assertEquals(listOf("onShareCallBack(true, null)", "onShareCallBack(false, null)"), cb.calls)
        // Facebook success and cancel start no activity.
        assertNull(started.nextStartedActivityForResult)
        ShareDialog.setNextShareError("no Facebook app")
        WCommercialSDK.shareMessage("Play", "https://g.example/1", ShareMethod.Type_FaceBook); TestSdk.idle()
        // A Facebook error reaches the game with no callback; the calls stay at two, and the
        // fallback is the system share intent.
        assertEquals(2, cb.calls.size)
        assertEquals("Play\nhttps://g.example/1", text(started.nextStartedActivityForResult.intent))
    }
}
