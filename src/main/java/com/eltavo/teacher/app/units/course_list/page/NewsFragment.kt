/*
 * Shows a themed news screen with one swipeable, tabbed page per news category. initData builds
 * the view model and pager adapter, and initView colors the title and tabs. onConstructUnitData
 * then loads the view model and rebuilds the pages from its categories. viewModel and adapter are
 * lateinit, so initData must run before onConstructUnitData, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.eltavo.teacher.app.units.course_list.page

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.androidkun.xtablayout.XTabLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseMainFragment
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.news.News
import com.eltavo.teacher.app.units.news.page.NewsItemFragment
import com.eltavo.teacher.app.units.news.viewmodel.NewsViewModel
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter

class NewsFragment : BaseMainFragment() {
    override fun unitInstance(): BaseUnit {
        return News()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_news
    }

    /**
     * Holds the title and category list that onConstructUnitData reads after calling load().
     */
    lateinit var viewModel: NewsViewModel
    /**
     * Gets pages added one per category; it is reused across reloads rather than recreated.
     */
    lateinit var adapter: FragmentTitlePagerAdapter

    override fun initData() {
        viewModel = NewsViewModel()
        adapter = FragmentTitlePagerAdapter(context, childFragmentManager)
    }

    override fun initView() {
        StatusBarHelper.setStatusBarViewHeight(requireView().findViewById(R.id.view_status_bar))
        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Theme.instance().color(R.color.common333))
        requireView().findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(
            Theme.instance().color(R.color.primary)
        )
        // ColorStateList takes the first state set that matches, and an empty set matches any
        // state, so the default entry has to stay last or it would hide the selected color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),  // selected
            intArrayOf() // default
        )

        // Colors pair by index with states: a selected tab uses common333 and every other tab uses
        // common666.
        val colors = intArrayOf(
            Theme.instance().color(R.color.common333),
            Theme.instance().color(R.color.common666)
        )

        val colorStateList = ColorStateList(states, colors)
        requireView().findViewById<XTabLayout>(R.id.tabLayout).tabTextColors = colorStateList


    }

    override fun initListener() {

    }

    override fun loadingTarget(): View? {
        return requireView().findViewById<CoordinatorLayout>(R.id.loading_target)

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        requireView().findViewById<TextView>(R.id.tv_title).text = viewModel.title

        // Clearing first means a repeated load replaces the pages instead of appending a second
        // copy of each category.
        adapter.clear()
        // With no categories the adapter stays empty and the pager and tabs keep whatever adapter
        // they had.
        if (viewModel.categories == null) {
            return
        }
        for (i in viewModel.categories) {
            adapter.add(NewsItemFragment.newInstance(i), i.name)
        }

        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        // Setting the limit to the page count keeps every category page alive, so with 4
        // categories none of the 4 is rebuilt when swiping between them.
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        // Runs after the adapter is set so the tabs take their titles from the category names
        // passed to add.
        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.viewPager))

    }
}
