/*
 * Hosts the app's main tabbed screen, building its bottom tabs and paged fragments from a JSON
 * config. The config comes from the "container_config" extra, or from Pdu.dp when the extra is
 * absent. initView reads container_config, which initData fills. doBusiness then starts Tencent
 * IM, sets the JPush alias and tags, opens the life dialog after one second, and runs any pending
 * cmd. changeFragment and structureUI both go through locationFragment, which selects the matching
 * page and tab. A second back press within two seconds exits the app.
 */
package com.eltavo.teacher.app.container

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSONObject
import com.orhanobut.logger.Logger
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseMainActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment
import com.eltavo.teacher.app.pdu.utils.AtyManager
import com.eltavo.teacher.app.pdu.utils.LifeDialogHelper
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.course_list.page.CourseListFragment
import com.eltavo.teacher.app.units.course_list.page.NewsFragment
import com.eltavo.teacher.app.units.course_list.page.StoresFragment
import com.eltavo.teacher.app.units.course_list.page.UserCenterFragment
import com.eltavo.teacher.app.units.home.page.HomeFragment
import com.eltavo.teacher.app.units.question.page.QuestionFragment
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.jpush.JPushHelper
import com.eltavo.teacher.app.widget.ControlGroup
import com.eltavo.teacher.app.widget.ControlTab
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentPagerAdapter
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMSdkConfig
import com.umeng.socialize.UMShareAPI

import java.util.concurrent.TimeUnit

class MainPage : BaseMainActivity() {
    /**
     * JSON array text describing the tabs; null or empty means no tabs are built.
     */
    private var container_config: String? = null
    /**
     * Assigned only in structureUI, so locationFragment's search for a non-null unit needs
     * structureUI to have run first.
     */
    private lateinit var adapter: FragmentPagerAdapter
    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * only prompts.
     */
    var startTime: Long = 0
    override fun reload(options: String?) {}
    override fun bindLayout(): Int {
        StatusBarHelper.setStatusBar(this, -101)
        return R.layout.activity_main
    }

    override fun initData(options: Bundle?) {
        container_config = options?.getString("container_config")
        // Falls back to the stored main container config when the extra is missing or an empty
        // string.
        if (container_config.isNullOrEmpty()) {
            this.container_config = Pdu.dp["c.container.main"]
        }
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // With no config, structureUI is skipped, so no tabs or pages are created and adapter
        // stays unassigned.
        if (!TextUtils.isEmpty(container_config)) {
            structureUI(container_config!!)
        }
        StatusBarHelper.setDarkStatusIcon(this, true)
        (findViewById(R.id.controlGroup) as ControlGroup).setOnTabSelectListener { controlTab: ControlTab?, i: Int -> }
    }

    override fun doBusiness() {
        initTencentIM()
        LifeDialogHelper.getInstance().update()
        // Profile groups become JPush tags; a missing or empty list gives an empty tag set, and
        // toSet drops duplicate group names.
        val listenNetworkProvider = JsonUtil.toJSONArray(Pdu.dp["p.user.profile.group"], String::class.java)
        if (listenNetworkProvider == null || listenNetworkProvider.isEmpty()) {
            val tags = LinkedHashSet<String>()
            JPushHelper.getInstance(this).setAlias(Pdu.dp["p.user.profile.uniquecode"], tags)
        } else {
            JPushHelper.getInstance(this).setAlias(Pdu.dp["p.user.profile.uniquecode"], listenNetworkProvider.toSet())
        }
        //延迟1s后展示弹窗
        rx.Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe {
                    // The timer emits on an io thread, but the dialog touches views, so opening it
                    // is posted to the UI thread.
                    runOnUiThread {
                        LifeDialogHelper.getInstance().open(this)
                    }
                }
        // The cmd extra is run once; resetting it to "" makes the isNullOrEmpty check skip it if
        // doBusiness runs again on the same intent.
        val option = intent.getStringExtra("cmd")
        if (!option.isNullOrEmpty()) {
            Pdu.cmd.run(this, option)
            intent.putExtra("cmd", "")
        }
    }

    /**
     * Lets the base class handle the unit first, then moves the pager and tab bar to the page for
     * that unit.
     */
    override fun changeFragment(unit: BaseUnit?) {
        super.changeFragment(unit)
        locationFragment(unit)
    }

    /**
     * Records the unit as baseUnit, then picks a page index. For a null unit, it shows page 0 and
     * checks tab 0.
     */
    private fun locationFragment(unit: BaseUnit?) {
        this.baseUnit = unit
        if (null == unit) {
            val viewPager = findViewById(R.id.viewPager) as NoScrollViewPager
            viewPager.setCurrentItem(0)
            val tab = (findViewById(R.id.controlGroup) as ControlGroup).getTab(0)
            tab.isCheck = true
            return
        }
        // Stays 0 when no fragment's unitKey matches, so an unknown unit lands on the first page.
        var pos = 0

        val size = adapter.fragments.size
        // A linear scan where the last match wins, skipping fragments with no baseUnit. With keys
        // [home, news, user] and unitKey "news", pos becomes 1.
        for (i in 0 until size) {
            if (null != adapter.fragments[i].baseUnit) {
                if (TextUtils.equals(adapter.fragments[i].baseUnit.unitKey, unit.unitKey)) {
                    pos = i
                }
            }
        }

        val f = adapter.getItem(pos)
        // The fragment receives the unit before it is shown.
        f.setBaseUnit(unit)
        val viewPager = findViewById(R.id.viewPager) as NoScrollViewPager
        viewPager.setCurrentItem(pos)
        // Tabs and fragments are added in the same order in structureUI, so the same index picks
        // the matching tab.
        val tab = (findViewById(R.id.controlGroup) as ControlGroup).getTab(pos)
        tab.isCheck = true
    }

