// Stand-in for androidx.lifecycle (androidx.lifecycle:lifecycle-process with lifecycle-runtime/-common), which is
// served as Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package androidx.lifecycle;

/** Stand-in for {@code androidx.lifecycle.LifecycleOwner}. */
public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
