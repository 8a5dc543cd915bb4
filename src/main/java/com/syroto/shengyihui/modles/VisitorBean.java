/*
 * Models a visitor-statistics response: a code, a message and a DataBean holding total and daily
 * visit counts, a start index and a list of visitor entries. Each entry is a UserlistBean with the
 * visitor's id, name, job, company, icon, creation and visit times plus isAuth, isWebsite and
 * isfollow values. Every value is a String, including the counts and the start index, so callers
 * must parse them before any arithmetic and handle null or non-numeric text.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;
import java.util.List;

public class VisitorBean {

    private String code;

    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be made on its own with new VisitorBean.DataBean().
     */
    public static class DataBean {
        /**
         * Counts are strings, so turning one into a number needs Integer.parseInt or similar,
         * which throws NumberFormatException on null or text such as "12a".
         */
        private String visitTotalCount;
        private String visitDayCount;



        private String startindex;
        /**
         * Starts as an empty ArrayList, so getUserList is non-null on a fresh object; setUserList
         * stores the given reference with no copy, so passing null makes getUserList return null.
         */
        private List<UserlistBean> userList = new ArrayList<UserlistBean>();

        public String getVisitTotalCount() {
            return visitTotalCount;
        }

        public void setVisitTotalCount(String visitTotalCount) {
            this.visitTotalCount = visitTotalCount;
        }

        public String getVisitDayCount() {
            return visitDayCount;
        }

        public void setVisitDayCount(String visitDayCount) {
            this.visitDayCount = visitDayCount;
        }

        public String getStartindex() {
            return startindex;
        }

        public void setStartindex(String startindex) {
            this.startindex = startindex;
        }

        public List<UserlistBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserlistBean> userList) {
            this.userList = userList;
        }

        /**
         * Also static, so an entry needs no enclosing DataBean; all ten fields are strings and
         * start null.
         */
        public static class UserlistBean {

            /**
             * createtime and visittime are raw strings with no format applied here, so any
             * ordering or date arithmetic needs the caller to parse them.
             */
            private String createtime;
            private String iconurl;
            /**
             * isAuth, isWebsite and isfollow are strings rather than booleans, so a check compares
             * text, and a null value matches no expected text.
             */
            private String isAuth;
            private String isWebsite;
            private String isfollow;
            private String job;
            private String username;
            private String userid;
            private String visittime;

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getIsAuth() {
                return isAuth;
            }

            public void setIsAuth(String isAuth) {
                this.isAuth = isAuth;
            }

            public String getIsWebsite() {
                return isWebsite;
            }

            public void setIsWebsite(String isWebsite) {
                this.isWebsite = isWebsite;
            }

            public String getIsfollow() {
                return isfollow;
            }

            public void setIsfollow(String isfollow) {
                this.isfollow = isfollow;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getUserid() {
                return userid;
            }
            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getIconurl() {
                return iconurl;
            }

            public void setIconurl(String iconurl) {
                this.iconurl = iconurl;
            }

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            /**
             * Declared after its accessors; field order in the class does not change how the
             * getter and setter behave.
             */
            private String companyname;

            public String getVisittime() {
                return visittime;
            }

            public void setVisittime(String visittime) {
                this.visittime = visittime;
            }
        }
    }
}
