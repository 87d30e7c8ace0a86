// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, old TIM API), whose service is out of reach here: the SDK's entry.
// init takes the app id (it must be a positive number, as the service's app ids are); login and logout keep the
// signed-in account on this device (no signature is checked: there is no service to check it); calls answer through
// their callbacks on the main thread, as the SDK does. The chat room is this device's user alone: no other member ever
// writes, so the message listeners are kept and never called.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private TIMSdkConfig config;
    private String loginUser;
    private final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null || config.getSdkAppId() <= 0) {
            return false;
        }
        this.config = config;
        log("init, app id " + config.getSdkAppId());
        return true;
    }

    public boolean isInited() {
        return config != null;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!isInited() || identifier == null || identifier.isEmpty()) {
            answer(() -> callBack.onError(-1, isInited() ? "no identifier" : "sdk not initialized"));
            return;
        }
        loginUser = identifier;
        log("login " + identifier);
        answer(callBack::onSuccess);
    }

    public void logout(TIMCallBack callBack) {
        log("logout " + loginUser);
        loginUser = null;
        answer(callBack::onSuccess);
    }

    String loginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** Hands a call's answer to its callback on the main thread, after the call returns. */
    static void answer(Runnable callback) {
        main.post(callback);
    }

    static void log(String text) {
        if (instance.config != null && instance.config.logPrint()) {
            Log.i("imsdk", text);
        }
    }
}
