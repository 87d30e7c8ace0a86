/*
 * Hosts the usable and expired coupon tabs in a pager and colors the title bar and tabs from the
 * theme. A shared `CouponViewModel` fills both fragments through `getData`. `getData` reloads the
 * model and pushes `nomoralList` and `usedList` into the two fragments. It runs on every resume,
 * after unit data is constructed, and after any activity result. It reads the lateinit fragments,
 * so it needs `initView` to have run first.
 */
package com.eltavo.teacher.app.units.coupon.page

import android.content.res.ColorStateList
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.androidkun.xtablayout.XTabLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.coupon.Coupon
import com.eltavo.teacher.app.units.coupon.viewmodel.CouponViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class CouponActivity : BaseActivity() {
    lateinit var normalFragment: CanUseCouponFragment
    lateinit var usedFragment: ExpiredCouponFragment

    override fun bindLayout() = R.layout.activity_coupon
    lateinit var viewModel: CouponViewModel
    lateinit var adapter: FragmentTitlePagerAdapter
    override fun initData(savedInstanceState: Bundle?) {
        viewModel = CouponViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun initView(saveInstanceState: Bundle?, rootView: View?) {
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XTabLayout>(R.id.tabLayout)
            .setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // `ColorStateList` uses the first state set that matches, so the selected entry must come
        // before the empty catch-all: a selected tab gets primary, and every other tab gets
        // common666.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            Theme.instance().color(R.color.primary),
            Theme.instance().color(R.color.common666)
        )
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))
        // These lateinit fields are set only here, and `getData` dereferences them.
        normalFragment = CanUseCouponFragment()
        usedFragment = ExpiredCouponFragment()
        // Page order is fixed: index 0 is usable and index 1 is expired, which the tab relabeling
        // in `onConstructUnitData` depends on.
        adapter.add(normalFragment, "可用券")
        adapter.add(usedFragment, "已失效")
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        // With the limit equal to the page count (2), both fragments are kept when off-screen
        // instead of being destroyed.
        findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
    }

    override fun unitInstance(): BaseUnit {
        return Coupon()
    }

    /**
     * The action string is ignored; every reload simply refetches both lists.
     */
    override fun reload(action: String?) {
        getData()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes both tabs each time the screen comes back to the foreground.
        reload("")
    }

    override fun onConstructUnitData(fromServer: Boolean, data: String?) {
        getData()
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = viewModel.title
        // The `!!` throws if the tab layout has fewer than two tabs, which holds only because two
        // pages were added in `initView`.
        findViewById<XTabLayout>(R.id.tabLayout).getTabAt(0)!!.text = viewModel.tab_use
        findViewById<XTabLayout>(R.id.tabLayout).getTabAt(1)!!.text = viewModel.tab_disable
    }


    /**
     * Reloads whatever the request or result code, so a return from any launched screen refreshes
     * both lists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getData()
    }

    /**
     * Loads first so that the lists handed to the fragments are the ones read after `load()`.
     */
    fun getData() {
        viewModel.load()
        normalFragment.setData(viewModel.nomoralList)
        usedFragment.setData(viewModel.usedList)
    }
}
