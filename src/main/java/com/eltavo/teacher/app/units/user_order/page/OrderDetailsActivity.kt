/*
 * Shows the details of one order, identified by an "id" taken from the unit's parameters. initData
 * reads that id and builds the view model and product adapter, and initView themes the header and
 * icons. Both onConstructUnitData and reload go through loadDataFormApi. That method shows a
 * loading state, requests "user_order/detail", and fills the status, address, logistics, order
 * fields, explanation text and product list from the parsed OrderDetailsBean. Any error switches
 * to a timeout state. The loading target stays white while loading and is made transparent only
 * after a successful load.
 */
package com.eltavo.teacher.app.units.user_order.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.user_order.User_order
import com.eltavo.teacher.app.units.user_order.adapter.OrderDetailsProductItemAdapter
import com.eltavo.teacher.app.units.user_order.model.OrderDetailsBean
import com.eltavo.teacher.app.units.user_order.viewmodel.OrderDetailsViewModel
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback
import kotlinx.android.synthetic.main.activity_order_details.*
import java.util.HashMap

class OrderDetailsActivity: BaseActivity() {
    private lateinit var viewmodel: OrderDetailsViewModel
    private lateinit var id: String
    lateinit var adapter: OrderDetailsProductItemAdapter

    override fun unitInstance(): BaseUnit {
        return User_order()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_order_details
    }

    override fun initData(bundle: Bundle?) {
        viewmodel = OrderDetailsViewModel()
        // id is lateinit and is read by every request, so initData must run before
        // loadDataFormApi, otherwise the access throws.
        id = JsonUtil.getJsonData(baseUnit.param, "id")
        adapter = OrderDetailsProductItemAdapter(this.context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The white background hides the half-filled content while loading. It is reset to
        // transparent in onSuccess.
        loading_target.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        StatusBarHelper.setStatusBar(this, -101)
        StatusBarHelper.setStatusBarViewHeight(view_status_bar)
        recycler_product.layoutManager = LinearLayoutManager(context)
        recycler_product.adapter = adapter
        btn_back.setOnClickListener { routeHelper.backward() }

        // mutate() gives this button its own drawable state, so tinting it white does not recolour
        // other views sharing the same resource. wrap() makes DrawableCompat tinting work on older
        // platforms.
        val unwrappedDrawable = btn_back.drawable.mutate()
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, android.R.color.white));
        btn_back.setImageDrawable(wrappedDrawable);
        iv_address_ico.setImageBitmap(Theme.instance().icon(R.drawable.ic_location_19x24))
        iv_order_logistics.setImageBitmap(Theme.instance().icon(R.drawable.ic_order_logistics))
        tv_order_amount.setTextColor(Theme.instance().color(R.color.secondary))
    }

    override fun reload(options: String?) {
        loadDataFormApi()
    }

    override fun loadingTarget(): View {
        return loading_target
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewmodel.load()
        loadDataFormApi()
    }

    /**
     * Each call restarts the loading state and re-fetches, so reload acts as a full refresh of the
     * screen.
     */
    private fun loadDataFormApi() {
        loadService?.showCallback(LoadingCallback::class.java)

        var map : MutableMap<String, Any> = HashMap()
        // id is the only request field and is serialized as {"id": id}.
        map["id"] = id
        doApi("user_order/detail", JSON.toJSONString(map), object : ApiErrorResult {
            override fun onSuccess(str: String?) {
                // The response is parsed twice. First the whole string is parsed into a JSON
                // object and the value at the path "rt.d.data" is extracted. That value is then
                // mapped onto OrderDetailsBean.
                var data: OrderDetailsBean = JSON.parseObject(JsonUtil.getJsonData(JSON.parseObject(str), "rt.d.data"), OrderDetailsBean::class.java)
                tv_order_status.text = data.status_name
                iv_order_status.visibility = View.VISIBLE
                // Only statuses 1 and 2 have their own icons. Any other value, such as 0 or an
                // unknown code, falls through to the else icon.
                when ( data.status) {
                    1 -> iv_order_status.setImageBitmap(Theme.instance().icon(R.drawable.ic_order_s_ywc))
                    2 -> iv_order_status.setImageBitmap(Theme.instance().icon(R.drawable.ic_order_s_yfh))
                    else-> iv_order_status.setImageBitmap(Theme.instance().icon(R.drawable.ic_order_s_dfh))
                }
                // The logistics block is hidden only when both parts are null. For example, with
                // an address present and logistics null, the block stays visible, the address row
                // shows, and line_address and linear_log are hidden.
                linear_logistics.visibility = if (data.address == null && data.logistics == null) View.GONE else View.VISIBLE

                if (data.address == null) {
                    linear_address.visibility = View.GONE
                }
                else {
                    linear_address.visibility = View.VISIBLE
                    tv_address_user.text = data.address.consignee
                    tv_address_mobile.text = data.address.mobile
                    tv_address_area.text = data.address.text
                }

                if (data.logistics == null) {
                    // The divider line_address is tied to logistics, not to the address, so it
                    // separates the address row from the logistics row only when the logistics row
                    // shows.
                    line_address.visibility = View.GONE
                    linear_log.visibility = View.GONE
                }
                else {
                    line_address.visibility = View.VISIBLE
                    linear_log.visibility = View.VISIBLE
                }

                tv_order_no.text = data.no
                tv_order_time.text = data.created
                tv_order_amount.text = DataStructureHelper.getInstance(context).buildStoresPrice(data.amount)
                // The explanation label and text come from the view model, not from the response,
                // and are written only on a successful load.
                tv_explan_label.text = viewmodel.ex_lable
                tv_explan.text = viewmodel.exContent

                // Clearing before addAll keeps the product list from duplicating on reload.
                adapter.clear()
                adapter.addAll(data.products)

                loadService?.showSuccess()
                loading_target.setBackgroundColor(Color.parseColor("#00000000"))
            }

            override fun onError(code: String?) {
                // The error code is ignored, and every failure shows the same timeout callback.
                loadService?.showCallback(TimeoutCallback::class.java)
            }
        })
    }
}
