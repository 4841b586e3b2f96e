// Stand-in for the AlgoriX SDK (not served by a registry this build can use):
// the init callback.
package com.alxad.api;

public interface AlxSdkInitCallback {
    void onInit(boolean success, String message);
}
