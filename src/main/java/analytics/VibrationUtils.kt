package analytics

import android.app.Application
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import codec.StringDecoder.decode

/**
 * 按压震动工具类
 */
object VibrationUtils {
    /**
     * 短震 (点击)
     * @param context
     * @param milliseconds
     */
    @JvmStatic
    fun vibrate(context: Application, milliseconds: Long) {
        val vibrator: Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+
            val vibratorManager =
                context.getSystemService(decode("", "")) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            // Android 12 以下
            vibrator = context.getSystemService(decode("", "")) as Vibrator
        }
        vibrator.vibrate(milliseconds)
    }

    /**
     * 长按模式震动
     * @param context
     * @param pattern
     * @param repeat
     */
    @JvmStatic
    fun vibratePattern(context: Application, pattern: LongArray, repeat: Int) {
        val vibrator: Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(decode("", "")) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            vibrator = context.getSystemService(decode("", "")) as Vibrator
        }
        vibrator.vibrate(pattern, repeat)
    }

    /**
     * 主动停止震动
     * @param context
     */
    @JvmStatic
    fun cancelVibration(context: Application) {
        val vibrator: Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(decode("", "")) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            vibrator = context.getSystemService(decode("", "")) as Vibrator
        }
        try {
            vibrator.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
