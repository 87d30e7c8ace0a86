/*
 * Builds the question set screen: a title bar, an order button and a tab strip with one list page
 * per subject after a leading page. initView applies only theme colours. onConstructUnitData loads
 * the view model and then sets up the views and the pager from its title, order and subjects.
 * Choosing an order entry updates the button text and refreshes every page with that entry.
 */
package com.eltavo.teacher.app.units.question_set_list.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.androidkun.xtablayout.XTabLayout
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.course_list.dialog.OrderFilterDialog
import com.eltavo.teacher.app.units.course_list.viewmodel.CourseListViewModel
import com.eltavo.teacher.app.units.question_set_list.Question_set_list
import com.eltavo.teacher.app.units.question_set_list.viewmodel.QuestionSetListViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class QuestionSetListActivity : BaseActivity(){
    lateinit var viewModel:QuestionSetListViewModel
    lateinit var adapter: FragmentTitlePagerAdapter
    override fun unitInstance(): BaseUnit {
        return Question_set_list()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_question_set_list
    }

    override fun initData(params: Bundle?) {
        // This view model is empty until load() runs in onConstructUnitData, so its title, order
        // and subjects are read only after that call.
        viewModel = QuestionSetListViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // ColorStateList takes the first state set that matches, so the selected entry must come
        // before the empty set, which matches any state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )

        val colors = intArrayOf(
            // 选中态 状态字体
            Theme.instance().color(R.color.common333),
            // 未选中态 状态字体
            Theme.instance().color(R.color.common666)
        )

        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))

        findViewById<TextView>(R.id.btn_order).setTextColor(Theme.instance().color(R.color.primary))
    }

    override fun loadingTarget(): View? {
        return findViewById<LinearLayout>(R.id.loading_target)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = viewModel.title
        findViewById<TextView>(R.id.btn_order).text = viewModel.order.label
        // The button shows only when the order has a content list with at least one entry; a null
        // or empty list hides it.
        findViewById<TextView>(R.id.btn_order).visibility = if (viewModel.order.content != null && (viewModel.order.content as List<CourseListViewModel.Order.Content>).size > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btn_order).setOnClickListener { v->
            XPopup.Builder(context)
                .asCustom(OrderFilterDialog(context,viewModel.order.content as MutableList<CourseListViewModel.Order.Content>).setOnItemSelectedListener(object : OrderFilterDialog.OnItemSelectedListener {
                    override fun onItemSelected(data: CourseListViewModel.Order.Content) {
                        findViewById<TextView>(R.id.btn_order).text = data.name
                        // Unchecked cast that holds because only QuestionSetItemFragment pages are
                        // added below; each page re-filters with the chosen entry.
                        val list = adapter.fragments as List<QuestionSetItemFragment>
                        for (item in list){
                            item.refresh(data)
                        }
                    }
                }))
                .show()
        }


        // Clearing first stops a repeated construct call from stacking duplicate tabs. The leading
        // page goes in first at tab position 0, then one page per subject, each built with that
        // subject's key.
        adapter.clear()
        adapter.add(QuestionSetItemFragment.newInstance(""),"全部")
        for (subject in viewModel.subjects){
            adapter.add(QuestionSetItemFragment.newInstance(subject.key),subject.name)
        }
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        // With the limit equal to the page count, the pager keeps every page once created, so the
        // refresh loop reaches fragments whose adapters stay set.
        findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
    }

    override fun reload(params: String?) {

    }
}
