/*
 * Runs a first-launch welcome screen: five swipeable pages, each playing a Lottie animation from
 * assets, with a row of dots tracking the current page and a button area that appears only on the
 * last page. When unit data arrives in onConstructUnitData, a privacy-policy popup is shown and a
 * server-clock offset is stored in the "common" preferences. After a theme sync, the button is
 * labelled and given the command it will run. When pressed, the button either runs that command
 * and leaves the screen or, if the status under c.dpstatus.updated is empty or "0", requests unit
 * data again.
 */
package com.eltavo.teacher.app.units.startup_first.page

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.net.dratelix.pdu.Pdu

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.startup.dialog.PrivacyPolicyDialog
import com.eltavo.teacher.app.units.startup_first.Startup_first
import com.eltavo.teacher.app.units.startup_first.adapter.ViewPagerAdapter
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.SharedPreferencesHelper
import com.eltavo.teacher.app.utils.StringUtils
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.ShadowLayout
import com.tencent.bugly.Bugly

class StartupFirstLottieActivity : BaseActivity() {
    /**
     * One indicator per page, in page order. It stays empty when there is only one page.
     */
    private val dots: MutableList<View> = ArrayList()
    private lateinit var sp: SharedPreferencesHelper
    /**
     * Command run by the button. It stays empty until one of the theme sync callbacks in
     * onConstructUnitData fills it from rt.d.cmd.
     */
    private var btnCmd=""
    override fun bindLayout(): Int = R.layout.activity_start_up_first_lottie

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<ShadowLayout>(R.id.shadow_reload).visibility=View.GONE
        findViewById<ProgressBar>(R.id.progress_circular).visibility=View.VISIBLE
        val listItem=ArrayList<View>()
        // Page i loads its animation and images from assets folder lottie/l1 through lottie/l5.
        for (i in 1..5){
            val view: View = View.inflate(this, R.layout.item_welcome_page_lottie, null)
            val lottieView: LottieAnimationView =view.findViewById(R.id.lottieView)
            lottieView.setImageAssetsFolder("lottie/l$i/images")
            lottieView.setAnimation("lottie/l$i/data.json")
            // Pages 1 to 4 loop. Page 5 plays once and stays on its final frame.
            lottieView.loop(i!=5)
            lottieView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            lottieView.repeatMode=LottieDrawable.REVERSE
            // Playback is capped at 95% of the animation. With REVERSE repeat, each loop runs
            // forward to 0.95 and then back.
            lottieView.setMinAndMaxProgress(0F,0.95F)

            lottieView.addAnimatorListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator?) {
                    // Starting or cancelling restores the full 0 to 0.95 range, so a page that is
                    // selected again begins from its first frame.
                    lottieView.setMinAndMaxProgress(0F,0.95F)
                }

                override fun onAnimationEnd(animation: Animator?) {}

