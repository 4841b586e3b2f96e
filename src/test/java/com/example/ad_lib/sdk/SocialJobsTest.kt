package com.example.ad_lib.sdk

import ads.AdSdkManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.applovin.sdk.AppLovinSdk
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.messaging.FirebaseMessaging
import facebook.FacebookLogin
import facebook.GraphCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testutil.RecordingCallback
import testutil.TestSdk

/** Facebook login, review, push, vibration, lifecycle and the mediation debugger of a started SDK. */
@RunWith(RobolectricTestRunner::class)
class SocialJobsTest {
    companion object {
        val cb = RecordingCallback() // the SDK keeps the callback of its first start in this JVM
    }

    private lateinit var activity: Activity

    @Before
    fun start() {
        // Every test starts the SDK again on a new activity. The callback from the first start
        // stays in use, so its calls are cleared.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestSdk.start(RuntimeEnvironment.getApplication(), activity, cb.proxy)
        cb.calls.clear()
    }

    @After
    fun resetHooks() {
        GraphRequest.responses.clear(); GraphRequest.errors.clear()
        FirebaseMessaging.failure = null
        ReviewManager.requestFailure = null; ReviewManager.launchFailure = null
        WCommercialSDK.setOpenLog(false)
    }

    /**
     * The token's user id 42 matches the "/42" avatar path used below.
     */
    private fun signInNext() = LoginManager.setNextLoginToken(AccessToken("tok", "app", "42"))

    @Test
    fun loginFB_cancelErrorThenGraphMeWithoutAPictureReachesTheGame() {
        // With no token or error queued, login ends as a cancel.
        WCommercialSDK.loginFB(); TestSdk.idle()
        LoginManager.setNextLoginError("denied"); WCommercialSDK.loginFB(); TestSdk.idle()
        assertEquals(listOf("onFbCancel()", "onFbError(denied)"), cb.calls)
        // signed in, but the "me" request fails: no JSON, the game hears the error
        signInNext(); WCommercialSDK.loginFB(); TestSdk.idle()
        assertEquals("onFbError(No answer for GET me)", cb.calls.last())
        // signed in with a "me" answer: its fields are read under hidden keys (""), so it holds no picture
        // object; the info goes on to the avatar request ("/" + id + hidden) and reaches the game
        GraphRequest.responses["me"] = JSONObject("""{"":"42"}""")
        GraphRequest.responses["/42"] = JSONObject("""{"":{"":"https://x/a.png"}}""")
        signInNext(); WCommercialSDK.loginFB(); TestSdk.idle()
        assertEquals(FaceBookInfo("42", "42", "https://x/a.png"), WCommercialSDK.getFaceBookInfo())
        assertEquals("onFbSuccess(${WCommercialSDK.getFaceBookInfo()})", cb.calls.last())
        // Four calls in all: cancel, error, the failed "me" error, then success.
        assertEquals(4, cb.calls.size)
    }

    @Test
    fun avatarRequest_behindTheHiddenKey_givesOneOnFbSuccessReadBackByGetFaceBookInfo() {
        // the avatar request as FacebookLogin.onUserInfoResponse builds it for id 42 ("/" + id + hidden)
        fun avatarRequest(info: FaceBookInfo) = GraphRequest(
            AccessToken.getCurrentAccessToken(), "/42", null, HttpMethod.GET,
            GraphCallback(FacebookLogin.FacebookInfoCallback(info))
        ).executeAsync()
        // Starts with an empty avatar, so a success must come from the avatar answer.
        val info = FaceBookInfo("42", "Ann", "")
        GraphRequest.responses["/42"] = JSONObject("""{"data":{"url":"https://x/a.png"}}""")
        avatarRequest(info); TestSdk.idle()
        assertEquals(listOf("onFbSuccess($info)"), cb.calls)
        assertEquals(info, WCommercialSDK.getFaceBookInfo())
        // the avatar request fails: the info without avatar all the same
        GraphRequest.errors["/42"] = "expired"
        val other = FaceBookInfo("42", "Bob", "")
        avatarRequest(other); TestSdk.idle()
        assertEquals("onFbSuccess($other)", cb.calls.last())
        assertEquals(other, WCommercialSDK.getFaceBookInfo())
    }

