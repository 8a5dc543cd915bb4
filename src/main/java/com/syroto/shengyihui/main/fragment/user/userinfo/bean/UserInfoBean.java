/*
 * Holds one user's profile as strings: userId, userName, avatar address, job, companyName,
 * industry, address and a friendType value.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.bean;

public class UserInfoBean {

    public static class DataBean {

        private String address;
        private String companyName;
        /**
         * The only field with a setter, so friendType can be changed in place after loading while
         * the other fields keep their received values.
         */
        private String friendType;
        private String iconUrl;
        private String industry;
        private String job;
        private String userId;
        private String userName;

        public String getAddress() {
            return address;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getFriendType() {
            return friendType;
        }

        public void setFriendType(String friendType) {
            this.friendType = friendType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIndustry() {
            return industry;
        }

        public String getJob() {
            return job;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
