package com.syroto.shengyihui.main.fragment.find.bean;

/**
 * A comment on a topic, or a reply to another comment when replyUid and replyUserName are set.
 */
public class Comment {

    private int id;
    private int uid;
    private String userName;
    private String iconUrl;
    private String content;
    private int replyUid;
    private String replyUserName;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContent() {
        return content;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
