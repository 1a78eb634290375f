/*
 * get() tries DataApplication's context first and falls back to the Application kept by remember.
 * remember keeps only the first usable context and then registers lifecycle callbacks that track
 * the resumed activity through a weak reference.
 */
package com.pp.sports.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.data.DataApplication;

import java.lang.ref.WeakReference;

/**
 * The application context for the utilities called without one, and the activity in front.
 * The context is DataApplication's; when the module runs inside a host app that never created
 * DataApplication, it is the Application of the first context handed to remember(Context)
 * (ContextUtils does so on each check).
 */
public final class AppContextHolder {

    private static Application application;
    /**
     * Weak so a finished activity is not held here; the initial empty reference makes
     * currentActivity return null instead of failing.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private AppContextHolder() {
    }

    public static Context get() {
        Context context = DataApplication.getAppContext();
        return context != null ? context : application;
    }

    /**
     * Keeps the Application of context, once, and from then on follows which activity is resumed.
     */
    public static void remember(Context context) {
        // After the first success every call returns here, so the callbacks are registered only
        // once.
        if (application != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // A context whose application context is not an Application is skipped without being kept,
        // so a later call can try again.
        if (!(app instanceof Application)) {
            return;
        }
        application = (Application) app;
        // An activity passed in may already be resumed before the callbacks exist to see it, so it
        // is taken as current now.
        if (context instanceof Activity) {
            resumed = new WeakReference<>((Activity) context);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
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
                // Only the current activity clears the reference; a background activity being
                // destroyed leaves the front one in place.
                if (resumed.get() == activity) {
                    resumed.clear();
                }
            }
        });
    }

    /**
     * The activity resumed last (still current while it pauses), or null before any was seen.
     */
    public static Activity currentActivity() {
        return resumed.get();
    }
}
