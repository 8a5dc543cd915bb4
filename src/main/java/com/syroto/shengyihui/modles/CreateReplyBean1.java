/*
 * Holds a code and a DataBean whose reply field uses ForumDetailBean's full CommentListBean type,
 * including its nested reply list and timestamp. There is no message field.
 */
package com.syroto.shengyihui.modles;

public class CreateReplyBean1 {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ForumDetailBean.DataBean.CommentListBean reply;

        public ForumDetailBean.DataBean.CommentListBean getReply() {
            return reply;
        }
    }
}
