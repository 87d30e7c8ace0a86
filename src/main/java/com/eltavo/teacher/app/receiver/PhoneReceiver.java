/*
 * Broadcast receiver that registers a call-state listener with TelephonyManager on each broadcast
 * it gets and forwards call changes to a PausePhoneListener. Ringing reports true and idle reports
 * false. The context from the latest broadcast is kept so that stopListen can later unregister the
 * same listener with LISTEN_NONE. The listener calls phoneListener directly, so
 * setPausePhoneListener needs to be called before listening starts.
 */
package com.eltavo.teacher.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneReceiver extends BroadcastReceiver {
    /**
     * Context from the most recent onReceive. stopListen uses it and does nothing while it is
     * still null.
     */
    Context context;
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // CALL_STATE_OFFHOOK falls through to default, so answering or dialing a call sends no
            // callback. Only ringing and the return to idle are reported.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //电话挂断时调用
                    phoneListener.isCallState(false);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("TAG", "onCallStateChanged: 电话11111");
                    //电话响起时调用
                    phoneListener.isCallState(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 电话设置监听
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Outgoing-call broadcasts and all other actions register the same listener object for the
        // same call-state events.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //呼出电话
            //TelephonyManager : 提供设备上的电话服务的访问信息。应用程序可以使用此类来确定电话状态以及访问某些类型的订阅信息
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //监听电话动作
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            //TelephonyManager : 提供设备上的电话服务的访问信息。应用程序可以使用此类来确定电话状态以及访问某些类型的订阅信息
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //监听电话动作
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 电话变化回调
     */
    public interface PausePhoneListener {
        /**
         * 来电响铃时为 true，挂断时为 false
         */
        void isCallState(boolean isPhone);
    }

    PausePhoneListener phoneListener;

    public void setPausePhoneListener(PausePhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    /**
     * Stops the call-state listening that onReceive started; the page calls it when it unregisters this receiver.
     */
    public void stopListen() {
        if (context != null) {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
