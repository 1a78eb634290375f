package com.mivaro.data.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.sports.modulepublic.config.ModuleConfig;

/**
 * 处理Activity跳转的工具类
 */

public class ActivityLauncher {

    /**
     * 启动页面并等待返回结果
     */
    public static void startForResult(Context context, int requestCode) {

        // Does nothing for an invalid context. An activity gets requestCode back with the result in
        // its onActivityResult; any other context opens the page in a new task, without a result.
        if (ContextUtils.isContextValid(context)) {
            Intent intent = new Intent();
            intent.setClassName(context, ModuleConfig.TARGET_ACTIVITY_CLASS);
            //非activity
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }

    }

}
