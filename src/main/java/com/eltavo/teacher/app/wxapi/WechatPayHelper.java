package com.eltavo.teacher.app.wxapi;

import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.pdu.widget.Alert;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepared pay request to the WeChat app through the WeChat SDK. WeChat answers in
 * WXPayEntryActivity, which posts a WechatPayEvent; the page then asks the server for the result.
 */
public class WechatPayHelper {
    /**
     * The app id of the last request, for WXPayEntryActivity.
     */
    public static String appId = "";

    private BaseActivity activity;

    public WechatPayHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void start(WechatPayBean bean) {
        if (bean == null) return;
        appId = bean.appid;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.appid);
        if (!api.isWXAppInstalled()) {
            Alert.open("请先安装微信");
            return;
        }
        api.registerApp(bean.appid);
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.packageValue = bean.packageValue;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        api.sendReq(req);
    }
}
