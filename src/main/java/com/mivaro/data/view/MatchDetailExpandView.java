/*
 * Wraps a single TextView that is limited to three lines. Each tap on the layout toggles between
 * that limit and no limit at all.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

/**
 * The score board's footer: the competition's rules text, three lines until tapped, then whole.
 */
public class MatchDetailExpandView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private final TextView textView;
    /**
     * Starts false, matching the three-line limit set in the constructor.
     */
    private boolean expanded;

    public MatchDetailExpandView(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setMaxLines(COLLAPSED_LINES);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setData(String instruction) {
        textView.setText(instruction);
    }

    @Override
    public void onClick(View v) {
        // Integer.MAX_VALUE removes the limit when expanded; the next tap restores three lines.
        expanded = !expanded;
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
