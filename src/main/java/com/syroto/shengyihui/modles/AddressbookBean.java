/*
 * Wraps a contacts response in which DataBean holds a description and two lists, registered and
 * unregistered contacts, each with its own title. RegisteredlistBean is the only type here with
 * setters. Its isfocus, type and username can be changed in place after the object is built, while
 * every other field is read-only from outside.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;

public class AddressbookBean {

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

        private String desc;
        /**
         * Declared as a concrete ArrayList, and the getter hands back that same list, so a caller
         * that changes it changes this bean.
         */
        private ArrayList<RegisteredlistBean> registeredlist;
        private String registeredtitle;
        private ArrayList<UnregisteredlistBean> unregisteredlist;
        private String unregisteredtitle;

        public String getDesc() {
            return desc;
        }

        public ArrayList<RegisteredlistBean> getRegisteredlist() {
            return registeredlist;
        }

        public String getRegisteredtitle() {
            return registeredtitle;
        }

        public ArrayList<UnregisteredlistBean> getUnregisteredlist() {
            return unregisteredlist;
        }

        public String getUnregisteredtitle() {
            return unregisteredtitle;
        }

        /**
         * One registered contact; of its fields, only isfocus, type and username have setters.
         */
        public static class RegisteredlistBean {

            private String isfocus;
            private String phonenumber;
            private String type;
            private String userid;
            private String username;
            private String iconurl;
            private String companyname;

            public String getIsfocus() {
                return isfocus;
            }

            public String getUsername() {
                return username;
            }

            public String getIconurl() {
                return iconurl;
            }

            public String getCompanyname() {
                return companyname;
            }

            /**
             * Changes the stored value in place, so every holder of this object sees the new
             * value.
             */
            public void setIsfocus(String isfocus) {
                this.isfocus = isfocus;
            }

            public String getPhonenumber() {
                return phonenumber;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUserid() {
                return userid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        public static class UnregisteredlistBean { // copied into RegisteredlistBean by field name
            /**
             * Only these three names also exist in RegisteredlistBean, so a copy by field name
             * gives no value to isfocus, userid, iconurl or companyname there.
             */
            private String phonenumber;
            private String type;
            private String username;
        }
    }
}
