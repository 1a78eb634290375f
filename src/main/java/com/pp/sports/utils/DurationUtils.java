/*
 * The lenient readers return 0 or a default on bad text, while toInt and convertFlag let
 * NumberFormatException out.
 */
package com.pp.sports.utils;

import android.text.TextUtils;

/**
 * Numbers read from the server's strings.
 */
public class DurationUtils {

    /**
     * Integer.parseInt: throws NumberFormatException for text that is not an integer.
     */
    public static int toInt(String text) {
        return Integer.parseInt(text);
    }

    /**
     * The integer, or 0 when text is not one.
     */
    public static int parseInt(String text) {
        return parseIntOrDefault(text, 0);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            // trim tolerates spaces around the number; null fails at trim and falls back to the
            // default like any bad text.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * The number, or 0 when text is not one.
     */
    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0F;
        }
    }

    /**
     * A follow flag: empty is 0, anything else must be an integer.
     */
    public static int convertFlag(String flag) {
        // TextUtils.isEmpty also treats null as empty; a flag with spaces, such as " 1", is not
        // trimmed and throws.
        return TextUtils.isEmpty(flag) ? 0 : Integer.parseInt(flag);
    }

    /**
     * Seconds of a duration given as seconds ("125") or as [h:]m:s ("2:05"); 0 when unreadable.
     */
    public static long parseDuration(String text) {
        if (text == null) {
            return 0;
        }
        long seconds = 0;
        try {
            // Each part multiplies the total so far by 60: "2:05" gives 2 then 125, and "1:02:05"
            // gives 3725. An empty text or empty part fails to parse and yields 0.
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
