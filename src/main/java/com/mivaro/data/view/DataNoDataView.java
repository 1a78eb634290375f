/*
 * Gives the data channel its own NoDataView type. Both constructors only pass their arguments on,
 * and the two-argument one lets the view be inflated from XML.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.sports.modulepublic.widget.NoDataView;

/**
 * The data channel's no-data / network-error view.
 */
public class DataNoDataView extends NoDataView {

    public DataNoDataView(Context context) {
        super(context);
    }

    public DataNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
