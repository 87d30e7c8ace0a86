package com.eltavo.teacher.app.units.notes.model;

import cn.net.dratelix.pdu.Pdu;

public class NotesBean {
    /**
     * These defaults stay only when the parsed data leaves portrait or nickname unset.
     */
    public String portrait = Pdu.dp.get("p.user.profile.icon");//头像
    public String nickname = "我发表于";//用户名
    public String qid;//问题id
    public String addtime;//添加时间
    public String question;//问题
    public String id;//笔记id
    public String content;//笔记内容
}
