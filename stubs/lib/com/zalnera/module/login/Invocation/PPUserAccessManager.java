package com.zalnera.module.login.Invocation;

/**
 * Stand-in for the sign-in service's PPUserAccessManager: no user is signed in until the stand-in
 * login screen (com.zalnera.module.login.LoginActivity) signs one in.
 */
public class PPUserAccessManager {

    private static boolean loggedIn;

    public static boolean isLogin() {
        return loggedIn;
    }

    public static void login() {
        loggedIn = true;
    }

    public static void logout() {
        loggedIn = false;
    }
}
