/*
 * Holds one order's detail in DataBean: the poster's identity and company, the order's terms and
 * images, an isOffer flag, the users who made offers, and an embedded DetailWebsiteCard with a
 * websiteId. Every member has a getter only, so the object is read-only once built. Any member
 * never filled reads as null, false or 0.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

import com.syroto.shengyihui.main.fragment.website.bean.DetailWebsiteCard;

import java.io.Serializable;
import java.util.List;

public class NewOrderDetailBean {

    public static class DataBean {

        private String address;
        private String companyName;
        private String endTime;
        private String iconUrl;
        private String id;
        private List<String> images;
        private String industry;
        /**
         * Reads false when absent. Its getter isIsOffer maps to a bean property named isOffer,
         * matching the field.
         */
        private boolean isOffer;
        private String job;
        private String money;
        private String moreRequire;
        private String number;
        /**
         * Only OfferUserListBean is Serializable here, so an offer user can be passed on alone but
         * the whole DataBean cannot be serialized.
         */
        private List<OfferUserListBean> offerUserList;
        private String provinceName;
        private int status;
        private String title;
        /**
         * uid is a String here, while BaoJiaDetailBean keeps its uid as an int, so comparing the
         * two needs a conversion.
         */
        private String uid;
        private String unit;
        private String userName;
        /**
         * websiteCard and websiteId are separate fields, and nothing here keeps them consistent.
         */
        private DetailWebsiteCard websiteCard;
        private String websiteId;

        public String getAddress() {
            return address;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public List<String> getImages() {
            return images;
        }

        public String getIndustry() {
            return industry;
        }

        public boolean isIsOffer() {
            return isOffer;
        }

        public String getJob() {
            return job;
        }

        public String getMoney() {
            return money;
        }

        public String getMoreRequire() {
            return moreRequire;
        }

        public String getNumber() {
            return number;
        }

        public List<OfferUserListBean> getOfferUserList() {
            return offerUserList;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getUnit() {
            return unit;
        }

        public String getUserName() {
            return userName;
        }

        public DetailWebsiteCard getWebsiteCard() {
            return websiteCard;
        }

        public String getWebsiteId() {
            return websiteId;
        }

        /**
         * No serialVersionUID is declared, so the computed one changes with the class members. A
         * user written before such a change no longer reads back.
         */
        public static class OfferUserListBean implements Serializable {

            private String companyName;
            private String iconUrl;
            private String id;
            private String job;
            private String uid;
            private String userName;

            public String getCompanyName() {
                return companyName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getId() {
                return id;
            }

            public String getJob() {
                return job;
            }

            public String getUid() {
                return uid;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
