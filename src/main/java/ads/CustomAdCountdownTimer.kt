package ads

import android.os.CountDownTimer
import android.view.View
import com.example.ad_lib.ad.WCustomAdActivity

// CountDownTimer para manejar el conteo regresivo
class CustomAdCountdownTimer(
    private val activity: WCustomAdActivity,
    durationMs: Long
) : CountDownTimer(durationMs, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // The timer may outlive the activity; its views are touched only while it is not
        // destroyed.
        if (!activity.isDestroyed) {
            // Integer division rounds down: with 4999 ms left it shows "4s".
            val seconds = (millisUntilFinished / 1000).toInt()
            WCustomAdActivity.getCountdownText(activity).text = "${seconds}s"
        }
    }

    override fun onFinish() {
        if (!activity.isDestroyed) {
            WCustomAdActivity.getCountdownText(activity).visibility = View.INVISIBLE
            WCustomAdActivity.getCloseButton(activity).visibility = View.VISIBLE
        }
    }
}
