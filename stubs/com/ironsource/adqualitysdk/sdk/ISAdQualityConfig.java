// Stand-in for the ironSource Ad Quality SDK (not served by a registry this build can use):
// the init configuration and its builder.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {
    private final ISAdQualityInitListener adQualityInitListener;

    private ISAdQualityConfig(ISAdQualityInitListener adQualityInitListener) {
        this.adQualityInitListener = adQualityInitListener;
    }

    ISAdQualityInitListener getAdQualityInitListener() {
        return adQualityInitListener;
    }

    public static class Builder {
        private ISAdQualityInitListener adQualityInitListener;

        /** No-op: this stand-in has no test mode. */
        public Builder setTestMode(boolean testMode) {
            return this;
        }

        public Builder setAdQualityInitListener(ISAdQualityInitListener listener) {
            this.adQualityInitListener = listener;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(adQualityInitListener);
        }
    }
}
