/*
 * Holds a code, a message and one DataBean that bundles a company record, two person lists and
 * four string flags. The company record carries descriptive and sharing strings. Employees and
 * "men" use separate nested types that differ only in that MenBean adds a phone string. Every
 * getter returns the stored reference itself, without copying. The only setter is for the collect
 * flag.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;
import java.util.List;

public class BusinessCompany {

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

        private CompanyBean company;
        /**
         * Declared as a concrete ArrayList while men is a List, so callers of getEmployee can rely
         * on ArrayList methods. The same EmployeeBean type is reused by EmployeesListBean.
         */
        private ArrayList<EmployeeBean> employee;
        /**
         * A separate string, and nothing here ties it to employee.size(). For example, the list
         * may hold 3 entries while this reads "20", so use this for a total count and the list for
         * what is actually present.
         */
        private String employeecount;
        /**
         * The flags here and on the next two lines are strings, not booleans, so callers must
         * compare their text. They stay null if never filled.
         */
        private String isassociate;
        private String iscollect;
        private String isvip;
        private List<MenBean> men;

        public CompanyBean getCompany() {
            return company;
        }

        public ArrayList<EmployeeBean> getEmployee() {
            return employee;
        }

        public String getEmployeecount() {
            return employeecount;
        }

        public String getIsassociate() {
            return isassociate;
        }

        public String getIscollect() {
            return iscollect;
        }

        /**
         * Changes only this DataBean in place. Holders of the same reference see the change, and
         * no other field here can be changed.
         */
        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

        public String getIsvip() {
            return isvip;
        }

        public List<MenBean> getMen() {
            return men;
        }

        /**
         * Every field here is a string, including ones that read as dates or amounts such as
         * founddate and regmoney. Any parsing or formatting happens outside this class.
         */
        public static class CompanyBean {

            private String address;
            private String annualoutput;
            private String business;
            private String companyid;
            private String companyname;
            private String founddate;
            private String info;
            private String logourl;
            private String regmoney;
            private String sharedesc;
            private String shareicon;
            private String sharetile;
            private String shareurl;
            private String staff;

            public String getAddress() {
                return address;
            }

            public String getAnnualoutput() {
                return annualoutput;
            }

            public String getBusiness() {
                return business;
            }

            public String getCompanyid() {
                return companyid;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getFounddate() {
                return founddate;
            }

            public String getInfo() {
                return info;
            }

            public String getLogourl() {
                return logourl;
            }

            public String getRegmoney() {
                return regmoney;
            }

            public String getSharedesc() {
                return sharedesc;
            }

            public String getShareicon() {
                return shareicon;
            }

            public String getSharetile() {
                return sharetile;
            }

            public String getShareurl() {
                return shareurl;
            }

            public String getStaff() {
                return staff;
            }
        }

        /**
         * The same four fields as MenBean except phone, so an EmployeeBean cannot expose a phone
         * number.
         */
        public static class EmployeeBean {

            private String iconurl;
            private String job;
            private String userid;
            private String username;

            public String getIconurl() {
                return iconurl;
            }

            public String getJob() {
                return job;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * Differs from EmployeeBean only by the phone field. The two types are not related by
         * inheritance, so one cannot be passed where the other is expected.
         */
        public static class MenBean {

            private String iconurl;
            private String job;
            private String phone;
            private String userid;
            private String username;

            public String getIconurl() {
                return iconurl;
            }

            public String getJob() {
                return job;
            }

            public String getPhone() {
                return phone;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
