package com.eltavo.teacher.app.units.question.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

/**
 * Top bar of the question-bank tab, read from "u.question.topbar.*" the same way HomeViewModel
 * reads the home tab's.
 */
public class QuestionViewModel extends ApiStructure {
    public TopBar topBar;

    public static class TopBar {
        public Button title;
        public Button progress;
    }

    /**
     * Rebuilds topBar on every call. progress stays null when its config is absent; an empty label
     * takes the name of the user's subject group.
     */
    @Override
    public void load() {
        topBar = new TopBar();

        Button button = new Button();
        button.text = Pdu.dp.get("u.question.topbar.label.text");
        button.cmd = Pdu.dp.get("u.question.topbar.label.cmd");
        if (TextUtils.isEmpty(button.text)) {
            String sg_key = Pdu.dp.get("p.user.profile.subjectgroup");
            JSONArray subjectgroup = Pdu.dp.getJsonArray("p.subjectgroup");
            for (int i = 0; subjectgroup != null && i < subjectgroup.size(); i++) {
                JSONArray child = subjectgroup.getJSONObject(i).getJSONArray("child");
                for (int a = 0; child != null && a < child.size(); a++) {
                    if (TextUtils.equals(sg_key, child.getJSONObject(a).getString("key"))) {
                        button.text = child.getJSONObject(a).getString("name");
                    }
                }
            }
        }
        topBar.title = button;

        JSONObject progress = Pdu.dp.getJsonObject("u.question.topbar.right.progress");
        if (progress != null) {
            Button progressButton = new Button();
            progressButton.text = "";
            progressButton.cmd = Pdu.dp.getJsonData(progress, "cmd");
            topBar.progress = progressButton;
        }
    }
}
