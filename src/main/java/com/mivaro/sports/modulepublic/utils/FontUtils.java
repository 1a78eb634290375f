/*
 * Singleton that hands out the typeface used for figures.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the module's figures (scores, counts). The app ships no font file of its own,
 * so this is the system's default typeface.
 */
public class FontUtils {

    private static final FontUtils INSTANCE = new FontUtils();

    public static FontUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns Typeface.DEFAULT; the context is never read, so null is accepted.
     */
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
