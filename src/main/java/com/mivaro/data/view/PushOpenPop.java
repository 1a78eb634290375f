/*
 * A full-screen popup that asks the user to turn on push notifications and appears as soon as it
 * is constructed, logging an exposure event. The open button checks the system notification
 * permission first. If that permission is off it opens the app's settings page; otherwise it turns
 * on the in-app "push_switch" preference if needed. The close button only logs a click. Both
 * buttons end by dismissing the popup.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pp.sports.utils.PreferenceUtils;
import com.mivaro.data.R;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;
import com.mivaro.sports.modulepublic.utils.NotificationUtils;

public class PushOpenPop extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View anchorView;
    private View contentView;
    private TextView openButton;
    private TextView closeButton;

    public PushOpenPop(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;

        initView();
        // Showing happens inside the constructor, so anchorView must already be attached to a
        // window when the popup is created.
        showPopup();
        // 引导开启推送_曝光
        ActionLogger.logExposure("", "", context);
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.push_open_guide, null);
        openButton = contentView.findViewById(R.id.open);
        closeButton = contentView.findViewById(R.id.close);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.open) {
            onOpenClicked();
        } else if (id == R.id.close) {
            onCloseClicked();
        }
    }

    private void onOpenClicked() {
        // 引导开启推送-点击-开启
        ActionLogger.logClick("", "", "", context);
        // The in-app flag is read up front but only matters when the system permission is already
        // granted.
        boolean pushOpen = PreferenceUtils.getBoolean("push_switch");
        // The system check wins: when it fails, the user goes to settings and "push_switch" is
        // left unchanged even if it is false.
        if (!NotificationUtils.isNotificationEnabled(context)) {// 系统权限
            openAppSettings(context);
        } else if (!pushOpen) {// app内权限
            PreferenceUtils.putBoolean("push_switch", true);
        }
        dismiss();
    }

    private void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK allows the settings screen to be started from a non-Activity context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the app-details settings action with a package URI. The second
        // branch covers API 8 and below, so one branch always matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    private void onCloseClicked() {
        // 引导开启推送-点击-关闭
        ActionLogger.logClick("", "", "", context);
        dismiss();
    }

    private void showPopup() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call replaces the previous mode, so only adjust-resize remains in
        // effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // The window is full-screen, so right gravity with zero offsets effectively fills the
        // anchor's window.
        showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
    }
}
