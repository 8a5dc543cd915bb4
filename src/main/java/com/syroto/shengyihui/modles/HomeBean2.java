/*
 * Maps a home-page response: code and msg strings around a DataBean with a minorderid string, a
 * list of orders and a list of templates. Each OrderListBean carries order, company, industry,
 * contact and money fields as Strings plus one boolean, itemischeck, the only field with a setter.
 * Each TemplateBean pairs a type string with a list of ListBeans that hold only a title.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class HomeBean2 {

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

        private String minorderid;
        private List<OrderListBean> orderList;
        private List<TemplateBean> template;

        public String getMinorderid() {
            return minorderid;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public List<TemplateBean> getTemplate() {
            return template;
        }

        /**
         * Same name as MainBean.DataBean.OrderListBean but a different field set; the two are not
         * interchangeable.
         */
        public static class OrderListBean {

            /**
             * amount and money are Strings, so sums or comparisons need parsing first.
             */
            private String amount;
            private String area;
            private String companyname;
            private String industryid;
            private String industryname;
            /**
             * A primitive with a getter and a setter, unlike the read-only Strings; it starts
             * false for each order unless the input carries it, and can then be flipped locally.
             */
            private boolean itemischeck;
            private String money;
            private String name;
            private String orderid;
            private String orderimgurl;
            private String ordertype;
            private String status;
            private String telnum;
            private String title;
            private String userid;

            public String getAmount() {
                return amount;
            }

            public String getArea() {
                return area;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getIndustryid() {
                return industryid;
            }

            public String getIndustryname() {
                return industryname;
            }

            public boolean isItemischeck() {
                return itemischeck;
            }

            public void setItemischeck(boolean itemischeck) {
                this.itemischeck = itemischeck;
            }

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getOrderid() {
                return orderid;
            }

            public String getOrderimgurl() {
                return orderimgurl;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public String getStatus() {
                return status;
            }

            public String getTelnum() {
                return telnum;
            }

            public String getTitle() {
                return title;
            }

            public String getUserid() {
                return userid;
            }
        }

        public static class TemplateBean {

            /**
             * Null when a template has no entries; each entry exposes only getTitle.
             */
            private List<ListBean> list;
            private String type;

            public List<ListBean> getList() {
                return list;
            }

            public String getType() {
                return type;
            }

            public static class ListBean {

                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
