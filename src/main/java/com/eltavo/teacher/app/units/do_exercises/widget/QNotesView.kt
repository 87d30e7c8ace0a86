/*
 * Shows a question's notes in a RecyclerView wrapped by LoadSir, which swaps in an empty-state
 * view when there are no notes. initView must run before bindData, because bindData uses the
 * lateinit adapter and loadSir. The add button and each note's edit action open AddNotesActivity
 * through RouteHelper with the question id. Praise is sent through a DoExerciseViewModel built
 * from the hosting BaseActivity. bindData stores the question so these later clicks can read its
 * id.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.units.do_exercises.adapter.EexerciseNotesAdapter
import com.eltavo.teacher.app.units.do_exercises.model.TNotes
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.units.do_exercises.page.other.AddNotesActivity
import com.eltavo.teacher.app.units.do_exercises.viewmodel.DoExerciseViewModel
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeModel
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

import kotlinx.android.synthetic.main.view_do_exercise_notes.view.*

/**
 * 显示笔记
 */
class QNotesView:QWidget {

    constructor(context: Context):super(context){

    }

    constructor(context: Context,attributeSet: AttributeSet):super(context,attributeSet){

    }

    private lateinit var loadSir: LoadService<Any>

    // The view model is only built when a BaseActivity is found in the context chain. Otherwise it
    // stays null and praise clicks do nothing.
    override fun initView() {
        if(findActivity(context)!=null){
            viewModel= DoExerciseViewModel(findActivity(context))
        }

        iv_note_ico.setImageBitmap(Theme.instance().icon(R.drawable.ic_exercises_note))
        tv_note_label.setTextColor(Theme.instance().color(R.color.common333))
        adapter = EexerciseNotesAdapter(context)
        recyclerView.layoutManager=LinearLayoutManager(context)
        recyclerView.adapter=adapter
        // The reload listener is empty, so tapping the empty state does nothing.
        loadSir = LoadSir.getDefault().register(recyclerView, Callback.OnReloadListener {

        })
        // Registers the empty-state callback with its message. bindData later switches between
        // this and the list.
        loadSir.setCallBack(EmptyCallback::class.java, EmptyTransport("暂无笔记"));

    }

    override fun bindLayout(): Int {
        return R.layout.view_do_exercise_notes
    }


    override fun doBusiness() {

    }

    override fun loadTheme() {
        ThemeModel.tintImage(iv_note_ico,ThemeModel.instance().exerciseColors.common333)
        ThemeModel.tintImage(btn_add,ThemeModel.instance().exerciseColors.primary)
        tv_note_label.setTextColor(ThemeModel.instance().exerciseColors.common333)
        adapter?.notifyDataSetChanged()
    }

    // Themed or wrapped contexts hide the Activity, so this unwraps baseContext recursively until
    // it finds a BaseActivity. It returns null when the chain ends at a context that is not a
    // ContextWrapper.
    fun findActivity(context: Context): BaseActivity?{
        if (context is BaseActivity) {
            return context
        }else if (context is ContextWrapper) {
            return findActivity(context.baseContext);
        }
        return null;
    }

    private var question: TQuestion? = null
    private lateinit var adapter: EexerciseNotesAdapter
    private var viewModel:DoExerciseViewModel?=null

    override fun bindListener() {

        btn_add.setOnClickListener {
            // Adds a new note, so only the question id is passed, with no note id or content.
            RouteHelper(findActivity(context)).builder().setCls(AddNotesActivity::class.java).addParams("qid",question?.id).build().forward(0)
        }

        adapter.setOnOperateListener(object : EexerciseNotesAdapter.OnOperateListener{

            override fun onAddNote(data: TNotes) {
                // Editing passes the note's id and current content along with the question id, so
                // the form can open prefilled.
                RouteHelper(findActivity(context)).builder()
                        .setCls(AddNotesActivity::class.java)
                        .addParams("qid",question?.id)
                        .addParams("id",data.id)
                        .addParams("content",data.content)
                        .build().forward(0)
            }

            override fun onPraise(data: TNotes) {
                // Passes the note's current praised() state to the view model along with both ids.
                viewModel?.praiseNote(data.id,question?.id,data.praised(),null);
            }

        })
    }

    fun bindData(question: TQuestion){
        this.question=question
        adapter.clear()
        adapter.addAll(question.notes)

        // Only the first note is checked. If it belongs to the user, the add button is hidden, and
        // INVISIBLE keeps its space so the header layout does not shift.
        if(question.notes.size>0 && question.notes[0].self){
            btn_add.visibility=View.INVISIBLE
        }else{
            btn_add.visibility=View.VISIBLE
        }

        // An empty notes list shows the empty-state callback, and any notes show the list itself.
        if(adapter.getCount()==0){
            loadSir.showCallback(EmptyCallback::class.java)
        }else{
            loadSir.showSuccess()
        }

    }
}
