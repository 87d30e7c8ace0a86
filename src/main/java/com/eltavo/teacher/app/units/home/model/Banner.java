/*
 * Holds a home banner's image, command and targeting lists, and decides whether the current user's
 * profile allows it on the home screen.
 */
package com.eltavo.teacher.app.units.home.model;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import java.util.List;

public class Banner {
    public String img;
    public String cmd;
    public List<String> sg_key;
    public List<String> area;
    public int status;

    public boolean canShowHome() {
        // A filter applies only when its list is non-empty and the profile value is set. For
        // example, sg_key [a, b] with profile group c returns false, but a blank profile value
        // returns true.
        if ((sg_key != null && sg_key.size() > 0) || (area != null && area.size() > 0)) {
            String sg_key = Pdu.dp.get("p.user.profile.subjectgroup");
            if (this.sg_key != null && this.sg_key.size() > 0 && !TextUtils.isEmpty(sg_key) && !this.sg_key.contains(sg_key)) {
                return false;
            }

            String area = Pdu.dp.get("p.user.profile.area");
            if (this.area != null && this.area.size() > 0 && !TextUtils.isEmpty(area) && !this.area.contains(area)) {
                return false;
            }
        }
        return true;
    }
}
