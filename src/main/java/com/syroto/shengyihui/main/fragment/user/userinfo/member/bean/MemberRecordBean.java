/*
 * Holds one page of records: DataBeanX gives countPage and the list, and each DataBean describes
 * one plan by its setMealName, money, createTime, effectiveDay, useState, typeId, message,
 * myMealMessage and status.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member.bean;

import java.util.List;

public class MemberRecordBean {

    public static class DataBeanX {

        /**
         * A primitive int, so a missing page count reads 0.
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

            private String createTime;
            /**
             * effectiveDay and useState are ints that read 0 when absent, whereas status is a
             * String and reads null.
             */
            private int effectiveDay;
            private String message;
            /**
             * Kept as text, so the price must be parsed before any sum or comparison.
             */
            private String money;
            private String myMealMessage;
            private String setMealName;
            private String typeId;
            private int useState;
            /** "1" awaiting payment (as VipRecordAct reads it); such a plan is not held yet. */
            private String status;

            public String getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getEffectiveDay() {
                return effectiveDay;
            }

            public String getMessage() {
                return message;
            }

            public String getMoney() {
                return money;
            }

            public String getMyMealMessage() {
                return myMealMessage;
            }

            public String getSetMealName() {
                return setMealName;
            }

            public String getTypeId() {
                return typeId;
            }

            public int getUseState() {
                return useState;
            }
        }
    }
}
