/*
 * Builds the home top bar from Pdu.dp keys. load fills a title button, an exam countdown text, and
 * optional progress and search buttons. The title uses the configured label text, falling back to
 * the name of the subject-group child whose key matches the user's profile. That same child
 * supplies the exam time for the countdown. The progress and search buttons are created only when
 * their config objects exist, with empty text and the stored cmd.
 */
package com.eltavo.teacher.app.units.home.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

public class HomeViewModel extends ApiStructure {
    public TopBar topBar;

    public static class TopBar {
        public Button title;
        public Button search;
        public Button progress;
        public String examDaysRemain;
    }

    @Override
    public void load() {
        topBar = new TopBar();

        Button button = new Button();
        button.text = Pdu.dp.get("u.home.topbar.label.text");
        button.cmd = Pdu.dp.get("u.home.topbar.label.cmd");
        String sg_key = Pdu.dp.get("p.user.profile.subjectgroup");
        JSONArray subjectgroup = Pdu.dp.getJsonArray("p.subjectgroup");
        // Scans every child of every group. When several children match, the first match's name
        // becomes the title but the last match sets the countdown. With no match at all,
        // examDaysRemain stays null.
        for (int i = 0; i < subjectgroup.size(); i++) {
            JSONArray child = subjectgroup.getJSONObject(i).getJSONArray("child");
            for (int a = 0; a < child.size(); a++) {
                if (TextUtils.equals(sg_key, child.getJSONObject(a).getString("key"))) {
                    if (TextUtils.isEmpty(button.text)) {
                        button.text = child.getJSONObject(a).getString("name");
                    }
                    String examtime = child.getJSONObject(a).getString("examtime");

                    Long now = System.currentTimeMillis();
                    // examtime holds seconds and is scaled to milliseconds for the comparison. A
                    // non-numeric value makes Long.parseLong throw NumberFormatException. A past
                    // time, "0" or an empty string gives an empty countdown.
                    if (!TextUtils.isEmpty(examtime) && !TextUtils.equals(examtime, "0") && Long.parseLong(examtime) * 1000 > now) {
                        long sub = Long.parseLong(examtime) * 1000 - now;
                        // Integer division truncates toward zero. With 36 hours left this gives 1,
                        // so the text says one day remains. Under 24 hours gives 0, which picks
                        // the exam-day greeting instead.
                        int days = (int) (sub / 1000 / 60 / 60 / 24);
                        if (days != 0) {
                            topBar.examDaysRemain = "距离考试还剩"+days+"天";
                        } else {
                            topBar.examDaysRemain = "今天是考试日哟，加油！";
                        }
                    } else {
                        topBar.examDaysRemain = "";
                    }
                }
            }
        }
        topBar.title = button;

        JSONObject progress = Pdu.dp.getJsonObject("u.home.topbar.right.progress");
        if (progress != null) {
            Button progressButton = new Button();
            progressButton.text = "";
            progressButton.cmd = Pdu.dp.getJsonData(progress, "cmd");
            topBar.progress = progressButton;
        }

        JSONObject search = Pdu.dp.getJsonObject("u.home.topbar.right.search");
        if (search != null) {
            Button searchButton = new Button();
            searchButton.text = "";
            searchButton.cmd = Pdu.dp.getJsonData(search, "cmd");
            topBar.search = searchButton;
        }
    }
}
