// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads;

/** Events of an ad loaded through an AdLoader; all methods do nothing unless overridden. */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdSwipeGestureClicked() {
    }
}
