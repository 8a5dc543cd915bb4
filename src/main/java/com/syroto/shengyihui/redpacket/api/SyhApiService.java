/*
 * Declares the Retrofit endpoints for the red-packet, wallet, forum, trade and home screens, and
 * SyhApi turns this interface into a live service. Each method returns an RxJava Observable of
 * ApiModel wrapping the endpoint's data type, and the HTTP call runs when that Observable is
 * subscribed. Parameters arrive as named @Query values or as a HashMap through @QueryMap, and POST
 * payloads come as a prebuilt OkHttp RequestBody. Cache-Control: no-cache asks for a fresh
 * response, and paths with a leading slash resolve from the server root, not from below the base
 * URL's path.
 */
package com.syroto.shengyihui.redpacket.api;

import com.syroto.shengyihui.main.fragment.order.prosperit.ProsperrityBean;
import com.syroto.shengyihui.modles.AssistantBean;
import com.syroto.shengyihui.modles.CcpitBean;
import com.syroto.shengyihui.modles.CoinChoosseBean;
import com.syroto.shengyihui.modles.CreateCommentBean;
import com.syroto.shengyihui.modles.CreateReplyBean;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.ForumDetailBean;
import com.syroto.shengyihui.modles.ForumListBeanM;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.HomeBean2;
import com.syroto.shengyihui.modles.HotBean;
import com.syroto.shengyihui.modles.QueryUserBean;
import com.syroto.shengyihui.modles.ZhiFuBaoPayBean;
import com.syroto.shengyihui.redpacket.model.QueryBalanceModel;
import com.syroto.shengyihui.redpacket.model.ReceiveRedPacketModel;
import com.syroto.shengyihui.redpacket.model.RedPackeRecordingModel;
import com.syroto.shengyihui.redpacket.model.RedPacketModel;
import com.syroto.shengyihui.redpacket.model.UploadIconModel;
import com.syroto.shengyihui.redpacket.model.UserCheckModel;
import com.syroto.shengyihui.redpacket.model.UserWithdrawCashModel;
import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit 的接口
 */
public interface SyhApiService {


    //啾啾红包

    //查询红包列表
    @Headers("Cache-Control: no-cache")
    @GET("redPacket/getRedPacketList")
    Observable<ApiModel<RedPacketModel.Data>> getRedPacketList(@Query("userId") Integer userId, @Query("starRow") Integer starRow, @Query("token") String token);

    //查询现金流水记录
    @Headers("Cache-Control: no-cache")
    @GET("cashRecord/getCashRecordList")
    Observable<ApiModel<RedPackeRecordingModel.Data>> getCashRecordList(@Query("userId") Integer userId, @Query("starRow") Integer starRow, @Query("token") String token);


    //查询用户认证信息
    @Headers("Cache-Control: no-cache")
    @GET("vwallet/user/getIsUserCheck")
    Observable<ApiModel<UserCheckModel.Data>> getIsUserCheck(@Query("userId") Integer userId, @Query("token") String token);

    //用户认证 (提交认证信息)
    @POST("vwallet/user/userCheck")
    Observable<ApiModel<UserCheckModel.Data>> userCheck(@Body RequestBody body);


    //用户提现
    @POST("vwallet/user/userWithdrawCash")
    Observable<ApiModel<UserWithdrawCashModel.Data>> userWithdrawCash(@Body RequestBody body);

    //用户头像上传
    @Headers("Cache-Control: no-cache")
    @POST("upload/initUserIcon")
    Observable<ApiModel<UploadIconModel.Data>> uploadUserIcon(@Body RequestBody body);

    //查询余额
    @Headers("Cache-Control: no-cache")
    @GET("/trade/queryBalance")
    Observable<ApiModel<QueryBalanceModel.Data>> queryBalance(@Query("userid") Integer userId, @Query("token") String token);

    //领取红包
    @POST("redPacket/receiveRedPacket")
    Observable<ApiModel<ReceiveRedPacketModel.Data>> receiveRedPacket(@Body RequestBody body);


    // 查询行业列表
    @GET("system/getIndustry")
    Observable<ApiModel<List<GetIndustryBean.DataBean>>> getIndestryid();

    // 查询对接人列表
    @GET("v1/abutment/list")
    Observable<ApiModel<CcpitBean.DataBean>> getAbutment(@QueryMap HashMap<String, String> parame);

    // 业务助理 未读消息
    @GET("v1/msg/getBusinessAssistantMsg")
    @Headers("Cache-Control: no-cache")
    Observable<ApiModel<AssistantBean.DataBean>> getBusinessAssistantMsg(@Query("userid") String userId, @Query("token") String token, @Query("lastid") String lastId);


    // 用户关注
    @POST("user/followUser")
    Observable<ApiModel<FollowBean.DataBean>> followUser(@QueryMap HashMap<String, String> parame);

    // 用户取消关注
    @POST("user/unfollowUser")
    Observable<ApiModel<FollowBean.DataBean>> unfollowUser(@QueryMap HashMap<String, String> parame);


    /**
     * 首页网络
     */
    @POST("v1/index/main")
    Observable<ApiModel<HomeBean2.DataBean>> getHomeData();

    /**
     * 商城买币种类选择
     */
    @POST("trade/queryCoinPackage")
    Observable<ApiModel<CoinChoosseBean.DataBean>> queryCoinPackage(@QueryMap HashMap<String, String> map);

    /**
     * 论坛列表网络数据
     */
    @POST("bbs/main")
    Observable<ApiModel<ForumListBeanM.DataBean>> getForumlist(@QueryMap HashMap<String, String> map);

    /**
     * 支付网络
     */
    @POST("trade/payCoin")
    Observable<ApiModel<ZhiFuBaoPayBean.DataBean>> payCoin(@QueryMap HashMap<String, String> map);

    /**
     * 首页热搜
     */
    @GET("searchLabel/list")
    Observable<ApiModel<HotBean.DataBean>> getSearchLabel();

    /**
     * 详情
     */
    @GET("bbs/getForumDetail")
    Observable<ApiModel<ForumDetailBean.DataBean>> getForumDetail(@QueryMap HashMap<String, String> map);

    /**
     * 查询用户
     */
    @GET("v1/connect/queryUser")
    Observable<ApiModel<QueryUserBean.DataBean>> queryUser(@QueryMap HashMap<String, String> map);

    /**
     * 发表评论
     */
    @GET("/bbs/createComment")
    Observable<ApiModel<CreateCommentBean.DataBean>> createComment(@QueryMap HashMap<String, String> map);

    /**
     * 评论回复
     */
    @GET("/bbs/createReply")
    Observable<ApiModel<CreateReplyBean.DataBean>> createReply(@QueryMap HashMap<String, String> map);

    /**
     * 删除帖子
     */
    @POST("/bbs/deleteForum")
    Observable<ApiModel> deleteForum(@QueryMap HashMap<String, String> map);

    /**
     * Same industry endpoint and result type as getIndestryid, but the leading slash resolves it
     * from the server root and the no-cache header asks for a fresh copy, so use this one when
     * stale industry data is not acceptable.
     */
    @GET("/system/getIndustry")
    @Headers("Cache-Control: no-cache")
    Observable<ApiModel<List<GetIndustryBean.DataBean>>> getIndustryData();

    /**
     * 承接放提交
     */
    @GET("v1/dealreport/up")
    Observable<ApiModel<ProsperrityBean.DataBean>> dealreport(@QueryMap HashMap<String, String> map);
}
