/*
 * Shows a results page after a practice session: the correct-answer count, the correct rate, and a
 * per-group answer sheet built from a TPConfig passed in as JSON. The companion open parses that
 * JSON to choose between this page and ExamStatisticsActivity. initData turns the "config" extra
 * into the config field, which initView and onConstructUnitData then read. The buttons and sheet
 * items write config.body.locationQuestion, serialize config again and hand it to
 * AnalysisPageBuildHelper to open DoExercisesActivity. The Next button either starts another
 * practice round or goes back, depending on config.submit.type.
 */
package com.eltavo.teacher.app.units.do_exercises.page.statistics

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.units.do_exercises.adapter.other.StatisticsSheetAdapter
import com.eltavo.teacher.app.units.do_exercises.model.AnalysisPageBuildHelper
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.units.do_exercises.page.DoExercisesActivity
import com.eltavo.teacher.app.units.do_exercises.viewmodel.DoExerciseViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import kotlinx.android.synthetic.main.activity_statistics_exercise.*

class ExerciseStatisticsActivity :BaseActivity(){
    // Parsed from the "config" extra in initData; every later click listener mutates and
    // serializes this same object.
    private lateinit var config: TPConfig
    private lateinit var sheetAdapter: StatisticsSheetAdapter
    private lateinit var viewModel: DoExerciseViewModel

    override fun unitInstance(): BaseUnit {
        return Do_exercises()
    }

    // The adapter is created here, so initView can attach it to recyclerView.
    override fun initData(bundle: Bundle?) {
        viewModel = DoExerciseViewModel(this)
        sheetAdapter = StatisticsSheetAdapter(this)

        val tpJson = intent.getStringExtra("config")
        // A missing or empty extra, or an empty JSON object "{}", leaves config unassigned and
        // returns right after going back.
        if (tpJson.isNullOrEmpty() || tpJson == "{}"){
            Alert.open("获取题目数据错误")
            routeHelper.backward()
            return
        }
        config = JsonUtil.toJSONObject(tpJson,TPConfig::class.java)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Uses sheetAdapter, which is set in initData.
        this.recyclerView.layoutManager = LinearLayoutManager(this.context)
        this.recyclerView.adapter = sheetAdapter

        this.view_background.setBackgroundColor(Theme.instance().color(R.color.primary))
        this.tv_right_number.setTextColor(Theme.instance().color(R.color.primary))
        this.tv_right_rate.setTextColor(Theme.instance().color(R.color.primary))
        this.btn_analyze_error.run {
            setTextColor(Theme.instance().color(R.color.primary))
            setShapeStrokeColor(Theme.instance().color(R.color.primary))
            setUseShape()
        }
        this.btn_analyze_all.run {
            setTextColor(Theme.instance().color(R.color.primary))
            setShapeStrokeColor(Theme.instance().color(R.color.primary))
            setUseShape()
        }
        this.btn_next.run {
            setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary,0.9f))
            setUseShape()
        }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()

        val titleBar = this.titleBar.centerTextView
        titleBar.text = Pdu.dp["u.do_exercises.result.topbar.title"]

        //上一个页面的提交类型
        when(( config.submit.type)){
            "point"->{//练习
                this.btn_next.text = "继续练习"
            }
            else->{
                this.btn_next.text = "返回"
            }
        }

        // Flattens all groups so the counts cover every question. For example, groups of 4 and 5
        // questions give a list of 9.
        val list = ArrayList<TQuestion>()
        for (i in config.questionGroups){
            list.addAll(i.questions)
        }
        var rcn = 0
        for (i in list ){
            if (i.isRight){
                rcn ++
            }
        }
        // With 7 of 9 right, rt is 77.77… and the label shows 77 because toInt truncates. An empty
        // list gives 0/0 = NaN, and toInt turns NaN into 0.
        val rt = (rcn.toDouble() / list.size.toDouble()) * 100.0
        this.tv_right_number.text = rcn.toString()
        this.tv_all_number.text = "/${list.size.toString()}"
        this.tv_right_rate.text = "${rt.toInt()}"
        // The truncated value reaches 100 only when every question is right, since (n-1)/n*100 is
        // always below 100.
        if (rt.toInt() == 100){//正确率为100,不能进行错题分析
            this.btn_analyze_error.run {
                isEnabled = false
                setTextColor(Theme.instance().color(R.color.placeholder))
                setShapeStrokeColor(Theme.instance().color(R.color.divider))
                setUseShape()
            }
        }else{
            // Both branches set the full style, so the button always has a consistent look
            // whatever state it is in.
            this.btn_analyze_error.run {
                isEnabled = true
                setTextColor(Theme.instance().color(R.color.primary))
                setShapeStrokeColor(Theme.instance().color(R.color.primary))
                setUseShape()
            }
        }

        sheetAdapter.clear()
        sheetAdapter.addAll(config.questionGroups)
        //错题分析
        this.btn_analyze_error.setOnClickListener {
            // Clears any question that an earlier sheet click stored, so the analysis is not
            // positioned at that question. The value must be set before toJson, because only the
            // serialized copy reaches the builder.
            config.body.locationQuestion = null
            val bos = AnalysisPageBuildHelper.analysis(config.toJson()).buildError()
            DoExercisesActivity.open(this.routeHelper,bos)
        }
        //全部分析
        this.btn_analyze_all.setOnClickListener {
            config.body.locationQuestion = null
            val bos = AnalysisPageBuildHelper.analysis(config.toJson()).buildAll()
            DoExercisesActivity.open(this.routeHelper,bos)
        }
        //答题详情
        sheetAdapter.setOnOperateListener(object : StatisticsSheetAdapter.OnOperateListener {
            override fun onItemClick(locationQuestion: TQuestion?) {
                // Stores the tapped question in config before serializing, so the full analysis
                // opens positioned at it. A null value behaves like "all analysis".
                config.body.locationQuestion = locationQuestion
                val bos = AnalysisPageBuildHelper.analysis(config.toJson()).buildAll()
                DoExercisesActivity.open(routeHelper,bos)
            }
        })
        //下一步
        this.btn_next.setOnClickListener{
            when(( config.submit.type)){
                "point"->{//练习
                    // Builds the request from the previous submit's type and no plus the body
                    // title, which are passed on to toExercise.
                    val submit = mutableMapOf<String,Any>()
                    submit["type"] = config.submit.type
                    submit["no"] = config.submit.no
                    submit["title"] = config.body.title
                    ApiHelper.getInstance(activity).toExercise(this.routeHelper,submit,true)
                }
                else->{
                    this.routeHelper.backward()
                }
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_statistics_exercise
    }

    override fun reload(options: String?) {

    }


    companion object{
        fun open(routeHelper: RouteHelper, config: String){
            // The JSON is parsed only to read submit.type. The raw string is forwarded unchanged
            // as the "config" extra, which initData parses again.
            when(JsonUtil.toJSONObject(config,TPConfig::class.java).submit.type){
                "special","exam"->{//特训, 考试
                    routeHelper.builder().setCls(ExamStatisticsActivity::class.java)
                        .addParams("config",config)
                        .build().forward()
                }
                else->{
                    routeHelper.builder().setCls(ExerciseStatisticsActivity::class.java)
                        .addParams("config",config)
                        .build().forward()
                }
            }

        }
    }
}
