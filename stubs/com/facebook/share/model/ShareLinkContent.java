// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for {@code com.facebook.share.model.ShareLinkContent}: a link and its quote (not kept: nothing reads them back). */
public final class ShareLinkContent {
    private ShareLinkContent() {
    }

    /** Builds the content. */
    public static final class Builder {
        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public Builder setQuote(String quote) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
