/*
 * Lets the user report an error in a question by choosing a correction type and adding optional
 * text. initData takes the question id from the intent and creates the view model and list
 * adapter, and initView attaches the adapter to the list. Once unit data is ready, the view model
 * is loaded, its title and options fill the title bar and the list, and only then is the submit
 * action wired. Submitting requires a checked type and posts qid, type and content as JSON to
 * do_exercises/addCorrection.
 */
package com.eltavo.teacher.app.units.do_exercises.page.other

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.units.do_exercises.adapter.other.ErrorCoeeectionAdapter
import com.eltavo.teacher.app.units.do_exercises.viewmodel.ErrorCorrectionViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_error_correction.*

//纠错
class ErrorCorrectionActivity : BaseActivity() {

    // Read with `qid!!` on submit, so an intent without a "qid" extra makes submission throw.
    private var qid:String?=""
    lateinit var viewModel: ErrorCorrectionViewModel
    lateinit var adapter: ErrorCoeeectionAdapter


    override fun unitInstance(): BaseUnit {
        return Do_exercises()
    }


    override fun bindLayout(): Int {
        return R.layout.activity_error_correction
    }

    override fun reload(options: String?) {
    }


    override fun initData(bundle: Bundle?) {
        qid=intent.getStringExtra("qid")
        viewModel= ErrorCorrectionViewModel()
        adapter=ErrorCoeeectionAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        recyclerView.layoutManager=LinearLayoutManager(context)
        recyclerView.adapter=adapter
    }

    override fun onConstructUnitData(fromServer: Boolean, data: String?) {
        viewModel.load()
        titleBar.centerTextView.text= viewModel.title
        // Clearing first means repeated data construction replaces the options instead of
        // appending duplicates.
        adapter.clear()
        adapter.addAll(viewModel.options)

        // Setting the listener here means the right-hand action does nothing until the options
        // have been loaded.
        titleBar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if(action==CommonTitleBar.ACTION_RIGHT_TEXT){
                    if(adapter.checked().isNullOrEmpty()){
                        Alert.open("请选择纠错类型")
                    }else{
                        val params= mutableMapOf<String, String>()
                        params["qid"]=qid!!
                        params["type"]=adapter.checked()
                        // content is not checked, so an empty description is sent as it is.
                        params["content"]= HUtil.ValueOf(et_content)
                        doApi("do_exercises/addCorrection",
                            JSON.toJSONString(params), object : ApiResult {
                            override fun onSuccess(result: String?) {
                                // Only onSuccess is overridden; on success the screen goes back
                                // without setting a result.
                                routeHelper.backward()
                            }
                        })
                    }
                }
            }
        })
    }
}
