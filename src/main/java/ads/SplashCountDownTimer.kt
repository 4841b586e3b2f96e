package ads

import android.os.CountDownTimer

/** Fallback for a late Adjust attribution: when it runs out, the splash is marked as timed out. */
class SplashCountDownTimer : CountDownTimer(DURATION, DURATION) {

    /**
     * The interval equals the duration, so only onFinish, after 5 s, does anything.
     */
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        AdSdkManager.onSplashTimeout()
    }

    companion object {
        private const val DURATION = 5000L
    }
}
