/*
 * Holds a do-not-disturb setting as three Strings, a flag plus start and end times, readable
 * through getters only. No format is checked here.
 */
package com.syroto.shengyihui.main.fragment.order.bean;

public class DisturbBean {

    public static class DataBean {

        private String endTime;
        private String isNotDisturb;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getIsNotDisturb() {
            return isNotDisturb;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
