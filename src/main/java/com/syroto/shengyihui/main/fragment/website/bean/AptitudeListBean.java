/*
 * Holds one picture entry made of a description, an id, a link URL and a list of images, each
 * image with its own id and URL. All fields are private with getters only, and both nested types
 * are Serializable, so entries can be put into an Intent or a Bundle.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

import java.io.Serializable;
import java.util.List;

public class AptitudeListBean {

    public static class DataBean implements Serializable {

        private String describe;
        private String id;
        /**
         * Null when no image list was set; the String fields likewise stay null when absent.
         */
        private List<ImageBean> image;
        private String url;

        public String getDescribe() {
            return describe;
        }

        public String getId() {
            return id;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public static class ImageBean implements Serializable {

            private String imgId;
            /**
             * AptitudeDetailAdapter loads and passes on this value, not imgId.
             */
            private String imgurl;

            public String getImgId() {
                return imgId;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
