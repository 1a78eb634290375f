/*
 * Gates an action on the user being signed in, and opens the sign-in screen otherwise.
 */
package com.mivaro.sports.modulepublic.base;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.epa.redpacketwithdraw.util.ModuleInfoUtil;
import com.mivaro.sports.modulepublic.config.ModuleConfig;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

/**
 * Runs an action that needs a signed-in user.
 */
public class LoginHook {

    /**
     * A signed-in user gets onSuccess(); otherwise the sign-in screen opens over the activity in
     * front and the callback gets onFail().
     */
    public static void login(LoginCallback callback) {
        if (PPUserAccessManager.isLogin()) {
            callback.onSuccess();
            return;
        }
        Activity activity = ModuleInfoUtil.getActivity();
        if (activity != null) {
            // The sign-in screen is started by class name from the activity that ModuleInfoUtil
            // returns; when it returns none, nothing opens.
            activity.startActivity(new Intent().setClassName(activity, ModuleConfig.TARGET_ACTIVITY_CLASS));
        }
        // onFail() comes right after the screen is opened, not after sign-in ends, so the action
        // is not run again when sign-in succeeds.
        callback.onFail();
    }

    public abstract static class LoginCallback {

        public abstract void onSuccess();

        public void onFail() {
        }
    }
}
