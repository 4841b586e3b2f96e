package ad.core

import ad.custom.CustomAdShower
import ads.AdKeys
import app.ad.init.AdsManager
import app.ads.ironsource.IronSourceAds
import com.example.ad_lib.sdk.bean.AdConfigBean

/** The table of which provider serves each ad type and which of its slots creates the type's controller. */
class AdTypeResolver {

    /**
     * The insertion order is kept, so AdManager.init starts the providers in this order.
     */
    fun providers(): Map<String, AdProvider> = linkedMapOf(
        IRON_SOURCE to IronSourceAds.instance,
        CUSTOM to CustomAdShower,
        ADMOB to AdsManager,
    )

    fun configs(): List<AdConfigBean> = listOf(
        config(AdKeys.keyOne, IRON_SOURCE),
        config(AdKeys.keyTwo, IRON_SOURCE),
        config(AdKeys.keyThree, IRON_SOURCE),
        config(AdKeys.keyFour, CUSTOM),
        config(AdKeys.keyFive, ADMOB),
    )

    // The type of each key is a reading of the code, not a fact: WCommercialSDKCallBack's actualAdType
    // defaults (1 reward, 2 interstitial) and IronSourceAds.getAdType; 3 banner, 4 custom, 5 native follow.
    fun createController(provider: AdProvider, type: String): AdController? = when (AdKeys.indexOf(type)) {
        // Any key outside indexes 1 to 5 falls to null, so no controller is created.
        1 -> provider.createRewardedVideoController()
        2 -> provider.createInterstitialController()
        3 -> provider.createBannerController()
        4 -> provider.createCustomAdController()
        5 -> provider.createNativeController()
        else -> null
    }

    /**
     * The business must equal a key of providers(), or AdLoadController finds no provider and
     * loads nothing.
     */
    private fun config(type: String, business: String) = AdConfigBean(type, type, business, type)

    companion object {
        private const val IRON_SOURCE = "IronSourceAds"
        private const val CUSTOM = "CustomAdShower"
        private const val ADMOB = "AdsManager"
    }
}
