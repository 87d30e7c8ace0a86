/*
 * Lets the user reset a password with a phone number, an SMS code and a new password, reusing the
 * registration layout. The same text watcher is attached to all three input fields, so any edit
 * re-checks which buttons are enabled. The code button asks the server to send a code and then
 * starts a countdown on itself. The confirm button posts all three values, then either runs the
 * commands in the reply or goes back a page.
 */
package com.eltavo.teacher.app.units.portal.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.portal.Portal
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.VerifyCodeTimerUtils
import com.eltavo.teacher.app.utils.theme.Theme
import com.xw.repo.XEditText

/**
 * 密码找回
 */
class ResetPasswordActivity : BaseActivity(), View.OnClickListener,
    TextWatcher {
    /**
     * Supplies a Portal unit, and its data arrives in onConstructUnitData.
     */
    override fun unitInstance(): BaseUnit {
        return Portal()
    }

    override fun bindLayout(): Int {
        // Uses the registration layout, so onConstructUnitData relabels its heading and button for
        // password recovery.
        return R.layout.activity_register
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<XEditText>(R.id.et_phone).addTextChangedListener(this)
        findViewById<XEditText>(R.id.et_password).addTextChangedListener(this)
        findViewById<XEditText>(R.id.et_security_code).addTextChangedListener(this)
        findViewById<TextView>(R.id.btn_security_code).setOnClickListener(this)
        findViewById<SuperButton>(R.id.btn_register).setOnClickListener(this)
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Reads the heading from the "findpassword.main.label" path of the unit data JSON, so a
        // null or malformed unitData reaches the JSON parser directly.
        findViewById<TextView>(R.id.tv_login_welcome).setText(Pdu.dp.getJsonData(JSON.parseObject(unitData), "findpassword.main.label"))
        findViewById<SuperButton>(R.id.btn_register).setText("确认")
        findViewById<TextView>(R.id.tv_login_welcome).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XEditText>(R.id.et_phone).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XEditText>(R.id.et_phone).setHintTextColor(Theme.instance().color(R.color.placeholder))
        findViewById<XEditText>(R.id.et_security_code).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XEditText>(R.id.et_security_code).setHintTextColor(Theme.instance().color(R.color.placeholder))
        findViewById<XEditText>(R.id.et_password).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XEditText>(R.id.et_password).setHintTextColor(Theme.instance().color(R.color.placeholder))
        // The code button starts in the placeholder colour, and onTextChanged switches it to the
        // primary colour once the phone field has 11 characters.
        findViewById<TextView>(R.id.btn_security_code).setTextColor(Theme.instance().color(R.color.placeholder))
        findViewById<SuperButton>(R.id.btn_register)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()
    }

    override fun reload(options: String?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_security_code -> {
                val params: MutableMap<String, String> = HashMap()
                params["mobile"] = HUtil.ValueOf(findViewById<XEditText>(R.id.et_phone))
                // The type "findpassword" is sent with the phone number to the same sendCode
                // endpoint that registration uses.
                params["type"] = "findpassword"
                val jsonParam = JSON.toJSONString(params)
                doApi("user_reg/sendCode", jsonParam, object : ApiResult {
                    override fun onSuccess(data: String) {
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button clickable.
                        VerifyCodeTimerUtils(this@ResetPasswordActivity.findViewById<TextView>(R.id.btn_security_code))
                            .setColor(ContextCompat.getColor(context, R.color.placeholder), ContextCompat.getColor(context, R.color.primary)).start()
                    }
                })
            }
            R.id.btn_register -> {
                val reg: MutableMap<String, String> = HashMap()
                reg["mobile"] = HUtil.ValueOf(findViewById<XEditText>(R.id.et_phone))
                reg["code"] = HUtil.ValueOf(findViewById<XEditText>(R.id.et_security_code))
                reg["password"] = HUtil.ValueOf(findViewById<XEditText>(R.id.et_password))
                val jsonParam = JSON.toJSONString(reg)
                // The request body is a JSON object with the keys mobile, code and password, taken
                // as typed with no extra checks here.
                doApi("user_reg/findpassword", jsonParam, object : ApiResult {
                    override fun onSuccess(data: String) {
                        var cmdObjectList =
                            Pdu.dp.getJsonData(JSON.parseObject(data), "rt.d.cmd")
                        // With no "rt.d.cmd" in the reply, the screen simply closes; otherwise the
                        // server's commands decide where to go next.
                        if (cmdObjectList.isNullOrEmpty()) {
                            routeHelper.backward()
                        } else {
                            Pdu.cmd.run(context, cmdObjectList)
                        }
                    }
                })
            }
            else -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Because one watcher serves all three fields, both button states are recomputed from every
     * field on every keystroke, whichever field changed.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val superButton = findViewById<SuperButton>(R.id.btn_register)
        // For example, an 11-digit phone, the password "abc12" (5 characters) and any code leave
        // the button disabled, and one more password character enables it.
        superButton.isEnabled = (HUtil.ValueOf(findViewById<XEditText>(R.id.et_phone)).length == 11
                && HUtil.ValueOf(findViewById<XEditText>(R.id.et_password)).length >= 6
                && HUtil.ValueOf(findViewById<XEditText>(R.id.et_security_code)).isNotEmpty())

        // While the countdown is running the button text contains "秒" and its state is left alone
        if (HUtil.ValueOf(findViewById<TextView>(R.id.btn_security_code)).contains("秒") != true) {
            // The code button needs exactly 11 characters in the phone field, so a 10- or
            // 12-character number keeps it disabled and grey.
            findViewById<TextView>(R.id.btn_security_code).isEnabled =
                HUtil.ValueOf(findViewById<XEditText>(R.id.et_phone)).length == 11
            findViewById<TextView>(R.id.btn_security_code).setTextColor(
                Theme.instance()
                    .color(if (HUtil.ValueOf(findViewById<XEditText>(R.id.et_phone)).length == 11) R.color.primary else R.color.placeholder)
            )
        }
    }
}
