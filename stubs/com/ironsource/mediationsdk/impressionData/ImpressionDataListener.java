// Stand-in for the ironSource mediation SDK (not served by a registry this build can use):
// the impression listener.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
