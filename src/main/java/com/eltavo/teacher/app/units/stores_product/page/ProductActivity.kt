/*
 * Shows one store product together with a cart badge taken from a StroesCartViewModel stored on
 * the device. onConstructUnitData reads the params into ProductViewModel and loads it. It then
 * fills the header, share menu, price, coupon row, package list and bottom bar, and adds the intro
 * fragment only the first time; reload runs the same path again. The activity is registered with
 * EventBus from onCreate to onDestroy. Cart and payment events both reload the cart model and
 * refresh the badge, so the count follows changes made on other pages.
 */
package com.eltavo.teacher.app.units.stores_product.page

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.net.dratelix.pdu.Pdu
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.CartEvent
import com.eltavo.teacher.app.event.PayResultEvent
import com.eltavo.teacher.app.model.CouponBean
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.stores_product.Stores_product
import com.eltavo.teacher.app.units.stores_product.adapter.RecommendItemAdapter
import com.eltavo.teacher.app.units.stores_product.viewmodel.ProductViewModel
import com.eltavo.teacher.app.units.stores_product.viewmodel.StroesCartViewModel
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.dialog.CouponDialog
import com.eltavo.teacher.app.widget.dialog.ShareDialog
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Product detail (unit stores_product, params no and st_id): cover, name and price, the package's
 * products, the intro and recommendations (PackageOnceFragment), and a bottom bar to call the
 * service, open the cart, add to the cart or buy now.
 */
class ProductActivity : BaseActivity() {
    /**
     * Created in initData together with the two fields below. initView already attaches
     * packageAdapter, so it relies on initData having run first.
     */
    lateinit var viewModel: ProductViewModel
    lateinit var cartViewModel: StroesCartViewModel
    lateinit var packageAdapter: RecommendItemAdapter

    override fun unitInstance(): BaseUnit = Stores_product()

    override fun bindLayout() = R.layout.activity_product

    override fun loadingTarget(): View? = findViewById(R.id.loading_target)

