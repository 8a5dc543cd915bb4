/*
 * Holds one page of business cards: DataBeanX carries countPage and the list, and each nested
 * DataBean gives a card owner's userId, name, job, company and avatar address.
 */
package com.syroto.shengyihui.main.fragment.user.bean;

import java.util.List;

public class CardListBean {

    public static class DataBeanX {

        /**
         * A primitive int, so a missing page count reads as 0.
         */
        private int countPage;
        private List<DataBean> data;

        public int getCountPage() {
            return countPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String companyName;
            private String iconUrl;
            /**
             * isAuth and isWebsite are strings, not booleans, so callers compare their text to
             * test them, and they are null when absent.
             */
            private String isAuth;
            private String isWebsite;
            private String job;
            private String userId;
            private String userName;

            public String getCompanyName() {
                return companyName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getIsAuth() {
                return isAuth;
            }

            public String getIsWebsite() {
                return isWebsite;
            }

            public String getJob() {
                return job;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
