// Stand-in for the ironSource mediation SDK (not served by a registry this build can use):
// the init listener.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
