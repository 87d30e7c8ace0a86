/*
 * Plays one lesson's video and builds the tabs beneath it from a single study/baseInfo request.
 * initData parses the unit parameter and registers a phone-state receiver. onConstructUnitData
 * then loads the view model and calls loadFormApi, whose success path sets the title, rebuilds the
 * pager (an optional chapter tab followed by one web page per label) and starts the player at the
 * saved position. The player view is the shared state: configuration changes, volume keys, back
 * presses, call state and destruction are all forwarded to it, and the receiver registered in
 * initData is unregistered in onDestroy.
 */
package com.eltavo.teacher.app.units.study.page

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.net.dratelix.pdu.Pdu
import com.alibaba.fastjson.JSON
import com.androidkun.xtablayout.XTabLayout
import com.dl7.player.media.IjkPlayerView
import com.dl7.player.notchtools.NotchTools
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.base.WebFragment
import com.eltavo.teacher.app.model.IntroBean
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.receiver.PhoneReceiver
import com.eltavo.teacher.app.units.course.page.CourseLogFragment
import com.eltavo.teacher.app.units.study.Study
import com.eltavo.teacher.app.units.study.model.StudyBaseBean
import com.eltavo.teacher.app.units.study.model.UnitParam
import com.eltavo.teacher.app.units.study.viewmodel.StudyViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback

/**
 * Video lesson: plays the lesson's video, shows the course's chapters (the current one marked) and
 * its intro pages, and a download button when the chapter list says the course can be cached.
 */
class VideoStudyActivity : BaseActivity(), PhoneReceiver.PausePhoneListener {
    /**
     * Parsed from baseUnit.param in initData. Its id and type key the study/baseInfo request, and
     * its productNo keys the download command, so it must be set before either runs.
     */
    lateinit var unitParam: UnitParam
    lateinit var viewModel: StudyViewModel
    lateinit var adapter: FragmentTitlePagerAdapter
    /**
     * Registered in initData and unregistered in onDestroy; it reports call state back through
     * isCallState on this activity.
     */
    var receiver: PhoneReceiver? = null

    override fun unitInstance(): BaseUnit {
        return Study()
    }

    override fun bindLayout(): Int {
        NotchTools.getFullScreenTools().fullScreenDontUseStatus(this)
        return R.layout.activity_video_study
    }

