package com.eltavo.teacher.app.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A delivery address of p.user.address: consignee, phone, area text (province city district) and
 * the street address. "default" is a Java keyword, so the JSON key is mapped onto _default.
 */
public class AddressBean implements Serializable {
    public String id;
    public String consignee;
    public String phone;
    public String text;
    public String address;
    @JSONField(name = "default")
    public String _default;

    public boolean isDefault() {
        return TextUtils.equals(_default, "1");
    }

    /**
     * The phone with its middle four digits hidden: 13812345678 gives 138****5678.
     */
    public String privacyMobile() {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
