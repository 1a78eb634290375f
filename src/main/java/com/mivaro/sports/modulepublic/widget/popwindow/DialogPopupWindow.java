/*
 * Builds its content in code: the message on top, then a row with cancel and confirm sharing the
 * width; the caller shows the popup and sets the confirm listener.
 */
package com.mivaro.sports.modulepublic.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A confirm popup: the message and two buttons; cancel closes it, confirm tells the listener.
 */
public class DialogPopupWindow extends PopupWindow {

    /**
     * May stay null; a confirm tap then does nothing.
     */
    private OnConfirmClickListener listener;

    public DialogPopupWindow(Context context, String message, String cancel, String confirm) {
        super(context);
        // 16 dp in pixels, used for the outer padding and for each text's own padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        content.addView(text(context, message, pad));
        LinearLayout buttons = new LinearLayout(context);
        content.addView(buttons);
        TextView cancelButton = text(context, cancel, pad);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the listener is not told.
                dismiss();
            }
        });
        TextView confirmButton = text(context, confirm, pad);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the popup; closing it after confirm is up to the
                // listener.
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
        // Width 0 with weight 1 makes the two buttons split the row evenly whatever their texts.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable goes with setOutsideTouchable so a touch outside the popup can
        // close it; it is transparent, so only the white content shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * One centred, padded TextView, used for the message and for both buttons.
     */
    private static TextView text(Context context, String value, int pad) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