    override fun initData(bundle: Bundle?) {
        viewModel = ProductViewModel(routeHelper)
        cartViewModel = StroesCartViewModel(context)
        packageAdapter = RecommendItemAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TextView>(R.id.tv_price).setTextColor(Theme.instance().color(R.color.secondary))
        findViewById<TextView>(R.id.tv_name).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<TextView>(R.id.tv_summary).setTextColor(Theme.instance().color(R.color.common999))
        findViewById<SuperButton>(R.id.btn_add).setShapeSolidColor(Theme.instance().color(R.color.secondary)).setUseShape()
        findViewById<SuperButton>(R.id.btn_buy).setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape()
        findViewById<SuperButton>(R.id.tv_cart_number).setShapeSolidColor(Theme.instance().color(R.color.secondary)).setUseShape()
        findViewById<RecyclerView>(R.id.recyclerView_package).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView_package).adapter = packageAdapter
        // A tapped package product opens a new product unit with only its no; no st_id is passed
        // on.
        packageAdapter.setOnItemClickListener { Pdu.cmd.run(context, "openUnit://stores_product?no=" + packageAdapter.getItem(it).no) }
        findViewById<TextView>(R.id.btn_cart).setOnClickListener { routeHelper.forward(StoresCartActivity::class.java) }
        // The badge forwards to the cart button, so both open the cart page.
        findViewById<SuperButton>(R.id.tv_cart_number).setOnClickListener { findViewById<TextView>(R.id.btn_cart).performClick() }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // The category of the store tab the product was opened from, else the product's first.
        viewModel.productCate = JsonUtil.getJsonData(baseUnit.param, "st_id")
        viewModel.load(JsonUtil.getJsonData(baseUnit.param, "no"))
        // load() has already gone back when the product is unknown.
        val product = viewModel.product ?: return
        // The cart is loaded before showCartNumber near the end, so the badge reflects the stored
        // cart on every construct.
        cartViewModel.load()

        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = viewModel.title
        // rightCustomView may be null, and then the menu is left untouched. Otherwise the first
        // icon is always hidden, and the second shows sharing only when viewModel.share is true.
        findViewById<CommonTitleBar>(R.id.titleBar).rightCustomView?.let { right ->
            right.findViewById<View>(R.id.iv_menu_right_1).visibility = View.GONE
            val share = right.findViewById<ImageView>(R.id.iv_menu_right_2)
            share.visibility = if (viewModel.share) View.VISIBLE else View.GONE
            share.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_share))
            share.setOnClickListener { XPopup.Builder(context).asCustom(ShareDialog(activity, product)).show() }
        }
        ImageLoad.load(context, findViewById(R.id.iv_cover), product.img)
        findViewById<TextView>(R.id.tv_name).text = product.name
        findViewById<TextView>(R.id.tv_summary).text = product.summary
        findViewById<TextView>(R.id.tv_price).text = DataStructureHelper.getInstance(context).buildStoresPrice(product)
        // The product's coupons to receive (p.coupon.<no>), when the view model says so.
        findViewById<View>(R.id.linear_coupon).visibility = if (viewModel.getCoupon) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_coupon).text = viewModel.common.coupon
        findViewById<View>(R.id.linear_coupon).setOnClickListener {
            // Coupons are looked up in Pdu.dp by each coupon no at click time. Lookups that yield
            // null are dropped, so the dialog can list fewer coupons than product.coupons holds.
            val coupons = product.coupons.mapNotNull { JsonUtil.toJSONObject(Pdu.dp.get("p.coupon.$it"), CouponBean::class.java) }
            XPopup.Builder(context).asCustom(CouponDialog(activity, product.no, coupons)).show()
        }

        findViewById<View>(R.id.linear_package).visibility = if (viewModel.productPackage.show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_package_label).text = viewModel.productPackage.title
        // Clearing first keeps repeated constructs from stacking rows. When show is false, the
        // list stays empty.
        packageAdapter.clear()
        if (viewModel.productPackage.show) packageAdapter.addAll(viewModel.productPackage.products)

        findViewById<TextView>(R.id.btn_service).text = viewModel.service
        // TextUtils.isEmpty is true for both null and "", so either value hides the button.
        findViewById<TextView>(R.id.btn_service).visibility = if (TextUtils.isEmpty(viewModel.serviceValue)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.btn_service).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + viewModel.serviceValue)))
        }
        findViewById<TextView>(R.id.btn_cart).text = viewModel.cart
        findViewById<SuperButton>(R.id.btn_add).text = viewModel.common.usability.add
        findViewById<SuperButton>(R.id.btn_buy).text = viewModel.common.usability.buy
        findViewById<SuperButton>(R.id.btn_add).setOnClickListener {
            // This click does not call showCartNumber. The badge changes through the CartEvent
            // handler or the next construct.
            cartViewModel.add2Cart(true, product)
            Toast.makeText(context, "已加入购物车", Toast.LENGTH_SHORT).show()
        }
        findViewById<SuperButton>(R.id.btn_buy).setOnClickListener { buy(product) }
        showCartNumber()

        // The intro and recommendations are added once; a later construct keeps them.
        if (supportFragmentManager.findFragmentById(R.id.frame_intro) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_intro, PackageOnceFragment.newInstance(product.intro?.firstOrNull(), viewModel.recommend))
                .commitAllowingStateLoss()
        }
        // Reached only when the product exists. The early return above skips this success state.
        loadService?.showSuccess()
    }

    /**
     * The product goes to the transaction command with its case and a count of one.
     */
    private fun buy(product: ProductBean) {
        // Builds a one-element JSON array holding no, case and count. The case is the id of
        // buildProductCase's result, or null when that call returns null. The array's JSON text is
        // placed in the command as it stands.
        val products = JSONArray()
        val item = mutableMapOf<String, Any?>()
        item["no"] = product.no
        item["case"] = DataStructureHelper.getInstance(context).buildProductCase(product)?.id
        item["count"] = 1
        products.add(JSON.toJSON(item))
        Pdu.cmd.run(context, "openUnit://user_transaction?action=transaction&products=$products")
    }

    /**
     * The badge is hidden at zero. For example, a cartNumber of 3 shows "3" and is visible.
     */
    private fun showCartNumber() {
        findViewById<SuperButton>(R.id.tv_cart_number).text = cartViewModel.cartNumber.toString()
        findViewById<SuperButton>(R.id.tv_cart_number).visibility = if (cartViewModel.cartNumber != 0) View.VISIBLE else View.GONE
    }

    override fun reload(options: String?) {
        constructUnitData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate. The handlers below touch cartViewModel and the badge
        // view, so registration must stay after whatever creates them.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CartEvent) {
        cartViewModel.load()
        showCartNumber()
    }

    /**
     * Sticky: a PayResultEvent posted before this page registered is still delivered on
     * registration, so a payment finished elsewhere refreshes the badge when this page opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: PayResultEvent) {
        cartViewModel.load()
        showCartNumber()
    }
}
