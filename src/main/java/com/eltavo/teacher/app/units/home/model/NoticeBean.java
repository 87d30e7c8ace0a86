/*
 * Notice text with a command, type and targeting lists. Both visibility checks share one
 * subject-group and area filter and differ only in the type string they require.
 */
package com.eltavo.teacher.app.units.home.model;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import java.util.ArrayList;
import java.util.List;

public class NoticeBean {
    public String content;
    public String cmd;
    public String type;
    public List<String> sg_key;
    public List<String> area;
    public int status;

    public boolean canShowHome() {
        String sg_key = Pdu.dp.get("p.user.profile.subjectgroup");
        // Null lists become empty lists kept in the field, and an empty list lets every profile
        // value through.
        if (this.sg_key == null)
            this.sg_key = new ArrayList<>();
        if (!this.sg_key.contains(sg_key) && this.sg_key.size() > 0)
            return false;

        String area = Pdu.dp.get("p.user.profile.area");
        if (this.area == null)
            this.area = new ArrayList<>();
        // Area is tested after subject group, so the notice fails if either non-empty list lacks
        // the profile value. For example, area [x, y] with profile z returns false whatever the
        // type.
        if (!this.area.contains(area) && this.area.size() > 0)
            return false;

        return TextUtils.equals("home",type);
    }

    public boolean canShowQuestion() {
        String sg_key = Pdu.dp.get("p.user.profile.subjectgroup");
        if (this.sg_key == null)
            this.sg_key = new ArrayList<>();
        if (!this.sg_key.contains(sg_key) && this.sg_key.size() > 0)
            return false;

        String area = Pdu.dp.get("p.user.profile.area");
        if (this.area == null)
            this.area = new ArrayList<>();
        if (!this.area.contains(area) && this.area.size() > 0)
            return false;

        return TextUtils.equals("question",type);
    }
}
