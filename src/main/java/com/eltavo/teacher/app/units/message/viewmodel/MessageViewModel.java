/*
 * Holds the message screen's top-bar title, read from Pdu.dp under "u.message.topbar.title" when
 * load runs; the nested Common and Usability types only carry strings.
 */
package com.eltavo.teacher.app.units.message.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.pdu.base.ApiStructure;

public class MessageViewModel extends ApiStructure {
    public Button continueBtn;
    public String title;

    public static class Common {
        public String expiry;
        public Usability usability;
        public String coupon;

        public static class Usability {
            public String buy;
            public String add;
            public String free;
        }
    }

    @Override
    public void load() {
        title = Pdu.dp.get("u.message.topbar.title");
    }
}
