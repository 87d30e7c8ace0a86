/*
 * Shows one identity product: its image and name, then either its expiry when owned or the first
 * price case when not, and a list of its sources from the shared view model. The product reaches
 * the fragment through arguments in newInstance and is read in initData, so initView, initListener
 * and refresh must run after that. Button and item clicks start other units through Pdu command
 * strings. For an identity that is not owned, every item click goes to its purchase unit instead.
 */
package com.eltavo.teacher.app.units.identity.page

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.net.dratelix.pdu.Pdu
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.units.identity.adapter.IdentityCourseAdapter
import com.eltavo.teacher.app.units.identity.viewmodel.IdentityCourseViewModel
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import kotlinx.android.synthetic.main.fragment_identity_course.*

class IdentityCourseFragment : BaseFragment() {
    // Set in initData from the arguments; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var identity: ProductBean
    companion object{
        /**
         * Putting the product in the arguments, under the same "identity" key initData reads, lets
         * it survive when the system recreates the fragment.
         */
        fun newInstance(identity: ProductBean) :IdentityCourseFragment{
            val args = Bundle()
            val fragment = IdentityCourseFragment()
            args.putSerializable("identity",identity)
            fragment.arguments = args
            return fragment
        }
    }
    private lateinit var adapter: IdentityCourseAdapter

    override fun getLayout(): Int {
        return R.layout.fragment_identity_course
    }

    override fun initData() {
        adapter = IdentityCourseAdapter(context)
        identity = requireArguments().getSerializable("identity") as ProductBean

    }

    override fun initView() {
        linear_identity.background = ThemeShapeUtils.getRoundDrawable(context,5,ThemeShapeUtils.getTranColor(R.color.secondary, .1f))
        tv_identity_name.setTextColor(Theme.instance().color(R.color.secondary))
        tv_identity_tips.setTextColor(ThemeShapeUtils.getTranColor(R.color.secondary, .7f))

        btn_identity.setShapeSelectorNormalColor(Theme.instance().color(R.color.secondary))
            .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.secondary, .9f)).setUseShape()

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        ImageLoad.load(context,iv_identity,identity.img)
        if (identity.isOwn){
            tv_identity_name.text = identity.name
            tv_identity_tips.text = "有效期至"+identity.expiry
            btn_identity.text = "续费"
        }else{
            tv_identity_name.text = identity.name
            // An unowned identity shows the first entry of case_list; an empty list makes get(0)
            // throw IndexOutOfBoundsException.
            tv_identity_tips.text = identity.case_list.get(0).name+"仅需"+identity.case_list.get(0).amount+"元"
            btn_identity.text = "立即开通"
        }
        adapter.clear()
        // Items come from the view model singleton, looked up by the identity's identity_source.
        adapter.addAll(IdentityCourseViewModel.getInstance().getSourse(identity.identity_source))
    }

    override fun initListener() {
        btn_identity.setOnClickListener {
            Pdu.cmd.run(context,"openUnit://identity?no="+identity.no)
        }

        adapter.setOnItemClickListener {
            // Items of an identity not yet owned lead to its purchase page
            if(!identity.isOwn){
                Pdu.cmd.run(context,"openUnit://identity?no="+identity.no)

                return@setOnItemClickListener
            }
            // The item's type picks the target unit, and jump=identity is appended; any other type
            // does nothing.
            when(adapter.getItem(it).type){
                "question_set" ->{
                    Pdu.cmd.run(context,"openUnit://question_set?no="+adapter.getItem(it).no+"&jump=identity")

                }
                "course" ->{
                    Pdu.cmd.run(context,"openUnit://course?no="+adapter.getItem(it).no+"&jump=identity")
                }
            }
        }
    }
    // Rewrites only the header texts from the same identity object held since initData; the image
    // and the list are left as they are.
    public fun refresh(){
        if (identity.isOwn){
            tv_identity_name.text = identity.name
            tv_identity_tips.text = "有效期至"+identity.expiry
            btn_identity.text = "续费"
        }else{
            tv_identity_name.text = identity.name
            tv_identity_tips.text = identity.case_list.get(0).name+"仅需"+identity.case_list.get(0).amount+"元"
            btn_identity.text = "立即开通"
        }
    }
}
