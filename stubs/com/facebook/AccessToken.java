// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook;

/** Stand-in for {@code com.facebook.AccessToken}: a signed-in user's token; the current one is kept statically. */
public final class AccessToken {
    private static AccessToken currentAccessToken;

    public AccessToken(String token, String applicationId, String userId) {
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
