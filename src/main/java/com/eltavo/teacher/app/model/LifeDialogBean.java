/*
 * Plain data for a dialog made of image and command content items, with a freq string and integer
 * time and index fields; the class has no logic of its own.
 */
package com.eltavo.teacher.app.model;

import java.util.List;

public class LifeDialogBean {

    public static class Content {
        public String cmd;
        public String img;
    }

    public String id;
    public String title;
    public List<Content> content;

    public String freq;

    /**
     * Named values for freq; nothing in this class compares freq with them.
     */
    public static final String FREQ_ONCE = "once";
    public static final String FREQ_REBOOT = "reboot";
    public static final String FREQ_1D = "1d";
    public static final String FREQ_2D = "2d";
    public static final String FREQ_3D = "3d";

    public int indexid;
    public int endtime;
    public int starttime;
    public int lastTime;
}
