/*
 * isContextValid unwraps ContextWrapper layers to find an Activity and judges the context by that
 * activity's lifecycle. A context with no Activity underneath, such as the application context,
 * counts as usable.
 */
package com.melbelix.photoPicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.pp.sports.utils.AppContextHolder;

/**
 * Whether a context can still be used (for views, images, dialogs): not null, and its activity,
 * if any, neither finishing nor destroyed. The names are one check.
 */
public class ContextUtils {

    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Every non-null context checked is passed to AppContextHolder.remember first, whatever
        // the outcome.
        AppContextHolder.remember(context);
        Context c = context;
        // A dialog or themed wrapper around an activity is peeled off layer by layer until an
        // Activity or a non-wrapper is reached.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            Context base = ((ContextWrapper) c).getBaseContext();
            // Stops if a wrapper returns itself as its base, which would otherwise loop forever.
            if (base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // When the chain holds no Activity, for example an Application context, the context is
        // taken as usable.
        return true;
    }

    public static boolean isActivityValid(Context context) {
        return isContextValid(context);
    }

    public static boolean canLoadImage(Context context) {
        return isContextValid(context);
    }

    public static boolean isValid(Context context) {
        return isContextValid(context);
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    public static boolean isContextAvailable(Context context) {
        return isContextValid(context);
    }

    public static boolean isAlive(Context context) {
        return isContextValid(context);
    }

    public static boolean isActive(Context context) {
        return isContextValid(context);
    }
}
