// Stand-in for androidx.lifecycle (androidx.lifecycle:lifecycle-process with lifecycle-runtime/-common), which is
// served as Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for {@code androidx.lifecycle.ProcessLifecycleOwner}: the lifecycle of the whole app. On the first
 * {@code addObserver} it starts following the application's started activities, beginning with those already in
 * front (resumed); each time none was started and one starts (the app comes to the foreground) it calls the
 * observers' methods marked {@code @OnLifecycleEvent(ON_START)}. Moving between the app's own activities fires
 * nothing; an observer added while one of them is started gets ON_START at once.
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

    /** Follows the started activities and tells the observers when the app comes to the foreground. */
    private static final class ProcessLifecycle extends Lifecycle implements Application.ActivityLifecycleCallbacks {
        private final List<LifecycleObserver> observers = new ArrayList<>();
        private final Set<Activity> started = new HashSet<>();
        private Application application;

        @Override
        public void addObserver(LifecycleObserver observer) {
            Application current = ActivityThread.currentApplication();
            if (current != null && current != application) {
                current.registerActivityLifecycleCallbacks(this);
                application = current;
                started.clear();
                addResumedActivities();
            }
            if (!observers.contains(observer)) {
                observers.add(observer);
                if (!started.isEmpty()) {
                    dispatch(observer, Event.ON_START);
                }
            }
        }

        /** The activities already in front when following begins: the resumed ones of ActivityThread's records. */
        private void addResumedActivities() {
            try {
                Field records = ActivityThread.class.getDeclaredField("mActivities");
                records.setAccessible(true);
                for (Object record : ((Map<?, ?>) records.get(ActivityThread.currentActivityThread())).values()) {
                    Field field = record.getClass().getDeclaredField("activity");
                    field.setAccessible(true);
                    Activity activity = (Activity) field.get(record);
                    if (activity != null && activity.isResumed()) {
                        started.add(activity);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Unlike androidx, which waits about 700 ms before counting the app as stopped, so a
            // stop then start inside that time (as on rotation) fires nothing, this stub fires
            // ON_START whenever started was empty.
            boolean toForeground = started.isEmpty();
            started.add(activity);
            if (toForeground) {
                for (LifecycleObserver observer : new ArrayList<>(observers)) {
                    dispatch(observer, Event.ON_START);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started.remove(activity);
        }

        private static void dispatch(LifecycleObserver observer, Event event) {
            for (Class<?> c = observer.getClass(); c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    OnLifecycleEvent mark = method.getAnnotation(OnLifecycleEvent.class);
                    // Only no-argument methods are called in this stub; androidx also calls those
                    // taking a LifecycleOwner.
                    if (mark != null && mark.value() == event && method.getParameterCount() == 0) {
                        invoke(method, observer);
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
