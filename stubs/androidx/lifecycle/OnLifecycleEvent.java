// Stand-in for androidx.lifecycle (androidx.lifecycle:lifecycle-process with lifecycle-runtime/-common), which is
// served as Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package androidx.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for {@code androidx.lifecycle.OnLifecycleEvent}: marks the observer method called on an event. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLifecycleEvent {
    Lifecycle.Event value();
}
