/*
 * Calls the share SDK's get() only for its setup effect; the instance it returns is dropped.
 */
package com.mivaro.sports.modulepublic.common;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/**
 * Prepares the share SDK for an activity before a share.
 */
public class ShareSetup {

    public static void init(Activity activity) {
        UMShareAPI.get(activity);
    }
}
