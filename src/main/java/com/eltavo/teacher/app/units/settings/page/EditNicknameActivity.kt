/*
 * Lets the user change their nickname. Once unit data is built, the field is filled from
 * UserInfoViewModel. The submit button sends the edited text to the "settings/upadteUserInfo" API
 * and returns to the previous page on success. The view model is created in initData and has to
 * exist before onConstructUnitData reads it.
 */
package com.eltavo.teacher.app.units.settings.page

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.settings.Settings
import com.eltavo.teacher.app.units.settings.viewmodel.UserInfoViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.alibaba.fastjson.JSON

//修改昵称
class EditNicknameActivity : BaseActivity() {

    /**
     * Because this is lateinit, reading it before initData assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: UserInfoViewModel
    override fun unitInstance(): BaseUnit {
        return Settings()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_edit_nickname
    }

    override fun initData(bundle: Bundle?) {
        viewModel = UserInfoViewModel()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // The submit button takes its normal and pressed colors from the current theme rather than
        // from the layout.
        this.findViewById<SuperButton>(R.id.btn_submit)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()
    }

    override fun reload(options: String?) {

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // load() has to run before nickname is read, so that the field shows the stored value.
        viewModel.load()
        findViewById<EditText>(R.id.et_nickname).setText(viewModel.nickname)
        findViewById<SuperButton>(R.id.btn_submit).setOnClickListener {
            val nickname = HUtil.ValueOf(findViewById<EditText>(R.id.et_nickname))
            // Blank input ends here with an alert, and no request is sent.
            if (nickname.isNullOrEmpty()){
                Alert.open("请填写您的昵称" )
                return@setOnClickListener
            }
            val params = mutableMapOf<String,String>()
            // The map serializes to a one-key JSON object such as {"nickname":"Tom"}.
            params["nickname"] = HUtil.ValueOf(findViewById<EditText>(R.id.et_nickname))
            doApi("settings/upadteUserInfo",JSON.toJSONString(params), object : ApiResult {
                // Only success is handled here, so after any other outcome the page stays open.
                override fun onSuccess(result: String) {
                    routeHelper.backward()
                }
            })
        }
    }

}
