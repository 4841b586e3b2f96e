// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.ads;

/** The value an ad earned: micros of a currency, with a precision type 0..3. */
public class AdValue {

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
