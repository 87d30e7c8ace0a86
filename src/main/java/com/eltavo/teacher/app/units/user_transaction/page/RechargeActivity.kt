/*
 * Shows a recharge form and submits the entered amount for payment through PayingHelper. initData
 * creates the adapter and view model and initialises PayingHelper. initView sets up the list and
 * the theme colours. onConstructUnitData fills the labels and the payment list from the "rt.d"
 * part of the unit data, then wires the amount watcher and the submit handler. The payment result
 * comes back either through the listener set on submit or through a WechatPayEvent on EventBus,
 * which triggers checkPayResult. The screen registers with EventBus in onResume, and onDestroy
 * unsubscribes PayingHelper and unregisters from EventBus.
 */
package com.eltavo.teacher.app.units.user_transaction.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.RechargeEvent
import com.eltavo.teacher.app.event.WechatPayEvent
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.user_transaction.User_transaction
import com.eltavo.teacher.app.units.user_transaction.adapter.PaymentAdapter
import com.eltavo.teacher.app.units.user_transaction.viewmodel.PayingHelper
import com.eltavo.teacher.app.units.user_transaction.viewmodel.RechargeViewModel
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import kotlinx.android.synthetic.main.activity_recharge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeActivity : BaseActivity() {

    lateinit var viewModel: RechargeViewModel
    lateinit var adapter: PaymentAdapter
    override fun bindLayout(): Int {
        return R.layout.activity_recharge
    }

    override fun initData(bundle: Bundle?) {
        adapter = PaymentAdapter(context)
        viewModel = RechargeViewModel()
        // Runs before the submit handler, onMessageEvent and onDestroy reach
        // PayingHelper.getInstance().
        PayingHelper.init(this)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        tv_balance.setTextColor(Theme.instance().color(R.color.secondary))
        btn_submit.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark)).setUseShape()
        HUtil.setLimitInputDecimal(et_recharge_amount)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // load has to run first, because every label assignment below reads view-model fields that
        // it fills.
        viewModel.load(JsonUtil.getJsonData(unitData, "rt.d"))
        titleBar.centerTextView.text = viewModel.title
        tv_title.text = viewModel.amounts_label
        tv_balance.text = "当前余额：" + viewModel.balance
        tv_payment_label.text = viewModel.payment_label
        // Clearing first means a repeated call replaces the payment entries instead of appending a
        // second copy.
        adapter.clear()
        adapter.addAll(viewModel.payment)
        btn_submit.text = viewModel.btn_label
        tv_explan_label.text = viewModel.explan_label
        tv_explan.text = viewModel.explanContent
        et_recharge_amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Re-evaluated on every edit, so the button is enabled only while the current text
                // passes HUtil.isNumber.
                btn_submit.isEnabled = HUtil.isNumber(s.toString())
            }

        })
        btn_submit.setOnClickListener {
            // LinkedHashMap keeps the keys in insertion order (reason, amount, paymenttype,
            // paymentmethod) when the map is passed to pay.
            val msg = LinkedHashMap<String, Any>()
            msg.put("reason", "recharge")
            msg.put("amount", HUtil.ValueOf(et_recharge_amount))
            msg.put("paymenttype", "OAP")
            // The method is the type of the entry that adapter.check() returns from the payment
            // list.
            msg.put("paymentmethod", adapter.check().type)
            // The listener is set before pay(msg) so that the result of this request reaches this
            // screen.
            PayingHelper.getInstance().setPayCompleteListener(object : PayingHelper.OnPayCompleteListener {
                override fun onComplete(isSuccess: Boolean) {
                    if (isSuccess) {
                        // The event is posted before the screen closes, so subscribers learn of
                        // the successful recharge.
                        EventBus.getDefault().post(RechargeEvent(true))
                        routeHelper.backward()
                    } else
                        Alert.open("充值失败，请重试或联系我们")
                }

                // On error the screen closes without showing the message.
                override fun onError(message: String?) {
                    routeHelper.backward()
                }
            }).pay(msg)
        }
    }

    override fun loadingTarget(): View {
        return refreshLayout
    }

    override fun unitInstance(): BaseUnit {
        return User_transaction()
    }

    override fun reload(options: String?) {
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released along with the subscription, so no result callbacks arrive after
        // destruction.
        PayingHelper.getInstance().unsubscribe()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so checkPayResult and any dialog or
     * navigation it causes run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event :WechatPayEvent){
        PayingHelper.getInstance().checkPayResult()
    }

}
