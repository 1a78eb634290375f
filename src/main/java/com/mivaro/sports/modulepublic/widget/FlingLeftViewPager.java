/*
 * Feeds every touch event to a GestureDetector before the pager handles it, and the detector's
 * fling callback calls the listener when the fling qualifies.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports a fling to the right made on its first page (the gesture that closes
 * a page).
 */
public class FlingLeftViewPager extends ViewPager {

    private OnFlingLeftViewPagerListener listener;
    private final GestureDetector detector;

    public FlingLeftViewPager(Context context) {
        this(context, null);
    }

    public FlingLeftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only on page 0, with a known first event, a move to the right
                // larger than the vertical drift and a rightward velocity: from (100, 200) to
                // (300, 260) is 200 across against 60 down, so it counts.
                if (listener != null && getCurrentItem() == 0 && e1 != null
                        && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY()) && velocityX > 0) {
                    listener.onFlingLeft();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnFlingLeftViewPagerListener(OnFlingLeftViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event still goes to the pager, so swiping
        // between pages keeps working while flings are watched.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnFlingLeftViewPagerListener {
        void onFlingLeft();
    }
}
