/*
 * A touch listener that resizes target as the pointer is dragged. On down it records the raw
 * pointer Y and target's current height. On each move it sets target's layout height to that
 * height plus the vertical distance dragged. The result is clamped between 0 and the parent's
 * height minus handle's height, so handle stays visible when target is at its tallest. It returns
 * true for down, move, up and cancel, so it keeps the whole gesture.
 */
package com.eltavo.teacher.app.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 拖动 handle 上下移动时改变 target 的高度（target 上方的内容随之伸缩）
 */
public class StackViewTouchListener implements View.OnTouchListener {

    private final View handle;
    private final View target;
    private float downY;
    private int downHeight;

    public StackViewTouchListener(View handle, View target) {
        this.handle = handle;
        this.target = target;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y doesn't change when the touched view moves as the layout changes,
                // so the drag distance stays consistent.
                downY = event.getRawY();
                downHeight = target.getHeight();
                return true;
            case MotionEvent.ACTION_MOVE:
                // e.g. starting at 200 px and dragging 50 px down gives 250; dragging up gives a
                // smaller height.
                int height = Math.round(downHeight + event.getRawY() - downY);
                // Without a View parent only the lower bound of 0 applies.
                int max = Integer.MAX_VALUE;
                if (target.getParent() instanceof View) {
                    max = ((View) target.getParent()).getHeight() - handle.getHeight();
                }
                height = Math.max(0, Math.min(height, max));
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.height = height;
                target.setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }
}
