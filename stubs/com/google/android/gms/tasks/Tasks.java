// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Used by the other stand-ins.
package com.google.android.gms.tasks;

/** Makes tasks that are already complete. */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new CompletedTask<>(null, exception);
    }
}
