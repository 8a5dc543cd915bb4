/*
 * Maps a forum-list response: code and msg strings beside a data object that carries a count
 * string, a list of posts and a minid string. Each post is a ForumListBean of Strings plus an
 * image list typed with MainBean's ImageListBean, so forum posts and home orders share one image
 * type. Apart from setIsfollow every member is a getter, so values can only arrive by reflection
 * and stay null when the input omits them.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;
import java.util.List;

public class ForumListBeanM {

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

        private String applyListCount;
        private List<ForumListBean> forumList;
        private String minid;

        public String getApplyListCount() {
            return applyListCount;
        }

        public List<ForumListBean> getForumList() {
            return forumList;
        }

        public String getMinid() {
            return minid;
        }

        public static class ForumListBean {

            private String commentamount;
            private String content;
            private String createtime;
            private String id;
            /**
             * Borrowed from MainBean.DataBean.OrderListBean, so a change to ImageListBean there
             * changes the shape of forum images too. Declared as ArrayList, not List.
             */
            private ArrayList<MainBean.DataBean.OrderListBean.ImageListBean> imageList;
            private String isfollow;
            private String readamount;
            private String userid;
            private String username;

            public String getCommentamount() {
                return commentamount;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getId() {
                return id;
            }

            public ArrayList<MainBean.DataBean.OrderListBean.ImageListBean> getImageList() {
                return imageList;
            }

            /**
             * The only setter on a post, so the follow flag is the one value that can be changed
             * after the post is filled.
             */
            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }

            public String getReadamount() {
                return readamount;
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
