package com.syroto.shengyihui.main.fragment.business.bean;

public class AddUserBean {

    public static class DataBeanX {

        public static class DataBean {

            private String companyName;
            private String iconUrl;
            private String isAdd;
            private String isAuth;
            private String isWebsite;
            private String job;
            private String userName;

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
        }
    }
}
