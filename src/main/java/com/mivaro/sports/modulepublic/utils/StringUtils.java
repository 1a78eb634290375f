/*
 * True only for null or a zero-length string; a string of spaces is not empty.
 */
package com.mivaro.sports.modulepublic.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
