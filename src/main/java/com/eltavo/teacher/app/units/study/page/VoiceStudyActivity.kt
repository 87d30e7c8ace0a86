/*
 * An Android screen that plays one audio lesson, shows tabs for a course log and web intro pages,
 * and records the playback position every five seconds into a shared data store. initData parses
 * the unit parameter and registers a phone-state receiver. initView themes the tabs, play button
 * and seek bar, and builds the MediaPlayerHelper. onConstructUnitData loads the view model and
 * calls loadFormApi, which restores any saved position, fills the pager and starts playback. Once
 * the player is prepared, the interval drives the subscriber that writes the position, until
 * onDestroy unsubscribes, stops the player and unregisters the receiver.
 */
package com.eltavo.teacher.app.units.study.page

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.androidkun.xtablayout.XTabLayout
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
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback
import com.eltavo.teacher.app.widget.player.MediaPlayerHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.util.HashMap
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

class VoiceStudyActivity : BaseActivity(),PhoneReceiver.PausePhoneListener {
    lateinit var unitParam: UnitParam
    lateinit var player: MediaPlayerHelper

    lateinit var viewModel: StudyViewModel

    /**
     * Created by initProgressTask and subscribed to the interval in onPrepared. It is unsubscribed
     * before being replaced and again in onDestroy.
     */
    private var subscriber:Subscriber<Long>?=null


    override fun unitInstance(): BaseUnit {
        return Study()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_voice_study
    }

    override fun loadingTarget(): View? {
        return findViewById<CoordinatorLayout>(R.id.loading_target)
    }

    /**
     * Registered in initData and unregistered in onDestroy, so it is non-null whenever those run.
     */
    var receiver: PhoneReceiver? = null

