/*
 * Shared HTTP constants: string error codes from the server, small int codes for local failure
 * kinds, header names, and the Cache-Control values used by CacheInterceptor. Server codes are
 * Strings, so compare them with equals and not with ==.
 */
package com.syroto.shengyihui.redpacket.retrofit;

public class HttpConstants {

    /**
     * 异常CODE
     */
    public static final String DEFAULT_RESPONSE_SUCCESS_CODE = "000000";


    /**
     * Local failure kinds, kept separate from the six-digit string codes the server sends.
     */
    public static final int NETWORK_EXCPTION = 1;
    public static final int UNKNOWN_EXCPTION = 2;
    public static final int NETWORK_NODATA_EXCPTION = 3;

    /**
     * 用户基础错误码定义
     */
//    100001	用户已经存在，注册用户时手机号码重复
//    100002	验证码错误
//    100003	密码错误
//    100004	用户 token 验证失败
//    100005	用户信息不存在，检查是否手机号码已经注册
//    100006	用户被冻结
//    100007	关键词不能重复注册
//    100008	该字段已经被绑定
    /**
     * TOKEN无效
     */
    public static final String USER_INVALID_TOKEN = "100004";


    /**
     * Codes in the 100000 range are user errors, 200000 codes are funds errors and 300000 codes
     * are IM errors.
     */
    public static final String USER_IS_REGISTER = "100001";  //用户已经存在
    public static final String USER_INVALID_CODE = "100002"; //验证码错误
    public static final String USER_WRONG_PWD = "100003"; //密码错误
    public static final String USER_NOT_REGISTER = "100005"; //用户信息不存在，检查是否手机号码已经注册
    public static final String USER_IS_FREEZE = "100006"; //被冻结

    public static final String LIMIT_KEYWORD = "100007"; //关键词不能重复注册

    public static final String BINDING_EXIST = "100008"; //该字段已经被绑定
    /**
     * 资金基础错误码定义
     */
    public static final String TRADE_CASH_NOT_ENOUGH = "200001"; //现金账户余额不足
    public static final String TRADE_COIND_NOT_ENOUGH = "200002"; //电子币账户余额不足
    public static final String TRADE_VIP_FALSE = "200003"; 		//vip判断失败

    /**
     * Im
     */
    public static final String NO_IM_ORDER = "300001"; 		//没有IM权限

    /**
     * Cache
     */

    public static final String CACHE_CONTROL = "Cache-Control";
    /**
     * Holds a full header line, name and value together, not just the value.
     */
    public static final String CACHE_CONTROL_NOCACHE = CACHE_CONTROL + ": no-cache";
    public static final String PRAGMA = "Pragma";
    public static final String USER_AGENT = "User-Agent";
    /**
     * A max-age of 3600 seconds equals CACHE_STALE_SHORT, one hour; PUBLIC_MAX_AGE plus
     * CACHE_STALE_SHORT builds this same string.
     */
    public static final String INTERNET = "public, max-age=3600";
    /**
     * 604800 is 60*60*24*7 seconds, the same week as CACHE_STALE_LONG. only-if-cached makes OkHttp
     * answer from the cache without using the network.
     */
    public static final String INTERNET_NO = "public, only-if-cached, max-stale=604800";
    public static final String NO_CACHE = "no-cache";

    public static final int CACHE_STALE_SHORT = 60 * 60;            //1小时
    public static final int CACHE_STALE_LONG = 60 * 60 * 24 * 7;   //1周
    public static final String PUBLIC_MAX_AGE = "public, max-age=";
    public static final String PUBLIC_ONLY_IF_CACHED_MAX_STALE = "public, only-if-cached, max-stale=";
}
