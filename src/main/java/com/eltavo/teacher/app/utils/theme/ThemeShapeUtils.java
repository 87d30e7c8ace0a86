/*
 * Builds GradientDrawable backgrounds (filled, stroked, partly rounded, oval, gradient and
 * state-based) and color tints for views. Methods that take a color resource resolve it through
 * Theme.instance() and otherwise build the same shapes as their color-int counterparts. Every
 * radius and stroke width is turned into pixels with DisplayUtil.dip2px against the given context.
 * Each call returns a new drawable, so changing one affects no other.
 */
package com.eltavo.teacher.app.utils.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.DisplayUtil;

/**
 * 按主题配色生成的背景形状与颜色。
 * 参数为 @ColorRes 的方法经 Theme 取色（主题包可覆盖），@ColorInt 的方法直接用传入颜色；半径、描边宽度单位 dp。
 */
public class ThemeShapeUtils {

    /**
     * Filled rectangle whose four corners share one radius.
     */
    private static GradientDrawable round(Context context, float radiusDp, @ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dip2px(context, radiusDp));
        drawable.setColor(color);
        return drawable;
    }

    private static GradientDrawable strokeRound(Context context, float radiusDp, float strokeDp, @ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dip2px(context, radiusDp));
        // The fill is transparent so only the outline shows. getFeedBackLabel sets a fill
        // afterwards for its selected state.
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(DisplayUtil.dip2px(context, strokeDp), color);
        return drawable;
    }

    public static Drawable getRound(Context context, int radius, @ColorRes int colorRes) {
        return round(context, radius, Theme.instance().color(colorRes));
    }

    public static Drawable getRoundDrawable(Context context, int radius, @ColorInt int color) {
        return round(context, radius, color);
    }

    public static Drawable getStrokeRound(Context context, int radius, int strokeWidth, @ColorRes int colorRes) {
        return strokeRound(context, radius, strokeWidth, Theme.instance().color(colorRes));
    }

    public static Drawable getStrokeRoundDrawable(Context context, int radius, int strokeWidth, @ColorInt int color) {
        return strokeRound(context, radius, strokeWidth, color);
    }

    /**
     * 右侧两角圆角
     */
    public static Drawable getRightRound(Context context, int radius, @ColorRes int colorRes) {
        float r = DisplayUtil.dip2px(context, radius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two right corners are rounded.
        drawable.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
        drawable.setColor(Theme.instance().color(colorRes));
        return drawable;
    }

    public static Drawable getCircle(@ColorRes int colorRes) {
        return getCircle1(Theme.instance().color(colorRes));
    }

    /**
     * An oval with no size of its own takes the bounds of the view it backs, so a square view
     * shows a circle.
     */
    public static Drawable getCircle1(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 从左到右渐变的圆角背景
     */
    public static Drawable getGradientRound(Context context, int radius, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dip2px(context, radius));
        return drawable;
    }

    /**
     * 优惠券上半部分背景：上两角圆角
     */
    public static Drawable getCouponBg(Context context, @ColorInt int color) {
        float r = DisplayUtil.dip2px(context, 10);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Only the top-left and top-right corners get the 10 dp radius; the bottom edge stays
        // square.
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 材料题拖动条：半透明底、描边
     */
    public static Drawable getDrag(Context context, @ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DisplayUtil.dip2px(context, 15));
        // The fill is the same color at 10% alpha and the outline is the full color 1 dp wide. The
        // fill's alpha is round(0.1 × 255) = 26.
        drawable.setColor(getTranColor1(color, 0.1f));
        drawable.setStroke(DisplayUtil.dip2px(context, 1), color);
        return drawable;
    }

    /**
     * 课程标签背景（标签文字为白色）
     */
    public static Drawable getCourseTagLabel(Context context) {
        return round(context, 2, Theme.instance().color(R.color.secondary));
    }

    /**
     * 反馈类型标签背景：选中为主色描边加浅主色底，未选中为分割线色描边
     */
    public static Drawable getFeedBackLabel(Context context) {
        GradientDrawable selected = strokeRound(context, 15, 1, Theme.instance().color(R.color.primary));
        // Set after strokeRound, replacing its transparent fill for the selected state only.
        selected.setColor(getTranColor(R.color.primary, 0.1f));
        GradientDrawable normal = strokeRound(context, 15, 1, Theme.instance().color(R.color.divider));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        // States are matched in the order they are added, and the empty set matches every state.
        // Added last, it serves as the unselected fallback without hiding the selected entry.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * 主题色 colorRes 加透明度 alpha（0~1）
     */
    @ColorInt
    public static int getTranColor(@ColorRes int colorRes, float alpha) {
        return getTranColor1(Theme.instance().color(colorRes), alpha);
    }

    @ColorInt
    public static int getTranColor1(@ColorInt int color, float alpha) {
        // alpha is clamped to 0..1 and scaled to 0..255, replacing the color's own alpha rather
        // than multiplying it; 0.5 gives 128.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 开关按主色显示
     */
    public static void setSwitchColor(SwitchCompat switchCompat) {
        int primary = Theme.instance().color(R.color.primary);
        // The checked spec comes first because ColorStateList uses the first spec that matches.
        // The empty spec then covers the unchecked state.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{primary, Color.WHITE}));
        switchCompat.setTrackTintList(new ColorStateList(states,
                new int[]{getTranColor1(primary, 0.5f), Theme.instance().color(R.color.disable)}));
    }

    /**
     * 图片着色
     */
    public static void tintImage(ImageView imageView, @ColorInt int color) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // mutate keeps the tint off other drawables that share the same constant state, such as
        // the same resource shown in other ImageViews. wrap lets DrawableCompat apply the tint on
        // older API levels.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        imageView.setImageDrawable(wrapped);
    }
}
