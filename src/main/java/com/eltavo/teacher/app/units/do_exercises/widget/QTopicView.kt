/*
 * Renders one exercise question's stem as a QWidget. The title is shown as rich text with images
 * that can be tapped, and optional video and audio buttons open VideoActivity. initView styles the
 * media buttons from Theme resource colors. loadTheme restyles them and the text with ThemeModel's
 * exercise colors. bindData fills everything from a TQuestion and sets the click handlers, so it
 * must run again for each new question.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.units.do_exercises.model.ExercisePageBuildHelper
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.units.do_exercises.page.other.VideoActivity
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeModel
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.PhotoBrowse
import com.zzhoujay.richtext.ImageHolder
import com.zzhoujay.richtext.RichText
import com.zzhoujay.richtext.callback.OnImageClickListener

import kotlinx.android.synthetic.main.view_do_exercise_topic.view.*

class QTopicView : QWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun bindLayout(): Int {
        return R.layout.view_do_exercise_topic
    }

    override fun initView() {
        // Both media buttons get the same styling: an outline 1 wide with radius 30 in the primary
        // color, a filled round icon backdrop, and a label and icon in the primary color.
        btn_topic_video.background = ThemeShapeUtils.getStrokeRound(context, 30, 1, R.color.primary)
        iv_topic_video.background = ThemeShapeUtils.getRound(context, 30, R.color.primary)
        tv_topic_video.setTextColor(Theme.instance().color(R.color.primary))
        iv_topic_video.setImageBitmap(Theme.instance().icon(R.drawable.ic_answer_video))

        btn_topic_audio.background = ThemeShapeUtils.getStrokeRound(context, 30, 1, R.color.primary)
        iv_topic_audio.background = ThemeShapeUtils.getRound(context, 30, R.color.primary)
        tv_topic_audio.setTextColor(Theme.instance().color(R.color.primary))
        iv_topic_audio.setImageBitmap(Theme.instance().icon(R.drawable.ic_answer_audio))
    }

    override fun loadTheme() {
        // The icons take the exercise background color, while their round backdrops set below take
        // the exercise primary color.
        ThemeModel.tintImage(iv_topic_video, ThemeModel.instance().exerciseColors.background)
        ThemeModel.tintImage(iv_topic_audio, ThemeModel.instance().exerciseColors.background)
        tv_topic_text.setTextColor(ThemeModel.instance().exerciseColors.common333)

        btn_topic_video.background = ThemeShapeUtils.getStrokeRoundDrawable(context, 30, 1, ThemeModel.instance().exerciseColors.primary)
        iv_topic_video.background = ThemeShapeUtils.getRoundDrawable(context, 30, ThemeModel.instance().exerciseColors.primary)

        btn_topic_audio.background = ThemeShapeUtils.getStrokeRoundDrawable(context, 30, 1, ThemeModel.instance().exerciseColors.primary)
        iv_topic_audio.background = ThemeShapeUtils.getRoundDrawable(context, 30, ThemeModel.instance().exerciseColors.primary)
    }

    override fun doBusiness() {

    }

    override fun bindListener() {

    }

    fun bindData(question: TQuestion) {
        // The text size is 16sp times the font scale from TPConfig.Menu, read again on every bind.
        // A scale of 1.25 gives 20sp.
        val scale = TPConfig.Menu.getFontScale(context)
        tv_topic_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * scale)
        // Each media button shows only when the question has a non-empty video or audio source.
        btn_topic_video.visibility = if (TextUtils.isEmpty(question.video)) View.GONE else View.VISIBLE
        btn_topic_audio.visibility = if (TextUtils.isEmpty(question.audio)) View.GONE else View.VISIBLE
        // The title goes through ExercisePageBuildHelper.buildUrl and is rendered into
        // tv_topic_text. Images are centered, left at their own size and adjusted by
        // CusImageFixCallback.
        RichText.from(ExercisePageBuildHelper.buildUrl(question.title))
                .scaleType(ImageHolder.ScaleType.center)
                .size(Int.MIN_VALUE, Int.MIN_VALUE).resetSize(false).autoFix(false)
                .fix(CusImageFixCallback.create(context))
                .imageClick(object : OnImageClickListener {
                    // Opens a single-image browser on the tapped image. The images list is
                    // asserted non-null, so a null list throws here.
                    override fun imageClicked(images: MutableList<String>?, position: Int) {
                        PhotoBrowse.showSingle(context, images!![position]).show()
                    }
                }).into(tv_topic_text)

        // The listeners are replaced on each bindData, so a click always uses the question bound
        // most recently.
        btn_topic_video.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The video stem opens VideoActivity with the last flag set to false. The audio
                // button below passes its audio source with true.
                VideoActivity.start(RouteHelper(context), "视频题干", question.video, false)
            }
        })

        btn_topic_audio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                VideoActivity.start(RouteHelper(context), "音频题干", question.audio, true)
            }
        })

    }

}
