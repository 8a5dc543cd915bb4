/*
 * Outgoing mail fields, filled through setters only. With no getters, the values leave the object
 * only through reflection, such as JSON serialization.
 */
package com.syroto.shengyihui.activity.email.bean;

import java.util.List;

public class MailBean {

    private String content;
    /**
     * A primitive int, so it stays 0 when never set, while the String and List fields stay null.
     */
    private int forward;
    private List<String> image;
    private String important;
    private String receiveUsersId;
    private String title;
    private String urgent;

    public void setContent(String content) {
        this.content = content;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public void setReceiveUsersId(String receiveUsersId) {
        this.receiveUsersId = receiveUsersId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }
}
