package analytics

import android.app.Activity

/**
 * 屏幕工具类
 */
internal object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int {
        return activity.windowManager.defaultDisplay.width
    }
}
