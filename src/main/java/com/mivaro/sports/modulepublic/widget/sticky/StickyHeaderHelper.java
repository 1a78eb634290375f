/*
 * getItemOffsets leaves room above the first row of each group, and onDrawOver paints headers into
 * those gaps after the rows are drawn. getHeader creates, binds, measures and lays out a header on
 * first use of its id and keeps it, and isFirstOfGroup compares a row's id with the previous
 * row's.
 */
package com.mivaro.sports.modulepublic.widget.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a StickyHeaderAdapter's headers above the first row of each group, the current group's
 * header pinned to the top of the list.
 */
public class StickyHeaderHelper extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * Entries are never removed, so each id's header is bound once for this decoration's life.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderHelper(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION comes for views being removed; they get no gap.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
            outRect.top = getHeader(parent, position).itemView.getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int pinnedBottom = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The topmost visible child always draws its group's header, as the pinned one, even
            // mid-group; other children draw only at a group start.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstOfGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            // For the pinned header 0 keeps it at the list top until its row sits lower, e.g. a
            // row at -100 with a 40 px header gives max(-140, 0) = 0; other headers may not rise
            // over the one drawn above them.
            int top = Math.max(child.getTop() - header.getHeight(), i == 0 ? 0 : pinnedBottom);
            if (i == 0) {
                // push the pinned header up when the next group's header reaches it
                int next = position + 1;
                View nextChild = parent.getChildAt(1);
                if (nextChild != null && next < parent.getAdapter().getItemCount() && isFirstOfGroup(next)) {
                    // The next group's header sits just above nextChild, so this one must end by
                    // nextChild.getTop() minus the height: with nextChild at 60 and height 40 it
                    // starts at -20.
                    top = Math.min(top, nextChild.getTop() - 2 * header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
            pinnedBottom = top + header.getHeight();
        }
    }

    private boolean isFirstOfGroup(int position) {
        // Ids [7, 7, 9] make positions 0 and 2 group starts.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // Exactly the list's width less its padding, height unspecified so the header takes
            // its natural height; missing layout params count as MATCH_PARENT.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams() == null ? ViewGroup.LayoutParams.MATCH_PARENT : header.getLayoutParams().width);
            header.measure(childWidth, heightSpec);
            // Laid out at the origin so draw works after the canvas is translated to the header's
            // place.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder;
    }
}
