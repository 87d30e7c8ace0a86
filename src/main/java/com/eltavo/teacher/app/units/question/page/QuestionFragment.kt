/*
 * Shows the main question screen with a themed top bar, a RecyclerView of question blocks and a
 * customer-service button. initData creates the view model, initView styles the static views, and
 * onConstructUnitData loads the view model before it binds the list adapter, the title text and
 * the command-running click handlers. Lifecycle callbacks start and pause the shared Adverts
 * instance and rebuild the adapter on each resume.
 */
package com.eltavo.teacher.app.units.question.page

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseMainFragment
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.question.Question
import com.eltavo.teacher.app.units.question.adapter.QuestionAdapter
import com.eltavo.teacher.app.units.question.blocks.Adverts
import com.eltavo.teacher.app.units.question.viewmodel.QuestionViewModel
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils

/**
 * 问题主页面
 */
class QuestionFragment : BaseMainFragment() {

    /**
     * Created in initData, and it must exist before onConstructUnitData calls load and reads
     * topBar.
     */
    lateinit var viewModel: QuestionViewModel
    /**
     * Assigned in both onConstructUnitData and onResume, so it always refers to the latest
     * adapter.
     */
    lateinit var adapter: QuestionAdapter

    override fun unitInstance(): BaseUnit {
        return Question()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_question
    }

    override fun initData() {
        viewModel = QuestionViewModel()
    }

    override fun initView() {
        StatusBarHelper.setStatusBarViewHeight(getView()!!.findViewById(R.id.view_status_bar))
        val layoutManager = LinearLayoutManager(context)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager;
        getView()!!.findViewById<TextView>(R.id.tv_profession_name)
            .setTextColor(Theme.instance().color(R.color.common333))
        getView()!!.findViewById<ImageView>(R.id.btn_menu)
            .setImageBitmap(Theme.instance().icon(R.drawable.ic_home_menu))
        getView()!!.findViewById<ImageView>(R.id.btn_service)
            .setImageBitmap(Theme.instance().icon(R.drawable.ic_user_center_top_service))
        ThemeShapeUtils.tintImage(
            getView()!!.findViewById<ImageView>(R.id.btn_service),
            Theme.instance().color(R.color.common333)
        )
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Loading comes first because the title, the menu visibility and the click handlers below
        // all read viewModel.topBar.
        viewModel.load()
        adapter = QuestionAdapter(context, this)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        getView()!!.findViewById<TextView>(R.id.tv_profession_name).text =
            viewModel.topBar.title.text
        getView()!!.findViewById<TextView>(R.id.tv_profession_name).text =
            viewModel.topBar.title.text
        getView()!!.findViewById<TextView>(R.id.tv_profession_name).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                Pdu.cmd.run(context, viewModel.topBar.title.cmd)
            }
        })
        // The tag icon runs the same title command as the title text, so both act as one tap
        // target.
        getView()!!.findViewById<ImageView>(R.id.iv_profession_tag).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                Pdu.cmd.run(context, viewModel.topBar.title.cmd)
            }
        })
        // The menu button is shown only when the top bar has a progress entry.
        getView()!!.findViewById<ImageView>(R.id.btn_menu).visibility =
            if (viewModel.topBar.progress != null) View.VISIBLE else View.GONE;
        getView()!!.findViewById<ImageView>(R.id.btn_menu).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                Pdu.cmd.run(context, viewModel.topBar.progress.cmd)
            }
        })
        //客服
        getView()!!.findViewById<ImageView>(R.id.btn_service).setOnClickListener {
            // The QQ contact number comes from Pdu.dp, so customer service works only when that
            // value is set.
            val qqNumber = Pdu.dp.get("c.other.contact.qq.value")
            if (qqNumber.isNullOrEmpty()) {
                Alert.open("客户服务尚未开通")
                return@setOnClickListener
            }
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=${qqNumber}&version=1"
            try {
                // startActivity throws when no installed app handles the mqqwpa scheme, and the
                // catch turns that into a message instead of a crash.
                startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (e: Exception) {
                Alert.open("未安装手Q或安装的版本不支持")
            }
        }
    }

    override fun loadingTarget(): View? {
        // Hands the loading_target layout to the base fragment when it asks for a loading view.
        return getView()!!.findViewById<LinearLayout>(R.id.loading_target);
    }

    override fun initListener() {
    }

    override fun onPause() {
        super.onPause()
        // Adverts.getInstance() can return null, so it is checked before each pause here and
        // before each start in onStart.
        if (Adverts.getInstance() != null) {
            Adverts.getInstance().pause()
        }
    }

    override fun onDestroy() {
        // The lateinit adapter is set only after unit data or a resume, so the guard avoids an
        // UninitializedPropertyAccessException if the fragment is destroyed earlier.
        if (::adapter.isInitialized) adapter.destoryBlocks()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (Adverts.getInstance() != null) {
            Adverts.getInstance().start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume builds a fresh QuestionAdapter and attaches it, so the list is rebuilt
        // whenever the fragment returns to the foreground.
        adapter = QuestionAdapter(context, this)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

}
