/*
 * Models a list of mail items: DataBeanX holds the list, and each DataBean is one message with
 * title, content, time, image, type, flags and a SenderUserBean. Items and their sender implement
 * Serializable, so an item can be passed whole through Java serialization. Read, collect,
 * important, title, content, type and createTime have setters, so a loaded item can be changed in
 * place, while id and receiveUsersId can only be read.
 */
package com.syroto.shengyihui.modles;

import java.io.Serializable;
import java.util.List;

public class MailListBean {

    /**
     * The outer class has no fields; the item list lives in this nested holder's data field.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            /**
             * A primitive, so it reads 0 until the input or setBadge sets it.
             */
            private int badge;
            private String collect;
            private String content;
            private String createTime;
            private int id;
            private String image;
            /**
             * Flags are Strings rather than booleans, so tests on them compare text.
             */
            private String important;
            private String read;
            private String receiveUsersId;
            private SenderUserBean senderUser;
            private String title;
            private String type;
            private String urgent;

            public void setBadge(int badge) {
                this.badge = badge;
            }

            public String getCollect() {
                return collect;
            }

            public void setCollect(String collect) {
                this.collect = collect;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public void setImportant(String important) {
                this.important = important;
            }

            public String getRead() {
                return read;
            }

            public void setRead(String read) {
                this.read = read;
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

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrgent() {
                return urgent;
            }

            /**
             * Must stay Serializable because DataBean holds it as a field; a non-Serializable
             * sender would make serializing any item that has one fail.
             */
            public static class SenderUserBean implements Serializable {

                private String userName;

                public String getUserName() {
                    return userName;
                }
            }
        }
    }
}
