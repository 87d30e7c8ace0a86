/*
 * Draws a coupon divider: two filled circles centred on the ends of the view, painted in the page
 * background colour so they look like notches, with a dashed line between them. The direction
 * follows the view's shape: vertical when it is taller than wide, otherwise horizontal. setTheme
 * recolours both paints.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltavo.teacher.app.utils.DisplayUtil;

/**
 * 优惠券分隔线：两端各挖一个半圆缺口（缺口颜色为页面底色），中间一条虚线
 */
public class CouponDashLine extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CouponDashLine(Context context) {
        this(context, null);
    }

    public CouponDashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The notch radius is 6 dp; the dashed line also stops 1.5 radii short of each edge.
        radius = DisplayUtil.dip2px(context, 6);
        circlePaint.setColor(Color.WHITE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        float dash = DisplayUtil.dip2px(context, 4);
        // 4 dp dashes separated by 4 dp gaps, starting with a dash.
        linePaint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param bgColor   缺口颜色（页面底色）
     * @param lineColor 虚线颜色
     */
    public void setTheme(int bgColor, int lineColor) {
        circlePaint.setColor(bgColor);
        linePaint.setColor(lineColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (h > w) {
            // The circles are centred on the top and bottom edges, so only half of each shows. The
            // radius is capped at half the width, so a notch is never wider than the view.
            canvas.drawCircle(w / 2f, 0, Math.min(radius, w / 2f), circlePaint);
            canvas.drawCircle(w / 2f, h, Math.min(radius, w / 2f), circlePaint);
            // The line uses the uncapped radius and runs from 1.5 radii below the top to 1.5 radii
            // above the bottom; e.g. with a 6 px radius on a 100 px tall view it goes from y=9 to
            // y=91.
            canvas.drawLine(w / 2f, radius * 1.5f, w / 2f, h - radius * 1.5f, linePaint);
        } else {
            // The same layout turned sideways; a square view also takes this branch.
            canvas.drawCircle(0, h / 2f, Math.min(radius, h / 2f), circlePaint);
            canvas.drawCircle(w, h / 2f, Math.min(radius, h / 2f), circlePaint);
            canvas.drawLine(radius * 1.5f, h / 2f, w - radius * 1.5f, h / 2f, linePaint);
        }
    }
}
