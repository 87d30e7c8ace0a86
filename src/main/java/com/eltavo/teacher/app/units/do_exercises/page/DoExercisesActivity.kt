/*
 * Runs an exercise session: a ViewPager2 shows the questions and covers, and a horizontal menu bar
 * above it holds timer, collect, share, more, answer-sheet and draft actions, all driven by a
 * TPConfig parsed from the "config" intent extra. initData parses that config and hands it to
 * SubmitHelper. initView builds both adapters from it. onConstructUnitData binds the question
 * groups into the pager, fetches collect and note data, jumps to a start page and wires the
 * listeners. The code needs initData before initView and initView before onConstructUnitData,
 * because the lateinit adapters and config are read in that order. The current page index, the
 * parsed config and the countdown flag are shared by the menu, the pager, the dialogs and the
 * submit paths.
 */
package com.eltavo.teacher.app.units.do_exercises.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.PayResultEvent
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.units.do_exercises.SubmitHelper
import com.eltavo.teacher.app.units.do_exercises.adapter.ExerciseViewAdapter
import com.eltavo.teacher.app.units.do_exercises.adapter.ExercisesMenuAdapter
import com.eltavo.teacher.app.units.do_exercises.dialog.DraftDialog
import com.eltavo.teacher.app.units.do_exercises.dialog.MoreDialog
import com.eltavo.teacher.app.units.do_exercises.dialog.SheetDialog
import com.eltavo.teacher.app.units.do_exercises.model.TNotes
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.units.do_exercises.model.TQuestionGroup
import com.eltavo.teacher.app.units.do_exercises.page.cover.ExerciseCoverActivity
import com.eltavo.teacher.app.units.do_exercises.page.statistics.ExerciseStatisticsActivity
import com.eltavo.teacher.app.units.do_exercises.viewmodel.DoExerciseViewModel
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.ThemeModel
import com.eltavo.teacher.app.widget.dialog.HAlertDialog
import com.eltavo.teacher.app.widget.dialog.ShareDialog

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.schedulers.Schedulers

class DoExercisesActivity : BaseActivity() {

    /**
     * Set to true only by onTimerFinished. Once set, backTips shows the forced-submit dialog
     * instead of submitting quietly.
     */
    private var cutdownTimeOver = false
    lateinit var viewModel: DoExerciseViewModel
    /**
     * Holds a default TPConfig until initData replaces it. If initData finishes early on a bad
     * extra, this default is never replaced.
     */
    private var config: TPConfig = TPConfig()
    lateinit var doExerciseAdapter: ExerciseViewAdapter
    lateinit var menuAdapter: ExercisesMenuAdapter
    /**
     * Last page reported by onPageSelected. onActivityResult uses it to find the question that
     * receives a returned note.
     */
    private var indexPosition: Int = 0

    companion object {
        /**
         * Parses the config only to pick the target page and forwards the raw string unchanged.
         * For example, a config with a cover and submit.type "exam" opens ExerciseCoverActivity,
         * while submit.type "analysis" opens this page even when a cover is present.
         */
        fun open(routeHelper: RouteHelper, config: String) {
            val configParams = JsonUtil.toJSONObject(config, TPConfig::class.java)
            if (configParams.cover != null && configParams.submit.type != "analysis") {
                routeHelper.builder()
                    .setCls(ExerciseCoverActivity::class.java)
                    .addParams("config", config)
                    .build()
                    .forward()
            } else {
                routeHelper.builder()
                    .setCls(DoExercisesActivity::class.java)
                    .addParams("config", config)
                    .build()
                    .forward()
            }
        }
    }

