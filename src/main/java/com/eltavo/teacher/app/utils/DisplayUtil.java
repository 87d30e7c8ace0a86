/*
 * Converts between dp and pixels using the screen density, and reports the window width in pixels.
 */
package com.eltavo.teacher.app.utils;

import android.content.Context;

/**
 * dp/px 换算、屏幕尺寸
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 + 0.5, giving 28
        // px.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
