// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** A loaded native ad: its assets, its paid-event listener, and the AdListener that hears its impression and clicks. */
public class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private AdListener adListener;
    private boolean impressionRecorded;

    public NativeAd(String headline, String body, String callToAction, Image icon, MediaContent mediaContent,
                    ResponseInfo responseInfo) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContent = mediaContent;
        this.responseInfo = responseInfo;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /**
     * Only drops the listeners; the library also frees the ad, which must not be used afterwards.
     */
    public void destroy() {
        onPaidEventListener = null;
        adListener = null;
    }

    /** Stand-in wiring: the AdLoader hands the ad the listener that hears its impression and clicks. */
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Test hook: the ad earns [adValue]; its paid-event listener hears it. */
    public void firePaidEvent(AdValue adValue) {
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(adValue);
    }

    void reportImpression() {
        if (impressionRecorded || adListener == null) return;
        impressionRecorded = true;
        adListener.onAdImpression();
    }

    void reportClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    /** Called with each native ad an AdLoader loads. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An image asset of a native ad. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
