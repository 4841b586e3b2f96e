package ad.custom

import ads.AdSdkManager
import ads.config.AdConfigLoader
import ad.core.AdCallback
import ad.core.AdController
import analytics.Logger
import codec.StringDecoder as StringCodec
import com.example.ad_lib.ad.WCustomAdActivity
import com.example.ad_lib.sdk.bean.CustomAdConfig
import net.NetworkMonitor
import java.util.Random

/**
 * 加权随机自定义广告
 */
class WeightedCustomAd : AdController() {

    var selectedAd: CustomAdConfig? = null

    override fun loadAd(adId: String, callback: AdCallback?) {
        this.scene = adId
        this.callback = callback
        this.startTime = System.currentTimeMillis()
        callback?.onAdLoadStarted(adId)

        val adList = CustomConfigLoader.getCustomAdList() ?: emptyList()
        val promotionsList = AdConfigLoader.getPromotions() ?: emptyList()

        if (adList.isEmpty()) {
            callback?.onAdLoadFailed(999999, StringCodec.decode("", ""), AdController.toSeconds(System.currentTimeMillis() - startTime))
            return
        }

        // 应用推广权重并构建 [minRam, maxRam) 区间
        var weightSum = 0.0
        val weighted = mutableListOf<CustomAdConfig>()

        for (config in adList) {
            if (promotionsList.isEmpty()) {
                config.minRam = weightSum
                weightSum += config.weight
                config.maxRam = weightSum
                weighted.add(config)
            } else {
                for (p in promotionsList) {
                    if (p.packName == config.packName) {
                        config.weight = p.weight
                        config.minRam = weightSum
                        weightSum += config.weight
                        config.maxRam = weightSum
                        weighted.add(config)
                    }
                }
            }
        }

        // 无匹配推广时使用原始列表
        if (weighted.isEmpty()) {
            weighted.addAll(adList)
            for (item in weighted) {
                item.minRam = weightSum
                weightSum += item.weight
                item.maxRam = weightSum
            }
        }

        var total = 0.0
        for (item in weighted) {
            total += item.weight
        }

        Logger.log(StringCodec.decode("", "") + total)
        if (total < 1) {
            callback?.onAdLoadFailed(999999, "ad weights add up to less than one", AdController.toSeconds(System.currentTimeMillis() - startTime))
            return
        }

        val randomValue = Random().nextInt(total.toInt())
        Logger.log(StringCodec.decode("", "") + randomValue)

        for (item in weighted) {
            val dv = randomValue.toDouble()
            if (dv >= item.minRam && dv < item.maxRam) {
                selectedAd = item
                Logger.log(StringCodec.decode("", "") + selectedAd)
                callback?.onAdLoaded(this@WeightedCustomAd, AdController.toSeconds(System.currentTimeMillis() - startTime))
                break
            }
        }
    }

    override fun requestLoad() {
        loadAd(scene, callback)
    }

    override fun show(triggerScene: String) {
        if (!NetworkMonitor.connected) {
            requestLoad()
            return
        }
        val activity = AdSdkManager.activity.get()
        if (activity != null && isReady()) {
            WCustomAdActivity.CustomAdLauncher.start(activity, triggerScene, this, selectedAd!!)
        } else {
            callback?.onAdShowFailed(999999, StringCodec.decode("", ""), triggerScene)
        }
    }

    override fun isReady(): Boolean = selectedAd != null
}
