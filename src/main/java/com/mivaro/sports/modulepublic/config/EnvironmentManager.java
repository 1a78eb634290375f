/*
 * Singleton that reports the environment name from AppConfig, plus a public static slot for a host
 * activity that nothing here sets or clears.
 */
package com.mivaro.sports.modulepublic.config;

import android.app.Activity;

import com.mivaro.data.AppConfig;

/**
 * The server environment the app talks to: the build's AppConfig.ENV_NAME.
 */
public class EnvironmentManager {

    /**
     * The host app's activity when this module is embedded in it; null when it runs alone.
     */
    public static Activity host;

    private static final EnvironmentManager INSTANCE = new EnvironmentManager();

    public static EnvironmentManager getInstance() {
        return INSTANCE;
    }

    public String getEnvironment() {
        return AppConfig.ENV_NAME;
    }
}
