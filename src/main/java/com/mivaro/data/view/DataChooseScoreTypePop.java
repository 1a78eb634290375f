/*
 * Puts a list of scoring-method names into a wrap-content popup. A tap on a row tells the
 * ScoreTypeSelectListener its position and then closes the popup. The list, adapter and window
 * settings are all fixed in the constructor, so only the listener can change afterwards.
 */
package com.mivaro.data.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivaro.data.logic.adapter.ChooseScoreTypeAdapter;

import java.util.List;

/**
 * The drop-down of a score board tab's scoring methods (overall, home, away ...).
 */
public class DataChooseScoreTypePop extends PopupWindow {

    /**
     * May stay null; a tap then only dismisses the popup.
     */
    private ScoreTypeSelectListener listener;

    public DataChooseScoreTypePop(Activity activity, List<String> names, int selected) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ChooseScoreTypeAdapter adapter = new ChooseScoreTypeAdapter(activity, names, selected);
        // The listener is told before dismiss, so every pick closes the popup.
        adapter.setOnItemClickListener(new ChooseScoreTypeAdapter.OnScoreTypeClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onSelected(position);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable is what lets the outside-touchable setting dismiss the
        // popup on a touch outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnScoreTypeSelectedListener(ScoreTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface ScoreTypeSelectListener {
        void onSelected(int position);
    }
}
