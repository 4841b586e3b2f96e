// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** Firebase Cloud Messaging: the registration token is a random UUID made on this machine, kept for the process. */
class FirebaseMessaging {

    /** A completed task with the token, or failed with [failure] while a test sets it. */
    val token: Task<String>
        get() = failure?.let { Tasks.forException<String>(it) } ?: Tasks.forResult(TOKEN)

    companion object {
        // Unlike a real FCM token, this one changes every process start.
        private val TOKEN = UUID.randomUUID().toString()

        /** Test hook: while set, getToken() fails with this exception. */
        @JvmField
        var failure: Exception? = null
    }
}
