// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * An app-open ad: load() delivers one on the main looper; show() reports it shown and its impression
 * on the main looper; it stays on screen until dismiss() is called.
 */
public abstract class AppOpenAd {

    /** Test hook: the error the next load reports instead of an ad (used once). */
    public static LoadAdError nextLoadError;
    /** Test hooks: the ad unit of the last load, and the last ad shown (to dismiss it). */
    public static String lastAdUnitId;
    public static AppOpenAd lastShown;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        LoadAdError error = nextLoadError;
        nextLoadError = null;
        lastAdUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new AppOpenAd() { });
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Nothing is drawn in the activity; only the callbacks hear the ad shown.
     */
    public void show(Activity activity) {
        lastShown = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback == null) return;
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        });
    }

    /** Test hook: the user closes the ad; the callback hears onAdDismissedFullScreenContent. */
    public void dismiss() {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }

    /** Hears the result of AppOpenAd.load; both methods do nothing unless overridden. */
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
