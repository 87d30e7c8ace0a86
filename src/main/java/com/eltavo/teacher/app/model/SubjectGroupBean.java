package com.eltavo.teacher.app.model;

import java.util.List;

/**
 * Same shape as the "p.subjectgroup" data that SubjectBean.getWithUserSubjectGroup walks. A
 * child's key is matched against the user's subject group, and subject lists subject keys.
 */
public class SubjectGroupBean {

    /**
     * child : [{"subject":["xingce"],"area":[],"examtime":"2019-06-02 18:00","shortname":"初级中学教师资格","status":0,"name":"初级中学教师资格笔试","key":"chuzhong_jiaoshi1"},
     * {"subject":["xingce"],"area":[],"examtime":"10月第3周 待定","shortname":"考试","status":0,"name":"初级中学教师资格考试","key":"chuzhong_jiaoshi2"},
     * {"subject":["xingce","mianshi"],"area":[],"examtime":"09-01 00:00","shortname":"公务员","status":1,"name":"国考、省公务员考试","key":"gongwuyuan"},
     * {"subject":["xingce","shenlun"],"area":["北京"],"examtime":"10月第1周 待定","shortname":"公务员","status":1,"name":"北京公务员考试","key":"gongwuyuan_bj"}]
     * name : 公务员
     */

    public String name;
    public List<ChildBean> child;

    public static class ChildBean {

        /**
         * subject : ["xingce"]
         * area : []
         * examtime : 2019-06-02 18:00
         * shortname : 初级中学教师资格
         * status : 0
         * name : 初级中学教师资格笔试
         * key : chuzhong_jiaoshi1
         */

        public String examtime;
        public String shortname;
        public int status;//status 1 代表已上线
        public String name;
        public String key;
        public List<String> subject;
        public List<String> area;

        public ChildBean() {
        }
    }
}
