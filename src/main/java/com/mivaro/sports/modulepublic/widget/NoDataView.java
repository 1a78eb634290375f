/*
 * Stacks a 96 dp picture, a line of text and a button, centred, all built in code; setNoDataType
 * swaps the picture's colour and remembers the type, which callers read back through
 * getNoDataType.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page shown instead of content: a picture for "no data" or "network error" and a button
 * that asks again.
 */
public class NoDataView extends LinearLayout {

    public enum NoDataType {
        TYPE_NO_DATA, TYPE_NET_ERROR
    }

    private final ImageView imageView;
    private final TextView textView;
    private final Button refreshButton;
    private NoDataType noDataType = NoDataType.TYPE_NO_DATA;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshButton = new Button(context);
        refreshButton.setText("刷新");
        addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Gives the picture its drawable at once, so a view nobody configures still shows the
        // no-data look.
        setNoDataType(NoDataType.TYPE_NO_DATA);
    }

    /**
     * A new oval drawable is made on every call; any type but TYPE_NET_ERROR, null included, gets
     * the no-data colour, while the field keeps exactly the value passed.
     */
    public void setNoDataType(NoDataType type) {
        noDataType = type;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // grey for an empty answer, orange for a network error
        shape.setColor(type == NoDataType.TYPE_NET_ERROR ? Color.parseColor("#FF9800") : Color.parseColor("#BDBDBD"));
        imageView.setImageDrawable(shape);
    }

    /**
     * The line under the picture (none when null).
     */
    public void setNoDataText(String text) {
        textView.setText(text);
    }

    /**
     * Tells which state is shown, e.g. to tell an empty answer from a network failure.
     */
    public NoDataType getNoDataType() {
        return noDataType;
    }

    /**
     * The view sets no listener on the button; the caller fetches it here and attaches its own
     * retry.
     */
    public Button getRefrushBtn() {
        return refreshButton;
    }
}
