/*
 * Shows the settings screen: a header with the app name and version, a list of setting rows and a
 * sign-out button. initData creates the view model and the row adapter, and initView attaches that
 * adapter to the list and fills the header from the package info. onConstructUnitData loads the
 * view model, copies its title and rows into the title bar and adapter, and wires the click
 * handlers. A row click is dispatched by the row's type string to another screen, an upgrade check
 * or a command run through Pdu. Sign-out asks for confirmation in a dialog before calling the
 * server.
 */
package com.eltavo.teacher.app.units.settings.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.settings.Settings
import com.eltavo.teacher.app.units.settings.adapter.SettingLineButtonAdapter
import com.eltavo.teacher.app.units.settings.viewmodel.SettingViewModel
import com.eltavo.teacher.app.widget.dialog.HAlertDialog
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    lateinit var viewModel: SettingViewModel

    lateinit var adapter: SettingLineButtonAdapter

    override fun bindLayout() = R.layout.activity_setting

    override fun unitInstance(): BaseUnit {
        return Settings()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The adapter is a lateinit field assigned in initData, so initData must run first or this
        // access throws UninitializedPropertyAccessException.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val pm = packageManager
        // Flag 0 requests only the basic package info, and applicationInfo and versionName are
        // read from it below.
        val info = pm.getPackageInfo(application.packageName, 0)
        val appName = info.applicationInfo.loadLabel(packageManager).toString()
        val versionName: String = info.versionName
        tv_app_name.text = appName

        tv_app_version.text = "Version $versionName"

    }

    override fun initData(bundle: Bundle?) {
        viewModel = SettingViewModel()
        adapter = SettingLineButtonAdapter(context)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {

        // load must run before title and buttons are read, because both are copied straight from
        // the view model.
        viewModel.load()

        titleBar.centerTextView.text = viewModel.title

        // Clearing first makes a repeated call replace the rows instead of appending duplicates.
        adapter.clear()
        adapter.addAll(viewModel.buttons)
        adapter.setOnItemClickListener {
            // A row whose type matches none of the four branches does nothing when clicked.
            when((adapter.getItem(it) as SettingViewModel.LineButton).type){
                "password"->{
                    routeHelper.forward(UpdatePasswordActivity::class.java)
                }
                "feedback"->{
                    routeHelper.forward(FeedbackActivity::class.java)
                }
                "upgrade"->{
                    Beta.checkUpgrade()
                    val upgradeInfo = Beta.getUpgradeInfo()
                    // When the check yields no upgrade info, the user gets an alert.
                    if(upgradeInfo == null){
                        Alert.open("暂无升级信息")
                    }
                }
                "webview"-> Pdu.cmd.run(context,adapter.getItem(it).cmd)

            }
        }

        btn_sign_out.setOnClickListener {
            HAlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("是否确认退出当前账号？")
                .setSubmitButton("安全退出"){ dialog ->
                    doApi(false,"settings/loginOut",object : ApiResult{
                        override fun onSuccess(data: String?) {
                            Pdu.cmd.run(context,"openUnit://portal")
                        }
                    })
                }
                .build()
                .show()
        }
    }

    override fun reload(options: String?) {

    }

}
