/*
 * Reads a response of code, msg and one data block describing a single card: cardname, company,
 * email, imgurl, job, and two phone strings, telcell and telwork. Nothing is a list, and no field
 * has a setter, so values are read-only to callers.
 */
package com.syroto.shengyihui.modles;

public class NameCardBean {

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

        private String cardname;
        private String company;
        private String email;
        private String imgurl;
        private String job;
        /**
         * Phone values are strings, so leading zeros and symbols are kept as given.
         */
        private String telcell;
        private String telwork;

        public String getCardname() {
            return cardname;
        }

        public String getCompany() {
            return company;
        }

        public String getEmail() {
            return email;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getJob() {
            return job;
        }

        public String getTelcell() {
            return telcell;
        }

        public String getTelwork() {
            return telwork;
        }
    }
}
