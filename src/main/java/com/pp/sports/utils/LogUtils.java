/*
 * Wraps android.util.Log; String.valueOf turns a null message into the text "null", so Log never
 * receives null.
 */
package com.pp.sports.utils;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }
}
