/*
 * Logs at info level; String.valueOf turns a null message into "null".
 */
package com.mivaro.baseui.log;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
