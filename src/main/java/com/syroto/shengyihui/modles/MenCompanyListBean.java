/*
 * Reads a response of code, msg and data, where data holds a lastid and a list of company entries.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class MenCompanyListBean {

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
        /**
         * Entries reuse the company type nested in BusinessmenBean, so their fields come from that
         * class.
         */
        private List<BusinessmenBean.DataBean.CompanylistBean> list;

        public String getLastid() {
            return lastid;
        }

        public List<BusinessmenBean.DataBean.CompanylistBean> getList() {
            return list;
        }
    }
}
