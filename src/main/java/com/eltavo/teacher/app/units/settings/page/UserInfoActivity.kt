/*
 * Shows the current user's profile (nickname, mobile number, avatar) and lets them edit the
 * nickname or mobile number on other screens, replace the avatar, or request account deletion.
 * initData creates the view model. onResume calls constructUnitData, and onConstructUnitData
 * reloads the view model and binds the views. A tapped avatar opens the picture selector with
 * request code 21. onActivityResult uploads the chosen file and calls constructUnitData again so
 * the new avatar is shown.
 */
package com.eltavo.teacher.app.units.settings.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.settings.Settings
import com.eltavo.teacher.app.units.settings.viewmodel.UserInfoViewModel
import com.eltavo.teacher.app.utils.CosxmlHelper
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.dialog.HAlertDialog
import com.wildma.pictureselector.FileUtils
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector

import java.io.File

/**
 * 用户信息
 */
class UserInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in initData and only read after load() in onConstructUnitData, so its fields reflect
     * the latest load.
     */
    lateinit var viewModel: UserInfoViewModel

    override fun unitInstance(): BaseUnit {
        return Settings()
    }

    override fun initData(bundle: Bundle?) {
        viewModel = UserInfoViewModel()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<ImageView>(R.id.iv_avatar_tag).apply {
            setImageBitmap(Theme.instance().icon(R.drawable.ic_mine_camera))
        }
        findViewById<LinearLayout>(R.id.linear_avatar_tag).apply {
            background = ThemeShapeUtils.getCircle(R.color.primary)
        }
    }

    /**
     * Runs again on every resume, so each pass reloads the view model, rebinds the text and
     * avatar, and reattaches the same listeners.
     */
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        //加载用户信息
        viewModel.load()
        //构建视图
        findViewById<TextView>(R.id.tv_nickname).apply {
            text = viewModel.nickname
        }
        findViewById<TextView>(R.id.tv_mobile_number).apply {
            text = viewModel.mobile
        }
        ImageLoad.loadCircle(context, findViewById(R.id.iv_avatar), viewModel.icon)
        findViewById<ImageView>(R.id.iv_avatar).apply {
            setOnClickListener(this@UserInfoActivity)
        }
        findViewById<TextView>(R.id.tv_nickname).apply {
            setOnClickListener(this@UserInfoActivity)
        }
        findViewById<TextView>(R.id.tv_mobile_number).apply {
            setOnClickListener(this@UserInfoActivity)
        }
        findViewById<TextView>(R.id.tv_wechat_bind).apply {
            setOnClickListener(this@UserInfoActivity)
        }
        findViewById<LinearLayout>(R.id.linear_remove_account).apply {
            setOnClickListener(this@UserInfoActivity)
        }

        // The remove-account row appears only when the view model supplies a dialog title. A null
        // or empty title hides it.
        if (viewModel.useroffTitle.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.linear_remove_account).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.linear_remove_account).visibility = View.VISIBLE
            // This lambda replaces the listener set just above, so a tap on the row opens this
            // confirmation dialog rather than reaching onClick.
            findViewById<LinearLayout>(R.id.linear_remove_account).setOnClickListener {
                HAlertDialog.Builder(context)
                    .setTitle(viewModel.useroffTitle)
                    .setMessage(viewModel.useroffMessage)
                    .setCancelButton("暂不注销")
                    .setSubmitButton("确定注销", object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: HAlertDialog) {
                            // Only the submit button sends the deleteUser request. The cancel
                            // button sends nothing.
                            doApi("user_center/deleteUser", object : ApiResult {
                                override fun onSuccess(result: String?) {
                                }
                            })
                        }

                    })
                    .build().show()
            }
        }
    }


    /**
     * Refreshing on each resume makes changes made in EditNicknameActivity or UpdateMobileActivity
     * visible on return.
     */
    override fun onResume() {
        super.onResume()
        constructUnitData()
    }

    /**
     * Dispatches on the tapped view's id. Ids without a branch, such as the remove-account row, do
     * nothing here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_wechat_bind -> {
                Alert.open("正在完善")
            }
            R.id.iv_avatar -> {
                // Request code 21 ties this selection to the matching check in onActivityResult.
                PictureSelector.create(this, 21)
                    .selectPicture(true, 200, 200, 1, 1)
            }
            R.id.tv_nickname -> routeHelper.forward(EditNicknameActivity::class.java)
            R.id.tv_mobile_number -> routeHelper.forward(UpdateMobileActivity::class.java)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying data are handled, so a null intent returns without uploading.
        if (requestCode == 21) {
            if (data != null) {
                // The extra is force-unwrapped, so an intent without "picture_result" throws here.
                val pictureBean: PictureBean = data.getParcelableExtra("picture_result")!!
                CosxmlHelper.newInstance(this)
                    .uploadAvatar(File(pictureBean.path), object : ApiErrorResult {
                        // On success the screen is rebuilt to show the new avatar and the picker's
                        // cached images are deleted. Both callbacks dismiss the loading indicator.
                        override fun onSuccess(result: String?) {
                            constructUnitData()
                            FileUtils.deleteAllCacheImage(context)
                            loading.finish()
                        }

                        override fun onError(error: String?) {
                            Alert.open("修改头像失败")
                            loading.finish()
                        }
                    })
            }
        }
    }

    override fun reload(options: String?) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_user_info
    }

}