    override fun onBackPressed() {
        // Example: a prompt at 10000 ms and a press at 11500 ms differ by 1500, which is under
        // 2000, so the app exits. A press at 12500 ms would only prompt again.
        if (System.currentTimeMillis() - startTime < 2000) {
            // All activities are finished first, and the process exits 300 ms later from an io
            // thread.
            AtyManager.getInstance().finishAllActivity()
            rx.Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe {
                        System.exit(0)
                    }
        } else {
            startTime = System.currentTimeMillis()
            Alert.open("再按一次退出")
        }
    }

    /**
     * 构建UI
     */
    private fun structureUI(container_config: String) {
        (findViewById(R.id.controlGroup) as ControlGroup).clear()
        // Filled in step with addTab, so fragment index i matches tab index i.
        val fragments = ArrayList<BaseUnitFragment?>()
        val tabJsonArray = JsonUtil.toJSONArray(container_config)
        // Config that does not parse as a JSON array closes this activity.
        if (null == tabJsonArray) {
            finish()
            return
        }

        val size = tabJsonArray.size
        for (i in 0 until size) {
            val tab_unit_json = tabJsonArray.getJSONObject(i)
            // Each array element may hold several entries; only entries whose value is a
            // JSONObject are treated as tab definitions, keyed by tab type.
            val set = tab_unit_json.entries

            for ((key, value) in set) {
                if (null != value && value is JSONObject) {
                    // A missing "display" counts as false, so the tab and its fragment are left
                    // out.
                    val display: Boolean = value.getBoolean("display") ?: false
                    val label = value.getString("label")
                    val cmd = value.getString("cmd")
                    // Unrecognised keys fall to the empty else branch and add nothing.
                    when (key) {
                        "course_list" -> {
                            if (display) {
                                (findViewById(R.id.controlGroup) as ControlGroup).addTab(ControlTab(this).build(ControlTab.Build().setIcon(R.drawable.ic_main_course_list_normal, R.drawable.ic_main_course_list_focus).setTextColor(R.color.placeholder, R.color.primary).setText(label)))
                                fragments.add(CourseListFragment())
                            }
                        }
                        "question" -> {
                            if (display) {
                                (findViewById(R.id.controlGroup) as ControlGroup).addTab(ControlTab(this).build(ControlTab.Build().setIcon(R.drawable.ic_main_question_normal, R.drawable.ic_main_question_focus).setTextColor(R.color.placeholder, R.color.primary).setText(label)))
                                fragments.add(QuestionFragment())
                            }
                        }
                        "stores" -> {
                            if (display) {
                                (findViewById(R.id.controlGroup) as ControlGroup).addTab(ControlTab(this).build(ControlTab.Build().setIcon(R.drawable.ic_main_stores_normal, R.drawable.ic_main_stores_focus).setTextColor(R.color.placeholder, R.color.primary).setText(label)))
                                fragments.add(StoresFragment())
                            }
                        }
                        "user_center" -> {
                            if (display) {
                                (findViewById(R.id.controlGroup) as ControlGroup).addTab(ControlTab(this).build(ControlTab.Build().setIcon(R.drawable.ic_main_user_center_normal, R.drawable.ic_main_user_center_focus).setTextColor(R.color.placeholder, R.color.primary).setText(label)))
                                fragments.add(UserCenterFragment())
                            }
                        }
                        "home" -> {
                            if (display) {
                                (findViewById(R.id.controlGroup) as ControlGroup).addTab(ControlTab(this).build(ControlTab.Build().setIcon(R.drawable.ic_main_home_normal, R.drawable.ic_main_home_focus).setTextColor(R.color.placeholder, R.color.primary).setText(label)))
                                fragments.add(HomeFragment())
                            }
                        }
                        "news" -> {
                            if (display) {
                                (findViewById(R.id.controlGroup) as ControlGroup).addTab(ControlTab(this).build(ControlTab.Build().setIcon(R.drawable.ic_main_news_normal, R.drawable.ic_main_news_focus).setTextColor(R.color.placeholder, R.color.primary).setText(label)))
                                fragments.add(NewsFragment())
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // A new adapter is created for each rebuild and replaces any previous one.
        adapter = FragmentPagerAdapter(this, supportFragmentManager)
        adapter.setFragments(fragments)
        (findViewById(R.id.viewPager) as NoScrollViewPager).offscreenPageLimit = fragments.size
        (findViewById(R.id.viewPager) as NoScrollViewPager).setScroll(true)
        (findViewById(R.id.viewPager) as NoScrollViewPager).setAdapter(adapter)
        (findViewById(R.id.controlGroup) as ControlGroup).bindViewPager(findViewById(R.id.viewPager) as NoScrollViewPager)
        // Reapplies the current baseUnit so a rebuild keeps the selected page; a null unit selects
        // the first page.
        locationFragment(baseUnit)
    }

    /**
     * 初始化腾讯云Im
     */
    private fun initTencentIM() {
        var tencentAppId = Pdu.dp["c.other.chat.tencent.appid"]
        // Without an app id, IM is not initialised at all.
        if (TextUtils.isEmpty(tencentAppId)) {
            return
        }
        // A non-numeric app id makes toInt throw NumberFormatException.
        val sdkConfig = TIMSdkConfig(tencentAppId.toInt())
                .enableLogPrint(true)
                .setLogLevel(3)
        // Only the init result is logged; the code does not branch on it.
        val init = TIMManager.getInstance().init(this, sdkConfig)
        Logger.d("im->" + init)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to UMShareAPI, so share and login flows started from here
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
