/*
 * Builds a course list screen: a themed header, a tab strip over a pager with one
 * CourseItemFragment per course group, an optional order-filter popup and an advert banner whose
 * height follows the screen width. initData creates the view model and pager adapter, initView
 * applies theme colours and icons, and onConstructUnitData loads the view model and binds its
 * title, buttons, groups and banners to the views. Header buttons and banner pages hand their cmd
 * strings to Pdu.cmd.run. The banner's autoplay is tied to the fragment lifecycle through onPause
 * and onResume.
 */
package com.eltavo.teacher.app.units.course_list.page

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import cn.net.dratelix.pdu.Pdu

import com.allen.library.SuperButton
import com.androidkun.xtablayout.XTabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseMainFragment
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.course_list.Course_list
import com.eltavo.teacher.app.units.course_list.dialog.OrderFilterDialog
import com.eltavo.teacher.app.units.course_list.viewmodel.CourseListViewModel
import com.eltavo.teacher.app.units.question.blocks.Adverts
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.zhouwei.mzbanner.MZBannerView

class CourseListFragment : BaseMainFragment() {
    /**
     * Created in initData and read by onConstructUnitData and the click listeners, so initData has
     * to run before any of them or the lateinit access throws.
     */
    lateinit var viewModel: CourseListViewModel
    /**
     * Holds the tab pages. onConstructUnitData clears and refills it, and the order popup walks
     * its fragments to push a new sort choice to every page.
     */
    lateinit var adapter: FragmentTitlePagerAdapter
    override fun unitInstance(): BaseUnit = Course_list()

    override fun initData() {
        viewModel = CourseListViewModel()
        // Uses childFragmentManager so the tab pages are nested under this fragment instead of the
        // activity.
        adapter = FragmentTitlePagerAdapter(
            context,
            childFragmentManager
        )
    }

    override fun initListener() {

    }

