/*
 * Binds a mobile number through a phone, verification code and password form. The activity is the
 * single text watcher and click listener. Every keystroke re-evaluates whether the submit and
 * send-code buttons are enabled. Sending a code calls user_reg/sendCode and starts a countdown on
 * the button only after success. Submitting requires the agreement checkbox. It then posts the
 * fields plus the unit's "from" parameter to binding/binding_mobile and navigates back on success.
 * Label texts come from the unit data JSON and from Pdu.dp keys once onConstructUnitData runs.
 */
package com.eltavo.teacher.app.units.binding.page

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.binding.Binding
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.VerifyCodeTimerUtils
import com.eltavo.teacher.app.utils.theme.Theme

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_register.*

class BindingActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    override fun unitInstance(): BaseUnit {
        return Binding()
    }

    override fun reload(options: String?) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_register
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // All three fields feed onTextChanged, and both buttons route to onClick, which dispatches
        // by view id.
        et_phone.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
        et_security_code.addTextChangedListener(this)
        btn_security_code.setOnClickListener(this)
        btn_register.setOnClickListener(this)

        //设置提示符颜色
        tv_login_welcome.setTextColor(Theme.instance().color(R.color.common333))

        et_phone.setTextColor(Theme.instance().color(R.color.common333))
        et_phone.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_security_code.setTextColor(Theme.instance().color(R.color.common333))
        et_security_code.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_password.setTextColor(Theme.instance().color(R.color.common333))
        et_password.setHintTextColor(Theme.instance().color(R.color.placeholder))
        btn_security_code.setTextColor(Theme.instance().color(R.color.placeholder))

        btn_register
                .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
                .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
                .setUseShape()
        tv_register_tip_label.setTextColor(Theme.instance().color(R.color.common333))
        tv_register_tip_name.setTextColor(Theme.instance().color(R.color.primary))

        // Order matters in a StateListDrawable: the first matching state wins, so the checked
        // state must be added before the empty catch-all state.
        val sl = StateListDrawable()
        sl.addState(intArrayOf(android.R.attr.state_checked), resources.getDrawable(R.drawable.ic_btn_select))
        sl.addState(intArrayOf(), resources.getDrawable(R.drawable.ic_btn_normal))
        checkBox.background = sl
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Example: an 11-character phone, a 6-character password and a 1-character code enable the
        // button; a 10-character phone or a 5-character password disables it.
        btn_register.isEnabled = HUtil.ValueOf(et_phone).length == 11
                && HUtil.ValueOf(et_password).length >= 6
                && HUtil.ValueOf(et_security_code).length > 0
        // Button text containing "秒" is treated as a running countdown and left untouched, so
        // typing cannot re-enable the send-code button early.
        if (!HUtil.ValueOf(btn_security_code).contains("秒")) {
            btn_security_code.isEnabled = HUtil.ValueOf(et_phone).length == 11
            // Colour follows the same 11-character rule as the enabled state, primary when
            // sendable, placeholder otherwise.
            btn_security_code.setTextColor(Theme.instance().color(if (HUtil.ValueOf(et_phone).length == 11) R.color.primary else R.color.placeholder))
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Reads label texts by path from the unit data; unitData is parsed again for the button
        // text below.
        tv_login_welcome.text = Pdu.dp.getJsonData(JSON.parseObject(unitData), "main.label")
        tv_register_tip_label.text = Pdu.dp.get("u.binding.common.lable")
        tv_register_tip_name.text = Pdu.dp.get("u.binding.common.name")
        btn_register.text = Pdu.dp.getJsonData(JSON.parseObject(unitData), "main.bottom.btn")
        tv_register_tip_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the agreement page as a webview unit, with its URL taken from the
                // c.other.agree.reg_url key.
                Pdu.cmd.run(context, "openUnit://webview?url=" + Pdu.dp.get("c.other.agree.reg_url"))
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_register -> {
                // Binding is blocked until the agreement is checked; the alert names the agreement
                // using the tip label's current text.
                if (!checkBox.isChecked) {
                    Alert.open("请先仔细阅读并同意" + HUtil.ValueOf(tv_register_tip_name))
                    return
                }
                val map = HashMap<String, String>()
                map["mobile"] = HUtil.ValueOf(et_phone)
                map["code"] = HUtil.ValueOf(et_security_code)
                map["password"] = HUtil.ValueOf(et_password)
                // "from" comes from the unit's launch parameters, not from the form.
                map["from"] = JsonUtil.getJsonData(baseUnit.param, "from")
                doApi("binding/binding_mobile", JSON.toJSONString(map), object : ApiResult {
                    override fun onSuccess(result: String?) {
                        // Only the success path is handled here; on success the screen closes.
                        routeHelper.backward()
                    }
                })
            }
            R.id.btn_security_code -> {
                val map = HashMap<String, String>()
                map["mobile"] = HUtil.ValueOf(et_phone)
                // The code request uses type "regist" even though this screen performs a binding.
                map["type"] = "regist"
                doApi("user_reg/sendCode", JSON.toJSONString(map), object : ApiResult {
                    override fun onSuccess(result: String?) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        VerifyCodeTimerUtils(btn_security_code).setColor(ContextCompat.getColor(context, R.color.placeholder), ContextCompat.getColor(context, R.color.primary)).start()
                    }
                })
            }
        }
    }


}
