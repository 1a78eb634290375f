/*
 * Draws a filled wedge whose sweep comes from setAngle, scaled to the view's bounds.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.data.R;

/**
 * The filled sector of the player's starts ring: angle degrees (0-360) clockwise from the top.
 */
public class PlayerInfoFanView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public PlayerInfoFanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.color_fa4c4c));
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval fills the whole view, so a view that is not square draws an elliptical wedge.
        oval.set(0, 0, getWidth(), getHeight());
        // -90 moves the start from three o'clock to the top. useCenter true draws a wedge to the
        // centre, so an angle of 90 fills the top-right quarter.
        canvas.drawArc(oval, -90, angle, true, paint);
    }
}
