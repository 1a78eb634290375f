/*
 * Both constructors hand straight to WebView; the class adds no settings or behaviour, so the view
 * works exactly as a WebView does.
 */
package com.mivaro.sports.modulepublic.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The module's WebView for H5 pages shown inside lists.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
