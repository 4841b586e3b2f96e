// Stand-in for the AppLovin SDK (served only as an Android archive this build cannot compile against):
// the singleton; showMediationDebugger only counts the requests.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    /** How many times showMediationDebugger was called. */
    public int mediationDebuggerShowCount;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void showMediationDebugger() {
        mediationDebuggerShowCount++;
    }
}
