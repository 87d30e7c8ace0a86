/*
 * Runs the login screen: it registers listeners and theme colors, fills its labels and title-bar
 * action from unit JSON, and sends either phone credentials or a WeChat profile to the portal
 * APIs. initView makes this activity the click handler and text watcher, so onClick and
 * onTextChanged receive every button tap and field edit. onConstructUnitData reads keys under
 * "login." to set the welcome text, the right title text and its command, and whether the WeChat
 * button shows. Each successful API reply is acted on by running the command string found at
 * "rt.d.cmd" through Pdu.cmd, rather than by navigating here. The WeChat result comes back through
 * onActivityResult, which hands it on to UMShareAPI.
 */
package com.eltavo.teacher.app.units.portal.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.net.dratelix.pdu.Pdu
import cn.net.dratelix.pdu.api.ApiCallBack

import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.portal.Portal
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.UmengHelper
import com.eltavo.teacher.app.utils.jpush.JPushHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_login.*

import java.util.HashMap
import java.util.LinkedHashSet

//Start Unit Class


//登录模块
class LoginActivity : BaseActivity(), View.OnClickListener, TextWatcher, ApiCallBack {

    override fun bindLayout(): Int {
        return R.layout.activity_login
    }

    /**
     * Both edit fields share this one watcher, so onTextChanged runs again after any edit to
     * either field.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        btn_login.setOnClickListener(this)
        btn_reset_password.setOnClickListener(this)
        btn_login_wechat.setOnClickListener(this)
        btn_register.setOnClickListener(this)
        et_phone.addTextChangedListener(this)
        et_password.addTextChangedListener(this)


        tv_login_welcome.setTextColor(Theme.instance().color(R.color.common333))
        et_phone.setTextColor(Theme.instance().color(R.color.common333))
        et_phone.setHintTextColor(Theme.instance().color(R.color.placeholder))
        et_password.setTextColor(Theme.instance().color(R.color.common333))
        et_password.setHintTextColor(Theme.instance().color(R.color.placeholder))
        btn_login.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark)).setUseShape()

        titleBar.rightTextView.setTextColor(Theme.instance().color(R.color.common333))
        btn_reset_password.setTextColor(Theme.instance().color(R.color.common666))
        btn_register.setTextColor(Theme.instance().color(R.color.primary))

    }

    override fun initData(bundle: Bundle?) {
        // Called during data setup, before any login attempt, and passes the push helper an empty
        // tag set.
        JPushHelper.getInstance(this).setAlias("", LinkedHashSet())
    }

    override fun reload(cmdOption: String?) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Login stays disabled unless the phone text is exactly 11 characters and the password is
        // at least 6. For example, an 11-digit phone with a 5-character password keeps it off, and
        // a 12-digit phone disables it again.
        btn_login.isEnabled = HUtil.ValueOf(et_phone).length == 11 && HUtil.ValueOf(et_password).length >= 6
    }

    /**
     * unit_data is parsed again for each lookup. The two welcome labels are joined with a newline
     * to form one two-line text.
     */
    override fun onConstructUnitData(isInit: Boolean, unit_data: String?) {

        tv_login_welcome.text =
                Pdu.dp.getJsonData(JSON.parseObject(unit_data), "login.main.label1") + "\n" + Pdu.dp.getJsonData(
                    JSON.parseObject(
                        unit_data
                    ), "login.main.label2"
                )
        titleBar.rightTextView.text = Pdu.dp.getJsonData(JSON.parseObject(unit_data), "login.topbar.right.text")

        val btn_list = JsonUtil.toJSONObject(JsonUtil.getJsonData(unit_data, "login.other_login.btn_list"))
        // The WeChat button shows only when btn_list is a JSON object with a "weixin" key. If that
        // path is missing or is not an object, btn_list is null, this evaluates to false, and the
        // button is hidden.
        val other_login_show_wechat = btn_list?.containsKey("weixin") ?: false
        btn_login_wechat.visibility = if (!other_login_show_wechat) View.GONE else View.VISIBLE

        // The listener captures this call's unit_data, so tapping the right text runs the command
        // from the most recently constructed data.
        titleBar.setListener { view, action, extra ->
            when (action) {
                CommonTitleBar.ACTION_RIGHT_TEXT -> {
                    Pdu.cmd.run(context, Pdu.dp.getJsonData(JSON.parseObject(unit_data), "login.topbar.right.cmd"))
                }
            }
        }

    }

