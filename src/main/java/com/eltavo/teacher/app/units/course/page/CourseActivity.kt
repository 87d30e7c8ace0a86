/*
 * Shows one course, looked up by the "no" key of the unit param. initData makes the
 * CourseViewModel and the two adapters, and initView applies theme colours. onConstructUnitData
 * runs on every build of the unit data: it loads the product and fills the header, price, coupon
 * entry and group-buy list, and on its first run it also builds the tab pager. buy either opens
 * the share dialog or runs the user_transaction command with a one-item product list. A sticky
 * PayResultEvent, delivered on the main thread while the activity is registered with EventBus,
 * calls reload, which builds the data again so ownership and chapters update.
 */
package com.eltavo.teacher.app.units.course.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.net.dratelix.pdu.Pdu
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.allen.library.SuperButton
import com.androidkun.xtablayout.XTabLayout
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.base.WebFragment
import com.eltavo.teacher.app.event.PayResultEvent
import com.eltavo.teacher.app.model.CouponBean
import com.eltavo.teacher.app.model.MixedUserBean
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.course.Course
import com.eltavo.teacher.app.units.course.adapter.ProductMixedAdapter
import com.eltavo.teacher.app.units.course.viewmodel.CourseViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.eltavo.teacher.app.widget.dialog.CouponDialog
import com.eltavo.teacher.app.widget.dialog.ShareDialog
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Course detail: cover, name and price, the intro pages and the chapter list (CourseLogFragment),
 * and a bottom button that adds, buys or shares the course while the user does not own it.
 */
class CourseActivity : BaseActivity() {
    /**
     * The three lateinit fields are set in initData, which has to run before onConstructUnitData
     * reads them.
     */
    lateinit var viewModel: CourseViewModel
    lateinit var adapter: FragmentTitlePagerAdapter
    lateinit var mixedAdapter: ProductMixedAdapter

    override fun unitInstance(): BaseUnit = Course()

    override fun bindLayout() = R.layout.activity_course

    override fun loadingTarget(): View? = findViewById(R.id.loading_target)

