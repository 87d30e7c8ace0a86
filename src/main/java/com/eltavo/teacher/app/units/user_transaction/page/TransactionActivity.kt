/*
 * Shows a checkout screen whose content comes from unit data: each time that data is built, the
 * cached result is parsed into TransactionViewModel and the address, product and bill list,
 * payment methods, notes and submit button are filled from it. Address and coupon pickers are
 * opened through routeHelper with request codes 0 and 1, and their results come back through
 * onActivityResult. A coupon choice is written into baseUnit.param and the screen data is rebuilt.
 * Submitting either hands a parameter map to PayingHelper when needTripPay is set, or calls the
 * "user_transaction/buy" API; both success paths end in paySuccess, which forwards to a result
 * screen and closes this one. EventBus is registered from onResume until onDestroy, so a
 * WechatPayEvent makes PayingHelper check the payment result.
 */
package com.eltavo.teacher.app.units.user_transaction.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.allen.library.SuperButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.PayResultEvent
import com.eltavo.teacher.app.event.WechatPayEvent
import com.eltavo.teacher.app.model.AddressBean
import com.eltavo.teacher.app.model.CouponBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.address.page.AddressListActivity
import com.eltavo.teacher.app.units.coupon.page.CouponUseActivity
import com.eltavo.teacher.app.units.stores_product.viewmodel.StroesCartViewModel
import com.eltavo.teacher.app.units.user_transaction.User_transaction
import com.eltavo.teacher.app.units.user_transaction.adapter.PaymentAdapter
import com.eltavo.teacher.app.units.user_transaction.adapter.TransationItemAdapter
import com.eltavo.teacher.app.units.user_transaction.viewmodel.PayingHelper
import com.eltavo.teacher.app.units.user_transaction.viewmodel.TransactionViewModel
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransactionActivity : BaseActivity() {

    /**
     * Coupons chosen in CouponUseActivity. The list is cleared and refilled on each request-code-1
     * result, passed back to the picker as the current selection, and turned into ids by
     * buildCouponParam for both the rebuild and the submit parameters.
     */
    var couponChecks: MutableList<CouponBean> = mutableListOf()

    lateinit var viewModel: TransactionViewModel

    lateinit var paymentAdapter: PaymentAdapter
    lateinit var transationAdapter: TransationItemAdapter
    lateinit var cartViewModel : StroesCartViewModel

    override fun unitInstance(): BaseUnit {
        return User_transaction()
    }

    override fun bindLayout(): Int { return R.layout.activity_transaction }

    override fun reload(options: String?) {
    }

    override fun loadingTarget(): View {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before submit, onDestroy or the WechatPayEvent handler, since all of them call
        // PayingHelper.getInstance().
        PayingHelper.init(this)//支付辅助类初始化

        viewModel = TransactionViewModel(context)
        paymentAdapter = PaymentAdapter(context)
        transationAdapter = TransationItemAdapter(context)
        cartViewModel= StroesCartViewModel(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {

        val ivAddressIco = findViewById<ImageView>(R.id.iv_address_ico)
        ivAddressIco.setImageBitmap(Theme.instance().icon(R.drawable.ic_location_19x24))

        val tvAmount = findViewById<TextView>(R.id.tv_amount)
        tvAmount.setTextColor(Theme.instance().color(R.color.secondary))
        val tv_pay_amount = findViewById<TextView>(R.id.tv_pay_amount)
        tv_pay_amount.setTextColor(Theme.instance().color(R.color.secondary))

        val btnSubmit = findViewById<SuperButton>(R.id.btn_submit)
        btnSubmit.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()

        val recyclerPayment = findViewById<RecyclerView>(R.id.recycler_payment)
        recyclerPayment.layoutManager = LinearLayoutManager(context)

        recyclerPayment.adapter = paymentAdapter

        val recyclerProduct = findViewById<RecyclerView>(R.id.recycler_product)
        recyclerProduct.layoutManager = LinearLayoutManager(context)

        recyclerProduct.adapter = transationAdapter
    }

    /**
     * Runs again after each coupon choice through constructUnitData, so every view is reset from
     * the new view model state and every click listener is set again, replacing the previous one.
     */
    override fun onConstructUnitData(isOnlyServerData: Boolean, cacheResult: String?) {
        cartViewModel.load()
        // The view model reads only the "rt.d" part of the cached result JSON.
        viewModel.load(JsonUtil.getJsonData(cacheResult, "rt.d"))
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = viewModel.title
        //地址信息
        if (viewModel.address == null) {
            // With no address the whole section is hidden, and submit then skips the address check
            // and sends no address_data.
            findViewById<LinearLayout>(R.id.linear_address).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.linear_address).visibility = View.VISIBLE
            if (viewModel.addressInfo == null) {
                // An address section without a chosen addressInfo shows only address.text in the
                // user line and hides the area line; the mobile line is not set in this branch.
                findViewById<TextView>(R.id.tv_address_area).visibility = View.GONE
                findViewById<TextView>(R.id.tv_address_user).text = viewModel.address.text
            } else {
                findViewById<TextView>(R.id.tv_address_area).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_address_user).text =
                    viewModel.addressInfo.consignee
                findViewById<TextView>(R.id.tv_address_mobile).text =
                    viewModel.addressInfo.privacyMobile()
                findViewById<TextView>(R.id.tv_address_area).text =
                    viewModel.addressInfo.text + viewModel.addressInfo.address
            }
        }

        // 商品及优惠券信息
        if (viewModel.transation == null) {
            findViewById<LinearLayout>(R.id.linear_products).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.linear_products).visibility = View.VISIBLE
            // Clearing first keeps a rebuild from duplicating rows; products are added before
            // bills, so bills always follow products in the list.
            transationAdapter.clear()
            transationAdapter.addAll(viewModel.transation.products)
            transationAdapter.addAll(viewModel.transation.bills)
            findViewById<TextView>(R.id.tv_product_label).text =
                viewModel.transation.products_label
            findViewById<TextView>(R.id.tv_amount).text = DataStructureHelper.getInstance(context).buildStoresPrice(viewModel.transation.payment_bill.amount)
            findViewById<TextView>(R.id.tv_amount_label).text =
                viewModel.transation.payment_bill.text
            findViewById<TextView>(R.id.tv_product_total).text =
                viewModel.transation.payment_bill.number
        }

        if (viewModel.payments == null) {
            paymentAdapter.clear()
            findViewById<LinearLayout>(R.id.linear_payment).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.linear_payment).visibility = View.VISIBLE

            paymentAdapter.clear()
            paymentAdapter.addAll(viewModel.payments)
        }

        findViewById<TextView>(R.id.tv_explan_label).text = viewModel.explan_label
        findViewById<TextView>(R.id.tv_explan).text = viewModel.explanContent

        // Only set when transaction data exists; otherwise the pay amount text keeps whatever it
        // held before.
        if (viewModel.transation != null) {
            findViewById<TextView>(R.id.tv_pay_amount).text = DataStructureHelper.getInstance(context).buildStoresPrice(viewModel.transation.payment_bill.amount)
        }
        findViewById<SuperButton>(R.id.btn_submit).text = viewModel.pay_button_label

        // The safe calls give null when transaction data is missing. Only the exact strings "0"
        // and "0.00" hide the row, and any other value, null included, shows it; INVISIBLE keeps
        // the row's space in the layout.
        val amount = viewModel.transation?.payment_bill?.amount
        findViewById<LinearLayout>(R.id.linear_pay_amount).visibility = if (amount == "0" || amount == "0.00") View.INVISIBLE else View.VISIBLE

        findViewById<LinearLayout>(R.id.linear_address).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Request code 0 is handled by the address branch of onActivityResult.
                AddressListActivity.choose(routeHelper, 0)
            }
        })

        transationAdapter.setOnCouponUseListener(object :TransationItemAdapter.OnCouponUseListener{
            override fun couponUse() {
                // 优惠券选择
                CouponUseActivity.choose(
                    routeHelper, 1, viewModel.coupons, couponChecks
                )
            }

        })

        // 立即支付
        findViewById<SuperButton>(R.id.btn_submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // needTripPay picks the payment flow: through PayingHelper with amount and method,
                // or a direct buy API call without them.
                if (viewModel.needTripPay) {
                    val params = mutableMapOf<String, Any>()
                    params["reason"] = "transaction"
                    params["coupons"] = buildCouponParam()
                    // This branch reads transation without a null check, so it relies on
                    // transaction data having loaded.
                    params["amount"] = viewModel.transation.payment_bill.amount
                    if (viewModel.address != null) {
                        // When the address section is shown, a chosen address is required;
                        // returning here stops before any payment or API call is made.
                        if (viewModel.addressInfo == null) {
                            Alert.open("请选择收货地址")
                            return
                        }
                        val address =
                            JsonUtil.toJSONObject(JSON.toJSONString(viewModel.addressInfo))
                        params["address_data"] = address
                    }
                    // Products are copied from the unit's own param; the !! throws if that param
                    // has no "products" key.
                    params["products"] = JSON.parseObject(baseUnit.param).get("products")!!
                    params["paymenttype"] = "OAP"
                    // The selected row of the payment list supplies the payment method type.
                    params["paymentmethod"] = paymentAdapter.check().type
                    // Extras are parsed once here only to test for emptiness, then parsed again
                    // below for the value that is sent.
                    val extras = JsonUtil.toJSONObject(JsonUtil.getJsonData(baseUnit.param, "extras"))
                    if (!extras.isNullOrEmpty()) {
                        params["extras"] = JsonUtil.toJSONObject(
                            JsonUtil.getJsonData(
                                baseUnit.param,
                                "extras"
                            )
                        )
                    }

                    // The listener is set before pay is called: success runs paySuccess, a false
                    // result alerts the user and stays on the screen, and an error closes the
                    // screen.
                    PayingHelper.getInstance()
                        .setPayCompleteListener(object :PayingHelper.OnPayCompleteListener{

                            override fun onComplete(isSuccess: Boolean) {
                                if (isSuccess) {
                                    paySuccess()
                                } else {
                                    Alert.open("支付失败，请重试或联系我们")
                                }
                            }

                            override fun onError(message: String?) {
                                routeHelper.backward()
                            }

                        })
                        .pay(params)
                } else {
                    val params = mutableMapOf<String, Any>()
                    params["mode"] = "transaction"
                    params["coupons"] = buildCouponParam()
                    if (viewModel.address != null) {
                        if (viewModel.addressInfo == null) {
                            Alert.open("请选择收货地址")
                            return
                        }
                        val address =
                            JsonUtil.toJSONObject(JSON.toJSONString(viewModel.addressInfo))
                        params["address_data"] = address
                    }
                    params["products"] = JSON.parseObject(baseUnit.param).get("products")!!
                    val extras =
                        JsonUtil.toJSONObject(JsonUtil.getJsonData(baseUnit.param, "extras"))
                    if (!extras.isNullOrEmpty()) {
                        params["extras"] = JsonUtil.toJSONObject(
                            JsonUtil.getJsonData(
                                baseUnit.param,
                                "extras"
                            )
                        )
                    }
                    // Only onSuccess is overridden, so a failed call leaves the screen unchanged
                    // here; on success paySuccess is called directly, with no payment step.
                    doApi(
                        "user_transaction/buy",
                        JSON.toJSONString(params),
                        object : ApiResult {
                            override fun onSuccess(body: String?) {
                                paySuccess()
                            }

                        }
                    )
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker, leave the address and coupons
        // as they were.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                0 -> {
                    // The !! and the cast throw if the picker returns no intent or no AddressBean
                    // under "address".
                    val address = data!!.getSerializableExtra("address") as AddressBean
                    viewModel.addressInfo = address
                    // Sets the same views as the addressInfo branch of onConstructUnitData,
                    // without a rebuild, so only the address lines change.
                    findViewById<TextView>(R.id.tv_address_area).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_address_user).text =
                        viewModel.addressInfo.consignee
                    findViewById<TextView>(R.id.tv_address_mobile).text =
                        viewModel.addressInfo.privacyMobile()
                    findViewById<TextView>(R.id.tv_address_area).text =
                        viewModel.addressInfo.text + viewModel.addressInfo.address
                }
                1 -> {
                    // 优惠券选择
                    couponChecks.clear()
                    // The !! throws if the picker returns no "coupon" extra; an empty list clears
                    // the selection.
                    val checks = data!!.getSerializableExtra("coupon") as MutableList<CouponBean>?
                    couponChecks.addAll(checks!!)
                    // Writing the coupon ids into baseUnit.param under "coupons" makes the next
                    // unit data request carry them, and constructUnitData then redraws amounts and
                    // bills from the new result.
                    val params = JsonUtil.toJSONObject(baseUnit.param)
                    params.put("coupons", buildCouponParam())
                    baseUnit.param = params.toJSONString()
                    constructUnitData()
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on each return to the foreground, and EventBus throws if a subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * Unregistering only here keeps the activity receiving events while paused, for example while
     * a payment app is in front.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops PayingHelper's hold on this activity's pay listener when the screen is destroyed.
        PayingHelper.getInstance().unsubscribe()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    /**
     * Delivered on the main thread; checkPayResult then reports through the listener set at
     * submit, which leads to paySuccess or the failure alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WechatPayEvent) {
        PayingHelper.getInstance().checkPayResult()
    }


    /**
     * Maps the chosen coupons to ids in selection order; with no coupons chosen it returns an
     * empty list, which is still sent.
     */
    private fun buildCouponParam(): List<String> {
        val param = mutableListOf<String>()
        couponChecks.let {
            for (couponBean in it) param.add(
                couponBean.id
            )
        }
        return param
    }

    private fun paySuccess() {
        // Only when the unit's "jump" value is "cart" are bought items removed from the cart. For
        // example, products [{"no":"A"},{"no":"B"}] give remove2Cart(["A","B"]).
        if(TextUtils.equals(JsonUtil.getJsonData(baseUnit.param, "jump"), "cart")){
            var cartIds = mutableListOf<String>()
            for(tmpProduct in JSON.parseObject(baseUnit.param).getJSONArray("products")){
                cartIds.add((tmpProduct as JSONObject).getString("no"))
            }
            cartViewModel.remove2Cart(cartIds)
        }
        // Posted sticky so a subscriber that registers after this screen closes still receives the
        // success event.
        EventBus.getDefault().postSticky(
            PayResultEvent(true))

        // The "mixed" case passes only the first product's "no", together with extras.mixed_key
        // and the view model's people and end time values.
        if (TextUtils.equals(viewModel.case_type, "mixed")) {
            val products: JSONArray = JsonUtil.toJSONArray(
                JsonUtil.getJsonData(
                    baseUnit.param,
                    "products"
                )
            )
            routeHelper.builder()
                .setCls(ProductMixedSuccessActivity::class.java)
                .addParams("no", (products.get(0) as JSONObject).getString("no"))
                .addParams(
                    "mixedKey",
                    JsonUtil.getJsonData(baseUnit.param, "extras.mixed_key")
                )
                .addParams("mixedPeople", viewModel.case_people)
                .addParams("endTime", viewModel.case_endtime)
                .build()
                .forward()
        } else {
            routeHelper.builder()
                .setCls(TransationSuccessActivity::class.java)
                .addParams("cmd", viewModel.result_cmd)
                .build()
                .forward()
        }
        // Closing this screen after forwarding keeps back navigation from the result screen from
        // returning to a finished checkout.
        routeHelper.backward()
    }
}
