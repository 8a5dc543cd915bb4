package com.syroto.shengyihui.main.fragment.website.bean;

import java.util.List;

public class MessageBean {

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
        }
    }
}
