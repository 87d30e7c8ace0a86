/*
 * Lets the user change their mobile number, confirmed with a verification code that the server
 * sends. The activity watches the text of both input fields and handles clicks on both buttons.
 * Every edit re-checks which buttons are enabled. The code button calls settings/sendCode and,
 * once that succeeds, runs a countdown on itself. The submit button sends the number and code to
 * the update endpoint and goes back on success. onConstructUnitData applies theme colours to the
 * fields and the submit button.
 */
package com.eltavo.teacher.app.units.settings.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.settings.Settings
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.VerifyCodeTimerUtils
import com.eltavo.teacher.app.utils.theme.Theme
import kotlinx.android.synthetic.main.activity_update_mobile.*

class UpdateMobileActivity : BaseActivity(),View.OnClickListener,TextWatcher {

    override fun bindLayout() = R.layout.activity_update_mobile

    override fun unitInstance(): BaseUnit {
        return Settings()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Both fields share this activity as their watcher, so onTextChanged re-checks the whole
        // form after an edit in either field.
        et_phone.addTextChangedListener(this)
        et_security_code.addTextChangedListener(this)
        btn_security_code.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Submit needs at least 11 phone characters and exactly 6 code characters. A 10-character
        // phone keeps it disabled, while a 12-character phone with a 6-character code enables it.
        btn_submit.isEnabled = HUtil.ValueOf(et_phone).length >= 11 && HUtil.ValueOf(et_security_code).length == 6

        // While the countdown is running the button text contains "秒"; leave it untouched then
        if(!HUtil.ValueOf(btn_security_code).contains("秒")){
            // Sending a code needs exactly 11 characters, so a 12-character phone enables submit
            // but not this button.
            btn_security_code.isEnabled = HUtil.ValueOf(et_phone).length == 11
            btn_security_code.setTextColor(Theme.instance().color(if(HUtil.ValueOf(et_phone).length == 11)R.color.primary else R.color.placeholder))
        }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Only colours are set here; the enabled state of the buttons changes only in
        // onTextChanged, which runs on edits.
        et_phone.setTextColor(Theme.instance().color(R.color.common333))
        et_phone.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_security_code.setTextColor(Theme.instance().color(R.color.common333))
        et_security_code.setHintTextColor(Theme.instance().color(R.color.placeholder))
        btn_submit.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()
    }

    override fun reload(options: String?) {

    }


    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_submit->{
                // The request body is a flat JSON object with the keys mobile and code, holding
                // the current field text.
                val data = hashMapOf<String,String>()
                data["mobile"] = HUtil.ValueOf(et_phone)
                data["code"] = HUtil.ValueOf(et_security_code)
                doApi("settings/upadteUserInfo", JSON.toJSONString(data),object : ApiResult{
                    override fun onSuccess(data: String?) {
                        routeHelper.backward()
                    }
                })
            }
            R.id.btn_security_code->{
                val data = hashMapOf<String,String>()
                data["mobile"] = HUtil.ValueOf(et_phone)
                doApi("settings/sendCode", JSON.toJSONString(data),object : ApiResult{
                    override fun onSuccess(data: String?) {
                        // The countdown starts only after the send request succeeds, so a failed
                        // request leaves the button unchanged.
                        VerifyCodeTimerUtils(btn_security_code)
                            .setColor(ContextCompat.getColor(context, R.color.placeholder),ContextCompat.getColor(context, R.color.primary))
                            .start()
                    }
                })
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }


}