                override fun onAnimationCancel(animation: Animator?) {
                    lottieView.setMinAndMaxProgress(0F,0.95F)
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // After the first pass, repeats run only between 0.5 and 0.95, so a looping
                    // page bounces within the second half instead of replaying its intro.
                    lottieView.setMinAndMaxProgress(0.5F,0.95F)
                }

            })
            listItem.add(view)
        }
        // Dots are only built for more than one page. With the fixed five pages, this always
        // yields five dots, and the first one starts highlighted.
        if (listItem.size > 1) {
            val params = LinearLayout.LayoutParams(
                DisplayUtil.dip2px(context, 7f),
                DisplayUtil.dip2px(context, 7f)
            )
            params.setMargins(
                DisplayUtil.dip2px(context, 3f),
                0,
                DisplayUtil.dip2px(context, 3f),
                0
            )
            for (i in listItem.indices) {
                val dot = TextView(this)
                dot.layoutParams = params
                if (i == 0) {
                    dot.background = ThemeShapeUtils.getRoundDrawable(
                        context, 7, Theme.instance().color(R.color.primary)
                    )
                } else {
                    dot.background = ThemeShapeUtils.getRoundDrawable(
                        context, 7, Color.parseColor("#e6e6e6")
                    )
                }
                findViewById<LinearLayout>(R.id.linear_dots).addView(dot)
                dots.add(dot)
            }
        }

        findViewById<ViewPager>(R.id.viewPager).adapter = ViewPagerAdapter(listItem)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Every page is cancelled before the selected one plays, so only one animation runs at
            // a time. Cancelling also fires onAnimationCancel, which resets that page's range.
            override fun onPageSelected(position: Int) {
                for (i in listItem.indices) {
                    listItem[i].findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
                }
                listItem[position].findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
                // Only the last page (index 4 of 5) shows the button container and hides the dots.
                // Every other page keeps the container INVISIBLE, so it still takes up its layout
                // space.
                if(position==dots.size-1){
                    findViewById<FrameLayout>(R.id.fl_container).visibility=View.VISIBLE
                    findViewById<LinearLayout>(R.id.linear_dots).visibility=View.GONE
                }else{
                    findViewById<FrameLayout>(R.id.fl_container).visibility=View.INVISIBLE
                    findViewById<LinearLayout>(R.id.linear_dots).visibility=View.VISIBLE
                }
                //高亮当前页对应的点
                for (i in dots.indices) {
                    if (i == position) {
                        dots[i].background =
                            ThemeShapeUtils.getRoundDrawable(context, 7, Theme.instance().color(R.color.primary))
                    } else {
                        dots[i].background =
                            ThemeShapeUtils.getRoundDrawable(context, 7, Color.parseColor("#e6e6e6"))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
        // ViewPager does not call onPageSelected for the page it opens on, so page 0 is started by
        // hand.
        listItem[0].findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        findViewById<SuperButton>(R.id.btn_reload).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val `fun` = Pdu.dp.get("c.dpstatus.updated")
                // A non-empty status other than "0" means data is ready: run btnCmd and close this
                // screen. Otherwise, show the spinner again and request the data once more.
                if (!TextUtils.isEmpty(`fun`) && "0" != `fun`) {
                    Pdu.cmd.run(this@StartupFirstLottieActivity,btnCmd)
                    routeHelper.backward()
                }else{
                    findViewById<ShadowLayout>(R.id.shadow_reload).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progress_circular).visibility = View.VISIBLE
                    constructUnitData()
                }
            }

        })
    }

    override fun initData(bundle: Bundle?) {}

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // The status time is read from the JSON under "c" via the path dpstatus.updated. The
        // reload button reads the same value directly as c.dpstatus.updated.
        val otherDpJson=JsonUtil.toJSONObject(Pdu.dp["c"])
        val time= JsonUtil.getJsonData(otherDpJson,"dpstatus.updated")
        // The popup cannot be closed by tapping outside it or pressing back. Cancel leaves the
        // screen, and agreeing does nothing further here.
        XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(
            PrivacyPolicyDialog(context).setOnButtonClickListener(object:
                PrivacyPolicyDialog.OnButtonClickListener {
                override fun onClickCancel() {
                    routeHelper.backward()
                }

                override fun onClickPrivacy(txt: String) {
                    // Links are matched by their displayed titles, the user agreement and the
                    // privacy policy. Each one opens a webview with its URL taken from
                    // c.other.agree.
                    when(txt){
                        "《用户协议》"->{
                            Pdu.cmd.run(
                                this@StartupFirstLottieActivity.context,
                                "openUnit://webview?url=${Pdu.dp["c.other.agree.reg_url"]}")
                        }
                        "《隐私政策》"->{
                            Pdu.cmd.run(
                                this@StartupFirstLottieActivity.context,
                                "openUnit://webview?url=${Pdu.dp["c.other.agree.secret_url"]}")
                        }
                    }
                }

                override fun onClickAgree() {}
            })
        ).show()
        findViewById<ShadowLayout>(R.id.shadow_reload).visibility=View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_circular).visibility=View.INVISIBLE
        if (!TextUtils.isEmpty(time)) {
            // The offset is the server time in ms minus the device uptime. For example, time "100"
            // with an uptime of 30000 ms stores 100000 − 30000 = 70000. Adding the uptime at a
            // later moment gives the server clock at that moment.
            sp.put("serverTime",time.toLong() * 1000 - SystemClock.elapsedRealtime())
            val json = JsonUtil.toJSONObject(unitData)
            if(json!=null) {
                // Both callbacks do the same work, so the button gets its label and command
                // whether or not the theme sync succeeds.
                Theme.instance().sync(object : Theme.OnSyncCallback {
                    override fun onError() {
                        val unit=json.getJSONObject("rt").getJSONObject("d")
                        // The label reads "open" followed by the app name.
                        findViewById<SuperButton>(R.id.btn_reload).text = "开启" + StringUtils.getString(
                            context,
                            R.string.app_name
                        )
                        btnCmd=unit.getString("cmd")
                    }

                    override fun onComplete() {
                        val unit=json.getJSONObject("rt").getJSONObject("d")
                        findViewById<SuperButton>(R.id.btn_reload).text = "开启" + StringUtils.getString(
                            context,
                            R.string.app_name
                        )
                        btnCmd=unit.getString("cmd")
                    }
                })
            }
        } else {
            // An empty status time is treated as a failure. A "server busy" alert is shown, and
            // the button becomes a reload prompt, so pressing it requests the data again.
            Alert.open("服务器忙")
            findViewById<SuperButton>(R.id.btn_reload).text ="重新加载"
            findViewById<ShadowLayout>(R.id.shadow_reload).visibility=View.VISIBLE
            findViewById<ProgressBar>(R.id.progress_circular).visibility=View.INVISIBLE
        }
    }
    override fun unitInstance(): BaseUnit= Startup_first()
    /**
     * On failure, the spinner is swapped for the reload button, relabelled "reload".
     */
    override fun failInfo(failInfo: String?) {
        findViewById<SuperButton>(R.id.btn_reload).text ="重新加载"
        findViewById<ShadowLayout>(R.id.shadow_reload).visibility=View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_circular).visibility=View.INVISIBLE
    }
    override fun reload(options: String?) {}
    override fun doBusiness() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
        // sp must be assigned before onConstructUnitData runs, because that method writes
        // serverTime to it and reading a lateinit field before assignment throws.
        sp= SharedPreferencesHelper(this,"common")
        // Stores the launch moment in seconds under "reboot".
        sp.put("reboot",System.currentTimeMillis() / 1000)
        // Called after sp is ready and the launch time is recorded.
        super.doBusiness()
    }
}
