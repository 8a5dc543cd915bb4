/*
 * Wraps a response with a code and a message. DataBean declares no fields of its own and only
 * encloses three counter types. ConnectionBean holds a count and a last id, while FansBean and
 * VisitorBean hold a count each, and all counts are strings.
 */
package com.syroto.shengyihui.modles;

public class AllMsgBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        public static class ConnectionBean {

            /**
             * The only count with a setter, so it is the one that can change after the object is
             * built.
             */
            private String count;
            private String lastid;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getLastid() {
                return lastid;
            }
        }

        public static class FansBean {

            private String count;

            public String getCount() {
                return count;
            }
        }

        public static class VisitorBean {

            private String count;

            public String getCount() {
                return count;
            }
        }
    }
}
