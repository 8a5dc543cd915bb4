/*
 * Response model for a cash withdrawal, following the same ApiModel and public data field layout
 * as the other models.
 */
package com.syroto.shengyihui.redpacket.model;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

/**
 * 用户提现
 */
public class UserWithdrawCashModel extends ApiModel<UserWithdrawCashModel.Data> {


    public UserCheckModel.Data data;


    public static class Data {

        public String cash;
    }

}
