// Stand-in for androidx.core (androidx.core:core), which is served only as an Android archive (AAR) that this
// Maven build cannot compile against. Only the members the project calls.
package androidx.core.app;

import android.app.Activity;

/** Stand-in for {@code androidx.core.app.ActivityCompat}. */
public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
