/*
 * Shows identity products as tabbed pages, one page per identity loaded by the view model. With no
 * product number in the unit parameters each page is a course view, and with one each page is a
 * purchase view, opened on that product's tab. initData must run before onConstructUnitData, since
 * it sets no, viewModel and adapter. Once the tabs exist, later data constructions only refresh
 * the visible course page, including constructions started by a sticky payment-result event.
 */
package com.eltavo.teacher.app.units.identity.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.PayResultEvent
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.identity.Identity
import com.eltavo.teacher.app.units.identity.viewmodel.IdentityCourseViewModel
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import kotlinx.android.synthetic.main.activity_identity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdentityCourseActivity :BaseActivity(){
    lateinit var viewModel: IdentityCourseViewModel
    lateinit var adapter: FragmentTitlePagerAdapter

    /**
     * Stays empty until initData reads the "no" key; its emptiness picks both the title and the
     * fragment type of every page.
     */
    private var no:String = ""
    override fun unitInstance(): BaseUnit {
        return Identity()
    }

    override fun initData(bundle: Bundle?) {
        no = JsonUtil.getJsonData(baseUnit.param, "no")
        viewModel = IdentityCourseViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)

    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        tabLayout.setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // ColorStateList uses the first state set that matches, so the selected state must come
        // before the empty array, which matches any tab.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            Theme.instance().color(R.color.primary),
            Theme.instance().color(R.color.common666)
        )
        tabLayout.setTabTextColors(ColorStateList(states, colors))


    }

    override fun bindLayout(): Int {
        return R.layout.activity_identity
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {

        // load runs on every construction, before title, buyTitle and identitys are read below.
        viewModel.load()

        // Without a product number the owned identities are shown, otherwise the purchase pages
        if (no.isNullOrEmpty()){
            titleBar.centerTextView.text = viewModel.title
        }else{
            titleBar.centerTextView.text = viewModel.buyTitle
        }

        // Pages are built only on the first construction; after that the adapter keeps its
        // fragments and the else branch runs instead.
        if (adapter.count == 0){
            adapter.clear()
            viewModel.identitys.forEach {
                if (no.isNullOrEmpty()){
                    adapter.add(IdentityCourseFragment.newInstance(it),it.name)
                }else{
                    adapter.add(IdentityBuyFragment.newInstance(it),it.name)
                }

            }

            viewPager.adapter = adapter
            viewPager.setScroll(true)
            // Keeps every page alive, for example a limit of 3 for three identities, so switching
            // tabs never recreates a fragment.
            viewPager.offscreenPageLimit = adapter.count
            tabLayout.setupWithViewPager(viewPager)
            // With zero or one identity the tab strip is hidden.
            tabLayout.visibility = if (adapter.count<=1) View.GONE else View.VISIBLE
            viewPager.currentItem = viewModel.getCurrentIndex(no)
        }else{
            // Only the visible page is updated, and only if it is a course page; purchase pages
            // keep what they first showed.
            if(adapter.getFragments().get(viewPager.currentItem) is IdentityCourseFragment){
                (adapter.getFragments().get(viewPager.currentItem) as IdentityCourseFragment).refresh()
            }
        }

    }

    override fun reload(options: String?) {
        constructUnitData();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because it is sticky, a payment result posted before this activity registered is still
     * delivered on register; removing it afterwards stops it from being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onMessageEvent(event: PayResultEvent) {
        reload("")
        EventBus.getDefault().removeStickyEvent(event)
    }
}
