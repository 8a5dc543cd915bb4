/*
 * Wraps a code, a message and a DataBean pairing a list of employees with a last id string.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class EmployeesListBean {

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

        /**
         * Reuses BusinessCompany's EmployeeBean, so entries here carry the same four strings as in
         * that class and no phone.
         */
        private List<BusinessCompany.DataBean.EmployeeBean> employee;
        private String lastid;

        public List<BusinessCompany.DataBean.EmployeeBean> getEmployee() {
            return employee;
        }

        public String getLastid() {
            return lastid;
        }
    }
}
