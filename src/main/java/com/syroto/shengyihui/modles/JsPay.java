/*
 * Holds a url plus a ParamBean of order and buyer details: address, money, payment, phone number,
 * product id and count, and real name. Every value is a String with a getter only, so money and
 * productNum reach callers as text and must be parsed before any arithmetic.
 */
package com.syroto.shengyihui.modles;

public class JsPay {

    private ParamBean param;
    private String url;

    public ParamBean getParam() {
        return param;
    }

    public String getUrl() {
        return url;
    }

    public static class ParamBean {

        private String address;
        private String money;
        private String payment;
        private String phoneNo;
        private String productId;
        private String productNum;
        private String realName;

        public String getAddress() {
            return address;
        }

        public String getMoney() {
            return money;
        }

        public String getPayment() {
            return payment;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductNum() {
            return productNum;
        }

        public String getRealName() {
            return realName;
        }
    }
}
