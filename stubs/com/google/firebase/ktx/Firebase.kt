// Stand-in for Firebase KTX (com.google.firebase:firebase-common-ktx), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.firebase.ktx

/** The receiver of the Firebase extension properties (`Firebase.analytics`, `Firebase.messaging`). */
object Firebase
