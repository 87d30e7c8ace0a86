/*
 * Runs a third-party payment. pay asks the server to prepare the order and hands the returned
 * create_data to WeChat or Alipay. After Alipay reports success or wait, checkPayResult polls the
 * server every second until the order settles. The order number from pay is kept in a field that
 * polling reads, so pay must succeed first. One shared instance is built by init and fetched with
 * getInstance, which returns null until init runs.
 */
package com.eltavo.teacher.app.units.user_transaction.viewmodel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.pdu.base.ApiErrorResult;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.alipay.AlipayHelper;
import com.eltavo.teacher.app.utils.alipay.PayResult;
import com.eltavo.teacher.app.wxapi.WechatPayBean;
import com.eltavo.teacher.app.wxapi.WechatPayHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <pre>
 *  文 件 名：PayingHelper
 *  简    述：第三方支付帮助类
 * </pre>
 */
public class PayingHelper {
	private static PayingHelper helper;

	private BaseActivity activity;
	private AlipayHelper alipayHelper;
	private WechatPayHelper wechatPayHelper;

	public static void init(BaseActivity activity) {
		helper = new PayingHelper(activity);
	}

	public static PayingHelper getInstance() {
		return helper;
	}

	public PayingHelper(BaseActivity activity) {
		this.activity = activity;
		alipayHelper = new AlipayHelper( activity);
		wechatPayHelper = new WechatPayHelper(activity);
		// Alipay success and wait both start polling, because the server confirms the final state;
		// a cancel does nothing and the listener is not told.
		alipayHelper.setListener(new AlipayHelper.OnAlipayListener() {
			@Override
			public void onSuccess(PayResult result) {
				checkPayResult();
			}

			@Override
			public void onWait(PayResult result) {
				//wait
				checkPayResult();
			}

			@Override
			public void onCancel(PayResult result) {
				//支付取消
			}
		});
	}


	private OnPayCompleteListener onPayCompleteListener;

	public PayingHelper setPayCompleteListener(OnPayCompleteListener onPayCompleteListener) {
		this.onPayCompleteListener = onPayCompleteListener;
		return this;
	}

	/**
	 * The map must hold a paymentmethod key; a value matching neither Payment constant ends after
	 * the prepared_pay call without starting a payment.
	 */
	public void pay(final Map<String,Object> map){
		activity.loading.start();

		activity.doApi("user_transaction/prepared_pay" , JSON.toJSONString(map), new ApiErrorResult() {
			@Override
			public void onError(String error){
				activity.loading.finish();
			}

			@Override
			public void onSuccess(String json){
				activity.loading.finish();

				JSONObject jsonObject = JsonUtil.toJSONObject(json);
				id = JsonUtil.getJsonData(jsonObject, "rt.d.id");
				no = JsonUtil.getJsonData(jsonObject, "rt.d.no");
				String param = JsonUtil.getJsonData(jsonObject, "rt.d.create_data");

				String paymentmethod   = map.get("paymentmethod").toString();
				switch (paymentmethod){
					case RechargeViewModel.Payment.WEXIN:
						WechatPayBean bean = JsonUtil.toJSONObject(param, WechatPayBean.class);
						wechatPayHelper.start(bean);
						break;
					case RechargeViewModel.Payment.ALIPAY:
						alipayHelper.pay(param);
						break;
				}
			}
		});
	}

	/**
	 * Order id and number from the last prepared_pay response; no is sent with every result check.
	 */
	String id, no;

	public void checkPayResult() {
		activity.loading.start();

		// Ticks arrive every second, starting one second after subscribe, and each tick sends a
		// new check on the main thread, so several requests can be in flight at once.
		Observable<Long> observable = Observable.interval(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
		subscriber = new Subscriber<Long>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Long aLong) {
				final Subscriber<Long> self = this;

				Map<String,Object> map = new HashMap<>();
				map.put("no" , no);

				activity.doApi("user_transaction/check_pay_result" , JSON.toJSONString(map), new ApiErrorResult() {
					@Override
					public void onError(String error){
						// Replies that arrive after this subscriber has stopped are dropped, so
						// late answers from overlapping requests are ignored.
						if (self.isUnsubscribed()) return;
						activity.loading.finish();
						unsubscribe();
						if (onPayCompleteListener != null) onPayCompleteListener.onError(error);
					}

					@Override
					public void onSuccess(String json){

						if (self.isUnsubscribed()) return;
						int status = Integer.parseInt(JsonUtil.getJsonData(json, "rt.d.status"));
						// Status 1 and 0 end polling and report success as status == 1; any other
						// value, such as 2, leaves the timer running for the next check.
						switch (status) {
							case 1: //  成功
							case 0: //  失败
								activity.loading.finish();
								unsubscribe();
								if (onPayCompleteListener != null) onPayCompleteListener.onComplete(status == 1);
								break;
							default:
								// 其他状态继续轮询
								break;
						}


					}
				});
			}
		};
		observable.subscribe(subscriber);
	}

	/**
	 * Current polling subscription, set by each checkPayResult call; unsubscribe stops it if it is
	 * still live and does nothing when none exists.
	 */
	public Subscriber subscriber;

	public void unsubscribe() {
		if (subscriber != null && !subscriber.isUnsubscribed())
			subscriber.unsubscribe();
	}

	public interface OnPayCompleteListener {
		void onComplete(boolean isSuccess);
		void onError(String error);
	}
}
