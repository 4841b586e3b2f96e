// Stand-in for the advertising-id client of Google Play services (com.google.android.gms:play-services-ads-identifier),
// which is served only as an Android archive (AAR) that this Maven build cannot compile against.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;
import java.util.UUID;

/** Gives this device's advertising id: one random UUID made on this machine and kept for the process. */
public class AdvertisingIdClient {

    private static final String ID = UUID.randomUUID().toString();

    /**
     * Never throws or blocks here, unlike the library.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException {
        return new Info(ID);
    }

    /** The advertising id. */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
