/*
 * Describes one supply listing as a read-only tree. The top-level DataBean carries the product,
 * price, company and contact text, while nested beans hold the province, city and area as id and
 * name pairs and the pictures as id and address pairs. Pictures have two fields, ImageBean objects
 * in image and plain strings in images, and the province appears both as a ProvinceBean and as the
 * flat provinceName. The poster's website card is a DetailWebsiteCard from the website package. No
 * setters or constructors exist, so values reach the private fields only by direct field writes
 * such as reflection.
 */
package com.syroto.shengyihui.main.fragment.supply.bean;

import com.syroto.shengyihui.main.fragment.website.bean.DetailWebsiteCard;

import java.util.List;

public class SupplyDetailBean {

    public static class DataBean {

        /**
         * A primitive int, so a value the data lacks reads as 0 rather than null; the same holds
         * for collection, industryId and status.
         */
        private int accountPeriod;
        private String address;
        private AreaBean area;
        private CityBean city;
        private String claim;
        /**
         * The int collection and the boolean isCollection are separate fields: getCollection
         * returns this int, and isIsCollection returns the boolean.
         */
        private int collection;
        private String companyName;
        /**
         * A list of strings rather than a single text; it stays null when never set, so callers
         * check before iterating.
         */
        private List<String> content;
        private String iconUrl;
        private String id;
        /**
         * Pictures as id and address pairs; images below holds bare strings, and either list may
         * be null independently of the other.
         */
        private List<ImageBean> image;
        private List<String> images;
        private String industry;
        private int industryId;
        /**
         * Read through isIsCollection and false when absent.
         */
        private boolean isCollection;
        private String job;
        /**
         * minimum and money are kept as text, so any numeric comparison or sum must parse them
         * first and handle a value that does not parse.
         */
        private String minimum;
        private String money;
        private String productName;
        private String productionCapacity;
        private ProvinceBean province;
        private String provinceName;
        private String qualification;
        private int status;
        private String title;
        private String uid;
        private String unit;
        private String userName;
        /**
         * A nested card type from the website package, null when the listing carries none;
         * websiteId is a separate string field.
         */
        private DetailWebsiteCard websiteCard;
        private String websiteId;

        public int getAccountPeriod() {
            return accountPeriod;
        }

        public String getAddress() {
            return address;
        }

        public AreaBean getArea() {
            return area;
        }

        public CityBean getCity() {
            return city;
        }

        public String getClaim() {
            return claim;
        }

        public int getCollection() {
            return collection;
        }

        public String getCompanyName() {
            return companyName;
        }

        public List<String> getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public List<String> getImages() {
            return images;
        }

        public String getIndustry() {
            return industry;
        }

        public int getIndustryId() {
            return industryId;
        }

        public boolean isIsCollection() {
            return isCollection;
        }

        public String getJob() {
            return job;
        }

        public String getMinimum() {
            return minimum;
        }

        public String getMoney() {
            return money;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductionCapacity() {
            return productionCapacity;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getQualification() {
            return qualification;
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
         * AreaBean, CityBean and ProvinceBean share the same id and name shape but are distinct
         * types, so one cannot stand in for another.
         */
        public static class AreaBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CityBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One picture as imgId plus its address imgurl, both null when absent.
         */
        public static class ImageBean {

            private String imgId;
            private String imgurl;

            public String getImgId() {
                return imgId;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        public static class ProvinceBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Holds only a name; DataBean's own industry field is a plain String, not this type.
         */
        public static class IndustryBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
