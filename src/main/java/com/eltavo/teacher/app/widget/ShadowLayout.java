/*
 * A FrameLayout that paints a soft, rounded white shape with a shadow behind each visible child,
 * then draws the children on top. The constructor adds twice the blur radius as extra padding on
 * every side so the shadows have room, and switches to a software layer for the shadow drawing.
 * Each shadow follows the child's laid-out bounds, not its content.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.eltavo.teacher.app.utils.DisplayUtil;

/**
 * 带阴影的容器：在每个子 View 后面画一个圆角阴影
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dip2px(context, 20);
        float shadow = DisplayUtil.dip2px(context, 4);
        // e.g. a 4 dp blur gives 8 dp of extra padding on each side, added to any padding already
        // set from the attributes.
        int padding = Math.round(shadow * 2);
        setPadding(getPaddingLeft() + padding, getPaddingTop() + padding,
                getPaddingRight() + padding, getPaddingBottom() + padding);
        shadowPaint.setColor(Color.WHITE);
        // The shadow is offset downward by half the blur, so most of it falls below each child.
        shadowPaint.setShadowLayer(shadow, 0, shadow / 2, Color.parseColor("#33000000"));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                // The corner radius is capped at half the child's height; e.g. a 30 px tall child
                // gets 15 px corners, a pill shape, instead of 20 dp.
                float r = Math.min(radius, rect.height() / 2f);
                canvas.drawRoundRect(rect, r, r, shadowPaint);
            }
        }
        // The children are drawn last, so they cover the white shape and only the blurred edge
        // shows around them.
        super.dispatchDraw(canvas);
    }
}
