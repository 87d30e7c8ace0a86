/*
 * Holds one intro entry that is either a link or inline HTML split into head and body_content;
 * isUrl tells which, and is true only when mode is exactly "url".
 */
package com.eltavo.teacher.app.model;

import android.text.TextUtils;

import java.io.Serializable;

public class IntroBean implements Serializable {

    public Html html;

    public static class Html implements Serializable {
        public String head;
        public String body_content;
    }

    public String url;
    public String mode;
    public String name;

    public boolean isUrl() {
        return TextUtils.equals(mode, "url");
    }
}
