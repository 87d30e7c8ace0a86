/*
 * Shows the result screen for a submitted exercise set, driven entirely by a TPConfig parsed from
 * the "config" route parameter. The config field is lateinit, so initData must run before initView
 * and onConstructUnitData read it. initView bails out when the config has no action; otherwise
 * onConstructUnitData fills the score and time text, the answer sheet, a radar chart built by
 * initChart and, below the pass score, a recommended-course grid. Sheet taps and the next button
 * write body.locationQuestion into this same config object and reopen the question page from its
 * serialized JSON.
 */
package com.eltavo.teacher.app.units.do_exercises.page.statistics

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.course_list.adapter.CourseItemAdapter
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.units.do_exercises.adapter.other.StatisticsSheetAdapter
import com.eltavo.teacher.app.units.do_exercises.model.AnalysisPageBuildHelper
import com.eltavo.teacher.app.units.do_exercises.model.TKnowledge
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.units.do_exercises.page.DoExercisesActivity
import com.eltavo.teacher.app.units.do_exercises.viewmodel.DoExerciseViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.StringUtils
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils

import kotlinx.android.synthetic.main.activity_statistics_exam.*

import java.math.BigDecimal
import java.math.RoundingMode

class ExamStatisticsActivity : BaseActivity() {

    companion object {
        /**
         * Parses the JSON only to read submit.type and choose the target screen; the raw string is
         * forwarded unchanged, so each target parses it again itself.
         */
        fun open(routeHelper: RouteHelper, config: String) {
            val model =
                JsonUtil.toJSONObject(config, TPConfig::class.java)
            val type = model.submit.type
            if (type == "exam") {
                routeHelper.builder()
                    .setCls(ExamStatisticsActivity::class.java)
                    .addParams("config", config)
                    .build()
                    .forward()
            } else {
                routeHelper.builder()
                    .setCls(ExerciseStatisticsActivity::class.java)
                    .addParams("config", config)
                    .build()
                    .forward()
            }
        }
    }

    override fun unitInstance(): BaseUnit = Do_exercises()
    private lateinit var viewModel: DoExerciseViewModel
    private lateinit var sheetAdapter: StatisticsSheetAdapter
    private lateinit var courseAdapter: CourseItemAdapter
    private lateinit var config: TPConfig
    override fun initData(bundle: Bundle?) {
        viewModel = DoExerciseViewModel(this)
        sheetAdapter = StatisticsSheetAdapter(this@ExamStatisticsActivity)
        courseAdapter = CourseItemAdapter(this@ExamStatisticsActivity, "img")
        // This local shadows the field, which is why the parsed result is assigned through
        // this.config.
        val config = intent.getStringExtra("config")
        this.config = JsonUtil.toJSONObject(config, TPConfig::class.java)
    }

    override fun initView(
        savedInstanceState: Bundle?,
        contentView: View?
    ) {
        // A null or empty action counts as missing question data: the user sees an alert, the
        // screen goes back, and the return skips all view setup.
        if (config.action.isNullOrEmpty()) {
            Alert.open("获取题目数据错误")
            routeHelper.backward()
            return
        }
        // Two-column grid whose item spacing is 16dp converted to pixels for the current display.
        recycler_recommend.layoutManager = GridLayoutManager(context, 2)
        recycler_recommend.addItemDecoration(
            CourseItemAdapter.SpaceItemDecoration(
                DisplayUtil.dip2px(context, 16f)
            )
        )//宫格
        recycler_recommend.adapter = courseAdapter
        //初始化视图
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = sheetAdapter
        //ui,颜色
        tv_user_score.setTextColor(Theme.instance().color(R.color.primary))
        btn_next.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(
                ThemeShapeUtils.getTranColor(
                    R.color.primary, 0.9f
                )
            )
            .setUseShape()
        btn_status.setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape()
        btn_status.setTextColor(Theme.instance().color(R.color.primary))
    }

    @SuppressLint("SetTextI18n")
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        // Questions from every group are flattened in group order so initChart can count knowledge
        // points across the whole paper.
        val questions = mutableListOf<TQuestion>()
        for (questionGroup in config.questionGroups) {
            questions.addAll(questionGroup.questions)
        }
        tv_user_score.text = config.submit.score
        // Sums each question's score over all groups, then rounds half up to a whole number, e.g.
        // 2.5 + 3.0 = 5.5 becomes 6.
        var total_score = 0f
        for (questionGroup in config.questionGroups) {
            for (question in questionGroup.questions) {
                total_score += question.score
            }
        }
        total_score = BigDecimal(total_score.toDouble()).setScale(0, RoundingMode.HALF_UP)
            .toFloat()
        val type = config.submit.type
        // Both branches hide btn_status and build the same text; only the spacing after the total
        // label differs. answer_time is multiplied by 1000 before generateTime, so 90 is passed as
        // 90000.
        if (type != "exam") {//不是考试
            btn_status.visibility = View.GONE
            btn_status.text = "考试进行中"
            tv_score_tips.text =
                "总分  " + StringUtils.double2String(
                    "##0",
                    total_score
                ) + "    用时 " + StringUtils.generateTime(config.submit.answer_time.toLong() * 1000)
        } else {
            btn_status.visibility = View.GONE
            tv_score_tips.text =
                "总分 " + StringUtils.double2String(
                    "##0",
                    total_score
                ) + "    用时 " + StringUtils.generateTime(config.submit.answer_time.toLong() * 1000)
        }

