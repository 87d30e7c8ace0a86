/*
 * Receives the answer WeChat sends after a pay request and turns it into a WechatPayEvent on the
 * default EventBus. onCreate builds an IWXAPI with the app id WechatPayHelper stored for the last
 * request. It lets that API route the launching intent to onResp, then finishes. An intent that
 * reaches a still-living instance goes through onNewIntent and the same API.
 */
package com.eltavo.teacher.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltavo.teacher.app.event.WechatPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay callback (the SDK opens <package>.wxapi.WXPayEntryActivity). It posts a
 * WechatPayEvent, whatever WeChat reports: the pages ask the server for the real result.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WechatPayHelper.appId);
        api.handleIntent(getIntent(), this);
        // Closing right after dispatch means the activity never stays on screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WechatPayEvent(true));
        }
    }
}
