package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for chanven pull-to-refresh's PtrClassicFrameLayout (the PtrFrameLayout with the
 * classic header), plus the app fork's call that puts a no-data view over the content.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the view over the content, filling this layout.
     */
    public void addNoDataView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
