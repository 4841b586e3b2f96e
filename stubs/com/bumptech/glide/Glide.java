// Stand-in for Glide (com.github.bumptech.glide:glide), which is served only as an Android archive (AAR)
// that this Maven build cannot compile against. Only the members the project calls; nothing is fetched.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

/** Stand-in for {@code com.bumptech.glide.Glide}: the entry to image requests. */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
