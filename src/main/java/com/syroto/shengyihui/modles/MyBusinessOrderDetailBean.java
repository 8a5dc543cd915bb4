/*
 * The outer class and DataBean hold no fields. Only ImageListBean does, pairing an imgurl with a
 * scaleurl, and OtheOrderDetailBean reuses it for its image list.
 */
package com.syroto.shengyihui.modles;

public class MyBusinessOrderDetailBean {

    public static class DataBean {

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
