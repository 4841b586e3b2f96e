// Stand-in for Google Play services base (com.google.android.gms:play-services-basement), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against.
package com.google.android.gms.common;

/** Thrown when Google Play services is not available on the device. */
public class GooglePlayServicesNotAvailableException extends Exception {
}
