package com.eltavo.teacher.app.wxapi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The WeChat pay request the server prepares (user_transaction/prepared_pay, rt.d.create_data for
 * payment method "weixin").
 */
public class WechatPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
