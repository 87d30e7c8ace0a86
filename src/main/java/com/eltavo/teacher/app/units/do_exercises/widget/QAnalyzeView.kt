/*
 * Shows a question's analysis block inside an exercise page: rich text with tappable images,
 * optional audio and video entries, knowledge-point labels and an error-correction button. For
 * paid analysis, a purchase prompt replaces that content. The view supplies
 * view_do_exercise_analyze through QWidget's bindLayout. initView colors it from Theme, and
 * loadTheme recolors many of the same views from ThemeModel exercise colors, so whichever of the
 * two runs later sets the final colors. bindData then fills the views from a TQuestion and
 * installs click handlers that start other activities or a command using that analysis.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.allen.library.SuperButton
import com.donkingliang.labels.LabelsView
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.do_exercises.model.ExercisePageBuildHelper
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.units.do_exercises.page.other.ErrorCorrectionActivity
import com.eltavo.teacher.app.units.do_exercises.page.other.VideoActivity
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeModel
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.PhotoBrowse
import com.zzhoujay.richtext.ImageHolder
import com.zzhoujay.richtext.RichText
import com.zzhoujay.richtext.callback.OnImageClickListener

class QAnalyzeView : QWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun bindLayout(): Int {
        return R.layout.view_do_exercise_analyze
    }

    override fun doBusiness() {
    }

    /**
     * The correction button's stroke color is asserted non-null, so a null primary color from
     * Theme throws at this point.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.iv_analyze_ico).setImageBitmap(Theme.instance().icon(R.drawable.ic_exercises_analyze))
        findViewById<TextView>(R.id.btn_analyze_audio).setTextColor(Theme.instance().color(R.color.primary))
        findViewById<TextView>(R.id.btn_analyze_video).setTextColor(Theme.instance().color(R.color.primary))
        findViewById<SuperButton>(R.id.btn_analyze_correction).setShapeStrokeColor(Theme.instance().color(R.color.primary)!!).setUseShape()
        findViewById<SuperButton>(R.id.btn_analyze_correction).setTextColor(Theme.instance().color(R.color.primary))
        findViewById<LabelsView>(R.id.labels).setLabelTextColor(Theme.instance().color(R.color.primary))
        findViewById<LabelsView>(R.id.labels).setLabelBackgroundDrawable(
            ThemeShapeUtils.getRoundDrawable(
                context,
                20,
                ThemeShapeUtils.getTranColor(R.color.primary, 0.1f)
            )
        )

        findViewById<TextView>(R.id.btn_analyze_buy).paint.flags = Paint.UNDERLINE_TEXT_FLAG // 下划线
        findViewById<TextView>(R.id.btn_analyze_buy).paint.setAntiAlias(true) // 抗锯齿
    }

    override fun bindListener() {
    }

    /**
     * The divider and primary exercise colors are asserted non-null here, so either one being null
     * throws.
     */
    override fun loadTheme() {
        ThemeModel.tintImage(
            findViewById<ImageView>(R.id.iv_analyze_ico),
            ThemeModel.instance().exerciseColors.common333
        )
        findViewById<TextView>(R.id.tv_analyze_label).setTextColor(ThemeModel.instance().exerciseColors.common333)
        findViewById<TextView>(R.id.tv_analyze_audio_label).setTextColor(ThemeModel.instance().exerciseColors.common333)
        findViewById<TextView>(R.id.tv_analyze_video_label).setTextColor(ThemeModel.instance().exerciseColors.common333)
        findViewById<TextView>(R.id.btn_analyze_audio).setTextColor(ThemeModel.instance().exerciseColors.primary)
        findViewById<TextView>(R.id.btn_analyze_video).setTextColor(ThemeModel.instance().exerciseColors.primary)
        findViewById<SuperButton>(R.id.btn_analyze_correction).setTextColor(ThemeModel.instance().exerciseColors.primary)
        findViewById<SuperButton>(R.id.btn_analyze_correction).setShapeStrokeColor(
            ThemeModel.instance().exerciseColors.primary!!
        ).setUseShape()
        findViewById<LabelsView>(R.id.labels).setLabelTextColor(ThemeModel.instance().exerciseColors.primary)
        findViewById<View>(R.id.view_border).setBackgroundColor(ThemeModel.instance().exerciseColors.divider!!)
        findViewById<TextView>(R.id.tv_analyze_text).setTextColor(ThemeModel.instance().exerciseColors.common666)
        findViewById<TextView>(R.id.tv_analyze_buy_tips).setTextColor(ThemeModel.instance().exerciseColors.common666)
        findViewById<TextView>(R.id.btn_analyze_buy).setTextColor(ThemeModel.instance().exerciseColors.primary)
    }

    /**
     * Every section is bound from question.analyze. A question without analysis returns at once
     * and leaves all views as they already were.
     */
    fun bindData(question: TQuestion) {
        if (question.analyze == null) return
        val tAnalyze = question.analyze!!
        // An empty or null text only hides the view, and the rest is still bound.
        findViewById<TextView>(R.id.tv_analyze_text).visibility = if (tAnalyze.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The text goes through ExercisePageBuildHelper.buildUrl before rendering, with null
        // treated as an empty string. Image sizing is handed to CusImageFixCallback.
        RichText.from(ExercisePageBuildHelper.Companion.buildUrl(tAnalyze.text ?: ""))
            .scaleType(ImageHolder.ScaleType.center)
            .size(Int.MIN_VALUE, Int.MIN_VALUE)
            .resetSize(false)
            .fix(CusImageFixCallback.Companion.create(context))
            .imageClick(object : OnImageClickListener {
            // position indexes into urlList, the list RichText passes for the tapped image, and
            // only that single URL is opened in PhotoBrowse.
            override fun imageClicked(urlList: List<String>, position: Int) {
                PhotoBrowse.showSingle(context, urlList[position]).show()
            }
        })
            .into(findViewById<TextView>(R.id.tv_analyze_text))

        // Audio and video rows are hidden when their source is null or empty. Their click
        // listeners are still set below, but a row that is GONE cannot be tapped.
        findViewById<LinearLayout>(R.id.linear_analyze_audio).visibility = if (tAnalyze.audio.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_analyze_video).visibility = if (tAnalyze.video.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (tAnalyze.knowledges.isNullOrEmpty()) {
            findViewById<LabelsView>(R.id.labels).visibility = View.GONE
        } else {
            findViewById<LabelsView>(R.id.labels).visibility = View.VISIBLE
            // Each knowledge entry is shown by its value field.
            findViewById<LabelsView>(R.id.labels).setLabels(tAnalyze.knowledges) { _, _, label ->
                label.value
            }
        }
        // Both media rows open VideoActivity with the analysis source. The final flag is false for
        // video here and true for audio below.
        findViewById<LinearLayout>(R.id.linear_analyze_video).setOnClickListener {
            VideoActivity.start(
                RouteHelper(context),
                "视频解析",
                tAnalyze.video,
                false
            )
        }
        findViewById<LinearLayout>(R.id.linear_analyze_audio).setOnClickListener {
            VideoActivity.start(
                RouteHelper(context),
                "音频解析",
                tAnalyze.audio,
                true
            )
        }
        // Passes the question id under the key qid to ErrorCorrectionActivity.
        findViewById<SuperButton>(R.id.btn_analyze_correction).setOnClickListener {
            RouteHelper(context).builder()
                .setCls(ErrorCorrectionActivity::class.java)
                .addParams("qid", question.id)
                .build().forward()
        }

        // Paid analysis swaps the content container for the purchase row, and unpaid analysis does
        // the reverse, so each bind sets both visibilities again.
        if (tAnalyze.needPay()) {
            findViewById<LinearLayout>(R.id.linear_analyze_buy).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linear_analyze).visibility = View.GONE
            findViewById<TextView>(R.id.btn_analyze_buy).setOnClickListener {
                // Without firstIdentity no product can be built, so an alert is shown and no
                // command runs.
                if (tAnalyze.firstIdentity == null) {
                    Alert.open("身份信息获取错误，请联系客服")
                    return@setOnClickListener
                }
                // Builds a one-item product array. LinkedHashMap keeps its keys in insertion
                // order, so the element serializes as no, case, count, for example
                // [{"no":...,"case":...,"count":1}]. The array's string form is placed directly
                // into the products query parameter of the command.
                val products = JSONArray()
                val map = LinkedHashMap<String, Any>()
                map["no"] = tAnalyze.firstIdentity!!.no
                map["case"] = DataStructureHelper.getInstance(context).buildProductCase(tAnalyze.firstIdentity!!).id
                map["count"] = 1
                products.add(JSON.toJSON(map))
                Pdu.cmd.run(context, "openUnit://user_transaction?action=transaction&products=$products")
            }
        } else {
            findViewById<LinearLayout>(R.id.linear_analyze_buy).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linear_analyze).visibility = View.VISIBLE
        }
    }
}
