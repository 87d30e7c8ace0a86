/*
 * Hosts the wrong-answers screen as a tab bar over a pager of fragments. When unit data is
 * constructed, it loads the view model and rebuilds the pager adapter from its tabs. The key
 * "point" maps to PointFragment and "qv" to QuestionListFragment, and then the adapter, pager and
 * tab layout are linked. initView only themes the tab colours and wires the back button. viewModel
 * and adapter come from initData and must exist before onConstructUnitData runs.
 */
package com.eltavo.teacher.app.units.wrongs.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.androidkun.xtablayout.XTabLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.wrongs.Wrongs
import com.eltavo.teacher.app.units.wrongs.viewmodel.WrongsViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter

class WrongsActivity : BaseActivity() {

    lateinit var viewModel: WrongsViewModel
    lateinit var adapter: FragmentTitlePagerAdapter

    override fun unitInstance(): BaseUnit {
        return Wrongs()
    }

    override fun initData(bundle: Bundle?) {
        viewModel = WrongsViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun reload(options: String?) {

    }

    override fun loadingTarget(): View = findViewById<NoScrollViewPager>(R.id.viewPager)

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<XTabLayout>(R.id.tabLayout)
            .setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // The empty state array matches any state, so it acts as the fallback: selected tabs use
        // primary and all others use common666.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(
            Theme.instance().color(R.color.primary),
            Theme.instance().color(R.color.common666)
        )
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { routeHelper.backward() }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        adapter.clear()
        // A null tab list returns after the clear, before any adapter is attached to the pager.
        val tabs = viewModel.tabs ?: return
        // Keys other than "point" and "qv" add no page, and a repeated key adds a second page of
        // the same kind.
        tabs.forEach { sub ->
            when (sub.key) {
                "point" -> adapter.add(PointFragment(), sub.name)
                "qv" -> adapter.add(QuestionListFragment(), sub.name)
            }
        }

        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        // Setting the limit to the page count keeps every tab's fragment alive, so switching tabs
        // does not rebuild it.
        findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        // The tabs are linked after the adapter is set, so they are built from its pages and
        // titles.
        findViewById<XTabLayout>(R.id.tabLayout)
            .setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
    }

    override fun bindLayout(): Int {
        return R.layout.activity_wrongs
    }
}
