/*
 * Keeps weak references to open activities in a static stack, locked on the stack itself for every
 * change. remove matches by the reference object, since WeakReference does not override equals, so
 * callers must pass the same reference they added. init registers lifecycle callbacks that, when
 * an activity is destroyed, drop its entries and any entry whose activity was already collected.
 */
package lib.base.core.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * The app's open activities: the base activities add themselves when created and remove themselves
 * when destroyed; the lifecycle callbacks drop any entry whose activity is gone.
 */
public class ActivityStack {

    private static final Stack<WeakReference<Activity>> activities = new Stack<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    Iterator<WeakReference<Activity>> it = activities.iterator();
                    while (it.hasNext()) {
                        Activity a = it.next().get();
                        // Cleared references are pruned here too, so entries whose remove call
                        // never came do not pile up.
                        if (a == null || a == activity) {
                            it.remove();
                        }
                    }
                }
            }
        });
    }

    public static void add(WeakReference<Activity> activity) {
        synchronized (activities) {
            activities.push(activity);
        }
    }

    public static void remove(WeakReference<Activity> activity) {
        synchronized (activities) {
            // Removes only the first entry equal to this exact reference object.
            activities.remove(activity);
        }
    }
}
