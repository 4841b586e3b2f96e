package ads;

import android.app.Application;

import com.example.ad_lib.sdk.WCommercialSDKCallBack;

import ad.core.AdCallback;
import ad.core.AdController;
import analytics.AdErrorCode;
import codec.StringDecoder;

public final class AdDelegate implements AdCallback {

    public final String adUnitId;

    public AdDelegate(String str) {
        this.adUnitId = str;
    }

    @Override
    public final void onAdRequested() {
        AdScheduler.request(adUnitId, adUnitId, AdErrorCode.REQUEST);
    }

    @Override
    public final void onAdLoadStarted(String str) {
        AdScheduler.request(str, adUnitId, AdErrorCode.LOAD_START);
    }

    @Override
    public final void onAdShown(String str) {
        Application application;
        if (str != null) {
            // str is the ad type; each type has its own show callback
            switch (str.hashCode()) {
                case -2130463047:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        application = AdSdkManager.app;
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            AdKeys adKeys = AdKeys.INSTANCE;
                            String unitId = this.adUnitId;
                            adKeys.getClass();
                            wCommercialSDKCallBack.onInterstitialShow(AdKeys.indexOf(unitId));
                        }
                        AdScheduler.request(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1999289321:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        AdScheduler.request(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        application = AdSdkManager.app;
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1880997073:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        application = AdSdkManager.app;
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            AdKeys adKeys = AdKeys.INSTANCE;
                            String unitId = this.adUnitId;
                            adKeys.getClass();
                            wCommercialSDKCallBack.onRewardVideoShow(AdKeys.indexOf(unitId));
                        }
                        AdScheduler.request(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        AdScheduler.request(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        application = AdSdkManager.app;
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        application = AdSdkManager.app;
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            wCommercialSDKCallBack.onBannerShow();
                        }
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onAdLoaded(AdController adController, Float f) {
        AdScheduler.request(adUnitId, adUnitId, AdErrorCode.BID_PRICE, f);
    }

    @Override
    public final void onAdLoadFailed(Integer num, String str, Float f) {
        AdScheduler.request(adUnitId, adUnitId, AdErrorCode.LOAD_FAIL, f, num, str);
        AdScheduler.request(adUnitId, adUnitId, AdErrorCode.LOAD_FAIL_DETAIL, f, num, str);
    }

    @Override
    public final void onAdShowFailed(Integer num, String str, String adType) {
        Application application;
        AdScheduler.request(adType, this.adUnitId, AdErrorCode.SHOW_FAIL, 0f, num, str);
        if (adType != null) {
            switch (adType.hashCode()) {
                case -2130463047:
                    if (adType.equals(StringDecoder.decode("", ""))) {
                        application = AdSdkManager.app;
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            AdKeys adKeys = AdKeys.INSTANCE;
                            String unitId = this.adUnitId;
                            adKeys.getClass();
                            wCommercialSDKCallBack.onInterstitialShowFail(str, AdKeys.indexOf(unitId));
                        }
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1999289321:
                    if (adType.equals(StringDecoder.decode("", ""))) {
                        application = AdSdkManager.app;
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1880997073:
                    if (adType.equals(StringDecoder.decode("", ""))) {
                        application = AdSdkManager.app;
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            AdKeys adKeys = AdKeys.INSTANCE;
                            String unitId = this.adUnitId;
                            adKeys.getClass();
                            wCommercialSDKCallBack.onRewardVideoShowFail(str, AdKeys.indexOf(unitId));
                        }
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    if (adType.equals(StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            wCommercialSDKCallBack.onBannerShowFail(str);
                        }
                        return;
                    }
                    return;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onAdClosed(boolean completed, String str) {
        Application application;
        AdScheduler.request(str, this.adUnitId, AdErrorCode.CLOSE);
        if (str != null) {
            boolean matches;
            switch (str.hashCode()) {
                case -2130463047:
                    matches = str.equals(StringDecoder.decode("", ""));
                    if (matches) {
                        application = AdSdkManager.app;
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            AdKeys adKeys = AdKeys.INSTANCE;
                            String unitId = this.adUnitId;
                            adKeys.getClass();
                            wCommercialSDKCallBack.onInterstitialClose(AdKeys.indexOf(unitId));
                        }
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1999289321:
                    matches = str.equals(StringDecoder.decode("", ""));
                    return;
                case -1880997073:
                    matches = str.equals(StringDecoder.decode("", ""));
                    if (matches) {
                        if (completed) {
                            WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                            if (wCommercialSDKCallBack != null) {
                                AdKeys adKeys = AdKeys.INSTANCE;
                                String unitId = this.adUnitId;
                                adKeys.getClass();
                                wCommercialSDKCallBack.onRewardVideoFinish(AdKeys.indexOf(unitId));
                            }
                        } else {
                            WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                            if (wCommercialSDKCallBack != null) {
                                AdKeys adKeys = AdKeys.INSTANCE;
                                String unitId = this.adUnitId;
                                adKeys.getClass();
                                wCommercialSDKCallBack.onRewardVideoClose(AdKeys.indexOf(unitId));
                            }
                        }
                        application = AdSdkManager.app;
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    matches = str.equals(StringDecoder.decode("", ""));
                    return;
                case 1951953708:
                    matches = str.equals(StringDecoder.decode("", ""));
                    return;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onAdClicked(String str) {
        AdScheduler.request(str, this.adUnitId, AdErrorCode.CLICK);
    }
}
