/*
 * Lets the user change their password by entering the old password and then the new one twice. An
 * edit in any of the three fields re-checks whether submit is enabled. A click first compares the
 * two new entries on the device, then posts the old and new password to the same update endpoint
 * that the mobile screen uses. On success the screen closes through routeHelper.
 */
package com.eltavo.teacher.app.units.settings.page

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.settings.Settings
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.theme.Theme
import kotlinx.android.synthetic.main.activity_update_passowrd.*

class UpdatePasswordActivity : BaseActivity(),View.OnClickListener,TextWatcher {
    override fun bindLayout() = R.layout.activity_update_passowrd

    override fun unitInstance(): BaseUnit {
        return Settings()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // All three fields report to the same onTextChanged, so every check covers all fields,
        // whichever one changed.
        et_old_password.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
        et_re_password.addTextChangedListener(this)
        btn_submit.setOnClickListener(this)
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each field needs at least 6 characters, and only lengths are checked here; matching is
        // left to onClick. For example, lengths of 5, 6 and 6 keep submit disabled.
        btn_submit.isEnabled = HUtil.ValueOf(et_old_password).length>=6 && HUtil.ValueOf(et_password).length>=6 && HUtil.ValueOf(et_re_password).length>=6
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Only colours are applied here; submit stays governed by the length check in
        // onTextChanged.
        et_old_password.setTextColor(Theme.instance().color(R.color.common333))
        et_old_password.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_password.setTextColor(Theme.instance().color(R.color.common333))
        et_password.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_re_password.setTextColor(Theme.instance().color(R.color.common333))
        et_re_password.setHintTextColor(Theme.instance().color(R.color.placeholder))
        btn_submit.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()
    }

    override fun reload(options: String?) {
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_submit->{
                // A mismatch such as abc123 against abc124 shows an alert and returns before any
                // request is sent.
                if(!TextUtils.equals(HUtil.ValueOf(et_password),HUtil.ValueOf(et_re_password))){
                    Alert.open("两次输入的新密码不一致")
                    return
                }
                // Only the old password and the first new entry are sent; the repeated entry
                // serves just the comparison above.
                val data = hashMapOf<String,String>()
                data["old_password"] = HUtil.ValueOf(et_old_password)
                data["password"] = HUtil.ValueOf(et_password)
                doApi("settings/upadteUserInfo", JSON.toJSONString(data),object : ApiResult{
                    override fun onSuccess(data: String?) {
                        routeHelper.backward()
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
