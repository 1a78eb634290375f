/*
 * Opens links as view intents and leaves the choice of app to Android; a link that no app handles
 * is logged and dropped instead of throwing. The three four-argument methods are one call under
 * different names, and the five-argument route() adds the circle's details as extras.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens a link (app scheme or web page) as an ACTION_VIEW intent from the given context.
 */
public class SchemeRouter {

    private static final String TAG = "SchemeRouter";

    /**
     * Opens url; an empty url does nothing. target ("innerlink", "outlink", "native") and the flag
     * don't change how the link is opened here.
     */
    public static void route(String url, Context context, String target, boolean flag) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void open(String url, Context context, String target, boolean flag) {
        route(url, context, target, flag);
    }

    public static void jump(String url, Context context, String target, boolean flag) {
        route(url, context, target, flag);
    }

    /**
     * Opens the circle's page url, with the circle's id, name and logo as extras "id", "clubname"
     * and "logo".
     */
    public static void route(String circleId, String name, String logo, Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        // The extras travel with the intent, and whatever app opens url must read them itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("id", circleId);
        intent.putExtra("clubname", name);
        intent.putExtra("logo", logo);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no page for " + intent.getData());
        }
    }
}
