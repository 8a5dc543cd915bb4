/*
 * Request payload builders. Each nested class holds final fields filled by a package-private
 * constructor, and its public static get method builds one instance and returns GsonUtil's JSON
 * string of it. Code outside this package can therefore never hold an instance, only the JSON.
 */
package com.syroto.shengyihui.redpacket.retrofit;

import com.syroto.shengyihui.redpacket.util.GsonUtil;
import com.syroto.shengyihui.redpacket.util.MD5Util;

/**
 * 请求参数模型
 */

public class RequestModel {

    //注册
    public static class Register {

        /**
         * Integer rather than int, so callers may pass null; the same holds for every Integer
         * field in these payloads.
         */
        final Integer module;
        final String phoneNo;
        final String userpwd;
        final String jsopenid;
        final String appopenid;
        final String unionid;

        Register(Integer module,String phoneNo,String userpwd,String jsopenid,String appopenid,String unionid){
            this.module =module;
            this.phoneNo = phoneNo;
            this.userpwd = userpwd;
            this.jsopenid = jsopenid;
            this.appopenid = appopenid;
            this.unionid = unionid;
        }
        /**
         * 注册
         * @return
         */
        public static String getRegister(Integer module,String phoneNo,String userpwd,String jsopenid,String appopenid,String unionid){
            // The password is hashed with MD5Util.md5 before the object is built, so the JSON
            // carries the hash and not the password as typed.
            Register register = new Register(module,phoneNo,MD5Util.md5(userpwd),jsopenid,appopenid,unionid);
            return GsonUtil.objectToJson(register);
        }
    }

    /**
     * Real-name verification payload with a user id, token, id card number and real name.
     */
    public static class UserCheck {
        final Integer userId;
        final String token;
        final String idCard;
        final String realName;

        UserCheck(Integer userId,String token,String idCard,String realName) {
            this.userId = userId;
            this.token = token;
            this.idCard = idCard;
            this.realName = realName;
        }

        /**
         * 用户实名认证
         *
         * @return
         */
        public static String getUserCheck(Integer userId, String token, String idCard, String realName) {
            // Unlike Register, nothing is hashed here: idCard and realName go into the JSON
            // exactly as passed.
            UserCheck userCheck = new UserCheck(userId,token,idCard,realName);
            return GsonUtil.objectToJson(userCheck);
        }
    }

    //修改用户信息
    public static class  UpdateUser{

        /**
         * Industry and region fields are Integer ids, the same kind of values the pickers in
         * UIConfigurationManager pass to their listeners.
         */
        final Integer module;
        final Integer userid;
        final String username;
        final String sex;
        final String companyname;
        final String job;
        final Integer industryid;
        final Integer provinceId;
        final Integer cityId;
        final Integer countyId;
        public String email;
        public  String token;

        UpdateUser(Integer module,Integer userid,String username,String sex,String companyname,String job,Integer industryid,Integer provinceId,Integer cityId,Integer countyId) {
            this.module = module;
            this.userid = userid;
            this.username = username;
            this.sex = sex;
            this.companyname = companyname;
            this.job = job;
            this.industryid = industryid;
            this.provinceId = provinceId;
            this.cityId = cityId;
            this.countyId = countyId;
        }

        /**
         * 修改用户信息
         * @return
         */
        public static String getUpdateUser(Integer module,Integer userid,String username,String sex,String companyname,String job,Integer industryid,Integer provinceId,Integer cityId,Integer countyId) {
            // Takes ten values in constructor order, and several of them are adjacent Integers, so
            // swapping two ids still compiles.
            UpdateUser updateUser = new UpdateUser(module,userid,username,sex,companyname,job,industryid,provinceId,cityId,countyId);
            return GsonUtil.objectToJson(updateUser);
        }
    }

    //领取红包
    public static class ReceiveRedPacket {
        /**
         * Receive payload: userId, rpId and isWeb are Integers, while token is a String.
         */
        final Integer userId;
        final Integer rpId;
        final Integer isWeb;
        final String token;

        ReceiveRedPacket(Integer userId,Integer rpId,Integer isWeb,String token) {
            this.userId = userId;
            this.rpId = rpId;
            this.isWeb = isWeb;
            this.token = token;
        }
        /**领取红包
         * @return
         */
        public static String getReceiveRedPacket(Integer userId,Integer rpId,Integer isWeb,String token) {
            ReceiveRedPacket receiveRedPacket = new ReceiveRedPacket(userId,rpId,isWeb,token);
            return GsonUtil.objectToJson(receiveRedPacket);
        }
    }

    /**
     * Withdrawal payload. cash is a String, so the amount is sent in whatever text form the caller
     * passes.
     */
    public static class UserWithdrawCash {
        final Integer userId;
        final String token;
        final String cash;
        final String alipay;
        final String realName;

        UserWithdrawCash(Integer userId,String token,String cash,String alipay,String realName) {
            this.userId = userId;
            this.token = token;
            this.cash = cash;
            this.alipay = alipay;
            this.realName = realName;
        }

        /**
         * 用户提现
         *
         * @return
         */
        public static String getUserWithdrawCash(Integer userId, String token, String cash, String alipay, String realName) {
            UserWithdrawCash userWithdrawCash = new UserWithdrawCash(userId,token,cash,alipay,realName);
            return GsonUtil.objectToJson(userWithdrawCash);
        }
    }

    //微信注册前判断
    public static class WechatCheck {
        /**
         * Payload checked before WeChat registration: a code string, an Integer module and a phone
         * number.
         */
        final String code;
        final Integer module;
        final String phoneNo;

        WechatCheck(String code,Integer module,String phoneNo) {
            this.code = code;
            this.module = module;
            this.phoneNo = phoneNo;
        }

        /**
         * 微信注册前判断
         *
         * @return
         */
        public static String getWechatCheck(String code, Integer module , String phoneNo) {
            WechatCheck wechatCheck = new WechatCheck(code,module,phoneNo);
            return GsonUtil.objectToJson(wechatCheck);
        }
    }

    //绑定手机号码
    public static class WechatBindingPhone {
        /**
         * Like Register, this carries jsopenid, appopenid and unionid, but with code in place of a
         * password and with no module.
         */
        final String code;
        final String phoneNo;
        final String jsopenid;
        final String appopenid;
        final String unionid;

        WechatBindingPhone(String code,String phoneNo,String jsopenid,String appopenid,String unionid) {
            this.code = code;
            this.phoneNo = phoneNo;
            this.jsopenid = jsopenid;
            this.appopenid = appopenid;
            this.unionid = unionid;
        }

        /**
         * 绑定手机号码
         *
         * @return
         */
        public static String getWechatBindingPhone(String code,String phoneNo,String jsopenid,String appopenid,String unionid) {
            WechatBindingPhone wechatBindingPhone = new WechatBindingPhone(code,phoneNo,jsopenid,appopenid,unionid);
            return GsonUtil.objectToJson(wechatBindingPhone);
        }
    }
}
