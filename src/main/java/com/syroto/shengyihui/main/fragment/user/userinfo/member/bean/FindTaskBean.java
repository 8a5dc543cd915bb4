/*
 * Reports a task's state in one DataBean: three int codes, a receive flag, a remark and a typeId
 * string.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member.bean;

public class FindTaskBean {

    public static class DataBean {

        private int informationStatus;
        /**
         * A primitive boolean read through isReceive; a missing value reads false, and missing int
         * codes read 0.
         */
        private boolean receive;
        private int receiveStatus;
        private String remark;
        private int status;
        private String typeId;

        public int getInformationStatus() {
            return informationStatus;
        }

        public boolean isReceive() {
            return receive;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getTypeId() {
            return typeId;
        }
    }
}
