/*
 * Plain data for sharing: an image, a link, a title and text content.
 */
package com.eltavo.teacher.app.model;

public class ShareBean {

    public String img;
    public String url;
    public String title;
    public String content;
}
