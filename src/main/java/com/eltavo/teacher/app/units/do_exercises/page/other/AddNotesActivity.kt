/*
 * Lets the user write or edit a note on a question and hands the saved note back to the calling
 * screen. initData reads the id, qid and existing content from the launching intent and creates
 * the view model, and initView pre-fills the editor and wires the title bar's right-hand text
 * action. The code needs initData to run before initView, because initView reads content and the
 * action uses viewModel. On the action, an empty editor raises an alert; otherwise the text goes
 * to viewModel.addNote, and on success a TNotes is returned in the result intent under "note".
 */
package com.eltavo.teacher.app.units.do_exercises.page.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.net.dratelix.pdu.Pdu
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.units.do_exercises.model.TNotes
import com.eltavo.teacher.app.units.do_exercises.viewmodel.DoExerciseViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_add_notes.*

//添加笔记
class AddNotesActivity : BaseActivity() {

    private lateinit var viewModel: DoExerciseViewModel
    // getStringExtra returns null when the extra is missing, so id, qid and content can be null
    // and are passed on unchanged.
    private var id:String?=""
    private var qid:String?=""
    private var content:String?=""

    override fun unitInstance(): BaseUnit {
        return Do_exercises()
    }


    override fun bindLayout(): Int {
        return R.layout.activity_add_notes
    }

    override fun reload(options: String?) {
    }


    override fun initData(bundle: Bundle?) {
        // viewModel is lateinit, so any use before this line throws.
        viewModel = DoExerciseViewModel(this as BaseActivity)
        id=intent.getStringExtra("id")
        qid=intent.getStringExtra("qid")
        content=intent.getStringExtra("content")
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        titleBar.rightTextView.setTextColor(Theme.instance().color(R.color.primary))
        edit.setText(content)
        titleBar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if(action==CommonTitleBar.ACTION_RIGHT_TEXT){
                    // Blocks submission when the editor text is null or empty, so addNote only
                    // ever receives some content.
                    if(HUtil.ValueOf(edit).isNullOrEmpty()){
                        Alert.open("请输入内容")
                    }else{
                        viewModel.addNote(id, qid, HUtil.ValueOf(edit),object : ApiResult {
                            override fun onSuccess(result: String?) {
                                val intent=Intent()
                                val tNotes=TNotes()
                                // Only id and addtime come from the server response, while the
                                // content is re-read from the editor.
                                tNotes.id=JsonUtil.getJsonData(result,"rt.d.data.id")
                                tNotes.addtime=JsonUtil.getJsonData(result,"rt.d.data.addtime")
                                tNotes.content=HUtil.ValueOf(edit)
                                tNotes.self=true
                                // nickname is a fixed label rather than a user name, and portrait
                                // comes from the stored profile, so the caller can show the note
                                // without reloading.
                                tNotes.nickname="我发表于"
                                tNotes.portrait=Pdu.dp.get("p.user.profile.icon")
                                intent.putExtra("note",tNotes)
                                // The result is set before going back, so the caller receives
                                // RESULT_OK together with the "note" extra.
                                setResult(Activity.RESULT_OK,intent)
                                routeHelper.backward()
                            }
                        })
                    }
                }
            }
        })
    }

    override fun onConstructUnitData(fromServer: Boolean, data: String?) {
        viewModel.load()
    }
}
