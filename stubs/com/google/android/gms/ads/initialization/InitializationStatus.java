// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads.initialization;

/** The status handed to the initialisation listener (the project reads none of it). */
public class InitializationStatus {
}
