/*
 * Response model for the real-name check; Data.isUserCheck holds the result as a string.
 */
package com.syroto.shengyihui.redpacket.model;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

/**
 * 判断用户是否实名登录
 */
public class UserCheckModel extends ApiModel<UserCheckModel.Data> {


    public Data data;


    public static class Data {

       public String isUserCheck;
    }

}
