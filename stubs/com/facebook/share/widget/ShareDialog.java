// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for {@code com.facebook.share.widget.ShareDialog}. A share succeeds, on the main looper, unless a test
 * made the next one cancelled ({@link #setNextShareCancelled}) or failed ({@link #setNextShareError}).
 */
public class ShareDialog {
    private static boolean nextShareCancelled;
    private static String nextShareError;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /** Test hook: the next share is cancelled. */
    public static void setNextShareCancelled() {
        nextShareCancelled = true;
    }

    /** Test hook: the next share fails with a FacebookException carrying this message. */
    public static void setNextShareError(String message) {
        nextShareError = message;
    }

    /**
     * The callbackManager is ignored here; the SDK delivers results only through it, from
     * onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        boolean cancelled = nextShareCancelled;
        String error = nextShareError;
        nextShareCancelled = false;
        nextShareError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (cancelled) {
                callback.onCancel();
            } else {
                callback.onSuccess(new Sharer.Result());
            }
        });
    }
}
