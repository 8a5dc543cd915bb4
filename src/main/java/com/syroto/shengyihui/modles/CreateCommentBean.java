/*
 * Holds a code and a DataBean carrying one comment of the CommentListBean type from
 * ForumDetailBean. Changes to that class change what this one carries.
 */
package com.syroto.shengyihui.modles;

public class CreateCommentBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ForumDetailBean.DataBean.CommentListBean comment;

        public ForumDetailBean.DataBean.CommentListBean getComment() {
            return comment;
        }
    }
}
