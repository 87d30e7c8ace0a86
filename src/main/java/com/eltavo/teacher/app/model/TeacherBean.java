/*
 * Plain data for a teacher profile, with text fields for name, title, images and intro; the class
 * has no logic.
 */
package com.eltavo.teacher.app.model;

public class TeacherBean {

    public String summary;
    public String status;
    public String name;
    public String intro;
    public String time;
    public String title;
    public String id;
    public String img;
    public String photo;
    public String subtitle;
    public String analysis;
}
