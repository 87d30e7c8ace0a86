/*
 * Plain holder for one chat room entry: its IM element type, a text, a name and an image wrapper.
 */
package com.eltavo.teacher.app.units.study.model;

import com.tencent.imsdk.TIMElemType;

public class ChatRoomBean {
    public TIMElemType type;
    public String text;
    public String name;
    public Image image;


    public static class Image {
        public String url;

        public Image(String url) {
            this.url = url;
        }
    }
}
