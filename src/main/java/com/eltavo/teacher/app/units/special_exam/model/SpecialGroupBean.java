/*
 * Holds one group of special exams: its details, the child exam ids, and the item beans later
 * built from those ids.
 */
package com.eltavo.teacher.app.units.special_exam.model;

import java.util.List;

public class SpecialGroupBean {
    public String id;
    public String name;
    public String img;
    public String intro;
    public List<String> child;

    public List<SpecialExamItemBean> items;
}
