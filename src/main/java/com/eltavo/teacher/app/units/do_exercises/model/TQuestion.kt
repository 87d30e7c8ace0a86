package com.eltavo.teacher.app.units.do_exercises.model

import android.text.TextUtils
import com.eltavo.teacher.app.model.ProductBean

/**
 * One question of a TPConfig. answer holds the marks of the right options (single, multiple) or
 * the right text of each blank (fill-in); the user's answer is in the options' check/content.
 */
class TQuestion {
    var id: String = ""
    var type: String = ""
    var typeName: String = ""
    var title: String = ""
    var video: String? = null
    var audio: String? = null
    var score: Float = 0f
    var answer: MutableList<String> = mutableListOf()
    var options: MutableList<TOption> = mutableListOf()
    var material: MutableList<Material>? = null
    var notes: MutableList<TNotes> = mutableListOf()
    var analyze: TAnalyze? = null
    var statistics: TStatistics? = null

    // true while the question can still be answered; false shows the analysis
    var change: Boolean = true
    var enable: Boolean = true
    var collect: Boolean = false
    var page: Int = 1

    val isCheckOptions: Boolean
        get() = options.any { it.check }

    val isRight: Boolean
        get() {
            if (!isCheckOptions) return false
            if (type == QuestionType.fillIn) {
                if (options.size != answer.size) return false
                return options.indices.all { TextUtils.equals(options[it].content.trim(), answer[it].trim()) }
            }
            return options.filter { it.check }.map { it.mark }.toSet() == answer.toSet()
        }

    override fun equals(other: Any?): Boolean = other is TQuestion && other.id == id

    override fun hashCode(): Int = id.hashCode()

    class Material {
        var label: String = ""
        var text: String = ""
    }

    class QuestionType {
        companion object {
            val single: String = "single"
            val multiple: String = "multiple"
            val fillIn: String = "fillIn"
        }
    }
}

class TAnalyze {
    var text: String? = null
    var audio: String? = null
    var video: String? = null
    var knowledges: MutableList<TKnowledge>? = null

    // 1: the analysis is for members of firstIdentity only
    var pay: Int = 0
    var firstIdentity: ProductBean? = null

    fun needPay(): Boolean = pay == 1 && firstIdentity?.isOwn() != true
}
