// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.firebase.analytics

import android.os.Bundle

/** Firebase Analytics: logged events are kept in memory, in the order they were logged. */
class FirebaseAnalytics {

    /** Every event logged: its name and its parameters (read by tests). */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = mutableListOf()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }
}
