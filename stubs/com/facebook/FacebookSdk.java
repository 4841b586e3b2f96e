// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook;

import android.content.Context;

/** Stand-in for {@code com.facebook.FacebookSdk}: marks the SDK initialised. */
public final class FacebookSdk {
    private static boolean initialized;

    private FacebookSdk() {
    }

    /** Called back once the SDK is initialised. */
    public interface InitializeCallback {
        void onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context applicationContext) {
        sdkInitialize(applicationContext, null);
    }

    public static void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
