/*
 * Copies the user's nickname, mobile and icon, plus the title and text of the useroff prompt, into
 * public fields when load runs. Each field gets the string Pdu.dp.get returns for its key.
 */
package com.eltavo.teacher.app.units.settings.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.pdu.base.ApiStructure;

public class UserInfoViewModel extends ApiStructure {

    public String nickname;
    public String icon;
    public String mobile;

    public String useroffTitle;
    public String useroffMessage;

    @Override
    public void load() {
        nickname = Pdu.dp.get("p.user.profile.nickname");
        mobile = Pdu.dp.get("p.user.profile.mobile");
        icon = Pdu.dp.get("p.user.profile.icon");
        useroffTitle = Pdu.dp.get("u.user_center.useroff.title");
        useroffMessage = Pdu.dp.get("u.user_center.useroff.text");
    }

}
