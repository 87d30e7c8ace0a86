/*
 * Reports the soft keyboard height to a listener by watching global layouts of the activity's
 * decor view. init() must run before any report arrives.
 */
package com.eltavo.teacher.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘高度（弹出时为键盘高度，收起时为 0）
 */
public class HeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private View rootView;
    private HeightListener listener;
    /**
     * Starting at -1 makes the first layout always report, even a height of 0.
     */
    private int lastHeight = -1;
    /**
     * 键盘收起时窗口底部与可见区底部的差（导航栏等），从差值中扣除
     */
    private int baseline = Integer.MAX_VALUE;

    public HeightProvider(Activity activity) {
        this.activity = activity;
    }

    public HeightProvider init() {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int diff = rootView.getHeight() - rect.bottom;
        // Only ever lowered, so the baseline is the smallest gap seen so far, and heights are
        // measured above it.
        if (diff < baseline) {
            baseline = diff;
        }
        // A gap of 900 px with a baseline of 120 reports 780.
        int height = diff - baseline;
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onHeightChanged(height);
            }
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
