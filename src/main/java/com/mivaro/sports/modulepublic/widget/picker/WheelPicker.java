/*
 * A bare View that draws nothing; having no AttributeSet constructor, it can only be created in
 * code.
 */
package com.mivaro.sports.modulepublic.widget.picker;

import android.content.Context;
import android.view.View;

/**
 * A wheel-style picker; the round picker keeps a field of this type but lists its items in a
 * RecyclerView.
 */
public class WheelPicker extends View {

    public WheelPicker(Context context) {
        super(context);
    }
}
