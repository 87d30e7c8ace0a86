/*
 * Shows a swipeable four-image welcome pager with dot indicators while unit data loads, then
 * decides what the start button does. doBusiness records a launch timestamp in the "common"
 * preferences and hands off to the base activity. onConstructUnitData reads the server update
 * time, stores a clock offset, syncs the theme and then stores the button's command. Until data
 * arrives the button is hidden and a spinner is shown, and failInfo swaps them back so the user
 * can retry. Pressing the button either runs the stored command and leaves, or restarts the data
 * load.
 */
package com.eltavo.teacher.app.units.startup_first.page

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.net.dratelix.pdu.Pdu

import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.startup_first.Startup_first
import com.eltavo.teacher.app.units.startup_first.adapter.ViewPagerAdapter
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.SharedPreferencesHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.tencent.bugly.Bugly

class StartupFirstActivity : BaseActivity() {

    /**
     * One indicator per page, filled only when there are at least two pages. onPageSelected
     * indexes it by page position.
     */
    private val dots = mutableListOf<View>()
    private lateinit var sp: SharedPreferencesHelper
    /**
     * Stays empty until a theme sync callback in onConstructUnitData fills it from rt.d.cmd.
     */
    private var btnCmd:String = ""

    override fun unitInstance(): BaseUnit {
        return Startup_first()
    }

    override fun reload(options: String?) {
    }

    override fun initView(savedInstanceState: Bundle?, contextView: View?) {
        // Starts in the loading state. onConstructUnitData or failInfo later shows the button and
        // hides the spinner.
        findViewById<SuperButton>(R.id.btn_reload).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress_circular).visibility = View.VISIBLE

        // initialize pager views
        val views = mutableListOf<View>()
        val images = intArrayOf(
                R.drawable.log1, R.drawable.log2,
                R.drawable.log3, R.drawable.log4
        )
        for (i in images.indices) {
            val pagerView = View.inflate(this, R.layout.item_welcome_page, null)
            val imageView = pagerView.findViewById<ImageView>(R.id.iv_welcome)
            ImageLoad.load(context, imageView, images[i])
            views.add(pagerView)
        }
        // A single page gets no indicators, so dots stays empty.
        if (views.size > 1) {
            // add dot indicators
            val params = LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(context, 7f), DisplayUtil.dip2px(context, 7f))
            params.setMargins(DisplayUtil.dip2px(context, 3f), 0,
                    DisplayUtil.dip2px(context, 3f), 0)
            for (i in views.indices) {
                val dot = TextView(this)
                dot.layoutParams = params
                // The pager opens on page 0, so the first dot starts in the primary colour and the
                // others in the fixed inactive colour.
                if (i == 0) {
                    dot.background = ThemeShapeUtils.getRoundDrawable(context, 7, Theme.instance().color(R.color.primary))
                } else {
                    dot.background = ThemeShapeUtils.getRoundDrawable(context, 7, Color.parseColor("#e6e6e6"))
                }
                val dotsLayout = findViewById<LinearLayout>(R.id.linear_dots)
                dotsLayout.addView(dot)
                dots.add(dot)
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerAdapter(views)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // With four pages, only position 3 shows fl_container and hides the dots.
                // Positions 0 to 2 do the reverse, and INVISIBLE keeps the container's layout
                // space so the page does not shift.
                if (position == dots.size - 1) {
                    findViewById<FrameLayout>(R.id.fl_container).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.linear_dots).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.fl_container).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.linear_dots).visibility = View.VISIBLE
                }
                // Every dot is repainted on each selection, so exactly one is highlighted.
                for (i in dots.indices) {
                    if (i == position) {
                        dots[i].background = ThemeShapeUtils.getRoundDrawable(context, 7, Theme.instance().color(R.color.primary))
                    } else {
                        dots[i].background = ThemeShapeUtils.getRoundDrawable(context, 7, Color.parseColor("#e6e6e6"))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        findViewById<SuperButton>(R.id.btn_reload).setOnClickListener({
            val serverTime:String? = Pdu.dp.get("c.dpstatus.updated")
            // A non-empty value other than "0" means the data loaded, so the stored command runs
            // and the route goes back. Otherwise the click acts as a retry.
            if (!TextUtils.isEmpty(serverTime) && "0" != serverTime) {
                Pdu.cmd.run(this, btnCmd)
                routeHelper.backward()
            }else{
                findViewById<SuperButton>(R.id.btn_reload).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progress_circular).visibility = View.VISIBLE
                // Puts the screen back into the loading state before requesting the data again.
                constructUnitData()
            }
        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_start_up_first
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun doBusiness() {
        // initialize Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)

        sp = SharedPreferencesHelper(this, "common")
        // Stores the launch time in whole seconds, because the integer division drops the
        // milliseconds.
        sp.put("reboot", System.currentTimeMillis()/1000)

        // sp is lateinit and onConstructUnitData writes to it, so it is assigned before handing
        // off to the base.
        super.doBusiness()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        val cData = Pdu.dp.get("c")
        val jsonStr = JsonUtil.toJSONObject(cData)
        val serverTime = JsonUtil.getJsonData(jsonStr, "dpstatus.updated")
        findViewById<SuperButton>(R.id.btn_reload).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_circular).visibility = View.INVISIBLE

        if(!TextUtils.isEmpty(serverTime)){
            // Stores server time in milliseconds minus device uptime. For example, "1000" seconds
            // with an uptime of 5000 ms gives 995000. Adding the uptime at a later moment then
            // estimates the current server time.
            sp.put("serverTime", (serverTime as String).toLong() * 1000 - SystemClock.elapsedRealtime())
            val json = JsonUtil.toJSONObject(unitData)
            if (json != null) {

                // Both callbacks do the same work, so the button label and command are set whether
                // the theme sync succeeds or fails.
                Theme.instance().sync(object: Theme.OnSyncCallback{
                    override fun onComplete() {
                        val jvo = json.getJSONObject("rt").getJSONObject("d")
                        findViewById<SuperButton>(R.id.btn_reload).setText("立即开始")
                        btnCmd = jvo.getString("cmd")
                    }

                    override fun onError() {
                        val jvo = json.getJSONObject("rt").getJSONObject("d")
                        findViewById<SuperButton>(R.id.btn_reload).setText("立即开始")
                        btnCmd = jvo.getString("cmd")
                    }

                })

            }
        }else{
            // With no update time, only an alert is shown and btnCmd stays as it was. A later
            // click then reads c.dpstatus.updated again and decides between running the command
            // and reloading.
            Alert.open("服务器忙")
            findViewById<SuperButton>(R.id.btn_reload).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progress_circular).visibility = View.INVISIBLE
        }
    }

    /**
     * A failed load only restores the button, so the user can tap it to retry.
     */
    override fun failInfo(failInfo: String?) {
        findViewById<SuperButton>(R.id.btn_reload).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_circular).visibility = View.INVISIBLE
    }
}