    @Test
    fun requestReview_launchesTheFlowOrReportsTheFailure() {
        // launchCount is kept for the whole JVM, so counts are compared from this start.
        val launched = ReviewManager.launchCount
        WCommercialSDK.requestReview(activity)
        assertEquals(launched + 1, ReviewManager.launchCount)
        assertTrue(cb.calls.isEmpty())
        ReviewManager.launchFailure = IllegalStateException("launch failed")
        // A launch failure still counts as a launch. Three requests give two launches, because a
        // failed request never reaches launch.
        WCommercialSDK.requestReview(activity)
        ReviewManager.requestFailure = IllegalStateException("no review info")
        WCommercialSDK.requestReview(activity)
        assertEquals(launched + 2, ReviewManager.launchCount)
        assertEquals(listOf("onReviewTriggerFail(launch failed)", "onReviewTriggerFail(no review info)"), cb.calls)
    }

    @Test
    fun requestFCMToken_reportsTheTokenOrTheFailure() {
        WCommercialSDK.requestFCMToken()
        // The token sits between "onFCMTokenCallBack(true, " and ", null)". It must be non-empty
        // and contain no comma, so the split is unambiguous.
        val token = cb.calls.single().removePrefix("onFCMTokenCallBack(true, ").removeSuffix(", null)")
        assertTrue(token.isNotEmpty() && !token.contains(','))
        FirebaseMessaging.failure = IllegalStateException("offline")
        WCommercialSDK.requestFCMToken()
        assertEquals("onFCMTokenCallBack(false, null, offline)", cb.calls.last())
    }

    @Test
    fun initFirebaseMessage_keepsTheIntentThenAsksForNotificationsAfter1_8s() {
        val intent = Intent("open")
        WCommercialSDK.initFirebaseMessage(activity, intent)
        assertSame(intent, AdSdkManager.pendingActionIntent)
        // One millisecond before the 1.8 s delay nothing has been asked. The next idle passes it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1799))
        assertNull(shadowOf(activity).lastRequestedPermission)
        TestSdk.idle(1)
        // API 35: the (hidden) notification permission is asked for with code 999; the token fetch has no callback
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(999, asked.requestCode)
        assertTrue(cb.calls.isEmpty())
        // a destroyed activity is not asked
        val gone = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
        // The looper is advanced past the delay, so a request would already have happened for the
        // destroyed activity.
        WCommercialSDK.initFirebaseMessage(gone, intent); TestSdk.idle(2)
        assertNull(shadowOf(gone).lastRequestedPermission)
        // the answer is only logged, and only for code 999
        WCommercialSDK.setOpenLog(true); ShadowLog.clear()
        WCommercialSDK.onRequestPermissionsResult(998, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(ShadowLog.getLogs().isEmpty())
        WCommercialSDK.onRequestPermissionsResult(999, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(1, ShadowLog.getLogs().size)
    }

    @Test
    fun vibrate_endsAtTheHiddenVibratorServiceName() {
        // VibrationUtils: getSystemService(hidden) is null and the cast to VibratorManager throws
        assertThrows(NullPointerException::class.java) { WCommercialSDK.vibrate(100) }
        assertThrows(NullPointerException::class.java) { WCommercialSDK.vibrate(longArrayOf(0, 100, 50, 100), -1) }
        assertThrows(NullPointerException::class.java) { WCommercialSDK.vibrateCancel() }
    }

    @Test
    fun lifecycle_handsResultsOn_onDestroyCancelsTheSplashTimerAndRefreshesPurchases() {
        WCommercialSDK.onPause(activity); WCommercialSDK.onResume(activity) // ironSource's stand-in records nothing
        // Result code 1 reaches no callback. The share code 999999 is reported as success even
        // with RESULT_CANCELED.
        WCommercialSDK.onActivityResult(1, Activity.RESULT_OK, null)
        WCommercialSDK.onActivityResult(999999, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("onShareCallBack(true, null)"), cb.calls)
        WCommercialSDK.onDestroy()
        TestSdk.idle(6) // past the 5 s splash timer started at launch (no attribution yet)
        Adjust.setAttributionForTest(AdjustAttribution()) // a late attribution still reaches the game
        // onDestroy fetches purchases of both kinds. With the splash timer cancelled, attribution
        // after the 5 s still calls back.
        assertEquals(listOf("onShareCallBack(true, null)", "onPurchasedProductsFetched(INAPP, [])", "onPurchasedProductsFetched(SUBS, [])",
            "onAdjustCallBack(true)"), cb.calls)
    }

    @Test
    fun showMediationDebugger_asksAppLovin() {
        val appLovin = AppLovinSdk.getInstance(activity)
        // The show count is read first, so only this call is counted.
        val shown = appLovin.mediationDebuggerShowCount
        WCommercialSDK.showMediationDebugger()
        assertEquals(shown + 1, appLovin.mediationDebuggerShowCount)
    }
}
