/*
 * Static window helper that keeps no state.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {

    /**
     * Undoes the dimming a popup put on the activity's window: full opacity, no dim behind.
     */
    public static void resetWindow(Activity activity) {
        // A null or finishing activity is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The attributes must be written back with setAttributes() before the new alpha takes
        // effect.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1F;
        activity.getWindow().setAttributes(params);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
