/*
 * Shows a single purchase order fetched by its id. The screen and its buttons adapt to whether the
 * signed-in user posted the order, is the supplier named in its cooperation record, or is another
 * visitor. initView reads the order id from the launching Intent and the user id from preferences,
 * and initData then loads the order. Each successful load stores the result in orderDetail and
 * redraws the screen through setDetailInfo. Button handlers send status changes, favourites,
 * complaints and contact requests through Retrofit and RxJava, then reload or finish on success.
 * Contacting the poster first checks profile completeness and a server-side quota, and a paid
 * phone reveal can lead to buying a coin package with WeChat or Alipay.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.MembersActivity;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.browser.AboutUsWebActivity;
import com.syroto.shengyihui.adapter.GridAdapter_coin;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.email.adapter.EmailDetailGridAdapter;
import com.syroto.shengyihui.main.fragment.email.widget.NoInternetDialog;
import com.syroto.shengyihui.main.fragment.order.bean.CheckContactInfoBean;
import com.syroto.shengyihui.main.fragment.order.bean.OrderDetailBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity;
import com.syroto.shengyihui.modles.CoinChoosseBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.modles.ZhiFuBaoPayBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.MyCustomDialog;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class OrderDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.detail_name)
    TextView detailName;
    @BindView(R.id.detail_name_content)
    TextView detailNameContent;
    @BindView(R.id.detail_num)
    TextView detailNum;
    @BindView(R.id.detail_num_content)
    TextView detailNumContent;
    @BindView(R.id.detail_budget)
    TextView detailBudget;
    @BindView(R.id.detail_budget_content)
    TextView detailBudgetContent;
    @BindView(R.id.detail_time)
    TextView detailTime;
    @BindView(R.id.detail_time_content)
    TextView detailTimeContent;
    @BindView(R.id.detail_industry)
    TextView detailIndustry;
    @BindView(R.id.detail_industry_content)
    TextView detailIndustryContent;
    @BindView(R.id.detail_area)
    TextView detailArea;
    @BindView(R.id.detail_area_content)
    TextView detailAreaContent;
    @BindView(R.id.detail_type)
    TextView detailType;
    @BindView(R.id.detail_type_content)
    TextView detailTypeContent;
    @BindView(R.id.detail_more)
    TextView detailMore;
    @BindView(R.id.detail_more_content)
    TextView detailMoreContent;
    @BindView(R.id.detail_text_auth)
    TextView detailTextAuth;
    @BindView(R.id.detail_icon_auth)
    ImageView detailIconAuth;
    @BindView(R.id.detail_gridview)
    NoScrollGridView detailGridview;
    @BindView(R.id.detail_condition)
    TextView detailCondition;
    @BindView(R.id.detail_con_condition)
    ConstraintLayout detailConCondition;
    @BindView(R.id.detail_role)
    TextView detailRole;
    @BindView(R.id.detail_role_content)
    TextView detailRoleContent;
    @BindView(R.id.detail_state)
    TextView detailState;
    @BindView(R.id.detail_state_content)
    TextView detailStateContent;
    @BindView(R.id.detail_check)
    TextView detailCheck;
    @BindView(R.id.detail_check_content)
    TextView detailCheckContent;
    @BindView(R.id.detail_contract)
    TextView detailContract;
    @BindView(R.id.detail_contract_content)
    TextView detailContractContent;
    @BindView(R.id.detail_supply)
    TextView detailSupply;
    @BindView(R.id.detail_supply_content)
    TextView detailCompanyContent;
    @BindView(R.id.detail_contract_type_content)
    TextView detailContractTypeContent;
    @BindView(R.id.detail_contract_people_content)
    TextView detailContractPeopleContent;
    @BindView(R.id.detail_view1)
    View detailView1;
    @BindView(R.id.detail_view2)
    View detailView2;
    @BindView(R.id.detail_view3)
    View detailView3;
    @BindView(R.id.detail_con_supply)
    ConstraintLayout detailConSupply;
    @BindView(R.id.detail_time_remain)
    TextView detailTimeRemain;
    @BindView(R.id.detail_con_pay)
    ConstraintLayout detailConPay;
    @BindView(R.id.detail_con_purchase)
    ConstraintLayout detailConPurchase;
    @BindView(R.id.detail_con_supply_content)
    ConstraintLayout detailConSupplyContent;
    @BindView(R.id.detail_con_self)
    ConstraintLayout detailConSelf;
    @BindView(R.id.detail_share_self)
    TextView detailShareSelf;
    @BindView(R.id.detail_con_other)
    ConstraintLayout detailConOther;
    @BindView(R.id.detail_message_other)
    Button detailMessageOther;
    @BindView(R.id.detail_phone_other)
    Button detailPhoneOther;
    @BindView(R.id.detail_collection_other)
    TextView detailCollectionOther;
    @BindView(R.id.detail_share_other)
    TextView detailShareOther;
    @BindView(R.id.detail_con_bottom)
    ConstraintLayout detailConBottom;
    @BindView(R.id.detail_purchase_cancel)
    Button detailPurchaseCancel;
    @BindView(R.id.detail_purchase_pay)
    Button detailPurchasePay;
    @BindView(R.id.detail_purchase_pay_cancel)
    Button detailPurchasePayCancel;
    @BindView(R.id.detail_remain_confirm)
    Button detailRemainConfirm;
    @BindView(R.id.detail_purchase_confirm)
    Button detailPurchaseConfirm;
    @BindView(R.id.detail_con_error)
    ConstraintLayout detailConError;
    @BindView(R.id.detail_text_warn)
    TextView detailTextWarn;
    @BindView(R.id.detail_image_warn)
    ImageView detailImageWarn;
    @BindView(R.id.detail_time_remain_confirm)
    TextView detailTimeRemainConfirm;
    @BindView(R.id.detail_order_status)
    ImageView detailOrderStatus;
    @BindView(R.id.detail_scrollview)
    NestedScrollView detailScrollview;
    /*用来判断当前访问的是不是自己个人页面的订单*/
    private boolean isSelfVisit = false;
    /**
     * Grid adapter showing the order's image URLs; it is fed from mImageList in setDetailInfo.
     */
    private EmailDetailGridAdapter mGridAdapter;
    /**
     * Image URLs of the current order. onItemClick copies them into the shared
     * GlobalApplication.upurl list before the viewer opens.
     */
    private List<String> mImageList;
    /**
     * Last successfully loaded order. It stays null until the first getOrderDetail response with
     * isSuccess, and each reload replaces it.
     */
    private OrderDetailBean.DataBean orderDetail;
    private PopupWindow mPopupWindow;
    /**
     * Shared by the contact-quota dialog in sendMessage and the package payment dialog in
     * initPopWindos, so opening one replaces the reference held for the other.
     */
    private CustomDialog dialog;
    /**
     * User id read from preferences with "" as default. cancelOrder and confirmCoop parse it with
     * Integer.valueOf, so a missing or non-numeric id makes those calls throw
     * NumberFormatException.
     */
    private String myUserId;
    /**
     * Chosen payment channel for a coin package: "2" selects the WeChat path and "1" the Alipay
     * path in initPopWindos.
     */
    private String payment;
    /**
     * Order id taken from the "orderId" Intent extra. It is passed to every request here, and
     * Long.valueOf parses it for status updates.
     */
    private String orderId;
    /**
     * Kept as a field so the button listeners built in clickCancel can dismiss the dialog that
     * builder.create() returns afterwards.
     */
    private CustomDialog mCustomDialog;
    /*
     * 智币支付
     * */
    private GridAdapter_coin adapter_coin;
    /**
     * Animated container inside the phone payment popup. It is only assigned in payPopWindows,
     * which takePhone calls before it animates this view.
     */
    private AutoLinearLayout pay_tips_ll;
    /**
     * Phone payment popup. payPopWindows recreates it on each use and takePhone shows it; the
     * other callers only dismiss it.
     */
    private PopupWindow pop;
    /**
     * Profile values refreshed in onResume. sendMessage and takePhone require companyName and job
     * to be non-empty and result to be false before they contact the poster.
     */
    private String companyName;
    private String job;
    private boolean result;
    /**
     * Backing list for adapter_coin. It is created once and cleared and refilled in place, because
     * the adapter keeps a reference to this same list object.
     */
    private ArrayList<CoinChoosseBean.DataBean.RateBean> coin_gvdata = new ArrayList<>();
    /**
     * Static reference to the latest instance, assigned in initView.
     */
    public static OrderDetailActivity instance;
    /**
     * Enables the rule link on detailTextWarn; setDetailInfo sets it only for status 3 and 4.
     */
    private boolean canClickRule = false;

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_order_detail;
    }

    @Override
    protected String initCountName() {
        return OrderDetailActivity.class.getSimpleName();
    }

    @Override
    protected void initData() {
        // getOrderDetail reads orderId, so it relies on initView having already stored the extra.
        super.initData();
        getOrderDetail();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Image grid taps go to onItemClick below, which opens the full-screen viewer.
        detailGridview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {

        super.initView();
        // If the Intent or its "orderId" extra is missing, orderId stays null and the later
        // requests are sent without an id.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
        mImageList = new ArrayList<>();
        mGridAdapter = new EmailDetailGridAdapter(this);
        detailGridview.setAdapter(mGridAdapter);
        // SPUtils.get returns Object, so the cast assumes the stored user id is a String; "" is
        // used when none is stored.
        myUserId = (String) SPUtils.get(OrderDetailActivity.this, MyContains.USER_ID, "");
        // Publishes this activity through the static field so other code can reach it.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the process-wide image list that onItemClick fills for the viewer.
        GlobalApplication.upurl.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The viewer receives only the tapped position. The URLs themselves travel through
        // GlobalApplication.upurl, which is cleared and refilled with this order's images before
        // the start.
        Intent intent = new Intent(this, SeeGridActivity.class);
        intent.putExtra("position", position);
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(mImageList);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reads the profile fields on every resume, so edits made in CreateInFoActivity are seen
        // when the user comes back.
        super.onResume();
        // 用户名为纯数字时视为未完善个人信息
        result = Pattern.compile("[0-9]+").matcher((CharSequence) SPUtils.get(this, MyContains.USER_NAME, "")).matches();
        job = (String) SPUtils.get(this, MyContains.USER_JOB, "");
        companyName = (String) SPUtils.get(this, MyContains.COMPANY, "");
    }

    @OnClick({R.id.back, R.id.save, R.id.detail_phone_other, R.id.detail_message_other, R.id.detail_share_self, R.id.detail_collection_other, R.id.detail_share_other, R.id.detail_purchase_cancel, R.id.detail_purchase_pay, R.id.detail_purchase_pay_cancel, R.id.detail_purchase_confirm, R.id.detail_remain_confirm, R.id.detail_text_warn})
    public void onViewClicked(View view) {
        // One handler serves all bound buttons. Several buttons change meaning depending on
        // isSelfVisit, which the last setDetailInfo call sets.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // The same top-right button edits the order for its poster. For anyone else it
                // files a complaint, and setDetailInfo relabels it with the complaint text.
                if (isSelfVisit) {
                    Intent intent = new Intent(this, OrderCreateActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else {
                    // 投诉
                    if (1 != GlobalApplication.app.tologin(this)) {
                        showComplainDialog();
                    }
                }
                break;
            case R.id.detail_phone_other:
                takePhone(view);
                break;
            case R.id.detail_message_other:
                sendMessage();
                break;
            // No break here, so the self-share button falls through into the same sharing code as
            // detail_share_other.
            case R.id.detail_share_self:

            case R.id.detail_share_other:
                // 分享
                if (1 != GlobalApplication.app.tologin(this)) {
                    String title = orderDetail.getName();
                    String userId = (String) SPUtils.get(this, MyContains.USER_ID, "");
                    // The share link carries both the order id and the sharing user's id as query
                    // parameters.
                    String url = "https://app.vendor.example/order_share/index.html?orderid=" + orderDetail.getId() + "&userid=" + userId;
                    String content = "接订单、找资源就上生意汇";
                    String imageUrl = "https://assets.vendor.example/img_caigou.png";
                    // The first order image becomes the share thumbnail when one exists; otherwise
                    // the fixed default image URL stays.
                    if (orderDetail.getImageModels().size() > 0) {
                        imageUrl = orderDetail.getImageModels().get(0).getImgurl();
                    }
                    showShare(imageUrl, title, content, url);
                }
                break;
            case R.id.detail_collection_other:
                // 收藏
                clickCollection();
                break;
            case R.id.detail_purchase_cancel:
                // 取消发布
                if (1 != GlobalApplication.app.tologin(this)) {
                    // Records the action name in the shared analytics map before the Umeng event
                    // is sent, a pattern repeated for other tracked buttons.
                    GlobalApplication.app.mapEvent.put("action", getString(R.string.order_cancel));
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);

                    clickCancel();
                }
                break;
            case R.id.detail_purchase_pay:
                // 付款
                Intent intent = new Intent(this, PayList.class);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 10);
                finish();
                break;
            case R.id.detail_purchase_pay_cancel:
                // 取消发布
                cancelOrder();
                break;
            case R.id.detail_remain_confirm:
                // For the poster this button sends a reminder to the supplier. For the supplier,
                // setDetailInfo labels it for confirming cooperation in status 7, and a tap sends
                // status 9.
                if (isSelfVisit) {
                    // 提醒确认
                    notifySupplyConfirm();
                } else {
                    // 商家确认合作
                    confirmCoop();
                }
                break;
            case R.id.detail_purchase_confirm:
                // 确认订单
                GlobalApplication.app.mapEvent.put("action", getString(R.string.order_submit));
                MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                // Hands only the order id to the confirmation screen, which loads what it needs
                // itself.
                Intent confirmIntent = new Intent(this, SureOrderActivity.class);
                confirmIntent.putExtra("orderId", orderId);
                startActivity(confirmIntent);
                break;
            case R.id.detail_text_warn:
                // A tap on the warning text opens the rule page only after status 3 or 4 has set
                // canClickRule; in other states the tap does nothing.
                if (canClickRule) {
                    Intent intentRule = new Intent(OrderDetailActivity.this, AboutUsWebActivity.class);
                    intentRule.putExtra("url", "https://app.vendor.example/weiyou/order.html");
                    intentRule.putExtra("title", "订单发布规则");
                    startActivity(intentRule);
                }
                break;

        }
    }

    /**
     * Asks for confirmation before cancelling. "Confirm" dismisses the dialog and calls
     * cancelOrder; the negative button only dismisses it.
     */
    private void clickCancel() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder
                .setMessage("您还未完成订单采购，\n是否确定取消该订单的发布？？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCustomDialog.dismiss();
                        cancelOrder();

                    }
                })
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCustomDialog.dismiss();
                    }
                });
        mCustomDialog = builder.create();
        ((TextView) mCustomDialog.findViewById(R.id.tv_dialog_context)).setGravity(Gravity.CENTER);
        mCustomDialog.show();
    }

    /**
     * Records a "message" contact for this order and user on the server. Only after that succeeds
     * does it open a private RongIM conversation with the poster; title is the display name shown
     * for that user.
     */
    private void SendMessageWindow(String title) {
        RetrofitFactory.getInstance()
                .API()
                .updataContactInfo("message", orderId, (String) SPUtils.get(this, MyContains.USER_ID, ""))
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        Toast.makeText(mContext, "聊天发起失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        // Seeds RongIM's user cache with the poster's id and name (no portrait),
                        // so the conversation header shows the name straight away.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(orderDetail.getUserId() + "", title, null));
                        RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE, orderDetail.getUserId() + "", title);
                    }
                });
    }

    /**
     * Records a "phone" contact on the server, then opens the dialer pre-filled with the number.
     * ACTION_DIAL lets the user place the call, so no call permission is needed.
     */
    private void call(String phone) {
        RetrofitFactory.getInstance()
                .API()
                .updataContactInfo("phone", orderId, (String) SPUtils.get(this, MyContains.USER_ID, ""))
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        Toast.makeText(mContext, "聊天发起失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        // The number comes from the contact-check response. When it is null, a
                        // toast suggests messaging instead of dialing.
                        if (phone != null) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL, Uri.parse("tel:"
                                    + phone));
                            startActivity(intent);
                        } else
                            Toast.makeText(OrderDetailActivity.this, "对方未公开电话，可通过消息联系对方。", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 通知供应商确认订单
     */
    private void notifySupplyConfirm() {
        // Tags the analytics event as a reminder, then asks the server to notify the supplier to
        // confirm this order.
        GlobalApplication.app.mapEvent.put("action", getString(R.string.remind));
        MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .supplyConfirm(orderId)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {

                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // Whatever the server returns in data is turned into text and shown in the
                        // tips dialog. getData() must be non-null here, or toString throws.
                        String message = baseEntity.getData().toString();
                        showTipsDialog(message);
                    }
                });

    }

    /**
     * Supplier side of cooperation: sends status 9, which setDetailInfo shows as the reached
     * state. On success it reloads so the screen switches to that state.
     */
    private void confirmCoop() {
        InterceptorUtil.setToken(this);
        OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean statusModelBean = new OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean();
        // The status body's id field is filled from the current user id and orderId is parsed as a
        // long. Both strings must be numeric.
        statusModelBean.setId(Integer.valueOf(myUserId));
        statusModelBean.setOrderId(Long.valueOf(orderId));
        statusModelBean.setStatus(9);
        RetrofitFactory.getInstance()
                .API()
                .updateOrderStatus(RequestBodyUtils.getRequestBody(statusModelBean))
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            Toast.makeText(mContext, "已确认", Toast.LENGTH_SHORT).show();
                            getOrderDetail();
                        }
                    }
                });
    }

    /**
     * 收藏或取消收藏
     */
    private void clickCollection() {
        // Toggles the favourite based on the last loaded isCollect flag: "Y" removes it, and any
        // other value, including null, adds it. Each success updates the label and icon at once,
        // then reloads the order.
        if ("Y".equals(orderDetail.getIsCollect())) {
            RetrofitFactory.getInstance()
                    .API()
                    .deleteOrderCollection(orderId)
                    .compose(setThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver(this) {
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                            Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            if (baseEntity.isSuccess()) {
                                Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                                detailCollectionOther.setText("收藏");
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection_normal);
                                // setCompoundDrawables uses the drawable's existing bounds, so
                                // they must be set first, or the icon would have zero size and not
                                // appear.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                detailCollectionOther.setCompoundDrawables(null, drawable, null, null);
                                getOrderDetail();
                            }
                        }
                    });
        } else {
            RetrofitFactory.getInstance()
                    .API()
                    .addOrderCollection(orderId)
                    .compose(setThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver(this) {
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                            Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            if (baseEntity.isSuccess()) {
                                Toast.makeText(mContext, "添加收藏成功", Toast.LENGTH_SHORT).show();
                                detailCollectionOther.setText("已收藏");
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection_selected);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                detailCollectionOther.setCompoundDrawables(null, drawable, null, null);
                                getOrderDetail();
                            }
                        }
                    });
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Attaches the stored token to outgoing requests before the call, as every authenticated
        // request in this class does.
        InterceptorUtil.setToken(this);

        RetrofitFactory.getInstance()
                .API()
                .getOrderDetail(orderId, (String) SPUtils.get(this, MyContains.USER_ID, ""))
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderDetailBean.DataBean>(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity<OrderDetailBean.DataBean> baseEntity) throws Exception {
                        // Only a response flagged as success replaces orderDetail and redraws the
                        // screen; otherwise the previous state stays.
                        if (baseEntity.isSuccess()) {
                            orderDetail = baseEntity.getData();
                            setDetailInfo();
                        }
                    }
                });
    }

    /**
     * 分享
     */
    private void showShare(String url, String title, String content, String pageUrl) {
        // Opens the share sheet. url is the thumbnail image, and pageUrl is used as the title
        // link, the shared link and the site link.
        onekeyshare.OnekeyShare oks = new onekeyshare.OnekeyShare();
        // 配置分享参数并弹出分享界面
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(pageUrl);
        oks.setText(content);
        oks.setUrl(pageUrl);
        oks.setImageUrl(url);
        oks.setImagePath("");
        oks.setComment(content);
        oks.setSite(title);
        oks.setSiteUrl(pageUrl);
        oks.show(this);
        // Closes mPopupWindow if one is held; the share sheet itself is independent of it.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * 发送消息
     */
    private void sendMessage() {
        // Flow: record analytics, require login, require a complete profile, then ask the server
        // whether a chat is allowed. VIP users or users who still have allowance chat at once;
        // others see the membership dialog.
        GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
        MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
        if (1 != GlobalApplication.app.tologin(this)) {

            // The profile counts as complete only when company and job are non-empty and the user
            // name is not all digits. For example, company "" goes straight to showDialogUser.
            if (companyName.length() > 0 && job.length() > 0 && !result) {
                InterceptorUtil.setToken(OrderDetailActivity.this);

                RetrofitFactory.getInstance()
                        .API()
                        .getcheckContactInfo("message", orderId)
                        .compose(setThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<CheckContactInfoBean.DataBean>(OrderDetailActivity.this) {
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(BaseEntity<CheckContactInfoBean.DataBean> baseEntity) throws Exception {
                                // Each flag allows chatting when it equals "Y". A null flag counts
                                // as not allowed because the comparison starts from the literal.
                                String isOpenVip = baseEntity.getData().getIsVip();
                                String isAgainTime = baseEntity.getData().getIsContactMessage();
                                if ("Y".equals(isOpenVip) || "Y".equals(isAgainTime)) {
                                    SendMessageWindow(baseEntity.getData().getOrderUserName());
                                } else {

                                    // Dismisses any dialog still shown from an earlier tap before
                                    // the field is replaced, so the old one is not left on screen.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    dialog = new CustomDialog(OrderDetailActivity.this, R.style.Dialog);
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View view = inflater.inflate(R.layout.message_menber_windos, null);
                                    ImageView dialog_cenel1 = (ImageView) view.findViewById(R.id.dialog_cenel1);
                                    TextView dialog_tv1 = (TextView) view.findViewById(R.id.dialog_tv1);
                                    TextView dialog_but1 = (TextView) view.findViewById(R.id.dialog_bt1);
                                    TextView dialog_but2 = (TextView) view.findViewById(R.id.dialog_bt2);
                                    dialog.addContentView(view,
                                            new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                    dialog.setContentView(view);
                                    // The first button goes to the membership screen. The second
                                    // uses one free chat, which opens the conversation through
                                    // SendMessageWindow.
                                    dialog_but1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(OrderDetailActivity.this, MembersActivity.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog_but2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SendMessageWindow(baseEntity.getData().getOrderUserName());
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog_cenel1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // getSurplus() above zero means free chats remain, so the
                                    // free-chat button is shown. At zero or below it is hidden and
                                    // the text says today's free messages are used up.
                                    if (baseEntity.getData().getSurplus() > 0) {
                                        dialog_but2.setVisibility(View.VISIBLE);
                                        dialog_tv1.setText(Html.fromHtml("每日可免费向<font color='#FF0000'>" + "3" + "</font>个客户对话<br/>开通会员特权可无限畅聊"));
                                        dialog.show();
                                    } else {
                                        dialog_but2.setVisibility(View.GONE);
                                        dialog_tv1.setText(Html.fromHtml("您已使用完当日的免费发送消息次数<br/>开通会员特权可无限畅聊"));
                                        dialog.show();
                                    }


                                }

                            }
                        });

            } else {
                showDialogUser();
            }

        }
    }

    /**
     * Prompts the user to complete the profile. "Complete" opens CreateInFoActivity with
     * module_key 5; the other button only closes the dialog.
     */
    private void showDialogUser() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("")
                .setMessage("您尚未完善个人信息\n请先完善信息后进行操作")
                .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), CreateInFoActivity.class);
                        intent.putExtra("module_key", 5);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialog alertDialog = builder.create();
        final View vies = builder.getVies();
        TextView textView = (TextView) vies.findViewById(R.id.tv_dialog_context);
        TextView tv_dialog_title = (TextView) vies.findViewById(R.id.tv_dialog_title);
        ImageView iv_dialog_title = (ImageView) vies.findViewById(R.id.iv_dialog_title);
        // Hides the title image and title text so only the centred message shows. The padding
        // applies to the hidden title view.
        iv_dialog_title.setVisibility(View.GONE);
        tv_dialog_title.setVisibility(View.GONE);
        textView.setGravity(Gravity.CENTER);
        tv_dialog_title.setPadding(0, 35, 0, 0);
        alertDialog.show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Sends status 5, which setDetailInfo shows as cancelled. On success it closes this screen
        // instead of reloading.
        InterceptorUtil.setToken(this);
        OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean statusModelBean = new OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean();
        statusModelBean.setId(Integer.valueOf(myUserId));
        statusModelBean.setOrderId(Long.valueOf(orderId));
        statusModelBean.setStatus(5);
        RetrofitFactory.getInstance()
                .API()
                .updateOrderStatus(RequestBodyUtils.getRequestBody(statusModelBean))
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * 打电话
     */
    private void takePhone(View view) {
        // Uses the same login and profile gate as sendMessage, but checks the phone quota and can
        // fall back to a coin-paid phone reveal.
        if (1 != GlobalApplication.app.tologin(this)) {
            if (companyName.length() > 0 && job.length() > 0 && !result) {
                InterceptorUtil.setToken(OrderDetailActivity.this);

                RetrofitFactory.getInstance()
                        .API()
                        .getcheckContactInfo("phone", orderId)
                        .compose(setThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<CheckContactInfoBean.DataBean>(OrderDetailActivity.this) {
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(BaseEntity<CheckContactInfoBean.DataBean> baseEntity) throws Exception {
                                String isOpenVip = baseEntity.getData().getIsVip();
                                // Phone access is allowed when the user is VIP or the server's
                                // isContactPhone flag is "Y". Then call records the contact and
                                // opens the dialer.
                                String isAgainTime = baseEntity.getData().getIsContactPhone();
                                if ("Y".equals(isOpenVip) || "Y".equals(isAgainTime)) {
                                    call(baseEntity.getData().getPhone());

                                } else {
                                    // Closes any earlier payment popup before payPopWindows
                                    // replaces pop with a new one.
                                    if (pop != null) {
                                        pop.dismiss();
                                    }
                                    // payPopWindows has to run first: it creates pop and
                                    // pay_tips_ll, which the next lines animate and show at the
                                    // bottom, anchored to the tapped button.
                                    payPopWindows(baseEntity.getData().getCoinPayPhone(), baseEntity.getData().getCoin(), baseEntity.getData().getPhone());
                                    pay_tips_ll.startAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.activity_translate_in));
                                    GlobalApplication.isSHowKeyboard(OrderDetailActivity.this, view);
                                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                                }

                            }

                        });


            } else {
                showDialogUser();
            }
        }
    }

    /**
     * 发起投诉
     */
    private void showComplainDialog() {
        // Complaint dialog: the text of the checked reason radio and the free text are posted
        // together with the order id and an order-species value derived from the order level.
        MyCustomDialog.Builder builder = new MyCustomDialog.Builder(this);
        builder.setTitle("请选择投诉原因");
        builder.setPositiveButton("提交",
                new android.content.DialogInterface.OnClickListener() {

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The views are looked up again from the builder's inflated view when
                        // Submit is pressed, so the values read are the ones current at that
                        // moment.
                        EditText editText = (EditText) builder.getVies().findViewById(R.id.editText);

                        AutoRadioGroup rgType = (AutoRadioGroup) builder.getVies().findViewById(R.id.Rg);
                        int id = rgType.getCheckedRadioButtonId();
                        String s = "";
                        // getCheckedRadioButtonId returns -1 when nothing is checked, and then the
                        // content stays "". The first option is pre-checked below, so this case is
                        // normally not reached.
                        if (id != -1) {
                            RadioButton button = (RadioButton) builder.getVies().findViewById(id);
                            s = button.getText().toString().trim();
                        }
                        String edString = editText.getText().toString().trim();
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("content", s);
                        String orderSpecies = "";
                        int orderLevel = orderDetail.getOrderLevel();
                        // Maps orderLevel to the species string. Levels 1 and 2 give
                        // common_approve_order, level 3 gives the second literal, and any other
                        // level, for example 0, gives old_order.
                        if (orderLevel == 1 || orderLevel == 2) {
                            orderSpecies = "common_approve_order";
                        } else if (orderLevel == 3) {
                            orderSpecies = " start_order";
                        } else {
                            orderSpecies = "old_order";
                        }
                        InterceptorUtil.setToken(OrderDetailActivity.this);
                        tag.put("orderSpecies", orderSpecies);

                        tag.put("orderId", orderId);
                        tag.put("remark", edString);
                        RequestBody requestBody = RequestBodyUtils.getRequestBody(tag);
                        RetrofitFactory.getInstance().API().complain(requestBody)
                                .compose(setThread())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver(OrderDetailActivity.this) {
                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void onSuccess(BaseEntity baseEntity) {
                                        Toast.makeText(mContext, "投诉成功!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        // Closes the dialog right after sending the request, without waiting for
                        // the result; the outcome is only reported by toast.
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialog alertDialog = builder.create();
        final View vies = builder.getVies();
        final TextView textView = (TextView) vies.findViewById(R.id.tv_dialog_context);
        EditText editText = (EditText) vies.findViewById(R.id.editText);
        AutoRadioGroup rgType = (AutoRadioGroup) vies.findViewById(R.id.Rg);
        ((RadioButton) rgType.getChildAt(0)).setChecked(true);
        // Free text stays unfocusable until the check_other option is chosen; choosing any other
        // option disables it again.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        textView.setVisibility(View.GONE);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.check_other:
                        editText.setFocusableInTouchMode(true);
                        editText.setFocusable(true);
                        editText.requestFocus();
                        // After focusing the field, it asks the input method to show the keyboard
                        // so the user can type the other reason.
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                        break;
                    default:
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        break;
                }
            }
        });
        alertDialog.show();
    }


    /**
     * 设置详情信息
     */
    private void setDetailInfo() {
        // Fills the screen from orderDetail. It is called after each successful load, so it also
        // resets view state that a previous load may have changed.
        detailNameContent.setText(orderDetail.getName());
        detailNumContent.setText(orderDetail.getAmount());
        detailBudgetContent.setText(orderDetail.getMoney());
        // Delivery day is formatted as yyyy-MM-dd by DateUtils.
        detailTimeContent.setText(DateUtils.formatData(orderDetail.getDeliveryDay(), "yyyy-MM-dd"));
        // Industry model must be non-null here, or the name lookup throws.
        detailIndustryContent.setText(orderDetail.getIndustryModel().getName());
        OrderDetailBean.DataBean.ProvinceBean province = orderDetail.getProvince();
        OrderDetailBean.DataBean.CityBean city = orderDetail.getCity();
        OrderDetailBean.DataBean.AreaBean area = orderDetail.getArea();

//      显示当前收藏状态
        if ("Y".equals(orderDetail.getIsCollect())) {
            detailCollectionOther.setText("已收藏");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailCollectionOther.setCompoundDrawables(null, drawable, null, null);
        } else {
            detailCollectionOther.setText("收藏");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detailCollectionOther.setCompoundDrawables(null, drawable, null, null);
        }

//      设置区域省市区
        StringBuilder builder = new StringBuilder();
        if (province != null) {
            builder.append(province.getName());
        } else {
            builder.append("全国");
        }
        if (city != null) {
            builder.append(city.getName());
        }
        if (area != null) {
            builder.append(area.getName());
        }
        detailAreaContent.setText(builder.toString());

//      订单类型
        switch (orderDetail.getOrderNature()) {
            case 1:
                detailTypeContent.setText("量产订单");
                break;
            case 2:
                detailTypeContent.setText("打样订单");
                break;
            case 3:
                detailTypeContent.setText("其他类型");
                break;
        }

//      更多要求
        detailMoreContent.setText(orderDetail.getMoreRequire());

//      设置图片
        List<OrderDetailBean.DataBean.ImageModelsBeanX> imageModels = orderDetail.getImageModels();
        // Images are replaced only when the list is non-empty. A null or empty list keeps whatever
        // the grid showed before.
        if (imageModels != null && imageModels.size() > 0) {
            mImageList.clear();
            for (int i = 0; i < imageModels.size(); i++) {
                mImageList.add(imageModels.get(i).getImgurl());
                mGridAdapter.setAdapterData(mImageList);
            }
        }
        // Level 2 shows the certification badge and the certified title, and level 1 sets the
        // plain title. Other levels keep the layout's title text.
        int orderLevel = orderDetail.getOrderLevel();
        if (2 == orderLevel) {
            detailTextAuth.setVisibility(View.VISIBLE);
            detailIconAuth.setVisibility(View.VISIBLE);
            title.setText("认证订单");
        } else if (1 == orderLevel) {
            title.setText("订单");
        }

        // Ownership is decided by string comparison. For example, myUserId "42" matches
        // getUserId() 42 after concatenation with "". isSelfVisit is set again on every load.
        if (myUserId.equals(orderDetail.getUserId() + "")) {
//          是自己
            isSelfVisit = true;
            detailCondition.setVisibility(View.VISIBLE);
            detailConCondition.setVisibility(View.VISIBLE);
            detailView3.setVisibility(View.VISIBLE);
            detailRoleContent.setText("我是采购商");
            // View and contact counts are the sizes of the returned lists, so both lists must be
            // non-null.
            detailCheckContent.setText(orderDetail.getAcquisitionOrderVisitModels().size() + "人已查看");
            detailContractContent.setText(orderDetail.getAcquisitionOrderContactModels().size() + "人已联系");
            // The poster sees the supplier from the cooperation record in the supply section when
            // one exists.
            if (orderDetail.getAcquisitionOrderCoopModel() != null) {
                detailCompanyContent.setText(orderDetail.getAcquisitionOrderCoopModel().getCompanyName());
                detailContractTypeContent.setText(orderDetail.getAcquisitionOrderCoopModel().getPhone());
                detailContractPeopleContent.setText(orderDetail.getAcquisitionOrderCoopModel().getUserName());
            }
        } else {
//          不是自己
            isSelfVisit = false;
            save.setText("投诉");
            // A supplier is a visitor whose id matches the cooperation record's coopUserId. The
            // supplier sees the buyer's company, phone and name, and the view and contact counters
            // are hidden.
            if (orderDetail.getAcquisitionOrderCoopModel() != null && myUserId.equals(orderDetail.getAcquisitionOrderCoopModel().getCoopUserId() + "")) {
                detailCondition.setVisibility(View.VISIBLE);
                detailConCondition.setVisibility(View.VISIBLE);
                detailView3.setVisibility(View.VISIBLE);
                detailCheck.setVisibility(View.GONE);
                detailCheckContent.setVisibility(View.GONE);
                detailContract.setVisibility(View.GONE);
                detailContractContent.setVisibility(View.GONE);
                detailSupply.setText("采购商信息");
                detailRoleContent.setText("我是供应商");
//            设置采购商信息
                detailCompanyContent.setText(orderDetail.getCompanyName());
                detailContractTypeContent.setText(orderDetail.getPhone());
                detailContractPeopleContent.setText(orderDetail.getUserName());
            }
        }

//      合作确认剩余时间
        if (orderDetail.getAcquisitionOrderCoopModel() != null) {
            // Remaining confirmation time: 3 * 24 * 60 = 4320 is passed to DateUtils.plusDay with
            // the cooperation creation time, and the parsed result goes to getDatePoor for
            // display. A ParseException is only printed and leaves the text unchanged.
            String createTime = orderDetail.getAcquisitionOrderCoopModel().getCreateTime();
            try {
                String datePoor = DateUtils.getDatePoor(DateUtils.parse(DateUtils.plusDay(3 * 24 * 60, createTime)));
                detailTimeRemain.setText(datePoor);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

//      基于订单状态，对页面进行调整
        if (1 == orderLevel || "Y".equals(orderDetail.getAcquisitionOrderStatusModel().getPayment())) {
            switch (orderDetail.getAcquisitionOrderStatusModel().getStatus()) {
                // Under review: the edit or complaint button is hidden. Only the poster sees the
                // bottom bar and the waiting message.
                case 1://审核中
                    detailStateContent.setText("审核中");
                    save.setVisibility(View.GONE);
                    if (isSelfVisit) {
                        detailConBottom.setVisibility(View.VISIBLE);
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_in_review));
                        detailTextWarn.setText("该订单正在审核中，请耐心等待。");
                        detailConError.setVisibility(View.VISIBLE);
                    } else {
                        detailConBottom.setVisibility(View.GONE);
                    }
                    break;
                // Approved: the poster gets the self action bar and visitors get message, phone
                // and share buttons.
                case 2://审核通过
                    detailStateContent.setText("审核通过");
                    if (isSelfVisit) {
                        detailConSelf.setVisibility(View.VISIBLE);
                    } else {
                        detailConOther.setVisibility(View.VISIBLE);
                    }
                    detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_pass_review));
                    detailConBottom.setVisibility(View.VISIBLE);
                    break;
                // Rejected: only the poster gets the rule-violation message, and the rule link
                // becomes tappable through canClickRule.
                case 3://审核失败
                    detailStateContent.setText("审核失败");
                    detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_fail_review));
                    if (isSelfVisit) {
                        detailConBottom.setVisibility(View.VISIBLE);
                        detailTextWarn.setText(Html.fromHtml("该订单因违反<font color='#1D94EF'>《采购信息发布规则以及违规处理规则》</font>条例，审核失败。"));
                        canClickRule = true;
                        detailConError.setVisibility(View.VISIBLE);
                    }
                    break;
                // Delisted: same as rejected for the poster, with a delisting message, and the top
                // button is hidden for everyone.
                case 4://已下架
                    detailStateContent.setText("已下架");
                    detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_sold_out));
                    save.setVisibility(View.GONE);
                    if (isSelfVisit) {
                        detailConBottom.setVisibility(View.VISIBLE);
                        canClickRule = true;
                        detailTextWarn.setText(Html.fromHtml("该订单因违反<font color='#1D94EF'>《采购信息发布规则以及违规处理规则》</font>条例，已做下架处理。"));
                        detailConError.setVisibility(View.VISIBLE);
                    }
                    break;
                // Cancelled, the status that cancelOrder sends: the poster is told to publish
                // again to keep purchasing.
                case 5://已取消
                    save.setVisibility(View.GONE);
                    detailStateContent.setText("已取消");
                    detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_cancel));
                    if (isSelfVisit) {
                        detailConBottom.setVisibility(View.VISIBLE);
                        detailTextWarn.setText("您已取消该订单的发布，如需继续采购，请重新发布订单。");
                        detailConError.setVisibility(View.VISIBLE);
                    }
                    break;
                // Expired: the order was not completed and confirmed before its deadline. Only the
                // poster sees the explanation.
                case 6://已过期
                    save.setVisibility(View.GONE);
                    detailStateContent.setText("已过期");
                    detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_out_date));
                    if (isSelfVisit) {
                        detailConBottom.setVisibility(View.VISIBLE);
                        detailTextWarn.setText("该订单未在截至日期内完成并确认，该订单已过期。");
                        detailConError.setVisibility(View.VISIBLE);
                    }
                    break;
                // Awaiting confirmation has three audiences. The poster gets the reminder bar, the
                // supplier gets the same button relabelled to confirm cooperation, and anyone else
                // sees the order as finished.
                case 7://待确认
                    save.setVisibility(View.GONE);
                    if (isSelfVisit) {
                        detailConBottom.setVisibility(View.VISIBLE);
                        detailStateContent.setText("待确认");
                        detailConPurchase.setVisibility(View.VISIBLE);
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_wait_confirm));
                    } else if (orderDetail.getAcquisitionOrderCoopModel() != null && myUserId.equals(orderDetail.getAcquisitionOrderCoopModel().getCoopUserId() + "")) {
                        detailConPurchase.setVisibility(View.VISIBLE);
                        detailStateContent.setText("待确认");
                        detailRemainConfirm.setText("确认合作");
                        detailConPurchase.setVisibility(View.VISIBLE);
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_wait_confirm));
                        detailConBottom.setVisibility(View.VISIBLE);
                    } else {
                        detailStateContent.setText("已结束");
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_finish));
                    }
                    break;
                // Invalid means the supplier did not confirm within 3 days. The poster sees the
                // explanation and the supplier sees only the state, while anyone else sees it as
                // finished.
                case 8://已失效
                    save.setVisibility(View.GONE);
                    if (isSelfVisit) {
                        detailStateContent.setText("已失效");
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_invalid));
                        detailConBottom.setVisibility(View.VISIBLE);
                        detailTextWarn.setText("供应商未在3天内完成订单确认，该订单已失效。");
                        detailConError.setVisibility(View.VISIBLE);
                    } else if (orderDetail.getAcquisitionOrderCoopModel() != null && myUserId.equals(orderDetail.getAcquisitionOrderCoopModel().getCoopUserId() + "")) {
                        detailStateContent.setText("已失效");
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_invalid));
                    } else {
                        detailStateContent.setText("已结束");
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_finish));
                    }
                    break;
                // Reached, the status that confirmCoop sends: the poster and the supplier see the
                // counterpart section with no bottom bar, and anyone else sees it as finished.
                case 9://已达成
                    save.setVisibility(View.GONE);
                    if (isSelfVisit) {
                        detailStateContent.setText("已达成");
                        detailConSupplyContent.setVisibility(View.VISIBLE);
                        detailConBottom.setVisibility(View.GONE);
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_reached));
                    } else if (orderDetail.getAcquisitionOrderCoopModel() != null && myUserId.equals(orderDetail.getAcquisitionOrderCoopModel().getCoopUserId() + "")) {
                        detailStateContent.setText("已达成");
                        detailConSupplyContent.setVisibility(View.VISIBLE);
                        detailConBottom.setVisibility(View.GONE);
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_reached));
                    } else {
                        detailStateContent.setText("已结束");
                        detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_finish));
                    }
                    break;
                default:
                    break;
            }
        } else if (2 == orderLevel) {
            detailConPay.setVisibility(View.VISIBLE);
            detailStateContent.setText("待支付");
            detailConBottom.setVisibility(View.VISIBLE);
            detailOrderStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_wait_pay));
        }
        // Runs after every load, so the favourite button ends up invisible whatever label and icon
        // were set above. INVISIBLE keeps its layout space.
        detailCollectionOther.setVisibility(View.INVISIBLE);
    }

    /**
     * 提示窗口
     */
    private void showTipsDialog(String message) {
        // Shows a server message in a dialog sized to the screen. For example, a 1080×1920 display
        // gives 756 pixels wide (0.7) and 192 high (0.1), and an outside touch does not close it.
        NoInternetDialog dialogNet = new NoInternetDialog(OrderDetailActivity.this);
        dialogNet.setText(message);
        Window dialogWindow = dialogNet.getWindow();
        Display d = OrderDetailActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.height = (int) (d.getHeight() * 0.1); // 高度设置为屏幕的0.1
        lp.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(lp);
        dialogNet.setCanceledOnTouchOutside(false);
        dialogNet.show();
    }


    /**
     * 智币
     */
    public void payPopWindows(final int coinPayPhone, int coin, final String phone) {
        pop = new PopupWindow(OrderDetailActivity.this);

        View view = LayoutInflater.from(OrderDetailActivity.this).inflate(
                R.layout.pay_tips_pop_windows, null);
        pay_tips_ll = view.findViewById(R.id.pay_tips_ll);

        NoScrollGridView gridView = view.findViewById(R.id.pay_tips_gv);
        ImageView imageView = view.findViewById(R.id.pay_tips_cenel1);
        TextView payTips = view.findViewById(R.id.pay_tips_pay);
        TextView vipHelp = view.findViewById(R.id.to_vip_help);
        TextView payTips_remain = view.findViewById(R.id.pay_tips_remain);
        TextView pay_tips_bt = view.findViewById(R.id.pay_tips_bt);
        View payTipsGvLayout = view.findViewById(R.id.pay_tips_gv_layout);
        View payTipsLl = view.findViewById(R.id.pay_tips_ll);
        View parent = view.findViewById(R.id.parent);
        // Both labels show raw coin counts: the price of revealing the phone and the current
        // balance.
        String msg = coinPayPhone + " 生意币";
        String is_coin = coin + " 生意币";
        payTips.setText(msg);
        payTips_remain.setText(is_coin);

        /*实现点击页面空白处让弹出窗口消失*/
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // Paying with coins closes the popup and runs call, which records the phone contact and
        // then opens the dialer with the number.
        pay_tips_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                call(phone);

            }
        });
        vipHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop != null) {
                    pop.dismiss();
                }
                startActivity(new Intent(OrderDetailActivity.this, MembersActivity.class));
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // For example, balance 10 and price 10 show the pay button. Balance 5 and price 10 hide it
        // and show the package grid, which is then filled from the server.
        if (coin >= coinPayPhone) {

            pay_tips_bt.setVisibility(View.VISIBLE);
            payTipsGvLayout.setVisibility(View.GONE);

        } else {
            pay_tips_bt.setVisibility(View.GONE);
            payTipsGvLayout.setVisibility(View.VISIBLE);
            /*智币数据*/
            adapter_coin = new GridAdapter_coin(this, coin_gvdata);
            gridView.setAdapter(adapter_coin);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int i, long l) {
                    // Keeps a single selection: every package is cleared, then only the tapped one
                    // is marked and the grid redraws.
                    for (CoinChoosseBean.DataBean.RateBean rateBean : coin_gvdata) {
                        rateBean.setChoose(false);
                    }
                    coin_gvdata.get(i).setChoose(true);
                    Log.i("jods", "cleans " + coin_gvdata.get(i).isChoose());
                    adapter_coin.notifyDataSetChanged();

                    // Opens the payment-method dialog for the tapped package; initPopWindos also
                    // closes this popup.
                    initPopWindos(coin_gvdata.get(i));

                }
            });
            // This API takes the user id and token from preferences as map fields instead of
            // through InterceptorUtil.
            HashMap<String, String> map = new HashMap();
            map.put("userid", (String) SPUtils.get(OrderDetailActivity.this, MyContains.USER_ID, ""));
            map.put("token", (String) SPUtils.get(OrderDetailActivity.this, MyContains.TOKEN, ""));
            SyhApi.getDefaultService().queryCoinPackage(map)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<CoinChoosseBean.DataBean>(OrderDetailActivity.this, "", false) {
                        @Override
                        public void onErrors(int httpCode) {

                        }

                        @Override
                        public void onSuccess(CoinChoosseBean.DataBean dataBean) {
                            // Clears each package's selection flag before it is shown, then
                            // replaces the list contents in place so adapter_coin sees the new
                            // items.
                            List<CoinChoosseBean.DataBean.RateBean> rate = dataBean.getRate();
                            for (CoinChoosseBean.DataBean.RateBean rateBean : rate) {
                                rateBean.setChoose(false);
                            }
                            coin_gvdata.clear();
                            coin_gvdata.addAll(dataBean.getRate());
                            adapter_coin.notifyDataSetChanged();
                        }
                    });

        }
        // 设置弹出窗体的宽高
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体的背景
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // Focusable so the popup takes key events such as Back and can be dismissed by them.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

    }

    /**
     * 智币pop
     */
    private void initPopWindos(final CoinChoosseBean.DataBean.RateBean bean) {
        dialog = new CustomDialog(this, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pay_popupwindow1, null);
        TextView ync_confim = view.findViewById(R.id.pay_popupwindows_ok);

        ImageView dismiss = view.findViewById(R.id.dismiss);
        TextView menny = view.findViewById(R.id.menny);
        // Price is shown as the package's money value after a yuan sign.
        menny.setText("￥" + bean.getMoney());
        AutoRadioGroup mRG_Category = (AutoRadioGroup) view.findViewById(R.id.pay_layout);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //默认为微信支付
        payment = "2";
        // Radio changes update the payment field: pay_wechat sets "2" and pay_ali sets "1".
        mRG_Category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.pay_wechat:
                        payment = "2";
                        break;
                    case R.id.pay_ali:
                        payment = "1";
                        break;
                }
            }
        });
        // Confirm sends the user id, token, package id, money and channel to payCoin, then
        // dismisses the dialog immediately without waiting for the response.
        ync_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", (String) SPUtils.get(OrderDetailActivity.this, MyContains.USER_ID, ""));
                map.put("token", (String) SPUtils.get(OrderDetailActivity.this, MyContains.TOKEN, ""));
                map.put("packageid", bean.getId());
                map.put("money", "0");
                // Copies the channel into a final local, so the callback uses the value at confirm
                // time even if payment is changed later.
                final String chosenPayment = payment;
                map.put("payment", chosenPayment);
                SyhApi.getDefaultService().payCoin(map)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxObserver<ZhiFuBaoPayBean.DataBean>(OrderDetailActivity.this, "", false) {
                            @Override
                            public void onErrors(int httpCode) {

                            }

                            @Override
                            public void onSuccess(final ZhiFuBaoPayBean.DataBean dataBean) {
                                // The SDK calls run on a new plain thread. Alipay's payV2 blocks
                                // until payment ends and must stay off the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The payment value is the one taken when the confirm
                                        // button was pressed. It holds "2" for
                                        // WeChat and "1" for Alipay.
                                        if ("2".equals(chosenPayment)) {
                                            // For WeChat, the param string must be JSON that Gson
                                            // can map onto WxPayBean.
                                            Gson gson = new Gson();
                                            WxPayBean wxPayBean = gson.fromJson(dataBean.getParam(), WxPayBean.class);
                                            sendPayReq(wxPayBean);
                                        }
                                        if ("1".equals(chosenPayment)) {
                                            // payV2 takes the signed order string from the server;
                                            // true asks the SDK to show its loading indicator.
                                            PayTask alipay = new PayTask(OrderDetailActivity.this);
                                            alipay.payV2(dataBean.getParam(), true);
                                        }

                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();


                            }
                        });
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        // Closes the phone payment popup once the package dialog is up, so only one payment window
        // stays visible.
        if (pop != null) {
            pop.dismiss();
        }
    }


    /**
     * Copies the server's signed prepay fields into a WeChat PayReq and sends it through an API
     * object created with the returned app id. packageValue is the fixed value that WeChat app
     * payments expect.
     */
    private void sendPayReq(WxPayBean wxPayBean) {
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppId();
        req.partnerId = wxPayBean.getPartnerId();
        req.prepayId = wxPayBean.getPrepayId();
        req.nonceStr = wxPayBean.getNonceStr();
        req.timeStamp = wxPayBean.getTimeStamp();
        req.sign = wxPayBean.getSign();
        req.packageValue = "Sign=WXPay";
        WXAPIFactory.createWXAPI(this, wxPayBean.getAppId()).sendReq(req);

    }
}
