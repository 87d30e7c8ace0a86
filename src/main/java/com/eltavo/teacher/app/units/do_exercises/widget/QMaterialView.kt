/*
 * Hosts a question's material as a swipeable ViewPager2 with one tab per material item, kept in
 * step in both directions. The layout, adapter and first colours come from the QWidget hooks, and
 * loadTheme can later recolour them from the exercise theme. bindData must run after initView,
 * because it fills the lateinit adapter. Each bindData call rebuilds the tabs and swaps in a fresh
 * page callback. The shared tabSelectedListeenr drives the pager, and that callback drives the
 * tabs back.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.androidkun.xtablayout.XTabLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.units.do_exercises.adapter.ExerciseMaterialAdapter
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeModel
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.StackViewTouchListener

import kotlinx.android.synthetic.main.view_do_exercise_material.view.*

/**
 * 显示题目材料
 */
class QMaterialView:QWidget {

    constructor(context: Context):super(context){

    }

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){

    }

    // Set in initView. Reading it before then throws, so bindData depends on initView having run.
    lateinit var adapter: ExerciseMaterialAdapter

    override fun bindLayout(): Int {
        return R.layout.view_do_exercise_material
    }


    // Repaints the same parts as initView with the exercise palette. The tab colours, indicator
    // and drag-handle background then follow the exercise theme instead of the app theme.
    override fun loadTheme() {
        tabLayout.setSelectedTabIndicatorColor(ThemeModel.instance().exerciseColors.primary)
        // ColorStateList uses the first state set that matches. The selected set must come before
        // the empty set, which matches every state; in the other order every tab would get
        // common666.
        val color = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(ThemeModel.instance().exerciseColors.primary, ThemeModel.instance().exerciseColors.common666))

        tabLayout.setTabTextColors(color)

        btn_drag.background =  ThemeShapeUtils.getDrag(context, ThemeModel.instance().exerciseColors.primary)
    }

    override fun initView() {
        tabLayout.setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        val color = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(Theme.instance().color(R.color.primary), Theme.instance().color(R.color.common666)))

        tabLayout.setTabTextColors(color)

        adapter = ExerciseMaterialAdapter(context)
        viewPager.adapter=adapter


        // StackViewTouchListener receives both the handle and the material frame, so dragging
        // btn_drag acts on frame_material.
        btn_drag.setOnTouchListener(StackViewTouchListener(btn_drag,frame_material))
        btn_drag.background =  ThemeShapeUtils.getDrag(context, Theme.instance().color(R.color.primary))
        iv_drag.setImageBitmap(Theme.instance().icon(R.drawable.ic_answer_drag))
    }

    override fun doBusiness() {

    }

    override fun bindListener() {

    }

    // Each gesture first asks the parent not to intercept. Swipes and drags inside this view then
    // stay here instead of being taken by a scrolling parent.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    // Throws if question.material is null. Tabs and pages come from the same list, so tab i always
    // matches page i.
    fun bindData(question: TQuestion){
        tabLayout.removeAllTabs()
        question.material!!.forEach {
            tabLayout.addTab(tabLayout.newTab().setText(it.label))
        }
        // With a single item there is nothing to switch between, so the tab strip is removed from
        // layout rather than just hidden.
        tabLayout.visibility=if(question.material!!.size>1) View.VISIBLE else View.GONE
        adapter.clear()
        adapter.addAll(question.material)
        tabLayout.setOnTabSelectedListener(tabSelectedListeenr)

        // Drops the callback from the last bind. Without this, each rebind would stack another
        // callback on the same pager.
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        val callback = object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The tab listener is detached while the tab is selected in code. Otherwise
                // onTabSelected would call setCurrentItem again and start a tab-to-page-to-tab
                // loop.
                tabLayout.setOnTabSelectedListener(null)
                // Relies on the tab count matching the page count. A page with no tab would throw
                // here.
                tabLayout.getTabAt(position)!!.select()
                tabLayout.setOnTabSelectedListener(tabSelectedListeenr)
            }

        }
        pageChangeCallback = callback
        viewPager.registerOnPageChangeCallback(callback)
    }

    // Kept only so the next bindData can unregister it.
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    var tabSelectedListeenr: XTabLayout.OnTabSelectedListener=object :XTabLayout.OnTabSelectedListener{
        override fun onTabReselected(tab: XTabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: XTabLayout.Tab?) {

        }

        override fun onTabSelected(tab: XTabLayout.Tab?) {
            // Uses smooth scrolling, so the pager animates to the page, and its onPageSelected
            // then reselects the same tab without a second listener call.
            viewPager.setCurrentItem(tab!!.position,true)
        }

    }

}
