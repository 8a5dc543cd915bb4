/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit turns each abstract
 * method into a request whose HTTP method and relative path come from its annotation, and each
 * call returns an RxJava Observable that performs the request when subscribed. Arguments reach the
 * request in four ways: @Path fills a {name} segment, @Query and @QueryMap append URL parameters,
 * @Body sends a prebuilt RequestBody or an object for the converter to serialize, and @Part or
 * @PartMap build multipart parts. Replies are parsed into one of two envelopes, BaseEntity or
 * XBaseEntity, with the payload type as the generic argument. Several server paths are declared
 * more than once, so callers can pick the envelope or parameter style they read.
 */
package com.syroto.shengyihui.httputils;

import com.syroto.shengyihui.activity.email.bean.AssistanDetailBean;
import com.syroto.shengyihui.activity.email.bean.EmailDetailBean;
import com.syroto.shengyihui.activity.order.bean.MarginDepositDetailBean;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.business.bean.AddUserBean;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.main.fragment.business.bean.GroupLabelBean;
import com.syroto.shengyihui.main.fragment.business.bean.TieDetailBean;
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroup;
import com.syroto.shengyihui.main.fragment.circle.bean.ChatGroupMemberWrapper;
import com.syroto.shengyihui.main.fragment.circle.bean.CircleSomeData;
import com.syroto.shengyihui.main.fragment.circle.bean.GroupCreate;
import com.syroto.shengyihui.main.fragment.doing.bean.ActivityCommentModel;
import com.syroto.shengyihui.main.fragment.doing.bean.DoingBean;
import com.syroto.shengyihui.main.fragment.doing.bean.DoingCash;
import com.syroto.shengyihui.main.fragment.doing.bean.DoingNormalSignRecordWrapper;
import com.syroto.shengyihui.main.fragment.doing.bean.DoingSignBean;
import com.syroto.shengyihui.main.fragment.doing.bean.HomeDoingBean;
import com.syroto.shengyihui.main.fragment.doing.bean.NormalDongPostBean;
import com.syroto.shengyihui.main.fragment.doing.bean.PublishResultPayBean;
import com.syroto.shengyihui.main.fragment.doing.bean.SaleDoingPostBean;
import com.syroto.shengyihui.main.fragment.effect.bean.EffectRankWrapper;
import com.syroto.shengyihui.main.fragment.effect.bean.EffectRecord;
import com.syroto.shengyihui.main.fragment.effect.bean.EffectTaskWrapper;
import com.syroto.shengyihui.main.fragment.effect.bean.ShareData;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.main.fragment.find.bean.Comment;
import com.syroto.shengyihui.main.fragment.find.bean.Group;
import com.syroto.shengyihui.main.fragment.find.bean.OtherUserInfo;
import com.syroto.shengyihui.main.fragment.find.bean.Page;
import com.syroto.shengyihui.main.fragment.find.bean.Person;
import com.syroto.shengyihui.main.fragment.find.bean.Share;
import com.syroto.shengyihui.main.fragment.find.bean.Topic;
import com.syroto.shengyihui.main.fragment.find.bean.TopicDetail;
import com.syroto.shengyihui.main.fragment.find.bean.UploadImage;
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity;
import com.syroto.shengyihui.main.fragment.home.articles.ArticlesBean;
import com.syroto.shengyihui.main.fragment.home.bean.BannerNewBean;
import com.syroto.shengyihui.main.fragment.home.bean.HomeBean;
import com.syroto.shengyihui.main.fragment.home.bean.HomeCGBean;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.home.neworder.Bean.BaoJiaDetailBean;
import com.syroto.shengyihui.main.fragment.home.serach.bean.SearchAllBean;
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail;
import com.syroto.shengyihui.main.fragment.monitor.bean.KeyWordData;
import com.syroto.shengyihui.main.fragment.home.supplychain.Bean.SupplyChainBean;
import com.syroto.shengyihui.main.fragment.order.bean.CheckContactInfoBean;
import com.syroto.shengyihui.main.fragment.order.bean.DisturbBean;
import com.syroto.shengyihui.main.fragment.order.bean.MarginRemainBean;
import com.syroto.shengyihui.main.fragment.order.bean.NewOrderDetailBean;
import com.syroto.shengyihui.main.fragment.order.bean.OrderContractBean;
import com.syroto.shengyihui.main.fragment.order.bean.OrderDetailBean;
import com.syroto.shengyihui.main.fragment.order.bean.OrderShareBean;
import com.syroto.shengyihui.main.fragment.supply.bean.PerfectCompanyBean;
import com.syroto.shengyihui.main.fragment.supply.bean.SupplyDetailBean;
import com.syroto.shengyihui.main.fragment.supply.bean.UserBaseInfoBean;
import com.syroto.shengyihui.main.fragment.user.bean.CardListBean;
import com.syroto.shengyihui.main.fragment.user.bean.CardShareBean;
import com.syroto.shengyihui.main.fragment.user.bean.CheckUnLockBean;
import com.syroto.shengyihui.main.fragment.user.compancard.bean.CompanyDetails;
import com.syroto.shengyihui.main.fragment.user.member.PayOrder;
import com.syroto.shengyihui.main.fragment.user.member.bean.Company;
import com.syroto.shengyihui.main.fragment.user.member.bean.MemberCard;
import com.syroto.shengyihui.main.fragment.user.member.bean.VipCard;
import com.syroto.shengyihui.main.fragment.user.member.bean.VipPayRecord;
import com.syroto.shengyihui.main.fragment.user.member.bean.XUserInfo;
import com.syroto.shengyihui.main.fragment.user.userinfo.bean.UserInfoBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.FindTaskBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealListBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealTypeBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MemberRecordBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.bean.FindEffectiveBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.bean.ReceiveCoinBean;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;
import com.syroto.shengyihui.main.fragment.website.bean.DynamicBean;
import com.syroto.shengyihui.main.fragment.website.bean.FixPayBean;
import com.syroto.shengyihui.main.fragment.website.bean.HistoryListBean;
import com.syroto.shengyihui.main.fragment.website.bean.InvitationCodeBean;
import com.syroto.shengyihui.main.fragment.website.bean.MessageBean;
import com.syroto.shengyihui.main.fragment.website.bean.OtherWebsiteBean;
import com.syroto.shengyihui.main.fragment.website.bean.PhoneListBean;
import com.syroto.shengyihui.main.fragment.website.bean.ServicePhoneBean;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.main.fragment.website.bean.WebPayListBean;
import com.syroto.shengyihui.modles.CoinHistryBean;
import com.syroto.shengyihui.modles.CompanyCardData;
import com.syroto.shengyihui.modles.CompanyIsAuth;
import com.syroto.shengyihui.modles.EnterpriseIdBean;
import com.syroto.shengyihui.modles.MailListBean;
import com.syroto.shengyihui.modles.MailTimeBean;
import com.syroto.shengyihui.modles.MailTypeBean;
import com.syroto.shengyihui.modles.OrderList;
import com.syroto.shengyihui.modles.PositionBean;
import com.syroto.shengyihui.modles.TryDialBean;
import com.syroto.shengyihui.modles.UserAtuhBean;
import com.syroto.shengyihui.modles.orderPoolCount;
import com.syroto.shengyihui.redpacket.model.QueryBalanceModel;
import com.syroto.shengyihui.utitls.dialog.Industry;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIFunction {

    /**
     * The caller-built RequestBody is sent unchanged as the PUT payload, so its content type is
     * whatever the caller chose. A null body makes Retrofit throw before anything is sent.
     */
    @PUT("user/updateUser")
    Observable<BaseEntity> updateUser(@Body RequestBody body);


    /**
     * Same image/upload path as upLoadImage below. This form parses the reply as XBaseEntity
     * holding a list of strings, while the other keeps the untyped BaseEntity.
     */
    @POST("image/upload")
    Observable<XBaseEntity<List<String>>> uploadImage(@Body RequestBody body);

    /**
     * Shares pay/syhPay with payVip. Here the body is a prebuilt RequestBody and the reply is a
     * bare BaseEntity. There a PayOrder object is serialized by the converter and the reply is
     * XBaseEntity<String>.
     */
    @POST("pay/syhPay")
    Observable<BaseEntity> authOrderPay(@Body RequestBody body);

    @POST("image/upload")
    Observable<BaseEntity> upLoadImage(@Body RequestBody body);

    /**
     * A separate path from image/upload that returns a list of UploadImage models instead of plain
     * strings.
     */
    @POST("image/uploadReturnModel")
    Observable<XBaseEntity<List<UploadImage>>> uploadImageReturnModel(@Body RequestBody body);

    @GET("banner/findBanner")
    Observable<BaseEntity<List<BannerNewBean.DataBean>>> findBanner(@Query("bannerType") String bannerType);

    /**
     * The fixed bannerType=6 is part of the relative URL, so this method takes no arguments and
     * always asks for that one value. findBanner reaches the same path with a caller-chosen type.
     */
    @GET("banner/findBanner?bannerType=6")
    Observable<XBaseEntity<List<HomeBean.DataBean.BannerBean>>> effectDialogData();

    @POST("purchase/add")
    Observable<BaseEntity> saveOrder(@Body RequestBody body);

    @GET("purchase/query")
    Observable<BaseEntity<HomeCGBean.DataBeanX>> getOrderList(@QueryMap Map<String, Object> map);

    /**
     * The reply reuses OrderShareBean.DataBean, the same payload type that getSupplyShare reads
     * for newSupply/share.
     */
    @GET("purchase/share")
    Observable<BaseEntity<OrderShareBean.DataBean>> getOrderShare(@QueryMap Map<String, Object> map);

    @HTTP(method = "DELETE", hasBody = true, path = "purchase/del/{id}")
    Observable<BaseEntity> deleteOrder(@Path("id") String pid);

    /**
     * Posts to the newSupply path. The two-argument overload below posts to
     * supply/supplyProduct/{type}, so argument count alone decides which server path is hit.
     */
    @POST("newSupply/add")
    Observable<BaseEntity> saveSupply(@Body RequestBody body);

    /** The older supply form: type "add" or "update", a multipart body. */
    @POST("supply/supplyProduct/{type}")
    Observable<BaseEntity> saveSupply(@Path("type") String type, @Body RequestBody body);

    /**
     * Reads the payload as a list of SupplyDetailBean.DataBean, whereas supplyDetail below reads a
     * single bean from newSupply/details.
     */
    @GET("supply/findSupplyById/{id}")
    Observable<BaseEntity<List<SupplyDetailBean.DataBean>>> findSupplyById(@Path("id") String id);

    /** The older supply-chain list: {isExist, data: page}. Params startPage, total, productName, industryId, self. */
    @GET("supply/findSupplyList")
    Observable<BaseEntity<SupplyChainBean.DataBeanXX>> getSupplyChainList(@QueryMap Map<String, String> map);

    @GET("newSupply/share")
    Observable<BaseEntity<OrderShareBean.DataBean>> getSupplyShare(@QueryMap Map<String, Object> map);


    /**
     * Same newSupply/query path as supplyList. This form takes String values and reads
     * HomeGyBean.DataBeanX under BaseEntity. supplyList takes Object values and reads a Page of
     * the inner DataBean under XBaseEntity.
     */
    @GET("newSupply/query")
    Observable<BaseEntity<HomeGyBean.DataBeanX>> getSupplyList(@QueryMap Map<String, String> map);

    @GET("newSupply/query")
    Observable<XBaseEntity<Page<HomeGyBean.DataBeanX.DataBean>>> supplyList(@QueryMap Map<String, Object> map);

    /**
     * {id} takes the purchase id. The payload is NewOrderDetailBean, which is distinct from the
     * OrderDetailBean returned by getOrderDetail for acqOrder.
     */
    @GET("purchase/details/{id}")
    Observable<BaseEntity<NewOrderDetailBean.DataBean>> getNewOrderDetail(@Path("id") String pid);

    @GET("newSupply/details/{id}")
    Observable<BaseEntity<SupplyDetailBean.DataBean>> supplyDetail(@Path("id") String pid);

    /**
     * DELETE with an empty body; only the path id identifies the collection entry.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "supplyCollection/del/{id}")
    Observable<BaseEntity> deleteCollectionSupply(@Path("id") String pid);

    @GET("supplyCollection/query")
    Observable<BaseEntity<HomeGyBean.DataBeanX>> supplyCollection(@QueryMap Map<String, Object> map);

    /**
     * DELETE on newSupply/del with an empty body; a null id throws before the request is built.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "newSupply/del/{id}")
    Observable<BaseEntity> deleteSupply(@Path("id") String pid);

    @HTTP(method = "DELETE", hasBody = true, path = "acqOrder/deleteOrderCollect")
    Observable<BaseEntity> deleteOrderCollection(@Query("orderId") String pid);

    /**
     * Sends a prebuilt body to acqOrder/saveOrderCoop; the reply is the untyped BaseEntity.
     */
    @POST("acqOrder/saveOrderCoop")
    Observable<BaseEntity> addOrderCoop(@Body RequestBody body);

    @POST("acqOrder/updateOrder")
    Observable<BaseEntity> updateOrder(@Body RequestBody body);

    /**
     * Status changes go to their own path, with the details in the caller's body.
     */
    @POST("acqOrder/updateOrderStatus")
    Observable<BaseEntity> updateOrderStatus(@Body RequestBody body);

    @PUT("acqOrder/remindConfirmed/{orderId}")
    Observable<BaseEntity> supplyConfirm(@Path("orderId") String orderId);

    /**
     * The older order pool (acqOrder). Create and update go as multipart: the text fields as
     * query parameters and each new image as a part, or, without new images, every field as a
     * text part.
     */
    @Multipart
    @POST("acqOrder/saveOrder")
    Observable<BaseEntity<String>> saveOrder(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> list);

    /**
     * Used without new images. Each map key becomes a text part named by that key, and its
     * RequestBody supplies the content type. Nothing goes in the query string.
     */
    @Multipart
    @POST("acqOrder/saveOrder")
    Observable<BaseEntity<String>> saveOrder(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("acqOrder/updateOrder")
    Observable<BaseEntity<String>> updateOrder(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> list);

    @Multipart
    @POST("acqOrder/updateOrder")
    Observable<BaseEntity<String>> updateOrder(@PartMap Map<String, RequestBody> params);

    /**
     * userId is sent as a query parameter next to the path orderId; a null userId is omitted, not
     * sent empty.
     */
    @GET("acqOrder/findOrderById/{orderId}")
    Observable<BaseEntity<OrderDetailBean.DataBean>> getOrderDetail(@Path("orderId") String orderId, @Query("userId") String userId);

    /**
     * POST with no body: Retrofit sends an empty payload, and the order id travels only in the
     * path.
     */
    @POST("acqOrder/addOrderCollect/{orderId}")
    Observable<BaseEntity> addOrderCollection(@Path("orderId") String orderId);

    /** type "phone" or "message": whether the caller may contact the order's owner that way. */
    @GET("acqOrder/checkContactInfo/{type}/{orderId}")
    Observable<BaseEntity<CheckContactInfoBean.DataBean>> getcheckContactInfo(@Path("type") String type, @Path("orderId") String orderId);

    /** Records a "phone" or "message" contact on the order; a paid phone contact spends coins. */
    @POST("acqOrder/updateContactInfo/{type}/{orderId}")
    Observable<BaseEntity> updataContactInfo(@Path("type") String type, @Path("orderId") String orderId, @Query("userId") String userId);

    /** The older order pool's list: params status, industryId, orderLevel, startPage, total. */
    @GET("acqOrder/findOrderList")
    Observable<BaseEntity<OrderList.DataBeanX>> getOrderPoolList(@QueryMap Map<String, Object> map);

    /** The caller's own orders of one orderLevel. */
    @GET("acqOrder/findMyOrderList")
    Observable<BaseEntity<OrderList.DataBeanX>> getMyOrderList(@QueryMap Map<String, String> map);

    /** Orders the caller has dealt with, by type ("contact": those the caller contacted). */
    @GET("acqOrder/findMyOrderList/{type}")
    Observable<BaseEntity<OrderList.DataBeanX>> getOrderListType(@Path("type") String type, @QueryMap Map<String, String> map);

    /**
     * Same user/getUserInfo path as otherUserInfo. This one parses into UserInfoBean under
     * BaseEntity, the other into OtherUserInfo under XBaseEntity.
     */
    @GET("user/getUserInfo/{userId}")
    Observable<BaseEntity<UserInfoBean.DataBean>> getUserInfo(@Path("userId") String pid);

    @POST("microEmail/senderEmail")
    Observable<BaseEntity> sendMail(@Body RequestBody body);

    /**
     * The list is filtered or paged only by the String map, whose entries must all be non-null.
     */
    @GET("microEmail/findEmail")
    Observable<BaseEntity<MailListBean.DataBeanX>> getMailList(@QueryMap Map<String, String> map);

    /**
     * sortType fills the path; the reply wraps a MailTypeBean.DataBean.
     */
    @GET("microEmail/findEmailBySort/{sortType}")
    Observable<BaseEntity<MailTypeBean.DataBean>> getTypeMailListType(@Path("sortType") String sortType);

    /**
     * Shares the DELETE path and body shape with deleteEmail; only the parsed reply differs, with
     * MailTimeBean data here and a bare BaseEntity there. The body is sent despite DELETE because
     * hasBody is true.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "microEmail/deleteEmail/{type}")
    Observable<BaseEntity<MailTimeBean.DataBean>> delMail(@Path("type") String type, @Body RequestBody requestBody);

    @POST("microEmail/replyEmail")
    Observable<BaseEntity> replyEmail(@Body RequestBody body);

    @GET("microEmail/findCollectEmailList")
    Observable<BaseEntity<MailListBean.DataBeanX>> getCollectMailList(@QueryMap Map<String, String> map);

    /**
     * emailId is a primitive int, so it is always present and rendered in decimal; for example, 57
     * gives microEmail/findEmailById/57.
     */
    @GET("microEmail/findEmailById/{emailId}")
    Observable<BaseEntity<EmailDetailBean.DataBean>> getEmailDetail(@Path("emailId") int emailId);

    /**
     * POST keyed only by the int path id, with an empty body; the reply reuses
     * MailTimeBean.DataBean.
     */
    @POST("microEmail/collectEmail/{emailId}")
    Observable<BaseEntity<MailTimeBean.DataBean>> collectMail(@Path("emailId") int emailId);

    @HTTP(method = "DELETE", hasBody = true, path = "microEmail/deleteEmail/{type}")
    Observable<BaseEntity> deleteEmail(@Path("type") String type, @Body RequestBody requestBody);


    /**
     * The int id fills the path, and the payload is a list, not a single assistant entry.
     */
    @GET("microEmail/findEmailAssistantMessageById/{id}")
    Observable<BaseEntity<List<AssistanDetailBean.DataBean>>> getMailAssistantDetail(@Path("id") int id);

    /**
     * year, version and code fill the three path segments in that order. websiteId is an Object
     * query parameter converted by toString; when it is null, the parameter is left off, so one
     * method covers calls with and without a website.
     */
    @GET("enterprise/getCode/{year}/{version}/{code}")
    Observable<BaseEntity<InvitationCodeBean.DataBean>> checkInvitationCode(@Path("year") int year, @Path("version") String version, @Path("code") String code, @Query("websiteId") Object websiteId);

    /**
     * The argument called url fills {websiteId}, and the map adds further query parameters.
     */
    @GET("dynamic/findEnterpriseDynamic/{websiteId}")
    Observable<BaseEntity<DynamicBean.DataBeanX>> findEnterpriseDynamic(@Path("websiteId") String url, @QueryMap Map<String, String> map);

    @POST("dynamic/addEnterpriseDynamic/{type}/{websiteId}")
    Observable<BaseEntity> addEnterpriseDynamic(@Path("type") String type, @Path("websiteId") String websiteId, @Body RequestBody body);

    /**
     * DELETE carrying the caller's body, because hasBody is true; the websiteId in the path names
     * the site.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "dynamic/EnterpriseDynamic/{websiteId}")
    Observable<BaseEntity> deleteEnterpriseDynamic(@Path("websiteId") String websiteId, @Body RequestBody body);

    @GET("enterpriseMessage/findMessage/{websiteId}")
    Observable<BaseEntity<MessageBean.DataBeanX>> findMessage(@Path("websiteId") String url, @QueryMap Map<String, String> map);

    @GET("enterpriseMessage/findMessageTotal/{websiteId}")
    Observable<BaseEntity> findMessageTotal(@Path("websiteId") String url);

    /**
     * The reply is a raw XBaseEntity with no payload type, so only the envelope's own fields can
     * be read.
     */
    @POST("forum/addForum")
    Observable<XBaseEntity> addForum(@Body RequestBody body);

    @GET("forum/findById/{id}")
    Observable<BaseEntity<TieDetailBean.DataBean>> findById(@Path("id") String id);

    /**
     * userId fills the path, and the Object-valued map supplies the remaining query parameters.
     */
    @GET("forum/findByUserId/{userId}")
    Observable<BaseEntity<BusinessBean.DataBeanX>> findByUserId(@Path("userId") String userId, @QueryMap Map<String, Object> map);

    /**
     * The boolean fills {type} as "true" or "false". findEnterprise uses the same template with an
     * int id, and websiteListInfo uses it with a boolean, so the last segment is a flag or an id
     * depending on the method called.
     */
    @GET("enterprise/findEnterprise/{type}")
    Observable<BaseEntity<CompanyCardData.DataBeanX>> getWebSiteInfo(@Path("type") boolean type, @QueryMap Map<String, String> map);

    /**
     * The segment V3400findFollowFans is fixed text. This version returns a Page of Person, while
     * followerOrFans below returns a plain list.
     */
    @GET("follow/V3400findFollowFans")
    Observable<XBaseEntity<Page<Person>>> followOrFansV340(@QueryMap Map<String, Object> map);

    @GET("follow/findFollowFans")
    Observable<XBaseEntity<List<Person>>> followerOrFans(@QueryMap Map<String, Object> map);

    /**
     * The reply is a list of GroupLabelBean.DataBean; the map's values are rendered via toString.
     */
    @GET("followGroup/findAll")
    Observable<BaseEntity<List<GroupLabelBean.DataBean>>> followGroup(@QueryMap Map<String, Object> map);

    @GET("productPertificate/findProductPertificateById/{type}/{websiteId}/{id}")
    Observable<BaseEntity<List<AptitudeListBean.DataBean>>> findProductAptitudeDetail(@Path("type") String type, @Path("websiteId") String websiteId, @Path("id") String id);

    @GET("productPertificate/findProductPertificate/{type}/{websiteId}")
    Observable<BaseEntity<List<AptitudeListBean.DataBean>>> findProductAptitudeList(@Path("type") String type, @Path("websiteId") String websiteId);

    /**
     * The parameter is named template but binds to {websiteId}. The body lists what to delete and
     * is sent because hasBody is true.
     */
    @HTTP(method = "DELETE", path = "productPertificate/deleteProductPertificate/{type}/{websiteId}", hasBody = true)
    Observable<BaseEntity> deleteProductPertificate(@Path("type") String type, @Path("websiteId") String template, @Body RequestBody body);

    @POST("productPertificate/ProductPertificate/{type}/{websiteId}")
    Observable<BaseEntity> addProductPertificate(@Path("type") String type, @Path("websiteId") String template, @Body RequestBody body);

    @GET("enterprisePhone/findPhone/{websiteId}")
    Observable<BaseEntity<List<PhoneListBean.DataBean>>> getPhoneList(@Path("websiteId") String siteId);

    /**
     * DELETE with a caller body, keyed by the site id in the path.
     */
    @HTTP(method = "DELETE", path = "enterprisePhone/deletePhone/{websiteId}", hasBody = true)
    Observable<BaseEntity> deletePhone(@Path("websiteId") String siteId, @Body RequestBody body);

    @PUT("enterprise/updateWebsiteAddressEmailSynopsis")
    Observable<BaseEntity> editCompanyCardInfo(@Body RequestBody body);

    /**
     * A GET whose inputs are only the String map; the answer comes in the untyped envelope.
     */
    @GET("enterprise/isWebsiteExist")
    Observable<BaseEntity> isWebsiteExist(@QueryMap Map<String, String> map);

    @GET("enterpriseCourse/findCourse/{websiteId}")
    Observable<BaseEntity<List<HistoryListBean.DataBean>>> getHistoryList(@Path("websiteId") String template);

    /**
     * An int id in the findEnterprise/{...} slot; for example, 15 gives
     * enterprise/findEnterprise/15. The reply is parsed as CompanyDetails.DataBeanX, not the
     * CompanyCardData that getWebSiteInfo reads.
     */
    @GET("enterprise/findEnterprise/{enterpriseId}")
    Observable<BaseEntity<CompanyDetails.DataBeanX>> findEnterprise(@Path("enterpriseId") int enterpriseId);

    /**
     * The body comes first and type second. type fills the last path segment, and Retrofit binds
     * it by name.
     */
    @POST("enterprisePhone/addUpdatePhone/{type}")
    Observable<BaseEntity> updateEnterprisePhone(@Body RequestBody body, @Path("type") String type);

    @POST("enterpriseCourse/addUpdateCourse/{type}")
    Observable<BaseEntity> addUpdateCourse(@Path("type") String type, @Body RequestBody body);

    @HTTP(method = "DELETE", path = "enterpriseCourse/deleteCourse/{websiteId}", hasBody = true)
    Observable<BaseEntity> deleteCourse(@Path("websiteId") String siteId, @Body RequestBody body);

    @GET("enterprise/findUserOpenRecord")
    Observable<BaseEntity<WebPayListBean.DataBeanX>> findOpenRecord(@QueryMap Map<String, String> map);

    /**
     * The boolean type fills {type} as "true" or "false". The reply is a bare list of SiteListBean
     * entries, not a paged wrapper.
     */
    @GET("enterprise/myFindEnterprise/{type}")
    Observable<BaseEntity<List<SiteListBean.DataBeanX.DataBean>>> getSiteList(@Path("type") boolean type, @QueryMap Map<String, String> map);

    @POST("enterprise/enterprise/{type}")
    Observable<BaseEntity> addCompanyCardInfo(@Path("type") String type, @Body RequestBody body);

    /**
     * websiteId and type fill two consecutive segments, in that order, ahead of the body.
     */
    @POST("enterprise/image/{websiteId}/{type}")
    Observable<BaseEntity> addCompanyImage(@Path("websiteId") String siteId, @Path("type") String type, @Body RequestBody body);

    /**
     * POST with only a path argument, so Retrofit sends an empty body.
     */
    @POST("enterprise/settingWebsiteHome/{websiteId}")
    Observable<BaseEntity> settingWebsiteHome(@Path("websiteId") String siteId);

    /**
     * Both arguments become path segments and are URL-encoded, so a websiteUrl containing "/" or
     * "?" is escaped into one segment instead of splitting the path.
     */
    @POST("enterprise/updateWebsiteUrl/{websiteId}/{websiteUrl}")
    Observable<BaseEntity> updateWebsiteUrl(@Path("websiteId") String siteId, @Path("websiteUrl") String containerView);

    @HTTP(method = "DELETE", hasBody = true, path = "enterprise/cancelEnterprise/{websiteId}")
    Observable<BaseEntity> cancelWebsite(@Path("websiteId") String siteId);

    @GET("article/findArticles")
    Observable<BaseEntity<ArticlesBean.DataBeanX>> getArticleList(@QueryMap Map<String, String> map);

    /**
     * companyId goes out as a query parameter; the payload is a list of EnterpriseIdBean entries.
     */
    @GET("enterprise/findCompany")
    Observable<BaseEntity<List<EnterpriseIdBean.DataBean>>> getEnterpriseId(@Query("companyId") String id);

    @POST("enterprise/userWebsiteApply/{websiteId}")
    Observable<BaseEntity> websiteAuth(@Path("websiteId") String siteId, @Body RequestBody body);

    /**
     * The parameter stauts binds to {status}. The two values become consecutive segments:
     * supplyId, then status.
     */
    @POST("supply/supplyProductAccess/{supplyId}/{status}")
    Observable<BaseEntity> supplyDetailContract(@Path("supplyId") String supplyId, @Path("status") String stauts);

    /**
     * The path puts status before id, while the parameters run id then status; name binding keeps
     * them right. For example, updateSupplyStatus("42", "1") requests
     * supply/updateSupplyProductStauts/1/42.
     */
    @POST("supply/updateSupplyProductStauts/{stauts}/{id}")
    Observable<BaseEntity> updateSupplyStatus(@Path("id") String id, @Path("stauts") String stauts);

    @GET("supply/findCompanyRequire/{companyId}")
    Observable<BaseEntity<PerfectCompanyBean.DataBean>> findCompanyRequire(@Path("companyId") String id);

    @POST("supply/supplyPerfectCompany")
    Observable<BaseEntity> supplyPerfectCompany(@Body RequestBody body);

    /**
     * No arguments: no user id appears in the path or query.
     */
    @GET("user/querySelfUserInfo")
    Observable<BaseEntity<UserBaseInfoBean.DataBean>> querySelfUserInfo();

    @GET("microEmail/isShowEmailWindow")
    Observable<BaseEntity> getShowWindow();

    @POST("activity/addComment")
    Observable<XBaseEntity<ActivityCommentModel>> doingCommentOrComplaint(@QueryMap Map<String, Object> map);

    /**
     * Same template as getWebSiteInfo, with the flag as {type}. Here the payload is a Page of card
     * entries under XBaseEntity, and the map accepts Object values.
     */
    @GET("enterprise/findEnterprise/{type}")
    Observable<XBaseEntity<Page<CompanyCardData.DataBeanX.DataBean>>> websiteListInfo(@Path("type") boolean siteList, @QueryMap Map<String, Object> map);

    @GET("find/queryMaybeKnow")
    Observable<XBaseEntity<Page<Person>>> recommendPersons(@QueryMap Map<String, Object> map);

    @GET("chat/group/shareGroup")
    Observable<XBaseEntity<ShareData>> chatGroupShare(@QueryMap Map<String, Object> map);

    @POST("activityWithdraw/updateWithdraw")
    Observable<XBaseEntity> doingCashWithdraw(@QueryMap Map<String, Object> map);

    @GET("activityWithdraw/findActivityDetail")
    Observable<XBaseEntity<Page<DoingCash>>> doingCashList(@QueryMap Map<String, Object> map);

    /**
     * activityId is sent as the query parameter id; a null id is omitted, leaving a POST with
     * neither query nor body content.
     */
    @POST("activity/toTop")
    Observable<XBaseEntity> topForDoing(@Query("id") String activityId);

    @POST("activityPromotion/delPromotionUser")
    Observable<XBaseEntity> joinBuyCancel(@Query("id") String activityId);

    /**
     * The Map body is handed to the Retrofit converter, which decides its encoding, instead of
     * being sent as form fields.
     */
    @POST("activityPromotion/addPromotionUserRecord")
    Observable<XBaseEntity> joinBuy(@Body Map<String, Object> map);

    /**
     * The typed post bean is serialized by the converter. This call and publishSaleDoing both
     * return a PublishResultPayBean.
     */
    @POST("activityOther/create")
    Observable<XBaseEntity<PublishResultPayBean>> publishNormalDoing(@Body NormalDongPostBean body);

    @POST("activityPromotion/create")
    Observable<XBaseEntity<PublishResultPayBean>> publishSaleDoing(@Body SaleDoingPostBean body);

    /**
     * Paging or filter entries come from the map; the payload is EffectRankWrapper.
     */
    @GET("impact/rank")
    Observable<XBaseEntity<EffectRankWrapper>> effectRank(@QueryMap Map<String, Object> map);

    @GET("impact/record")
    Observable<XBaseEntity<Page<EffectRecord>>> effectRecord(@QueryMap Map<String, Object> map);

    /**
     * POST with no arguments and an empty body; the reply is parsed as an EffectRecord.
     */
    @POST("impact/sign")
    Observable<XBaseEntity<EffectRecord>> effectSign();

    @GET("impact/task")
    Observable<XBaseEntity<EffectTaskWrapper>> effectTasks();

    /**
     * POST with no arguments, so the body is empty; the reply is parsed into HomeDoingBean.
     */
    @POST("activity/index")
    Observable<XBaseEntity<HomeDoingBean>> doingHome();

    @GET("activity/findAll")
    Observable<XBaseEntity<Page<DoingBean>>> doingList(@QueryMap Map<String, Object> map);

    /**
     * id is an Object query parameter rendered via toString, so a number or a string both work;
     * null drops it.
     */
    @GET("activity/share")
    Observable<XBaseEntity<ShareData>> doingShare(@Query("id") Object id);

    @GET("impact/shareRank")
    Observable<XBaseEntity<ShareData>> effectRankShare();

    /**
     * The single activityId query parameter selects the records; null omits it.
     */
    @GET("activityOther/queryOtherRecord")
    Observable<XBaseEntity<DoingNormalSignRecordWrapper>> doingNormalSignRecord(@Query("activityId") String id);

    /**
     * The Map body is serialized by the converter; the reply is parsed into DoingSignBean.
     */
    @POST("activityOther/addOtherRecord")
    Observable<XBaseEntity<DoingSignBean>> doingSin(@Body Map<String, Object> map);

    /**
     * Every detail selector comes from the map; none goes in the path.
     */
    @GET("activity/detail")
    Observable<XBaseEntity<DoingBean>> doingDetail(@QueryMap Map<String, Object> map);

    /**
     * Uses the appUser/updateUser path, not user/updateUser as updateUser does, and takes a Map
     * serialized by the converter instead of a prebuilt RequestBody.
     */
    @PUT("appUser/updateUser")
    Observable<XBaseEntity> syncUserInfo(@Body Map<String, Object> map);

    @GET("user/registerShare")
    Observable<XBaseEntity<ShareData>> inviteFriend();

    @POST("find/insertComment")
    Observable<XBaseEntity<Comment>> addComment(@QueryMap Map<String, Object> map);

    @POST("redPacketReward/addRedPacketReward")
    Observable<BaseEntity> rewardPay(@Body RequestBody body);

    /**
     * Same userWallet/findUserWallet path as queryMarginRemain, read through
     * QueryBalanceModel.Data here and MarginRemainBean.DataBean there, so one reply is mapped onto
     * two payload classes.
     */
    @GET("userWallet/findUserWallet")
    Observable<BaseEntity<QueryBalanceModel.Data>> getWallet();

    @GET("userWallet/findUserWallet")
    Observable<BaseEntity<MarginRemainBean.DataBean>> queryMarginRemain();

    /**
     * companyId fills the path, and the reply is a list of ContractBean.DataBean.
     */
    @GET("companyManager/findCompanyUser/{companyId}")
    Observable<BaseEntity<List<ContractBean.DataBean>>> getCompanyUsers(@Path("companyId") String companyId);

    /**
     * startPage and total are primitive ints, so both are always sent; for example, (1, 20) yields
     * findDepositDetail?startPage=1&total=20.
     */
    @GET("userWallet/findDepositDetail")
    Observable<BaseEntity<MarginDepositDetailBean.DataBeanX>> getMarginDepositDetail(@Query("startPage") int startPage, @Query("total") int total);


    /**
     * lockUserId fills the path; the payload is CheckUnLockBean.DataBean.
     */
    @GET("user/checkUnlock/{lockUserId}")
    Observable<BaseEntity<CheckUnLockBean.DataBean>> checkUnlock(@Path("lockUserId") String lockUserId);

    /**
     * Same setMeal/findAllLog path as payRecord. This reads MemberRecordBean under BaseEntity;
     * payRecord reads a Page of VipPayRecord under XBaseEntity.
     */
    @GET("setMeal/findAllLog")
    Observable<BaseEntity<MemberRecordBean.DataBeanX>> findAllLog(@QueryMap Map<String, Object> map);

    /**
     * The body is prebuilt by the caller and the reply is untyped.
     */
    @POST("pay/withdraw")
    Observable<BaseEntity> marginDeposit(@Body RequestBody body);

    /**
     * No parameters; the counts come back in orderPoolCount.DataBean.
     */
    @GET("acqOrder/orderStat")
    Observable<BaseEntity<orderPoolCount.DataBean>> getOrderPoolCount();

    /**
     * Reuses HomeCGBean.DataBeanX, the payload type of getOrderList, for purchaseOffer records.
     */
    @GET("purchaseOffer/query")
    Observable<BaseEntity<HomeCGBean.DataBeanX>> baoJiaRecord(@QueryMap Map<String, Object> map);


    @GET("purchaseOffer/details/{id}")
    Observable<BaseEntity<BaoJiaDetailBean.DataBean>> baoJiaDetail(@Path("id") String id);

    /**
     * orderId fills the path, and the reply is a list of OrderContractBean.DataBean.
     */
    @GET("acqOrder/contactUsers/{orderId}")
    Observable<BaseEntity<List<OrderContractBean.DataBean>>> getOrderContractList(@Path("orderId") String orderId);

    @POST("purchaseOffer/add")
    Observable<BaseEntity> addBaoJia(@Body RequestBody body);

    /**
     * index/index is declared twice: getHomeData reads HomeBean.DataBean under BaseEntity, and
     * homeData reads the same class under XBaseEntity.
     */
    @GET("index/index")
    Observable<BaseEntity<HomeBean.DataBean>> getHomeData();

    @GET("index/index")
    Observable<XBaseEntity<HomeBean.DataBean>> homeData();

    /**
     * A GET carrying every input in the query string; a null map value throws before the request.
     */
    @GET("chat/group/remover")
    Observable<XBaseEntity> deleteMemberInChatGroup(@QueryMap Map<String, Object> map);

    @GET("find/queryTopicDetail/{id}")
    Observable<XBaseEntity<TopicDetail>> topicDetail(@Path("id") String id);

    /**
     * Like the other chat/group calls, it takes all inputs from the query map.
     */
    @GET("chat/group/getGroupDetails")
    Observable<XBaseEntity<ChatGroupDetail>> chatGroupDetail(@QueryMap Map<String, Object> map);

    /**
     * POST with fields in the query string and an empty body.
     */
    @POST("chat/group/update")
    Observable<XBaseEntity> updateChatGroup(@QueryMap Map<String, Object> map);

    /**
     * PayOrder is serialized by the converter; the reply's payload is a String.
     */
    @POST("pay/syhPay")
    Observable<XBaseEntity<String>> payVip(@Body PayOrder body);

    /**
     * The payload is a ChatGroupMemberWrapper, not a bare list.
     */
    @GET("chat/group/getMembers")
    Observable<XBaseEntity<ChatGroupMemberWrapper>> membersInChatGroup(@QueryMap Map<String, Object> map);

    @GET("find/queryTopics")
    Observable<XBaseEntity<Page<Topic>>> topics(@QueryMap Map<String, Object> map);

    /**
     * The Object-valued map supplies the query; the payload is a Page of Person.
     */
    @GET("find/queryLabelNumbers")
    Observable<XBaseEntity<Page<Person>>> groupMember(@QueryMap Map<String, Object> map);

    /**
     * labelId fills the path; the payload is a Share.
     */
    @GET("find/shareLabel/{labelId}")
    Observable<XBaseEntity<Share>> shareGroup(@Path("labelId") String labelId);

    @GET("user/queryUnlockUsers")
    Observable<BaseEntity<CardListBean.DataBeanX>> queryUnlockUsers(@QueryMap Map<String, Object> map);

    @GET("follow/findAllFollow")
    Observable<BaseEntity<AddUserBean.DataBeanX>> findAllFollow(@QueryMap Map<String, Object> map);

    /**
     * A GET with all inputs in the query string; the reply is the untyped XBaseEntity.
     */
    @GET("user/createUserOrder")
    Observable<XBaseEntity> memberBook( @QueryMap Map<String, Object> map);

    /**
     * Filters and paging come from the map; the payload is CoinHistryBean.DataBeanX.
     */
    @GET("userWallet/findAllCoinLogs")
    Observable<BaseEntity<CoinHistryBean.DataBeanX>> findAllCoinLogs(@QueryMap Map<String, Object> map);


    /**
     * All three inputs are query parameters. useCoin is a primitive boolean rendered as "true" or
     * "false" and always sent, while a null type or orderId is dropped. The path differs from
     * checkCanDialog's user/isEnableCall.
     */
    @GET("user/v3110/isEnableCall")
    Observable<XBaseEntity<TryDialBean>> tryDial(@Query("type") String type, @Query("orderId") String orderId, @Query("useCoin") boolean useCoin);

    @GET("companyManager/isCompanyAuth/{companyId}")
    Observable<BaseEntity<CompanyIsAuth.DataBean>> companyIsAuth(@Path("companyId") String companyId);

    /**
     * userId fills the path; the payload is UserAtuhBean.DataBean.
     */
    @GET("companyManager/isAuth/{userId}")
    Observable<BaseEntity<UserAtuhBean.DataBean>> userIsAuth(@Path("userId") String userId);

    @GET("user/verifyPhoneAuth/{otherUserId}")
    Observable<BaseEntity> verifyPhoneAuth(@Path("otherUserId") String otherUserId);

    /**
     * POST with the website id in the path and an empty body; the result is carried by
     * FixPayBean.DataBean.
     */
    @POST("enterprise/payEnterpriseService/{websiteId}")
    Observable<BaseEntity<FixPayBean.DataBean>> fixPay(@Path("websiteId") String websiteId);

    /**
     * Inputs arrive only through the map, and the reply has no typed payload, unlike tryDial.
     */
    @GET("user/isEnableCall")
    Observable<BaseEntity> checkCanDialog(@QueryMap Map<String, Object> map);

    /**
     * lockUserId fills the path; the reply is the untyped BaseEntity.
     */
    @GET("user/unlockPhone/{lockUserId}")
    Observable<BaseEntity> unlockPhone(@Path("lockUserId") String lockUserId);

    @GET("enterprise/findUserWebsiteHome/{userId}")
    Observable<BaseEntity<OtherWebsiteBean.DataBean>> checkOtherWebsite(@Path("userId") String userId);

    @GET("position/findAllPosition")
    Observable<BaseEntity<List<PositionBean.DataBean>>> findAllPosition();

    /**
     * The same path as vipCardInfo. This one takes a query map and reads MealListBean entries
     * under BaseEntity.
     */
    @GET("setMeal/findAllSetMeal")
    Observable<BaseEntity<List<MealListBean.DataBean>>> findAllSetMeal(@QueryMap Map<String, Object> map);

    @GET("setMeal/findAllSetTypeMeal")
    Observable<BaseEntity<List<MealTypeBean.DataBean>>> findAllSetTypeMeal(@QueryMap Map<String, Object> map);

    /**
     * No arguments; the reply is a list of FindTaskBean.DataBean.
     */
    @GET("task/findTask")
    Observable<BaseEntity<List<FindTaskBean.DataBean>>> findTask();

    @GET("task/getReceiveCoin")
    Observable<BaseEntity<ReceiveCoinBean.DataBean>> getReceiveCoin();

    /**
     * code fills the path; the payload is a list of strings.
     */
    @GET("task/receiveCoin/{code}")
    Observable<BaseEntity<List<String>>> receiveCoin(@Path("code") String code);

    @GET("user/getUserShire/{userId}")
    Observable<BaseEntity<CardShareBean.DataBean>> getShareCardInfo(@Path("userId") String userId);

    @GET("system/getServicePhone")
    Observable<BaseEntity<List<ServicePhoneBean.DataBean>>> getServicePhone();

    /**
     * No arguments; the answer is carried by the untyped BaseEntity envelope.
     */
    @GET("forum/isSend")
    Observable<BaseEntity> forumIsSend();

    @GET("task/findEffective")
    Observable<BaseEntity<List<FindEffectiveBean.DataBean>>> findEffective();


    /**
     * Both complain calls take prebuilt bodies and differ only in their last path segment.
     */
    @POST("complain/addOrderComplain")
    Observable<BaseEntity> complain(@Body RequestBody body);

    @POST("complain/insertFeedback")
    Observable<BaseEntity> complainBack(@Body RequestBody body);

    /**
     * A GET whose only input is the article id in the path.
     */
    @GET("article/addArticle/{id}")
    Observable<BaseEntity> countArticle(@Path("id") String id);


    /**
     * The XBaseEntity twin of getUserInfo, reading OtherUserInfo from the same path.
     */
    @GET("user/getUserInfo/{userId}")
    Observable<XBaseEntity<OtherUserInfo>> otherUserInfo(@Path("userId") String userId);

    /**
     * Same follow/findAllFollow path as findAllFollow, read as a Page of Person under XBaseEntity
     * instead of AddUserBean.
     */
    @GET("follow/findAllFollow")
    Observable<XBaseEntity<Page<Person>>> alllFollow(@QueryMap Map<String, Object> map);

    @POST("follow/addFollow")
    Observable<BaseEntity> addFollow(@Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true, path = "follow/delFollow/{id}")
    Observable<BaseEntity> delFollow(@Path("id") String id);

    /**
     * Same DELETE as delFollow, but the reply is read through the XBaseEntity envelope.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "follow/delFollow/{id}")
    Observable<XBaseEntity> removeFollow(@Path("id") String id);

    /**
     * The payload is a Page of Group; the query comes entirely from the map.
     */
    @GET("find/queryLabel")
    Observable<XBaseEntity<Page<Group>>> groups(@QueryMap Map<String, Object> map);

    /**
     * type is a primitive int and always sent; for example, 0 gives system/queryIndustry?type=0.
     */
    @GET("system/queryIndustry")
    Observable<XBaseEntity<List<Industry>>> allIndustry(@Query("type") int type);

    /**
     * The path is user/queryUserInfo, not user/getUserInfo as used by getUserInfo and
     * otherUserInfo; the reply parses into XUserInfo.
     */
    @GET("user/queryUserInfo/{userId}")
    Observable<XBaseEntity<XUserInfo>> userInfo(@Path("userId") String userId);

    /**
     * POST with the id in the path and an empty body, under the same supplyCollection prefix as
     * supplyCollection/query and supplyCollection/del.
     */
    @POST("supplyCollection/add/{id}")
    Observable<BaseEntity> collectionSupply(@Path("id") String id);

    @PUT("followGroup/changeOrder")
    Observable<BaseEntity> changeGroup(@Body RequestBody body);

    // ----------------------------------圈子           -------------------------------------->
    @POST("user/queryUserSomeInfo")
    Observable<XBaseEntity<CircleSomeData>> circleEntryData();

    /**
     * No arguments; the payload is a list of MemberCard.
     */
    @GET("setMeal/findAllDetail")
    Observable<XBaseEntity<List<MemberCard>>> memberCardInfo();

    /**
     * Same purchase/query path as getOrderList, returning a Page of the inner DataBean under
     * XBaseEntity.
     */
    @GET("purchase/query")
    Observable<XBaseEntity<Page<HomeCGBean.DataBeanX.DataBean>>> orderList(@QueryMap Map<String, Object> map);

    /**
     * 获取公司地址
     */
    @POST("user/queryCompanyAddress")
    Observable<XBaseEntity<List<Company>>> companyAddress();

    /**
     * addGroup is overloaded. This one posts a RequestBody to followGroup/addGroup, while the one
     * taking a Group posts to find/insertLabel, so the argument type decides the server path.
     */
    @POST("followGroup/addGroup")
    Observable<BaseEntity> addGroup(@Body RequestBody body);

    /**
     * 删除分组
     */
    @HTTP(method = "DELETE", hasBody = true, path = "followGroup/deleteGroup/{id}")
    Observable<BaseEntity> delGroup(@Path("id") String id);


    /**
     * id is a primitive int, so it is always sent as ?id=n.
     */
    @GET("find/queryLabelDetail")
    Observable<XBaseEntity> groupDetail(@Query("id") int id);

    /**
     * The Group object is serialized by the converter into the request body.
     */
    @POST("find/insertLabel")
    Observable<XBaseEntity> addGroup(@Body Group group);

    /**
     * pid is an int path segment; joinGroup and exitGroup differ only in insertCollection versus
     * updateCollection.
     */
    @POST("find/insertCollection/{pid}")
    Observable<XBaseEntity> joinGroup(@Path("pid") int id);

    @POST("find/updateCollection/{pid}")
    Observable<XBaseEntity> exitGroup(@Path("pid") int id);

    /**
     * The fields travel in the query string of a POST, not in its body.
     */
    @POST("user/authenticate")
    Observable<XBaseEntity> userAuth(@QueryMap Map<String, Object> map);

    /**
     * groupid fills {groupId}, and the map supplies the other query parameters; it must hold no
     * null values.
     */
    @GET("forum/findForumList/{groupId}")
    Observable<BaseEntity<BusinessBean.DataBeanX>> findForumList(@Path("groupId") String groupid, @QueryMap Map<String, Object> map);

    @GET("action/maybeYouKnown")
    Observable<XBaseEntity<Page<Person>>> friendExplore(@QueryMap Map<String, Object> map);

    /**
     * The payload is a Page of Person built from the map's query.
     */
    @GET("visit/findVisitor")
    Observable<XBaseEntity<Page<Person>>> visitors(@QueryMap Map<String, Object> map);

    @GET("find/shareTopic/{topicId}")
    Observable<XBaseEntity<Share>> shareTopic(@Path("topicId") String id);

    /**
     * POST with all fields in the query string and an empty body.
     */
    @POST("find/insertTopic")
    Observable<XBaseEntity> addTopic(@QueryMap Map<String, Object> map);

    /**
     * A POST to an update path carrying only the id, with an empty body.
     */
    @POST("find/updateComment/{id}")
    Observable<XBaseEntity> deleteComment(@Path("id") String id);

    /**
     * Same shape as deleteComment: the id in the path and no body content.
     */
    @POST("find/updateTopic/{id}")
    Observable<XBaseEntity> deleteTopic(@Path("id") String id);

    /**
     * keyWord is the only parameter; a null value removes it from the URL.
     */
    @GET("index/search")
    Observable<XBaseEntity<SearchAllBean>> searchAll(@Query("keyWord") String keyOrId);

    @GET("index/networkSearch")
    Observable<XBaseEntity<Page<Person>>> searchPeople(@QueryMap Map<String, Object> map);

    //监听
    @GET("listenOrder/queryKeyWord")
    Observable<XBaseEntity<KeyWordData>> keywordList();

    /**
     * POST with every field in the query string and an empty body.
     */
    @POST("listenOrder/addKeyWord")
    Observable<XBaseEntity> addKeyWord(@QueryMap Map<String, Object> map);

    /**
     * Mirrors addKeyWord on the updateKeyWord path, with the same query-only inputs.
     */
    @POST("listenOrder/updateKeyWord")
    Observable<XBaseEntity> updateKeyWord(@QueryMap Map<String, Object> map);

    /**
     * A GET whose inputs all sit in the query string; the reply is the untyped XBaseEntity.
     */
    @GET("chat/group/setAdmin")
    Observable<XBaseEntity> setAdminInChatGroup(@QueryMap Map<String, Object> map);

    @GET("chat/group/join")
    Observable<XBaseEntity> addMemberInChatGroup(@QueryMap Map<String, Object> map);

    /**
     * The payload is a Page of ChatGroup.
     */
    @GET("chat/group/findAll")
    Observable<XBaseEntity<Page<ChatGroup>>> chatGroups(@QueryMap Map<String, Object> map);

    /**
     * POST with fields in the query string; the reply's GroupCreate holds the result.
     */
    @POST("chat/group/create")
    Observable<XBaseEntity<GroupCreate>> createGroupChat(@QueryMap Map<String, Object> map);

    /**
     * Same setMeal/findAllSetMeal path as findAllSetMeal, but it takes no query map and reads a
     * list of VipCard.
     */
    @GET("setMeal/findAllSetMeal")
    Observable<XBaseEntity<List<VipCard>>> vipCardInfo();

    /**
     * A paged read of the setMeal/findAllLog path that findAllLog also uses.
     */
    @GET("setMeal/findAllLog")
    Observable<XBaseEntity<Page<VipPayRecord>>> payRecord(@QueryMap Map<String, Object> map);

    /**
     * The query key is spelled modulekey, all in lowercase, and the server receives exactly that
     * name.
     */
    @POST("msg/setMsgRead")
    Observable<XBaseEntity> setMsgRead(@Query("modulekey") String moduleKey);

    /**
     * userId fills the path; the payload is DisturbBean.DataBean.
     */
    @GET("user/queryUserNotDisturb/{userId}")
    Observable<BaseEntity<DisturbBean.DataBean>> queryUserNotDisturb(@Path("userId") String userId);

    /**
     * Sends a prebuilt RequestBody by PUT; no user id appears in the path, unlike
     * queryUserNotDisturb.
     */
    @PUT("user/updateUserNotDisturb")
    Observable<BaseEntity> updateUserNotDisturb(@Body RequestBody body);
}
