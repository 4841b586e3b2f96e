// Stand-in for the AlgoriX SDK (not served by a registry this build can use):
// its static entry point. init succeeds when token, sid and appid are all given.
package com.alxad.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class AlxAdSDK {
    private static final String VERSION = "stand-in-1.0";
    private static final String TAG = "AlxAdSDK";

    private static boolean debug;

    private AlxAdSDK() {
    }

    public static String getNetWorkVersion() {
        return VERSION;
    }

    public static void setDebug(boolean debug) {
        AlxAdSDK.debug = debug;
    }

    public static void init(Context context, String token, String sid, String appid, AlxSdkInitCallback callback) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(sid) || TextUtils.isEmpty(appid)) {
            String reason = "token, sid and appid are required";
            if (debug) Log.d(TAG, "init failed: " + reason);
            callback.onInit(false, reason);
            return;
        }
        if (debug) Log.d(TAG, "init succeeded");
        callback.onInit(true, "");
    }
}
