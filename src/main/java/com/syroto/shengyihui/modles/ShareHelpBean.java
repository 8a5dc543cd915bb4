/*
 * Wraps one image URL under data.imgurl. getData() returns null if no data part was filled in.
 */
package com.syroto.shengyihui.modles;

public class ShareHelpBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
