// Stand-in for androidx.core (androidx.core:core), which is served only as an Android archive (AAR) that this
// Maven build cannot compile against. Only the members the project calls.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

/** Stand-in for {@code androidx.core.content.ContextCompat}. */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
