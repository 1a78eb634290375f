/*
 * Both calls use the default shared preferences of AppContextHolder's context; without a context
 * getBoolean gives false and putBoolean drops the value.
 */
package com.pp.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values in the app's default shared preferences.
 */
public class PreferenceUtils {

    public static boolean getBoolean(String key) {
        SharedPreferences preferences = preferences();
        // A key never written also reads false.
        return preferences != null && preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // apply updates the in-memory values at once and writes to disk in the background.
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    private static SharedPreferences preferences() {
        Context context = AppContextHolder.get();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }
}
