/*
 * Maps a response with a code string and a list of items that each carry only a name. No msg field
 * is declared, so a msg in the input has nowhere to go.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class GetScale {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
