/*
 * Holds one page of purchase items. DataBeanX carries the page count and the list. Each DataBean
 * item carries its details and a list of users, each known only by an icon address. DataBean and
 * UserBeanListBean are Serializable, so an item can be written out whole with its user list;
 * DataBeanX is not. HomeBean reuses DataBean as the element of its purchase list.
 */
package com.syroto.shengyihui.main.fragment.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCGBean {

    public static class DataBeanX {

        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
         * removing a member changes it, and an item written before that no longer reads back.
         */
        public static class DataBean implements Serializable {

            private String endTime;
            /**
             * entrust has a setter but no getter, so nothing in this class exposes the value once
             * set.
             */
            private String entrust;
            private String id;
            private List<String> images;
            private String industry;
            /**
             * money and number are Strings, so no arithmetic or range check happens on them here.
             */
            private String money;
            private String number;
            private String provinceName;
            /**
             * status is an int that reads 0 when absent. statusMessage beside it has a getter
             * only, and this class does not tie the two together.
             */
            private int status;
            private String statusMessage;
            private String title;
            private String unit;
            /**
             * For the item to be written out, the list object itself must also be Serializable, as
             * ArrayList is, and hold only UserBeanListBean elements.
             */
            private List<UserBeanListBean> userBeanList;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEntrust(String entrust) {
                this.entrust = entrust;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusMessage() {
                return statusMessage;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUnit() {
                return unit;
            }

            public List<UserBeanListBean> getUserBeanList() {
                return userBeanList;
            }

            public void setUserBeanList(List<UserBeanListBean> userBeanList) {
                this.userBeanList = userBeanList;
            }

            public static class UserBeanListBean implements Serializable {

                private String iconUrl;

                public String getIconUrl() {
                    return iconUrl;
                }
            }
        }
    }
}
