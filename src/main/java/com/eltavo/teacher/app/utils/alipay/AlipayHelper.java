/*
 * Starts an Alipay payment on a background thread and reports its outcome to a listener. pay hands
 * the order string to the SDK's PayTask on a new thread and posts the raw result string to a
 * handler. The handler parses that string into a PayResult and picks one of three listener
 * callbacks by its status code. The listener is read only when the result arrives, so setListener
 * may be called before or after pay.
 */
package com.eltavo.teacher.app.utils.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class AlipayHelper {

    /**
     * Message code that marks a payment result; the handler ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 10001;

    private Activity mActivity;
    public OnAlipayListener mListener;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this helper, so
     * listener callbacks run on that thread, usually the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mListener != null) {
                            mListener.onSuccess(payResult);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (mListener != null) {
                            mListener.onWait(payResult);
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (mListener != null) {
                            // Reached for any status other than 9000 or 8000, including a missing
                            // one.
                            mListener.onCancel(payResult);
                        }
                    }
                    break;
                }
            }
        }
    };

    public AlipayHelper(Activity activity) {
        mActivity = activity;
    }

    public void pay(String orderInfo) {
        Runnable payRunnable = () -> {
            if (mActivity == null) {
                return;
            }

            PayTask alipay = new PayTask(mActivity);
            String result = alipay.pay(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public AlipayHelper setListener(OnAlipayListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnAlipayListener {

        void onSuccess(PayResult payResult);

        void onCancel(PayResult payResult);

        void onWait(PayResult payResult);
    }
}
