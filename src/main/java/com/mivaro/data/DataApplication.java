/*
 * Stores the base context from onCreate in a static field for code that has no Context at hand.
 */
package com.mivaro.data;

import android.app.Application;
import android.content.Context;

public class DataApplication extends Application {
    public static final String TAG = DataApplication.class.getSimpleName();
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getBaseContext();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
