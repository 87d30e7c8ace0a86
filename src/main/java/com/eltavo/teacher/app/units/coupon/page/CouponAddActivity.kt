/*
 * Lets the user type an eight-character coupon code and redeem it. The typed text lives in one
 * EditText with its cursor hidden, and after every edit setCode copies it character by character
 * into eight TextView boxes. The confirm button is enabled only at exactly eight characters.
 * Clicking it posts the code to "coupon/exchange" through doApi. Success returns RESULT_OK and
 * closes the screen; an error shows the server message in the tip view. Titles and rule text come
 * from CouponViewModel once onConstructUnitData has loaded it.
 */
package com.eltavo.teacher.app.units.coupon.page

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.coupon.Coupon
import com.eltavo.teacher.app.units.coupon.viewmodel.CouponViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class CouponAddActivity : BaseActivity() {

    lateinit var viewmodel: CouponViewModel
    /**
     * Box i shows character i of the code, so the order tv_code1..tv_code8 added in initView must
     * match the on-screen order.
     */
    lateinit var textViewList: ArrayList<TextView>

    override fun initData(bundle: Bundle?) {

        // Both lateinit fields are assigned here; touching either before this runs throws
        // UninitializedPropertyAccessException.
        textViewList = ArrayList()
        viewmodel = CouponViewModel()

    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {

        findViewById<SuperButton>(R.id.btn_sure).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(
                Theme.instance().color(R.color.primaryDark)).setUseShape()

        findViewById<TextView>(R.id.tv_error_tip).setTextColor(Theme.instance().color(R.color.secondary))

        textViewList.add(findViewById<TextView>(R.id.tv_code1))
        textViewList.add(findViewById<TextView>(R.id.tv_code2))
        textViewList.add(findViewById<TextView>(R.id.tv_code3))
        textViewList.add(findViewById<TextView>(R.id.tv_code4))
        textViewList.add(findViewById<TextView>(R.id.tv_code5))
        textViewList.add(findViewById<TextView>(R.id.tv_code6))
        textViewList.add(findViewById<TextView>(R.id.tv_code7))
        textViewList.add(findViewById<TextView>(R.id.tv_code8))

        // Hiding the cursor and disabling long-press keeps the field from showing its own editing
        // UI, since the eight boxes display the content instead.
        findViewById<EditText>(R.id.edt_code).isCursorVisible = false
        findViewById<EditText>(R.id.edt_code).isLongClickable = false
        findViewById<EditText>(R.id.edt_code).requestFocus()

        findViewById<EditText>(R.id.edt_code).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Redraws all eight boxes from the whole current text, so deletions clear boxes
                // too.
                setCode(HUtil.ValueOf(findViewById<EditText>(R.id.edt_code)))
            }

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int
            ) {
                // Seven or nine characters disable the button; only a length of exactly 8 enables
                // it.
                findViewById<SuperButton>(R.id.btn_sure).isEnabled = s != null && s.length == 8
            }

        })

        findViewById<SuperButton>(R.id.btn_sure).setOnClickListener {

            val code = HUtil.ValueOf(findViewById<EditText>(R.id.edt_code))

            // Repeats the length rule at click time, so an empty or wrong-length code never
            // reaches the request.
            if (!TextUtils.isEmpty(code) && code.length == 8) {

                loading.start()

                HashMap<String, String>().apply {
                    this["code"] = code
                }.let {

                    // The request body is a one-field JSON object, e.g. {"code":"AB12CD34"}.
                    doApi("coupon/exchange", JSON.toJSONString(it), object : ApiErrorResult {

                        override fun onSuccess(result: String?) {
                            loading.finish()

                            setResult(RESULT_OK)
                            finish()

                        }

                        override fun onError(error: String?) {
                            loading.finish()

                            // If the error has no message at "rt.d.msg", the tip is hidden rather
                            // than left showing an older message.
                            val msg = JsonUtil.getJsonData(error, "rt.d.msg")
                            if (msg.isNullOrEmpty()) {
                                findViewById<TextView>(R.id.tv_error_tip).visibility = View.GONE
                            } else {
                                findViewById<TextView>(
                                        R.id.tv_error_tip).text = msg
                                findViewById<TextView>(
                                        R.id.tv_error_tip).visibility = View.VISIBLE
                            }

                        }
                    })
                }
            }
        }

    }

    /**
     * split("") surrounds the characters with empty strings: "AB" gives ["", "A", "B", ""]. Box 0
     * gets "A", box 1 gets "B", box 2 gets the trailing "", and boxes 3 to 7 are cleared because
     * the size of 4 is not greater than i + 1. Any characters past the eighth are never shown.
     */
    fun setCode(code: String) {

        // split("") yields a leading empty string, so the characters start at index 1
        code.split("").let {

            for (i in 0 until textViewList.size) {

                if (it.isNullOrEmpty() || it.size <= i + 1) {
                    textViewList[i].text = ""
                } else {
                    textViewList[i].text = it[i + 1]
                }
            }
        }
    }

    override fun unitInstance(): BaseUnit {

        return Coupon()
    }

    override fun bindLayout(): Int {

        return R.layout.activity_coupon_add
    }

    override fun onConstructUnitData(isServer: Boolean,
                                     unitData: String?
    ) {

        // The labels below are read from the view model, so load must come first.
        viewmodel.load()

        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = viewmodel.exchange_title

        findViewById<SuperButton>(R.id.btn_sure).text = viewmodel.exchange_btn

        findViewById<TextView>(R.id.tv_rule_label).text = viewmodel.explain_title

        findViewById<TextView>(R.id.tv_rule).text = viewmodel.getExplainContent()

    }

    /**
     * Left empty, so a reload request changes nothing on this screen.
     */
    override fun reload(options: String?) {

    }
}
