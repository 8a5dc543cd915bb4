/*
 * Response model for a list of red packets. Data holds starRow and one RedPacketsBean per packet,
 * with the sender, amounts, ranking, share card texts, the title and content shown before and
 * after opening, a rule page address and a token.
 */
package com.syroto.shengyihui.redpacket.model;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

import java.util.List;

public class RedPacketModel  extends ApiModel<RedPacketModel.Data>{


    public Data data;


    public static class Data {

        public int starRow;
        public List<RedPacketsBean> redPackets;

        /**
         * SyhEvent.OpenRedpack carries one of these beans together with its list position.
         */
        public static class RedPacketsBean {

            public int rpId;
            public int userId;
            public String inviteUserId;
            /**
             * Counts, amounts and times are strings here, while rpId, userId, type, status and
             * startRow are ints.
             */
            public String totalNumber;
            public String totalPrice;
            public String iconUrl;
            public String userName;
            public String price;
            public int type;
            public String ranking; //排名
            public String remark; //得到红包的备注信息
            public String platform;
            public String isWeb;
            public int status;
            public String createTime;
            public String updateTime;
            public int startRow;
            public String shareUrl;
            public String shareIcon;
            public String shareTile;
            public String shareDesc;
            public String openTitle; //启动的标题
            public String openContent; //内容
            public String unopenedContent; //当红包未被打开之前的内容
            public String unopenedTitle; //当红包未被打开之前的标题
            public String title;
            public String ruleUrl; //红包规划地址
            public String token;
        }
    }
}
