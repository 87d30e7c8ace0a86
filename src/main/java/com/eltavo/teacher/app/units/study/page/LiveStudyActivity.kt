/*
 * Shows a live study session: a full-screen live video player above a tab pager whose pages are
 * built from server data. initData parses the unit parameter and registers a phone-state receiver,
 * initView styles the tabs and player, and onConstructUnitData then calls loadFormApi. loadFormApi
 * fetches the base info, builds one page per label, binds the pager and tabs to those pages and
 * starts playback at the saved position. The receiver reports calls through isCallState, which
 * pauses or restarts the player, and onDestroy releases the player and unregisters the receiver.
 */
package com.eltavo.teacher.app.units.study.page

import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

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
import com.eltavo.teacher.app.units.study.Study
import com.eltavo.teacher.app.units.study.helper.TIMHelper
import com.eltavo.teacher.app.units.study.model.StudyBaseBean
import com.eltavo.teacher.app.units.study.model.UnitParam
import com.eltavo.teacher.app.units.study.viewmodel.StudyViewModel
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.NoScrollViewPager
import com.eltavo.teacher.app.widget.adapter.FragmentTitlePagerAdapter
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback

import cn.net.dratelix.pdu.Pdu

import rx.Subscriber

class LiveStudyActivity : BaseActivity(), PhoneReceiver.PausePhoneListener {
    lateinit var unitParam: UnitParam
    lateinit var viewModel: StudyViewModel
    lateinit var adapter: FragmentTitlePagerAdapter
    var receiver: PhoneReceiver? = null
    private var subscriber: Subscriber<Long>? = null

    override fun unitInstance(): BaseUnit {
        return Study()
    }

    override fun bindLayout(): Int {
        // Applies the notch full-screen mode to this activity before the layout id is returned.
        NotchTools.getFullScreenTools().fullScreenDontUseStatus(this)
        return R.layout.activity_live_study
    }

    override fun loadingTarget(): View? {
        return findViewById<LinearLayout>(R.id.loading_target)
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = StudyViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
        // loadFormApi reads id and type from unitParam, so this parse must happen before unit data
        // is constructed.
        unitParam = JSON.parseObject(baseUnit.param, UnitParam::class.java)
        receiver = PhoneReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL)
        // The filter covers both phone state changes and new outgoing calls; the same receiver is
        // unregistered in onDestroy.
        registerReceiver(receiver, intentFilter)
        receiver!!.setPausePhoneListener(this)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TextView>(R.id.tv_name).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        //设置tab 文字颜色
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(Theme.instance().color(R.color.white), ThemeShapeUtils.getTranColor(R.color.white, 0.80f))
        val colorStateList = ColorStateList(states, colors)
        findViewById<XTabLayout>(R.id.tabLayout).tabTextColors = colorStateList
        findViewById<IjkPlayerView>(R.id.player_view).init().isLive(true).setMediaQuality(1)
                .setThemeColor(Theme.instance().color(R.color.primary))
        findViewById<IjkPlayerView>(R.id.player_view).setBackListener(object : IjkPlayerView.BackListener {
            override fun back() {
                routeHelper.backward()
            }

        })

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        loadFormApi()
    }

    fun loadFormApi() {
        loadService.showCallback(LoadingCallback::class.java)
        val map = HashMap<String, String>()
        map["id"] = unitParam.id
        map["type"] = unitParam.type
        // The request body is a JSON object with the unit's id and type; the page data is read
        // from the rt.d.data path of the response.
        doApi("study/baseInfo", JSON.toJSONString(map), object : ApiErrorResult {
            override fun onSuccess(result: String?) {
                val data = Pdu.dp.getJsonData(JSON.parseObject(result), "rt.d.data")
                val studyBaseBean = JSON.parseObject(data, StudyBaseBean::class.java)
                viewModel.studyBase = studyBaseBean
                findViewById<TextView>(R.id.tv_name).text = studyBaseBean.base.name

                // Clearing first means a repeated load replaces the pages instead of adding them a
                // second time.
                adapter.clear()
                for (o in studyBaseBean.label) {
                    val jsonObject = JsonUtil.toJSONObject(o)
                    val type = jsonObject?.getString("type")
                    // type is read with a safe call, so a label that does not parse to an object
                    // is skipped without an exception.
                    if (jsonObject == null) {
                        continue
                    } else if (TextUtils.equals(type, "chatroom")) {
                        val chatRoom = JSON.parseObject(o, StudyBaseBean.ChatRoom::class.java)
                        adapter.add(LiveChatRoomFragment.newInstance(chatRoom.data), chatRoom.name)
                        TIMHelper.init(context,chatRoom.data)
                        TIMHelper.getInstance().refreshGroupNumber()
                        TIMHelper.getInstance().setOnGroupMemberChangedListener(object : TIMHelper.OnGroupMemberChangedListener{
                            override fun onChanged(number: Long) {
                                // The member count always goes to tab 0, so for a chat named
                                // "Chat" with 12 members the first tab reads "Chat (12)",
                                // whichever label was built first.
                                findViewById<XTabLayout>(R.id.tabLayout)
                                        .getTabAt(0)!!.text = "${chatRoom.name} ($number)"
                            }

                        })
                    } else {
                        val introBean = JSON.parseObject(o, IntroBean::class.java)
                        adapter.add(WebFragment.newInstance(introBean), introBean.name)
                    }
                }
                findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
                findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
                // The limit equals the page count, so every page stays alive and the chat and web
                // pages are not rebuilt when the user switches tabs.
                findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
                findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
                // The player is reset before the new source is set so a repeated load starts from
                // a clean state.
                findViewById<IjkPlayerView>(R.id.player_view).reset();
                findViewById<IjkPlayerView>(R.id.player_view)
                        .setTitle(studyBaseBean.base.name)
                        .setVideoSource(null, studyBaseBean.base.url, studyBaseBean.base.sd_url, null, null)
                        .start();
                // The saved process value is multiplied by 1000 before seeking, so 90 becomes
                // 90000.
                findViewById<IjkPlayerView>(R.id.player_view).seekTo(studyBaseBean.base.process * 1000)
                loadService.showSuccess()
            }

            override fun onError(error: String?) {
                // Every request failure shows the timeout page.
                loadService.showCallback(TimeoutCallback::class.java)
            }

        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        findViewById<IjkPlayerView>(R.id.player_view).configurationChanged(newConfig);
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The player handles volume keys first; only keys it does not consume go to the activity.
        return if (findViewById<IjkPlayerView>(R.id.player_view).handleVolumeKey(keyCode)) {
            true
        } else super.onKeyDown(keyCode, event)

    }

    public override fun onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (findViewById<IjkPlayerView>(R.id.player_view).onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The subscription is cancelled before the activity's own teardown runs.
        if (subscriber != null && !subscriber!!.isUnsubscribed) subscriber!!.unsubscribe()
        super.onDestroy()
        findViewById<IjkPlayerView>(R.id.player_view).onDestroy()
        // This matches the registration made in initData.
        unregisterReceiver(receiver)
        receiver?.stopListen()
    }

    override fun isCallState(flag: Boolean) {
        // true pauses the player while a call is active; false restarts playback.
        if (flag) {
            findViewById<IjkPlayerView>(R.id.player_view).onPause();
        } else {
            findViewById<IjkPlayerView>(R.id.player_view).start();
        }
    }

    override fun reload(options: String?) {}

}
