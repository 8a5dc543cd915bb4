/*
 * Holds one quote detail in DataBean: the quoting user's name, job, icon, company and uid, the
 * content text with its images, and the supply items attached as SupplyModelBean. All members have
 * getters only, so the object is read-only once built.
 */
package com.syroto.shengyihui.main.fragment.home.neworder.Bean;

import java.util.List;

public class BaoJiaDetailBean {

    public static class DataBean {

        private String companyName;
        private String content;
        private String iconUrl;
        private List<String> images;
        private String job;
        private List<SupplyModelBean> supplyModel;
        /**
         * uid is an int, so it reads 0 when absent, unlike the String ids kept elsewhere, for
         * example SupplyModelBean.id.
         */
        private int uid;
        private String userName;

        public String getCompanyName() {
            return companyName;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public List<String> getImages() {
            return images;
        }

        public String getJob() {
            return job;
        }

        public List<SupplyModelBean> getSupplyModel() {
            return supplyModel;
        }

        public int getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Has the fields of HomeGyBean.DataBean except statusMessage, but is a separate class and
         * is not Serializable.
         */
        public static class SupplyModelBean {

            private String companyName;
            private String id;
            private String image;
            private String money;
            private String provinceName;
            private int status;
            private String title;

            public String getCompanyName() {
                return companyName;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getMoney() {
                return money;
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
        }
    }
}
