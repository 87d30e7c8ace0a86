/*
 * Shows the cover screen of one exam before it is answered. It reads `no` and `pno` from the
 * intent and fetches the exam description from `do_exercises/examCover`. The title, score,
 * duration and tips are then filled from the nested `rt.d.data` object. A progress record stored
 * under a key built from `pno` and `no` decides three things: which progress rows appear, whether
 * the analysis button shows, and what the confirm button says. `bindUserData` runs after each
 * successful load and on every `onResume`. The confirm label it sets is later read back to choose
 * the mode sent to the exercise screen.
 */
package com.eltavo.teacher.app.units.do_exercises.page.cover

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TableRow
import android.widget.TextView

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.StringUtils
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 答题封面页面
 */
class ExamCoverActivity : BaseActivity() {
    private var no: String? = ""
    private var pno: String? = ""
    /**
     * Holds the exam object from the last successful request. `bindUserData` reads
     * `question_number` from it, so until the first load succeeds the progress total has no value
     * to show.
     */
    private var netData = ""

    override fun unitInstance(): BaseUnit {
        return Do_exercises()
    }

    override fun initData(bundle: Bundle?) {
        no = intent.getStringExtra("no")
        pno = intent.getStringExtra("pno")
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<SuperButton>(R.id.btn_confirm)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()

        //分析按钮
        findViewById<SuperButton>(R.id.btn_analysis)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.secondary))
            .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.secondary, 0.9f))
            .setUseShape()
    }

    override fun loadingTarget(): View {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_cover_exam
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        //拼接请求参数
        val map: MutableMap<String, Any> = LinkedHashMap()
        // `no!!` throws if the intent carried no `"no"` extra, and the request is never sent.
        map["no"] = no!!
        // 调用接口
        loadService?.showCallback(LoadingCallback::class.java)
        doApi("do_exercises/examCover", JSON.toJSONString(map), object : ApiErrorResult {
            override fun onSuccess(result: String?) {
                loadService?.showSuccess()
                // All later field reads, here and in `bindUserData`, go through this nested object
                // rather than the full response.
                netData = JsonUtil.getJsonData(result, "rt.d.data")
                findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text =
                    JsonUtil.getJsonData(netData, "name")

                findViewById<TextView>(R.id.tv_title).text = JsonUtil.getJsonData(netData, "name")
                findViewById<TextView>(R.id.tv_score).text =
                    JsonUtil.getJsonData(netData, "score") + "分"

                findViewById<TextView>(R.id.tv_time).text =
                    "共" + JsonUtil.getJsonData(netData, "test_time") + "分钟"

                findViewById<TextView>(R.id.tv_tips).text =
                    JsonUtil.getJsonData(netData, "explanation")

                // Progress is bound again here because the earlier `onResume` call may have run
                // before `netData` held `question_number`.
                bindUserData()
            }

            override fun onError(error: String?) {
                // Every failure shows the timeout state; `reload` below is empty, so no request is
                // repeated from here.
                loadService?.showCallback(TimeoutCallback::class.java)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground, so progress saved while answering
        // shows up without a new request.
        bindUserData()
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserData() {
        // With `pno` `"A"` and `no` `"7"` the key is `"p.user.progress.exam.A_7"`; a null value is
        // written into the key as `"null"`.
        val userProgress = Pdu.dp.get("p.user.progress.exam.${pno}_${no}")
        if (userProgress.isNullOrEmpty()) {
            //未获取到数据
            findViewById<TableRow>(R.id.tab_progress).visibility = View.GONE
            findViewById<TableRow>(R.id.tab_user_score).visibility = View.GONE
            findViewById<TableRow>(R.id.tab_user_time).visibility = View.GONE
            // This label is what the click handler below maps to mode `"1"`.
            findViewById<SuperButton>(R.id.btn_confirm).text = "开始答题"
        } else {
            //解析数据
            var mNum = JsonUtil.getJsonData(
                userProgress, "answer_time"
            )
            // A stored time of `"0"` is treated like a missing one and the row is hidden.
            if (mNum.isNullOrEmpty() || mNum == "0") {
                findViewById<TableRow>(R.id.tab_user_time).visibility = View.GONE
            } else {
                findViewById<TableRow>(R.id.tab_user_time).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_user_time).text =
                    StringUtils.generateTime(mNum.toLong() * 1000)
            }
            mNum = JsonUtil.getJsonData(
                userProgress, "answer_number"
            )
            if (mNum.isNullOrEmpty() || mNum == "0") {
                findViewById<TableRow>(R.id.tab_progress).visibility = View.GONE
            } else {
                findViewById<TableRow>(R.id.tab_progress).visibility = View.VISIBLE
                // With `answer_number` `"5"` and `question_number` `"20"` the row reads `"5/20"`.
                findViewById<TextView>(R.id.tv_user_progress).text =
                    "${mNum}/${JsonUtil.getJsonData(netData, "question_number")}"
            }

            mNum = JsonUtil.getJsonData(
                userProgress, "score"
            )
            // Unlike the time and the count, a score of `"0"` is still shown; only a missing or
            // empty score hides the row.
            if (mNum.isNullOrEmpty()) {
                findViewById<TableRow>(R.id.tab_user_score).visibility = View.GONE
            } else {
                findViewById<TableRow>(R.id.tab_user_score).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_user_socre).text =
                    "${mNum}分"
            }

            //状态为 "1" 时显示分析按钮
            findViewById<SuperButton>(R.id.btn_analysis).visibility =
                if (TextUtils.equals(
                        JsonUtil.getJsonData(
                            userProgress, "status"
                        ), "1"
                    )
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Same status check as the analysis button. Status `"1"` gives the restart label, and
            // any other value gives the continue label.
            findViewById<SuperButton>(R.id.btn_confirm).text =
                if (TextUtils.equals(
                        JsonUtil.getJsonData(
                            userProgress, "status"
                        ), "1"
                    )
                ) {
                    "重新开始"
                } else {
                    "继续答题"
                }
        }

        //开始按钮
        findViewById<SuperButton>(R.id.btn_confirm)
            .setOnClickListener {
                // Each `bindUserData` call sets new listeners that replace the previous ones. The
                // mode stays `"0"` if the label matches none of the three cases.
                var mode = "0"
                // The mode comes from the button's current text. For example, `"继续答题"` gives
                // `"2"`, so changing a label in `bindUserData` also requires changing it here.
                when (findViewById<SuperButton>(R.id.btn_confirm).text) {
                    "开始答题" -> {
                        mode = "1"
                    }
                    "重新开始" -> {
                        mode = "0"
                    }
                    "继续答题" -> {
                        mode = "2"
                    }
                }

                Log.e("ok", "no = $no  item_no = $pno")
                val params = LinkedHashMap<String, Any>()
                params["type"] = "exam"
                params["no"] = no!!
                params["item_no"] = pno!!
                params["mode"] = mode
                // The title is taken from the view, so it is whatever `tv_title` holds at click
                // time.
                params["title"] = findViewById<TextView>(R.id.tv_title).text
                ApiHelper.getInstance(this@ExamCoverActivity).toExercise(routeHelper, params)
            }

        //分析按钮
        findViewById<SuperButton>(R.id.btn_analysis).setOnClickListener {
            val params = LinkedHashMap<String, Any>()
            params["type"] = "exam"
            params["no"] = no!!
            params["item_no"] = pno!!
            // Mode `"3"` is only reachable through this button, which is visible only when the
            // stored status is `"1"`.
            params["mode"] = "3"
            params["title"] = findViewById<TextView>(R.id.tv_title).text

            ApiHelper.getInstance(this@ExamCoverActivity).toExercise(routeHelper, params)
        }
    }

    override fun reload(options: String?) {

    }
}
