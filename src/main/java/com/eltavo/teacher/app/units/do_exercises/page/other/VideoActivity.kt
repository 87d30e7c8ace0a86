/*
 * Plays a video or audio source full screen and pauses it while a phone call is active. The
 * companion start() launches it through RouteHelper with title, url and audio. initData reads
 * these values back and registers a PhoneReceiver for phone-state and outgoing-call broadcasts,
 * with this activity as its listener. Once unit data is ready, the player is configured, reset and
 * started on the url. Configuration changes, volume keys, back presses and destruction are passed
 * to the player, and onDestroy also unregisters and stops the receiver.
 */
package com.eltavo.teacher.app.units.do_exercises.page.other

import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.dl7.player.media.IjkPlayerView
import com.dl7.player.notchtools.NotchTools
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.receiver.PhoneReceiver
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.theme.Theme
import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : BaseActivity(),PhoneReceiver.PausePhoneListener {

    var url:String?=""
    var title:String?=""
    var audio:Boolean=false
    // Created and registered in initData and unregistered in onDestroy; onDestroy assumes initData
    // has run.
    var receiver: PhoneReceiver?=null


    override fun unitInstance(): BaseUnit {
        return Do_exercises()
    }


    override fun bindLayout(): Int {
        // Full-screen mode is applied before the layout id is returned, so the player screen is
        // shown without the status bar.
        NotchTools.getFullScreenTools().fullScreenDontUseStatus(this)
        return R.layout.activity_video
    }

    override fun reload(options: String?) {
    }


    override fun initData(bundle: Bundle?) {
        url=intent.getStringExtra("url")
        title=intent.getStringExtra("title")
        // Defaults to false when the extra is missing, which selects video mode.
        audio= intent.getBooleanExtra("audio",false);
        this.receiver = PhoneReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PHONE_STATE")
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL")
        registerReceiver(this.receiver, intentFilter)
        // Makes isCallState below receive the call-state changes detected by the receiver.
        receiver!!.setPausePhoneListener(this)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
    }

    override fun onConstructUnitData(fromServer: Boolean, data: String?) {
        // Sets up a non-live player, uses audio mode when the audio extra is true, and uses the
        // theme's primary color.
        player_view.init()
            .isLive(false)
            .isAudio(audio)
            .setMediaQuality(1)
            .setThemeColor(Theme.instance().color(R.color.primary))
        // The player's own back control leaves through routeHelper, like the other screens.
        player_view.setBackListener(object : IjkPlayerView.BackListener {
            override fun back() {
                routeHelper.backward()
            }

        })
        // The player is reset before the new source is set; the url goes in the second argument of
        // setVideoSource and the other arguments are null.
        player_view.reset()
        player_view.setTitle(title).setVideoSource(null,url,null,null,null)
            .start()
    }

    //手机停止播放
    override fun isCallState(call: Boolean) {
        // true pauses playback, and false calls start(), so playback resumes when the call ends.
        if(call){
            player_view.onPause()
        }else{
            player_view.start()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        player_view.configurationChanged(newConfig)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys the player handles are consumed, and all other keys go to the default
        // handling.
        return if (player_view.handleVolumeKey(keyCode)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (player_view.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        player_view.onDestroy()
        // The receiver is unregistered first and then told to stop listening, so no call events
        // reach a destroyed player.
        unregisterReceiver(receiver)
        receiver?.stopListen()
    }


    companion object{
        /**
         * audio is nullable here, but initData reads it with getBooleanExtra and a default of
         * false.
         */
        fun start(routeHelper: RouteHelper,title:String?, url:String?, audio:Boolean?) {
            routeHelper.builder().setCls(VideoActivity::class.java)
                .addParams("title",title)
                .addParams("url",url)
                .addParams("audio",audio)
                .build()
                .forward();
        }
    }

}
