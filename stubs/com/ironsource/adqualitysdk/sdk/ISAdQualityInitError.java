// Stand-in for the ironSource Ad Quality SDK (not served by a registry this build can use):
// the init error type (this stand-in never fails).
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
}
