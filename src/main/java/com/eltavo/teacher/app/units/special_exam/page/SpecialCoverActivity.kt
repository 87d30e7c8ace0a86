/*
 * Shows the cover of one special exam, whose id comes from the unit param, and sends the start
 * button into the exercise page. onResume asks for constructUnitData every time, and
 * onConstructUnitData loads the exam for the id, then refills every text and visibility and sets
 * the click listeners anew. Coming back from an exam therefore shows the latest status. The
 * reminder button toggles an entry in ExamAlarmHelper keyed by the same id. A missing exam shows
 * an alert and closes the page.
 */
package com.eltavo.teacher.app.units.special_exam.page

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.net.dratelix.pdu.Pdu

import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.special_exam.Special_exam
import com.eltavo.teacher.app.units.special_exam.model.SpecialExamItemBean
import com.eltavo.teacher.app.units.special_exam.viewmodel.ExamAlarmHelper
import com.eltavo.teacher.app.units.special_exam.viewmodel.SpecialCoverViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 专项测验-封面: the exam's time window, the user's result, ranking, reminder, and the start button
 * (only inside the window).
 */
class SpecialCoverActivity : BaseActivity() {
    private lateinit var viewmodel: SpecialCoverViewModel
    /**
     * Empty until initData reads it from the unit param.
     */
    private var id: String = ""

    override fun unitInstance(): BaseUnit {
        return Special_exam()
    }

    override fun initData(bundle: Bundle?) {
        viewmodel = SpecialCoverViewModel()
        // Read once. Every later load, every reminder lookup and the item_no sent to the exercise
        // use this value.
        id = JsonUtil.getJsonData(baseUnit.param, "id")
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<SuperButton>(R.id.btn_start)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()
        findViewById<SuperButton>(R.id.btn_remind)
            .setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape()
    }

    override fun onResume() {
        super.onResume()
        constructUnitData()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Loaded again on every construct, so the labels, the mode and the window checks follow
        // what the view model holds now.
        viewmodel.load(id)
        val exam = viewmodel.exam
        // A null exam stops here with finish(), so nothing below ever runs with a missing exam.
        if (exam == null) {
            Alert.open("获取考试信息错误")
            finish()
            return
        }
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = viewmodel.title
        findViewById<TextView>(R.id.tv_title).text = exam.name
        findViewById<TextView>(R.id.tv_intro).text = exam.intro
        findViewById<TextView>(R.id.tv_time).text = exam.buildExamTime()
        findViewById<TextView>(R.id.tv_info).text =
            "共${exam.question_number}题  |  ${exam.exercise_time}分钟  |  总分${exam.score}"
        findViewById<TextView>(R.id.tv_status).text = exam.buildStatusTips()
        findViewById<TextView>(R.id.tv_result).apply {
            // The result line appears only for a finished exam and is gone for every other status.
            visibility = if (exam.status == SpecialExamItemBean.STATUS_FINISHED) View.VISIBLE else View.GONE
            text = exam.buildDesc()
        }

        findViewById<TextView>(R.id.btn_ranking).setOnClickListener {
            Pdu.cmd.run(context, "openUnit://webview?url=" + viewmodel.rankUrl)
        }

        val btnRemind = findViewById<SuperButton>(R.id.btn_remind)
        // Hidden once isBegin() is true. Before the start, the button toggles the reminder.
        btnRemind.visibility = if (exam.isBegin()) View.GONE else View.VISIBLE
        btnRemind.text = if (ExamAlarmHelper.getInstance().isCheck(id)) "取消提醒" else "开考提醒"
        btnRemind.setOnClickListener {
            if (ExamAlarmHelper.getInstance().isCheck(id)) {
                ExamAlarmHelper.getInstance().delete(id)
            } else {
                ExamAlarmHelper.getInstance().add(id)
            }
            // The label is read back from the helper rather than flipped locally, so it always
            // matches what the helper stores after add or delete.
            btnRemind.text = if (ExamAlarmHelper.getInstance().isCheck(id)) "取消提醒" else "开考提醒"
        }

        val btnStart = findViewById<SuperButton>(R.id.btn_start)
        // finished with bukao is tested first because both branches share the finished status. For
        // example, FINISHED with bukao true gives 补考, never 查看解析.
        btnStart.text = when {
            exam.status == SpecialExamItemBean.STATUS_FINISHED && exam.bukao -> "补考"
            exam.status == SpecialExamItemBean.STATUS_FINISHED -> "查看解析"
            exam.status == SpecialExamItemBean.STATUS_DOING -> "继续答题"
            else -> "开始考试"
        }
        btnStart.setOnClickListener {
            // A finished exam with bukao counts as not finished. It goes through both window
            // checks and is sent with mode "1", like a fresh start.
            val finished = exam.status == SpecialExamItemBean.STATUS_FINISHED && !exam.bukao
            // The window is checked for every way in except looking at the analysis of a
            // finished exam.
            if (!finished && !exam.isBegin()) {
                Alert.open("考试尚未开始")
                return@setOnClickListener
            }
            if (!finished && exam.isEnd()) {
                Alert.open("考试已结束")
                return@setOnClickListener
            }
            val params = LinkedHashMap<String, Any>()
            params["type"] = "special"
            params["no"] = exam.qv_no
            params["item_no"] = id
            // The mode follows the same cases as the button label: 查看解析 gives "3", 继续答题 gives "2",
            // and 开始考试 and 补考 give "1".
            params["mode"] = when {
                finished -> "3"
                exam.status == SpecialExamItemBean.STATUS_DOING -> "2"
                else -> "1"
            }
            params["title"] = exam.name
            ApiHelper.getInstance(this@SpecialCoverActivity).toExercise(routeHelper, params)
        }
    }

    override fun reload(options: String?) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_special_cover
    }
}
