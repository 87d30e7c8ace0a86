/*
 * Lets the user pick coupons to apply and returns the picked list to the screen that opened it.
 * `choose` starts the activity with the full coupon list and the preselected list as extras, and
 * `initData` reads them back and creates both adapters. `initData` must therefore run before
 * `initView` and `onConstructUnitData`, which use those `lateinit` adapters. `onConstructUnitData`
 * splits coupons by `isMulti` into a stackable list and a non-stackable list, and hides any
 * section that is empty. It also links the two lists so only one holds a selection, and the
 * confirm button sends that selection back under the extra "coupon" with `RESULT_OK`.
 */
package com.eltavo.teacher.app.units.coupon.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.CouponBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.coupon.Coupon
import com.eltavo.teacher.app.units.coupon.adapter.CouponUseAdapter
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.RouteHelper

import java.io.Serializable

class CouponUseActivity : BaseActivity() {
    companion object {
        /**
         * `check` is the preselected subset and `coupons` is the full list. Both travel as the
         * extras "check" and "coupons" that `initData` reads. `requestCode` is passed to `forward`
         * so the caller can match the result.
         */
        fun choose(routeHelper: RouteHelper, requestCode: Int, coupons: List<CouponBean>?, check: List<CouponBean>?) {
            routeHelper.builder()
                    .setCls(CouponUseActivity::class.java)
                    .addParams("check", check)
                    .addParams("coupons", coupons)
                    .build()
                    .forward(requestCode)
        }
    }

    override fun unitInstance(): BaseUnit {
        return Coupon()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_coupon_use
    }

    override fun initData(bundle: Bundle?) {
        // The cast is unchecked, and a missing extra yields null. `onConstructUnitData` handles
        // null through `isNullOrEmpty`.
        allCoupon = intent.getSerializableExtra("coupons") as List<CouponBean>?
        checkCoupon = intent.getSerializableExtra("check") as List<CouponBean>?
        multiAdapter = CouponUseAdapter(context, true)
        radioAdapter = CouponUseAdapter(context, false)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<RecyclerView>(R.id.recycler_multi).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_multi).addItemDecoration(
                CouponUseAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 16f)))
        findViewById<RecyclerView>(R.id.recycler_multi).adapter = multiAdapter

        findViewById<RecyclerView>(R.id.recycler_radio).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_radio).addItemDecoration(
                CouponUseAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 16f)))
        findViewById<RecyclerView>(R.id.recycler_radio).adapter = radioAdapter
    }

    /**
     * Reading these before `initData` runs throws `UninitializedPropertyAccessException`.
     */
    lateinit var multiAdapter: CouponUseAdapter
    lateinit var radioAdapter: CouponUseAdapter
    /**
     * These defaults are replaced in `initData`, possibly by null.
     */
    var allCoupon: List<CouponBean>? = ArrayList()
    var checkCoupon: List<CouponBean>? = ArrayList()

    override fun reload(options: String?) {

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // If there are no coupons, the user sees an alert and the screen closes without calling
        // `setResult`. The `return` keeps the code from reaching the `!!` below.
        if (allCoupon.isNullOrEmpty()) {
            Alert.open("暂无可用优惠券")
            routeHelper.backward()
            return
        }
        // Clearing first keeps a repeated call from adding each coupon twice.
        multiAdapter.clear()
        radioAdapter.clear()

        // For example, three coupons with `isMulti` set to true, false and true put two in the
        // multi list and one in the radio list, so the labels show (2) and (1).
        allCoupon!!.forEach {
            if (it.isMulti) {
                multiAdapter.add(it)
            } else {
                radioAdapter.add(it)
            }
        }
        // Both adapters get the same full preselected list, whichever section each coupon belongs
        // to.
        multiAdapter.check = checkCoupon
        radioAdapter.check = checkCoupon
        // A section with no coupons hides both its list and its label.
        if (multiAdapter.count == 0) {
            findViewById<RecyclerView>(R.id.recycler_multi).visibility = View.GONE
            findViewById<TextView>(R.id.tv_multi_label).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_multi).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_multi_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_multi_label).text = "可叠加优惠券(${multiAdapter.count})"
        }
        if (radioAdapter.count == 0) {
            findViewById<RecyclerView>(R.id.recycler_radio).visibility = View.GONE
            findViewById<TextView>(R.id.tv_radio_label).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_radio).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_radio_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_radio_label).text = "不可叠加优惠券(${radioAdapter.count})"
        }

        // Stackable and non-stackable coupons exclude each other: checking one list clears the other
        multiAdapter.setOnCheckChangedListener(object : CouponUseAdapter.OnCheckChangedListener {
            override fun onChanged() {
                radioAdapter.clearCheck()
                if (0 == multiAdapter.check.size) {
                    findViewById<TextView>(R.id.tv_choose_number).text = "请选择需要使用的优惠券"
                } else {
                    findViewById<TextView>(R.id.tv_choose_number).text = "已选择${multiAdapter.check.size}张优惠券"
                }
            }
        })
        radioAdapter.setOnCheckChangedListener(object : CouponUseAdapter.OnCheckChangedListener {
            override fun onChanged() {
                multiAdapter.clearCheck()
                if (0 == radioAdapter.check.size) {
                    findViewById<TextView>(R.id.tv_choose_number).text = "请选择需要使用的优惠券"
                } else {
                    findViewById<TextView>(R.id.tv_choose_number).text = "已选择${radioAdapter.check.size}张优惠券"
                }
            }
        })

        findViewById<SuperButton>(R.id.btn_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                // If the multi selection is empty, the radio selection is returned, and it may
                // also be empty. Because each listener clears the other list, at most one list
                // should be non-empty here.
                val check = if (multiAdapter.check.size == 0) {
                    radioAdapter.check
                } else {
                    multiAdapter.check
                }
                intent.putExtra("coupon", check as Serializable)
                // The result is set before `backward()` so it is attached when the screen closes.
                setResult(Activity.RESULT_OK, intent);
                routeHelper.backward()
            }
        })
    }

}
