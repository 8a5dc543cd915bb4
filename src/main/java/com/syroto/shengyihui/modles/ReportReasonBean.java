/*
 * Read-only holder for a list of report reasons, nested as data.reasons[].reason. No field has a
 * setter or constructor, so every field stays null unless set by reflection.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;

public class ReportReasonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<ReasonsBean> reasons;

        public ArrayList<ReasonsBean> getReasons() {
            return reasons;
        }

        public static class ReasonsBean {

            private String reason;

            public String getReason() {
                return reason;
            }
        }
    }
}
