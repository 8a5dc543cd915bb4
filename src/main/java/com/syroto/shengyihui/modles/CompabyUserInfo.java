/*
 * Holds an immutable response of a code, a message and a CompanyUser.Data payload, each set once
 * in the constructor and then only read through getters. The nested Data class is a separate
 * immutable record of a user's id, name, position, manager, phone and icon URL.
 */
package com.syroto.shengyihui.modles;

public class CompabyUserInfo {
    private final String code;
    private final String msg;
    /**
     * Typed as CompanyUser.Data, a different class from the Data declared below, so getData never
     * returns that nested type.
     */
    private final CompanyUser.Data data;

    /**
     * Package-private: only classes in com.syroto.shengyihui.modles can construct it.
     */
    CompabyUserInfo(String code, String msg, CompanyUser.Data data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CompanyUser.Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so creating one needs an existing CompabyUserInfo, as in
     * info.new Data(...).
     */
    public class Data {
        private final String userId;
        private final String userName;
        private final String position;
        private final String companyManager;
        private final String phone;
        private final String iconUrl;

        public Data(String userId, String userName, String position, String companyManager, String phone, String iconUrl) {
            this.userId = userId;
            this.userName = userName;
            this.position = position;
            this.companyManager = companyManager;
            this.phone = phone;
            this.iconUrl = iconUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPosition() {
            return position;
        }

        public String getCompanyManager() {
            return companyManager;
        }

        public String getPhone() {
            return phone;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
