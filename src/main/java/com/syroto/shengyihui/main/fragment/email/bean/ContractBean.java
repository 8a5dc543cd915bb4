/*
 * Holds one contact entry: DataBean carries the user's id, name, picture, sex, position and
 * company data plus a check flag. DataBean is Serializable, so an entry can travel in an Intent
 * extra or Bundle. The outer class is not Serializable and need not be for that.
 */
package com.syroto.shengyihui.main.fragment.email.bean;

import java.io.Serializable;

public class ContractBean {

    public static class DataBean implements Serializable {

        /**
         * check has only the isCheck getter, so it stays false unless the loaded data set it.
         */
        private boolean check;
        private String companyManager;
        private String companyName;
        private String position;
        private String sex;
        private int userId;
        private String userImg;
        private String userName;

        public boolean isCheck() {
            return check;
        }

        public String getCompanyManager() {
            return companyManager;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPosition() {
            return position;
        }

        public String getSex() {
            return sex;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }
    }
}
