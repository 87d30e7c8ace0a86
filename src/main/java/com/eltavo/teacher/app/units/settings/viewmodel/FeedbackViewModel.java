/*
 * Loads the feedback screen's entries. load parses a list of Content and two bottom entries from
 * the JSON strings Pdu.dp.get returns for their keys, then copies contact numbers into the two
 * bottom entries.
 */
package com.eltavo.teacher.app.units.settings.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

import java.io.Serializable;
import java.util.List;

public class FeedbackViewModel extends ApiStructure {

    public List<Content> list;
    public Content online;
    public Content call;

    @Override
    public void load() {
        list = JSON.parseArray(Pdu.dp.get("u.settings.feedback.list"), Content.class);
        online = JSON.parseObject(Pdu.dp.get("u.settings.feedback.bottom.online"), Content.class);
        call = JSON.parseObject(Pdu.dp.get("u.settings.feedback.bottom.call"), Content.class);

        // number is filled only when parsing produced an object, so a missing entry leaves online
        // or call null without failing.
        if (online != null) {
            online.number = Pdu.dp.get("c.other.contact.qq.value");
        }

        if (call != null) {
            call.number = Pdu.dp.get("c.other.contact.service.value");
        }
    }

    public static class Content implements Serializable {
        public String label;
        public String type;
        public String text;
        public String number;
    }

}
