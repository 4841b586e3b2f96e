package analytics

import android.util.Log
import ads.AdSdkManager
import ads.config.AdConfigLoader
import codec.StringDecoder.decode

/**
 * 日志工具类
 */
internal object Logger {
    @JvmField
    val TAG = decode("", "")

    /**
     * 输出日志
     * @param message 日志内容
     */
    @JvmStatic
    fun log(message: String?) {
        log(TAG, message)
    }

    /**
     * 输出带标签的日志
     * @param TAG     日志标签
     * @param message 日志内容
     */
    @JvmStatic
    fun log(TAG: String, message: String?) {
        // 仅在调试模式或配置模式为 1 时输出
        if (AdSdkManager.debug || AdConfigLoader.getSplashMode() == 1) {
            message?.let { Log.d(TAG ?: this.TAG, it, null) }
        }
    }
}
