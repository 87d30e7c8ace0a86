/*
 * Shows one question set. onConstructUnitData loads QuestionSetViewModel with the "no" parameter
 * and stops if there is no product. It then fills the title bar, the header and the bottom button.
 * The tabs are built on the first construct and only refreshed on later ones. buy either shares
 * the product or runs the transaction command. A sticky PayResultEvent from EventBus triggers
 * reload, which constructs the unit data again, so a finished payment redraws the ownership state
 * and the chapters.
 */
package com.eltavo.teacher.app.units.question_set.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.question_set.Question_set
import com.eltavo.teacher.app.units.question_set.viewmodel.QuestionSetViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.eltavo.teacher.app.widget.dialog.ShareDialog
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Question-set detail: cover, name and price, the intro pages and the chapters
 * (QuestionLogFragment), and a bottom button that adds, buys or shares the set while the user does
 * not own it.
 */
class QuestionSetActivity : BaseActivity() {
    /**
     * Created in initData with the activity's routeHelper.
     */
    lateinit var viewModel: QuestionSetViewModel
    /**
     * Created empty in initData. An empty adapter tells onConstructUnitData that the tabs have not
     * been built yet.
     */
    lateinit var adapter: FragmentTitlePagerAdapter

    override fun unitInstance(): BaseUnit = Question_set()

    /**
     * This page reuses the activity_course layout.
     */
    override fun bindLayout() = R.layout.activity_course

    override fun loadingTarget(): View? = findViewById(R.id.loading_target)

    override fun initData(bundle: Bundle?) {
        viewModel = QuestionSetViewModel(routeHelper)
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // The states are matched in order. A selected tab gets primary, and the empty state array
        // matches every other tab, which gets common666.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(Theme.instance().color(R.color.primary), Theme.instance().color(R.color.common666))
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))
        findViewById<TextView>(R.id.tv_name).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<TextView>(R.id.tv_price).setTextColor(Theme.instance().color(R.color.secondary))
        findViewById<TextView>(R.id.tv_expiry).setTextColor(Theme.instance().color(R.color.common999))
        findViewById<SuperButton>(R.id.btn_buy).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.9f)).setUseShape()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Both product lookup and ownership read from baseUnit.param: "no" chooses the product
        // here, and "jump" goes to isOwn below.
        viewModel.load(JsonUtil.getJsonData(baseUnit.param, "no"))
        // load() has already gone back when the product is unknown.
        val product = viewModel.product ?: return
        val own = product.isOwn(JsonUtil.getJsonData(baseUnit.param, "jump"))

        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = viewModel.title
        // When the title bar has no right custom view, neither the collect icon nor the share icon
        // is set up.
        titleBar.rightCustomView?.let { right ->
            val collect = right.findViewById<ImageView>(R.id.iv_menu_right_1)
            val share = right.findViewById<ImageView>(R.id.iv_menu_right_2)
            collect.visibility = if (viewModel.collect) View.VISIBLE else View.GONE
            collect.setImageBitmap(viewModel.collectBitmap)
            collect.setOnClickListener {
                // After the collect call returns, the icon is redrawn from
                // viewModel.collectBitmap.
                ApiHelper.getInstance(this@QuestionSetActivity).collect(product, ApiResult {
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
        // The price is built with a new Question_set unit as the unit argument.
        findViewById<TextView>(R.id.tv_price).text = DataStructureHelper.getInstance(context).buildPrice(Question_set(), product)
        // Owned courses show their expiry, the others the button that gets them.
        findViewById<TextView>(R.id.tv_expiry).text =
            if (own && !TextUtils.isEmpty(product.getExpiry())) viewModel.common.expiry + product.getExpiry() else ""
        // Owned sets hide the whole bottom bar, so the buy button can only be reached while the
        // set is not owned.
        findViewById<View>(R.id.linear_bottom).visibility = if (own) View.GONE else View.VISIBLE
        findViewById<SuperButton>(R.id.btn_buy).text = viewModel.buttonAddText
        findViewById<SuperButton>(R.id.btn_buy).setOnClickListener { buy(product) }

        // The tabs are built once; a later construct (after buying) only redraws the chapters.
        if (adapter.count == 0) {
            // Each intro page becomes a WebFragment tab named after it, and the chapters tab
            // always comes last. For example, two intro pages give three tabs.
            product.intro?.forEach { adapter.add(WebFragment.newInstance(it), it.name) }
            adapter.add(QuestionLogFragment.newInstance(product), viewModel.source)
            findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
            findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
            // Setting the limit to the tab count keeps every tab's fragment alive while the user
            // swipes.
            findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
            findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
            // The pager opens on the last tab, the chapters. With three tabs that is index 2.
            findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = adapter.count - 1
        } else {
            (adapter.questionLogFragment as QuestionLogFragment?)?.refresh()
        }
        // loadService may be null, so the safe call skips showing success in that case.
        loadService?.showSuccess()
    }

    /**
     * Share products are shared; the others go to the transaction command with the product's case.
     */
    private fun buy(product: ProductBean) {
        // Only a product that is both not free and a share product opens the share dialog. Every
        // other product goes on to the transaction.
        if (!product.isFree() && product.isShare()) {
            XPopup.Builder(context).asCustom(ShareDialog(activity, product)).show()
            return
        }
        // The transaction takes a one-element array: {"no":<product no>,"case":<case
        // id>,"count":1}. The case is null when buildProductCase returns null.
        val products = JSONArray()
        val item = mutableMapOf<String, Any?>()
        item["no"] = product.no
        item["case"] = DataStructureHelper.getInstance(context).buildProductCase(product)?.id
        item["count"] = 1
        products.add(JSON.toJSON(item))
        // The array's JSON text is placed directly into the command's products query value.
        Pdu.cmd.run(context, "openUnit://user_transaction?action=transaction&products=$products")
    }

    override fun reload(options: String?) {
        // Runs the whole construct again, which reaches the refresh branch because the tabs
        // already exist.
        constructUnitData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate and unregistration in onDestroy, so events are received
        // for the whole life of the activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, a PayResultEvent posted before this activity registered
     * is still delivered when it registers. The event is removed after handling so that it is not
     * delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: PayResultEvent) {
        reload("")
        EventBus.getDefault().removeStickyEvent(event)
    }
}
