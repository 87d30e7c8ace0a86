/*
 * Shows the details of one coupon passed to the screen and lets the user redeem it. initData reads
 * the CouponBean from the intent and creates the view model. initView styles the type label.
 * onConstructUnitData loads the view model, then fills the layout from the coupon and the view
 * model's strings. The lateinit fields set in initData are read later, so initData must run first
 * or the first read throws.
 */
package com.eltavo.teacher.app.units.coupon.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.CouponBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.coupon.Coupon
import com.eltavo.teacher.app.units.coupon.viewmodel.CouponViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import java.util.LinkedHashMap

class CouponDetailActivity : BaseActivity() {
    lateinit var data: CouponBean
    lateinit var viewmodel: CouponViewModel
    override fun initData(bundle: Bundle?) {
        // The caller must put a CouponBean under the key "data"; a missing or other-typed extra
        // makes this cast throw.
        data = intent.getSerializableExtra("data") as CouponBean
        viewmodel = CouponViewModel()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // Makes the type label a rounded, borderless pill filled from getTranColor with white and
        // 0.3f.
        findViewById<SuperButton>(R.id.tv_type).setShapeSolidColor(ThemeShapeUtils.getTranColor(R.color.white, 0.3f)).setShapeStrokeWidth(0).setShapeCornersRadius(50f).setUseShape()
        findViewById<SuperButton>(R.id.tv_type).setTextColor(Theme.instance().color(R.color.white))
    }

    override fun bindLayout(): Int = R.layout.activity_coupon_detail
    override fun unitInstance(): BaseUnit {
        return Coupon()
    }

    override fun reload(options: String?) {
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // load() is called before the title, button and notes strings are read from the view model
        // below.
        viewmodel.load()
        findViewById<LinearLayout>(R.id.linear_bg_1).background = ThemeShapeUtils.getCouponBg(context, data.normalColor)
        findViewById<LinearLayout>(R.id.linear_bg_2).background = ThemeShapeUtils.getRoundDrawable(context, 10, data.normalColor)
        findViewById<TextView>(R.id.btn_use).setTextColor(data.normalColor)
        findViewById<CommonTitleBar>(R.id.titleBar).run {
            centerTextView.text = viewmodel.detail_title
        }
        findViewById<TextView>(R.id.btn_use).text = viewmodel.detail_btn
        findViewById<TextView>(R.id.tv_rule_label).text = "使用规则"
        findViewById<TextView>(R.id.tv_rule).text = data.desc
        findViewById<TextView>(R.id.tv_attention_label).text = viewmodel.notes_title
        findViewById<TextView>(R.id.tv_attention).text = viewmodel.notesContent
        // TextUtils.equals treats a null type as unequal, so the use button shows only for the
        // exact type "exp".
        findViewById<TextView>(R.id.btn_use).visibility =
            if (TextUtils.equals(data.type, "exp")) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_title).text = data.name
        findViewById<TextView>(R.id.tv_desc).text = data.intro
        findViewById<SuperButton>(R.id.tv_type).text = data.showType
        findViewById<TextView>(R.id.tv_time).text = data.showPeriod
        findViewById<TextView>(R.id.tv_amount).text = data.value
        findViewById<TextView>(R.id.tv_unit).text = data.showUnit
        // The condition line is hidden when showLimit is null or empty.
        findViewById<TextView>(R.id.tv_condition).visibility =
            if (TextUtils.isEmpty(data.showLimit)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_condition).text = data.showLimit
        findViewById<TextView>(R.id.btn_use).setOnClickListener {
            val params: MutableMap<String, String> = LinkedHashMap()
            params["id"] = data.id
            // Sends the coupon id as a one-field JSON object, e.g. {"id":"42"}. On success the
            // screen closes; the callback's own data parameter shadows the field and is unused.
            doApi("coupon/useCoupon", JSON.toJSONString(params), object : ApiResult {
                override fun onSuccess(data: String?) {
                    finish()
                }
            })
        }
    }
}
