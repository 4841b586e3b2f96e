// Stand-in for the Adjust SDK, 4.x API (not served by a registry this build can use):
// the attribution of this install.
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;
    public String campaign;
    public String creative;

    @Override
    public String toString() {
        return "adid:" + adid + " campaign:" + campaign + " creative:" + creative;
    }
}
