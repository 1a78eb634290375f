/*
 * Reports, through the support library, whether the user lets this app post notifications at all.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
