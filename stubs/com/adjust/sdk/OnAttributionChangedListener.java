// Stand-in for the Adjust SDK, 4.x API (not served by a registry this build can use):
// the attribution listener.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
