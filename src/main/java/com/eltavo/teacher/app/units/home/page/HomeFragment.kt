/*
 * Drives the home page: it themes the top bar, binds the view model's top-bar data to it and shows
 * the block list in a RecyclerView. initData creates the HomeViewModel and initView only styles
 * views. onConstructUnitData then loads the view model, attaches a fresh HomeAdapter and sets each
 * top-bar button to run the command its item carries through Pdu.cmd. The Adverts instance is
 * started on resume and paused on pause, and the adapter's blocks are torn down on destroy.
 */
package com.eltavo.teacher.app.units.home.page

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseMainFragment
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.home.Home
import com.eltavo.teacher.app.units.home.adapter.HomeAdapter
import com.eltavo.teacher.app.units.home.blocks.Adverts
import com.eltavo.teacher.app.units.home.viewmodel.HomeViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils

class HomeFragment : BaseMainFragment() {
    override fun unitInstance(): BaseUnit {
        return Home()
    }

    /**
     * Created in initData and read throughout onConstructUnitData and by the click listeners that
     * method installs.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Assigned only in onConstructUnitData, so it stays uninitialized until unit data arrives.
     */
    lateinit var adapter: HomeAdapter

    override fun initData() {
        viewModel = HomeViewModel()
    }

    /**
     * Styling only: no view-model data is read here, so this does not depend on load having run.
     */
    override fun initView() {
        // 设置状态栏高度
        StatusBarHelper.setStatusBarViewHeight(requireView().findViewById(R.id.view_status_bar))
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // 专业名称颜色
        val professionTitle = requireView().findViewById<TextView>(R.id.tv_profession_name)
        professionTitle.setTextColor(Theme.instance().color(R.color.common333))
        // 顶部工具栏
        val btnSearch = requireView().findViewById<ImageView>(R.id.btn_search)
        btnSearch.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_search))
        val btnMenu = requireView().findViewById<ImageView>(R.id.btn_menu)
        btnMenu.setImageBitmap(Theme.instance().icon(R.drawable.ic_home_menu))
        val btnService = requireView().findViewById<ImageView>(R.id.btn_service)
        btnService.setImageBitmap(Theme.instance().icon(R.drawable.ic_user_center_top_service))
        ThemeShapeUtils.tintImage(btnService, Theme.instance().color(R.color.common333))
    }

    override fun initListener() {

    }

    /**
     * Calls load before reading topBar, then builds a new adapter and rebinds every top-bar view;
     * neither isServer nor unitData is read.
     */
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        adapter = HomeAdapter(context)
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        val professionName = requireView().findViewById<TextView>(R.id.tv_profession_name)
        // 标题
        professionName.text = viewModel.topBar.title.text
        // The name text and the tag icon beside it run the same title command.
        requireView().findViewById<TextView>(R.id.tv_profession_name).setOnClickListener(View.OnClickListener {
            Pdu.cmd.run(context, viewModel.topBar.title.cmd)
        })
        requireView().findViewById<ImageView>(R.id.iv_profession_tag).setOnClickListener(View.OnClickListener {
            Pdu.cmd.run(context, viewModel.topBar.title.cmd)
        })
        // A hidden button cannot be clicked, so the listener below, which dereferences search, is
        // only reachable when search is non-null.
        requireView().findViewById<ImageView>(R.id.btn_search)
            .setVisibility(if (viewModel.topBar.search == null) View.GONE else View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.btn_search).setOnClickListener(View.OnClickListener {
            Pdu.cmd.run(context, viewModel.topBar.search.cmd)
        })
        // Same rule as the search button, keyed on topBar.progress.
        requireView().findViewById<ImageView>(R.id.btn_menu)
            .setVisibility(if (viewModel.topBar.progress == null) View.GONE else View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.btn_menu).setOnClickListener(View.OnClickListener {
            Pdu.cmd.run(context, viewModel.topBar.progress.cmd)
        })
        requireView().findViewById<ImageView>(R.id.btn_service).setOnClickListener(View.OnClickListener {
            // Reads the contact value from Pdu.dp; when it is null or empty an alert is shown
            // instead of building a URL.
            val qq = Pdu.dp.get("c.other.contact.qq.value")
            if (!qq.isNullOrEmpty()) {
                // The value is spliced into a chat URI for an external app; a value of 12345 gives
                // uin=12345.
                val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qq&version=1"
                // startActivity throws when no installed app handles the scheme; the catch turns
                // that into an alert instead of a crash.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    Alert.open("未安装手Q或安装的版本不支持")
                }
            } else {
                Alert.open("客户服务尚未开通")
            }
        })
        // 考试日期
        val examDays = requireView().findViewById<TextView>(R.id.tv_exam_days)
        examDays.text = viewModel.topBar.examDaysRemain
        // Visibility is decided from what HUtil.ValueOf reads back from the label just filled, so
        // the label is hidden when TextUtils.isEmpty reports that value empty.
        requireView().findViewById<TextView>(R.id.tv_exam_days)
            .setVisibility(if (TextUtils.isEmpty(
                    HUtil.ValueOf(
                        requireView().findViewById(R.id.tv_exam_days)
                    )
                )
            ) View.GONE else View.VISIBLE)
    }

    override fun onResume() {
        super.onResume()
        // getInstance can return null, so start is only called when an instance exists.
        if(Adverts.getInstance()!=null)Adverts.getInstance().start()
    }

    override fun loadingTarget(): View? {
        return requireView().findViewById(R.id.loading_target)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroy() {
        // The check avoids UninitializedPropertyAccessException when the fragment is destroyed
        // before onConstructUnitData has assigned the adapter.
        if (::adapter.isInitialized) adapter.destoryBlocks()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with start in onResume; the ?. skips the call when there is no Adverts instance.
        Adverts.getInstance()?.pause()
    }
}
