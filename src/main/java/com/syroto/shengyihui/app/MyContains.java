/*
 * Holds app-wide string constants of two kinds: short key strings and server addresses. The push
 * service passes USER_ID to SPUtils.get as a lookup key. Each endpoint is HOST plus a path, so all
 * requests share one base address, while the preview page addresses are written out in full. Most
 * key fields are public static but not final, so any code may reassign them at runtime and every
 * later reader sees the new value. The final endpoint strings are compile-time constants, and
 * their text is copied into the classes that read them.
 */
package com.syroto.shengyihui.app;

/**
 * Has only static members; callers read MyContains.NAME directly and never need an instance.
 */
public class MyContains {

    //    APP相关--start------------------------------------start---------------------------------------------------
    public static String COMPANY = "company";
    /**
     * COMPANY and COMPANY_AUTH differ only by the _auth suffix. Every key here must keep a
     * distinct text, since two fields sharing one text would read and write the same entry.
     */
    public static String COMPANY_AUTH ="company_auth";
    public static String USER_AUTH = "user_auth";
    public static String PHONE = "phone";
    /**
     * The key text, not the field name, identifies the entry. Renaming TOKEN in code is harmless,
     * but editing "token" means lookups no longer find values saved under the old text.
     */
    public static String TOKEN = "token";
    public static String IM_TOKEN = "im_token";
    /**
     * MyPushIntentService reads this key with an empty-string default, so a missing entry yields
     * "" rather than null for friend_impression pushes.
     */
    public static String USER_ID = "userid";
    public static String USER_NAME = "username";
    public static String INDUSTRY_ID = "industry_id";
    public static String INDUSTRY_NAME = "industry_name";
    public static String USER_ICON = "usericon";
    /**
     * Keep the text exactly as compny_id; lookups match the string character for character, so
     * changing it cuts off values saved under it.
     */
    public static String COMPANY_ID = "compny_id";
    public static String EFFECT_IS_SIGN = "effect_is_sign";
    /**
     * This key is camelCase while its neighbours use underscores. Keys compare as exact,
     * case-sensitive strings, so "detailAddress" and "detail_address" would be two different
     * entries.
     */
    public static String USER_DETAIL_ADDRESS = "detailAddress";
    public static String USER_MEMBER_TYPE = "user_member_type";
    public static String EFFECT_CURRENT_NUM = "my_current_effect";
    public static String USER_HAS_VIP = "user_has_vip";
    public static String USER_VIP_TYPE = "user_vip_type";
    public static String USER_INVITE_URL = "invite_url";
    /**
     * Spaces are part of these keys, e.g. "meal coin num". Callers should pass the constant rather
     * than retyping the text.
     */
    public static String MEAL_COIN_NUM = "meal coin num";
    public static String IS_CLICK_MEAL_ORDER = "is click meal order";
    /**
     * The field name and its text do not match word for word; only the text "is first create auth
     * order" is used for lookups.
     */
    public static String IS_FIRST_AUTH_START = "is first create auth order";
    public static String IS_FIRST_CHANGE = "is first change";
    /**
     * ORDER_INFO, ORDER_MORE_INFO and ORDER_MORE_INFO_EDIT share a prefix but are three unrelated
     * exact keys. None is built from another.
     */
    public static String ORDER_INFO = "orderInfo";
    public static String ORDER_MORE_INFO = "orderMoreInfo";
    public static String ORDER_MORE_INFO_EDIT = "orderMoreInfoEdit";

    /**
     * Here the text is the upper-case field name itself; matching is still case-sensitive, so
     * "ad_url" would not find it.
     */
    public static String AD_URL = "AD_URL";
    public static String HAVE_AD = "have ad";


    /**
     * Unlike its neighbours this key is final, so it cannot be reassigned. Its literal is copied
     * into every class that reads it, so changing the text takes a rebuild of those classes.
     */
    public final static String USER_IDENTITY = "userIdentity";
    public static String USER_JOB = "job";
    /**
     * Stored under "logState", which does not repeat the field name; search for this text, not
     * LOGIN_STATE, when tracing saved data.
     */
    public static String LOGIN_STATE = "logState";
    public static String ISSHOWGUIDE = "isshowGuide";
    /**
     * A separate entry from USER_HAS_VIP ("user_has_vip"); writing one does not update the other.
     */
    public static String IS_VIP = "vip";


    //    APP相关--end--------------------------------------end-------------------------------------------------------
    public final static String HOST = "https://www.app-server.example";

