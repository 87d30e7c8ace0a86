/*
 * Plain data for the user's profile fields, all held as strings, with no logic.
 */
package com.eltavo.teacher.app.model;

public class UserProfile {

    public String nickname;
    public String icon;
    public String exercise;
    public String tourist;
    public String mobile;
    public String register;
    public String video;
}
