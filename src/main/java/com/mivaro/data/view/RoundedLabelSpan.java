/*
 * Replaces a span of text with the same characters drawn in white on a rounded, colored rectangle.
 * getSize stores the width it reserves, and draw reuses that stored width for the rectangle.
 * getSize must therefore run for the range before draw, which text layout does.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.pp.sports.utils.DensityUtils;

/**
 * data_view
 * 圆角背景文字Span
 */
public class RoundedLabelSpan extends ReplacementSpan {
    private int textWidth;
    private int backgroundColor;
    private int cornerRadius;
    private Context context;

    public RoundedLabelSpan(Context context, int backgroundColor, int cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.context = context;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The text width plus one cornerRadius on each side; e.g. 40px of text with radius 6 gives
        // 52.
        textWidth = (int) (paint.measureText(text, start, end) + cornerRadius * 2);
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // The rectangle spans from the font ascent to the descent around baseline y.
        RectF oval = new RectF(x, y + paint.ascent(), x + textWidth, y + paint.descent());
        canvas.drawRoundRect(oval, cornerRadius, cornerRadius, paint);

        paint.setColor(Color.WHITE);
        // The text is drawn 2dp smaller than the surrounding text, on the paint passed in.
        paint.setTextSize(paint.getTextSize() - DensityUtils.dpToPx(2.0F));
        int drawnTextWidth = (int) paint.measureText(text, start, end);

        // Centered horizontally in the rectangle at the smaller size, with the baseline raised
        // 2px.
        canvas.drawText(text, start, end, x + (oval.width() - drawnTextWidth) / 2, y - 2, paint);
    }
}