    override fun unitInstance(): BaseUnit = Do_exercises()
    override fun bindLayout(): Int = R.layout.activity_do_exercises
    override fun initData(bundle: Bundle?) {
        this.viewModel = DoExerciseViewModel(this)

        val dataString = intent.getStringExtra("config")
        // A null, empty or literal "{}" extra shows an alert and finishes the page, returning
        // before config and SubmitHelper are set.
        if (dataString.isNullOrEmpty() || dataString == "{}") {
            Alert.open("获取题目数据错误")
            finish()
            return
        }
        this.config = JsonUtil.toJSONObject(dataString, TPConfig::class.java)
        // SubmitHelper receives the parsed config here, before any of the SubmitHelper.submit
        // calls made later in this class.
        SubmitHelper.init(config)
    }

    override fun initView(bundle: Bundle?, rootView: View?) {

        StatusBarHelper.setStatusBar(activity, -101)
        StatusBarHelper.setStatusBarViewHeight(findViewById(R.id.view_status_bar))

        // The menu adapter is built from config, so config must already be parsed by initData.
        this.menuAdapter = ExercisesMenuAdapter(context, config)
        this.findViewById<RecyclerView>(R.id.recycler_menu).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.findViewById<RecyclerView>(R.id.recycler_menu).adapter = menuAdapter

        this.doExerciseAdapter = ExerciseViewAdapter(context)
        this.findViewById<ViewPager2>(R.id.viewPager).adapter = doExerciseAdapter

        this.findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            backTips()
        }

