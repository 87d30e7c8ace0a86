/*
 * Holds the settings screen's title and its list of LineButton entries. Both are read by key
 * through Pdu.dp.get, and buttons is parsed from a JSON array.
 */
package com.eltavo.teacher.app.units.settings.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SettingViewModel extends ApiStructure {

    public String title;
    public List<LineButton> buttons;

    @Override
    public void load() {
        title = Pdu.dp.get("u.settings.topbar.title");
        buttons = JSON.parseArray(Pdu.dp.get("u.settings.main"), LineButton.class);
    }

    public static class LineButton implements Serializable {

        public static final String UPGRADE = "upgrade";
        public static final String PASSWORD = "password";
        public static final String FEEDBACK = "feedback";
        public static final String WEBVIEW = "webview";

        /**
         * Type has no members and SOURCE retention, so it is dropped at compile time and does
         * nothing to limit type to the constants above.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        public String name;

        /**
         * @see Type
         */
        public String type;
        public String cmd;
    }

}
