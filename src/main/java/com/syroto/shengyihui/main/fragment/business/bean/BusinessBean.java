/*
 * Gson-mapped shape of a page of posts. DataBeanX wraps the list, and each DataBean is one post
 * with its text, creation time, comment count, images and author. The author's details sit in a
 * nested UserBean, while the author's id sits on the post itself. userRelation and the image URL
 * have setters, so callers can change a post in place after it is parsed.
 */
package com.syroto.shengyihui.main.fragment.business.bean;

import java.util.List;

public class BusinessBean {

    public static class DataBeanX {

        /**
         * Null when the reply carries no list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * A plain int, so a reply without this field leaves it at 0.
             */
            private int commentAmount;
            private String content;
            private String createTime;
            private String id;
            /**
             * Each entry holds only an image URL; the list may be null when the reply has none.
             */
            private List<ImagesBean> images;
            /**
             * Author details only; the author's id is the post's own userId.
             */
            private UserBean user;
            private String userId;
            /**
             * The only post field with a setter, so the relation can be updated on a loaded post
             * without parsing it again.
             */
            private int userRelation;

            public int getCommentAmount() {
                return commentAmount;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public UserBean getUser() {
                return user;
            }

            public String getUserId() {
                return userId;
            }

            public int getUserRelation() {
                return userRelation;
            }

            public void setUserRelation(int userRelation) {
                this.userRelation = userRelation;
            }

            public static class ImagesBean {

                private String imgurl;

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }
            }

            /**
             * Carries the same profile fields as an AddUserBean row, without userId or isAdd.
             */
            public static class UserBean {

                private String companyName;
                private String iconUrl;
                private String isAuth;
                private String isWebsite;
                private String job;
                private String userName;

                public String getCompanyName() {
                    return companyName;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getIsAuth() {
                    return isAuth;
                }

                public String getIsWebsite() {
                    return isWebsite;
                }

                public String getJob() {
                    return job;
                }

                public String getUserName() {
                    return userName;
                }
            }
        }
    }
}
