/*
 * Collects user feedback and shows two contact channels, an online chat and a phone line. The
 * channel labels, numbers and feedback categories come from FeedbackViewModel. initView themes the
 * icons, the button and the category labels, and keeps a character counter in step with the text
 * field. onConstructUnitData then loads the view model, fills the views and wires the three
 * buttons. Submitting sends the text, plus the selected category's type when there is one, to the
 * "settings/feedback" API and goes back on success. The view model created in initData has to
 * exist before onConstructUnitData reads it.
 */
package com.eltavo.teacher.app.units.settings.page

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.donkingliang.labels.LabelsView
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.settings.Settings
import com.eltavo.teacher.app.units.settings.viewmodel.FeedbackViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils

//意见反馈
class FeedbackActivity : BaseActivity() {

    lateinit var viewModel:FeedbackViewModel

    override fun unitInstance(): BaseUnit {
        return Settings()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_feedback
    }

    override fun initData(bundle: Bundle?) {
        viewModel = FeedbackViewModel()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<ImageView>(R.id.iv_cs_online).setImageBitmap( Theme.instance().icon(R.drawable.ic_feedback_online) )
        findViewById<ImageView>(R.id.iv_cs_phone).setImageBitmap( Theme.instance().icon(R.drawable.ic_feedback_phone) )
        findViewById<SuperButton>(R.id.btn_submit)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()
        // Selected labels get the primary color and all other labels get common999 (see
        // createColorStateList).
        findViewById<LabelsView>(R.id.labels).setLabelTextColor(createColorStateList( Theme.instance().color(R.color.common999), Theme.instance().color(R.color.primary)))
        findViewById<LabelsView>(R.id.labels).setLabelBackgroundDrawable(ThemeShapeUtils.getFeedBackLabel(context))

        // The counter reads "n/500", where n is the text length, and all three callbacks rewrite
        // it.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Here s is the text before the edit, so the counter briefly shows the old length
                // until onTextChanged sets the new one.
                findViewById<TextView>(R.id.tv_content_max).text = "${s?.length}/500"
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tv_content_max).text = "${s?.length}/500"
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_content_max).text = "${s?.length}/500"
            }
        })
    }

    override fun reload(options: String?) {

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        findViewById<TextView>(R.id.tv_cs_online).setText(viewModel.online.label);
        findViewById<TextView>(R.id.tv_cs_online_time).setText(viewModel.online.text);
        findViewById<TextView>(R.id.tv_cs_phone).setText(viewModel.call.label);
        findViewById<TextView>(R.id.tv_cs_phone_time).setText(viewModel.call.text);

        // A null or empty category list hides the labels, so no type can be sent with the
        // feedback.
        if (viewModel.list == null || viewModel.list.isEmpty()){
            findViewById<LabelsView>(R.id.labels).visibility = View.GONE
        }else{
            findViewById<LabelsView>(R.id.labels).visibility = View.VISIBLE
            findViewById<LabelsView>(R.id.labels).setLabels(viewModel.list) { label, position, data -> data.text }
            // Preselects the first category so that a type is normally present on submit.
            findViewById<LabelsView>(R.id.labels).setSelects(0)
        }

        findViewById<LinearLayout>(R.id.btn_cs_online).setOnClickListener {
            // When no number is configured, the channel is reported as not yet opened and nothing
            // is launched.
            if (viewModel.online.number.isNullOrEmpty()){
                Alert.open(viewModel.online.label + "尚未开通")
            }else{
                val url = "mqqwpa://im/chat?chat_type=wpa&uin="+ viewModel.online.number+"&version=1";
                // If no installed app handles the link, startActivity throws
                // ActivityNotFoundException, which is caught here to show an alert instead of
                // crashing.
                try {
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)));
                }catch (ex:Exception){
                    Alert.open("未安装手Q或安装的版本不支持" )
                }
            }
        }

        findViewById<LinearLayout>(R.id.btn_cs_phone).setOnClickListener {
            if (viewModel.call.number.isNullOrEmpty()){
                Alert.open(viewModel.call.label + "尚未开通")
            }else{
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +  viewModel.call.number))
                startActivity(intent)
            }
        }

        findViewById<SuperButton>(R.id.btn_submit).setOnClickListener {
            // Empty content stops the submission with an alert.
            if (TextUtils.isEmpty( HUtil.ValueOf(findViewById<EditText>(R.id.et_content)))){
                Alert.open("请输入反馈内容");
                return@setOnClickListener;
            }

            val submit = HashMap<String,String>();

            val selects = findViewById<LabelsView>(R.id.labels).getSelectLabels();
            // Only the first selected label's type is sent, and with no selection the "type" key
            // is left out.
            if (selects.size > 0){
                submit["type"] = findViewById<LabelsView>(R.id.labels).getSelectLabelDatas<FeedbackViewModel.Content>()[0].type
            }
            submit["content"] = HUtil.ValueOf(findViewById<EditText>(R.id.et_content))
            // The body is a JSON object holding "content" and, optionally, "type".
            doApi("settings/feedback", JSON.toJSONString(submit), object : ApiResult {
                override fun onSuccess(result: String) {
                    routeHelper.backward()
                }
            })
        };
    }

    /**
     * ColorStateList uses the first spec that matches, so state_selected has to come before
     * state_enabled. For example, a label that is enabled and selected matches states[0] and gets
     * select. An enabled label that is not selected falls through to states[1] and gets normal.
     */
    private fun createColorStateList(normal: Int, select: Int): ColorStateList {
        val colors = intArrayOf(select, normal)
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_selected)
        states[1] = intArrayOf(android.R.attr.state_enabled)
        return ColorStateList(states, colors)
    }
}
