/*
 * Every overload resolves the application context at call time through AppContextHolder and does
 * nothing when there is none yet, so a toast asked for before any context exists is silently
 * dropped.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.widget.Toast;

import com.pp.sports.utils.AppContextHolder;

/**
 * A short toast through the application context. The names are one toast.
 */
public class ToastUtils {

    public static void showToast(String message) {
        Context context = AppContextHolder.get();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        Context context = AppContextHolder.get();
        if (context != null) {
            // The resource is turned into text here and passed to the string overload, so both
            // paths end in the same toast call.
            showToast(context.getString(resId));
        }
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showShort(String message) {
        showToast(message);
    }

    public static void showText(String message) {
        showToast(message);
    }

    public static void showResource(int resId) {
        showToast(resId);
    }
}
