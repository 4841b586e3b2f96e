package ads

import android.os.CountDownTimer
import android.view.View
import com.example.ad_lib.ad.NativeAdHostActivity

/**
 * Countdown for a [NativeAdHostActivity]: shows the remaining seconds each tick and,
 * when it ends, hides the countdown and shows the close button.
 */
internal class AdCountdownTimer(val activity: NativeAdHostActivity, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        if (!activity.isDestroyed) {
            activity.getCountdownView().visibility = View.INVISIBLE
            activity.getCloseView().visibility = View.VISIBLE
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        if (!activity.isDestroyed) {
            val seconds = (millisUntilFinished / 1000L).toInt()
            activity.getCountdownView().text = "${seconds}s"
        }
    }
}
