/*
 * Wraps an assistant-message response made of a code, a message and a DataBean with a last id and
 * a list of messages. Each message has a title, a body, a link title, a creation time and an
 * ActionBean with an action string, id, order type, title and URL. All fields are private with
 * getters only.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class AssistantBean {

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
         * Kept as text; nothing here parses or compares it.
         */
        private String lastid;
        private List<ListBean> list;

        public String getLastid() {
            return lastid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Null when no action was set, so it needs a null check before its own getters are
             * called.
             */
            private ActionBean action;
            private String createtime;
            private String linktitle;
            private String msgbody;
            private String msgtitle;

            public ActionBean getAction() {
                return action;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getLinktitle() {
                return linktitle;
            }

            public String getMsgbody() {
                return msgbody;
            }

            public String getMsgtitle() {
                return msgtitle;
            }

            public static class ActionBean {

                /**
                 * Shares its name with the enclosing field, so a message's action string is read
                 * as getAction().getAction().
                 */
                private String action;
                private String id;
                /**
                 * Order type kept as text and not decoded here.
                 */
                private String ordertype;
                private String title;
                private String url;

                public String getAction() {
                    return action;
                }

                public String getId() {
                    return id;
                }

                public String getOrdertype() {
                    return ordertype;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
