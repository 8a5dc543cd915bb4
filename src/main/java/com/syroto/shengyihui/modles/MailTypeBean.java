/*
 * Groups mail items into four lists, common, important, important_Urgent and urgent, inside an
 * EmailBean held by DataBean. Each list uses MailListBean's item type, so a change there changes
 * every group, and any list is null when the input lacks it.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class MailTypeBean {

    public static class DataBean {

        private EmailBean email;

        public EmailBean getEmail() {
            return email;
        }

        public static class EmailBean {

            private List<MailListBean.DataBeanX.DataBean> common;
            private List<MailListBean.DataBeanX.DataBean> important;
            private List<MailListBean.DataBeanX.DataBean> important_Urgent;
            private List<MailListBean.DataBeanX.DataBean> urgent;

            public List<MailListBean.DataBeanX.DataBean> getCommon() {
                return common;
            }

            public List<MailListBean.DataBeanX.DataBean> getImportant() {
                return important;
            }

            public List<MailListBean.DataBeanX.DataBean> getImportant_Urgent() {
                return important_Urgent;
            }

            public List<MailListBean.DataBeanX.DataBean> getUrgent() {
                return urgent;
            }
        }
    }
}
