/*
 * Reads a response of code, msg and data, where data holds a lastid and a list of card entries
 * with cardname, company, id, imgurl and job. It carries fewer fields than NameCardBean's single
 * card, with no email or phone strings.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class QueryCardBean {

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

        private String lastid;
        private List<ListBean> list;

        public String getLastid() {
            return lastid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String cardname;
            private String company;
            /**
             * Each entry has its own id string, which NameCardBean's data block lacks.
             */
            private String id;
            private String imgurl;
            private String job;

            public String getCardname() {
                return cardname;
            }

            public String getCompany() {
                return company;
            }

            public String getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getJob() {
                return job;
            }
        }
    }
}
