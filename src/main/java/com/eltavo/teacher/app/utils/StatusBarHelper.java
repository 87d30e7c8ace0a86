/*
 * Static helpers that style an Activity window's status bar: a solid color or a transparent mode
 * in which the layout extends under the bar, light or dark icons, and a placeholder view sized to
 * the bar. In transparent mode the page needs such a placeholder, and setStatusBarViewHeight sizes
 * it from the system status_bar_height dimension.
 */
package com.eltavo.teacher.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、沉浸式、状态栏占位高度
 */
public class StatusBarHelper {

    /**
     * 传入此值表示沉浸式：状态栏透明，页面内容延伸到状态栏下（页面用 view_status_bar 占位）
     */
    private static final int TRANSPARENT = -101;

    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // Clearing translucent status and enabling system bar backgrounds lets setStatusBarColor
        // take effect. Any color other than TRANSPARENT is used as given.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        if (color == TRANSPARENT) {
            // The layout flags are ORed onto the current visibility, so flags set earlier survive,
            // such as the light icon flag from setDarkStatusIcon.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(color);
        }
    }

    /**
     * dark 为 true 时状态栏图标、文字为深色（浅色背景用）
     */
    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        // The light status bar flag exists from API 23 onward. On older versions the call leaves
        // the icons unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 把占位 View 的高度设为状态栏高度
     */
    public static void setStatusBarViewHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a parent has no params. A full-width one with zero height is created
        // before the height is set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = getStatusBarHeight(view);
        view.setLayoutParams(params);
    }

    private static int getStatusBarHeight(View view) {
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the dimension up by name in the android framework resources. If it is not found,
        // the placeholder gets height 0.
        return resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
    }
}
