/*
 * Draws a dashed line that fills its view: vertical and centred when the view is taller than wide,
 * otherwise horizontal and centred. The stroke is as thick as the view's shorter side. The colour
 * starts as light grey and setDashColor changes it.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.eltavo.teacher.app.utils.DisplayUtil;

/**
 * 虚线：高大于宽时画竖线，否则画横线
 */
public class DashLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#CCCCCC"));
        float dash = DisplayUtil.dip2px(context, 3);
        // 3 dp dashes separated by 3 dp gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setDashColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reused for each draw; reset drops the previous segment so a new size takes
        // effect.
        path.reset();
        if (getHeight() > getWidth()) {
            // The stroke is as wide as the view, so a 1 px wide view gets a 1 px line running its
            // full height.
            paint.setStrokeWidth(getWidth());
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        } else {
            // Square views also take this branch and draw horizontally.
            paint.setStrokeWidth(getHeight());
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