    /**
     * The preview addresses repeat the host text instead of using HOST, so editing HOST leaves all
     * six unchanged. Each ends with the pvw=1 query after a /gw/ path.
     */
    public static String DEBUG_WEBSITE_PREVIEW_LUXURY = "https://www.app-server.example/gw/7?pvw=1";
    /**
     * Holds the same text as the luxury debug entry, so the two resolve to one page unless one of
     * them is reassigned at runtime.
     */
    public static String DEBUG_WEBSITE_PREVIEW_BUSINESS = "https://www.app-server.example/gw/7?pvw=1";
    public static String DEBUG_WEBSITE_PREVIEW_BASICE = "https://www.app-server.example/gw/syh?pvw=1";
    /**
     * Same text as DEBUG_WEBSITE_PREVIEW_BASICE; only the business and luxury release entries
     * point at different /gw/ paths.
     */
    public static String RELEASE_WEBSITE_PREVIEW_BASICE = "https://www.app-server.example/gw/syh?pvw=1";
    public static String RELEASE_WEBSITE_PREVIEW_BUSINESS = "https://www.app-server.example/gw/Mageline?pvw=1";
    public static String RELEASE_WEBSITE_PREVIEW_LUXURY = "https://www.app-server.example/gw/syh168?pvw=1";

    //    首页--start------------------------------------start---------------------------------------------------
    public final static String MAIN = HOST+"/index/main";//主页面
    public final static String MAIN_ORDER = HOST+"/index/indexOrderList";//主页订单列表
    /**
     * The same path tail as BANNER_CLICK, but under the /v1 prefix. The two are separate server
     * routes, so swapping them sends the request elsewhere.
     */
    public final static String BANNNER_ORDER_List = HOST+"/v1/index/bannerOrderList";//主页banner订单

    public final static String BANNER_CLICK = HOST+"/index/bannerOrderList";  //主页banner点击次数

    public static final String LOGOIN = HOST+"/user/login";//登录
    public static final String LOGIN_OUT = HOST+"/user/loginOut";//退出登录
    /**
     * The only entry under /wechat; RegCheckPhone further down sits under /user instead.
     */
    public static final String LOGOIN_wechat = HOST+"/wechat/weixinLogin";  //微信登录
    public static final String REG = HOST+"/user/reg";//注册
    /**
     * Lives under /user, while GET_VERIFYCODE uses /system; the two names point at different
     * routes.
     */
    public static final String CHECK_CODE = HOST+"/user/checkCode";//验证码

    /**
     * UPDATA_USER and GET_USER share the /user prefix; GET_USER_INFO below is a distinct /v1
     * route.
     */
    public static final String UPDATA_USER = HOST+"/user/updateUser";//修改用户信息

    public static final String GET_USER = HOST+"/user/getUser";//获取用户信息

    /**
     * The /v1 prefix makes this a different route from GET_USER above, not a newer alias of it.
     */
    public static final String GET_USER_INFO = HOST+"/v1/user/getUserInfo";//获取用户详细信息

    public static final String GET_VERIFYCODE = HOST+"/system/getVerifyCode";//获取验证码

    /**
     * FEED_BACK and FEED_BACK_NO_IM carry the same comment but end in feedBack and
     * feedBackNoImage, two different routes.
     */
    public static final String FEED_BACK = HOST+"/system/feedBack";//意见反馈

    /**
     * The path suffix NoImage is the only difference from FEED_BACK.
     */
    public static final String FEED_BACK_NO_IM = HOST+"/system/feedBackNoImage";//意见反馈

    /**
     * Several constants from here on use lower-camel field names; they are still public static
     * final strings like the upper-case ones.
     */
    public static final String complainOrder = HOST+"/system/complainOrder";//投诉订单

    /**
     * Sits under /user even though it is named for the WeChat flow; the path, not the name,
     * decides the route.
     */
    public static final String RegCheckPhone = HOST+"/user/wechatRegCheckPhone";//微信注册校验手机

    public static final String serviceProtocl = HOST+"/system/serviceProtocl";//用户协议

    /**
     * Uses the plural /uploads prefix, while the icon and order upload routes below use /upload;
     * the two prefixes are not interchangeable.
     */
    public static final String UPLOAD_IMAGE = HOST+"/uploads/image";//图片上传

    public static final String checkVersion = HOST+"/syh-api/system/checkVersion";//检查更新

    public static final String errorReport = HOST+"/system/errorReport";//上传Crash

    public static final String updatePhone = HOST+"/user/updatePhone";//修改手机号

    public static final String updatePassword = HOST+"/user/updatePassword";//找回修改密码（发送验证码）

    public static final String resetPassword = HOST+"/user/resetPassword";//修改密码

    /**
     * A /v1 route, distinct from the unversioned /user/getUser.
     */
    public static final String GET_OTHER_USER = HOST+"/v1/user/getOtherUser";//获取别人个人信息

    public static final String ADD_IMPRESSION = HOST+"/v1/impression/addImpression";//设置对朋友印象

    /**
     * The only route under /v1/connect.
     */
    public static final String queryUser = HOST+"/v1/connect/queryUser";//根据手机号查询用户信息

