/*
 * Lists a product's course sources (practice, exam, voice, live, vod), fetched from
 * "course/sourceList", and routes taps on them. initData reads the arguments and builds the
 * adapter. initView wraps the list in a LoadSir state view and starts the first load. initListener
 * wires the taps. product, focusId and the adapter are shared by all of these, and loadFormApi can
 * be called again for retry, reset or reload.
 */
package com.eltavo.teacher.app.units.course.page

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.model.ProductSourceBean
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.units.course.adapter.CourseLogAdapter
import com.eltavo.teacher.app.units.do_exercises.page.cover.ExamCoverActivity
import com.eltavo.teacher.app.units.study.page.VideoStudyActivity
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.widget.dialog.ResetProgressDialog
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback

class CourseLogFragment : BaseFragment() {


    companion object {
        /**
         * With this overload, "focusId" and "focusType" are absent, so initData reads them back as
         * null; the finish-after-click rule then never applies.
         */
        fun newInstance(product: ProductBean): CourseLogFragment {
            val args = Bundle()
            val fragment = CourseLogFragment()
            args.putSerializable("product", product)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(product: ProductBean, focusId: String, focusType: String): CourseLogFragment {
            val args = Bundle()
            val fragment = CourseLogFragment()
            args.putSerializable("product", product)
            args.putString("focusId", focusId)
            args.putString("focusType", focusType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in initData from the "product" argument; any use before that throws.
     */
    lateinit var product: ProductBean
    /**
     * Replaced in initData by the argument value, which is null when the first newInstance was
     * used.
     */
    var focusId: String? = ""
    private var focusType: String? = ""
    private lateinit var adapter: CourseLogAdapter
    lateinit var loadSir: LoadService<Any>
    override fun initData() {
        // Fails with a NullPointerException or a cast error if the fragment was not built through
        // newInstance.
        product = arguments!!.getSerializable("product") as ProductBean
        focusId = arguments!!.getString("focusId")
        focusType = arguments!!.getString("focusType")
        // Under CourseActivity, ownership is decided by isOwn with the "jump" value from
        // baseUnit.param; under any other host, the no-argument isOwn is used.
        adapter = if ((activity is CourseActivity)) {
            CourseLogAdapter(
                context,
                product.isOwn(
                    JsonUtil.getJsonData((activity as CourseActivity).baseUnit.param, "jump")
                ), focusId, focusType
            )
        } else {
            CourseLogAdapter(context, product.isOwn(), focusId, focusType)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun initView() {
        // LoadSir's reload listener calls loadFormApi when the user taps a shown callback view
        // such as the timeout view.
        loadSir = LoadSir.getDefault().register(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            loadFormApi()
        }
        loadSir.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "暂无课程"))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The loading view stays until loadFormApi's response switches it to success, empty or
        // timeout.
        loadSir.showCallback(LoadingCallback::class.java)
        loadFormApi()
    }

    override fun initListener() {
        adapter.setOnItemOperateListener(object : CourseLogAdapter.OnItemOperateListener {
            override fun onItemButtonClick(it: ProductSourceBean) {
                // A button tap acts at once: practice opens the exercise directly, and exam passes
                // only "no" to the cover screen, without the "pno" that a row tap adds.
                when (it.type) {
                    "practice" -> {
                        // This request map ("qv" type, source no, product no as item_no, title) is
                        // also built in onStart below; the two must stay in step.
                        val map = LinkedHashMap<String, Any>()
                        map["type"] = "qv"
                        map["no"] = it.no
                        map["item_no"] = product.no
                        map["title"] = it.name
                        ApiHelper.getInstance(this@CourseLogFragment).toExercise(routeHelper, map)
                    }
                    "exam" -> routeHelper.builder().setCls(ExamCoverActivity::class.java).addParams("no", it.no).build().forward()
                    "voice", "live", "vod" -> {
                        // Media sources go through a URL that Pdu.cmd runs, carrying the source no
                        // and type, the product type, no and item_no, and the live status.
                        val url =
                            "openUnit://study?id=${it.no}&type=${it.type}&productType=${product.type}&productNo=${product.no}&productItemNo=${product.item_no}&live_status=${it.live_status}"
                        Pdu.cmd.run(context, url)
                    }
                }
            }

            // A row tap differs from a button tap for practice: it first shows
            // ResetProgressDialog, bound with the name and whether done is non-zero.
            override fun onItemClick(it: ProductSourceBean) {
                when (it.type) {
                    "practice" -> {
                        XPopup.Builder(context).asCustom(ResetProgressDialog(context)
                            .bindData(it.name, it.done != 0)
                            .setOnOperateListener(object : ResetProgressDialog.OnOperateListener {
                                // After resetSchedule succeeds, the list is fetched again so the
                                // rows show the cleared progress; this handler takes no action on
                                // failure.
                                override fun onReset() {
                                    val map = LinkedHashMap<String, Any>()
                                    map["type"] = "qv"
                                    map["no"] = it.no
                                    map["item_no"] = product.no
                                    // The reset request carries no title, unlike the start
                                    // request.
                                    doApi(
                                        "do_exercises/resetSchedule",
                                        JSON.toJSONString(map),
                                        object : ApiResult {
                                            override fun onSuccess(result: String?) {
                                                loadFormApi()
                                            }
                                        })
                                }

                                override fun onStart() {
                                    val map = LinkedHashMap<String, Any>()
                                    map["type"] = "qv"
                                    map["no"] = it.no
                                    map["item_no"] = product.no
                                    map["title"] = it.name
                                    ApiHelper.getInstance(this@CourseLogFragment).toExercise(routeHelper, map)
                                }
                            })).show()
                    }
                    "exam" -> routeHelper.builder().setCls(ExamCoverActivity::class.java).addParams("no", it.no).addParams("pno", product.no)
                        .build().forward()
                    "voice", "live", "vod" -> {
                        val url =
                            "openUnit://study?id=${it.no}&type=${it.type}&productType=${product.type}&productNo=${product.no}&productItemNo=${product.item_no}&live_status=${it.live_status}"
                        Pdu.cmd.run(context, url)
                    }
                }
                // When focusId is non-empty (second newInstance), the host activity finishes after
                // any item click, except one that only opens the practice dialog.
                if (!TextUtils.isEmpty(focusId) && it.type != "practice") {
                    requireActivity().finish()
                }
            }
        })
    }

    fun refresh() {
        if (adapter != null) {
            // Recomputes ownership with the same host-based rule as initData and passes it to the
            // adapter without fetching the list again.
            if ((activity is CourseActivity)) {
                adapter.refresh(product.isOwn(JsonUtil.getJsonData((activity as CourseActivity).baseUnit.param, "jump")))
            } else {
                adapter.refresh(product.isOwn())
            }
        }
    }

    fun loadFormApi() {
        // Outside CourseActivity, jump is the fixed value "identity" here, while initData and
        // refresh call the no-argument isOwn.
        val jump = if ((activity is CourseActivity)) {
            JsonUtil.getJsonData((activity as CourseActivity).baseUnit.param, "jump")
        } else {
            "identity"
        }
        val map = HashMap<String, String>()
        map["no"] = product.no
        map["item_no"] = product.item_no
        // Owned products request the "detail" list, others the "buy" list.
        map["type"] = if (product.isOwn(jump)) "detail" else "buy"
        doApi("course/sourceList", JSON.toJSONString(map),
            object : ApiErrorResult {
                override fun onSuccess(result: String?) {
                    Logger.d(result)

                    // The list is read from the path "rt.d.data" of the response; if it is empty,
                    // the empty view is shown and the adapter keeps its previous rows.
                    val data = Pdu.dp.getJsonData(JSON.parseObject(result), "rt.d.data")
                    if (TextUtils.isEmpty(data)) {
                        loadSir.showCallback(EmptyCallback::class.java)
                        return
                    }

                    val list = JSON.parseArray(data, ProductSourceBean::class.java)
                    val goodsList = ArrayList<ProductSourceBean>()
                    // Flattens one level: a group row with children is followed by its children.
                    // For example, [A(group 1: a1, a2), B] becomes [A, a1, a2, B]. Children of
                    // children are not expanded.
                    for (item in list) {
                        goodsList.add(item)
                        if (item.group == 1 && item.child.size > 0) {
                            goodsList.addAll(item.child)
                        }
                    }
                    // Clearing before adding makes each reload replace the rows instead of
                    // appending them.
                    adapter.clear()
                    adapter.addAll(goodsList)

                    // A parsed but empty array still ends in the empty view.
                    if (adapter.count == 0) {
                        loadSir.showCallback(EmptyCallback::class.java)
                    } else {
                        loadSir.showSuccess()
                        // The adapter's cache flag is passed to whichever of the two host
                        // activities is present; for other hosts it is dropped.
                        if ((activity is CourseActivity)) {
                            (activity as CourseActivity).setVideoCache(adapter.canCache())
                        }
                        if ((activity is VideoStudyActivity)) {
                            (activity as VideoStudyActivity).setVideoCache(adapter.canCache())
                        }
                    }
                }

                override fun onError(error: String?) {
                    // Every error shows the timeout view, and tapping it retries through the
                    // reload listener registered in initView.
                    loadSir.showCallback(TimeoutCallback::class.java)
                }
            })
    }

}
