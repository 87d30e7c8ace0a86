/*
 * Lays out ControlTab children in a horizontal bar, each with equal width, and can drive a
 * ViewPager. Tapping a tab changes the pager's page, and the page-change listener then checks the
 * matching tab. When no pager is bound, or that page is already showing, the tab is checked
 * directly. Checking a tab calls back into onTabChecked, which unchecks the other tabs and passes
 * the tab and its index to OnTabSelectListener. A tab's index is its position in the tabs list and
 * is expected to match the pager's page position.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：横向平分排列 ControlTab，点击切换 ViewPager 的页面，翻页时选中对应按钮
 */
public class ControlGroup extends LinearLayout {

    private final List<ControlTab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener onTabSelectListener;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Page positions past the tab count are ignored, so a pager with more pages than tabs
            // does not throw.
            if (position >= 0 && position < tabs.size()) {
                check(position);
            }
        }
    };

    public ControlGroup(Context context) {
        this(context, null);
    }

    public ControlGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void clear() {
        tabs.clear();
        removeAllViews();
    }

    public void addTab(ControlTab tab) {
        // The index is captured when the tab is added; clear() empties the list, so tabs added
        // afterwards start again at 0.
        final int index = tabs.size();
        tabs.add(tab);
        // Width 0 with weight 1 splits the bar's width equally among the tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tab, params);
        tab.setOnClickListener(v -> {
            // 翻页时由翻页监听选中按钮
            if (viewPager != null && viewPager.getCurrentItem() != index) {
                // Switches without smooth scrolling; the tab is then checked by
                // pageChangeListener.onPageSelected.
                viewPager.setCurrentItem(index, false);
            } else {
                check(index);
            }
        });
    }

    public ControlTab getTab(int index) {
        return tabs.get(index);
    }

    public void bindViewPager(ViewPager viewPager) {
        // Detaches from the previously bound pager so its page changes no longer check tabs here.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    private void check(int index) {
        tabs.get(index).setCheck(true);
    }

    /**
     * 某个按钮被选中：其余按钮取消选中，并通知监听
     */
    void onTabChecked(ControlTab tab) {
        // indexOf gives -1 for a tab that was not added through addTab; the other tabs are still
        // unchecked, but the listener is not called.
        int index = tabs.indexOf(tab);
        for (ControlTab other : tabs) {
            if (other != tab) {
                // Uses setCheckOnly rather than setCheck, so unchecking does not call back into
                // this method.
                other.setCheckOnly(false);
            }
        }
        if (index >= 0 && onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(tab, index);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(ControlTab tab, int index);
    }
}
