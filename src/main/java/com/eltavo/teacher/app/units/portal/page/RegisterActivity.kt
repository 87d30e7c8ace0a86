/*
 * Runs the registration screen, where phone, verification-code and password fields gate two
 * buttons through one shared text watcher. Tapping the send-code button posts the phone to
 * user_reg/sendCode. Only on success does it start a VerifyCodeTimerUtils countdown on that same
 * button. Registering requires the agreement checkbox and posts phone, code and password to
 * user_reg/register; the command at "rt.d.cmd" in the reply is then run through Pdu.cmd. The
 * agreement label and name come from global Pdu.dp values, and tapping the name opens the
 * agreement URL in a webview unit.
 */
package com.eltavo.teacher.app.units.portal.page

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
import com.eltavo.teacher.app.units.portal.Portal
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.VerifyCodeTimerUtils
import com.eltavo.teacher.app.utils.theme.Theme

import kotlinx.android.synthetic.main.activity_register.*

import java.util.HashMap

//Start Unit Class


//注册模块
class RegisterActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    override fun bindLayout(): Int {
        return R.layout.activity_register
    }

    override fun unitInstance(): BaseUnit {
        return Portal()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // All three fields share this watcher, so both buttons' states are recomputed after each
        // edit to any of them.
        et_phone.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
        et_security_code.addTextChangedListener(this)
        btn_security_code.setOnClickListener(this)
        btn_register.setOnClickListener(this)

        tv_login_welcome.setTextColor(Theme.instance().color(R.color.common333))
        et_phone.setTextColor(Theme.instance().color(R.color.common333))
        et_phone.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_security_code.setTextColor(Theme.instance().color(R.color.common333))
        et_security_code.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_password.setTextColor(Theme.instance().color(R.color.common333))
        et_password.setHintTextColor(Theme.instance().color(R.color.placeholder))
        btn_security_code.setTextColor(Theme.instance().color(R.color.placeholder))
        btn_register.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark)).setUseShape()

        tv_register_tip_label.setTextColor(Theme.instance().color(R.color.common333))
        tv_register_tip_name.setTextColor(Theme.instance().color(R.color.primary))

        val sld = StateListDrawable()
        // A StateListDrawable uses the first state set that matches. The checked entry must come
        // before the empty set, because the empty set matches every state.
        sld.addState(intArrayOf(android.R.attr.state_checked), resources.getDrawable(R.drawable.ic_btn_select))
        sld.addState(intArrayOf(), resources.getDrawable(R.drawable.ic_btn_normal))
        checkBox.background = sld

    }

    override fun initData(bundle: Bundle?) {

    }

    override fun reload(cmdOption: String?) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Register is enabled only for an 11-character phone, a password of at least 6 characters
        // and a non-empty code. For example, a valid phone and password with an empty code still
        // leave it disabled.
        btn_register.isEnabled = HUtil.ValueOf(et_phone).length == 11 && HUtil.ValueOf(et_password).length >= 6 && HUtil.ValueOf(et_security_code).length > 0
        // While the code button's text contains "秒", its enabled state and color are left
        // unchanged. Otherwise it is enabled, in the primary color, only when the phone is exactly
        // 11 characters.
        if (!HUtil.ValueOf(btn_security_code).contains("秒")) {
            btn_security_code.isEnabled = HUtil.ValueOf(et_phone).length == 11
            btn_security_code.setTextColor(Theme.instance().color(if (HUtil.ValueOf(et_phone).length == 11) R.color.primary else R.color.placeholder))
        }
    }

    override fun onConstructUnitData(isInit: Boolean, unit_data: String?) {

        // Only the title comes from this screen's unit data. The tip label and name below are read
        // from global Pdu.dp keys.
        tv_login_welcome.text = Pdu.dp.getJsonData(JSON.parseObject(unit_data), "regist.main.label")

        tv_register_tip_label.text = Pdu.dp.get("u.portal.common.lable")
        tv_register_tip_name.text = Pdu.dp.get("u.portal.common.name")
        tv_register_tip_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The agreement URL from c.other.agree.reg_url is appended directly to the webview
                // command string.
                Pdu.cmd.run(context, "openUnit://webview?url=" + Pdu.dp.get("c.other.agree.reg_url"))
            }

        });

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_register -> {
                // Registration is refused until the agreement checkbox is ticked. The alert quotes
                // the agreement name shown in tv_register_tip_name.
                if (!checkBox.isChecked) {
                    Alert.open("请先仔细阅读并同意" + HUtil.ValueOf(tv_register_tip_name))
                    return
                }

                var smobile_reg = HashMap<String, String>()
                smobile_reg.put("mobile", HUtil.ValueOf(et_phone))
                smobile_reg.put("code", HUtil.ValueOf(et_security_code))
                smobile_reg.put("password", HUtil.ValueOf(et_password))

                doApi("user_reg/register", JSON.toJSONString(smobile_reg), object : ApiResult {
                    override fun onSuccess(jsonData: String) {
                        Pdu.cmd.run(context, Pdu.dp.getJsonData(JSON.parseObject(jsonData), "rt.d.cmd"))
                    }
                })
            }
            R.id.btn_security_code -> {
                var ssend_code = HashMap<String, String>()
                ssend_code["mobile"] = HUtil.ValueOf(et_phone)
                // The fixed "regist" type is sent with the phone so the code request is tied to
                // registration.
                ssend_code["type"] = "regist"

                doApi("user_reg/sendCode", JSON.toJSONString(ssend_code), object : ApiResult {
                    override fun onSuccess(jsonData: String) {
                        // A new timer is created for each successful send. Because it is started
                        // only inside onSuccess, a failed send never starts the countdown on
                        // btn_security_code.
                        var vtimer = VerifyCodeTimerUtils(btn_security_code)
                        vtimer.setColor(ContextCompat.getColor(context, R.color.placeholder), ContextCompat.getColor(context, R.color.primary)).start()
                    }
                })
            }
        }
    }

}
//End Unit Class
