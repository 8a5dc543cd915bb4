/*
 * Shows another user's profile and lets the viewer follow, unfollow, call or message them. On
 * every resume it reads the "otheruserid" extra and sends several requests: the profile, three
 * counters and the user's website. Profile, follow and counter responses come back through
 * resolve() keyed by request code, while the website request uses its own Retrofit observer. The
 * parsed user is kept in beandata, and most click actions wait until it is loaded and the viewer
 * is logged in. Leaving through the back button or back key returns the user id and the current
 * follow state to the caller.
 */
package com.syroto.shengyihui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.business.activity.OtherTieActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.website.bean.OtherWebsiteBean;
import com.syroto.shengyihui.modles.CompanyCardData;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.GetScale;
import com.syroto.shengyihui.modles.UserAtuhBean;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherInfoActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    /**
     * Request codes passed to GlobalApplication.app.initdata/getdata and handed back unchanged as
     * the state argument of resolve(), which uses them to pick the parser; follow and unfollow use
     * the literal codes 1 and 2 instead of constants.
     */
    private final int GET_USER_INFO = 0;
    private final int GET_INDESTRYID = 5;
    private final int COMPANY_SCALE = 6;
    private final int GET_VISIT_COUNT = 7;
    private final int GET_FORUM_COUNT = 8;
    private final int GET_IPMRESSION_COUNT = 9;
    /**
     * Reassigned from the "otheruserid" intent extra at the start of each fetch method, so it
     * holds the extra only after the first onResume.
     */
    private String otheruserid = "";
    private ImageView userInfoAvar, ivMore;
    private TextView userInfoName, userInfoCompanyJob, userInfoCompany, mail, address, other_company_name,
            industry_text_hangye, address_text_diqu, industry_name;
    private ImageView iv_bg_color;
    private ImageView userInfoBreck, aut_small;
    private TextView scale;
    private View company_card;
    /**
     * Stays null until a profile response with code "000000" arrives; the follow, phone, message
     * and more actions all check it before reading it.
     */
    private OtherUserInfo.Data.User beandata;
    private final int GET_COMPANY_DATA = 4;
    private String phone;
    private TextView bt_follow;
    private TextView bt_phone, bt_massege;
    private TextView count1, count2, count3;
    private View count4;
    private View count5;
    private View count6;
    /**
     * Mirrors the follow state shown on bt_follow; result() turns it into the "isfollow" value
     * returned to the caller.
     */
    private boolean fllowTag;
    /**
     * Filled with names in response order; industryId and scaleId are treated as 1-based positions
     * in these lists.
     */
    private final List<String> industry_list = new ArrayList<>();
    private final List<String> scale_list = new ArrayList<>();
    private int industryId;
    private int scaleId;
    private int company_id;
    private String companyName;
    private View title_rlayout;
    /**
     * Company card data model and the website name; webName also replaces the company name label
     * once the website loads.
     */
    private CompanyCardData.DataBeanX.DataBean companyCardInfo;
    private String websiteUrl, webName;
    private ImageView iv_left;
    private TextView com_text_logo;

    private ImageView authIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_info_es;
    }

    @Override
    protected String initCountName() {
        return "otherinfo";
    }

    @Override
    protected void initData() {

    }

    /**
     * Routes every clickable view to onClick below; it uses the views found in initView, so those
     * fields must be set before this runs.
     */
    @Override
    protected void initEvent() {
        userInfoBreck.setOnClickListener(this);
        bt_phone.setOnClickListener(this);
        bt_massege.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        bt_follow.setOnClickListener(this);
        count4.setOnClickListener(this);
        count5.setOnClickListener(this);
        count6.setOnClickListener(this);
        company_card.setOnClickListener(this);
        initListeners();
    }

    /**
     * Binds the layout views to fields; some lookups go through findViewById directly and others
     * through the base class helper findView.
     */
    @Override
    protected void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        com_text_logo = (TextView) findViewById(R.id.com_text_logo);
        userInfoBreck = (ImageView) findView(R.id.user_info_breck);
        userInfoAvar = (ImageView) findView(R.id.user_info_avar);
        userInfoName = (TextView) findView(R.id.user_info_name);
        userInfoCompanyJob = (TextView) findView(R.id.user_info_company_job);
        userInfoCompany = (TextView) findView(R.id.user_info_company);
        iv_bg_color = (ImageView) findView(R.id.iv_bg_color);
        scale = (TextView) findView(R.id.scale);
        mail = (TextView) findViewById(R.id.mail);
        address = (TextView) findViewById(R.id.address);
        count1 = (TextView) findViewById(R.id.count1);
        count2 = (TextView) findViewById(R.id.count2);
        count3 = (TextView) findViewById(R.id.count3);
        count4 = findViewById(R.id.count4);
        count5 = findViewById(R.id.count5);
        count6 = findViewById(R.id.count6);
        aut_small = (ImageView) findViewById(R.id.aut_small);
        other_company_name = (TextView) findView(R.id.other_company_name);
        industry_text_hangye = (TextView) findView(R.id.industry_text_hangye);
        industry_name = (TextView) findView(R.id.industry_name);
        address_text_diqu = (TextView) findView(R.id.address_text_diqu);
        company_card = findView(R.id.company_card);
        bt_follow = (TextView) findView(R.id.bt_follow);
        bt_phone = (TextView) findView(R.id.bt_phone);
        bt_massege = (TextView) findView(R.id.bt_massege);
        ivMore = (ImageView) findView(R.id.iv_more);
        title_rlayout = findView(R.id.title_rlayout);
        authIcon = (ImageView) findView(R.id.auth_icon);
    }

    /**
     * Dispatches clicks by view id; branches that act on the other user first check the login
     * state and that beandata is loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_card:
                // The host is chosen by whether the app is a debug build, and websiteUrl is
                // appended as the path; getOtherWebsite sets websiteUrl in the same step that
                // makes this card visible.
                Intent intent6 = new Intent(this, CompanyMicroEditActivity.class);
                String url2 = NetworkUtil.isApkInDebug(this) ? "https://ios.bizcard.example/gw/" + websiteUrl : "https://www.bizcard.example/gw/" + websiteUrl;
                intent6.putExtra("url", url2);
                startActivity(intent6);
                break;
            case R.id.iv_more:
                // Proceeds only when tologin does not return 1 and the profile has loaded; the
                // blacklist flag and user id let MoreActivity act on this user.
                if (1 != GlobalApplication.app.tologin(this) && beandata != null) {
                    Intent intent5 = new Intent(this, MoreActivity.class);
                    intent5.putExtra("isblacklist", beandata.getIsBlacklist());
                    intent5.putExtra("blacklistuserid", beandata.getUserid());
                    startActivity(intent5);
                }
                break;
            case R.id.count4:
                Intent intent3 = new Intent(this, VisitorActivity.class);
                intent3.putExtra("otheruserid", otheruserid);
                startActivity(intent3);
                break;
            case R.id.count5:
                Intent intent2 = new Intent(this, OtherTieActivity.class);
                intent2.putExtra("otheruserid", otheruserid);
                // The posts screen in use (business.activity.OtherTieActivity) reads these two.
                intent2.putExtra("userId", otheruserid);
                intent2.putExtra("userName", userInfoName.getText().toString());
                startActivity(intent2);
                break;
            case R.id.count6:
                Intent intent1 = new Intent(this, ImpressionActivity.class);
                intent1.putExtra("otheruserid", otheruserid);
                // Passes null for sex when the profile has not loaded yet, so the impression
                // screen can still open.
                intent1.putExtra("sex", beandata != null ? beandata.getSex() : null);
                startActivity(intent1);
                break;
            case R.id.user_info_breck:
                result();
                break;
            case R.id.bt_phone:
                if (1 != GlobalApplication.app.tologin(this) && beandata != null) {
                    // A number is dialled only when the user allows phone contact (isPhoneContact
                    // == 1) and it is longer than three characters, so "123" is rejected;
                    // otherwise a toast suggests sending a message instead.
                    if (beandata.getIsPhoneContact() == 1 && phone != null && phone.length() > 3) {
                        // The shared mapEvent map is reused for all analytics events, so the
                        // "action" key is overwritten before each report.
                        GlobalApplication.app.mapEvent.put("action", "电话联系");
                        MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                        if (!TextUtils.isEmpty(phone)) {
                            call(phone);
                        } else {
                            Toast.makeText(this, "对方未公开电话，可通过消息联系对方。", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "对方未公开电话，可通过消息联系对方。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_massege:
                // The message analytics event is recorded before the login check, so it is counted
                // even when the viewer is sent to log in.
                GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
                MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                if (1 != GlobalApplication.app.tologin(this) && beandata != null) {
                    // Builds the chat display name as name·company·job, caches it and the avatar
                    // URL in SPUtils under the user id and userid+"imicon", then refreshes the
                    // RongIM cache so the private conversation opens with that name and icon.
                    String username = beandata.getUsername() + "·" + beandata.getCompanyname() + "·" + beandata.getJob();
                    SPUtils.set(this, beandata.getUserid(), username);
                    SPUtils.set(this, beandata.getUserid() + "imicon", beandata.getIconurl());
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(beandata.getUserid(), username, Uri.parse(SPUtils.get(this, beandata.getUserid() + "imicon", ""))));
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, beandata.getUserid(), username);
                }
                break;
            case R.id.bt_follow:
                if (1 != GlobalApplication.app.tologin(this) && beandata != null) {
                    // An isfollow of "0" sends a follow request with code 1; any other value opens
                    // the unfollow confirmation. The button is disabled so a second tap cannot
                    // send a duplicate request before resolve() or updata() re-enables it.
                    if ("0".equals(beandata.getIsfollow())) {
                        bt_follow.setClickable(false);
                        Map<String, String> maps = new HashMap<>();
                        maps.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                        maps.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                        maps.put("followuserid", otheruserid);
                        GlobalApplication.app.initdata(maps, "https://ios.bizcard.example/user/followUser", this, this, 1);
                    } else {
                        initPop();
                    }
                }
                break;
            case R.id.more_list:
                Intent intente = new Intent(this, ResCompanyActivity.class);
                intente.putExtra("otheruserid", otheruserid);
                // Forwards sex only when it is exactly "F" or "M"; other values leave the extra
                // absent.
                if (beandata != null && "F".equals(beandata.getSex())) {
                    intente.putExtra("sex", "F");
                } else if (beandata != null && "M".equals(beandata.getSex())) {
                    intente.putExtra("sex", "M");
                }
                startActivity(intente);
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        iv_bg_color.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                title_rlayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Asks the viewer to confirm the unfollow; only the positive button disables bt_follow and
     * sends the unfollow request with code 2, and both buttons dismiss the dialog.
     */
    private void initPop() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("确定不在关注此人？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                bt_follow.setClickable(false);
                Map<String, String> maps = new HashMap<>();
                maps.put("userid", SPUtils.get(OtherInfoActivity.this, MyContains.USER_ID, ""));
                maps.put("token", SPUtils.get(OtherInfoActivity.this, MyContains.TOKEN, ""));
                maps.put("followuserid", otheruserid);
                GlobalApplication.app.initdata(maps, "https://ios.bizcard.example/user/unfollowUser", OtherInfoActivity.this, OtherInfoActivity.this, 2);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 解析数据
     */
    private void resolveone(String resulte) {
        // Parses the profile response; only code "000000" fills the views, and any other code
        // shows the server's msg as a toast.
        Log.e("userdata", resulte);
        OtherUserInfo beanone = (new Gson()).fromJson(resulte, OtherUserInfo.class);
        if ("000000".equals(beanone.getCode())) {
            beandata = beanone.getData().getUser();
            GlobalApplication.imageLoader.displayImage(beandata.getIconurl(), userInfoAvar);
            userInfoName.setText(beandata.getUsername());
            userInfoCompanyJob.setText(beandata.getJob());
            userInfoCompany.setText(beandata.getCompanyname());
            companyName = beanone.getData().getUser().getCompanyname();
            other_company_name.setText(companyName);
            // Email, industry and address replace their labels only when non-empty, so an empty
            // field keeps whatever text the layout already shows.
            if (beandata.getEmail() != null && beandata.getEmail().length() > 0) {
                mail.setText(beandata.getEmail());
            }
            if (beandata.getIndustryname() != null && beandata.getIndustryname().length() > 0) {
                industry_text_hangye.setText(beandata.getIndustryname());
            }
            if (beandata.getAddress() != null && beandata.getAddress().length() > 0) {
                address_text_diqu.setText(beandata.getAddress());
            }
            // An isfollow of "1" sets the unfollow label and fllowTag; any other value, including
            // null, sets the follow label.
            if ("1".equals(beandata.getIsfollow())) {
                bt_follow.setText("取消关注");
                fllowTag = true;
            } else {
                bt_follow.setText("+关注");
                fllowTag = false;
            }
            if ("1".equals(beandata.getIsvip())) {
                Drawable drawable = getResources().getDrawable(R.mipmap.my_vip_icon);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                userInfoName.setCompoundDrawables(null, null, drawable, null);
            }
            // A status of "2" reveals the small authentication badge next to the name.
            if (beandata.getStatus().equals("2")) {
                aut_small.setVisibility(View.VISIBLE);
            }

            userInfoAvar.setFocusable(true);
            userInfoAvar.setFocusableInTouchMode(true);
            userInfoAvar.requestFocus();
            // Stored for the bt_phone branch, which checks its length before dialling.
            phone = beandata.getPhone();

            // 在 io 线程请求，主线程回调
            RetrofitFactory.getInstance()
                    .API()
                    .userIsAuth(otheruserid)
                    .compose(setThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserAtuhBean.DataBean>(this) {
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(BaseEntity<UserAtuhBean.DataBean> t) {
                            if (t.isSuccess()) {
                                String companyManager = t.getData().getCompanyManager();
                                if (!TextUtils.isEmpty(companyManager) && !"Default".equals(companyManager)
                                        && !"Refuse".equals(companyManager)) {
                                }

                            }
                        }
                    });

        } else {
            Toast.makeText(this, beanone.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies a follow (state 1) or unfollow (state 2) result. On success it updates
     * beandata.isfollow so the next tap on bt_follow takes the opposite branch; on failure the
     * label and flag stay as they were and the server msg is shown.
     */
    private void resolvetow(String resulte, int state) {
        FollowBean bean2 = (new Gson()).fromJson(resulte, FollowBean.class);
        if ("000000".equals(bean2.getCode())) {
            if (state == 1) {
                beandata.setIsfollow("1");
                bt_follow.setText("取消关注");
                fllowTag = true;
            }
            if (state == 2) {
                beandata.setIsfollow("0");
                bt_follow.setText("+关注");
                fllowTag = false;
            }
        } else {
            Toast.makeText(this, bean2.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ResolveData callback that re-enables the follow button disabled before the follow and
     * unfollow requests.
     */
    @Override
    public void updata(int state) {
        bt_follow.setClickable(true);
    }

    /**
     * 从网络请求的数据
     *
     * @param resulte
     * @param state
     */
    @Override
    public void resolve(String resulte, int state) {
        // Each case parses the JSON matching the request code it was sent with; codes 1 and 2
        // re-enable the follow button before parsing, so it becomes clickable again even when the
        // request fails.
        switch (state) {
            case GET_USER_INFO:
                resolveone(resulte);
                break;
            case 1:
            case 2:
                bt_follow.setClickable(true);
                resolvetow(resulte, state);
                break;
            case GET_INDESTRYID:
                GetIndustryBean data5 = (new Gson()).fromJson(resulte, GetIndustryBean.class);
                if ("000000".equals(data5.getCode())) {
                    industry_list.clear();
                    for (GetIndustryBean.DataBean bean : data5.getData()) {
                        industry_list.add(bean.getName());
                    }
                    // Converts the 1-based industryId into a list index, for example industryId 2
                    // selects the name at index 1; the scale case below does the same with
                    // scaleId.
                    industry_name.setText(industry_list.get(industryId - 1));
                }
                break;
            case COMPANY_SCALE:
                GetScale scalebean = (new Gson()).fromJson(resulte, GetScale.class);
                if ("000000".equals(scalebean.getCode())) {
                    scale_list.clear();
                    for (GetScale.DataBean bean : scalebean.getData()) {
                        scale_list.add(bean.getName());
                    }
                    scale.setText(scale_list.get(scaleId - 1));
                }
                break;
            case GET_VISIT_COUNT:
                CountData bean1 = (new Gson()).fromJson(resulte, CountData.class);
                // A counter label is replaced only when the code is "000000" and the count is
                // non-empty and not "0", so a data value of "12" gives "访客12" while zero keeps the
                // layout text; the post and impression counters follow the same rule.
                if ("000000".equals(bean1.getCode()) && !TextUtils.isEmpty(bean1.getData()) && !"0".equals(bean1.getData())) {
                    String visitcout = "访客" + bean1.getData();
                    count1.setText(visitcout);
                }
                break;
            case GET_FORUM_COUNT:
                CountData beanten = (new Gson()).fromJson(resulte, CountData.class);
                if ("000000".equals(beanten.getCode()) && !TextUtils.isEmpty(beanten.getData()) && !"0".equals(beanten.getData())) {
                    String visitcout = "动态" + beanten.getData();
                    count2.setText(visitcout);
                }
                break;
            case GET_IPMRESSION_COUNT:
                CountData beante = (new Gson()).fromJson(resulte, CountData.class);
                if ("000000".equals(beante.getCode()) && !TextUtils.isEmpty(beante.getData()) && !"0".equals(beante.getData())) {
                    String visitcout = "印象" + beante.getData();
                    count3.setText(visitcout);
                }
                break;
            default:
                break;
        }
    }

    /****
     * 解析json
     *******/
    class OtherUserInfo {
        private Data data;
        private String msg;
        private String code;

        OtherUserInfo(Data data, String msg, String code) {
            this.data = data;
            this.msg = msg;
            this.code = code;
        }

        String getCode() {
            return code;
        }

        Data getData() {
            return data;
        }

        String getMsg() {
            return msg;
        }

        /**
         * Payload holding the user profile and the company id.
         */
        public class Data {
            private User user;
            private Company company;

            public Data(User user, Company company) {
                this.user = user;
                this.company = company;
            }

            public Company getCompany() {
                return company;
            }

            User getUser() {
                return user;
            }

            class Company {
                public String getId() {
                    return id;
                }

                Company(String id) {
                    this.id = id;
                }

                private final String id;
            }

            /**
             * Profile fields as sent by the server; follow, VIP and status flags are strings
             * compared with "1" or "2", while isPhoneContact is an int compared with 1.
             */
            class User {
                public String getCompanyId() {
                    return companyId;
                }

                public void setCompanyId(String companyId) {
                    this.companyId = companyId;
                }

                private String companyId;

                public String getIsvip() {
                    return isvip;
                }

                public String getStatus() {
                    return status;
                }

                private String userid;
                private String isfollow;
                private String isvip;
                private String username;
                private String sex;
                private String job;
                private String iconurl;
                private String companyname;
                private String phone;
                private String email;
                private String industryname;
                private String address;
                private String isBlacklist;
                private String status;

                int getIsPhoneContact() {
                    return isPhoneContact;
                }

                private int isPhoneContact;


                User(String userid, String username, String sex, String job, String iconurl, String companyname, String phone, String email, String industryname, String address, String blackList, String isvip, String status, int isPhoneContact) {
                    this.userid = userid;
                    this.username = username;
                    this.sex = sex;
                    this.job = job;
                    this.iconurl = iconurl;
                    this.companyname = companyname;
                    this.phone = phone;
                    this.email = email;
                    this.industryname = industryname;
                    this.address = address;
                    this.isBlacklist = blackList;
                    this.isvip = isvip;
                    this.status = status;
                    this.isPhoneContact = isPhoneContact;
                }

                String getIsfollow() {
                    return isfollow;
                }

                void setIsfollow(String isfollow) {
                    this.isfollow = isfollow;
                }

                String getUserid() {
                    return userid;
                }

                String getUsername() {
                    return username;
                }

                String getSex() {
                    return sex;
                }

                String getJob() {
                    return job;
                }

                String getIconurl() {
                    return iconurl;
                }

                String getCompanyname() {
                    return companyname;
                }

                String getPhone() {
                    return phone;
                }

                String getEmail() {
                    return email;
                }

                String getIndustryname() {
                    return industryname;
                }

                String getAddress() {
                    return address;
                }

                String getIsBlacklist() {
                    return isBlacklist;
                }
            }
        }
    }

    /****
     * 解析json
     *******/
    class CountData {
        private String data;
        private String msg;

        String getCode() {
            return code;
        }

        String getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        private String code;

        CountData(String data, String msg, String code) {
            this.data = data;
            this.msg = msg;
            this.code = code;
        }

    }

    /**
     * The back key goes through result() so the caller receives the follow state, and returning
     * true stops the default handling from finishing the activity a second time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean goto_flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result();
            goto_flag = true;
        } else {
            goto_flag = super.onKeyDown(keyCode, event);
        }
        return goto_flag;
    }

    /**
     * Refetches the profile, counters and website on every resume, so data changed on screens
     * opened from here, such as blacklisting in MoreActivity, shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
        getContData();
        getOtherWebsite();
    }


    /**
     * 返回
     */
    private void result() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("userId", otheruserid);
        if (fllowTag) {
            bundle.putString("isfollow", "1");
        } else {
            bundle.putString("isfollow", "0");
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /****
     * 获取用户信息 发送获取网络数据的请求
     *******/
    private void getUserInfo() {
        otheruserid = getIntent().getStringExtra("otheruserid");
        Map<String, String> maps = new HashMap<>();
        maps.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        maps.put("otheruserid", otheruserid);
        GlobalApplication.app.initdata(maps, "https://ios.bizcard.example/v1/user/getOtherUser", this, this,
                GET_USER_INFO);
    }

    /****
     * 获取访客、动态、印象数量
     *******/
    private void getContData() {
        otheruserid = getIntent().getStringExtra("otheruserid");
        String visitUrl = "https://ios.bizcard.example/info/visitCount/" + otheruserid + "/false";
        GlobalApplication.app.getdata(null, visitUrl, this, this, GET_VISIT_COUNT, false);
        String forumUrl = "https://ios.bizcard.example/v143/bbs/ForumCount/" + otheruserid;
        GlobalApplication.app.getdata(null, forumUrl, this, this, GET_FORUM_COUNT, false);
        String impressionUrl = "https://ios.bizcard.example/v1/impression/impressionCount/" + otheruserid;
        GlobalApplication.app.getdata(null, impressionUrl, this, this, GET_IPMRESSION_COUNT, false);
    }

    /****
     * 获取对方官网信息
     *******/
    private void getOtherWebsite() {
        otheruserid = getIntent().getStringExtra("otheruserid");
        InterceptorUtil.setToken(OtherInfoActivity.this);
        RetrofitFactory.getInstance().API()
                .checkOtherWebsite(otheruserid)
                .compose(setThread())
                .subscribe(new BaseObserver<OtherWebsiteBean.DataBean>(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, OtherInfoActivity.this.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity<OtherWebsiteBean.DataBean> t) {
                        OtherWebsiteBean.DataBean data = t.getData();
                        if (data != null) {
                            websiteUrl = data.getWebsiteUrl();
                            webName = data.getWebsiteName();
                            company_card.setVisibility(View.VISIBLE);
                            // Overwrites the company name set by resolveone(), so the label ends
                            // with whichever of the two responses arrives last.
                            other_company_name.setText(webName);
                            // Without a logo URL, the first character of the website name is shown
                            // as a text logo in place of the image, for example "Acme" shows "A".
                            if (TextUtils.isEmpty(data.getLogoUrl())) {
                                com_text_logo.setText(data.getWebsiteName().substring(0, 1));
                                com_text_logo.setVisibility(View.VISIBLE);
                                iv_left.setVisibility(View.INVISIBLE);
                            } else {
                                iv_left.setVisibility(View.VISIBLE);
                                com_text_logo.setVisibility(View.GONE);
                                GlobalApplication.imageLoader.displayImage(data.getLogoUrl(), iv_left);
                            }
                            // Only an isApprove value of 1 shows the approval icon; any other
                            // value hides it.
                            if (1 == data.getIsApprove()) {
                                authIcon.setVisibility(View.VISIBLE);
                            } else {
                                authIcon.setVisibility(View.GONE);
                            }
                        } else {
                            company_card.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
