/*
 * Returns the activity that AppContextHolder reports as current, for code that needs an activity
 * without being given one.
 */
package com.mivaro.mobile.epa.redpacketwithdraw.util;

import android.app.Activity;

import com.pp.sports.utils.AppContextHolder;

public class ModuleInfoUtil {

    /**
     * The activity in front: the one resumed last since the module first checked a context
     * (ContextUtils); null before that.
     */
    public static Activity getActivity() {
        return AppContextHolder.currentActivity();
    }
}
