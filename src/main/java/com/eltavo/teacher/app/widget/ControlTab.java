/*
 * Builds one bottom-navigation button with an icon above a label, using a Build that holds
 * resource ids for the normal and the checked state. build() applies a Build. Every change of
 * check state calls refresh, which looks up the current state's icon and colour through Theme.
 * setCheck(true) also reports to a parent ControlGroup, which unchecks the other tabs through
 * setCheckOnly, the variant that skips this report.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.theme.Theme;

/**
 * 底部导航的一个按钮：图标 + 文字，选中与未选中各有图标和文字颜色
 */
public class ControlTab extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvText;
    /**
     * The default Build has every id at 0 and empty text, so refresh changes nothing until build()
     * is called.
     */
    private Build build = new Build();
    private boolean check = false;

    public ControlTab(Context context) {
        this(context, null);
    }

    public ControlTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivIcon = new ImageView(context);
        int size = DisplayUtil.dip2px(context, 24);
        addView(ivIcon, new LayoutParams(size, size));
        tvText = new TextView(context);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DisplayUtil.dip2px(context, 2);
        addView(tvText, textParams);
    }

    public ControlTab build(Build build) {
        this.build = build;
        // The label is set only here, so changes made to the Build object later show up only after
        // build() is called again.
        tvText.setText(build.text);
        refresh();
        return this;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * 选中时，同一 ControlGroup 中的其他按钮取消选中
     */
    public void setCheck(boolean check) {
        this.check = check;
        refresh();
        // Only checking is reported, and only when the direct parent is a ControlGroup; unchecking
        // affects this tab alone.
        if (check && getParent() instanceof ControlGroup) {
            ((ControlGroup) getParent()).onTabChecked(this);
        }
    }

    /**
     * Package-private for ControlGroup: it changes the state without notifying the group, so tabs
     * don't keep unchecking one another in a loop.
     */
    void setCheckOnly(boolean check) {
        this.check = check;
        refresh();
    }

    private void refresh() {
        // An id of 0 means not set, and the current image or text colour is then left as it is.
        int icon = check ? build.focusIcon : build.normalIcon;
        if (icon != 0) {
            ivIcon.setImageBitmap(Theme.instance().icon(icon));
        }
        int color = check ? build.focusColor : build.normalColor;
        if (color != 0) {
            tvText.setTextColor(Theme.instance().color(color));
        }
    }

    public static class Build {
        private int normalIcon;
        private int focusIcon;
        private int normalColor;
        private int focusColor;
        private String text = "";

        public Build() {
        }

        public Build setIcon(@DrawableRes int normal, @DrawableRes int focus) {
            this.normalIcon = normal;
            this.focusIcon = focus;
            return this;
        }

        public Build setTextColor(@ColorRes int normal, @ColorRes int focus) {
            this.normalColor = normal;
            this.focusColor = focus;
            return this;
        }

        public Build setText(String text) {
            // Null is stored as an empty string, so the label is never given null.
            this.text = text == null ? "" : text;
            return this;
        }
    }
}
