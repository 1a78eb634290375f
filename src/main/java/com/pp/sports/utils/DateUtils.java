/*
 * Each call makes its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.pp.sports.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The date text read with the pattern, or null when it does not match.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // parse needs only a leading match, so text after the date is ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
