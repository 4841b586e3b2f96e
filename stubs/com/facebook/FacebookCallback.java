// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook;

/** Stand-in for {@code com.facebook.FacebookCallback}: the result of a login or share. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
