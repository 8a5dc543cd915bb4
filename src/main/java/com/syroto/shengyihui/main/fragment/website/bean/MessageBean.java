/*
 * Describes one page of visitor messages. DataBeanX carries the page count and the list, and each
 * DataBean holds the name, creation time, content and phone that MessageAdapter binds one to one
 * into a row.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

import java.util.List;

public class MessageBean {

    public static class DataBeanX {

        /**
         * An int, so it is 0 when not set.
         */
        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String name;
            private String createTime;
            private String content;
            /**
             * May be null or empty, in which case MessageAdapter leaves the phone text without a
             * tap action.
             */
            private String phone;

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
