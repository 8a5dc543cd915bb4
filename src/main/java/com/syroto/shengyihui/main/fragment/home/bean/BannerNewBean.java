/*
 * Holds one banner entry in its nested DataBean: six String fields with getters only. An instance
 * cannot be changed once built, and any field never filled reads as null.
 */
package com.syroto.shengyihui.main.fragment.home.bean;

public class BannerNewBean {

    public static class DataBean {

        private String bannertype;
        private String forward;
        private String forwardid;
        private String imgurl;
        private String linkurl;
        private String title;

        public String getBannertype() {
            return bannertype;
        }

        public String getForward() {
            return forward;
        }

        public String getForwardid() {
            return forwardid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }
    }
}
