/*
 * Writes every statistics call as one info line to Logcat through log(), which alone formats the
 * output; each public method only picks the kind label and passes null for the arguments it lacks.
 */
package com.mivaro.sports.modulepublic.statistics;

import android.content.Context;
import android.util.Log;

/**
 * User-action statistics (events, clicks, exposures, page views), written to Logcat under the tag
 * "ActionLogger". Each call names the event id, the page title and, where given, a value (JSON or
 * an id); the context only says where it came from. The several names of each kind are one call.
 */
public class ActionLogger {

    private static final String TAG = "ActionLogger";

    /**
     * Example: ("click", "c1", "Home", null, an activity named MainActivity) logs "click id=c1
     * title=Home from=MainActivity"; a null id, value or context drops that part, while a null
     * title prints as "title=null".
     */
    private static void log(String kind, String id, String title, String value, Context context) {
        Log.i(TAG, kind + (id == null ? "" : " id=" + id) + " title=" + title
                + (value == null ? "" : " value=" + value)
                + (context == null ? "" : " from=" + context.getClass().getSimpleName()));
    }

    // Events

    public static void onEvent(String id, String title, String value, Context context) {
        log("event", id, title, value, context);
    }

    public static void logEvent(String id, String title, String value, Context context) {
        onEvent(id, title, value, context);
    }

    public static void logEvent(String id, String title, Context context) {
        // Calls without a value pass null, which log() leaves out.
        onEvent(id, title, null, context);
    }

    public static void logAction(String id, String title, String value, Context context) {
        onEvent(id, title, value, context);
    }

    public static void record(String id, String title, String value, Context context) {
        onEvent(id, title, value, context);
    }

    public static void report(String id, String title, Context context) {
        onEvent(id, title, null, context);
    }

    public static void reportWithParams(String id, String title, String value, Context context) {
        onEvent(id, title, value, context);
    }

    // Clicks

    public static void onClickEvent(String id, String title, String value, Context context) {
        // Clicks and exposures have their own kind labels, so their lines can be told apart from
        // plain events.
        log("click", id, title, value, context);
    }

    public static void onClickEvent(String id, String title, Context context) {
        onClickEvent(id, title, null, context);
    }

    public static void logClick(String id, String title, String value, Context context) {
        onClickEvent(id, title, value, context);
    }

    // Exposures

    public static void onExposureEvent(String id, String title, String value, Context context) {
        log("exposure", id, title, value, context);
    }

    public static void logExposure(String id, String title, Context context) {
        onExposureEvent(id, title, null, context);
    }

    // Pages

    public static void onPageStart(String title, Context context) {
        // Page calls carry no id, so their lines start with the kind and then the title.
        log("page start", null, title, null, context);
    }

    /**
     * Resume and start print the same "page start" line, and pause and end the same "page end"
     * line; logPage() prints a third kind, "page".
     */
    public static void onPageResume(String title, Context context) {
        onPageStart(title, context);
    }

    public static void onPageEnd(String title, Context context) {
        log("page end", null, title, null, context);
    }

    public static void onPagePause(String title, Context context) {
        onPageEnd(title, context);
    }

    public static void logPage(String title, Context context) {
        log("page", null, title, null, context);
    }
}
