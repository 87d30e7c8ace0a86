/*
 * Holds a question set's identity and its wrong and consolidated counts. buildRecord reads those
 * counts from the stored progress record keyed by product_id and no.
 */
package com.eltavo.teacher.app.units.wrongs.model;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.utils.JsonUtil;

import cn.net.dratelix.pdu.Pdu;

/**
 * A question set that holds wrong answers; the counts come from p.user.progress.qv.
 */
public class QuestionListBean {
    public String no;
    public String name;
    public String product_id;

    public int wrong;
    public int consolidate;

    public void buildRecord() {
        // E.g. product_id "7" and no "12" read the key p.user.progress.qv.7_12.
        JSONObject object = JsonUtil.toJSONObject(Pdu.dp.get("p.user.progress.qv." + product_id + "_" + no));
        // With no stored record both counts become 0; a missing field also reads as 0 through
        // getIntValue.
        wrong = object == null ? 0 : object.getIntValue("wrong");
        consolidate = object == null ? 0 : object.getIntValue("consolidate");
    }
}
