// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads;

/** An error with a code and a message. */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
