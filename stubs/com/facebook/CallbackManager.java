// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook;

import android.content.Intent;

/** Stand-in for {@code com.facebook.CallbackManager}: hands activity results on to the SDK. */
public interface CallbackManager {
    /** Returns true when the result belonged to a Facebook dialog; the stand-in starts none, so false. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Creates callback managers. */
    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
