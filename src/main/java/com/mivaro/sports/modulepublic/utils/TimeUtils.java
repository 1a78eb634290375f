/*
 * Splits a second count into hours, minutes and seconds and formats them with Locale.US, so 3725
 * becomes "1:02:05" and 125 becomes "02:05".
 */
package com.mivaro.sports.modulepublic.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
