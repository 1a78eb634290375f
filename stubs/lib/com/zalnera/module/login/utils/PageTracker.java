package com.zalnera.module.login.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the sign-in module's PageTracker (event statistics): writes the event to the log.
 */
public class PageTracker {

    public static void trackEvent(String eventId, String page, String json, Context context) {
        Log.d("PageTracker", eventId + " " + page + " " + json);
    }
}
