/*
 * Draws a horizontal divider drawable under each visible list child, inset on both sides and
 * painted over the items. Each divider starts at the child's bottom edge plus its bottom margin.
 * offset is never assigned, so getItemOffsets reserves no space and the divider overlaps the top
 * of the next row. skipFirstDivider suppresses the divider under adapter position 0.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pp.sports.utils.DensityUtils;
import com.mivaro.data.R;

/**
 * data_view
 * 线性列表分隔线装饰器
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The 35 initial value is replaced by both constructors.
     */
    protected int dividerInset = 35;
    protected Drawable divider;

    private int offset;
    public boolean skipFirstDivider = false;

    public LineDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.info_line_divider);
        // 14dp is converted to pixels for the current screen density.
        dividerInset = DensityUtils.dpToPx(14.0F);
    }

    public LineDividerDecoration(Context context,int dividerInset) {
        divider = ContextCompat.getDrawable(context, R.drawable.info_line_divider);
        // Taken as pixels and used without conversion.
        this.dividerInset = dividerInset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildPosition(view);
        // offset stays 0, so no extra space is added above or below items.
        outRect.bottom = offset;
        if (position == 0) {
            outRect.top = offset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + lp.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            // The left edge is dividerInset from x = 0, ignoring left padding; the right edge is
            // dividerInset inside the right padding.
            divider.setBounds(dividerInset, top, right - dividerInset, bottom);
            // Adapter position is used, so only the real first item is skipped, and only while it
            // is on screen.
            if (parent.getChildAdapterPosition(child) != 0 || !skipFirstDivider) {
                divider.draw(c);
            }
        }
    }
}
