/*
 * Adds nothing to CircleImageView; with only the attribute constructor it can be inflated from XML
 * but not built in code.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar of a row of overlapping avatars.
 */
public class CircleLoseImgView extends CircleImageView {

    public CircleLoseImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
