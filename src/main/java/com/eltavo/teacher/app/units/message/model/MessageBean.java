/*
 * Holds one message as plain strings with getters and setters. There is no parsing or validation,
 * and nothing is checked when values are set.
 */
package com.eltavo.teacher.app.units.message.model;

/**
 * One message of message/messageList (rt.d.data); field names are the JSON keys.
 */
public class MessageBean {
    private String id;
    private String title;
    private String content;
    /**
     * addtime is kept as the raw string. Nothing in this class reads it as a date.
     */
    private String addtime;
    /**
     * cmd is only stored here; this class never runs it.
     */
    private String cmd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
