/*
 * One static gate shared by every caller, timed with elapsedRealtime so wall-clock changes do not
 * matter.
 */
package com.pp.sports.utils;

import android.os.SystemClock;

/**
 * Drops a tap that follows the last accepted one too closely.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;
    private static boolean clicked;

    /**
     * True when this tap comes less than 500 ms after the last accepted tap; otherwise the tap is
     * accepted and false is returned.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // clicked lets the very first tap pass whatever the clock reads; rejected taps leave
        // lastClickTime alone, so taps at 1000, 1300 and 1600 ms give false, true, false.
        if (clicked && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
