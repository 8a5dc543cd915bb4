/*
 * Holds a code, a message and a DataBean carrying one reply typed as ForumDetailBean's
 * ReplyListBean. That makes it differ from CreateReplyBean1, whose reply uses the full comment
 * type.
 */
package com.syroto.shengyihui.modles;

public class CreateReplyBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private ForumDetailBean.DataBean.CommentListBean.ReplyListBean reply;

        public ForumDetailBean.DataBean.CommentListBean.ReplyListBean getReply() {
            return reply;
        }
    }
}
