/*
 * Holds a full acquisition order in DataBean: the poster's identity and contact, money and
 * delivery terms, place, industry, images, and nested status and cooperation models. Place names
 * come from the ProvinceBean, CityBean and AreaBean objects, while provinceId, cityId and countyId
 * are separate ints, so either side can be filled without the other. Nearly all members are
 * read-only; only the status model has setters, making it the one part callers can change in
 * place.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

import java.util.List;

public class OrderDetailBean {

    public static class DataBean {

        /**
         * Typed as List<Object>, so its elements expose no fields through this class; callers must
         * cast or inspect each element themselves.
         */
        private List<Object> acquisitionOrderContactModels;
        private AcquisitionOrderCoopModelBean acquisitionOrderCoopModel;
        private AcquisitionOrderStatusModelBean acquisitionOrderStatusModel;
        private List<Object> acquisitionOrderVisitModels;
        private String amount;
        private AreaBean area;
        private CityBean city;
        /**
         * The three place ids are ints, so a missing one reads 0 and cannot be told apart from an
         * id of 0.
         */
        private int cityId;
        private String companyName;
        private int countyId;
        private String deliveryDay;
        private String id;
        private List<ImageModelsBeanX> imageModels;
        private IndustryModelBean industryModel;
        /**
         * isCollect is a String, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        private String isCollect;
        private String money;
        private String moreRequire;
        private String name;
        /**
         * orderLevel and orderNature are plain ints with no meaning given here; a missing value
         * reads 0.
         */
        private int orderLevel;
        private int orderNature;
        private String phone;
        private ProvinceBean province;
        private int provinceId;
        private String userId;
        private String userName;

        public List<Object> getAcquisitionOrderContactModels() {
            return acquisitionOrderContactModels;
        }

        public AcquisitionOrderCoopModelBean getAcquisitionOrderCoopModel() {
            return acquisitionOrderCoopModel;
        }

        public AcquisitionOrderStatusModelBean getAcquisitionOrderStatusModel() {
            return acquisitionOrderStatusModel;
        }

        public List<Object> getAcquisitionOrderVisitModels() {
            return acquisitionOrderVisitModels;
        }

        public String getAmount() {
            return amount;
        }

        public AreaBean getArea() {
            return area;
        }

        public CityBean getCity() {
            return city;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getCountyId() {
            return countyId;
        }

        public String getDeliveryDay() {
            return deliveryDay;
        }

        public String getId() {
            return id;
        }

        public List<ImageModelsBeanX> getImageModels() {
            return imageModels;
        }

        public IndustryModelBean getIndustryModel() {
            return industryModel;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getMoney() {
            return money;
        }

        public String getMoreRequire() {
            return moreRequire;
        }

        public String getName() {
            return name;
        }

        public int getOrderLevel() {
            return orderLevel;
        }

        public int getOrderNature() {
            return orderNature;
        }

        public String getPhone() {
            return phone;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * The only nested bean with setters: id, orderId and status can be changed in place, while
         * payment stays read-only. id and orderId have no getters, so values set through them
         * cannot be read back through this class.
         */
        public static class AcquisitionOrderStatusModelBean {

            private int id;
            /**
             * orderId is a long while id is an int, and the outer DataBean keeps its own id as a
             * String.
             */
            private long orderId;
            private String payment;
            private int status;

            public void setId(int id) {
                this.id = id;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public String getPayment() {
                return payment;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class AreaBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class CityBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Each image carries an int imgId, which reads 0 when absent, and its address as a String.
         */
        public static class ImageModelsBeanX {

            private int imgId;
            private String imgurl;

            public int getImgId() {
                return imgId;
            }

            public String getImgurl() {
                return imgurl;
            }
        }

        public static class ProvinceBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Carries both an id and a name, unlike the name-only place beans above.
         */
        public static class IndustryModelBean {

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
         * coopUserId, createTime and phone are all Strings; no parsing or format check happens in
         * this class.
         */
        public static class AcquisitionOrderCoopModelBean {

            private String companyName;
            private String coopUserId;
            private String createTime;
            private String phone;
            private String userName;

            public String getCompanyName() {
                return companyName;
            }

            public String getCoopUserId() {
                return coopUserId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPhone() {
                return phone;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
