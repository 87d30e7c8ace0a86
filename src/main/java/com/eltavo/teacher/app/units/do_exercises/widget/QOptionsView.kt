/*
 * Lists a question's options in a vertical RecyclerView and passes option clicks to whoever sets
 * onOperateListener. initView creates the adapter before bindListener and bindData use it.
 * bindData clears the old options and hands the whole question to the adapter.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.units.do_exercises.adapter.EexerciseOptionsAdapter
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion

import kotlinx.android.synthetic.main.view_do_exercise_options.view.*

/**
 * 显示选项
 */
class QOptionsView:QWidget {

    constructor(context: Context):super(context){

    }

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){

    }

    override fun initView() {

        adapter = EexerciseOptionsAdapter(context)
        recyclerView.layoutManager=LinearLayoutManager(context)
        recyclerView.adapter=adapter
    }

    override fun bindLayout(): Int {
        return R.layout.view_do_exercise_options
    }
    override fun loadTheme() {

    }

    override fun doBusiness() {

    }

    override fun bindListener() {
        adapter.setOnOperateListener(object : EexerciseOptionsAdapter.OnOperateListener{
            override fun onItemClick(question: TQuestion?) {
                // A null question from the adapter throws here. With no listener set, the click is
                // dropped.
                onOperateListener?.onOperate(question!!)
            }

        })
    }

    lateinit var adapter: EexerciseOptionsAdapter
    private var question: TQuestion? = null
    var onOperateListener:OnOperateListener?=null

    fun bindData(question: TQuestion){
        this.question=question
        // Cleared first so options from the last bound question do not remain.
        adapter.clear()
        adapter.bindQuestion(question)
    }

    interface OnOperateListener{
        fun onOperate(question: TQuestion)
    }
}