    //    首页--end--------------------------------------end-------------------------------------------------------

    //    IM助手--------------------------------start------------------------------------------------------------

    public static final String ASSISTANT_MSG = HOST+"/v1/msg/getBusinessAssistantMsg";//业务助手消息列表

    /**
     * ASSISTANT_MSG, ALL_MSG and MSG_READ all sit under /v1/msg and differ only in the last path
     * segment.
     */
    public static final String ALL_MSG = HOST+"/v1/msg/getAllMsg";//大消息接口

    public static final String MSG_READ = HOST+"/v1/msg/setMsgRead";//去设置消息已读

    //    IM助手--------------------------------end ------------------------------------------------------------

//    引导图片验证码界面(获取验证码界面)---------------------------------------------
    //获取行业id
    public static final String GET_INDESTRYID =HOST+"/system/getIndustry";

//上传头像接口
public static final String AVAR = HOST+"/upload/initUserIcon";
    //    app上传头像接口
    public static final String SET_AVAR = HOST+"/upload/updateUserIcon";

//    提交资质认证
public static final String AUTH = HOST+"/upload/commitAuth";
    //发布订单修改订单接口
    public static final String SEND = HOST+"/order/createPurchaseOrder";
//    ios 上传多图接口
public static final String SEND3 = HOST+"/upload/iosCreateOrder";

    //    上传多图接口
    public static final String SEND2 = HOST+"/upload/createOrder";

    //    上传多图接口
    public static final String DUOTU = HOST+"/upload/uploadOrderImg";
    //    查询我的订单
    public static final String MY_ORDER = HOST+"/order/queryMyOrder";

    //    查询我的订单
    public static final String MY_ORDER_143 = HOST+"/v143/order/queryMyOrder";

    //订单详情
    public static final String MY_ORDER_DETAIL = HOST+"/v143/order/orderDetail";

    //他人订单详情
    public static final String OTHE_ORDER_DETAIL = HOST+"/v143/order/orderDetail";

    //拨打电话推送给派单方
    public static final String sendSmsToUser = HOST+"/v143/order/remindConfirmOrder";
    //    同意或拒绝交易或者确认完成状态
   public static final String  COMMIT_ORDER = HOST+"/order/commitOrderContract";
//    服务商也就是接单方获取IM的用户名和密码接口
    public static final String QUERY_IM_ORDER = HOST+"/order/queryIMOrder";
//派单方获取下面的接单方IM的用户名和密码接口
    public static final String QUERY_SUP_USER = HOST+"/order/querySupUser";
    //派单方获取指定产品下面的接单方IM的用户名和密码接口
    public static final String querySupUserList = HOST+"/order/querySupUserList";

    //取消发单接口
    public static final String NO_INTERSTED = HOST+"/order/noInterested";
//    已成交
    public static final String UP_ORDER_STATES = HOST+"/order/updateOrderStatus";
//    提现申请
    public static final String CASH_REQUEST = HOST+"/trade/commitCashRequest";
    //    提现申请记录查询
    public static final String QUERY_CASHLOG = HOST+"/trade/queryCashLog";

    //    获取余额根据IM查询
    public static final String QUERY_BALANCE = HOST+"/trade/queryBalance";
    //    充值金额（支付，ap充值）
    public static final String PAY_COIN = HOST+"/trade/payCoin";
    //    查询所有套餐
    public static final String TAOCAN = HOST+"/trade/queryCoinPackage";
//    查询充值记录或者流水
    public static final String TRADE_LOG = HOST+"/trade/queryCoinTradeLog";

    //    接单支付
    public static final String PAY_ORDER = HOST+"/trade/payOrder";
    //    分享帮助
    public static final String SHAREHELP = HOST+"/upload/sharingHelp";
//    提交用户认证信息
    public static final String COMMIT_AUTHCOMTT = HOST+"/user/updateCompany";

    //订单收藏
    public static final String COLLECT_ORDER = HOST+"/info/collectOrder";
//    查看我收藏的，我浏览的接口查询
    public static final String COLLECT_ORDER_LIST = HOST+"/info/collectOrderList";

    //收藏订单
    public static final String COLLECT_ORDER_LIST_v1 = HOST+"/collect/queryCollectOrder";

    //订单移除带http,将订单id加上
    public static final String REMOVE_COLLECT_ORDER = HOST+"/order/removeCollectOrder";

    //收藏订单删除
    public static final String DELETER_COLLECT_ORDER = HOST+"/collect/deleteCollectOrder";

    /**
     * Pairs with UN_COLLECT_COMPANY under /v1/businesscompany. The /collect routes nearby are a
     * separate set and do not undo this one.
     */
    public static final String COLLECT_COMPANY = HOST+"/v1/businesscompany/collectCompany"; //收藏企业谷

