/*
 * Builds a wallet screen with a balance card, an integration card and a set of record tabs, all
 * filled from UserWallectViewModel. initData creates the view model and the pager adapter,
 * initView applies theme colors to both buttons and the tab strip, and onConstructUnitData calls
 * load on the view model, then fills the title, the cards and the tabs. onResume calls
 * constructUnitData each time the screen resumes. The tab pages are built only once, while the
 * adapter is still empty; later passes ask the existing WalletDetailFragment pages to refresh.
 */
package com.eltavo.teacher.app.units.user_wallet.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.net.dratelix.pdu.Pdu

import com.allen.library.SuperButton
import com.androidkun.xtablayout.XTabLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.user_wallet.User_wallet
import com.eltavo.teacher.app.units.user_wallet.viewmodel.UserWallectViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class WalletActivity : BaseActivity() {

    /**
     * Created in initData; onConstructUnitData calls load on it, then reads title, balance,
     * integration and list from it.
     */
    lateinit var viewModel: UserWallectViewModel
    /**
     * Holds one WalletDetailFragment per tab; its count also marks whether the tabs have already
     * been built.
     */
    lateinit var adapter: FragmentTitlePagerAdapter

    override fun unitInstance(): BaseUnit {
        return User_wallet()
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = UserWallectViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_wallet
    }

    override fun doBusiness() {
    }

    override fun initView(savedInstanceState: Bundle?, activity: View?) {
        // The pressed state uses the same theme color, passed through getTranColor with 0.5f.
        findViewById<SuperButton>(R.id.btn_recharge)
                .setShapeSelectorNormalColor(Theme.instance().color(R.color.secondary))
                .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.secondary, 0.5f))
                .setUseShape()

        findViewById<SuperButton>(R.id.btn_exchange)
                .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
                .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.5f))
                .setUseShape()

        findViewById<XTabLayout>(R.id.tabLayout)
                .setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // A ColorStateList uses the first state set that matches, so selected tabs get primary and
        // every other tab falls through to the empty set and gets common666.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(Theme.instance().color(R.color.primary), Theme.instance().color(R.color.common666))
        val colorStateList = ColorStateList(states, colors)
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(colorStateList)
    }

    override fun reload(options: String?) {
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        findViewById<CommonTitleBar>(R.id.titleBar)
                .centerTextView.text = viewModel.title

        // A null balance hides the whole balance card; otherwise its label, amount and button text
        // come from the view model.
        if (viewModel.balance == null) {
            findViewById<View>(R.id.shadow_balance).visibility = View.GONE
        } else {
            findViewById<View>(R.id.shadow_balance).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_balance_label).text = viewModel.balance!!.text
            findViewById<TextView>(R.id.tv_balance).text = viewModel.balance!!.amount
            findViewById<TextView>(R.id.btn_recharge).text = viewModel.balance!!.btn.text
            // The lambda reads viewModel.balance at click time, not when the listener is set, so
            // it runs the command from the most recent load.
            findViewById<TextView>(R.id.btn_recharge).setOnClickListener {
                Pdu.cmd.run(context, viewModel.balance!!.btn.cmd)
            }
        }

        // Follows the same pattern as the balance card, for the integration card and the exchange
        // button.
        if (viewModel.integration == null) {
            findViewById<View>(R.id.shadow_integral).visibility = View.GONE
        } else {
            findViewById<View>(R.id.shadow_integral).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_integral_label).text = viewModel.integration!!.text
            findViewById<TextView>(R.id.tv_integral).text = viewModel.integration!!.amount
            findViewById<TextView>(R.id.btn_exchange).text = viewModel.integration!!.btn.text
            findViewById<TextView>(R.id.btn_exchange).setOnClickListener {
                Pdu.cmd.run(context, viewModel.integration!!.btn.cmd)
            }
        }

        // An empty adapter means the tabs were never built, so one page per entry in
        // viewModel.list is added and bound to the pager and the tab strip. On later calls the
        // existing pages are refreshed instead, and the tab set stays as it was first built.
        if (adapter.count == 0) {
            adapter.clear()
            viewModel.list.forEach { tab ->
                adapter.add(WalletDetailFragment.newInstance(tab.type), tab.text)
            }
            findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
            findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
            // A limit equal to the page count keeps every page alive. For example, with 3 tabs no
            // page is destroyed when switching between them.
            findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
            findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
        } else {
            // Each page reloads from its first page. The cast relies on every page being a
            // WalletDetailFragment, which is all the branch above adds.
            adapter.fragments.forEachIndexed { index, _ ->
                (adapter.getItem(index) as WalletDetailFragment).refresh()
            }
        }

        // With 0 or 1 tabs the tab strip is hidden because there is nothing to switch between.
        findViewById<XTabLayout>(R.id.tabLayout).visibility = if (adapter.count < 2) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first. The adapter.count check in
        // onConstructUnitData lets it run repeatedly without adding tabs twice.
        constructUnitData()
    }
}
