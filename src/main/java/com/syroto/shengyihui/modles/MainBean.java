/*
 * Maps the home response: code and msg strings beside a DataBean holding banners, a minorderid
 * string and a list of orders. A BannerBean describes one slide by image, title, link and forward
 * target; an OrderListBean describes one order card with owner, share and validity strings plus an
 * ArrayList of ImageListBean pairs. ImageListBean is also the image type of ForumListBeanM posts,
 * so its use reaches beyond this class. Apart from setIscollect every member is a getter, so
 * values can only arrive by reflection and are null when absent.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;
import java.util.List;

public class MainBean {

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
         * Null when the input has no banners, so callers check before iterating.
         */
        private List<BannerBean> banner;
        private String minorderid;
        private List<OrderListBean> orderList;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public String getMinorderid() {
            return minorderid;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class BannerBean {

            /**
             * forward, forwardid, linkurl and ordertype are all Strings; nothing here picks which
             * one a tap uses, that is left to the caller.
             */
            private String forward;
            private String forwardid;
            private String id;
            private String imgurl;
            private String linkurl;
            private String ordertype;
            private String title;

            public String getForward() {
                return forward;
            }

            public String getForwardid() {
                return forwardid;
            }

            public String getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Not the same class as HomeBean2.DataBean.OrderListBean; the two share a name but not
         * their fields, so imports must name the right one.
         */
        public static class OrderListBean {

            private String companyname;
            private String createtime;
            /**
             * Declared as ArrayList rather than List, matching getImageList and the field type
             * that ForumListBeanM reuses.
             */
            private ArrayList<ImageListBean> imageList;
            /**
             * The one mutable field of an order, through setIscollect, so a collect toggle can be
             * reflected in the loaded item; kept as a String.
             */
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

            public ArrayList<ImageListBean> getImageList() {
                return imageList;
            }

            public String getIscollect() {
                return iscollect;
            }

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

            /**
             * Pairs a full image url with a scaled one, both Strings; either may be null.
             */
            public static class ImageListBean {

                private String imgurl;
                private String scaleurl;

                public String getImgurl() {
                    return imgurl;
                }

                public String getScaleurl() {
                    return scaleurl;
                }
            }
        }
    }
}
