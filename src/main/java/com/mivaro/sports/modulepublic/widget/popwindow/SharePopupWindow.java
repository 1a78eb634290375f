/*
 * show builds a fresh content row on each call, one equally wide button for each of SINA, WEIXIN
 * and WEIXIN_CIRCLE, then opens the popup at the bottom of the activity's decor view. A new
 * ShareHelper holds the entity for that showing, and a tap shares through it and closes the popup.
 */
package com.mivaro.sports.modulepublic.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.data.utils.ShareHelper;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share sheet at the bottom of the screen: one button a platform, each sharing the entity
 * through ShareHelper.
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * Supplies the views' context, the ShareHelper and the decor view the popup is anchored to.
     */
    private final Activity activity;

    public SharePopupWindow(Activity activity, boolean shareImage) {
        super(activity);
        this.activity = activity;
    }

    public void show(ShareEntity shareEntity) {
        final ShareHelper helper = new ShareHelper(activity);
        helper.setShareEntity(shareEntity);
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(Color.parseColor("#1E1E1E"));
        addButton(content, helper, "微博", SHARE_MEDIA.SINA);
        addButton(content, helper, "微信", SHARE_MEDIA.WEIXIN);
        addButton(content, helper, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focusable so the popup takes key events, letting back close it as well as an outside
        // touch.
        setFocusable(true);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * helper is shared by all buttons of one showing, so every platform shares the same entity.
     */
    private void addButton(LinearLayout content, final ShareHelper helper, String name, final SHARE_MEDIA platform) {
        Button button = new Button(activity);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.share(platform);
                // Dismiss runs once share returns, so the sheet closes after any platform tap.
                dismiss();
            }
        });
        content.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public interface OnShareResultListener {
        void onSuccess(SHARE_MEDIA platform);

        void onError(SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }
}
