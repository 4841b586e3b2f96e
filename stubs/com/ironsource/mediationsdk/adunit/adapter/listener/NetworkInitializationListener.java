// Stand-in for the ironSource custom-adapter API (not served by a registry this build can use):
// the listener an adapter reports its network's init result to.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMessage);
}
