/*
 * Builds a tabbed favorites screen whose pages come from the tab list that FavoriteViewModel
 * loads. initData creates the view model and pager adapter, initView applies theme colors to the
 * tab strip and title, and onConstructUnitData fills the pager and binds it to the tabs. Each tab
 * key picks a course, question set or question fragment, and the tab name becomes the page title.
 */
package com.eltavo.teacher.app.units.favorite.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.favorite.Favorite
import com.eltavo.teacher.app.units.favorite.viewmodel.FavoriteViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter

import kotlinx.android.synthetic.main.activity_coupon.*

class FavoriteActivity : BaseActivity() {
    lateinit var viewModel: FavoriteViewModel
    lateinit var adapter: FragmentTitlePagerAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_coupon
    }

    override fun initData(bundle: Bundle?) {
        viewModel = FavoriteViewModel()
        // Created here because onConstructUnitData adds pages to it and would fail on an
        // unassigned lateinit.
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        tabLayout.setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary));
        // Selected tabs use the primary color and all others use common666; the empty state array
        // is the fallback and must stay last.
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(Theme.instance().color(R.color.primary), Theme.instance().color(R.color.common666)))
        tabLayout.tabTextColors = colorStateList
        titleBar.centerTextView.setTextColor(Theme.instance().color(R.color.common333))
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // load must run before title and tab are read, since both are taken from the loaded model.
        viewModel.load()
        titleBar.centerTextView.text = viewModel.title
        adapter.clear()
        if (adapter.count != 0) {
            return
        }
        // Without a tab list no pages are added and the pager is never bound to an adapter.
        if (viewModel.tab == null) {
            return
        }
        for (tab in viewModel.tab) {
            // Tabs with a null key are skipped, and keys outside the three below add nothing, so
            // the page count can be smaller than the tab count.
            if (tab.key == null) {
                continue
            }
            when (tab.key) {
                "course" -> adapter.add(FavoriteCourseFragment.newInstance(), tab.name)
                "question_set" -> adapter.add(FavoriteExamFragment.newInstance(), tab.name)
                "question" -> adapter.add(FavoriteQuestionFragment.newInstance(), tab.name)
            }
        }
        viewPager.adapter = adapter
        viewPager.setScroll(true)
        // Keeps every page alive off screen, so with three tabs all three fragments stay created
        // while switching.
        viewPager.offscreenPageLimit = adapter.count
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun reload(options: String?) {

    }

    override fun unitInstance(): BaseUnit {
        // Returns the Favorite unit that this screen belongs to.
        return Favorite()
    }

}
