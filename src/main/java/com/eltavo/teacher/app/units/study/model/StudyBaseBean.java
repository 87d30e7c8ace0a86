/*
 * Plain data holders for a study item: a label list plus a Base record with progress, name, image,
 * download int, id and two URLs, and a ChatRoom record carrying a chatroom string with user and
 * admin accounts.
 */
package com.eltavo.teacher.app.units.study.model;

import java.io.Serializable;
import java.util.List;

public class StudyBaseBean {
    public List<String> label;

    public Base base;

    public static class Base {
        public int process;
        public String name;
        public String img;
        public int download;
        public String id;
        public String url;
        public String sd_url;
    }

    /**
     * Data and Account are Serializable too, since Java serialization of a ChatRoom throws
     * NotSerializableException if any object it reaches is not.
     */
    public static class ChatRoom implements Serializable {
        public Data data;
        public String name;

        public static class Data implements Serializable {
            public String chatroom;
            public Account user;
            public Account admin;
        }

        public static class Account implements Serializable {
            public String account;
            public String sig;
        }
    }
}
