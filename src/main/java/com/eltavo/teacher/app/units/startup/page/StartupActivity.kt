/*
 * Serves as the launch screen. initData initializes libraries, captures a deep-link query, starts
 * location reporting and records the launch time. It then either opens the first-run unit and
 * finishes, when the stored flag is empty or "0" or the app version changed, or calls load. load
 * calls the unit's init API. On success it stores a server-time offset, syncs the theme, and then
 * runs the returned command and the deep-link command. On failure it shows a reload button that
 * calls load again.
 */
package com.eltavo.teacher.app.units.startup.page

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar

import cn.net.dratelix.pdu.Pdu

import com.allen.library.SuperButton
import com.arialyy.aria.core.Aria
import com.baidu.location.BDLocation
import com.orhanobut.logger.Logger
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.container.MainPage
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.utils.AtyManager
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.startup.Startup
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.BDLocationHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.PackageUtils
import com.eltavo.teacher.app.utils.SharedPreferencesHelper
import com.eltavo.teacher.app.utils.UmengHelper
import com.eltavo.teacher.app.utils.jpush.JPushHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeModel
import com.zzhoujay.richtext.RichText

class StartupActivity : BaseActivity() {

    override fun unitInstance(): BaseUnit {
        return Startup()
    }


    override fun bindLayout(): Int {
        return R.layout.activity_start_up
    }

    override fun initData(bundle: Bundle?) {

        // Pdu is set up first because Pdu.dp and Pdu.cmd are used later in this method and in
        // load.
        Pdu.init(applicationContext, "a_1.0.0.9", PackageUtils.getPackageName(this) + ".units")

        Theme.init(context)
        ThemeModel.init(context)

        Aria.init(this)

        UmengHelper.initShare(context)
        JPushHelper.getInstance(context).initJpush()

        RichText.initCacheDir(context);

        // The deep-link query is captured before the branch below. The first-run branch finishes
        // without ever running it, because only load's callbacks use scheme_cmd.
        disposeSchemeTo()

        // Each location reported is queued in ApiHelper. Errors are only logged.
        BDLocationHelper(context, object : BDLocationHelper.LocationListener {
            override fun getLocation(location: BDLocation) {
                ApiHelper.getInstance(this@StartupActivity).addLocationQueue(location)
            }

            override fun error(message: String) {
                Logger.e(message)
            }
        }).start()

        sp = SharedPreferencesHelper(this, "common")
        // The launch time is stored in whole seconds.
        sp.put("reboot", System.currentTimeMillis() / 1000)

        val curVesionCode = packageManager.getPackageInfo(application.packageName, 0).versionCode
        val beforVesionCode = sp.getSharedPreference("versionCode", 0)
        // True when the stored value is not an Int or differs from the current code. With nothing
        // stored, the default 0 differs from any nonzero versionCode.
        var routingUpgrade = beforVesionCode !is Int || (curVesionCode != beforVesionCode)

        val dpstatus_updated = Pdu.dp.get("c.dpstatus.updated")
        // The version is saved only on this path, so a later launch with the same version skips
        // first-run unless the flag is still empty or "0". The early return keeps load from
        // running.
        if (TextUtils.isEmpty(dpstatus_updated) || dpstatus_updated == "0" || routingUpgrade) {
            sp.put("versionCode", curVesionCode)
            Pdu.cmd.run(this, "openUnit://startup_first")
            finish()
            return
        }

        load()
    }

    /**
     * Assigned in initData. load's callbacks use it, so initData must run before any load.
     */
    lateinit var sp: SharedPreferencesHelper
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        findViewById<SuperButton>(R.id.btn_reload).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress_circular).visibility = View.VISIBLE
        // Retrying resets the views to the loading state before calling load again.
        findViewById<SuperButton>(R.id.btn_reload).setOnClickListener {
            findViewById<SuperButton>(R.id.btn_reload).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progress_circular).visibility = View.VISIBLE
            load()
        }
    }


    private fun load() {
        doApi(baseUnit!!.unitKey + "/init", object : ApiErrorResult {
            override fun onSuccess(result: String?) {
                // Seconds are converted to milliseconds minus the device uptime. For example,
                // updated 100 and uptime 5000 ms store 95000, so adding the current uptime later
                // gives an estimate of server time.
                val updated = JsonUtil.getJsonData(Pdu.dp.get("c"), "dpstatus.updated").toLong()
                sp.put("serverTime", updated * 1000 - SystemClock.elapsedRealtime())
                // Both callbacks route the same way, so a failed theme sync does not block
                // startup.
                Theme.instance().sync(object : Theme.OnSyncCallback {
                    override fun onComplete() {
                        val cmd = JsonUtil.getJsonData(result, "rt.d.cmd")
                        // The returned command runs only when no MainPage is open.
                        if (!AtyManager.getInstance().isExistActivity(MainPage::class.java)) {
                            Pdu.cmd.run(context, cmd)
                        }
                        // The deep-link command runs after the returned command, then
                        // routeHelper.backward() is called last.
                        if (!TextUtils.isEmpty(scheme_cmd)) {
                            Pdu.cmd.run(context, scheme_cmd)
                        }
                        routeHelper.backward()
                    }

                    override fun onError() {
                        val cmd = JsonUtil.getJsonData(result, "rt.d.cmd")
                        if (!AtyManager.getInstance().isExistActivity(MainPage::class.java)) {
                            Pdu.cmd.run(context, cmd)
                        }
                        if (!TextUtils.isEmpty(scheme_cmd)) {
                            Pdu.cmd.run(context, scheme_cmd)
                        }
                        routeHelper.backward()
                    }
                })
            }

            // The progress bar is swapped for the reload button, and the error text is shown.
            override fun onError(error: String?) {
                findViewById<SuperButton>(R.id.btn_reload).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progress_circular).visibility = View.GONE
                Alert.open(error)
            }
        })
    }


    /**
     * Starts as "" and becomes null when the URI has no query. TextUtils.isEmpty treats both as
     * empty.
     */
    var scheme_cmd: String? = ""
    private fun disposeSchemeTo() {
        val intent = intent
        // Only ACTION_VIEW intents with data contribute. Their raw query string is later run as a
        // command unchanged.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                scheme_cmd = uri.query
                Logger.d("scheme_cmd->$scheme_cmd")
            }
        }
    }

    /**
     * Does nothing. Reloading here happens only through the reload button.
     */
    override fun reload(options: String?) {
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
    }
}
