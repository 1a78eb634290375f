/*
 * Shared state for pages built in BaseNmActivity's steps; nothing here assigns the two fields, so
 * subclasses must set them.
 */
package com.mivaro.sports.modulepublic.base;

import android.widget.LinearLayout;

import com.android.volley.pojos.params.IParams;

/**
 * A page that keeps its latest request in requestParam and its content container in
 * containerLayout.
 */
public abstract class BaseComRvActivity extends BaseNmActivity {

    protected IParams requestParam;
    protected LinearLayout containerLayout;
}
