// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for {@code com.facebook.login.LoginManager}. A login answers, on the main looper, "cancelled", unless a
 * test signed someone in ({@link #setNextLoginToken}) or made it fail ({@link #setNextLoginError}) for the next login.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static AccessToken nextLoginToken;
    private static String nextLoginError;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Test hook: the next login signs in with this token (also made the current access token). */
    public static void setNextLoginToken(AccessToken token) {
        nextLoginToken = token;
    }

    /** Test hook: the next login fails with a FacebookException carrying this message. */
    public static void setNextLoginError(String message) {
        nextLoginError = message;
    }

    /**
     * The callback manager is ignored; the real SDK delivers the result through its
     * onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = nextLoginToken;
        String error = nextLoginError;
        nextLoginToken = null;
        nextLoginError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (token != null) {
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onCancel();
            }
        });
    }
}
