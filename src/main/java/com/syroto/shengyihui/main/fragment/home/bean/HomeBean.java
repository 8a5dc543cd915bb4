/*
 * Groups the home screen's lists in one DataBean: banners, enterprise cards, host messages,
 * official activities, purchase items and supply items. Each list is typed by another bean's
 * element class. Every list has only a getter, so a list never filled reads as null rather than
 * empty.
 */
package com.syroto.shengyihui.main.fragment.home.bean;

import com.syroto.shengyihui.modles.CompanyCardData;
import java.util.List;

public class HomeBean {

    public static class DataBean {

        private List<BannerNewBean.DataBean> banner;
        private List<CompanyCardData.DataBeanX.DataBean> enterprise;
        private List<String> hostMessage;
        /**
         * Written with its full package name because DoingBean is not imported here.
         */
        private List<com.syroto.shengyihui.main.fragment.doing.bean.DoingBean> officialActivity;
        private List<HomeCGBean.DataBeanX.DataBean> purchase;
        private List<HomeGyBean.DataBeanX.DataBean> supply;

        public List<BannerNewBean.DataBean> getBanner() {
            return banner;
        }

        public List<CompanyCardData.DataBeanX.DataBean> getEnterprise() {
            return enterprise;
        }

        public List<String> getHostMessage() {
            return hostMessage;
        }

        public List<com.syroto.shengyihui.main.fragment.doing.bean.DoingBean> getOfficialActivity() {
            return officialActivity;
        }

        public List<HomeCGBean.DataBeanX.DataBean> getPurchase() {
            return purchase;
        }

        public List<HomeGyBean.DataBeanX.DataBean> getSupply() {
            return supply;
        }

        /**
         * Carries only image, link and title, a subset of the fields in BannerNewBean.DataBean,
         * which is the type the banner list above actually holds.
         */
        public static class BannerBean {

            private String imgurl;
            private String linkurl;
            private String title;

            public String getImgurl() {
                return imgurl;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
