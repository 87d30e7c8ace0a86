/*
 * Launch screen that requires a one-time privacy consent and four runtime permissions before
 * handing control to the Pdu unit router. Consent is stored as "hasHint" in the "shitiku"
 * preferences. On the first launch a privacy dialog that cannot be dismissed is shown, and only
 * after Agree does the permission check run. Permission results are forwarded to EasyPermissions,
 * which calls onPermissionsGranted or onPermissionsDenied. Once all permissions are held, startUp
 * initializes Pdu, opens the startup unit and finishes. A denial shows a dialog that offers the
 * settings screen or exit, and sets reStart so that returning from settings restarts the app.
 */
package com.eltavo.teacher.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.net.dratelix.pdu.Pdu
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.pdu.utils.AtyManager
import com.eltavo.teacher.app.units.startup.dialog.PrivacyPolicyDialog
import com.eltavo.teacher.app.utils.PackageUtils
import com.eltavo.teacher.app.utils.SharedPreferencesHelper
import com.eltavo.teacher.app.utils.permission.PermissionUtils
import pub.devrel.easypermissions.EasyPermissions

/**
 * @Description  启动页
 */
class LaunchActivity : AppCompatActivity(), pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Set only when permissions are denied, so that coming back from the settings screen restarts
     * the whole app and runs the permission check again.
     */
    var reStart = false
    /**
     * The only request code used; none of the callbacks check it.
     */
    var READ_PHONE_STATE_CODE = 0
    var appName = ""
    /**
     * startUp runs only when all four are granted; granting some of them is not enough.
     */
    var perms = arrayOf(
        android.Manifest.permission.READ_PHONE_STATE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_up)
        appName = resources.getString(com.eltavo.teacher.app.R.string.app_name)
        val sp = SharedPreferencesHelper(this, "shitiku")

        // Defaults to false, so a fresh install always sees the privacy dialog first.
        val hasHint = sp.getSharedPreference("hasHint", false) as Boolean
        if (hasHint) {
            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, *perms)) {
                startUp()
            } else {
                // EasyPermissions may show this rationale before asking again when the user has
                // previously denied.
                val rationale = "使用${appName}需要获取唯一设备号，请允许程序获得相应权限"
                pub.devrel.easypermissions.EasyPermissions.requestPermissions(
                    this,
                    rationale,
                    READ_PHONE_STATE_CODE,
                    *perms
                )
            }

        } else {
            // Touching outside and the back key are both disabled, so the user must choose Cancel
            // or Agree.
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    PrivacyPolicyDialog(this)
                        .setOnButtonClickListener(object :PrivacyPolicyDialog.OnButtonClickListener {
                            override fun onClickCancel() {
                                // Declining stores no consent, so the dialog appears again on the
                                // next launch.
                                finish()
                            }

                            override fun onClickAgree() {
                                // Consent is saved before the permission check, so later launches
                                // skip the dialog even if the permissions are then denied.
                                sp.put("hasHint", true)

                                if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this@LaunchActivity, *perms)) {
                                    startUp()
                                } else {
                                    val rationale = "使用${appName}需要获取唯一设备号，请允许程序获得相应权限"
                                    pub.devrel.easypermissions.EasyPermissions.requestPermissions(
                                        this@LaunchActivity,
                                        rationale,
                                        READ_PHONE_STATE_CODE,
                                        *perms
                                    )
                                }
                            }

                            override fun onClickPrivacy(str:String) {
                                // Matches the exact link text, book-title marks included; any
                                // other string does nothing. Each page opens in an external viewer
                                // through ACTION_VIEW.
                                when(str){
                                    "《用户协议》" -> {
                                        val uri = Uri.parse("http://app.vendor.example/v3/wv/staticpage/init?web_no=w7")
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        startActivity(intent)
                                    }
                                    "《隐私政策》" -> {
                                        val uri = Uri.parse("http://app.vendor.example/v3/wv/staticpage/init?web_no=w8")
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        startActivity(intent)
                                    }
                                }
                            }
                        })
                )
                .show()
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (reStart){
            AtyManager.getInstance().restartApp(this)
        }
    }

    private fun startUp() {
        // Pdu is initialized here rather than in App, so it starts only after consent and
        // permissions; it must be ready before cmd.run, and the package name plus ".units" is
        // passed as its unit base.
        Pdu.init(applicationContext, "a_1.0.0.9", PackageUtils.getPackageName(this) + ".units")
        Pdu.cmd.run(this, "openUnit://startup")
        // Finishing removes the launch screen, so Back from the startup unit does not return here.
        finish()
    }


    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // With a partial grant, EasyPermissions can call both this and onPermissionsGranted; the
        // full check there keeps startUp from running.
        showDelDialog(this)
        reStart = true
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // this.perms is used because the parameter shadows the field and holds only the newly
        // granted subset.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, *this.perms)) {
            startUp()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here is what makes EasyPermissions call onPermissionsGranted and
        // onPermissionsDenied.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    private fun showDelDialog(context: Context?) {
        var builder = AlertDialog.Builder(context)
        builder.setTitle("温馨提示")
        builder.setMessage("使用${appName}需要获取唯一设备号,为了确保您的正常使用，请前往开启")
        builder.setPositiveButton("确认打开", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // Failures from opening settings are only printed, which leaves the user on this
            // screen.
            try {
                PermissionUtils.toPermissionSetting(context)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        })
        builder.setNegativeButton("退出APP", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // Closes every tracked activity and then this one, which exits the app.
            AtyManager.getInstance().finishAllActivity()
            finish()

        })
        var dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // Together with the outside-touch setting, the dialog cannot be dismissed without choosing
        // a button.
        dialog.setCancelable(false)

        dialog.show()
    }
}
