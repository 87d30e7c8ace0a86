/*
 * Loads the subject group screen's title and its group list from Pdu.dp by key, converting the
 * JSON array into SubjectGroupBean objects with fastjson.
 */
package com.eltavo.teacher.app.units.subjectgroup.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.eltavo.teacher.app.model.SubjectGroupBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

import java.util.ArrayList;
import java.util.List;

public class SubjectGroupViewModel extends ApiStructure {

    public String title;
    public List<SubjectGroupBean> list;

    @Override
    public void load() {
        title = Pdu.dp.get("u.subjectgroup.topbar.title");

        // Starts as an empty list so a missing array leaves list empty rather than null.
        list = new ArrayList<>();
        JSONArray array = Pdu.dp.getJsonArray("p.subjectgroup");
        if (array != null) {
            list = array.toJavaList(SubjectGroupBean.class);
        }
    }
}
