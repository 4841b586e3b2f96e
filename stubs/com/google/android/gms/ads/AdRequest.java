// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads;

/** An ad request (the project sets nothing on it). */
public class AdRequest {

    /** Builds an AdRequest. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
