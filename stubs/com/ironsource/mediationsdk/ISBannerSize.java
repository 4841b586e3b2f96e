// Stand-in for the ironSource mediation SDK (not served by a registry this build can use):
// banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
