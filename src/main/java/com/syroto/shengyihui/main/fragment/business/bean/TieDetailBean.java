/*
 * Holds the detail of one post. DataBean carries its content, time, author, image list and
 * comments, and each comment in turn carries its own author and a flat list of replies. Values are
 * read through getters only, except userRelation, which also has a setter; it is the one value a
 * screen can change after the bean is filled. Lists and nested objects are returned as held, so
 * they are null whenever the data left them out.
 */
package com.syroto.shengyihui.main.fragment.business.bean;

import java.util.List;

public class TieDetailBean {

    public static class DataBean {

        private int commentAmount;
        /**
         * Each comment carries its own replies in replyModels, so a thread is two levels deep:
         * comments, then replies under each.
         */
        private List<CommentModelsBean> commentModels;
        private String content;
        private String createTime;
        private int delStatus;
        private String id;
        private List<ImagesBean> images;
        /**
         * Typed as DataBean.UserBean, the fuller author record with isAuth and isWebsite.
         */
        private UserBean user;
        private String userId;
        private int userRelation;

        public int getCommentAmount() {
            return commentAmount;
        }

        public List<CommentModelsBean> getCommentModels() {
            return commentModels;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDelStatus() {
            return delStatus;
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

        /**
         * The only setter in the bean; any int is stored as given, with no check.
         */
        public void setUserRelation(int userRelation) {
            this.userRelation = userRelation;
        }

        public static class CommentModelsBean {

            private String content;
            private String createTime;
            private String forumId;
            private String id;
            private List<ReplyModelsBean> replyModels;
            /**
             * Inside CommentModelsBean the name UserBean resolves to the nested
             * CommentModelsBean.UserBean, not DataBean.UserBean, so a comment's author has no
             * isAuth or isWebsite.
             */
            private UserBean user;
            private String userId;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getForumId() {
                return forumId;
            }

            public String getId() {
                return id;
            }

            public List<ReplyModelsBean> getReplyModels() {
                return replyModels;
            }

            public UserBean getUser() {
                return user;
            }

            public String getUserId() {
                return userId;
            }

            public static class UserBean {

                private String companyName;
                private String iconUrl;
                private String job;
                private String userName;

                public String getCompanyName() {
                    return companyName;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getJob() {
                    return job;
                }

                public String getUserName() {
                    return userName;
                }
            }

            public static class ReplyModelsBean {

                private String content;
                private String id;
                /**
                 * quoteUserName is a second name kept beside userName; no id is kept for it.
                 */
                private String quoteUserName;
                private String userId;
                private String userName;

                public String getContent() {
                    return content;
                }

                public String getId() {
                    return id;
                }

                public String getQuoteUserName() {
                    return quoteUserName;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUserName() {
                    return userName;
                }
            }
        }

        public static class ImagesBean {

            /**
             * The image list holds these wrappers, so callers take each URL through getImgurl.
             */
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }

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
