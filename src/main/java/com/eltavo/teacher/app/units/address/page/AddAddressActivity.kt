/*
 * Screen for adding a new delivery address or editing and deleting an existing one, chosen by
 * whether an AddressBean arrives in the intent extra named address. initData reads that extra and
 * configures the three-level region picker. initView themes the controls, fills the form in edit
 * mode and writes the picked region into tv_area. onConstructUnitData then wires the click
 * handlers: the submit button validates the fields and posts them to address/save_add, and the
 * title bar's right text asks for confirmation and posts the id to address/del_address. Either
 * successful call sets RESULT_OK and navigates back.
 */
package com.eltavo.teacher.app.units.address.page

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.AddressBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.address.Address
import com.eltavo.teacher.app.units.address.viewmodel.AddressViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.KeyboardUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.dialog.HAlertDialog
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class AddAddressActivity : BaseActivity() {
    /**
     * Null when adding, otherwise the address being edited; every later choice between add and
     * edit mode depends on this field.
     */
    private var address: AddressBean? = null
    lateinit var viewModel: AddressViewModel
    /**
     * Created with the activity but only usable after init(context) and setConfig have run in
     * initData.
     */
    var cityPicker: CityPickerView = CityPickerView()

    override fun bindLayout(): Int {
        return R.layout.activity_add_address
    }
    /**
     * 绑定ui main : unit
     */
    override fun unitInstance(): BaseUnit {
        return Address()
    }
    override fun initData(bundle: Bundle?) {
        viewModel = AddressViewModel()
        // A missing extra yields null, which selects add mode.
        address = intent.getSerializableExtra("address") as AddressBean?

        cityPicker.init(context)

        // Three-level province, city and district wheel with five visible rows, first positioned
        // on the given province, city and district, and not cyclic on any level.
        val cityConfig = CityConfig.Builder()
            .title("所在地区")
            .titleTextSize(18)
            .titleTextColor("#333333")
            .titleBackgroundColor("#ffffff")
            .confirTextColor("#333333")
            .confirmText("确定")
            .confirmTextSize(16)
            .cancelTextColor("#999999")
            .cancelText("取消")
            .cancelTextSize(16)
            .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
            .showBackground(true)
            .visibleItemsCount(5)
            .province("重庆市")
            .city("重庆市")
            .district("南岸区")
            .provinceCyclic(false)
            .cityCyclic(false)
            .districtCyclic(false)
            .drawShadows(true)
            .setLineColor("#EEEEEE")
            .setCustomItemLayout(R.layout.item_area)
            .setCustomItemTextViewId(R.id.item_city_name_tv)
            .setLineHeigh(3)
            .build()
        cityPicker.setConfig(cityConfig)
    }
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // Tints the title's right text, the submit button and the default switch from the theme's
        // primary colour; the button's pressed state uses getTranColor with 0.5.
        findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.setTextColor(Theme.instance().color(R.color.primary));
        findViewById<SuperButton>(R.id.btn_submit).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.5F)).setUseShape()
        ThemeShapeUtils.setSwitchColor(findViewById<SwitchCompat>(R.id.switch_default))

        if (null == address) {
            findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "新增地址"
            findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.text = ""
            // INVISIBLE keeps the layout slot but hides the delete text and stops it receiving
            // touches, so in add mode the delete handler below cannot be reached from it.
            findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.visibility = View.INVISIBLE
        } else {
            findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "编辑地址"
            findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.text = "删除"

            findViewById<EditText>(R.id.et_name).setText(address!!.consignee)
            findViewById<EditText>(R.id.et_mobile).setText(address!!.phone)
            findViewById<TextView>(R.id.tv_area).text = address!!.text
            findViewById<EditText>(R.id.et_address).setText(address!!.address)
            findViewById<SwitchCompat>(R.id.switch_default).isChecked = address!!.isDefault
        }
        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            @SuppressLint("SetTextI18n")
            override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                super.onSelected(province, city, district)
                // Names are joined with no separator, so 重庆市 + 重庆市 + 南岸区 gives 重庆市重庆市南岸区; this
                // combined string is what is later sent as the text parameter.
                findViewById<TextView>(R.id.tv_area).text = province!!.name + city!!.name + district!!.name
            }
        })
    }

    /**
     * No reload behaviour; the screen has nothing to refresh.
     */
    override fun reload(options:String?) {
    }
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        findViewById<TextView>(R.id.tv_area).setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closes the soft keyboard first so it does not cover the picker.
                KeyboardUtil.closeKeyboard(this@AddAddressActivity)
                cityPicker.showCityPicker()
            }
        })
        findViewById<SuperButton>(R.id.btn_submit).setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                // Checks run in form order and stop at the first failure, so only that one message
                // is shown; the phone must pass HUtil.hasMobile, while the other fields only need
                // to be non-empty.
                if(HUtil.ValueOf(findViewById<EditText>(R.id.et_name)).isNullOrEmpty()) {
                    Alert.open("请输入收货人姓名")
                    return
                }
                if(!HUtil.hasMobile(HUtil.ValueOf(findViewById<EditText>(R.id.et_mobile)))) {
                    Alert.open("请输入正确的手机号码")
                    return
                }
                if(HUtil.ValueOf(findViewById<TextView>(R.id.tv_area)).isNullOrEmpty()) {
                    Alert.open("请选择所在地区")
                    return
                }
                if(HUtil.ValueOf(findViewById<EditText>(R.id.et_address)).isNullOrEmpty()) {
                    Alert.open("请输入详细地址")
                    return
                }
                // LinkedHashMap keeps insertion order, so the JSON keys are serialised in the
                // order they are written below.
                var params: MutableMap<String, String> = LinkedHashMap()
                // Empty id when adding and the existing id when editing; both cases go to the same
                // save endpoint.
                params["id"] = if (null == address) "" else address!!.id
                params["consignee"] = HUtil.ValueOf(findViewById<EditText>(R.id.et_name))
                params["phone"] = HUtil.ValueOf(findViewById<EditText>(R.id.et_mobile))
                params["text"] = HUtil.ValueOf(findViewById<TextView>(R.id.tv_area))
                params["address"] = HUtil.ValueOf(findViewById<EditText>(R.id.et_address))
                // The switch state is sent as the string 1 or 0.
                params["default"] = if (findViewById<SwitchCompat>(R.id.switch_default).isChecked) "1" else "0"

                doApi("address/save_add", JSON.toJSONString(params), object : ApiResult {
                    override fun onSuccess(data: String?) {
                        // RESULT_OK is set before going back so the launching screen receives it.
                        setResult(RESULT_OK)
                        routeHelper.backward()
                    }
                })
            }
        })
        // The listener receives every title bar action; only the right text action is handled.
        findViewById<CommonTitleBar>(R.id.titleBar).setListener { v, action, extra ->
            // 3: right text ("删除") clicked
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                HAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("是否确认删除该地址？")
                    .setSubmitButton(object : HAlertDialog.OnButtonClickListener {
                        override fun onClick(alertDialog: HAlertDialog) {
                            var params: MutableMap<String, String> = LinkedHashMap()
                            // address is non-null here because the right text that opens this
                            // dialog is only visible in edit mode.
                            params["id"] = address!!.id
                            doApi("address/del_address", JSON.toJSONString(params), object : ApiResult {
                                override fun onSuccess(data: String?) {
                                    // Same result handling as saving: the caller gets RESULT_OK
                                    // once the deletion succeeds.
                                    setResult(RESULT_OK)
                                    routeHelper.backward()
                                }
                            })
                        }
                    }).build().show()
            }
        }
    }
}
