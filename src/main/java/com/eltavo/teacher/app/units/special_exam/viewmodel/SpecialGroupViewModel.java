/*
 * Loads a group by id and builds one SpecialExamItemBean for each child id. Each bean is filled
 * from its exam definition and, when stored progress exists, gets the user's status, ranking and
 * score. load(String) sets the id that load() uses in every key.
 */
package com.eltavo.teacher.app.units.special_exam.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.special_exam.model.SpecialExamItemBean;
import com.eltavo.teacher.app.units.special_exam.model.SpecialGroupBean;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;

public class SpecialGroupViewModel extends ApiStructure {

    public String id;
    public SpecialGroupBean specialGroup;

    public void load(String p) {
        id = p;
        load();
    }

    @Override
    public void load() {
        specialGroup = JsonUtil.toJSONObject(
                Pdu.dp.get("p.exam_item." + id), SpecialGroupBean.class);

        // With no group or no child list, items stays null instead of becoming an empty list.
        if (specialGroup == null || specialGroup.child == null) return;

        specialGroup.items = new ArrayList<>();

        for (String cId : specialGroup.child) {
            SpecialExamItemBean bean = JsonUtil.toJSONObject(
                    Pdu.dp.get("p.special_exam." + cId), SpecialExamItemBean.class);
            bean.id = cId;

            JSONObject obj = Pdu.dp.getJsonObject("p.user.progress.special." + cId);
            if (obj != null) {
                bean.status = obj.getInteger("status");                // 状态：未开始/已开始/已完成
                bean.ranking = obj.getString("ranking");
                bean.user_score = obj.getString("score");
            }

            // Items keep the order of the group's child ids.
            specialGroup.items.add(bean);
        }
    }


}
