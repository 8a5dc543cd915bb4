/*
 * A plain data holder for a contact check result: a boolean status, a message and a nested
 * DataBean with the contact details. It has only getters and setters and no logic, so every value
 * is whatever the code that fills it supplies. Unset object fields stay null and unset int fields
 * stay 0.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

/**
 * The top-level result. Callers read status and message here and then reach the details through
 * getData, which is null until setData is called.
 */
public class CheckContactInfoBean {

    private boolean status;
    private DataBean data;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The details payload, mixing int counters with String flags. Callers must null-check the
     * String fields before comparing them, because they have no default value.
     */
    public static class DataBean {

        private int coin;
        private int surplus;
        /**
         * These flags, like isContactMessage and isVip, are Strings rather than booleans, so
         * callers compare their text. They are null when the source gave no value.
         */
        private String isContactPhone;
        private String isContactMessage;
        private int coinPayPhone;
        private String isVip;
        private String phone;
        private String orderUserIconUrl;
        private int orderUserId;
        private String orderUserName;
        /**
         * Stays 0 when never set, which cannot be told apart from a real count of zero.
         */
        private int phoneContactCount;

        public int getPhoneContactCount() {
            return phoneContactCount;
        }

        public void setPhoneContactCount(int phoneContactCount) {
            this.phoneContactCount = phoneContactCount;
        }

        public int getOrderUserId() {
            return orderUserId;
        }

        public void setOrderUserId(int orderUserId) {
            this.orderUserId = orderUserId;
        }

        public String getOrderUserIconUrl() {
            return orderUserIconUrl;
        }

        public void setOrderUserIconUrl(String orderUserIconUrl) {
            this.orderUserIconUrl = orderUserIconUrl;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getIsContactPhone() {
            return isContactPhone;
        }

        public void setIsContactPhone(String isContactPhone) {
            this.isContactPhone = isContactPhone;
        }

        public String getIsContactMessage() {
            return isContactMessage;
        }

        public void setIsContactMessage(String isContactMessage) {
            this.isContactMessage = isContactMessage;
        }

        public int getCoinPayPhone() {
            return coinPayPhone;
        }

        public void setCoinPayPhone(int coinPayPhone) {
            this.coinPayPhone = coinPayPhone;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
