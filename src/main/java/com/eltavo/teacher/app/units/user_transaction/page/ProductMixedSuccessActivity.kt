/*
 * Shows the outcome of a group course purchase: who has joined, how many more are needed, and a
 * countdown. initData reads the intent extras and the stored product. initView then styles the
 * views, sets up the member grid, and fills it in one of two ways: from the local user profile
 * when there is no key, or from the stores_product/mixedSuccess API when there is one. initView
 * relies on fields set in initData, mixedPeople above all, which it unwraps with !!. In both
 * paths, the button's text decides what a tap does.
 */
package com.eltavo.teacher.app.units.user_transaction.page

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.MixedUserBean
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.user_transaction.adapter.MixedUserAdapter
import com.eltavo.teacher.app.units.webview.Webview
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.TimeRunTextView
import com.eltavo.teacher.app.widget.dialog.ShareDialog
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback

class ProductMixedSuccessActivity : BaseActivity() {

    /**
     * Holds one cell per seat in the group. Filled members come first, followed by empty
     * MixedUserBean placeholders.
     */
    private lateinit var adapter: MixedUserAdapter
    /**
     * Parsed from the Pdu.dp entry keyed by the product number. It supplies the share dialog and
     * the time-limit tips.
     */
    private var product: ProductBean? = null
    private var mixedKey: String? = ""
    /**
     * The target group size. It drives the column count, the placeholder count and the
     * remaining-invites text.
     */
    private var mixedPeople: Int? = 0
    private var no: String? = ""
    private var endTime: String? = ""

    override fun unitInstance(): BaseUnit {
        return Webview()
    }

    override fun initData(bundle: Bundle?) {
        adapter = MixedUserAdapter(context)
        mixedKey = intent.getStringExtra("mixedKey")
        mixedPeople = intent.getIntExtra("mixedPeople", 0)
        no = intent.getStringExtra("no")
        endTime = intent.getStringExtra("endTime")
        // The stored key is built from no, so the product lookup only works if the intent carried
        // a matching "no" extra.
        product = JsonUtil.toJSONObject(Pdu.dp["p.product.${no}"], ProductBean::class.java)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<TimeRunTextView>(R.id.tv_rest_of).setTextColor(Theme.instance().color(R.color.secondary))
        findViewById<SuperButton>(R.id.btn_submit).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark)).setUseShape()
        // Columns are capped at five. For example, mixedPeople 3 gives 3 columns, while 8 gives 5
        // columns and two rows.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, if (mixedPeople!! < 5) mixedPeople!! else 5)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<SuperButton>(R.id.btn_submit).setOnClickListener {
            // The branch is chosen by comparing the button's current text with the invite label
            // set at 81 or 112. Any other label, such as the back label from 107, makes the tap go
            // backward instead of sharing.
            if (findViewById<SuperButton>(R.id.btn_submit).text == "邀请好友拼课") {
                XPopup.Builder(context).asCustom(ShareDialog(activity, "share_mixed", product?.no, product?.name) as BasePopupView).show()
            }
            else {
                routeHelper.backward()
            }
        }

        // Runs before the branch below, so the product is queued with its end time in both the
        // local and the API path, but only when an end time was passed.
        if (endTime?.isNotEmpty() == true) {
            ApiHelper.getInstance(activity).addProductMixedQueue(no!!, endTime!!)
        }

        // key 为空时使用本地数据展示开团结果, 否则请求拼课数据
        loadService?.showCallback(LoadingCallback::class.java)
        if (mixedKey.isNullOrEmpty()) {
            findViewById<SuperButton>(R.id.btn_submit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tips).text = "开团成功"
            // The current user counts as one member. With mixedPeople 3, the text asks for 2 more,
            // and the grid gets the user's cell plus 2 placeholders.
            findViewById<TextView>(R.id.tv_desc).text = "再邀请${mixedPeople!! - 1}个朋友拼课，即可开始学习"
            findViewById<SuperButton>(R.id.btn_submit).text = "邀请好友拼课"
            val mixedUserBean = MixedUserBean()
            mixedUserBean.nickname = Pdu.dp["p.user.profile.nickname"]
            mixedUserBean.portrait = Pdu.dp["p.user.profile.icon"]
            adapter.add(mixedUserBean)
            for (i in 0 until mixedPeople!! - 1) {
                adapter.add(MixedUserBean())
            }
            DataStructureHelper.getInstance(context).buildProductLimitTimeTips(product, findViewById<TimeRunTextView>(R.id.tv_rest_of))
            loadService?.showSuccess()
        }
        else {
            // The request body is a JSON object with the single field "key".
            doApi("stores_product/mixedSuccess", JSON.toJSONString(mapOf("key" to mixedKey)), object : ApiErrorResult {
                override fun onSuccess(result: String?) {
                    findViewById<SuperButton>(R.id.btn_submit).visibility = View.VISIBLE
                    loadService?.showSuccess()
                    // Members are read from the rt.d.data path of the response.
                    val dataArray = JsonUtil.getJsonData(result, "rt.d.data")
                    val mixedUserBeanList = JsonUtil.toJSONArray(dataArray, MixedUserBean::class.java)
                    // Clearing first keeps the grid from showing stale cells if this callback runs
                    // again.
                    adapter.clear()
                    adapter.addAll(mixedUserBeanList)
                    // Pads the list up to the group size. For example, 2 members with mixedPeople
                    // 4 adds 2 placeholders. With 4 or more members the range is empty and nothing
                    // is added.
                    for (i in mixedUserBeanList.size until mixedPeople!!) {
                        adapter.add(MixedUserBean())
                    }
                    // Reaching or exceeding the group size switches the screen to the completed
                    // state and the back label. Otherwise it shows the remaining count, for
                    // example 4 − 2 = 2.
                    if (mixedUserBeanList.size >= mixedPeople!!) {
                        findViewById<TextView>(R.id.tv_tips).text = "拼团成功"
                        findViewById<TextView>(R.id.tv_desc).text = "恭喜您，快去开始学习吧"
                        findViewById<SuperButton>(R.id.btn_submit).text = "返回"
                    }
                    else {
                        findViewById<TextView>(R.id.tv_tips).text = "开团成功"
                        findViewById<TextView>(R.id.tv_desc).text = "再邀请${mixedPeople!! - mixedUserBeanList.size}个朋友拼课，即可开始学习"
                        findViewById<SuperButton>(R.id.btn_submit).text = "邀请好友拼课"
                    }
                    DataStructureHelper.getInstance(context).buildProductLimitTimeTips(product, findViewById<TimeRunTextView>(R.id.tv_rest_of))

                }

                // Any failure swaps the loading state for the timeout view. The member grid stays
                // empty.
                override fun onError(error: String?) {
                    loadService?.showCallback(TimeoutCallback::class.java)
                }
            })
        }
    }

    override fun reload(options: String?) {
    }


    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
    }

    /**
     * The refresh layout is the view returned for the loading and timeout states used above.
     */
    override fun loadingTarget(): View {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_product_mixed_success
    }

}
