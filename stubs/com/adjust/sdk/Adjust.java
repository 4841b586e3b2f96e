// Stand-in for the Adjust SDK, 4.x API (not served by a registry this build can use):
// the static entry point. Nothing is sent: tracked events are kept in memory, and there is no
// attribution until a test gives one.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    /** Every event passed to {@link #trackEvent}, in order. */
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    /** Every ad revenue passed to {@link #trackAdRevenue}, in order. */
    public static final List<AdjustAdRevenue> trackedAdRevenues = new ArrayList<>();

    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * Empty here; the real SDK uses onResume and onPause to track sessions.
     */
    public static void onPause() {
    }

    public static void onResume() {
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** Test hook: sets the attribution and tells the listener of the config given to onCreate, on the calling thread. */
    public static void setAttributionForTest(AdjustAttribution newAttribution) {
        attribution = newAttribution;
        if (config != null && config.onAttributionChangedListener != null) {
            config.onAttributionChangedListener.onAttributionChanged(newAttribution);
        }
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenues.add(adRevenue);
    }
}
