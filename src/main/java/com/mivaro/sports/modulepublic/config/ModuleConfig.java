/*
 * Names the sign-in activity that LoginHook starts by class name, so a class must exist under
 * exactly this name.
 */
package com.mivaro.sports.modulepublic.config;

public class ModuleConfig {

    /**
     * The sign-in screen that ActivityLauncher opens for a user who is not logged in.
     */
    public static final String TARGET_ACTIVITY_CLASS = "com.zalnera.module.login.LoginActivity";
}
