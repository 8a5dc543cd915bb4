/*
 * Reads a response of code, msg and data. The data block pairs one comment record (content,
 * createtime, usericon, userid, username) with a lastid and a list of entries typed from
 * ForumDetailBean.DataBean.CommentListBean.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class RepledMoreBean {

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

        /**
         * comment is a single CommentBean, not a list, and it is null when not filled, so callers
         * must check it before reading its fields.
         */
        private CommentBean comment;
        private String lastid;
        /**
         * The list entries use ForumDetailBean's comment type, not CommentBean, so they carry
         * whatever fields that type defines.
         */
        private List<ForumDetailBean.DataBean.CommentListBean> list;

        public CommentBean getComment() {
            return comment;
        }

        public String getLastid() {
            return lastid;
        }

        public List<ForumDetailBean.DataBean.CommentListBean> getList() {
            return list;
        }

        public static class CommentBean {

            private String content;
            private String createtime;
            private String usericon;
            private String userid;
            private String username;

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getUsericon() {
                return usericon;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
