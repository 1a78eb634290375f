/*
 * Asks ConnectivityManager for the active network through the application context from
 * AppContextHolder.
 */
package com.pp.sports.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Whether the active network is connected. With no application context yet the request is let
     * through (true), and its own error reports a missing network.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppContextHolder.get();
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means no network is reported.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network at all gives false, as does one not yet connected.
        return info != null && info.isConnected();
    }
}