    override fun initData(savedInstanceState: Bundle?) {

        viewModel=StudyViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
        // The id, type and productNo parsed here are used later by the baseInfo request and by
        // every progress record.
        unitParam = JSON.parseObject(baseUnit.param, UnitParam::class.java)

        receiver = PhoneReceiver()
        val intentFilter = IntentFilter()
        // Both phone-state and outgoing-call broadcasts reach the receiver, and this activity is
        // set as its listener once registration is done.
        intentFilter.addAction("android.intent.action.PHONE_STATE")
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL")
        registerReceiver(receiver, intentFilter)
        receiver!!.setPausePhoneListener(this)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TextView>(R.id.tv_name).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        val selectedStateSet = intArrayOf(android.R.attr.state_selected)
        val emptyState = intArrayOf()
        val colors = intArrayOf(
                Theme.instance().color(R.color.common333),  //选中
                Theme.instance().color(R.color.common666)  //没有选中
        )
        // ColorStateList picks the first state set that matches, so selected tabs get common333.
        // The empty set matches every other state, so it works as the default and gives common666.
        val list = ColorStateList(arrayOf(selectedStateSet, emptyState), colors)
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(list)

        findViewById<ImageView>(R.id.btn_start).background = ThemeShapeUtils.getCircle(R.color.common333)
        player = MediaPlayerHelper(
                findViewById(R.id.seekBar),
                findViewById(R.id.btn_start),
                findViewById(R.id.btn_back_15),
                findViewById(R.id.btn_advance_15),
                findViewById(R.id.tv_seek_progress),
                findViewById(R.id.tv_seek_max)
        )
        var progress = findViewById<SeekBar>(R.id.seekBar).progressDrawable
        // The cast throws if the seek bar's progress drawable is not a LayerDrawable. Layers 0, 1
        // and 2 are tinted semi-transparent black, 25% primary and full primary.
        val test = progress as LayerDrawable
        val colorDrawable = test.getDrawable(0)
        // SRC mode replaces the layer's pixels with the filter colour instead of blending the two.
        colorDrawable.setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC)
        val colorDrawable2 = test.getDrawable(1)
        colorDrawable2.setColorFilter(ThemeShapeUtils.getTranColor(R.color.primary, 0.25F), PorterDuff.Mode.SRC)
        val colorDrawable3 = test.getDrawable(2)
        colorDrawable3.setColorFilter(Theme.instance().color(R.color.primary), PorterDuff.Mode.SRC)
        findViewById<SeekBar>(R.id.seekBar).thumb
                .setColorFilter(Theme.instance().color(R.color.primary), PorterDuff.Mode.SRC)
        // Redraws the seek bar so the new filters show at once.
        findViewById<SeekBar>(R.id.seekBar).invalidate()

    }

    override fun onConstructUnitData(construct: Boolean, data: String?) {
        // load must run before voice_title is read for the title bar.
        viewModel.load()
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text= viewModel.voice_title
        loadFormApi()
    }

    /**
     * 加载课程信息
     */
    fun loadFormApi() {
        // Stays on screen until onSuccess shows the content or onError shows the timeout page.
        loadService.showCallback(LoadingCallback::class.java)
        val param = HashMap<String, String>()
        param.put("id", unitParam.id)
        param.put("type", unitParam.type)
        doApi("study/baseInfo", JSON.toJSONString(param), object : ApiErrorResult {
            override fun onSuccess(result: String?) {
                val json = JSON.parseObject(result)
                // Pulls the lesson payload out of the response at the path rt.d.data.
                val rt = Pdu.dp.getJsonData(json, "rt.d.data")
                val base = JSON.parseObject(rt, StudyBaseBean::class.java)
                viewModel.studyBase=base
                // Must run before playback starts. It overwrites base.base.process with the
                // locally saved seconds that onPrepared seeks to, and it creates the subscriber
                // that onPrepared subscribes.
                initProgressTask()
                findViewById<TextView>(R.id.tv_name).text=base.base.name
                // Clearing first keeps a repeated load from adding the same tabs twice.
                adapter.clear()
                // The course log tab is added only when buildProduct returns a product, and it
                // then becomes the first tab, titled with viewModel.source.
                if (unitParam.buildProduct()!=null){
                    adapter.add(CourseLogFragment.newInstance(unitParam.buildProduct(),unitParam.id,unitParam.type),viewModel.source)
                }
                // Each label is a JSON string that becomes one web tab, named by its IntroBean.
                base.label.forEach {
                    val introBean=JSON.parseObject(it, IntroBean::class.java)
                    adapter.add(WebFragment.newInstance(introBean),introBean.name)
                }
                findViewById<NoScrollViewPager>(R.id.viewPager).adapter=adapter
                findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
                // Setting the limit to the page count keeps every tab's fragment alive; with three
                // tabs the limit is 3.
                findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
                findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
                player.playUrl(base.base.url)
                player.mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {

                    // Starts playback, begins the five-second progress ticks, then jumps to the
                    // restored position. process is in seconds, so 90 becomes seekTo(90000).
                    override fun onPrepared(mp: MediaPlayer) {
                        mp.start()
                        interval().subscribe(subscriber)
                        player.mediaPlayer.seekTo(base.base.process*1000)
                    }
                })
                ImageLoad.loadRound(context,findViewById<ImageView>(R.id.iv_cover),base.base.img)
                // The cover is hidden when the audio URL is null or empty, even though the image
                // itself comes from img.
                findViewById<ImageView>(R.id.iv_cover).visibility=if (base.base.url.isNullOrEmpty()) View.GONE else View.VISIBLE
                loadService.showSuccess()
            }

            override fun onError(error: String?) {
                // Any API failure shows the timeout page; nothing is retried here.
                loadService.showCallback(TimeoutCallback::class.java)
            }
        })
    }

    override fun reload(type: String?) {

    }

    override fun isCallState(state: Boolean) {

    }

    lateinit var adapter: FragmentTitlePagerAdapter
    override fun onBackPressed() {
        super.onBackPressed()
    }



    override fun onDestroy() {
        // Stopping the ticks before teardown keeps onNext from reading a stopped player.
        if (subscriber!=null&&!subscriber!!.isUnsubscribed){
            subscriber!!.unsubscribe()
        }
        super.onDestroy()
        player.stop()
        unregisterReceiver(receiver)
        receiver?.stopListen()
    }


    /**
     * 初始化进度任务
     */
    private fun initProgressTask() {
        // Drops the previous timer so that a repeated load does not leave two writers on the same
        // record.
        if (subscriber != null) {
            subscriber!!.unsubscribe()
        }
        // The stored record has the form {"action":"submit_look_time","datas":{<lesson
        // id>:{"type":"voice","times":seconds,"item_no":productNo}}}. If this lesson's entry is
        // present, its times replaces the server's process value.
        var submitLookTimes = Pdu.dp.get(viewModel.curSubmitProgressPath)
        if (!TextUtils.isEmpty(submitLookTimes)) {
            val jsonProgress = JsonUtil.toJSONObject(submitLookTimes)
            val progressdatas = jsonProgress.getJSONObject("datas")
            val info = progressdatas.getJSONObject(viewModel.studyBase.base.id)
            if (info != null) {
                viewModel.studyBase.base.process = info.getIntValue("times")
            }
        }
        subscriber = object : Subscriber<Long>() {
            // Runs once per tick. The position is stored in whole seconds, so 95400 ms is saved as
            // 95.
            override fun onNext(t: Long?) {
                var submitTimes = Pdu.dp.get(viewModel.curSubmitProgressPath)
                // With no record yet, this branch builds a new one that holds only this lesson.
                if (TextUtils.isEmpty(submitTimes)) {
                    val params = HashMap<String, Any>()
                    params["action"] = "submit_look_time"
                    val datas = HashMap<String, Any>()
                    val video = HashMap<String, Any>()
                    video["type"] = "voice"
                    video["times"] = (player.mediaPlayer.currentPosition / 1000)
                    video["item_no"] = unitParam.productNo
                    datas[viewModel.studyBase.base.id] = JSONObject(video)
                    params["datas"] = JSONObject(datas)
                    Pdu.dp.set(viewModel.curSubmitProgressPath, JSONObject(params))
                } else {
                    // An existing record is updated in place: only this lesson's entry is
                    // replaced, and the action and any other lessons' entries are kept.
                    val params = JsonUtil.toJSONObject(submitTimes)
                    val datas = params.getJSONObject("datas")
                    val video = HashMap<String, Any>()
                    video["type"] = "voice"
                    video["item_no"] = unitParam.productNo
                    video["times"] = (player.mediaPlayer.currentPosition / 1000)
                    datas[viewModel.studyBase.base.id] = JSONObject(video)
                    Pdu.dp.set(viewModel.curSubmitProgressPath, params)
                }

            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {

            }

        }
    }


    internal fun interval(): Observable<Long> {
        // Emits 0, 1, 2 and so on, the first value after five seconds. observeOn moves onNext to
        // an IO thread, so the player position and the store are read and written off the main
        // thread.
        return Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
    }

}
