// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.gms.tasks;

/** Called when a Task completes. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
