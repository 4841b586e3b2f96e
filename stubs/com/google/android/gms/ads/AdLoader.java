// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Loads native ads: on the main looper, hands the ad to the native-ad listener, then reports onAdLoaded. */
public class AdLoader {

    /** Test hook: the ad the next load delivers (used once); otherwise an ad without assets. */
    public static NativeAd nextNativeAd;

    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener, AdListener adListener) {
        this.onNativeAdLoadedListener = onNativeAdLoadedListener;
        this.adListener = adListener;
    }

    /**
     * Never fails, unlike the library, which can report onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        NativeAd ad = nextNativeAd != null ? nextNativeAd : new NativeAd(null, null, null, null, null, new ResponseInfo(null));
        nextNativeAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            ad.setAdListener(adListener);
            if (onNativeAdLoadedListener != null) onNativeAdLoadedListener.onNativeAdLoaded(ad);
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** Builds an AdLoader for one ad unit. */
    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.onNativeAdLoadedListener = listener;
            return this;
        }

        /**
         * Dropped here; the library applies these options to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onNativeAdLoadedListener, adListener);
        }
    }
}
