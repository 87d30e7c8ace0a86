/*
 * Loads the address page data from Pdu.dp: the top bar title and right-side text, and the user's
 * address list, which fastjson parses into AddressBean objects.
 */
package com.eltavo.teacher.app.units.address.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.model.AddressBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

import java.util.List;

public class AddressViewModel extends ApiStructure {
    public String title;
    public String right;
    public List<AddressBean> addressList;

    @Override
    public void load() {
        this.title = Pdu.dp.get("u.address.topbar.title");
        this.right = Pdu.dp.get("u.address.topbar.right.text");
        String addressJson = Pdu.dp.get("p.user.address");
        // When the JSON is null or empty, addressList keeps its previous value.
        if (!TextUtils.isEmpty(addressJson)) {
            this.addressList = JSON.parseArray(addressJson, AddressBean.class);
        }
    }
}
