/*
 * Holds a DataBean whose labellist is a list of entries with a single labelname string. The outer
 * class declares no fields, so only the nested types carry data.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class HotBean {

    public static class DataBean {

        private List<LabellistBean> labellist;

        public List<LabellistBean> getLabellist() {
            return labellist;
        }

        public static class LabellistBean {

            private String labelname;

            public String getLabelname() {
                return labelname;
            }
        }
    }
}
