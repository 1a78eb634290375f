/*
 * A TextView that shows a total value, as the worth followed by its unit.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.data.R;

/**
 * The players tab's header: the squad's total value.
 */
public class InfoTeamPlayerTotalValueView extends TextView {

    public InfoTeamPlayerTotalValueView(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        // Padding on top and the sides only, none at the bottom.
        setPadding(pad, pad, pad, 0);
        setTextColor(getResources().getColor(R.color.common_20));
    }

    public void setTotalWorth(String worth, String unit) {
        // Joined with no space between them, e.g. "350" and "M" give "350M".
        setText(worth + unit);
    }
}