    //取消收藏名片
    public static final String UN_COLLECT_COMPANY = HOST+"/v1/businesscompany/unCollectCompany";

    //验证弹窗

    public static final String checkFreeImCount = HOST+"/v1/info/checkFreeImCount";

    //收藏名片
    public static final String COLLECT_COMPANY_LIST = HOST+"/collect/queryCollectCompany";

    //取消收藏名片
    public static final String DELETE_COLLECT_COMPANY = HOST+"/collect/deleteCollectCompany";

    //获取我浏览过的接口
    public static final String NOW_ORDER_LIST = HOST+"/info/newOrderList";
//    查看谁看过我的接口
    public static final String VISITOR_LIST = HOST+"/info/visitorList";


    //会员中心
    public static final String CENTER_VIP = HOST+"/v1/vip/center";
    //支付会员
    public static final String PAY_VIP = HOST+"/v1/vip/payVip";

    //---------------------------------------老板圈模块--start------------------------
    //老板圈主页
    public static final String FORUMLIST_MAIN = HOST+"/bbs/main";

    //帖子列表接口
    public static final String FORUMLIST = HOST+"/bbs/getForumList";

    //帖子详情
    public static final String FORUM_DETAIL = HOST+"/bbs/getForumDetail";

    //发布帖子
    public static final String SEND_FORUM = HOST+"/bbs/createForum";

    //不感兴趣的帖子服务
    public static final String unInterestedForum =HOST+"/bbs/unInterestedForum";

    //发布评论
    public static final String CREATE_COMMENT = HOST+"/bbs/createComment";

    //发布回复
    public static final String CREATE_REPLY = HOST+"/bbs/createReply";

    //获取帖子评论列表
    public static final String COMMENT_LIST = HOST+"/bbs/loadCommentList";

    //我发布的帖子详情
    public static final String SelfForumDetail = HOST+"/bbs/getSelfForumDetail";

    //获取我评论的列表
    public static final String myCommentList =HOST+"/v143/bbs/myCommentList";

    //获取我发布的帖子列表
    public static final String myForumList =HOST+"/bbs/myForumList";

    //获取评论的回复列表
    public static final String getReplyList =HOST+"/bbs/getReplyList";

    //获取优先评论信息
    public static final String getReplyListFirst = HOST+"/bbs/getCommentReply";

    //删除回复
    public static final String deleteReply = HOST+"/v143/bbs/deleteReply";

    //删除评论
    public static final String deleteComment = HOST+"/bbs/deleteComment";

    //删除帖子
    public static final String deleteForum =HOST+"/bbs/deleteForum";

    //检查是否申请过，存在直接跳转
    public static final String APPLY_LIST = HOST+"/bbs/applyList";
    //---------------------------------------老板圈模块--end------------------------

    //创建企业
    public static final String COMPANY_CARD_ADD = HOST+"/syh-api/enterprise/enterprise/add";

    //获取企业信息
    public static final String COMPANY_QUERY = HOST+"/syh-api/enterprise/findEnterprise/";

    //编辑商家服务企业信息
    public static final String COMPANY_CARD_EDIT = HOST+"/syh-api/enterprise/enterprise/update";

//根据手机号查询公司相关信息
    public static final String COMPANY_NAME_QUERY = HOST+"/companyManager/getCompany";

    //根据手机号获取某企业子用户
    public static final String COMPANY_USER_QUERY = HOST+"/companyManager/getCompanyUser/";

    //手机号查询用户
    public static final String GET_COMPANY_USER = HOST+"/companyManager/getUser/";

    //修改公司子用户级别
    public static final String SET_COMPANY_USER_TYPE = HOST+"/companyManager/updateCompanyUser/";

    //获取公司规模
    public static final String COMPANY_SCALE = HOST+"/companyScale/queryAll";

    /**
     * The vwallet routes use snake_case path segments such as wechat_check, unlike the camelCase
     * paths elsewhere; copy them exactly.
     */
    public static final String VWALLET_USER_WECHAT_CHECK = HOST+"/vwallet/user/wechat_check";
    public static final String VWALLET_USER_WECHAT_BINDING_PHONE = HOST+"/vwallet/user/wechat_binding_phone";

    public static final String VWALLET_USER_REGISTER = HOST+"/vwallet/user/register";

    //预留
    public static final String VWALLET_USER_UPDATEUSER = HOST+"/vwallet/user/updateUser";

    //获取我的好友
    public static final String MY_FRIENDS = HOST+"/v1/myfriends";

    //取消关注用户
    public static final String unfollowUser = HOST+"/user/unfollowUser";

    //我关注的列表
    public static final String followUserList = HOST+"/user/followUserList";

    //增加关注
    public static final String followUser = HOST+"/user/followUser";
}
