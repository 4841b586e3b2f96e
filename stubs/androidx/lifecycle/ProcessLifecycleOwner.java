// Stand-in for androidx.lifecycle (androidx.lifecycle:lifecycle-process with lifecycle-runtime/-common), which is
// served as Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for {@code androidx.lifecycle.ProcessLifecycleOwner}: the lifecycle of the whole app. On the first
 * {@code addObserver} it starts counting the application's started activities; each time the count goes from 0 to
 * 1 (the app comes to the foreground) it calls the observers' methods marked {@code @OnLifecycleEvent(ON_START)}.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Counts started activities and tells the observers when the app comes to the foreground. */
    private static final class ProcessLifecycle extends Lifecycle implements Application.ActivityLifecycleCallbacks {
        private final List<LifecycleObserver> observers = new ArrayList<>();
        private Application application;
        private int startedCount;

        @Override
        public void addObserver(LifecycleObserver observer) {
            Application current = ActivityThread.currentApplication();
            if (current != null && current != application) {
                current.registerActivityLifecycleCallbacks(this);
                application = current;
                startedCount = 0;
            }
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                dispatch(Event.ON_START);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
            }
        }

        private void dispatch(Event event) {
            for (LifecycleObserver observer : new ArrayList<>(observers)) {
                for (Class<?> c = observer.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method method : c.getDeclaredMethods()) {
                        OnLifecycleEvent mark = method.getAnnotation(OnLifecycleEvent.class);
                        if (mark != null && mark.value() == event && method.getParameterCount() == 0) {
                            invoke(method, observer);
                        }
                    }
                }
            }
        }

        private static void invoke(Method method, LifecycleObserver observer) {
            try {
                method.setAccessible(true);
                method.invoke(observer);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
