// Stand-in for the Adjust SDK, 4.x API (not served by a registry this build can use):
// an event to track (plain fields, serialised with Gson by the project).
package com.adjust.sdk;

public class AdjustEvent {
    public String eventToken;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
