/*
 * Loads one special exam for its cover page: the title and ranking link, the exam definition, and
 * then the user's progress laid over it. load(String) records the id and then calls load(), which
 * builds every storage key from that id. The bukao flag is set when the exam progress stored for
 * this id and qv_no has status "0".
 */
package com.eltavo.teacher.app.units.special_exam.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.special_exam.model.SpecialExamItemBean;
import com.eltavo.teacher.app.utils.JsonUtil;

// 专项测验：主
public class SpecialCoverViewModel extends ApiStructure {

    public String id;
    public String title;
    public String rankUrl;
    public SpecialExamItemBean exam;

    public void load(String p) {
        id = p;
        load();
    }

    @Override
    public void load() {
        title = Pdu.dp.get("u.special_exam.exam.topbar.title");
        // The ranking link is the stored URL with "&id=" and the exam id appended.
        rankUrl = Pdu.dp.get("u.special_exam.exam.ranking") + "&id=" + id;
        exam = JsonUtil.toJSONObject(Pdu.dp.get("p.special_exam." + id), SpecialExamItemBean.class);

        if (exam != null) {
            exam.id = id;
            // Progress is optional; without it status keeps its default 0, which is STATUS_UNDO.
            JSONObject obj = Pdu.dp.getJsonObject("p.user.progress.special." + id);

            if (obj != null) {
                exam.status = obj.getInteger("status");                // 状态：未开始/已开始/已完成
                exam.ranking = obj.getString("ranking");
                exam.user_score = obj.getString("score");
                exam.exam_id = obj.getString("id");
                exam.answer_number = obj.getInteger("answer_number");
                exam.answer_time = obj.getInteger("answer_time");
            }
            // This key combines the exam id and qv_no; empty progress or "{}" leaves bukao false.
            String progress = Pdu.dp.get("p.user.progress.exam." + id + "_" + exam.qv_no);
            if (!TextUtils.isEmpty(progress) && !TextUtils.equals("{}", progress)) {
                String status = JsonUtil.getJsonData(progress, "status");
                if (TextUtils.equals(status, "0")) {
                      exam.bukao = true;
                }
            }
        }
    }
}