    override fun loadingTarget(): View? {
        return findViewById<LinearLayout>(R.id.loading_target)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = StudyViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
        unitParam = JSON.parseObject(baseUnit.param, UnitParam::class.java)
        receiver = PhoneReceiver()
        // Both phone-state changes and outgoing calls reach the receiver, so playback reacts
        // whether a call comes in or goes out.
        val intentFilter = IntentFilter()
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL)
        registerReceiver(receiver, intentFilter)
        receiver!!.setPausePhoneListener(this)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TextView>(R.id.tv_name).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // The selected state comes first because a ColorStateList uses the first matching state
        // set. The empty set matches every tab, so placed first it would colour the selected tab
        // like the rest.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(Theme.instance().color(R.color.common333), Theme.instance().color(R.color.common666))
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))
        findViewById<ImageView>(R.id.iv_download).setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download))
        findViewById<IjkPlayerView>(R.id.player_view).init().isLive(false).setMediaQuality(1)
            .setThemeColor(Theme.instance().color(R.color.primary))
        findViewById<IjkPlayerView>(R.id.player_view).setBackListener(object : IjkPlayerView.BackListener {
            override fun back() {
                // The player's own back control leaves the page through the route helper instead
                // of the activity's back handling.
                routeHelper.backward()
            }
        })
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // The view model is loaded before the request so that viewModel.source is ready as the
        // chapter tab's title.
        viewModel.load()
        loadFormApi()
    }

    fun loadFormApi() {
        // The loading screen stays up until onSuccess calls showSuccess or onError swaps in the
        // timeout screen.
        loadService.showCallback(LoadingCallback::class.java)
        val map = HashMap<String, String>()
        map["id"] = unitParam.id
        map["type"] = unitParam.type
        doApi("study/baseInfo", JSON.toJSONString(map), object : ApiErrorResult {
            override fun onSuccess(result: String?) {
                // The payload sits at the rt.d.data path of the response object.
                val data = Pdu.dp.getJsonData(JSON.parseObject(result), "rt.d.data")
                val studyBaseBean = JSON.parseObject(data, StudyBaseBean::class.java)
                viewModel.studyBase = studyBaseBean
                findViewById<TextView>(R.id.tv_name).text = studyBaseBean.base.name

                // Clearing first lets a repeated call rebuild the tabs instead of appending to
                // them.
                adapter.clear()
                // The chapter tab exists only when the parameter yields a product, and it always
                // comes ahead of the intro pages.
                if (unitParam.buildProduct() != null) {
                    adapter.add(CourseLogFragment.newInstance(unitParam.buildProduct(), unitParam.id, unitParam.type), viewModel.source)
                }
                // Each label entry is a JSON string parsed into an IntroBean whose name titles its
                // tab; a null label list adds no intro tabs.
                studyBaseBean.label?.forEach {
                    val introBean = JSON.parseObject(it, IntroBean::class.java)
                    adapter.add(WebFragment.newInstance(introBean), introBean.name)
                }
                findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
                findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
                // A limit equal to the page count keeps every page alive, so switching tabs does
                // not recreate a fragment.
                findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
                findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
                // The player is reset before the new source is set, so a repeated load starts from
                // a fresh player.
                findViewById<IjkPlayerView>(R.id.player_view).reset()
                findViewById<IjkPlayerView>(R.id.player_view)
                    .setTitle(studyBaseBean.base.name)
                    .setVideoSource(null, studyBaseBean.base.url, studyBaseBean.base.sd_url, null, null)
                    .start()
                // process is multiplied by 1000 before seeking, so a process of 90 seeks to 90000.
                findViewById<IjkPlayerView>(R.id.player_view).seekTo(studyBaseBean.base.process * 1000)
                loadService.showSuccess()
            }

            override fun onError(error: String?) {
                // Any failure shows the timeout screen; the tabs and player keep whatever they
                // already held.
                loadService.showCallback(TimeoutCallback::class.java)
            }
        })
    }

    /**
     * Called by the chapter list once it has loaded.
     */
    fun setVideoCache(canCache: Boolean) {
        val download = findViewById<ImageView>(R.id.iv_download)
        // GONE rather than INVISIBLE, so a course that cannot be cached leaves no gap in the
        // layout.
        download.visibility = if (canCache) View.VISIBLE else View.GONE
        download.setOnClickListener {
            // The download unit is opened with the course's product number.
            Pdu.cmd.run(context, "openUnit://download?no=" + unitParam.productNo)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded so the player can lay itself out for the new configuration.
        findViewById<IjkPlayerView>(R.id.player_view).configurationChanged(newConfig)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The player gets the volume keys first; only keys it does not handle reach the default
        // handling.
        return if (findViewById<IjkPlayerView>(R.id.player_view).handleVolumeKey(keyCode)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    public override fun onBackPressed() {
        // When the player consumes back itself, the activity stays open.
        if (findViewById<IjkPlayerView>(R.id.player_view).onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with initData: the player is released, and the receiver registered there is
        // unregistered and stopped.
        findViewById<IjkPlayerView>(R.id.player_view).onDestroy()
        unregisterReceiver(receiver)
        receiver?.stopListen()
    }

    override fun isCallState(flag: Boolean) {
        // true means a call is active, so playback pauses; false resumes it through start.
        if (flag) {
            findViewById<IjkPlayerView>(R.id.player_view).onPause()
        } else {
            findViewById<IjkPlayerView>(R.id.player_view).start()
        }
    }

    /**
     * Does nothing here; loading runs through onConstructUnitData and loadFormApi.
     */
    override fun reload(options: String?) {}
}
