/*
 * Holds the record type for a single order as the only content of two otherwise empty wrapper
 * classes. Every field is a string except a raw image list. The collect flag is the one value that
 * can be changed after the object is filled.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;

/**
 * Neither this class nor DataBean declares fields. They exist only to enclose OrderListBean, so
 * code must refer to it as BannerBean.DataBean.OrderListBean.
 */
public class BannerBean {

    public static class DataBean {

        public static class OrderListBean {

            private String companyname;
            private String createtime;
            /**
             * Raw ArrayList with no element type, so each element comes back as Object and the
             * caller must cast it. Nothing here checks what the elements actually are.
             */
            private ArrayList imageList;
            private String iscollect;
            private String job;
            private String orderid;
            private String ordertype;
            private String sharedesc;
            private String shareicon;
            private String sharetile;
            private String shareurl;
            private String title;
            private String usericon;
            private String userid;
            private String username;
            private String validdate;

            public String getCompanyname() {
                return companyname;
            }

            public String getCreatetime() {
                return createtime;
            }

            public ArrayList getImageList() {
                return imageList;
            }

            public String getIscollect() {
                return iscollect;
            }

            /**
             * Changes this object in place, so any list that holds the same reference sees the new
             * value at once. No other field in this record has a setter.
             */
            public void setIscollect(String iscollect) {
                this.iscollect = iscollect;
            }

            public String getJob() {
                return job;
            }

            public String getOrderid() {
                return orderid;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public String getSharedesc() {
                return sharedesc;
            }

            public String getShareicon() {
                return shareicon;
            }

            public String getSharetile() {
                return sharetile;
            }

            public String getShareurl() {
                return shareurl;
            }

            public String getTitle() {
                return title;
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

            public String getValiddate() {
                return validdate;
            }
        }
    }
}
