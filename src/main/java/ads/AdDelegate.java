package ads;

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
        AdScheduler.trackEvent(adUnitId, adUnitId, AdErrorCode.REQUEST);
    }

    @Override
    public final void onAdLoadStarted(String str) {
        AdScheduler.trackEvent(str, adUnitId, AdErrorCode.LOAD_START);
    }

    @Override
    public final void onAdShown(String str) {
        if (str != null) {
            // str is the ad type; each type has its own show callback
            switch (str.hashCode()) {
                case -2130463047:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            wCommercialSDKCallBack.onInterstitialShow(AdKeys.indexOf(adUnitId));
                        }
                        AdScheduler.trackEvent(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1999289321:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        AdScheduler.trackEvent(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1880997073:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            wCommercialSDKCallBack.onRewardVideoShow(AdKeys.indexOf(adUnitId));
                        }
                        AdScheduler.trackEvent(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        AdScheduler.trackEvent(str, this.adUnitId, AdErrorCode.SHOW_SUCCESS);
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    if (str.equals(StringDecoder.decode("", ""))) {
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
        AdScheduler.trackEvent(adUnitId, adUnitId, AdErrorCode.BID_PRICE, f);
    }

    @Override
    public final void onAdLoadFailed(Integer num, String str, Float f) {
        AdScheduler.trackEvent(adUnitId, adUnitId, AdErrorCode.LOAD_FAIL, f, num, str);
        AdScheduler.trackEvent(adUnitId, adUnitId, AdErrorCode.LOAD_FAIL_DETAIL, f, num, str);
    }

    @Override
    public final void onAdShowFailed(Integer num, String str, String adType) {
        AdScheduler.trackEvent(adType, this.adUnitId, AdErrorCode.SHOW_FAIL, 0f, num, str);
        if (adType != null) {
            switch (adType.hashCode()) {
                case -2130463047:
                    if (adType.equals(StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            wCommercialSDKCallBack.onInterstitialShowFail(str, AdKeys.indexOf(adUnitId));
                        }
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1999289321:
                    if (adType.equals(StringDecoder.decode("", ""))) {
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1880997073:
                    if (adType.equals(StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            wCommercialSDKCallBack.onRewardVideoShowFail(str, AdKeys.indexOf(adUnitId));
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
        AdScheduler.trackEvent(str, this.adUnitId, AdErrorCode.CLOSE);
        if (str != null) {
            switch (str.hashCode()) {
                case -2130463047:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                        if (wCommercialSDKCallBack != null) {
                            wCommercialSDKCallBack.onInterstitialClose(AdKeys.indexOf(adUnitId));
                        }
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1999289321:
                    return;
                case -1880997073:
                    if (str.equals(StringDecoder.decode("", ""))) {
                        if (completed) {
                            WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                            if (wCommercialSDKCallBack != null) {
                                wCommercialSDKCallBack.onRewardVideoFinish(AdKeys.indexOf(adUnitId));
                            }
                        } else {
                            WCommercialSDKCallBack wCommercialSDKCallBack = AdSdkManager.getCommercialCallBack();
                            if (wCommercialSDKCallBack != null) {
                                wCommercialSDKCallBack.onRewardVideoClose(AdKeys.indexOf(adUnitId));
                            }
                        }
                        AdSdkManager.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    return;
                case 1951953708:
                    return;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onAdClicked(String str) {
        AdScheduler.trackEvent(str, this.adUnitId, AdErrorCode.CLICK);
    }
}
