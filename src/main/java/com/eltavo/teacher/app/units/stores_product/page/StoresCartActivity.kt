/*
 * Lists the products saved in the local cart and sends the checked ones to checkout.
 * onConstructUnitData loads the cart model, refills the adapter and calls showTotal. showTotal is
 * the only place where the select-all icon, the total and the empty state are refreshed, and every
 * row action and the select-all toggle end in it. Deletes and successful quantity changes are
 * written through to StroesCartViewModel as they happen.
 */
package com.eltavo.teacher.app.units.stores_product.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.CartEvent
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.stores_product.Stores_product
import com.eltavo.teacher.app.units.stores_product.adapter.CartItemAdapter
import com.eltavo.teacher.app.units.stores_product.viewmodel.StroesCartViewModel
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The cart kept on the device (StroesCartViewModel): check items, change quantities, delete, and
 * check out the checked items through the transaction unit.
 */
class StoresCartActivity : BaseActivity() {
    lateinit var viewModel: StroesCartViewModel
    lateinit var adapter: CartItemAdapter
    /** The bottom bar's 全选 icon: the rows bind the same id (iv_check_all), so it is taken before they exist. */
    lateinit var checkAll: ImageView

    override fun bindLayout(): Int = R.layout.activity_stores_cart

    override fun unitInstance(): BaseUnit = Stores_product()

    override fun initData(bundle: Bundle?) {
        viewModel = StroesCartViewModel(context)
        adapter = CartItemAdapter(context)
    }

    override fun loadingTarget(): View? = findViewById<RecyclerView>(R.id.recyclerView)

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The empty callback is registered here, before showTotal can ask for it.
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "购物车是空的"))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(CartItemAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 10f)))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<SuperButton>(R.id.btn_buy).setShapeSolidColor(Theme.instance().color(R.color.secondary)).setUseShape()
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { routeHelper.backward() }
        checkAll = findViewById(R.id.iv_check_all)
        checkAll.setOnClickListener {
            // Sets every row to the opposite of the current state: when all are checked, all
            // become unchecked; otherwise all become checked.
            adapter.checkAll(!adapter.isCheckAll)
            showTotal()
        }
        findViewById<TextView>(R.id.tv_check_all).setOnClickListener { checkAll.performClick() }
        findViewById<SuperButton>(R.id.btn_buy).setOnClickListener { buy() }
        adapter.setCartOperateListener(object : CartItemAdapter.CartOperateListener {
            override fun onDelete(data: ProductBean) {
                // The item is removed from the stored cart first, then from the list, and the
                // total is recomputed after both.
                viewModel.remove2Cart(data.no)
                adapter.remove(data)
                showTotal()
            }

            override fun onCheck(data: ProductBean) {
                showTotal()
            }

            override fun onQuantityChanged(success: Boolean, data: ProductBean) {
                // Only a successful change is stored. A failed one still refreshes the total from
                // the adapter.
                if (success) viewModel.add2Cart(data)
                showTotal()
            }

            override fun onItemClick(data: ProductBean) {
                Pdu.cmd.run(context, "openUnit://stores_product?no=" + data.no)
            }
        })
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        findViewById<TextView>(R.id.tv_title).text = viewModel.title
        findViewById<SuperButton>(R.id.btn_buy).text = viewModel.cart_buy
        // Clearing first means a rebuild replaces the rows instead of appending to them.
        adapter.clear()
        // Products no longer in the pool are left out.
        adapter.addAll(viewModel.cartProducts.filterNotNull())
        showTotal()
    }

    override fun reload(options: String?) {
        constructUnitData()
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
     * The checkout removes what was bought from the cart. The cart's own changes post this too
     * while it is on top; those are already shown, and reloading would drop the checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CartEvent) {
        // For example, a CartEvent arriving while the transaction page is on top, with this page
        // below RESUMED, rebuilds the list. An event arriving while this page is RESUMED is
        // ignored.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) constructUnitData()
    }

    private fun showTotal() {
        checkAll.setImageBitmap(
            Theme.instance().icon(if (adapter.isCheckAll) R.drawable.ic_btn_select else R.drawable.ic_btn_normal))
        // The total is shown with two decimals. For example, 12.5 becomes "合计：¥12.50".
        findViewById<TextView>(R.id.tv_total).text = "合计：¥" + String.format("%.2f", adapter.total())
        // The empty state also shows after the last row is deleted, because every delete ends
        // here.
        if (adapter.count == 0) {
            loadService?.showCallback(EmptyCallback::class.java)
        } else {
            loadService?.showSuccess()
        }
    }

    /**
     * The checked items go to the transaction unit as [{no, case, count}], the form the identity
     * purchase uses.
     */
    private fun buy() {
        // At least one checked item is required; with none, only the alert shows.
        val checks = adapter.checks
        if (checks.isEmpty()) {
            Alert.open("请选择商品")
            return
        }
        val products = JSONArray()
        for (item in checks) {
            val product = mutableMapOf<String, Any>()
            product["no"] = item.no
            // For example, two checked items with buyNumber 2 and 1 give an array of two objects
            // with counts 2 and 1.
            product["case"] = DataStructureHelper.getInstance(context).buildProductCase(item).id
            product["count"] = item.buyNumber
            products.add(JSON.toJSON(product))
        }
        // Unlike the product page's buy, this command adds jump=cart.
        Pdu.cmd.run(context, "openUnit://user_transaction?action=transaction&products=$products&jump=cart")
    }
}
