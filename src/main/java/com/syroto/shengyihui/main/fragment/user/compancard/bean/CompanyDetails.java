/*
 * Nests a list of DataBean entries, each holding a list of enterprise course entries that carry a
 * dateNode, a describe text, an id and a check flag.
 */
package com.syroto.shengyihui.main.fragment.user.compancard.bean;

import java.util.List;

public class CompanyDetails {

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private List<EnterpriseCourseBean> enterpriseCourse;

            public List<EnterpriseCourseBean> getEnterpriseCourse() {
                return enterpriseCourse;
            }

            public static class EnterpriseCourseBean {

                private String dateNode;
                private String describe;
                /**
                 * An int, 0 when absent; dateNode and describe are null in that case.
                 */
                private int id;
                /**
                 * The only field with a setter, so it can be flipped after the data arrives; it
                 * starts false.
                 */
                private boolean itemischeck;

                public String getDateNode() {
                    return dateNode;
                }

                public String getDescribe() {
                    return describe;
                }

                public int getId() {
                    return id;
                }

                public boolean isItemischeck() {
                    return itemischeck;
                }

                public void setItemischeck(boolean itemischeck) {
                    this.itemischeck = itemischeck;
                }
            }
        }
    }
}
