/*
 * Draws a circular progress ring: a full light grey track first, then the finished part in a
 * second colour as an arc that starts at the top and sweeps clockwise in proportion to progress
 * over max. The setters only store a value and invalidate, so onDraw rebuilds the whole ring each
 * time.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltavo.teacher.app.utils.DisplayUtil;

/**
 * 圆环进度：底环为浅灰，已完成部分从顶部顺时针画出
 */
public class CircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Fixed at 3 dp in the constructor and used both as the stroke width and to inset the arc
     * bounds.
     */
    private final float strokeWidth;
    private int finishedStrokeColor = Color.parseColor("#2F7BF6");
    private int unfinishedStrokeColor = Color.parseColor("#EEEEEE");
    private int max = 100;
    private int progress = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DisplayUtil.dip2px(context, 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the padding.
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(rect, 0, 360, false, paint);
        // A max or progress of zero or less draws only the track, which also avoids dividing by
        // zero.
        if (max > 0 && progress > 0) {
            // Progress above max is clamped, so the arc never passes a full circle; e.g. progress
            // 25 of max 100 gives a 90 degree sweep, from 12 to 3 o'clock.
            float sweep = 360f * Math.min(progress, max) / max;
            paint.setColor(finishedStrokeColor);
            // -90 degrees is the top of the oval, because 0 is the 3 o'clock position.
            canvas.drawArc(rect, -90, sweep, false, paint);
        }
    }
}
