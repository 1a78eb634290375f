package com.mivaro.statistics.tools;

import android.util.Log;
import android.webkit.WebView;

/**
 * Stand-in for the statistics SDK's SNInstrumentation: writes to the log only.
 */
public class SNInstrumentation {

    public static void quitWebView(WebView webView) {
        Log.d("SNInstrumentation", "quitWebView " + webView);
    }
}
