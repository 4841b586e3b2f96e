// Stand-in for Play In-App Review (com.google.android.play:review), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.play.core.review;

import android.content.Context;

/** Creates ReviewManagers. */
public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager(context);
    }
}
