/*
 * Reply holder for a user's profile: a code, a message and a data part that bundles the user,
 * their company, an impression list, an invite URL and a service phone number. Every nested type
 * is read-only, with private fields and getters only. Values arrive by reflection, and a missing
 * one stays null, or 0 for the int region ids. Two nested types are borrowed from other beans,
 * ImpressionBean's list entries and LoginBean's red-packet type, so changes to those classes reach
 * this one too.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class UserBean1 {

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

        private CompanyBean company;
        /**
         * The entries are ImpressionBean.DataBean.ImpressionListBean, shared with that bean rather
         * than declared here.
         */
        private List<ImpressionBean.DataBean.ImpressionListBean> impressionlist;
        private String inviteUrl;
        /**
         * service_phone keeps its underscore, and so does its getter getService_phone, unlike the
         * camel-case names around it.
         */
        private String service_phone;
        private UserBean user;

        public CompanyBean getCompany() {
            return company;
        }

        public List<ImpressionBean.DataBean.ImpressionListBean> getImpressionlist() {
            return impressionlist;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }

        public String getService_phone() {
            return service_phone;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String address;
            private String appopenid;
            private String businessScope;
            /**
             * cityId, countyId and provinceId are primitive ints, so an absent value reads as 0
             * rather than null. Callers cannot tell a missing id from an id of 0.
             */
            private int cityId;
            /**
             * companyid and industryid are Strings, unlike the int region ids, so the two kinds of
             * id cannot be compared directly.
             */
            private String companyid;
            private String companyname;
            private String contactType;
            private int countyId;
            private String detailAddress;
            private String email;
            private String iconurl;
            private String industryid;
            private String industryname;
            /**
             * isem, isvip, sex and status are Strings, so their flags and codes are compared as
             * text, not as booleans.
             */
            private String isem;
            private String isvip;
            private String job;
            private String phone;
            private int provinceId;
            /**
             * Typed with LoginBean's nested red-packet class, so this user's red packet has the
             * same shape as in the login reply.
             */
            private LoginBean.DataBean.UserBean.RedPacketBean redPacket;
            private String sex;
            private String status;
            private String unionid;
            private String username;

            public String getAddress() {
                return address;
            }

            public String getAppopenid() {
                return appopenid;
            }

            public String getBusinessScope() {
                return businessScope;
            }

            /**
             * Returns 0 when no city id was set; the same holds for getCountyId and getProvinceId.
             */
            public int getCityId() {
                return cityId;
            }

            public String getCompanyid() {
                return companyid;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getContactType() {
                return contactType;
            }

            public int getCountyId() {
                return countyId;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getEmail() {
                return email;
            }

            public String getIconurl() {
                return iconurl;
            }

            public String getIndustryid() {
                return industryid;
            }

            public String getIndustryname() {
                return industryname;
            }

            public String getIsem() {
                return isem;
            }

            public String getIsvip() {
                return isvip;
            }

            public String getJob() {
                return job;
            }

            public String getPhone() {
                return phone;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public LoginBean.DataBean.UserBean.RedPacketBean getRedPacket() {
                return redPacket;
            }

            public String getSex() {
                return sex;
            }

            public String getStatus() {
                return status;
            }

            public String getUnionid() {
                return unionid;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * Company summary with three String fields. isdatabase is a text flag, not a boolean.
         */
        public static class CompanyBean {

            private String corporate;
            private String isdatabase;
            private String name;

            public String getCorporate() {
                return corporate;
            }

            public String getIsdatabase() {
                return isdatabase;
            }

            public String getName() {
                return name;
            }
        }
    }
}