    override fun initData(bundle: Bundle?) {
        viewModel = CourseViewModel(routeHelper)
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
        mixedAdapter = ProductMixedAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // A ColorStateList takes the first state set that matches, so the selected entry comes
        // first and the empty set after it catches every other tab.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(Theme.instance().color(R.color.primary), Theme.instance().color(R.color.common666))
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))
        findViewById<TextView>(R.id.tv_name).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<TextView>(R.id.tv_price).setTextColor(Theme.instance().color(R.color.secondary))
        findViewById<TextView>(R.id.tv_expiry).setTextColor(Theme.instance().color(R.color.common999))
        findViewById<SuperButton>(R.id.btn_buy).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.9f)).setUseShape()
        findViewById<ImageView>(R.id.iv_download).setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download))
        findViewById<RecyclerView>(R.id.recyclerView_mixed).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView_mixed).adapter = mixedAdapter
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // unitData is never read in this method, so LOCAL and SERVER builds end up the same; the
        // product number comes from the "no" key of baseUnit.param.
        viewModel.load(JsonUtil.getJsonData(baseUnit.param, "no"))
        // load() has already gone back when the product is unknown.
        val product = viewModel.product ?: return
        // Ownership is decided by ProductBean.isOwn with the param's "jump" value, and it drives
        // the expiry text, the bottom bar and the group-buy list below.
        val own = product.isOwn(JsonUtil.getJsonData(baseUnit.param, "jump"))

        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = viewModel.title
        // When the title bar has no right custom view, neither the collect nor the share icon is
        // set up.
        titleBar.rightCustomView?.let { right ->
            val collect = right.findViewById<ImageView>(R.id.iv_menu_right_1)
            val share = right.findViewById<ImageView>(R.id.iv_menu_right_2)
            collect.visibility = if (viewModel.collect) View.VISIBLE else View.GONE
            collect.setImageBitmap(viewModel.collectBitmap)
            collect.setOnClickListener {
                // The callback does not toggle the icon itself; it sets it again from
                // viewModel.collectBitmap.
                ApiHelper.getInstance(this@CourseActivity).collect(product, ApiResult {
                    collect.setImageBitmap(viewModel.collectBitmap)
                })
            }
            share.visibility = if (viewModel.share) View.VISIBLE else View.GONE
            share.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_share))
            share.setOnClickListener {
                XPopup.Builder(context).asCustom(ShareDialog(activity, product)).show()
            }
        }

        ImageLoad.load(context, findViewById(R.id.iv_cover), product.img)
        findViewById<TextView>(R.id.tv_name).text = product.name
        // Price is built with a fresh Course() unit rather than baseUnit, so the unit param plays
        // no part in it.
        findViewById<TextView>(R.id.tv_price).text = DataStructureHelper.getInstance(context).buildPrice(Course(), product)
        // Owned courses show their expiry, the others the button that gets them.
        findViewById<TextView>(R.id.tv_expiry).text =
            if (own && !TextUtils.isEmpty(product.getExpiry())) viewModel.common.expiry + product.getExpiry() else ""
        findViewById<View>(R.id.linear_bottom).visibility = if (own) View.GONE else View.VISIBLE
        findViewById<SuperButton>(R.id.btn_buy).text = viewModel.buttonAddText
        // With no case given, buy uses its default, the case from buildProductCase.
        findViewById<SuperButton>(R.id.btn_buy).setOnClickListener { buy(product) }
        // The product's coupons to receive (p.coupon.<no>), when the view model says so.
        findViewById<TextView>(R.id.tv_coupon).visibility = if (viewModel.getCoupon) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_coupon).text = viewModel.common.coupon
        findViewById<TextView>(R.id.tv_coupon).setOnClickListener {
            // The coupon ids are looked up under p.coupon.<id> only when the entry is tapped.
            // mapNotNull drops any id whose lookup gives null, so the dialog can get fewer coupons
            // than product.coupons holds.
            val coupons = product.coupons.mapNotNull { JsonUtil.toJSONObject(Pdu.dp.get("p.coupon.$it"), CouponBean::class.java) }
            XPopup.Builder(context).asCustom(CouponDialog(activity, product.no, coupons)).show()
        }
        // Group-buy cases are listed to choose from (each a group still to open); a row's button buys its case.
        val mixed = product.case_list.orEmpty().filter { TextUtils.equals(it.type, "mixed") }
        // all is the largest people count among the mixed cases, or 0 when there are none.
        // Example: cases for 2, 3 and 5 people give all = 5, and the rows get numbers 3, 2 and 0
        // from all - people.
        val all = mixed.maxOfOrNull { it.people } ?: 0
        mixedAdapter.setAllNumber(all)
        mixedAdapter.clear()
        mixedAdapter.addAll(mixed.map { c ->
            MixedUserBean().also {
                it.nickname = c.name + " " + DataStructureHelper.getInstance(context).buildStoresPrice(c.amount)
                it.portrait = product.img
                it.number = all - c.people
            }
        })
        // The click position indexes mixed directly; this works because the adapter rows were made
        // from the same list in the same order just above.
        mixedAdapter.setOnItemClickListener { buy(product, mixed[it]) }
        findViewById<View>(R.id.recyclerView_mixed).visibility = if (own || mixed.isEmpty()) View.GONE else View.VISIBLE

        // The tabs are built once; a later construct (after buying) only redraws the chapters.
        if (adapter.count == 0) {
            // Each intro entry becomes a WebFragment tab titled with its name; a null intro adds
            // no tabs, so the chapter list may be the only one.
            product.intro?.forEach { adapter.add(WebFragment.newInstance(it), it.name) }
            adapter.add(CourseLogFragment.newInstance(product), viewModel.source)
            findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
            findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
            // The limit equals the tab count, so every tab's fragment is kept rather than dropped
            // while paging.
            findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
            findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
            // Opens on the last tab, the chapter list added just above.
            findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = adapter.count - 1
        } else {
            (adapter.courseLogFragment as CourseLogFragment?)?.let {
                it.refresh()
                it.loadFormApi()
            }
        }
        // Runs last, so the status page is replaced only once every view is filled; the early
        // return after load leaves the status page as it was.
        loadService?.showSuccess()
    }

    /**
     * Share products are shared; the others go to the transaction command with the chosen case (else the product's).
     */
    private fun buy(product: ProductBean, case: ProductBean.Case? = DataStructureHelper.getInstance(context).buildProductCase(product)) {
        // A paid share product opens the share dialog instead of starting a transaction.
        if (!product.isFree() && product.isShare()) {
            XPopup.Builder(context).asCustom(ShareDialog(activity, product)).show()
            return
        }
        // The list holds one object with the product no, the case id and count 1, and it goes into
        // the command URL as the JSONArray's text.
        val products = JSONArray()
        val item = mutableMapOf<String, Any?>()
        item["no"] = product.no
        item["case"] = case?.id
        item["count"] = 1
        products.add(JSON.toJSON(item))
        Pdu.cmd.run(context, "openUnit://user_transaction?action=transaction&products=$products")
    }

    /**
     * The chapter list reports whether an owned chapter can be downloaded; the download button
     * then opens the download unit for this course.
     */
    fun setVideoCache(canCache: Boolean) {
        // The button appears only when the chapter list reports canCache; its click reads
        // viewModel.product at tap time.
        val download = findViewById<ImageView>(R.id.iv_download)
        download.visibility = if (canCache) View.VISIBLE else View.GONE
        download.setOnClickListener {
            Pdu.cmd.run(context, "openUnit://download?no=" + viewModel.product.no)
        }
    }

    /**
     * options is not read; every reload just builds the unit data again.
     */
    override fun reload(options: String?) {
        constructUnitData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscriber is sticky, so a PayResultEvent posted before this page registered is
        // delivered right at registration.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: PayResultEvent) {
        reload("")
        // Removing the sticky event stops it from being delivered again to a subscriber that
        // registers later.
        EventBus.getDefault().removeStickyEvent(event)
    }
}
