/*
 * Writes the value's UTF-8 bytes to a file named by the key in the context's cache folder,
 * replacing any earlier content.
 */
package com.pp.sports.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps a string under a key as a file in the app's cache folder.
 */
public class CacheUtils {

    private static final String TAG = "CacheUtils";

    public static void save(String key, String value) {
        Context context = AppContextHolder.get();
        if (context == null || key == null || value == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getCacheDir(), key));
            out.write(value.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            // A failed write is logged, not thrown, so the caller never learns the value was not
            // kept.
            Log.e(TAG, "save " + key, e);
        } finally {
            if (out != null) {
                try {
                    // Closing happens in finally so a failed write still releases the file.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
