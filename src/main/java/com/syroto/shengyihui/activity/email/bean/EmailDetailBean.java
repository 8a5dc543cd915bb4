/*
 * Model of one mail as read back: sender, receiver ids, string flags, image, time and a nested
 * list of replies, each with its author. DataBean and every type nested in it implement
 * Serializable, so a whole mail with its replies and users can travel in an Intent or Bundle. The
 * outer EmailDetailBean does not implement Serializable. Most fields have only getters. A reply
 * also has setters for its mail id and text, which is the only way shown to fill one in code.
 */
package com.syroto.shengyihui.activity.email.bean;

import java.io.Serializable;
import java.util.List;

public class EmailDetailBean {

    /**
     * Every type reachable from here (reply list, reply user, sender) implements Serializable as
     * well. A new field of a non-serializable type would make serializing a DataBean throw.
     */
    public static class DataBean implements Serializable {

        /**
         * collect, important and urgent are held as Strings, so their values must be compared as
         * text.
         */
        private String collect;
        private String content;
        private String createTime;
        private int id;
        private String image;
        private String important;
        /**
         * Not initialized here, so it stays null unless the parsed data fills it. Check it before
         * iterating.
         */
        private List<MicroEmailReplyListBean> microEmailReplyList;
        private String receiveUsersId;
        private SenderUserBean senderUser;
        private String title;
        private String urgent;

        public String getCollect() {
            return collect;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getImportant() {
            return important;
        }

        public List<MicroEmailReplyListBean> getMicroEmailReplyList() {
            return microEmailReplyList;
        }

        public String getReceiveUsersId() {
            return receiveUsersId;
        }

        public SenderUserBean getSenderUser() {
            return senderUser;
        }

        public String getTitle() {
            return title;
        }

        public String getUrgent() {
            return urgent;
        }

        public static class MicroEmailReplyListBean implements Serializable {

            private String createTime;
            /**
             * microEmailId has a setter but no getter.
             */
            private int microEmailId;
            private String replyContent;
            private UserBean user;

            public String getCreateTime() {
                return createTime;
            }

            public void setMicroEmailId(int microEmailId) {
                this.microEmailId = microEmailId;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean implements Serializable {

                private String iconUrl;
                private String userName;

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getUserName() {
                    return userName;
                }
            }
        }

        public static class SenderUserBean implements Serializable {

            private String iconUrl;
            private String userName;

            public String getIconUrl() {
                return iconUrl;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
