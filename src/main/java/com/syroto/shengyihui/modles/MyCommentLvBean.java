/*
 * Reads a response of code, msg and data, where data holds a lastid and a list of comment entries.
 * Each entry has comment fields (content, createtime, id), forum fields (forumid, forumcontent,
 * forumimgurl), a module, user fields (userid, username, usericon, isAuth, isWebsite) and a
 * quoteusername. All of it is string data read through getters.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class MyCommentLvBean {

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
         * The list is returned as the field itself and is null if it was never filled, so a loop
         * over it needs a null check first.
         */
        private List<CommentListBean> commentList;
        private String lastid;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public String getLastid() {
            return lastid;
        }

        public static class CommentListBean {

            private String content;
            private String createtime;
            private String forumcontent;
            private String forumid;
            private String forumimgurl;
            private String id;
            /**
             * isAuth and isWebsite are strings rather than booleans, so their meaning rests on the
             * text values they carry.
             */
            private String isAuth;
            private String isWebsite;
            /**
             * module is a plain string, and nothing here restricts it to a fixed set of values.
             */
            private String module;
            private String quoteusername;
            private String usericon;
            private String userid;
            private String username;

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getForumcontent() {
                return forumcontent;
            }

            public String getForumid() {
                return forumid;
            }

            public String getForumimgurl() {
                return forumimgurl;
            }

            public String getId() {
                return id;
            }

            public String getIsAuth() {
                return isAuth;
            }

            public String getIsWebsite() {
                return isWebsite;
            }

            public String getModule() {
                return module;
            }

            public String getQuoteusername() {
                return quoteusername;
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
