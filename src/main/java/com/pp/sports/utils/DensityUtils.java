/*
 * All three names reach dip2px, which reads the system display density; adding 0.5 rounds to the
 * nearest pixel, so 3 dp at 1.5 gives 5 rather than 4.
 */
package com.pp.sports.utils;

import android.content.res.Resources;

/**
 * dp to pixels with the screen's density.
 */
public class DensityUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }
}
