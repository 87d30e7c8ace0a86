package com.eltavo.teacher.app.units.do_exercises

import android.content.Context
import android.content.ContextWrapper

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.utils.JsonUtil

/**
 * Sends the answers of an exercise to the server (do_exercises/submit): the config's submit block,
 * the time used and each question's answer. The server scores them and keeps the progress; its
 * score is written back into config.submit before the caller's callback runs. addSubmitQueue
 * saves the answers so far along with the next server call.
 */
class SubmitHelper {

    companion object {
        private val helper = SubmitHelper()
        private var config: TPConfig? = null

        fun init(config: TPConfig) {
            this.config = config
        }

        fun instance(): SubmitHelper = helper

        fun findActivity(context: Context): BaseActivity? {
            if (context is BaseActivity) return context
            if (context is ContextWrapper) return findActivity(context.baseContext)
            return null
        }

        fun submit(activity: BaseActivity, config: TPConfig, questions: List<TQuestion>, callback: ApiResult) {
            val body = build(config, questions)
            activity.doApi("do_exercises/submit", body.toJSONString(), object : ApiResult {
                override fun onSuccess(result: String?) {
                    val score = JsonUtil.getJsonData(result, "rt.d.data.score")
                    if (!score.isNullOrEmpty()) config.submit.score = score
                    config.submit.answer_time = body.getJSONObject("submit").getString("answer_time")
                    callback.onSuccess(result)
                }
            })
        }

        /** The time used in seconds: the timer's count when there is one, else what the config had. */
        private fun answerTime(config: TPConfig): String {
            val timer = config.timerMenu
            if (timer != null) {
                return (timer.submitTimerDate / 1000).toString()
            }
            return if (config.submit.answer_time.isNullOrEmpty()) "0" else config.submit.answer_time
        }

        private fun build(config: TPConfig, questions: List<TQuestion>): JSONObject {
            val submit = JSON.toJSON(config.submit) as JSONObject
            submit["answer_time"] = answerTime(config)
            val answers = JSONArray()
            for (question in questions) {
                val answer = JSONObject()
                answer["qid"] = question.id
                answer["answer"] = if (question.type == TQuestion.QuestionType.fillIn)
                    question.options.map { it.content }
                else
                    question.options.filter { it.check }.map { it.mark }
                answer["done"] = question.isCheckOptions
                answers.add(answer)
            }
            val body = JSONObject()
            body["submit"] = submit
            body["answers"] = answers
            return body
        }
    }

    fun addSubmitQueue(questions: List<TQuestion>) {
        val config = config ?: return
        val item = build(config, questions)
        item["action"] = "exercise_answer"
        Pdu.dp.set(Pdu.dp.newSubmitQueue("exercise"), item.toJSONString())
    }
}
