// Stand-in for the ironSource Ad Quality SDK (not served by a registry this build can use):
// the singleton; initialize reports success to the config's listener on the main looper.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    private IronSourceAdQuality() {
    }

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        ISAdQualityInitListener listener = config.getAdQualityInitListener();
        if (listener != null) {
            // Always succeeds, whatever the app key.
            new Handler(Looper.getMainLooper()).post(listener::adQualitySdkInitSuccess);
        }
    }
}
