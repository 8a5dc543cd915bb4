/*
 * Wraps a response with a code, a message and a DataBean that holds lasttimes, maxtimes and a list
 * of user ids. All fields are private with getters only.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class AddFreeImBean {

    /**
     * A String, so checks against it compare text, not numbers.
     */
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
         * Both counts are strings, so they must be parsed before being compared or subtracted.
         */
        private String lasttimes;
        private String maxtimes;
        /**
         * Null when no list was set.
         */
        private List<String> userids;

        public String getLasttimes() {
            return lasttimes;
        }

        public String getMaxtimes() {
            return maxtimes;
        }

        public List<String> getUserids() {
            return userids;
        }
    }
}
