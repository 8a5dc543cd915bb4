/*
 * Holds a code and a list of Data entries directly, with no message field and no wrapping
 * DataBean, so it differs from the sibling envelopes. Each entry holds seven read-only strings.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CompanyUser {

    private String code;
    /**
     * The list is the whole payload. getData returns the stored list itself, and it is null if
     * never filled.
     */
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * All fields are strings, including companyManager and distinguish, so they must be compared
     * as text.
     */
    public static class Data {

        private String companyManager;
        private String distinguish;
        private String iconUrl;
        private String phone;
        private String position;
        private String userId;
        private String userName;

        public String getCompanyManager() {
            return companyManager;
        }

        public String getDistinguish() {
            return distinguish;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
