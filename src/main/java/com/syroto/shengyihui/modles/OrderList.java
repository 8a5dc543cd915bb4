/*
 * Describes a page of orders: DataBeanX holds a countPage int and a list of DataBean orders, and
 * the outer class only groups these types. Each order mixes strings, a double money and two ints
 * with three nested models: an industry name, a status with a payment, and a cooperating user id.
 * Status is the only value the code lets a caller change.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class OrderList {

    /**
     * Unlike most response classes here, this one has no code or msg fields, only countPage and
     * the list.
     */
    public static class DataBeanX {

        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Contacts are typed as List<Object>, so whoever reads an element must cast or inspect
             * it.
             */
            private List<Object> acquisitionOrderContactModels;
            private AcquisitionOrderCoopModelBean acquisitionOrderCoopModel;
            private AcquisitionOrderStatusModelBean acquisitionOrderStatusModel;
            /**
             * amount is a string while money is a double, so comparing or adding them needs amount
             * parsed first.
             */
            private String amount;
            private String deliveryDay;
            private String id;
            private IndustryModelBean industryModel;
            /**
             * money is a double, so sums of money values can carry binary rounding error.
             */
            private double money;
            private String name;
            private int orderLevel;
            private int orderNature;

            public List<Object> getAcquisitionOrderContactModels() {
                return acquisitionOrderContactModels;
            }

            public AcquisitionOrderCoopModelBean getAcquisitionOrderCoopModel() {
                return acquisitionOrderCoopModel;
            }

            public AcquisitionOrderStatusModelBean getAcquisitionOrderStatusModel() {
                return acquisitionOrderStatusModel;
            }

            public String getAmount() {
                return amount;
            }

            public String getDeliveryDay() {
                return deliveryDay;
            }

            public String getId() {
                return id;
            }

            public IndustryModelBean getIndustryModel() {
                return industryModel;
            }

            public double getMoney() {
                return money;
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

            public static class IndustryModelBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class AcquisitionOrderStatusModelBean {

                private String payment;
                private int status;

                public String getPayment() {
                    return payment;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Changes this status in place. The order holds this same object, so reads through
                 * getAcquisitionOrderStatusModel see the new int.
                 */
                public void setStatus(int status) {
                    this.status = status;
                }
            }

            public static class AcquisitionOrderCoopModelBean {

                private String coopUserId;

                public String getCoopUserId() {
                    return coopUserId;
                }
            }
        }
    }
}
