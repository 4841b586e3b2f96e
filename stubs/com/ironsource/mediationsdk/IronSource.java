// Stand-in for the ironSource mediation SDK (not served by a registry this build can use):
// the static entry point. Ads "load" and "show" at once and report their events on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Imitates the ironSource static entry point. Loads and shows finish at once without a network and
 * report to the set listeners in posts to the main looper. Static flags hold whether an ad is
 * ready.
 */
public final class IronSource {

    /** Ad units that can be named in {@link #init}. */
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    /** Test hook: when set, the next load (any ad unit) reports this failure instead, and the field is cleared. */
    public static IronSourceError nextLoadError;

    private static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    private IronSource() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static IronSourceError takeLoadError() {
        IronSourceError error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    /** No advertising id is known to this stand-in. */
    public static String getAdvertiserId(Context context) {
        // Always null in this stub, unlike ironSource, which returns the device's advertising id
        // when it can read one.
        return null;
    }

    public static void setUserId(String userId) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    /** Test hook: delivers an impression to every registered ImpressionDataListener, on the calling thread. */
    public static void deliverImpression(ImpressionData impressionData) {
        for (ImpressionDataListener listener : new ArrayList<>(impressionDataListeners)) {
            listener.onImpressionSuccess(impressionData);
        }
    }

    /**
     * Reports completion without using the app key or ad units in this stub, unlike ironSource,
     * which first initializes its SDK with its servers.
     */
    public static void init(Context context, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        post(listener::onInitializationComplete);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    // Interstitial

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Makes an ad ready without init or a network in this stub, unlike ironSource, which fetches
     * one from its ad networks.
     */
    public static void loadInterstitial() {
        IronSourceError error = takeLoadError();
        post(() -> {
            interstitialReady = error == null;
            if (interstitialListener == null) return;
            if (error == null) {
                interstitialListener.onAdReady(new AdInfo());
            } else {
                interstitialListener.onAdLoadFailed(error);
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        post(() -> {
            if (interstitialListener == null) return;
            AdInfo info = new AdInfo();
            if (!ready) {
                interstitialListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
                return;
            }
            interstitialListener.onAdOpened(info);
            interstitialListener.onAdShowSucceeded(info);
            interstitialListener.onAdClosed(info);
        });
    }

    // Rewarded video

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        IronSourceError error = takeLoadError();
        post(() -> {
            rewardedVideoAvailable = error == null;
            if (rewardedVideoListener == null) return;
            if (error == null) {
                rewardedVideoListener.onAdAvailable(new AdInfo());
            } else {
                rewardedVideoListener.onAdUnavailable();
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        boolean available = rewardedVideoAvailable;
        rewardedVideoAvailable = false;
        post(() -> {
            if (rewardedVideoListener == null) return;
            AdInfo info = new AdInfo();
            if (!available) {
                rewardedVideoListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
                return;
            }
            rewardedVideoListener.onAdOpened(info);
            rewardedVideoListener.onAdRewarded(new Placement(), info);
            rewardedVideoListener.onAdClosed(info);
        });
    }

    // Banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) return;
        IronSourceError error = takeLoadError();
        post(() -> {
            LevelPlayBannerListener listener = banner.getLevelPlayBannerListener();
            if (banner.isDestroyed() || listener == null) return;
            if (error == null) {
                listener.onAdLoaded(new AdInfo());
            } else {
                listener.onAdLoadFailed(error);
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
