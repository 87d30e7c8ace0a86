/*
 * Lists a product's sources as flat rows and routes taps on them to exam or practice screens.
 * newInstance stores the product in the arguments bundle, and initData reads it back and builds
 * the adapter. The lateinit adapter is used by initView, onResume and initListener, so initData
 * has to run before any of them. initView puts each source and its children into the adapter, and
 * onResume refreshes the adapter by product number. An "exam" row opens ExamCoverActivity, while a
 * "practice" row either shows a reset/start dialog on a row tap or goes straight to the exercise
 * from the row button.
 */
package com.eltavo.teacher.app.units.question_set.page

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.model.ProductSourceBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.units.do_exercises.page.cover.ExamCoverActivity
import com.eltavo.teacher.app.units.question_set.adapter.QuestionSetLogAdapter
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.widget.dialog.ResetProgressDialog

class QuestionLogFragment : BaseFragment(){

    /**
     * Filled from the "product" argument in initData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product: ProductBean
    lateinit var adapter: QuestionSetLogAdapter

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun initData() {
        product = requireArguments().getSerializable("product") as ProductBean

        // Stays empty unless the host activity is QuestionSetActivity, in which case it is the
        // "jump" value from the unit's param JSON; product.isOwn turns it into the adapter's
        // second constructor argument.
        var parameter = ""
        if(activity is QuestionSetActivity){
            parameter = JsonUtil.getJsonData((activity as QuestionSetActivity).baseUnit.param,"jump")
        }
        adapter = QuestionSetLogAdapter(context,product.isOwn(parameter))

    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@QuestionLogFragment.context)
            adapter = this@QuestionLogFragment.adapter
        }

        // Clearing first keeps rows from being duplicated if initView runs again on the same
        // adapter.
        adapter.clear()

        // Flatten each source together with its children into one list
        val list = ArrayList<ProductSourceBean>()
        // Each parent comes directly before its children. For example, sources A (children a1, a2)
        // and B (child null) give A, a1, a2, B, and a null or empty child list adds nothing.
        for(i in 0 until product.source.size){
            val data = product.source[i]
            list.add(data)

            val childList = data.child
            if(childList != null && childList.size >0){
                for(j in 0 until childList.size){
                    list.add(childList[j])
                }
            }
        }

        adapter.addAll(list)

    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, including after an exam or exercise screen opened
        // from here is closed.
        adapter.refresh(product.no)
    }

    override fun initListener() {
        adapter.setOnItemOperateListener(object : QuestionSetLogAdapter.OnItemOperateListener{
            override fun onItemClick(data: ProductSourceBean) {

                when(data.type){


                    "exam" ->{
                        routeHelper.builder()
                            .setCls(ExamCoverActivity::class.java)
                            .addParams("no",data.no)
                            .addParams("pno",product.no)
                            .build()
                            .forward()
                    }

                    "practice" -> {
                        // A practice row tap opens the dialog instead of navigating. The flag
                        // passed to bindData is true when done is nonzero.
                        XPopup.Builder(context).asCustom(
                            ResetProgressDialog(context)
                                .bindData(data.name, data.done != 0)
                                .setOnOperateListener(object : ResetProgressDialog.OnOperateListener{

                                    override fun onReset() {
                                        // The reset call sends the same type, no and item_no as
                                        // starting an exercise, but without a title.
                                        val params = LinkedHashMap<String, Any>()
                                        params["type"] = "qv"
                                        params["no"] = data.no
                                        params["item_no"] = product.no
                                        doApi(
                                            "do_exercises/resetSchedule",
                                            JSON.toJSONString(params),
                                            object : ApiResult {

                                                // This data is the response string and hides the
                                                // row's data; only success is handled, so a failed
                                                // reset leaves the list as it is.
                                                override fun onSuccess(data: String) {
                                                    adapter.refresh(product.no)
                                                }
                                            }
                                        )
                                    }

                                    // Starting from the dialog follows the same route and
                                    // parameters as the row button below.
                                    override fun onStart() {
                                        val params = LinkedHashMap<String, Any>()
                                        params["type"] = "qv"
                                        params["no"] = data.no
                                        params["item_no"] = product.no
                                        params["title"] = data.name
                                        ApiHelper.getInstance(this@QuestionLogFragment).toExercise(routeHelper,params)
                                    }

                                })
                        ).show()

                    }

                    else -> {

                    }

                }
            }

            // The row button skips the dialog, so a practice row goes straight to the exercise and
            // an exam row opens the exam cover with the same parameters as a row tap.
            override fun onItemButtonClick(data: ProductSourceBean) {

                when(data.type){

                    "practice" -> {
                        //构造参数
                        val params = LinkedHashMap<String,Any>()
                        params["type"] = "qv"
                        params["no"] = data.no
                        params["item_no"] = product.no
                        params["title"] = data.name
                        ApiHelper.getInstance(this@QuestionLogFragment).toExercise(routeHelper,params)
                    }
                    "exam" -> {
                        routeHelper.builder()
                            .setCls(ExamCoverActivity::class.java)
                            .addParams("pno",product.no)
                            .addParams("no",data.no)
                            .build()
                            .forward()
                    }
                    else -> {

                    }
                }
            }
        })
    }

    fun refresh() {
        // Unlike onResume, this passes the result of product.isOwn() instead of product.no to the
        // adapter's refresh.
        adapter.refresh(product.isOwn())
    }

    companion object{

        /**
         * Uses the same "product" key that initData reads, so the two must match.
         */
        fun newInstance(product: ProductBean): QuestionLogFragment {
            //带参数fragment，利用键值对传递参数
            val bundle = Bundle()
            val fragment = QuestionLogFragment()
            bundle.putSerializable("product", product)
            fragment.arguments = bundle
            return fragment
        }

    }
}
