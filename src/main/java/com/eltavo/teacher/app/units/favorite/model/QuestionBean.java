/*
 * Plain data holder of four public string fields, with no behavior.
 */
package com.eltavo.teacher.app.units.favorite.model;

public class QuestionBean {
    public String qid;
    public String id;
    public String content;
    public String addtime;
}
