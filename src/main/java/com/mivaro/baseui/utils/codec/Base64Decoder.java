/*
 * Thin wrapper over android.util.Base64.decode with the DEFAULT flag, so callers need not pass
 * flags.
 */
package com.mivaro.baseui.utils.codec;

import android.util.Base64;

public class Base64Decoder {

    /**
     * The bytes of a Base64 text; throws IllegalArgumentException for text that is not Base64.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
