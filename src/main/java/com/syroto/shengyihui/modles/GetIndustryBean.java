/*
 * Maps a response whose data is a list of industries, each an int id, a name and a choice flag.
 * The items are Serializable, so a chosen one can travel through Java serialization.
 */
package com.syroto.shengyihui.modles;

import java.io.Serializable;
import java.util.List;

public class GetIndustryBean {

    private String code;
    private List<DataBean> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String name;
        /**
         * A primitive, so it starts false on each item unless the input or setTagChoose sets it.
         */
        private boolean tagChoose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTagChoose(boolean tagChoose) {
            this.tagChoose = tagChoose;
        }
    }
}
