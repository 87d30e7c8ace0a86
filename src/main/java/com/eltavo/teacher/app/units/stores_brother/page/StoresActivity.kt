/*
 * Builds a store screen with one pager tab per category, each tab backed by a StoresItemFragment.
 * initData creates the store view model, the cart view model and the pager adapter. initView
 * applies theme colours, and onConstructUnitData loads both models to set the title, the button
 * visibility, the cart badge and the tabs. The activity stays registered on the default EventBus
 * from its first resume until it is destroyed, so a CartEvent refreshes the badge even while the
 * screen is in the background.
 */
package com.eltavo.teacher.app.units.stores_brother.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.CartEvent
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.stores.page.StoresItemFragment
import com.eltavo.teacher.app.units.stores.viewmodel.StoresViewModel
import com.eltavo.teacher.app.units.stores_brother.Stores_brother
import com.eltavo.teacher.app.units.stores_product.page.StoresCartActivity
import com.eltavo.teacher.app.units.stores_product.page.StoresSearchActivity
import com.eltavo.teacher.app.units.stores_product.viewmodel.StroesCartViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter

import kotlinx.android.synthetic.main.activity_stores.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoresActivity : BaseActivity() {
    lateinit var viewModel: StoresViewModel
    lateinit var cartViewModel: StroesCartViewModel
    lateinit var adapter: FragmentTitlePagerAdapter

    override fun bindLayout(): Int = R.layout.activity_stores
    override fun unitInstance(): BaseUnit = Stores_brother()

    override fun initData(bundle: Bundle?) {
        viewModel = StoresViewModel()
        cartViewModel = StroesCartViewModel(context)
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        tv_title.setTextColor(Theme.instance().color(R.color.common333))
        btn_search.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_search))
        btn_shopping_cart.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_shopping_cart))
        tv_cart_number.setShapeSolidColor(Theme.instance().color(R.color.secondary)).setUseShape()
        tabLayout.setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // The state lists are matched in order: selected tabs get common333, and the empty state
        // array matches every other tab, which get common666. Swapping the order would colour
        // every tab with common666.
        tabLayout.setTabTextColors(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(Theme.instance().color(R.color.common333), Theme.instance().color(R.color.common666))))
        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                routeHelper.backward()
            }
        })
    }

    override fun loadingTarget(): View? = loading_target

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        cartViewModel.load()
        tv_title.text = viewModel.title
        btn_search.visibility = if (viewModel.search) View.VISIBLE else View.GONE
        btn_shopping_cart.visibility = if (viewModel.cart) View.VISIBLE else View.GONE
        tv_cart_number.text = cartViewModel.cartNumber.toString()
        // The badge text is always set, but it is only visible when the cart count is non-zero.
        // For example, 0 items hides it and 3 items shows "3".
        tv_cart_number.visibility = if (cartViewModel.cartNumber == 0) View.GONE else View.VISIBLE

        btn_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                routeHelper.forward(StoresSearchActivity::class.java)
            }
        })
        btn_shopping_cart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                routeHelper.forward(StoresCartActivity::class.java)
            }
        })
        // Tapping the badge forwards to the cart button, so both open StoresCartActivity.
        tv_cart_number.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                btn_shopping_cart.performClick()
            }
        })
        // Clearing first keeps a repeated onConstructUnitData from adding each category fragment
        // twice.
        adapter.clear()
        // Without categories the pager is left untouched
        if (viewModel.categories == null) return
        for (cate in viewModel.categories) {
            adapter.add(StoresItemFragment.newInstance(cate), cate.name)
        }
        viewPager.adapter = adapter
        viewPager.setScroll(true)
        // Setting the limit to the page count keeps every category fragment alive, so switching
        // tabs does not rebuild lists. With 4 categories, all 4 pages stay in memory.
        viewPager.offscreenPageLimit = adapter.count
        // The tabs are created from the pager adapter's pages, so the titles are the cate.name
        // values added above.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun reload(options: String?) {

    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check matters because onResume runs on every return to the screen, and
        // registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * MAIN delivery is needed because the handler writes to tv_cart_number. It reloads the cart
     * and then applies the same zero-hides-badge rule as onConstructUnitData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CartEvent) {
        cartViewModel.load()
        tv_cart_number.text = cartViewModel.cartNumber.toString()
        tv_cart_number.visibility = if (cartViewModel.cartNumber == 0) View.GONE else View.VISIBLE
    }
}
