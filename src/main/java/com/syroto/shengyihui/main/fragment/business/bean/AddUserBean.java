/*
 * Gson-mapped shape of the findAllFollow data that AddUserActivity receives. DataBeanX wraps one
 * page of rows as a list, and each DataBean is one followed user; its flags are kept as strings,
 * just as they arrive.
 */
package com.syroto.shengyihui.main.fragment.business.bean;

import java.util.List;

public class AddUserBean {

    public static class DataBeanX {

        /**
         * Null when the reply has no list; AddUserActivity treats that as an empty last page.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String companyName;
            private String iconUrl;
            private String isAdd;
            private String isAuth;
            private String isWebsite;
            private String job;
            private String userName;
            private String userId;

            public String getCompanyName() {
                return companyName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getIsAdd() {
                return isAdd;
            }

            public String getIsAuth() {
                return isAuth;
            }

            public String getIsWebsite() {
                return isWebsite;
            }

            public String getJob() {
                return job;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Sent as followUserId when adding, and passed to OtherInfoActivity when a row is
             * tapped.
             */
            public String getUserId() {
                return userId;
            }
        }
    }
}
