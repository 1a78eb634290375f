/*
 * Checks for "#" followed by six or eight hex digits.
 */
package com.mivaro.data.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 颜色检测器
 */

public class ColorChecker {

    /**
     * 是否是HexColor
     *
     * @param color #333333 #ff333333
     * @return 是否是颜色值
     */
    public static boolean isHexColor(String color) {
        // The length check narrows {6,8} to exactly six or eight digits, so "#1234567" fails and
        // "#ff333333" passes.
        return !TextUtils.isEmpty(color)
                && (color.length() == 7 || color.length() == 9)
                && Pattern.matches("^#[0-9a-fA-F]{6,8}$", color);
    }
}
