/*
 * Builds a bottom-anchored popup holding a title and a RecyclerView of matches. The activity,
 * title and list are fixed at construction. The views are only built on the first initWindow call,
 * which show makes before displaying the window over the activity's decor view.
 */
package com.mivaro.data.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.data.entity.PopUpWindowScheduleEntity;
import com.mivaro.data.logic.adapter.PopUpScheduleAdapter;

import java.util.List;

/**
 * A window at the bottom of the screen with a title and a list of matches.
 */
public class BottomSchedulePopUpWindow extends PopupWindow {

    private final Activity activity;
    private final String title;
    private final List<PopUpWindowScheduleEntity> matches;
    /**
     * Guards initWindow so the content is built only once; later calls reuse it.
     */
    private boolean initialized;

    public BottomSchedulePopUpWindow(Activity activity, String title, List<PopUpWindowScheduleEntity> matches) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.matches = matches;
    }

    /**
     * The matches list is handed to the adapter here, not in the constructor.
     */
    public void initWindow() {
        if (initialized) {
            return;
        }
        initialized = true;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#1E1E1E"));
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        // 12dp of padding on every side of the title, e.g. 36 px at density 3.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        content.addView(titleView);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new PopUpScheduleAdapter(activity, matches));
        // The list is always half the screen height, e.g. 960 px on a 1920 px screen, whatever the
        // number of matches. The window wraps the title plus that height.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 2));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with outside-touchable, lets a touch outside the window
        // dismiss it; focusable lets back close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Shows the window at the bottom of the activity.
     */
    public void show() {
        initWindow();
        // Skips showing when the window is already up or the activity is finishing, since a window
        // cannot be attached to a finishing activity.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same as show.
     */
    public void display() {
        show();
    }
}
