/*
 * Shows a purchase page for one ProductBean passed in through the fragment arguments and turns a
 * tap on the buy button into a transaction command. newInstance stores the product in the
 * arguments, and initData reads it back and creates the pager adapter. initView fills the title
 * and prices and adds one web page per intro entry. initListener sends the order and then leaves
 * the page, so the product must be present in the arguments before initData runs.
 */
package com.eltavo.teacher.app.units.identity.page

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.allen.library.SuperButton
import com.androidkun.xtablayout.XTabLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.base.WebFragment
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.units.identity.Identity
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter

import cn.net.dratelix.pdu.Pdu

/**
 * @Description 购买
 */
class IdentityBuyFragment : BaseFragment() {
    lateinit var adapter: FragmentTitlePagerAdapter
    /**
     * Read from the arguments in initData; every later method uses it, so initData must run first.
     */
    private lateinit var identity: ProductBean

    companion object {
        /**
         * The product goes into a Bundle under the key identity, so it is kept with the fragment's
         * arguments when the fragment is recreated.
         */
        fun newInstance(identity: ProductBean): IdentityBuyFragment {
            val args = Bundle()
            val fragment = IdentityBuyFragment()
            args.putSerializable("identity", identity)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_identity_buy
    }

    override fun initData() {
        val bundle = requireArguments()
        // requireArguments throws when no Bundle was set, and the cast throws when the key is
        // missing, so a fragment not built by newInstance fails here.
        identity = bundle.getSerializable("identity") as ProductBean
        adapter = FragmentTitlePagerAdapter(context, childFragmentManager)
    }

    override fun initView() {
        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        val colorStates = arrayOfNulls<IntArray>(2)
        colorStates[0] = intArrayOf(android.R.attr.state_selected)
        colorStates[1] = intArrayOf()
        val textColors = intArrayOf(
            Theme.instance().color(R.color.primary),
            Theme.instance().color(R.color.common666)
        )
        requireView().findViewById<TextView>(R.id.tv_amount).setTextColor(Theme.instance().color(R.color.secondary))
        requireView().findViewById<TextView>(R.id.tv_pay_amount)
            .setTextColor(Theme.instance().color(R.color.secondary))
        requireView().findViewById<SuperButton>(R.id.btn_buy)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.9f)).setUseShape()
        // A product that is already owned gets the renewal label; any other gets the open-now
        // label.
        requireView().findViewById<SuperButton>(R.id.btn_buy).text = if (identity.isOwn()) "    续费    " else "立即开通"
        requireView().findViewById<TextView>(R.id.tv_name).text = identity.title
        requireView().findViewById<TextView>(R.id.tv_amount).text =
            DataStructureHelper.getInstance(context).buildStoresPrice(identity)
        requireView().findViewById<TextView>(R.id.tv_pay_amount).text =
            DataStructureHelper.getInstance(context).buildStoresPrice(identity)
        // The original price is built from a new Identity unit together with the product, and the
        // label is then drawn struck through.
        requireView().findViewById<TextView>(R.id.tv_amount_original).text =
            DataStructureHelper.getInstance(context).buildOriginalPrice(Identity(), identity)
        requireView().findViewById<TextView>(R.id.tv_amount_original).paint.isAntiAlias = true
        requireView().findViewById<TextView>(R.id.tv_amount_original).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG
        // Each intro entry becomes one WebFragment page titled with its name, so three entries
        // give three tabs.
        for (intro in identity.intro) {
            adapter.add(WebFragment.newInstance(intro), intro.name)
        }
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        // 缓存页面，采用预加载直接加载所有
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager)
            .offscreenPageLimit = adapter.count
        // Tab titles come from the adapter; the tab strip is then hidden when there is at most one
        // page.
        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.viewPager))
        /**
         * 只有一个tab需要隐藏
         */
        requireView().findViewById<XTabLayout>(R.id.tabLayout)
            .setVisibility(if (adapter.count <= 1) View.GONE else View.VISIBLE)
    }

    override fun initListener() {
        requireView().findViewById<SuperButton>(R.id.btn_buy).setOnClickListener {
            // Builds a one-element array holding the product number, the case id from
            // buildProductCase and a count of 1. Its JSON text is appended to the openUnit command
            // as the products parameter.
            val products = JSONArray()
            val product = mutableMapOf<String, Any>()
            product["no"] = identity.no
            product["case"] = DataStructureHelper.getInstance(context).buildProductCase(identity).id
            product["count"] = 1
            products.add(JSON.toJSON(product))
            Pdu.cmd.run(
                context,
                "openUnit://user_transaction?action=transaction&products=$products"
            )
            // Called after the command has run, so the buy page is left once the transaction unit
            // is opened.
            routeHelper.backward()
        }
    }
}
