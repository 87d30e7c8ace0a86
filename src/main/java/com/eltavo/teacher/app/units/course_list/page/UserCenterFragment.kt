/*
 * Shows the user's profile card, an identity card and a menu of command rows, all read from
 * UserCenterViewModel. initData makes the view model and the menu adapter, initView styles the
 * cards and attaches the list, and initListener wires the profile card and the menu rows. Each
 * onResume builds the unit data again. onConstructUnitData calls viewModel.load before it reads
 * the profile, sign, identity and list into the views, and it clears the menu first so rows do not
 * pile up across builds.
 */
package com.eltavo.teacher.app.units.course_list.page

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseMainFragment
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.settings.page.UserInfoActivity
import com.eltavo.teacher.app.units.user_center.User_center
import com.eltavo.teacher.app.units.user_center.adapter.UserCenterLineButtonAdapter
import com.eltavo.teacher.app.units.user_center.viewmodel.UserCenterViewModel
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.StatusBarHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils

/**
 * User-centre tab: the profile card (avatar, nickname, sign), the identity card and the menu of
 * u.user_center.main.list, each row running its cmd.
 */
class UserCenterFragment : BaseMainFragment() {
    lateinit var viewModel: UserCenterViewModel
    lateinit var adapter: UserCenterLineButtonAdapter

    override fun unitInstance(): BaseUnit = User_center()

    override fun getLayout(): Int = R.layout.fragment_user_center

    override fun initData() {
        viewModel = UserCenterViewModel()
        adapter = UserCenterLineButtonAdapter(context)
    }

    override fun initView() {
        // Sizes the placeholder view under the status bar, so the header starts below it.
        StatusBarHelper.setStatusBarViewHeight(requireView().findViewById(R.id.view_status_bar))
        requireView().findViewById<LinearLayout>(R.id.linear_identity).background =
            ThemeShapeUtils.getRoundDrawable(context, 8, Theme.instance().color(R.color.secondary))
        requireView().findViewById<SuperButton>(R.id.btn_identity)
            .setShapeSolidColor(Theme.instance().color(R.color.white)).setUseShape()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the menu list moves with the page around it instead of
        // scrolling by itself.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        // The profile card opens the profile page (UserInfoActivity, unit settings).
        requireView().findViewById<View>(R.id.linear_profile).setOnClickListener {
            routeHelper.forward(UserInfoActivity::class.java)
        }
        adapter.setOnItemClickListener {
            // TextUtils.isEmpty also covers null, so a row with no cmd does nothing when tapped.
            val cmd = adapter.getItem(it).cmd
            if (!TextUtils.isEmpty(cmd)) {
                Pdu.cmd.run(context, cmd)
            }
        }
    }

    override fun loadingTarget(): View? = requireView().findViewById(R.id.loading_target)

    /** Built again on return, so changes made on the profile pages show here (as UserInfoActivity does). */
    override fun onResume() {
        super.onResume()
        // BaseUnitFragment also builds in onViewCreated, so the first showing builds twice: once
        // there and once here.
        constructUnitData()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // isServer and unitData are not read; every value shown comes from the view model after
        // load.
        viewModel.load()
        val profile = viewModel.userProfile
        // No profile gives an empty name, and a profile with an empty nickname shows its mobile
        // instead. Example: nickname "" and a mobile set gives the mobile.
        requireView().findViewById<TextView>(R.id.tv_nickname).text =
            if (profile == null) "" else if (TextUtils.isEmpty(profile.nickname)) profile.mobile else profile.nickname
        requireView().findViewById<TextView>(R.id.tv_sign).text = viewModel.sign
        // With no profile a null icon is passed to ImageLoad.loadCircle.
        ImageLoad.loadCircle(context, requireView().findViewById<ImageView>(R.id.iv_avatar), profile?.icon)

        // The identity card shows the user's identity, or the first one on offer; none hides it.
        val identity = viewModel.identity()
        requireView().findViewById<LinearLayout>(R.id.linear_identity).visibility =
            if (identity == null) View.GONE else View.VISIBLE
        if (identity != null) {
            requireView().findViewById<TextView>(R.id.tv_identity_name).text = identity.name
            // An owned identity shows a fixed prefix followed by its expiry; one on offer shows
            // its summary. The button label switches between two fixed texts the same way.
            requireView().findViewById<TextView>(R.id.tv_identity_desc).text =
                if (identity.isOwn) "有效期至" + identity.expiry else identity.summary
            requireView().findViewById<SuperButton>(R.id.btn_identity).text = if (identity.isOwn) "续费" else "立即开通"
            requireView().findViewById<SuperButton>(R.id.btn_identity).setOnClickListener {
                // The listener captures this build's identity, so tapping opens the identity unit
                // for the identity shown.
                Pdu.cmd.run(context, "openUnit://identity?no=" + identity.no)
            }
        }

        // Cleared first so each build replaces the rows; a null list leaves the menu empty.
        adapter.clear()
        if (viewModel.list != null) {
            adapter.addAll(viewModel.list)
        }
    }
}