    override fun initView() {
        // Sizes the placeholder view so the content below sits under the system status bar.
        StatusBarHelper.setStatusBarViewHeight(requireView().findViewById(R.id.view_status_bar))
        // initTheme
        requireView().findViewById<TextView>(R.id.tv_title)
            .setTextColor(
                Theme.instance().color(R.color.common333)
            )
        requireView().findViewById<ImageView>(R.id.btn_vip)
            .setImageBitmap(
                Theme.instance().icon(R.drawable.ic_course_menu_vip)
            )
        requireView().findViewById<ImageView>(R.id.btn_mine)
            .setImageBitmap(
                Theme.instance().icon(R.drawable.ic_course_menu_my)
            )
        requireView().findViewById<TextView>(R.id.btn_order)
            .setTextColor(
                Theme.instance().color(R.color.primary)
            )

        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setSelectedTabIndicatorColor(
                Theme.instance().color(R.color.primary)
            )

        requireView().findViewById<SuperButton>(R.id.btn_mine_1)
            .setShapeStrokeColor(
                Theme.instance().color(R.color.primary)
            ).setUseShape()
        // Sets the text to the same primary colour as the stroke, so the outlined button reads as
        // one colour.
        requireView().findViewById<SuperButton>(R.id.btn_mine_1)
            .setTextColor(
                Theme.instance().color(R.color.primary)
            )

        // A ColorStateList takes the first state set that matches. The empty set matches every
        // state, so it must stay last, or selected tabs would never get common333.
        val colorStates = arrayOf<IntArray>(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val textColor = intArrayOf(
            Theme.instance().color(R.color.common333),
            Theme.instance().color(R.color.common666)
        )
        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setTabTextColors(
                ColorStateList(colorStates, textColor)
            )
    }

    override fun loadingTarget(): View? =
        requireView().findViewById<CoordinatorLayout>(R.id.loading_target)

    override fun getLayout(): Int = R.layout.fragment_course_list

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Loads the view model before any binding, because every view below reads its fields.
        viewModel.load()
        requireView().findViewById<TextView>(R.id.tv_title)
            .text = viewModel.title
        requireView().findViewById<ImageView>(R.id.btn_vip)
            .visibility = if (viewModel.identity == null) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btn_vip)
            .setOnClickListener {
                Pdu.cmd.run(context, viewModel.identity.cmd)
            }
        requireView().findViewById<SuperButton>(R.id.btn_mine_1)
            .visibility = if (viewModel.mine == null) View.GONE else View.VISIBLE
        requireView().findViewById<SuperButton>(R.id.btn_mine_1)
            .setOnClickListener {
                Pdu.cmd.run(context, viewModel.mine.cmd)
            }
        requireView().findViewById<TextView>(R.id.btn_order)
            .text = viewModel.order.label
        requireView().findViewById<TextView>(R.id.btn_order)
            .visibility = if (viewModel.order.content != null && viewModel.order.content.size > 0) View.VISIBLE else View.GONE
        // 用于控制排序UI的显示和隐藏
        requireView().findViewById<TextView>(R.id.btn_order)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_order)
            .setOnClickListener {
                XPopup.Builder(context)
                    .asCustom(
                        OrderFilterDialog(context, viewModel.order.content)
                            .setOnItemSelectedListener(object : OrderFilterDialog.OnItemSelectedListener {
                                override fun onItemSelected(data: CourseListViewModel.Order.Content) {
                                    requireView().findViewById<TextView>(R.id.btn_order)
                                        .text = data.name
                                    // Each page gets the chosen order. The cast holds because only
                                    // CourseItemFragment instances are added to the adapter below.
                                    for (fr in adapter.fragments) {
                                        (fr as CourseItemFragment).refresh(data)
                                    }
                                }
                            }) as BasePopupView // 参数强制转换
                    )
                .show()
            }
        // 注册页面
        adapter.clear()
        // The adapter is cleared first, so rebinding replaces the pages rather than appending a
        // second set of tabs.
        for (i in viewModel.groups) {
            adapter.add(CourseItemFragment.newInstance(i.key), i.name)
        }
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager)
            .adapter = adapter
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager)
            .setScroll(true)
        // Setting the offscreen limit to the page count keeps every group's page created instead
        // of being destroyed when it scrolls away.
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager)
            .offscreenPageLimit = adapter.count
        // The tab strip takes its titles from the adapter, which are the group names added above.
        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.viewPager))
        // 动态改变轮播图高度
        val bannerWidth = DisplayUtil.dip2px(context, 345F)
        val bannerHeight = DisplayUtil.dip2px(context, 145F)
        // The 345 by 145 dp design shape. Both sides are scaled by the same density, so the ratio
        // stays near 345/145, about 2.379.
        val ration = 1.0F * bannerWidth/bannerHeight
        // 345/145 ration
        val windowWidth = DisplayUtil.getWindowWidth(context)
        // Worked example: a 1080 px wide window gives 1080 / 2.379 ≈ 453.9, stored below as 453
        // px. The banner keeps its shape at full window width.
        val bannerHeight1 = windowWidth / ration
        // The cast assumes the banner's parent is a LinearLayout. Changing the parent layout in
        // fragment_course_list would make this throw.
        val bannerParams = requireView().findViewById<MZBannerView<*>>(R.id.banner).layoutParams as LinearLayout.LayoutParams
        bannerParams.height = bannerHeight1.toInt()
        requireView().findViewById<MZBannerView<*>>(R.id.banner).layoutParams = bannerParams
        if (viewModel.banners.size > 0) {
            // 初始化轮播图
            // 设置 banner 点击事件
            requireView().findViewById<MZBannerView<*>>(R.id.banner)
                .setBannerPageClickListener { _, position ->
                    if (!TextUtils.isEmpty(viewModel.banners[position].cmd)) {
                        // A banner with an empty cmd is still shown but does nothing when tapped.
                        Pdu.cmd.run(context, viewModel.banners[position].cmd)
                    }
                }
            // With one banner there is nothing to page through, so the indicator dots are hidden
            // and no delay or indicator drawables are set.
            if (viewModel.banners.size == 1) {
                requireView().findViewById<MZBannerView<*>>(R.id.banner)
                    .setIndicatorVisible(false)
            } else {
                requireView().findViewById<MZBannerView<*>>(R.id.banner)
                    .setDelayedTime(6000)
                requireView().findViewById<MZBannerView<*>>(R.id.banner)
                    .setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus)
                requireView().findViewById<MZBannerView<*>>(R.id.banner)
                    .setIndicatorVisible(true)
            }
            requireView().findViewById<MZBannerView<*>>(R.id.banner).visibility = View.VISIBLE
            requireView().findViewById<MZBannerView<*>>(R.id.banner)
                .setPages(viewModel.banners as List<Nothing>) { Adverts.BannerViewHolder() }
        } else {
            // 影藏
            requireView().findViewById<MZBannerView<*>>(R.id.banner).visibility = View.GONE
        }
        // Pausing before starting restarts autoplay after the pages have been set. It also runs
        // when the banner is hidden and has no pages.
        requireView().findViewById<MZBannerView<*>>(R.id.banner).pause()
        // After the banner starts, the pager is moved to the view model's preselected group, so
        // that tab is shown first.
        requireView().findViewById<MZBannerView<*>>(R.id.banner).start()
        // 设置默认选择index
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = viewModel.checkSubjectGroupPosition
    }

    /**
     * The banner's autoplay stops while the fragment is paused and resumes in onResume.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<MZBannerView<*>>(R.id.banner)
            .pause()
    }

    /**
     * Restarts the autoplay that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<MZBannerView<*>>(R.id.banner)
            .start()
    }
}