    override fun onClick(view: View) {

        when (view.id) {
            R.id.btn_register -> {
                routeHelper.forward(RegisterActivity::class.java)
            }
            R.id.btn_reset_password -> {
                routeHelper.forward(ResetPasswordActivity::class.java)
            }
            R.id.btn_login -> {
                // The request body is a JSON object with "mobile" and "password" taken from the
                // two fields.
                var slogin_params: HashMap<String, Any> = HashMap()
                slogin_params.put("mobile", HUtil.ValueOf(et_phone))
                slogin_params.put("password", HUtil.ValueOf(et_password))
                doApi("portal/login", JSON.toJSONString(slogin_params), object : ApiResult {
                    override fun onSuccess(jsonData: String) {
                        // The server decides the next step: the command at rt.d.cmd in the reply
                        // is run as-is.
                        Pdu.cmd.run(context, Pdu.dp.getJsonData(JSON.parseObject(jsonData), "rt.d.cmd"))
                    }
                })
            }
            R.id.btn_login_wechat -> {
                // The loading indicator is started in onStart and finished in onCancel and
                // onError; onComplete here does not finish it.
                UmengHelper.getInstance(activity).login(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                        loading.finish()
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        loading.start()
                    }

                    override fun onComplete(p0: SHARE_MEDIA?, p1: Int, resultData: MutableMap<String, String>) {
                        var zqjLoginMap = HashMap<String, Any>()
                        // Each `!!` throws a NullPointerException if the auth result lacks that
                        // key. Umeng's screen_name and profile_image_url are renamed to the
                        // portal's nickname and portrait.
                        zqjLoginMap["openid"] = resultData["openid"]!!
                        zqjLoginMap["nickname"] = resultData["screen_name"]!!
                        zqjLoginMap["portrait"] = resultData["profile_image_url"]!!
                        doApi("portal/user_wx", JSON.toJSONString(zqjLoginMap), object : ApiResult {
                            override fun onSuccess(jsonData: String) {
                                Pdu.cmd.run(context, Pdu.dp.getJsonData(JSON.parseObject(jsonData), "rt.d.cmd"))
                            }
                        })
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                        loading.finish()
                        Alert.open(p2?.message)
                    }
                })
            }
        }
    }

    override fun onResponse(resultData: String, isServer: Boolean) {

    }

    override fun onError(errorData: String) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Umeng's authorization returns through this activity result, so it must be passed to
        // UMShareAPI for the UMAuthListener above to receive its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun unitInstance(): BaseUnit {
        return Portal()
    }

    /**
     * Parses the incoming JSON and returns quietly when parsing gives null. Otherwise it calls
     * doApi with that object's "url" value and no body.
     */
    override fun postApi(activity: Activity?, jsonData: String?) {
        super.postApi(activity, jsonData)
        var jsonData = JSON.parseObject(jsonData)
        if (jsonData == null) {
            return
        }
        doApi(jsonData.getString("url"), object : ApiResult {
            override fun onSuccess(jsonData: String) {
                // Wrapped in runOnUiThread so the reply's command runs on the main thread,
                // whatever thread delivers onSuccess. It uses the activity passed into postApi,
                // not this one.
                runOnUiThread { Pdu.cmd.run(activity, Pdu.dp.getJsonData(JSON.parseObject(jsonData), "rt.d.cmd")) }
            }
        })
    }
}
//End Unit Class
