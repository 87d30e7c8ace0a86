/*
 * Fills the wallet page's view model from the keyed store Pdu.dp. The title is read as plain text,
 * while the balance card, the points card and the tab list are parsed from JSON with fastjson.
 */
package com.eltavo.teacher.app.units.user_wallet.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

import java.util.List;

public class UserWallectViewModel extends ApiStructure {
    public String title;
    public Content balance;
    public Content integration;
    public List<Tab> list;
    
    public static class Content {
        public String text;
        public String amount;
        public Button btn;
    }
    
    public static class Tab {
        public String text;
        public String type;
    }
    
    @Override
    public void load() {
        title = Pdu.dp.get("u.user_wallet.topbar.title");
        balance = JSON.parseObject(Pdu.dp.get("u.user_wallet.content.balance"), Content.class);
        integration = JSON.parseObject(Pdu.dp.get("u.user_wallet.content.integration"), Content.class);
        list = JSON.parseArray(Pdu.dp.get("u.user_wallet.list"), Tab.class);
        
        // A card whose JSON parses to no object stays null, so amounts are only set on cards that
        // exist. Either way, the balance comes from the user profile key and the points amount is
        // fixed at "0", replacing whatever the JSON held.
        if (balance != null) {
            balance.amount = Pdu.dp.get("p.user.profile.balance");
        }
        if (integration != null) {
            integration.amount = "0";
        }
    }
}
