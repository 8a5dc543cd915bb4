/*
 * Maps a response whose data holds a list of impressions, each an impression text and a name, next
 * to isfriend and lastid strings. The flag and the id stay Strings, so callers compare or parse
 * them as text.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class ImpressionBean {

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
         * Null when the input lacks the list, so callers check before iterating.
         */
        private List<ImpressionListBean> impressionlist;
        private String isfriend;
        private String lastid;

        public List<ImpressionListBean> getImpressionlist() {
            return impressionlist;
        }

        public String getIsfriend() {
            return isfriend;
        }

        public String getLastid() {
            return lastid;
        }

        public static class ImpressionListBean {

            private String impression;
            private String name;

            public String getImpression() {
                return impression;
            }

            public String getName() {
                return name;
            }
        }
    }
}