        sheetAdapter.clear()
        sheetAdapter.addAll(config.questionGroups)
        initChart(questions)
        //推荐
        if (config.recommend.products != null && !(config.submit.score.toDouble() >= config.recommend.pass_score)) {
            tv_recommend_label.visibility = View.VISIBLE
            recycler_recommend.visibility = View.VISIBLE
            courseAdapter.clear()
            courseAdapter.addAll(config.recommend.products ?: emptyList())
        } else {
            tv_recommend_label.visibility = View.GONE
            recycler_recommend.visibility = View.GONE
        }
        //动作
        courseAdapter.setOnItemClickListener(object :
            RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                routeHelper.forwardCourse(
                    courseAdapter.getItem(position) as ProductBean
                )
            }

        })
        sheetAdapter.setOnOperateListener(object :
            StatisticsSheetAdapter.OnOperateListener {
            // Setting locationQuestion before serializing makes the clicked question part of the
            // JSON the analysis page is built from.
            override fun onItemClick(locationQuestion: TQuestion) {
                config.body.locationQuestion = locationQuestion
                DoExercisesActivity.open(
                    routeHelper,
                    AnalysisPageBuildHelper.analysis(config.toJson()).buildAll()
                )
            }
        })
        btn_next.setOnClickListener {
            // Cleared to null so a question left over from an earlier sheet tap is not carried
            // into this JSON.
            config.body.locationQuestion = null
            DoExercisesActivity.open(
                routeHelper,
                AnalysisPageBuildHelper.analysis(config.toJson()).buildAll()
            )
        }
    }

    /**
     * Counts, per knowledge point, how many questions touch it and how many of them were answered
     * right or wrong, then plots each point's right rate on the radar chart.
     */
    private fun initChart(tQuestions: MutableList<TQuestion>) {
        val tKnowledges = mutableListOf<TKnowledge>()
        tQuestions.forEach {
            if (it.analyze?.knowledges.isNullOrEmpty())
                return@forEach
            // Iterates a copy of the question's knowledge list rather than the analyze list
            // itself.
            val check = mutableListOf<TKnowledge>().also { t ->
                t.addAll(it.analyze!!.knowledges!!)
            }
            check.forEach { k ->
                var index = tKnowledges.indexOf(k)
                if (index != -1) {
                    tKnowledges[index].apply {
                        questionNumber += 1
                        if (it.isRight) {
                            right += 1
                        } else {
                            error += 1
                        }
                    }
                } else {
                    k.apply {
                        questionNumber += 1
                        if (it.isRight) {
                            right += 1
                        } else {
                            error += 1
                        }
                    }
                    tKnowledges.add(k)
                }
            }
        }

        val entries = mutableListOf<RadarEntry>()
        // Ascending by question count, so when more than eight points exist the eight kept are
        // those with the fewest questions.
        tKnowledges.sortBy {
            it.questionNumber
        }
        tKnowledges.forEach {
            if (entries.size < 8) {
                entries.add(RadarEntry(it.rightRate()))
            }
        }
        // Pads the chart to at least five axes, e.g. three knowledge points get two extra zero
        // entries.
        if (entries.size < 5) {
            repeat(5 - entries.size) {
                entries.add(RadarEntry(0f))
            }
        }
        chart.setWebColorInner(Color.BLACK)
        chart.setWebColor(Color.BLACK)
        chart.setWebAlpha(50)

        chart.xAxis.apply {
            textSize = 12f
            valueFormatter = object :
                ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Entry i was taken from tKnowledges[i] in the same sorted order, so indices
                    // match; padded axes lie past the list end and get an empty label.
                    if (tKnowledges.size > value) {
                        return tKnowledges[value.toInt()].label()
                    }
                    return ""
                }
            }
        }

        // Five evenly forced levels from zero give the web rings, while size 0 and a transparent
        // colour keep their labels invisible.
        chart.yAxis.apply {
            setLabelCount(5, true)
            axisMinimum = 0f
            setDrawTopYLabelEntry(false)
            textSize = 0f
            textColor = Color.TRANSPARENT
        }

        chart.setDrawWeb(true)
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        // A single filled data set in the theme's primary colour at alpha 40 out of 255, with
        // value labels off.
        RadarDataSet(entries, "").apply {
            setDrawValues(false)
            fillColor = Theme.instance().color(R.color.primary)
            //透明度
            fillAlpha = 40
            setDrawFilled(true)
            setDrawHighlightCircleEnabled(false)
            highlightCircleFillColor = Color.TRANSPARENT
            highlightCircleStrokeAlpha = 40
            highlightCircleInnerRadius = 20f
            highlightCircleOuterRadius = 10f
        }.also {
            chart.data = RadarData(it)
        }
        // Redraws the chart after its data and axes have been replaced.
        chart.invalidate()
    }

    override fun reload(options: String?) {

    }

    override fun bindLayout() = R.layout.activity_statistics_exam
}
