// Stand-in for Firebase Cloud Messaging KTX (com.google.firebase:firebase-messaging-ktx), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

private val instance = FirebaseMessaging()

/** The app's one FirebaseMessaging. */
val Firebase.messaging: FirebaseMessaging
    get() = instance
