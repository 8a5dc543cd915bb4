/*
 * Response model for receiving a red packet; Data carries the cash and price amounts as strings.
 */
package com.syroto.shengyihui.redpacket.model;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

public class ReceiveRedPacketModel extends ApiModel<ReceiveRedPacketModel.Data>{

    public Data data;

    public static class Data{

        public String cash;
        public String price;
    }
}