        // Runs last because loadTheme touches menuAdapter and doExerciseAdapter; calling it before
        // they are assigned would throw on the lateinit access.
        loadTheme()

    }

    /**
     * Paints the status bar, app bar, background and divider from the current exercise colour set
     * and tints the back icon. It then lets the menu reload its theme and rebinds every pager
     * page. Called from initView and again after a theme pick in the More dialog.
     */
    override fun loadTheme() {
        super.loadTheme()
        val uiColor = ThemeModel.instance().exerciseColors
        this.findViewById<View>(R.id.view_status_bar).setBackgroundColor(uiColor.appBar)
        this.findViewById<LinearLayout>(R.id.linear_app_bar).setBackgroundColor(uiColor.appBar)
        this.findViewById<LinearLayout>(R.id.linear_parent).setBackgroundColor(uiColor.background)
        this.findViewById<View>(R.id.view_border).setBackgroundColor(uiColor.divider)
        ThemeModel.tintImage(this.findViewById<ImageView>(R.id.btn_back), uiColor.appBarContent)

        menuAdapter.loadTheme()
        this.doExerciseAdapter.notifyDataSetChanged()

    }

    /**
     * The four bind calls run before getQuestions is read for the collect and notes requests, so
     * the question groups must be bound first.
     */
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {


        doExerciseAdapter.bindTitle(config.body.title)
        doExerciseAdapter.bindAction(config.action)
        doExerciseAdapter.bindBodyConfig(config.body)
        doExerciseAdapter.bindQuestionGroup(config.questionGroups)

        // The collect response's "rt.d.data" array is read as a list of strings and bound into the
        // pager adapter. The menu then rebinds to the item on the current page so its collect
        // state reflects the fetched data.
        viewModel.getCollectInfo(doExerciseAdapter.getQuestions(), object : ApiResult {
            override fun onSuccess(s: String?) {
                val data =
                    JsonUtil.toJSONArray(JsonUtil.getJsonData(s, "rt.d.data"), String::class.java)
                doExerciseAdapter.bindCollect(data)
                this@DoExercisesActivity.menuAdapter.bindQuestion(
                    this@DoExercisesActivity.doExerciseAdapter.getItem(
                        this@DoExercisesActivity.findViewById<ViewPager2>(R.id.viewPager).currentItem
                    )
                )
            }
        })

        // The raw "rt.d.data" value of the notes response is handed to the adapter without parsing
        // here.
        viewModel.getAllNotes(doExerciseAdapter.getQuestions(), object : ApiResult {
            override fun onSuccess(s: String?) {
                doExerciseAdapter.bindNotes(JsonUtil.getJsonData(s, "rt.d.data"))
            }
        })

        // Jump to the located question, or to the one after the last handled question
        Observable.timer(0, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                // The zero-delay timer on the io scheduler, followed by runOnUiThread, runs the
                // jump as a separate main-thread task after this method returns rather than
                // inline.
                this@DoExercisesActivity.runOnUiThread {
                    if (config.body.locationQuestion != null) {
                        var index = this@DoExercisesActivity.doExerciseAdapter.getIndex(config.body.locationQuestion);
                        // A negative result from getIndex is clamped to the first page.
                        if (index <= 0) {
                            index = 0
                        }
                        this@DoExercisesActivity.findViewById<ViewPager2>(R.id.viewPager)
                            .setCurrentItem(index, true)
                    } else {
                        val data = doExerciseAdapter.allData
                        var index = -1
                        // Scans every page and keeps the last handled question; pages that are not
                        // TQuestion, such as covers, are skipped. With action "analyze", a
                        // question counts when its change flag is false; otherwise it counts when
                        // isCheckOptions is true.
                        for (pos in 0 until data.size) {
                            if (doExerciseAdapter.getItem(pos) is TQuestion) {
                                if (config.action == "analyze") {
                                    if ((doExerciseAdapter.getItem(pos) as TQuestion).change) {
                                        continue
                                    }
                                } else {
                                    if (!(doExerciseAdapter.getItem(pos) as TQuestion).isCheckOptions) {
                                        continue
                                    }
                                }
                                index = pos
                            }
                        }
                        // Opens the page after the last handled one. For example, handled
                        // questions at 2 and 5 give page 6. ViewPager2 clamps an index past the
                        // end to the last page. With no handled question, index stays -1 and
                        // the first page is shown.
                        this@DoExercisesActivity.findViewById<ViewPager2>(R.id.viewPager)
                            .setCurrentItem(index + 1, true)
                    }
                }
            }

        // Dispatches menu taps by type string; a type not listed is ignored, and a null menu item
        // throws on the !! access.
        this.menuAdapter.setOperateListener(object : ExercisesMenuAdapter.OnOperateListener {
            override fun onItemClick(data: TPConfig.Menu?) {
                // The timer entry is given a summary string built from the total question count
                // and the undone count.
                when (data!!.type) {
                    "timer" -> data.doTimer(
                        context,
                        "共${doExerciseAdapter.getQuestionCount()}道题，还剩${doExerciseAdapter.getUndoCount()}道题未做"
                    )
                    "collect" -> collectQuestion()
                    "share" -> shareQuestion()
                    "more" -> data.doMore(
                        context,
                        doExerciseAdapter.getItem(findViewById<ViewPager2>(R.id.viewPager).currentItem),
                        findViewById(R.id.recycler_menu),
                        config,
                        object : MoreDialog.OnItemClickListener {
                            // Stores the chosen theme in ThemeModel first, so the loadTheme call
                            // that follows reads the new colours.
                            override fun onThemeClick(type: Int) {
                                ThemeModel.instance().updateTheme(type)
                                loadTheme()
                            }

                            // Only "share" and "collect" items from the More dialog are acted on;
                            // any other type does nothing.
                            override fun onItemClick(config: TPConfig.Menu) {
                                when (config.type) {
                                    "share" -> shareQuestion()
                                    "collect" -> collectQuestion()
                                }
                            }

                            override fun onFontClick(fontScale: Float) {
                                doExerciseAdapter.notifyDataSetChanged()
                            }
                        })
                    "sheet" -> this@DoExercisesActivity.openSheet(data)
                    "deaft" -> data.doDraft(context, DraftDialog(context))
                }
            }

            // Called when the countdown ends. It sets the flag and then, on the UI thread,
            // disables answering in the pager before showing the submit dialog.
            override fun onTimerFinished(data: TPConfig.Menu?) {
                cutdownTimeOver = true
                this@DoExercisesActivity.runOnUiThread {
                    doExerciseAdapter.enableState(false)
                    HAlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("考试时间已结束，请提交答案。")
                        .setCancelButton(false)
                        .setSubmitButton("提交答案", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(dialog: HAlertDialog) {
                                // Status 1 is set on the shared config before submitting, so the
                                // submission and the statistics page both receive it.
                                this@DoExercisesActivity.config.submit.status = 1
                                SubmitHelper.submit(
                                    this@DoExercisesActivity.activity,
                                    this@DoExercisesActivity.config,
                                    this@DoExercisesActivity.doExerciseAdapter.getQuestions(),
                                    object : ApiResult {
                                        override fun onSuccess(s: String?) {
                                            ExerciseStatisticsActivity.open(
                                                routeHelper,
                                                config.toJson()
                                            )
                                            // Closes this page after the statistics page is
                                            // opened, so returning from statistics does not land
                                            // back on the finished exercise.
                                            this@DoExercisesActivity.routeHelper.backward()
                                        }
                                    })
                            }
                        }).build().show()
                }
            }
        })

        this.findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Switches the menu into cover mode when the selected page is a
                // TQuestionGroup.Cover, rebinds the menu to that page's item and records the
                // position in indexPosition.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    menuAdapter.cover(
                        this@DoExercisesActivity.doExerciseAdapter.getItem(position) is TQuestionGroup.Cover
                    )
                    menuAdapter.bindQuestion(
                        this@DoExercisesActivity.doExerciseAdapter.getItem(
                            position
                        )
                    )
                    indexPosition = position
                }
            })

        doExerciseAdapter.setOnOperateListener(object : ExerciseViewAdapter.OnOperateListener {
            override fun onOpenSheet() {
                // Uses the first configured menu entry as the answer-sheet menu.
                if (config.menus[0] == null) {
                    return
                }
                this@DoExercisesActivity.openSheet(config.menus[0])
            }

            // Advances to the page after the question's own index from getIndex, not after the
            // position argument.
            override fun onNext(position: Int, question: TQuestion) {
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(
                    doExerciseAdapter.getIndex(question) + 1, true
                )
            }

        });
    }

    override fun reload(p0: String?) {}

    /**
     * Only request code 0 with RESULT_OK is handled. The returned note is placed first in the
     * notes of the question at indexPosition, replacing a leading note whose self flag is set. For
     * example, notes [own, A] become [new, A], and notes [A] become [new, A]. The cast assumes
     * that page holds a TQuestion.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 0) {
            val note = data!!.getSerializableExtra("note") as TNotes
            val question = doExerciseAdapter.getItem(indexPosition) as TQuestion
            if (question.notes.size > 0 && question.notes[0]!!.self) {
                question.notes.removeAt(0)
            }
            question.notes.add(0, note)
            doExerciseAdapter.notifyItemChanged(indexPosition)
        }
    }

    /**
     * The system back action goes through the same submit logic as the toolbar back button.
     */
    override fun onBackPressed() {
        backTips()
    }

    /**
     * Decides how to leave the page. A config whose commit is not COMMIT_DO leaves at once. With
     * COMMIT_DO, the page leaves only from a submit's onSuccess callback, so it stays open if that
     * callback never runs.
     */
    fun backTips() {
        if (config.commit == TPConfig.COMMIT_DO) { // 需要提交答案
            if (cutdownTimeOver) { // 倒计时结束
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("考试时间已结束，请提交答案。")
                    .setCancelButton(false)
                    .setSubmitButton("提交答案", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            this@DoExercisesActivity.config.submit.status = 1
                            SubmitHelper.submit(
                                this@DoExercisesActivity.activity,
                                this@DoExercisesActivity.config,
                                this@DoExercisesActivity.doExerciseAdapter.getQuestions(),
                                object : ApiResult {
                                    override fun onSuccess(s: String?) {
                                        this@DoExercisesActivity.routeHelper.backward()
                                    }
                                })
                        }
                    }).build().show()
            } else {
                // This path submits with time still remaining and leaves submit.status as it is,
                // unlike the expired-timer and sheet paths, which set it to 1.
                SubmitHelper.submit(
                    this@DoExercisesActivity,
                    this@DoExercisesActivity.config,
                    this@DoExercisesActivity.doExerciseAdapter.getQuestions(),
                    object : ApiResult {
                        override fun onSuccess(s: String?) {
                            this@DoExercisesActivity.routeHelper.backward()
                        }
                    })
            }
        } else { // 不需要提交答案时直接退出
            this.routeHelper.backward()
        }
    }

    /**
     * Acts only when the current page is a TQuestion; on a cover page the tap does nothing.
     */
    fun collectQuestion() {
        if (doExerciseAdapter.getItem(findViewById<ViewPager2>(R.id.viewPager).currentItem) is TQuestion) {
            viewModel.collect(
                doExerciseAdapter.getItem(findViewById<ViewPager2>(R.id.viewPager).currentItem) as TQuestion
            )
        }
    }

    /**
     * Like collectQuestion, this shows the share popup only for a TQuestion page.
     */
    fun shareQuestion() {
        if (doExerciseAdapter.getItem(findViewById<ViewPager2>(R.id.viewPager).currentItem) is TQuestion) {
            XPopup.Builder(context)
                .asCustom(ShareDialog(activity, doExerciseAdapter.getItem(
                    findViewById<ViewPager2>(R.id.viewPager).currentItem) as TQuestion)).show()
        }
    }

    /**
     * Opens the answer sheet for the given menu, passing the submit type and question groups.
     * Tapping a question jumps to its page. With COMMIT_DO, the submit button asks for
     * confirmation, submits with status 1, then opens statistics and closes this page; otherwise
     * it opens statistics and closes the page without submitting.
     */
    fun openSheet(menu: TPConfig.Menu) {
        menu.doSheet(
            context,
            config.submit.type,
            config.questionGroups,
            object : SheetDialog.OnOperateListener {
                override fun onItemClick(question: TQuestion?) {
                    findViewById<ViewPager2>(R.id.viewPager)
                        .setCurrentItem(doExerciseAdapter.getIndex(question), true)
                }

                override fun onSubmitClick() {
                    if (config.commit == TPConfig.COMMIT_DO) {
                        HAlertDialog.Builder(context)
                            .setTitle("温馨提示")
                            .setMessage("是否确认完成答题并提交答案？")
                            .setSubmitButton(
                                "确认",
                                object : HAlertDialog.OnButtonClickListener {
                                    override fun onClick(dialog: HAlertDialog) {
                                        this@DoExercisesActivity.config.submit.status = 1
                                        SubmitHelper.submit(
                                            this@DoExercisesActivity.activity,
                                            this@DoExercisesActivity.config,
                                            this@DoExercisesActivity.doExerciseAdapter.getQuestions(),
                                            object : ApiResult {
                                                override fun onSuccess(s: String?) {
                                                    ExerciseStatisticsActivity.open(
                                                        routeHelper,
                                                        config.toJson()
                                                    )
                                                    this@DoExercisesActivity.routeHelper.backward()
                                                }
                                            })
                                    }
                                }).build().show()
                    } else {
                        ExerciseStatisticsActivity.open(
                            this@DoExercisesActivity.routeHelper, config.toJson()
                        )
                        this@DoExercisesActivity.routeHelper.backward()
                    }

                }

            })
    }

    /**
     * onResume can run many times, so registration is guarded by isRegistered; it is undone only
     * in onDestroy. Because the subscriber is sticky, a PayResultEvent posted before registration
     * is delivered as soon as the page registers.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Rebinds every page when a pay result arrives, then removes the sticky event so it is not
     * delivered again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(payResultEvent: PayResultEvent) {
        doExerciseAdapter.notifyDataSetChanged()
        EventBus.getDefault().removeStickyEvent(payResultEvent);
    }
}
