/*
 * Fills the progress screen's model. load sets the title and two fixed-text buttons, then creates
 * up to four more buttons from the "u.progress.main.bottom" JSON array by matching each entry's
 * "key". getQuestionSetTotal counts the owned question-set products that belong to the user's
 * subject group. getQuestionTotal adds up questiontotal over the user's subjects.
 */
package com.eltavo.teacher.app.units.progress.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.model.SubjectBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.List;

public class ProgressViewModel extends ApiStructure {
    public String title;
    public Button continueBtn;
    public Button resetBtn;


    /**
     * These four stay null unless their key appears in the bottom array, so callers must check for
     * null.
     */
    public Button mark;
    public Button question;
    public Button collect;
    public Button mistake;

    @Override
    public void load() {
        title = Pdu.dp.get("u.progress.topbar.title");

        continueBtn = new Button();
        continueBtn.text = "继续练习";
        resetBtn = new Button();
        resetBtn.text = "重置进度";

        JSONArray jsonArray = Pdu.dp.getJsonArray("u.progress.main.bottom");
        // With no array, load returns after setting only the title and the two fixed buttons.
        if (null == jsonArray) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            // "favorite" maps to collect, "notes" to mark, "wrongs" to mistake and
            // "myquestion_set" to question, and other keys are ignored. If a key repeats, the
            // later entry replaces the earlier button. An entry without "key" gives a null string,
            // which makes this switch throw NullPointerException.
            switch (jsonArray.getJSONObject(i).getString("key")) {
                case "favorite":
                    collect = new Button();
                    collect.text = jsonArray.getJSONObject(i).getString("name");
                    collect.cmd = jsonArray.getJSONObject(i).getString("cmd");
                    break;
                case "notes":
                    mark = new Button();
                    mark.text = jsonArray.getJSONObject(i).getString("name");
                    mark.cmd = jsonArray.getJSONObject(i).getString("cmd");
                    break;
                case "wrongs":
                    mistake = new Button();
                    mistake.text = jsonArray.getJSONObject(i).getString("name");
                    mistake.cmd = jsonArray.getJSONObject(i).getString("cmd");
                    break;
                case "myquestion_set":
                    question = new Button();
                    question.text = jsonArray.getJSONObject(i).getString("name");
                    question.cmd = jsonArray.getJSONObject(i).getString("cmd");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For example, take three owned entries: one has no product record and is skipped, one has an
     * sg_key containing the user's group, and one does not. The total is 1.
     */
    public int getQuestionSetTotal() {
        int total = 0;
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.virtual_goods.question_set");
        if (jsonArray == null) {
            return 0;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            ProductBean productBean = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + jsonArray.getJSONObject(i).getString("key")), ProductBean.class);
            if (productBean == null) {
                continue;
            }
            if (productBean.sg_key.contains(Pdu.dp.get("p.user.profile.subjectgroup"))) {
                total++;
            }
        }
        return total;
    }

    /**
     * Each questiontotal is parsed as an int and summed, so subjects with "120" and "80" give 200.
     */
    public int getQuestionTotal() {
        int total = 0;
        List<SubjectBean> subjectBeans = SubjectBean.getWithUserSubjectGroup();
        for (SubjectBean subjectBean : subjectBeans) {
            total += Integer.parseInt(subjectBean.questiontotal);
        }
        return total;
    }

    public static class Common {
        public String expiry;
        public String coupon;
        public Usability usability;

        public static class Usability {
            public String add;
            public String buy;
            public String free;
        }
    }
}
