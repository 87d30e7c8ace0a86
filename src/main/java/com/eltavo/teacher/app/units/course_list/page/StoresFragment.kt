/*
 * Shows a themed store screen with one tabbed page per store category, plus search and
 * shopping-cart buttons and a badge with the cart count. initData creates the store and cart view
 * models and the pager adapter, and initView applies theme colors and icons. onConstructUnitData
 * loads both view models, then sets button visibility, the badge, click routes and the category
 * pages. While the fragment is registered with EventBus, each CartEvent reloads the cart and
 * refreshes only the badge. The lateinit fields must be set by initData before any of this runs.
 */
package com.eltavo.teacher.app.units.course_list.page

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.allen.library.SuperButton
import com.androidkun.xtablayout.XTabLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseMainFragment
import com.eltavo.teacher.app.event.CartEvent
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.stores.Stores
import com.eltavo.teacher.app.units.stores.page.StoresItemFragment
import com.eltavo.teacher.app.units.stores.viewmodel.StoresViewModel
import com.eltavo.teacher.app.units.stores_product.page.StoresCartActivity
import com.eltavo.teacher.app.units.stores_product.page.StoresSearchActivity
import com.eltavo.teacher.app.units.stores_product.viewmodel.StroesCartViewModel
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoresFragment : BaseMainFragment() {

    override fun unitInstance(): BaseUnit {
        return Stores()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_stores
    }

    lateinit var viewModel: StoresViewModel
    /**
     * Supplies cartNumber, the count shown on the badge; it is reloaded on construction and on
     * every CartEvent.
     */
    lateinit var cartViewModel: StroesCartViewModel

    lateinit var adapter: FragmentTitlePagerAdapter

    override fun initData() {
        viewModel = StoresViewModel()
        cartViewModel = StroesCartViewModel(context)
        adapter = FragmentTitlePagerAdapter(context, childFragmentManager)
    }

    override fun initView() {
        StatusBarHelper.setStatusBarViewHeight(requireView().findViewById(R.id.view_status_bar))
        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Theme.instance().color(R.color.common333))
        requireView().findViewById<ImageView>(R.id.btn_search).setImageBitmap(
            Theme.instance().icon(
                R.drawable.ic_home_search
            )
        )
        requireView().findViewById<ImageView>(R.id.btn_shopping_cart).setImageBitmap(
            Theme.instance().icon(
                R.drawable.ic_menu_shopping_cart
            )
        )
        // setUseShape is called after the color is set, so the badge is drawn with the themed
        // secondary fill.
        requireView().findViewById<SuperButton>(R.id.tv_cart_number)
            .setShapeSolidColor(Theme.instance().color(R.color.secondary)).setUseShape()


        requireView().findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(
            Theme.instance().color(R.color.primary)
        )
        // The empty state set matches anything, so it must come after state_selected for selected
        // tabs to get their own color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),  // selected
            intArrayOf() // default
        )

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
        cartViewModel.load()
        requireView().findViewById<TextView>(R.id.tv_title).text = viewModel.title
        // The view model's search and cart flags decide whether each button is shown; GONE also
        // removes the button from layout.
        requireView().findViewById<ImageView>(R.id.btn_search).visibility =
            if (viewModel.search) View.VISIBLE else View.GONE

        requireView().findViewById<ImageView>(R.id.btn_shopping_cart).visibility =
            if (viewModel.cart) View.VISIBLE else View.GONE

        requireView().findViewById<SuperButton>(R.id.tv_cart_number).text =
            cartViewModel.cartNumber.toString()
        // A count of 0 hides the badge, so an empty cart shows only the cart icon.
        requireView().findViewById<SuperButton>(R.id.tv_cart_number).visibility =
            if (cartViewModel.cartNumber != 0) View.VISIBLE else View.GONE

        // setOnClickListener replaces any earlier listener, so calling this method again does not
        // stack handlers.
        requireView().findViewById<ImageView>(R.id.btn_search).setOnClickListener {
            routeHelper.forward(StoresSearchActivity::class.java)
        }
        requireView().findViewById<ImageView>(R.id.btn_shopping_cart).setOnClickListener {
            routeHelper.forward(StoresCartActivity::class.java)
        }
        // Forwarding the tap to the cart button makes the badge open the same cart screen, and it
        // goes through whatever that button's listener is.
        requireView().findViewById<SuperButton>(R.id.tv_cart_number).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.btn_shopping_cart).performClick()
        }

        // Cleared before the null check, so with no categories the adapter is left empty rather
        // than showing stale pages.
        adapter.clear()
        if (viewModel.categories == null) {
            return
        }
        for (i in viewModel.categories) {
            adapter.add(StoresItemFragment.newInstance(i), i.name)
        }

        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        // The limit equals the page count, so all category pages stay in memory, e.g. 5 categories
        // give a limit of 5.
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.viewPager))

    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the fragment, and EventBus throws if the same
        // subscriber registers twice, so registration happens only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onResume and ends CartEvent delivery
        // when the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN delivery keeps the badge updates below on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CartEvent) {

        cartViewModel.load()
        // Events can still arrive after the view is destroyed but before onDestroy; the cart is
        // reloaded anyway, but requireView would throw here, so the badge update is skipped.
        if (view == null) return
        requireView().findViewById<SuperButton>(R.id.tv_cart_number).text =
            cartViewModel.cartNumber.toString()

        // Uses the same rule as onConstructUnitData: the badge is hidden when the count is 0.
        requireView().findViewById<SuperButton>(R.id.tv_cart_number).visibility =
            if (cartViewModel.cartNumber == 0) View.GONE else View.VISIBLE


    }
}
