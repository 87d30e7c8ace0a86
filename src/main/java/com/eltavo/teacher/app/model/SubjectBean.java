/*
 * Holds one subject and decides whether it suits the user's subject group and area. filter prunes
 * a list in place using canShow. getWithUserSubjectGroup builds the subject list for the user's
 * group from the "p.subjectgroup" tree and the per-subject JSON stored under "p.subject.<key>".
 */
package com.eltavo.teacher.app.model;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SubjectBean {


    /**
     * key : xingce
     * name : 行测
     * shortname : 行测
     * status : On
     * questiontotal : 286267
     */

    public String key;
    public String name;
    public String shortname;
    public String status;
    public String questiontotal;

    public boolean canShow(){

        // With no sg_keys and no area the subject is always shown, without reading the profile.
        if((sg_keys != null && sg_keys.size() > 0) || area != null && area.size() > 0){

            String sg = Pdu.dp.get("p.user.profile.subjectgroup");

            if(sg_keys != null && sg_keys.size() > 0 && !TextUtils.isEmpty(sg)){
                //如果课程设置了考试组，但用户所属考试组与课程的考试组不匹配
                if(!sg_keys.contains(sg)){
                    return false;
                }
            }

            String userarea = Pdu.dp.get("p.user.profile.area");

            // The area check passes when the subject lists no areas, the user has none, or the
            // user's area is listed.
            return area == null || area.size() <= 0 || TextUtils.isEmpty(userarea) || area.contains(userarea);
        }else{
            return true;
        }
    }

    /**
     * Removes entries in place and returns the same list; null or empty input comes back
     * unchanged.
     */
    public static List<SubjectBean> filter(List<SubjectBean> beans){

        if(beans == null || beans.size() <= 0){
            return beans;
        }

        for(int k = 0; k< beans.size(); k++){

            SubjectBean bean = beans.get(k);

            if(!bean.canShow()){
                beans.remove(k);
                // Steps back after a removal so the element that slid into index k is tested too;
                // removing index 1 of four moves the old index 2 there.
                k--;
            }
        }
        return beans;
    }

    public List<String> area;
    public List<String> sg_keys;

    public boolean check;

    /**
     * Scans every group's child entries for a key equal to the user's subjectgroup, then parses
     * that entry's "subject" keys. It adds a SubjectBean for each key whose stored JSON parses to
     * an object and skips keys that parse to null. If more than one child matches, its subjects
     * are added again.
     */
    public static List<SubjectBean> getWithUserSubjectGroup() {

        List<SubjectBean> beans = new ArrayList<>();

        String value = Pdu.dp.get("p.user.profile.subjectgroup");

        JSONArray array = Pdu.dp.getJsonArray("p.subjectgroup");

        for (int k = 0; k < array.size(); k++) {

            JSONArray child = array.getJSONObject(k).getJSONArray("child");

            for (int j = 0; j < child.size(); j++) {

                if (TextUtils.equals(value,
                        child.getJSONObject(j).getString("key"))) {

                    List<String> subjects = JSON.parseArray(child.getJSONObject(j).getString("subject"), String.class);

                    if (subjects != null && subjects.size() > 0) {

                        for (String key : subjects) {

                            SubjectBean bean = JSON.parseObject(Pdu.dp.get("p.subject." + key), SubjectBean.class);

                            if (bean != null) {
                                beans.add(bean);
                            }
                        }
                    }
                }
            }
        }

        return beans;
    }

}
