/*
 * Holds one news item, and canShowHome decides whether it fits the user's subject group and area,
 * both read as strings through Pdu.dp.get.
 */
package com.eltavo.teacher.app.model;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import java.util.List;

public class NewsBean {

    public List<String> sg_key;
    public List<String> area;
    public String id;
    public String title;
    public String time;
    public int view_number;
    public int praise;
    public int comment;
    public String img;

    public boolean canShowHome(){

        // With neither sg_key nor area set, the item is shown without any profile lookup.
        if((sg_key != null && sg_key.size() > 0)
                || area != null && area.size() > 0){

            String sg = Pdu.dp.get("p.user.profile.subjectgroup");

            if(sg_key != null && sg_key.size() > 0 && !TextUtils.isEmpty(sg)){
                //如果课程设置了考试组，但用户所属考试组与课程的考试组不匹配
                if(!sg_key.contains(sg)){
                    return false;
                }
            }

            String userarea = Pdu.dp.get("p.user.profile.area");

            // The area check passes when the item lists no areas, the user has none, or the list
            // contains the user's area; area ["A"] with user area "B" gives false.
            return area == null || area.size() <= 0 || TextUtils.isEmpty(userarea) || area.contains(userarea);
        }else{
            return true;
        }
    }
}
