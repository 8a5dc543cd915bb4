/*
 * Response model for cash records. Data holds starRow and a list of records, each with an amount,
 * a balance, an int type code, a remark and a creation time; the amounts and the time are strings.
 */
package com.syroto.shengyihui.redpacket.model;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

import java.util.List;

public class RedPackeRecordingModel extends ApiModel<RedPackeRecordingModel.Data>{

    public Data data;
    public String msg;
    public String code;


    public static class Data {
        public int starRow;
        public List<CashRecordsModel> cashRecords;

        public static class CashRecordsModel {
            public String cash;
            public int recordId;
            public int userId;
            public int type;
            public String cashBalance;//余额
            public String remark;
            public String createTime;
        }
    }
}
