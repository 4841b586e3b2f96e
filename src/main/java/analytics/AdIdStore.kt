package analytics

import android.app.Application
import android.text.TextUtils
import codec.StringDecoder.decode
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 广告 ID 存储类
 */
internal object AdIdStore {
    /**
     * 获取广告 ID
     * @return 广告 ID
     */
    /**
     * 设置广告 ID
     * @param adId 广告 ID
     */
    @JvmStatic
    var adId: String? = null

    /**
     * 获取广告 ID
     * 如果 adId 为空，则从 SharedPreferences 中获取
     */
    @JvmStatic
    fun loadAdId(): String? {
        if (TextUtils.isEmpty(adId))
            adId = AdCounterStore.getInstance().prefs.getString(decode("", ""), null)
        return adId
    }

    /**
     * 获取广告 ID
     * @param application Application 上下文
     */
    @JvmStatic
    fun fetchAdId(application: Application) {
        // 在IO线程执行获取广告ID的操作
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            var adInfo: AdvertisingIdClient.Info? = null
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application)
            } catch (e: IOException) {
                Logger.log(decode("", ""))
            } catch (e: GooglePlayServicesNotAvailableException) {
                Logger.log(decode("", ""))
            } catch (e: Exception) {
                Logger.log(decode("", "") + e)
            }
            if (adInfo != null) {
                adId = adInfo.id
                Logger.log(decode("", "") + adId + decode("", ""))
                if (!TextUtils.isEmpty(adId))
                    AdCounterStore.getInstance().record(decode("", ""), adId)
                ThinkingReporter.loginWithCachedId()
            }
        }
    }
}
