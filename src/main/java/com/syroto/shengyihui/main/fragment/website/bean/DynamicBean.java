/*
 * Describes a list of website dynamics. DataBeanX wraps the list, and each DataBean holds the
 * text, creation time, id and images, where an image carries only its URL. None of these types is
 * Serializable, unlike the dynamic entries in SiteListBean.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

import java.util.List;

public class DynamicBean {

    public static class DataBeanX {

        /**
         * Null when no list was set.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String content;
            private String createTime;
            private String id;
            /**
             * Each dynamic's picture URLs sit one level down in ImageBean, so a grid of plain URL
             * strings has to take them out with getImgurl.
             */
            private List<ImageBean> image;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public List<ImageBean> getImage() {
                return image;
            }

            public static class ImageBean {

                private String imgurl;

                public String getImgurl() {
                    return imgurl;
                }
            }
        }
    }
}
