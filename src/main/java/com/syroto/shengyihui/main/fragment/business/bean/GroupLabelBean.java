/*
 * Holds one label entry of a group label list. DataBean carries an id, a selection flag and a
 * nested LabelBean with the label's name and its delete, move and set flags. Every field has only
 * a getter. Each flag is a String rather than a boolean, so callers compare text.
 */
package com.syroto.shengyihui.main.fragment.business.bean;

public class GroupLabelBean {

    public static class DataBean {

        private String id;
        private String isSelect;
        private LabelBean label;

        public String getId() {
            return id;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public LabelBean getLabel() {
            return label;
        }

        public static class LabelBean {

            private String isDelete;
            private String isMove;
            private String isSet;
            private String labelName;

            public String getIsDelete() {
                return isDelete;
            }

            public String getIsMove() {
                return isMove;
            }

            public String getIsSet() {
                return isSet;
            }

            public String getLabelName() {
                return labelName;
            }
        }
    }
}
