/*
 * Lets the user pick one of two server-defined plans for the plan type passed in the intent,
 * choose WeChat or Alipay, and pay for it. The type id from the intent drives most of the screen:
 * it picks the local list of six privilege tiles, the plan query, the highlight style, the
 * agreement page and whether a purchase first checks plans already in effect. Highlighting a plan
 * copies its id, price and coin count into fields that createOrder later sends, and the server's
 * order response is handed to the WeChat or Alipay SDK. Alipay results come back through mHandler
 * and WeChat results through shared GlobalApplication fields read in onResume; a successful result
 * from either path reaches setPayResult, which opens the member record screen and closes this one.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import io.reactivex.Observer;
import com.syroto.shengyihui.main.fragment.user.adapter.BusinessPrivilegeAdapter;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealListBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealTypeBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.bean.FindEffectiveBean;
import com.syroto.shengyihui.modles.WxPayBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.PayResult;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.views.SingleLineZoomTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 购买套餐页面
 * </pre>
 */
public class PayForMealActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.a_meal_view)
    RelativeLayout aMealView;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_ameal_text)
    TextView tvAmealText;
    @BindView(R.id.a_meal_ad)
    TextView aMealAd;
    @BindView(R.id.b_meal_view)
    RelativeLayout bMealView;
    @BindView(R.id.tv_ameal_text_b)
    TextView tvAmealTextB;
    @BindView(R.id.b_meal_ad)
    TextView bMealAd;
    @BindView(R.id.tv_price_a)
    SingleLineZoomTextView tvPriceA;
    @BindView(R.id.tv_price_b)
    SingleLineZoomTextView tvPriceB;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_meal_top_desc)
    TextView textTopDesc;
    @BindView(R.id.cb_wx_pay)
    CheckBox cbWxPay;
    @BindView(R.id.cb_zfb_pay)
    CheckBox cbZfbPay;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.center_tips)
    TextView centerTips;
    @BindView(R.id.meal_for_pay)
    TextView mealForPay;
    @BindView(R.id.iv_wx_icom)
    ImageView ivWxIcom;
    @BindView(R.id.iv_zfb_icom)
    ImageView ivZfbIcom;

    /**
     * Payment channel sent as payType and switched on in createOrder; the click handler only ever
     * sets "wechatPay" or "aliPay", and the WeChat value is the starting choice.
     */
    private String mPayType = "wechatPay";
    /**
     * Message code for Alipay results; the handler below tests the literal 2, so the two values
     * must stay equal.
     */
    private static final int ALIPAY = 2;

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main
     * looper; this is why an Alipay result posted from a worker thread can show a toast and start
     * an activity here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    setPayResult();

                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which adds nothing
            // here because it is not overridden.
            return false;
        }
    });


    private BusinessPrivilegeAdapter mAadapter;
    /**
     * initView replaces a missing extra with an empty string, so the string switches and equals
     * calls below never see null; any value other than "1" or "3" makes every type switch do
     * nothing.
     */
    private String typeId = "";                           //判断套餐是来自商务还是畅聊的类型 1是商务 3是畅聊
    /**
     * Backing list for the grid; each local loader clears it first so the six tiles are not
     * appended twice.
     */
    private List<MealTypeBean.DataBean.ArrayBean> mArrayList;

    @Override
    protected String initCountName() {
        return "PayForMealActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_for_meal;
    }

    @Override
    protected void initData() {
        // Loading the plans needs typeId; findAllSetMeal returns without a request while it is
        // still empty.
        super.initData();
        //获取所有的套餐数据
        findAllSetMeal();
    }

    /**
     * Server id of the currently highlighted plan, sent to the server as orderId.
     */
    String id;
    /**
     * Plan list from findAllSetMeal; entries 0 and 1 fill the first and second card. It stays null
     * until that request succeeds.
     */
    List<MealListBean.DataBean> data;
    /**
     * Index of the highlighted plan, 0 or 1; only setChangliaoColor updates it, and findEffective
     * reads it to tell which plan the user wants.
     */
    private int selectId = 0;            //当前选中的类型

    /**
     * Coin count of the highlighted plan, taken from the "coin" key of its content JSON and saved
     * after a type "3" payment.
     */
    private String coinNum;
    @Override
    protected void initView() {
        super.initView();
        title.setText("购买套餐");

        //传入的套餐类型，以及默认选中的套餐位置
        Intent intent = getIntent();
        if (intent != null) {
            typeId = intent.getStringExtra("typeId");
            if (typeId == null) {
                typeId = "";
            }
            // A missing selectId extra yields -1, which the next check turns into 1, so the second
            // plan is the default pick.
            selectId = intent.getIntExtra("selectId", -1);
        }
        if (selectId == -1){
            selectId = 1;
        }
        // Three columns, so the six local tiles form two rows.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mArrayList = new ArrayList<>();
        //设置套餐的本地数据
        switch (typeId) {
            // Only types "1" and "3" get a privilege list; for any other type the grid has no
            // adapter and shows nothing.
            case "1":
                initShangwuLocal();
                break;
            case "3":
                initChangliaoLocal();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which is when the user comes back from the WeChat app after
        // paying.
        getWechatResult();
    }

    /**
     * 微信支付结果返回页面
     */
    private void getWechatResult() {
        // sendPayReq sets this flag just before sending; clearing it first means one result is
        // acted on once and later resumes do nothing. Only code 0 counts as success, any other
        // code is dropped silently.
        if (GlobalApplication.weixin_pay_Tag) {
            GlobalApplication.weixin_pay_Tag = false;
            if (GlobalApplication.weixin_pay_code == 0) {
                setPayResult();
            }
        }
    }

    /**
     * 设置支付成功后的数据
     */
    private void setPayResult() {
        // Only type "3" records the purchase and the coin count in shared preferences; coinNum
        // holds whatever the last highlighted plan set.
        if (typeId.equals("3")) {
            //记录畅聊套餐已支付成功以及赠送的生意币数量
            SPUtils.set(PayForMealActivity.this, MyContains.IS_CLICK_MEAL_ORDER, true);
            SPUtils.set(PayForMealActivity.this, MyContains.MEAL_COIN_NUM, coinNum);
        }

        Toast.makeText(PayForMealActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
        // Runs on mHandler after 500 ms; for type "3" the extras tell MemberRecordActivity to show
        // a dialog with the coin count, and finish() closes this page so back does not return to
        // it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PayForMealActivity.this, MemberRecordActivity.class);
                if (typeId.equals("3")) {
                    intent.putExtra("showDialog",true);
                    intent.putExtra("coinNum",coinNum);
                }
                startActivity(intent);

                finish();
            }
        },500);
    }



    /**
     * 根据套餐类型 id 查询该类型下的所有套餐
     */
    private void findAllSetMeal() {
        // Without a type there is nothing to query, so data stays null.
        if (TextUtils.isEmpty(typeId)){
            return;
        }
        InterceptorUtil.setToken(this);
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);
        RetrofitFactory.getInstance().API().findAllSetMeal(map)
                .compose(RxJavaUtils.setThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MealListBean.DataBean>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<List<MealListBean.DataBean>> t) throws Exception {
                        //服务器返回的类型数据
                        data = t.getData();
                        //显示第一个套餐的服务器数据
                        MealListBean.DataBean dataBeanA = data.get(0);
                        // The response must hold at least two plans, since entries 0 and 1 fill
                        // the two cards; each price is the server's money string with a yuan sign
                        // put in front.
                        tvAmealText.setText(dataBeanA.getSetMealName());     //第一个套餐标题
                        tvPriceA.setText("￥" + dataBeanA.getMoney());   //第一个套餐价格
                        aMealAd.setText(dataBeanA.getMessage());

                        //显示第二个套餐的服务器数据 --底部文字
                        MealListBean.DataBean dataBeanB = data.get(1);
                        tvAmealTextB.setText(dataBeanB.getSetMealName());      //第二个套餐标题
                        tvPriceB.setText("￥" + dataBeanB.getMoney());        //第二个套餐价格
                        bMealAd.setText(dataBeanB.getMessage());
                        //设置页面的默认选中状态，并填充数据
                        switch (typeId) {
                            // Type "1" always highlights the first plan regardless of selectId,
                            // while type "3" highlights the plan chosen by the intent, so a
                            // missing selectId there picks the second.
                            case "1":
                                setShangwuColor(0);
                                break;
                            case "3":
                                setChangliaoColor(selectId);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        // Only a toast; the cards keep their layout text and data stays null.
                        Toast.makeText(mContext,"请求数据失败！",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 创建订单并发起微信或支付宝支付
     */
    private void createOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("businessType", "setMeal");
        map.put("title", "创建认证订单");
        map.put("orderId", id);
        map.put("money", money);             //支付的金额
        map.put("payType", mPayType);             //支付方式
        // The map goes out as a JSON request body, e.g.
        // {"businessType":"setMeal","orderId":"12","money":"30","payType":"aliPay",...}, with key
        // order left to HashMap.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitFactory.getInstance().API().authOrderPay(body).compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer) new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccess(final BaseEntity<Object> t) {
                        // The server's data differs by channel: for WeChat it is parsed into
                        // WxPayBean as the signed request fields, for Alipay its string form is
                        // the order string handed to the SDK.
                        switch (mPayType) {
                            case "wechatPay":
                                // This client, built with the app's own id, is used only to check
                                // that WeChat is installed; sendPayReq builds another one with the
                                // app id from the server response.
                                IWXAPI api = WXAPIFactory.createWXAPI(PayForMealActivity.this, GlobalApplication.AppID);
                                if (api.isWXAppInstalled()) {
                                    // Parsing and sending run on a new thread, off the main
                                    // thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            WxPayBean wxPayBean = new Gson().fromJson(t.getData().toString(), WxPayBean.class);
                                            sendPayReq(wxPayBean);
                                        }
                                    }).start();

                                } else {
                                    Toast.makeText(PayForMealActivity.this, R.string.ssdk_wechat_client_inavailable, Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "aliPay":
                                // payV2 blocks until the user leaves the Alipay flow, so it runs
                                // on its own thread and its result returns through mHandler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Concatenating with "" turns the data object into its
                                        // string form, and a null into "null".
                                        String tradeNo = t.getData() + "";
                                        sendailPay(tradeNo);
                                    }
                                }).start();
                                break;
                        }

                    }

                    /**
                     * Code异常
                     *
                     * @param t 返回数据
                     */
                    @Override
                    protected void onCodeError(BaseEntity<Object> t) {
                        if (t.getData() != null) {
                            // "rePay" returns silently; every other code error shows a message
                            // to the user.
                            if ("rePay".equals(t.getData() + "")) {
                                return;
                            }
                        }
                        Toast.makeText(mContext, "创建订单失败，请重试~", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Overrides the observer's onError, so a stream error shows only this
                        // toast.
                        Toast.makeText(mContext,"服务器连接失败请重试~",Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called on the worker thread started in createOrder; passing true to payV2 lets the SDK show
     * its loading view while it waits.
     */
    private void sendailPay(final String body) {
        PayTask payTask = new PayTask(PayForMealActivity.this);
        Map<String, String> result = payTask.payV2(body, true);

        Message msg = new Message();
        msg.what = ALIPAY;
        msg.obj = result;
        // what is ALIPAY so the handler's check matches; sending through mHandler, after 500 ms,
        // moves the result onto the main thread.
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Runs on a worker thread; the payment outcome is not returned by sendReq but arrives later
     * through getWechatResult.
     */
    private void sendPayReq(final WxPayBean payBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(PayForMealActivity.this, payBean.getAppId());
        // Set before sending so getWechatResult, on the next resume, knows a payment was started
        // from here.
        GlobalApplication.weixin_pay_Tag = true;
        PayReq req = new PayReq();
        req.appId = payBean.getAppId();
        req.partnerId = payBean.getPartnerId();
        req.prepayId = payBean.getPrepayId();
        req.nonceStr = payBean.getNonceStr();
        req.timeStamp = payBean.getTimeStamp();
        req.sign = payBean.getSign();
        // Fixed package value; every other field is copied unchanged from the server's signed
        // response, which the signature covers.
        req.packageValue = "Sign=WXPay";
        api.sendReq(req);
    }

    /**
     * Price string of the highlighted plan, shown on the pay button and sent as the amount.
     */
    private String money;
    @OnClick({R.id.back, R.id.tv_agreement,R.id.cb_wx_pay,R.id.cb_zfb_pay, R.id.pay_wechat,
            R.id.pay_zfb,R.id.a_meal_view, R.id.b_meal_view,R.id.meal_for_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Card A is plan index 0 and card B is index 1 for both types.
            case R.id.a_meal_view:
                //设置商务点击颜色
                switch (typeId) {
                    case "1":
                        setShangwuColor(0);
                        break;
                    case "3":
                        setChangliaoColor(0);
                        break;
                    default:
                        break;
                }

                break;


            case R.id.b_meal_view:
                switch (typeId) {
                    case "1":
                        setShangwuColor(1);
                        break;
                    case "3":
                        setChangliaoColor(1);
                        break;
                    default:
                        break;
                }

                break;
            case R.id.back:
                finish();
                break;
            // A payment row and its checkbox act the same; the two boxes are kept mutually
            // exclusive here by hand, and mPayType follows the checked one.
            case R.id.pay_wechat:
            case R.id.cb_wx_pay:
                cbWxPay.setChecked(true);
                cbZfbPay.setChecked(false);
                mPayType ="wechatPay";
                break;
            case R.id.pay_zfb:
            case R.id.cb_zfb_pay:
                cbZfbPay.setChecked(true);
                cbWxPay.setChecked(false);
                mPayType = "aliPay";
                break;
            case R.id.meal_for_pay:
                // Goes ahead only when LockUtils.isFastClick() returns true; type "1" orders at
                // once, while type "3" first asks the server for plans already in effect.
                if (LockUtils.isFastClick()) {
                    switch (typeId) {
                        case "1":
                            createOrder();
                            break;
                        case "3":
                            findEffective();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.tv_agreement:
                // Each known type opens its own agreement page in CompanyMicroEditActivity; any
                // other type starts it without url or title extras.
                if (LockUtils.isFastClick()) {
                    Intent intent = new Intent(PayForMealActivity.this, CompanyMicroEditActivity.class);
                    switch (typeId) {
                        case "1":
                            intent.putExtra("url",
                                    "https://www.app.example/explain/rulePurchasePlan.html");
                            intent.putExtra("title", "购买套餐协议");
                            break;
                        case "3":
                            intent.putExtra("url",
                                    "https://www.app.example/explain/ruleChat.html ");
                            intent.putExtra("title", "畅聊套餐购买协议");
                            break;
                        default:
                            break;
                    }
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化适配器的 商务本地数据
     */
    private void initShangwuLocal() {
        // Six fixed tiles, each an icon, a title and a subtitle, shown in order in the grid.
        mArrayList.clear();
        MealTypeBean.DataBean.ArrayBean arrayBean1 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_01, "全网广告展示", "APP/小程序/PC推广");
        MealTypeBean.DataBean.ArrayBean arrayBean2 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_02, "订单对接服务", "海量订单随时对接");
        MealTypeBean.DataBean.ArrayBean arrayBean3 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_03, "资源优先推荐", "第一时间获取资源");
        MealTypeBean.DataBean.ArrayBean arrayBean4 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_04, "形象优先展示", "全网排名更靠前");
        MealTypeBean.DataBean.ArrayBean arrayBean5 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_05, "VIP客服", "个人专属客服");
        MealTypeBean.DataBean.ArrayBean arrayBean6 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_06, "咨询优先处理", "极速处理咨询");


        mArrayList.add(arrayBean1);
        mArrayList.add(arrayBean2);
        mArrayList.add(arrayBean3);
        mArrayList.add(arrayBean4);
        mArrayList.add(arrayBean5);
        mArrayList.add(arrayBean6);

        // A new adapter is built on each call instead of notifying the old one.
        mAadapter = new BusinessPrivilegeAdapter(this, mArrayList);
        recyclerview.setAdapter(mAadapter);
    }

    /**
     * 初始化适配器的 畅聊本地数据
     */
    private void initChangliaoLocal() {
        // Gray icons; this list drops the first business tile and ends with a daily sign-in tile
        // instead.
        mArrayList.clear();
        MealTypeBean.DataBean.ArrayBean arrayBean1 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_01, "订单对接服务", "海量订单随时对接");
        MealTypeBean.DataBean.ArrayBean arrayBean2 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_02, "资源优先推荐", "第一时间获取资源");
        MealTypeBean.DataBean.ArrayBean arrayBean3 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_03, "形象优先展示", "全网排名更靠前");
        MealTypeBean.DataBean.ArrayBean arrayBean4 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_04, "VIP客服", "个人专属客服");
        MealTypeBean.DataBean.ArrayBean arrayBean5 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_05, "咨询优先处理", "极速处理咨询");
        MealTypeBean.DataBean.ArrayBean arrayBean6 = new MealTypeBean.DataBean.ArrayBean(R.mipmap.business_gray_06, "每天签到领币", "签到赠送生意币");

        mArrayList.add(arrayBean1);
        mArrayList.add(arrayBean2);
        mArrayList.add(arrayBean3);
        mArrayList.add(arrayBean4);
        mArrayList.add(arrayBean5);
        mArrayList.add(arrayBean6);

        mAadapter = new BusinessPrivilegeAdapter(this, mArrayList);
        recyclerview.setAdapter(mAadapter);
    }

    /**
     * 设置畅聊的文字颜色
     *
     * @param position 选中的套餐位置
     */
    private void setChangliaoColor(int position) {
        //获取生意币的数量
        MealListBean.DataBean dataBean = data.get(position);
        // content should be a JSON object with a "coin" key, e.g. {"coin":50} gives coinNum "50";
        // if parsing fails or the key is absent, the JSONException is only printed and coinNum
        // keeps its previous value.
        String content = dataBean.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            Object coin = jsonObject.get("coin");
            coinNum = "" + coin;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        textTopDesc.setText(dataBean.getRemake());
        // Unlike setShangwuColor, this records the index, which findEffective relies on.
        selectId = position;
        money = dataBean.getMoney();
        id = dataBean.getId();
        // money is a String, so MessageFormat inserts it unchanged: "30" makes the button read
        // 确定支付30元.
        mealForPay.setText(MessageFormat.format("确定支付{0}元", money));

        centerTips.setTextColor(getResources().getColor(R.color.color_s4A4A4A));
        // The highlighted card gets the dark background and white text, the other the outlined
        // style; a position other than 0 or 1 still updates the fields and texts but leaves the
        // colors as they were.
        switch (position) {
            case 0:
                aMealView.setBackgroundResource(R.mipmap.meal_black_bg);
                tvAmealText.setTextColor(getResources().getColor(R.color.white));
                tvPriceA.setTextColor(getResources().getColor(R.color.white));
                aMealAd.setTextColor(getResources().getColor(R.color.white));

                bMealView.setBackgroundResource(R.drawable.pay_for_meal_black_item);
                tvAmealTextB.setTextColor(getResources().getColor(R.color.color_s4A4A4A));
                tvPriceB.setTextColor(getResources().getColor(R.color.color_enterprise_item_text));
                bMealAd.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
                break;
            case 1:
                bMealView.setBackgroundResource(R.mipmap.meal_black_bg);
                tvAmealTextB.setTextColor(getResources().getColor(R.color.white));
                tvPriceB.setTextColor(getResources().getColor(R.color.white));
                bMealAd.setTextColor(getResources().getColor(R.color.white));

                aMealView.setBackgroundResource(R.drawable.pay_for_meal_black_item);
                tvAmealText.setTextColor(getResources().getColor(R.color.color_s4A4A4A));
                tvPriceA.setTextColor(getResources().getColor(R.color.color_enterprise_item_text));
                aMealAd.setTextColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
                break;
            default:
                break;
        }
    }

    /**
     * 设置商务的文字颜色
     *
     * @param position 选中的套餐位置
     */
    private void setShangwuColor(int position) {
        // Same steps as setChangliaoColor with the yellow style, except that selectId is left
        // unchanged.
        MealListBean.DataBean dataBean = data.get(position);
        String content = dataBean.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            Object coin = jsonObject.get("coin");
            coinNum = "" + coin;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        textTopDesc.setText(dataBean.getRemake());
        money = dataBean.getMoney();
        id = dataBean.getId();
        mealForPay.setText(MessageFormat.format("确定支付{0}元", money));
        centerTips.setTextColor(getResources().getColor(R.color.color_email_orange2));
        switch (position) {
            case 0:
                aMealView.setBackgroundResource(R.mipmap.meal_yellow_bg);
                tvAmealText.setTextColor(getResources().getColor(R.color.white));
                tvPriceA.setTextColor(getResources().getColor(R.color.white));
                aMealAd.setTextColor(getResources().getColor(R.color.white));

                bMealView.setBackgroundResource(R.drawable.pay_for_meal_yellow_item);
                tvAmealTextB.setTextColor(getResources().getColor(R.color.color_s4A4A4A));
                tvPriceB.setTextColor(getResources().getColor(R.color.color_email_orange));
                bMealAd.setTextColor(getResources().getColor(R.color.color_email_orange));
                break;
            case 1:
                bMealView.setBackgroundResource(R.mipmap.meal_yellow_bg);
                tvAmealTextB.setTextColor(getResources().getColor(R.color.white));
                tvPriceB.setTextColor(getResources().getColor(R.color.white));
                bMealAd.setTextColor(getResources().getColor(R.color.white));

                aMealView.setBackgroundResource(R.drawable.pay_for_meal_yellow_item);
                tvAmealText.setTextColor(getResources().getColor(R.color.color_s4A4A4A));
                tvPriceA.setTextColor(getResources().getColor(R.color.color_email_orange));
                aMealAd.setTextColor(getResources().getColor(R.color.color_email_orange));
                break;
            default:
                break;
        }
    }

    /**
     * 畅聊套餐 判断是否重复购买
     */
    private String mealName ="畅聊周卡";               //用于判断用户购买的套餐;
    /**
     * Decides from the user's plans in effect whether to order: none means order now, one means
     * order only if the other plan is selected, two means refuse.
     */
    private void findEffective() {
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().findEffective()
                .compose(RxJavaUtils.setThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<FindEffectiveBean.DataBean>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<List<FindEffectiveBean.DataBean>> t){
                        // This local list hides the field data that holds the plan list.
                        List<FindEffectiveBean.DataBean> data = t.getData();
                        // A list of more than two entries matches neither branch, so nothing
                        // happens at all.
                        if (data != null && data.size() > 0) {
                            // With one plan active, index 0 is read as "畅聊周卡" and index 1 as
                            // "畅聊月卡": selecting the active one shows a toast, selecting the other
                            // places the order, and an active plan with any other name does
                            // nothing.
                            if (data.size() == 1){
                                //已有一个生效中的套餐
                                mealName = data.get(0).getSetMealName();
                                if (TextUtils.equals(mealName, "畅聊周卡")){
                                    if (selectId == 0) {
                                        Toast.makeText(mContext, MessageFormat.format("您购买的{0}生效中，请在到期后可再进行购买！", mealName),
                                                Toast.LENGTH_SHORT).show();
                                    } else if (selectId == 1){
                                        createOrder();
                                    }
                                }
                                if (TextUtils.equals(mealName, "畅聊月卡")){
                                    if (selectId == 0) {
                                        createOrder();
                                    } else if (selectId == 1){
                                        Toast.makeText(mContext, MessageFormat.format("您购买的{0}生效中，请在到期后可再进行购买！", mealName),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else if (data.size() == 2){
                                //两个套餐均在生效中
                                if (selectId == 0) {
                                    // With both active the message names the selected plan, so any
                                    // purchase is refused.
                                    mealName = "畅聊周卡";
                                } else if (selectId == 1){
                                    mealName = "畅聊月卡";
                                }
                                Toast.makeText(mContext, MessageFormat.format("您购买的{0}生效中，请在到期后可再进行购买！", mealName),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A null or empty list means no plan is active, so the order goes
                            // ahead.
                            createOrder();
                        }
                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // A failed check shows a toast and never falls through to createOrder.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
