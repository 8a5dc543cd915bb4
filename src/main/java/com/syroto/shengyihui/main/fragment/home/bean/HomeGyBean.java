/*
 * Holds one page of supply items in the same shape as HomeCGBean: a DataBeanX with the page count
 * and list, and Serializable DataBean items. These items carry a company name and a single image
 * rather than an image list. HomeBean reuses DataBean as the element of its supply list.
 */
package com.syroto.shengyihui.main.fragment.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeGyBean {

    public static class DataBeanX {

        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Every field but statusMessage has a setter. With no serialVersionUID declared, changing
         * the members changes the computed one, so items written before no longer read back.
         */
        public static class DataBean implements Serializable {

            private String companyName;
            private String id;
            private String image;
            /**
             * money is kept as text, so any number parsing or formatting falls to the caller.
             */
            private String money;
            private String provinceName;
            /**
             * Reads 0 when absent.
             */
            private int status;
            private String statusMessage;
            private String title;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusMessage() {
                return statusMessage;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
