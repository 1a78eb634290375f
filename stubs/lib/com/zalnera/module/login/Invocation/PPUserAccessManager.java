package com.zalnera.module.login.Invocation;

/**
 * Stand-in for the sign-in service's PPUserAccessManager: no user is signed in here.
 */
public class PPUserAccessManager {

    public static boolean isLogin() {
        return false;
    }
}
