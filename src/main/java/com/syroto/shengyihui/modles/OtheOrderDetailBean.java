/*
 * Reads a response of code, msg and one data block describing one order in full. The block holds
 * amount, title, money and status, the people tied to the order (user, sup user, cooperation
 * contact), contact and payment strings, share strings, dates and a list of images. amount is the
 * only int; every other scalar is a string, including money and the flags isvip, iscollect and
 * isPhoneContact. iscollect is the only value a caller can change.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class OtheOrderDetailBean {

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

        /**
         * amount is an int, so it is 0 when not filled, while costamount, coinamount and money
         * stay strings and read null in that case.
         */
        private int amount;
        private String area;
        private String browserinfo;
        private String coinamount;
        private String companyname;
        private String conactinfo;
        /**
         * The four cooperation fields form their own group of title, user name, company name and
         * phone, separate from username, companyname and phone below.
         */
        private String cooperationCompanyName;
        private String cooperationPhoneNo;
        private String cooperationTitle;
        private String cooperationUserName;
        private String costamount;
        private String cycle;
        /**
         * Image entries reuse MyBusinessOrderDetailBean.DataBean.ImageListBean, so each carries an
         * imgurl and a scaleurl, and changes to that class change this list's items.
         */
        private List<MyBusinessOrderDetailBean.DataBean.ImageListBean> imageList;
        /**
         * invalidTime, lasttime and validdate are strings, so any date comparison needs them
         * parsed first.
         */
        private String invalidTime;
        /**
         * isPhoneContact, iscollect and isvip are strings, not booleans, so checks on them compare
         * text.
         */
        private String isPhoneContact;
        private String iscollect;
        private String isvip;
        private String job;
        private String lasttime;
        /**
         * money is a string here, unlike the double money in OrderList, so the same name holds
         * different types across these classes.
         */
        private String money;
        private String name;
        private String orderMsg;
        private String orderid;
        /**
         * payim and payphone sit beside phone as separate strings, and nothing in this class ties
         * them together.
         */
        private String payim;
        private String payphone;
        private String phone;
        private String remark;
        /**
         * sharedesc, shareicon, sharetile and shareurl appear with the same names in
         * RecommendedBean's data block.
         */
        private String sharedesc;
        private String shareicon;
        private String sharetile;
        private String shareurl;
        /**
         * status and statusinfo are two separate strings, and nothing here links one to the other.
         */
        private String status;
        private String statusinfo;
        private String supiconurl;
        /**
         * The sup fields name a second user, with id, name and icon, apart from userid, username
         * and usericon.
         */
        private String supuserid;
        private String supusername;
        private String title;
        private String unit;
        private String usericon;
        private String userid;
        private String username;
        private String validdate;

        public int getAmount() {
            return amount;
        }

        public String getArea() {
            return area;
        }

        public String getBrowserinfo() {
            return browserinfo;
        }

        public String getCoinamount() {
            return coinamount;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getConactinfo() {
            return conactinfo;
        }

        public String getCooperationCompanyName() {
            return cooperationCompanyName;
        }

        public String getCooperationPhoneNo() {
            return cooperationPhoneNo;
        }

        public String getCooperationTitle() {
            return cooperationTitle;
        }

        public String getCooperationUserName() {
            return cooperationUserName;
        }

        public String getCostamount() {
            return costamount;
        }

        public String getCycle() {
            return cycle;
        }

        public List<MyBusinessOrderDetailBean.DataBean.ImageListBean> getImageList() {
            return imageList;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public String getIsPhoneContact() {
            return isPhoneContact;
        }

        public String getIscollect() {
            return iscollect;
        }

        /**
         * Changes iscollect in place on this data block, so later reads through
         * getData().getIscollect() see the new text.
         */
        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getJob() {
            return job;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getOrderMsg() {
            return orderMsg;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getPayim() {
            return payim;
        }

        public String getPayphone() {
            return payphone;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public String getSharedesc() {
            return sharedesc;
        }

        public String getShareicon() {
            return shareicon;
        }

        public String getSharetile() {
            return sharetile;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusinfo() {
            return statusinfo;
        }

        public String getSupiconurl() {
            return supiconurl;
        }

        public String getSupuserid() {
            return supuserid;
        }

        public String getSupusername() {
            return supusername;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getUsericon() {
            return usericon;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getValiddate() {
            return validdate;
        }
    }
}
