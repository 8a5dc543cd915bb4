/*
 * Response model for a balance query. ApiModel is parameterised with the nested Data, and the
 * public data field carries cash totals, a tax rate, reminder and policy page addresses and a
 * notice text.
 */
package com.syroto.shengyihui.redpacket.model;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

public class QueryBalanceModel extends ApiModel<QueryBalanceModel.Data>{
    public static final String QUERYBALANCEMODEL = "QueryBalanceModel";
    public Data data;

    public static class Data {
        public double allCash; //总金额
        public int vaildcash; //有效金额
        public double noAccountCash; //未到帐金额
        public String cash;
        public int coinamount;
        public String msg;
        public String showurl;
        public String jsopenid;
        public double taxRate; //税率
        public String taxPolicyUrl; //文字连接地址
        public String kindlyReminderUrl;
        public String withdrawCashNotice; //广告词
    }
}
