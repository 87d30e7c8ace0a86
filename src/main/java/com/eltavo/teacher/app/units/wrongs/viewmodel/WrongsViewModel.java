package com.eltavo.teacher.app.units.wrongs.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.List;

/**
 * Tabs of the wrong-question book, read from Pdu.dp: key "point" (by knowledge point) or "qv"
 * (by question set), and the name shown on the tab.
 */
public class WrongsViewModel extends ApiStructure {
    public List<Tab> tabs;

    @Override
    public void load() {
        tabs = JsonUtil.toJSONArray(Pdu.dp.get("u.wrongs.tab"), Tab.class);
    }

    public static class Tab {
        public String key, name;
    }
}
