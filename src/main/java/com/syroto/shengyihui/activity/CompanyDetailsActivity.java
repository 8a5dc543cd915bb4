/*
 * Shows one company's profile screen: logo, facts, description, business lines, a few employees
 * and contact-staff avatars, plus footer actions to collect, share and message. The company id
 * comes from the launching intent. onResume posts the detail request, and each reply to the
 * requests sent here comes back through resolve, which dispatches on the integer tag passed to
 * initdata. The parsed detail reply is kept in businessCompanyBean, and collect, share and the
 * staff actions read it, so they only act once a success reply has arrived. Messaging goes through
 * a staff popup, an optional free-chat quota check and then a RongIM private conversation; onClick
 * is the shared listener for most views, rows and dialog buttons, told apart by view id.
 */
package com.syroto.shengyihui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.AddFreeImBean;
import com.syroto.shengyihui.modles.BusinessCompany;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.modles.MessageCollectCompany;
import com.syroto.shengyihui.modles.ShareHelpBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import onekeyshare.OnekeyShare;
import onekeyshare.ShareContentCustomizeCallback;

/**
 * 企业详情页
 */

public class CompanyDetailsActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    /**
     * Read from the launching intent in initView. getStringExtra returns null when the extra is
     * absent, which replaces this empty default. The value is sent as the companyid parameter of
     * the detail, collect and sharing-help requests and passed on to EmployeesActivity.
     */
    String companyid = "";
    String companyname = "";
    ImageView company_detail_breck;
    ImageView company_iv;
    TextView company_name_tv;
    TextView company_createtime_tv;
    TextView company_regist_menny;
    TextView company_size_tv;
    TextView company_outputvalue_tv;
    TextView company_addres_tv;
    TextView company_profile_tv;
    TextView mngServerTv;

    /**
     * These check boxes switch the description and business text between three lines and full
     * height. They only become visible once the text wraps to more than three lines.
     */
    CheckBox info_click_seeAll_text;
    CheckBox staff_click_seeAll_text;
    TextView company_employees_num;
    NoScrollGridView employees_list_gv;
    TextView tv_footer_shares, tv_footer_collection, bt_phone, bt_massege;

    /**
     * dialog is the membership prompt for calls, dialog1 the free-chat quota prompt and dialog2
     * the tip shown when no staff can be messaged; each is rebuilt whenever it is needed.
     */
    CustomDialog dialog, dialog1, dialog2;
    TextView empListHintTv;
    TextView more_list;


    CommonAdapter adapter;
    /**
     * Backing list of the employee grid adapter. resolvedataone clears it and refills it with at
     * most three entries, and grid rows index into it by position, so any change needs
     * notifyDataSetChanged.
     */
    ArrayList<BusinessCompany.DataBean.EmployeeBean> listdate = new ArrayList<>();

    /**
     * Staff popup opened from the message button. It is kept in a field so the row, cancel and
     * dialog handlers can dismiss it, and it is replaced on each tap of that button.
     */
    PopupWindow pop = null;
    /**
     * Last successful detail reply, null until the first success; this is why the collect, share
     * and staff handlers check it before use. Collect and uncollect replies update its iscollect
     * flag in place.
     */
    BusinessCompany businessCompanyBean;
    View parentviws_company_details;
    /**
     * Becomes "1" once a quota reply lists the chosen staff member among its user ids. After that,
     * taps on a staff row skip the quota request and open the chat directly for as long as this
     * activity instance lives.
     */
    String payim = "";
    /**
     * Staff member picked in the popup. It is set before the quota request goes out, because
     * resolvethree and the free-chat dialog button read it to know whom to chat with.
     */
    BusinessCompany.DataBean.MenBean menBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    protected String initCountName() {
        return "CompanyDetailsActivity";
    }

    @Override
    protected void initEvent() {
        // Only the fixed screen views are wired here. Grid rows, popup rows and dialog buttons
        // register this same listener when they are built, and onClick tells them apart by view
        // id.
        company_detail_breck.setOnClickListener(this);
        info_click_seeAll_text.setOnClickListener(this);
        staff_click_seeAll_text.setOnClickListener(this);
        more_list.setOnClickListener(this);
        tv_footer_shares.setOnClickListener(this);
        tv_footer_collection.setOnClickListener(this);
        bt_massege.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only logs the stored user id and the company id; the detail request itself is sent from
        // onResume.
        Log.i("jods", "userid: " + SPUtils.get(this, MyContains.USER_ID, ""));
        Log.i("jods", "companyid: " + companyid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the detail request is sent on every resume, returning from a chat or the
        // membership screen reloads the page and refreshes the collect and VIP state. User id and
        // token come from SPUtils with empty defaults.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        maps.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        maps.put("companyid", companyid);
        // Tag 0 makes resolve hand the reply to resolvedataone.
        GlobalApplication.app.initdata(maps, "https://api.example/v1/businesscompany/detail", this, this, 0);
    }

    @Override
    protected void initView() {
        // companyid feeds every request this screen sends.
        companyid = this.getIntent().getStringExtra("companyid");
        companyname = this.getIntent().getStringExtra("companyname");
        company_detail_breck = (ImageView) findView(R.id.company_detail_breck);
        company_iv = (ImageView) findView(R.id.company_iv);
        company_name_tv = (TextView) findView(R.id.company_name_tv);
        company_createtime_tv = (TextView) findView(R.id.company_createtime_tv);
        company_regist_menny = (TextView) findView(R.id.company_regist_menny);
        company_size_tv = (TextView) findView(R.id.company_size_tv);
        company_outputvalue_tv = (TextView) findView(R.id.company_outputvalue_tv);
        company_addres_tv = (TextView) findView(R.id.company_addres_tv);
        company_profile_tv = (TextView) findView(R.id.company_profile_tv);
        mngServerTv = (TextView) findView(R.id.management_server_tv);
        info_click_seeAll_text = (CheckBox) findView(R.id.info_click_seeAll_text);
        staff_click_seeAll_text = (CheckBox) findView(R.id.staff_click_seeAll_text);
        company_employees_num = (TextView) findView(R.id.company_employees_num);

        tv_footer_shares = (TextView) findView(R.id.tv_footer_shares);
        tv_footer_collection = (TextView) findView(R.id.tv_footer_collection);

        bt_phone = (TextView) findView(R.id.bt_phone);
        bt_massege = (TextView) findView(R.id.bt_massege);
        parentviws_company_details = findView(R.id.parentviws_company_details);

        //员工风采
        employees_list_gv = (NoScrollGridView) findViewById(R.id.employees_list_gv);
        empListHintTv = (TextView) findViewById(R.id.emp_list);
        more_list = (TextView) findViewById(R.id.more_list);
        // Each grid row binds avatar, name and job, stores its position as the row layout's tag
        // and sends clicks to onClick, which uses that tag to find the employee's user id in
        // listdate.
        adapter = new CommonAdapter<BusinessCompany.DataBean.EmployeeBean>(this, R.layout.employees_item, listdate) {
            @Override
            protected void convert(ViewHolder viewHolder, BusinessCompany.DataBean.EmployeeBean item, int position) {
                RoundImageView infoIcon = (RoundImageView) viewHolder.getView(R.id.employees_avar);
                GlobalApplication.imageLoader.displayImage(listdate.get(position).getIconurl(), infoIcon);
                viewHolder.setText(R.id.employees_name, listdate.get(position).getUsername());
                viewHolder.setText(R.id.employees_job, listdate.get(position).getJob());
                viewHolder.setTag(R.id.employees_layout, position);
                viewHolder.setOnClickListener(R.id.employees_layout, CompanyDetailsActivity.this);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                // autoSize rescales the inflated row to the screen through the autolayout library;
                // it runs once per created holder rather than on every bind.
                AutoUtils.autoSize(itemView);
            }
        };
        employees_list_gv.setAdapter(adapter);
        // While listdate is empty the grid is hidden and the hint view is shown instead; the hint
        // text is only set after a successful detail reply.
        employees_list_gv.setEmptyView(empListHintTv);
    }


    /**
     * Fills the screen from a detail reply. The whole body sits in one try block, so a malformed
     * reply or a runtime error partway through is only logged, and the remaining views keep their
     * earlier content. outvake is not read.
     */
    private void resolvedataone(String data, int outvake) {
        Log.i("jods", ">>>>>> " + data);
        try {
            BusinessCompany onelist = new Gson().fromJson(data, BusinessCompany.class);
            // Only a success reply replaces the bean that later clicks read; a non-success reload
            // keeps the earlier one.
            if ("000000".equals(onelist.getCode())) {
                businessCompanyBean = onelist;
                //企业logo图片
                GlobalApplication.imageLoader.displayImage(onelist.getData().getCompany().getLogourl(), company_iv);
                // An empty text field keeps whatever the layout shows. Size, annual output and
                // description instead hide their whole row when empty.
                if (!TextUtils.isEmpty(onelist.getData().getCompany().getCompanyname()))
                    company_name_tv.setText(onelist.getData().getCompany().getCompanyname());
                if (!TextUtils.isEmpty(onelist.getData().getCompany().getFounddate()))
                    company_createtime_tv.setText(onelist.getData().getCompany().getFounddate());
                if (!TextUtils.isEmpty(onelist.getData().getCompany().getRegmoney()))
                    company_regist_menny.setText(onelist.getData().getCompany().getRegmoney());
                if (!TextUtils.isEmpty(onelist.getData().getCompany().getStaff())) {
                    company_size_tv.setText(onelist.getData().getCompany().getStaff());
                } else {
                    findViewById(R.id.company_size_tv_layout).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(onelist.getData().getCompany().getAnnualoutput())) {
                    company_outputvalue_tv.setText(onelist.getData().getCompany().getAnnualoutput());
                } else {
                    findViewById(R.id.company_outputvalue_tv_layout).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(onelist.getData().getCompany().getAddress()))
                    company_addres_tv.setText(onelist.getData().getCompany().getAddress());

                // The count label changes only for a positive number: "12" gives the
                // company_employees string followed by "（12位）", while "0" leaves the label as it
                // was. A value like "abc" throws NumberFormatException, which the outer catch
                // logs, skipping everything below.
                if (!TextUtils.isEmpty(onelist.getData().getEmployeecount()) && Integer.parseInt(onelist.getData().getEmployeecount()) > 0) {
                    company_employees_num.setText(getResources().getString(R.string.company_employees) + "（" + onelist.getData().getEmployeecount() + "位）");
                }

                //底部按钮
                if ("1".equals(onelist.getData().getIscollect())) {
                    tv_footer_collection.setText("已收藏");
                    tv_footer_collection.setClickable(true);
                    tv_footer_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_orderform_collection_pressed, 0, 0);
                }

                if ("0".equals(onelist.getData().getIscollect())) {
                    tv_footer_collection.setText("收藏");
                    tv_footer_collection.setClickable(true);
                    tv_footer_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_orderform_collection_default, 0, 0);
                }

                // The staff count is followed by the help_count string, and the colored span
                // covers the digits plus one more character. For example, 12 staff give a span
                // from 0 to 2 + 1 = 3, which colors both digits and the first character of
                // help_count.
                String str = onelist.getData().getMen().size() + this.getResources().getString(R.string.help_count);
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                //设置字体颜色
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_cheng2)), 0, ("" + onelist.getData().getMen().size()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //配置给TextView
                bt_phone.setText(style);
                //企业简介

                if (!TextUtils.isEmpty(onelist.getData().getCompany().getInfo())) {
                    company_profile_tv.setText(onelist.getData().getCompany().getInfo());
                } else {
                    findViewById(R.id.company_profile_tv_layout).setVisibility(View.GONE);
                }

                // A line count only exists after layout, so the check runs in a posted Runnable.
                // Text over three lines is clipped to three and its see-all box shown; shorter
                // text hides the box.
                company_profile_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (company_profile_tv.getLineCount() > 3) {
                            info_click_seeAll_text.setVisibility(View.VISIBLE);
                            company_profile_tv.setMaxLines(3);
                            company_profile_tv.requestLayout();
                        } else {
                            info_click_seeAll_text.setVisibility(View.GONE);
                        }
                    }
                });

                if (!TextUtils.isEmpty(onelist.getData().getCompany().getBusiness()))
                    mngServerTv.setText(onelist.getData().getCompany().getBusiness());

                // Same three-line check as above, applied to the business text and its own see-all
                // box.
                mngServerTv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mngServerTv.getLineCount() > 3) {
                            staff_click_seeAll_text.setVisibility(View.VISIBLE);
                            mngServerTv.setMaxLines(3);
                            mngServerTv.requestLayout();
                        } else {
                            staff_click_seeAll_text.setVisibility(View.GONE);
                        }
                    }
                });

                // The cast expects getEmployee to return an ArrayList. The grid gets at most three
                // employees: with 5, the first 3 are shown and the more link appears, which opens
                // EmployeesActivity for the full list.
                ArrayList<BusinessCompany.DataBean.EmployeeBean> lists = (ArrayList<BusinessCompany.DataBean.EmployeeBean>) onelist.getData().getEmployee();
                listdate.clear();
                if (lists.size() <= 3) {
                    more_list.setVisibility(View.GONE);
                    listdate.addAll(lists);
                } else {
                    more_list.setVisibility(View.VISIBLE);
                    listdate.addAll(lists.subList(0, 3));
                }
                adapter.notifyDataSetChanged();
                empListHintTv.setText("该企业还未添加其他员工");

                // Avatar row beside the staff count. With 0 staff the first image is still shown
                // but gets no picture, and 1 or 2 staff fill the single images. With 3 or more,
                // both single images are hidden and the included three-image view shows the first
                // three icons.
                List<BusinessCompany.DataBean.MenBean> listbean = onelist.getData().getMen();
                ImageView data1 = (ImageView) findViewById(R.id.iv1);
                ImageView data2 = (ImageView) findViewById(R.id.iv2);
                data1.setVisibility(View.VISIBLE);
                if (listbean.size() >= 1) {
                    GlobalApplication.imageLoader.displayImage(listbean.get(0).getIconurl(), data1);
                }
                if (listbean.size() >= 2) {
                    data2.setVisibility(View.VISIBLE);
                    GlobalApplication.imageLoader.displayImage(listbean.get(1).getIconurl(), data2);
                }

                if (listbean.size() >= 3) {
                    data1.setVisibility(View.GONE);
                    data2.setVisibility(View.GONE);
                    View include = findViewById(R.id.ivs);
                    include.setVisibility(View.VISIBLE);
                    ImageView data11 = (ImageView) include.findViewById(R.id.ivs1);
                    ImageView data22 = (ImageView) include.findViewById(R.id.ivs2);
                    ImageView data33 = (ImageView) include.findViewById(R.id.ivs3);

                    GlobalApplication.imageLoader.displayImage(listbean.get(0).getIconurl(), data11);
                    GlobalApplication.imageLoader.displayImage(listbean.get(1).getIconurl(), data22);
                    GlobalApplication.imageLoader.displayImage(listbean.get(2).getIconurl(), data33);
                }
            } else {
                Toast.makeText(this, onelist.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }


    /**
     * Handles the free-chat quota reply for the member held in menBean. If the reply's user id
     * list contains that member, payim is set and the chat opens at once. Otherwise lasttimes
     * decides: "3" shows the quota dialog with the free-chat button, another positive number opens
     * the chat and reports the use with tag 13, and zero or less shows the dialog without that
     * button.
     */
    private void resolvethree(String data, int outvake) {
        Log.i("jods", ">>>>>>freder " + data);
        AddFreeImBean freeImBean = new Gson().fromJson(data, AddFreeImBean.class);
        if ("000000".equals(freeImBean.getCode())) {
            //如果包含了就是可以聊天
            List<String> fridlist = freeImBean.getData().getUserids();
            boolean flage = false;
            for (String str : fridlist) {
                if (menBean.getUserid().equals(str)) {
                    flage = true;
                    break;
                }
            }
            if (flage) {
                payim = "1";
                String username = menBean.getUsername();
                // The name and icon are saved under the user id, and under the id plus "imicon",
                // then pushed into RongIM's user info cache before the conversation starts, so the
                // chat has a name and avatar for that id.
                SPUtils.set(this, menBean.getUserid(), username);
                SPUtils.set(this, menBean.getUserid() + "imicon", menBean.getIconurl());
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(menBean.getUserid(),
                        username, TextUtils.isEmpty(menBean.getIconurl()) ? null : Uri.parse(menBean.getIconurl())));
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, menBean.getUserid(), username);
            } else {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                // The dialog is built fresh each time. Its close, membership and free-chat buttons
                // all call back into onClick as dialog_cenel1, dialog_bt1 and dialog_bt2.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog1 = new CustomDialog(this, R.style.Dialog);
                View layout = inflater.inflate(R.layout.message_menber_windos, null);
                ImageView bt_name_close = (ImageView) layout.findViewById(R.id.dialog_cenel1);

                TextView dialog_tv = (TextView) layout.findViewById(R.id.dialog_tv1);

                TextView bt = (TextView) layout.findViewById(R.id.dialog_bt1);


                TextView ginkgo = (TextView) layout.findViewById(R.id.dialog_bt2);
                dialog1.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog1.setContentView(layout);
                bt.setOnClickListener(this);
                ginkgo.setOnClickListener(this);
                bt_name_close.setOnClickListener(this);
                // Example: lasttimes "2" skips the first branch and, since 2 > 0, opens the chat
                // without a dialog, while "0" falls to the last branch. Integer.parseInt throws
                // here on a non-numeric value.
                if ("3".equals(freeImBean.getData().getLasttimes())) {
                    ginkgo.setVisibility(View.VISIBLE);
                    dialog_tv.setText(Html.fromHtml("普通用户每日可对<font color='#FF0000'>" + freeImBean.getData().getMaxtimes() + "个</font>客户发起对话，开通会员特权立享无限畅聊"));
                    dialog1.show();
                } else if (!"3".equals(freeImBean.getData().getLasttimes()) && Integer.parseInt(freeImBean.getData().getLasttimes()) > 0) {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                    String username = menBean.getUsername();
                    SPUtils.set(this, menBean.getUserid(), username);
                    SPUtils.set(this, menBean.getUserid() + "imicon", menBean.getIconurl());
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(menBean.getUserid(),
                            username, TextUtils.isEmpty(menBean.getIconurl()) ? null : Uri.parse(menBean.getIconurl())));
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, menBean.getUserid(), username);
                    // The use is reported after the conversation has started, so opening the chat
                    // does not wait on this request.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                    map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                    map.put("otheruserid", menBean.getUserid());
                    GlobalApplication.app.initdata(map, "https://api.example/v1/info/addFreeImCount", this, this, 13);
                } else {
                    ginkgo.setVisibility(View.GONE);
                    dialog_tv.setText(Html.fromHtml("您已使用完当日<font color='#FF0000'>" + freeImBean.getData().getMaxtimes() + "次</font>发送消息的机会，开通会员特权立享无限畅聊"));
                    dialog1.show();
                }
            }
        } else {
            Toast.makeText(this, freeImBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resolve(String data, int outvake) {
        // Routes each response by the tag that was passed to initdata: 0 is the detail load, 1 is
        // collect, 2 is uncollect, 3 is the free-chat quota check, and 4 is the sharing-help
        // image. Tag 13 (addFreeImCount) matches no case here, so its response is dropped.
        // Collect (1) and uncollect (2): a reply without the success code shows the server's
        // message and re-enables the button; the collect state stays.
        if (outvake == 1 || outvake == 2) {
            ClloectOrderBean reply = new Gson().fromJson(data, ClloectOrderBean.class);
            if (!"000000".equals(reply.getCode())) {
                Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
                tv_footer_collection.setClickable(true);
                return;
            }
        }
        switch (outvake) {
            case 0:
                resolvedataone(data, outvake);
                break;
            case 1:    //收藏
                // No null check is needed here, because onClick only sends a collect or uncollect
                // request after businessCompanyBean has been set.
                this.businessCompanyBean.getData().setIscollect("1");
                tv_footer_collection.setText("已收藏");
                tv_footer_collection.setClickable(true);
                tv_footer_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_orderform_collection_pressed, 0, 0);
                break;
            case 2:    //取消收藏
                this.businessCompanyBean.getData().setIscollect("0");
                tv_footer_collection.setText("收藏");
                tv_footer_collection.setClickable(true);
                tv_footer_collection.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_orderform_collection_default, 0, 0);
                //接收eventbus 通知消息列表
                int position =getIntent().getIntExtra("collect_companylist_positon",-1);
                if (position!=-1) {
                    MessageCollectCompany collectCompany = new MessageCollectCompany();
                    collectCompany.setMessagePosition(position);
                    EventBus.getDefault().post(collectCompany);
                }
                break;
            case 3:
                resolvethree(data, outvake);
                break;
            case 4:  //获取帮忙分享的图片
                // Parsing and sharing errors in this branch are only printed.
                try {
                    final ShareHelpBean shareHelpBean = new Gson().fromJson(data, ShareHelpBean.class);
                    final String shareHelpImg = Environment.getExternalStorageDirectory() + "/syh/img/shraehelp.jpg";
                    showShare(shareHelpBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updata(int outvake) {
        Log.i("jods", "0000001111111111111");
    }

    //base64转换成图片
    public static boolean GenerateImage(String imgStr, String path) {   //对字节数组字符串进行Base64解码并生成图片
        if (imgStr == null) //图像数据为空
            return false;
        try {
            //Base64解码
            byte[] b = Base64.decode(imgStr, Base64.DEFAULT);

            //生成jpeg图片
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStream out = new FileOutputStream(file);
            out.write(b);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("jods", ">>>>>> " + e.toString());

            return false;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.company_detail_breck:
                finish();
                break;
            case R.id.info_click_seeAll_text: //企业介绍展开
                // A CheckBox flips its checked state before the click listener runs, so the state
                // read here is the new one: checked gives three lines, unchecked removes the
                // limit.
                if (info_click_seeAll_text.isChecked()) {
                    company_profile_tv.setMaxLines(3);
                } else {
                    company_profile_tv.setMaxLines(Integer.MAX_VALUE);
                }
                company_profile_tv.requestLayout();
                break;
            case R.id.staff_click_seeAll_text: //主营业务展开
                if (staff_click_seeAll_text.isChecked()) {
                    mngServerTv.setMaxLines(3);
                } else {
                    mngServerTv.setMaxLines(Integer.MAX_VALUE);
                    mngServerTv.setMaxLines(Integer.MAX_VALUE);
                }
                mngServerTv.requestLayout();
                break;
            case R.id.tv_footer_collection://收藏
                // When tologin returns 1, the handler stops before any request is sent.
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                if (businessCompanyBean != null) {
                    // The button stays disabled until the reply, and resolve re-enables it on both
                    // success and failure. A flag of "1" sends the uncollect request with tag 2,
                    // and "0" sends the collect request with tag 1.
                    tv_footer_collection.setClickable(false);
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                    maps.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                    maps.put("companyid", companyid);
                    if ("1".equals(businessCompanyBean.getData().getIscollect())) {
                        GlobalApplication.app.initdata(maps, "https://api.example/v1/businesscompany/unCollectCompany", this, this, 2);
                    } else if ("0".equals(businessCompanyBean.getData().getIscollect())) {
                        GlobalApplication.app.initdata(maps, "https://api.example/v1/businesscompany/collectCompany", this, this, 1);
                    }
                }
                break;
            case R.id.tv_footer_shares: //分享
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                if (businessCompanyBean != null) {
                    BusinessCompany.DataBean.CompanyBean com = businessCompanyBean.getData().getCompany();
                    // Icon, title, description and link come from the share fields of the last
                    // detail reply.
                    GlobalApplication.app.showShare(this, com.getShareicon(), com.getSharetile(), com.getSharedesc(), com.getShareurl());
                }
                break;
            case R.id.bt_massege:
                // With no detail reply yet or no staff, a tip dialog offers the sharing-help
                // request (tag 4), whose reply opens the share panel. Otherwise the staff popup is
                // shown at the bottom.
                if (businessCompanyBean == null || businessCompanyBean.getData().getMen().size() <= 0) { //没有员工发起的对话
                    dialog2 = new CustomDialog(this, R.style.Dialog);
                    dialog2.setContentView(R.layout.dialog_tips_layout);
                    ImageView cel = (ImageView) dialog2.findViewById(R.id.dialog_cenel1);
                    TextView tv = (TextView) dialog2.findViewById(R.id.tv_dialog_context);
                    TextView bt1 = (TextView) dialog2.findViewById(R.id.dialog_bt1);
                    tv.setText(R.string.chanping_text1);
                    cel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> maps = new HashMap<>();
                            maps.put("companyid", companyid);
                            maps.put("userid", SPUtils.get(CompanyDetailsActivity.this, MyContains.USER_ID, ""));
                            maps.put("token", SPUtils.get(CompanyDetailsActivity.this, MyContains.TOKEN, ""));
                            GlobalApplication.app.initdata(maps, "https://api.example/upload/sharingHelp", CompanyDetailsActivity.this, CompanyDetailsActivity.this, 4);
                            dialog2.dismiss();
                        }
                    });

                    dialog2.show();
                } else {
                    pop = initPopWindos(businessCompanyBean);
                    pop.showAtLocation(bt_massege, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.more_list:
                Intent intent = new Intent(this, EmployeesActivity.class);
                intent.putExtra("companyid", companyid);
                startActivity(intent);
                break;
            case R.id.employees_layout://员工风采
                // The tag was set in the grid adapter's convert and is the row's position in
                // listdate.
                int index = (int) v.getTag();
                ExtKt.toInfoAct(this, listdate.get(index).getUserid());
                break;
            case R.id.company_detail_popItem_maseger://给员工发消息
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                if (businessCompanyBean == null)
                    return;
                if (pop != null)
                    pop.dismiss();

                // An analytics event is logged through MobclickAgent with the shared mapEvent map
                // before the staff member is picked.
                GlobalApplication.app.mapEvent.put("action", getString(R.string.send_im_messesge));
                MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                // The popup row tag is the index into getMen(). menBean must be set here, before
                // the quota request, because resolvethree reads it when the reply comes back.
                int posima = (int) v.getTag();
                menBean = businessCompanyBean.getData().getMen().get(posima);
                String usname = menBean.getUsername();
                SPUtils.set(CompanyDetailsActivity.this, menBean.getUserid(), usname);
                SPUtils.set(CompanyDetailsActivity.this, menBean.getUserid() + "imicon", menBean.getIconurl());
                // Non-VIP users not yet cleared by payim go through the quota check with tag 3.
                // VIP users and cleared users open the chat at once.
                if (!"1".equals(businessCompanyBean.getData().getIsvip()) && !"1".equals(payim)) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userid", SPUtils.get(CompanyDetailsActivity.this, MyContains.USER_ID, ""));
                    map.put("token", SPUtils.get(CompanyDetailsActivity.this, MyContains.TOKEN, ""));
                    map.put("otheruserid", menBean.getUserid());
                    GlobalApplication.app.initdata(map, "https://api.example/v1/info/checkFreeImCount", CompanyDetailsActivity.this, CompanyDetailsActivity.this, 3);
                } else {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(menBean.getUserid(),
                            usname, TextUtils.isEmpty(menBean.getIconurl()) ? null : Uri.parse(menBean.getIconurl())));
                    RongIM.getInstance().startConversation(CompanyDetailsActivity.this, Conversation.ConversationType.PRIVATE, menBean.getUserid(), usname);
                }
                break;
            case R.id.company_detail_popItem_phone:
                if (1 == GlobalApplication.app.tologin(this)) {
                    return;
                }
                if (businessCompanyBean == null)
                    return;
                if (pop != null)
                    pop.dismiss();
                // Only VIP users get the dialer with the staff member's phone number. Others see a
                // membership prompt whose buttons come back here as dialog_bt and dialog_cenel.
                if ("1".equals(businessCompanyBean.getData().getIsvip())) {
                    GlobalApplication.app.mapEvent.put("action", "电话联系_资源商");
                    MobclickAgent.onEvent(this, "order_detail", GlobalApplication.app.mapEvent);
                    int pos = (int) v.getTag();
                    String phones = businessCompanyBean.getData().getMen().get(pos).getPhone();
                    call(phones);
                } else {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    dialog = new CustomDialog(this, R.style.Dialog);
                    View layout = inflater.inflate(R.layout.call_menber_windos, null);
                    ImageView bt_name_close = (ImageView) layout.findViewById(R.id.dialog_cenel);
                    TextView bt = (TextView) layout.findViewById(R.id.dialog_bt);
                    dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    dialog.setContentView(layout);
                    bt.setOnClickListener(this);
                    bt_name_close.setOnClickListener(this);
                    dialog.show();
                }
                break;
            // Opens MembersActivity and closes the quota dialog and popup; onResume then reloads
            // the details when the user returns.
            case R.id.dialog_bt1: //支付对话操作
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                Intent intent1 = new Intent(this, MembersActivity.class);
                startActivity(intent1);
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            case R.id.dialog_bt2://免费对话操作
                // menBean stays null until a staff row has been tapped. The free chat is reported
                // with tag 13 and the conversation opens without waiting for that reply.
                if (menBean == null) {
                    return;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userid", SPUtils.get(CompanyDetailsActivity.this, MyContains.USER_ID, ""));
                map.put("token", SPUtils.get(CompanyDetailsActivity.this, MyContains.TOKEN, ""));
                map.put("otheruserid", menBean.getUserid());
                GlobalApplication.app.initdata(map, "https://api.example/v1/info/addFreeImCount", CompanyDetailsActivity.this, CompanyDetailsActivity.this, 13);
                String username = menBean.getUsername();
                SPUtils.set(CompanyDetailsActivity.this, menBean.getUserid(), username);
                SPUtils.set(CompanyDetailsActivity.this, menBean.getUserid() + "imicon", menBean.getIconurl());
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(menBean.getUserid(),
                        username, TextUtils.isEmpty(menBean.getIconurl()) ? null : Uri.parse(menBean.getIconurl())));
                RongIM.getInstance().startConversation(CompanyDetailsActivity.this, Conversation.ConversationType.PRIVATE, menBean.getUserid(), username);
                if (pop != null) {
                    pop.dismiss();
                }
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;
            case R.id.dialog_cenel1://数量限制对话关闭
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                break;
            case R.id.dialog_cenel://电话功能关闭
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.dialog_bt://电话功能支付时操作
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent2 = new Intent(this, MembersActivity.class);
                startActivity(intent2);
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            case R.id.companydetails_cancel://取消店铺员工处理
                // The popup's cancel button only closes the popup.
                if (pop != null)
                    pop.dismiss();
                break;

        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call itself.
     */
    private void call(String phones) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones));
        startActivity(intent);
    }


    /**
     * Builds a fresh full-screen popup listing the company's staff, dismissing any popup still
     * showing. Each row's phone and message views carry the row position as a tag and report
     * clicks to onClick, which indexes getMen() with it.
     */
    private PopupWindow initPopWindos(BusinessCompany businessCompany) {
        if (pop != null) {
            pop.dismiss();
        }
        PopupWindow popup = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindows_companydetails, null);
        Button bt = (Button) view.findViewById(R.id.companydetails_cancel);
        bt.setOnClickListener(this);
        ListView listview = (ListView) view.findViewById(R.id.list_lv);
        final List<BusinessCompany.DataBean.MenBean> listbean = businessCompany.getData().getMen();
        listview.setAdapter(new CommonAdapter<BusinessCompany.DataBean.MenBean>(this, R.layout.poppupwindows_item, listbean) {
            @Override
            protected void convert(ViewHolder viewHolder, BusinessCompany.DataBean.MenBean menBean, int pos) {
                viewHolder.setText(R.id.company_detail_popItem_name, listbean.get(pos).getUsername());
                viewHolder.setText(R.id.company_detail_popItem_job, listbean.get(pos).getJob());
                viewHolder.setTag(R.id.company_detail_popItem_phone, pos);
                viewHolder.setOnClickListener(R.id.company_detail_popItem_phone, CompanyDetailsActivity.this);

                viewHolder.setTag(R.id.company_detail_popItem_maseger, pos);
                viewHolder.setOnClickListener(R.id.company_detail_popItem_maseger, CompanyDetailsActivity.this);


                RoundImageView iv = (RoundImageView) viewHolder.getView(R.id.company_detail_popItem_iv);
                GlobalApplication.imageLoader.displayImage(listbean.get(pos).getIconurl(), iv, GlobalApplication.options1);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoUtils.autoSize(itemView);
            }
        });
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets outside touches
        // and the back key dismiss the popup.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(view);


        AutoRelativeLayout parent = (AutoRelativeLayout) view.findViewById(R.id.parent);
        // Tapping the root layout dismisses through the pop field, which is read at click time.
        // onClick assigns the returned popup to pop before showing it.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });


        return popup;
    }

    /**
     * Opens the share panel for the sharing-help image. QQ and both WeChat targets switch to an
     * image-only share with the returned image URL, and QQ also blanks its text and link fields.
     * QZone gets null text and title with the same image, and other platforms keep the panel's
     * defaults.
     */
    private void showShare(final ShareHelpBean bean) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        Log.i("jods", ">>>>>>>>>" + bean.getData().getImgurl());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 判断分享渠道，给每个渠道定制不同的分享内容
                // each platform to share different content
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setUrl("");
                    paramsToShare.setText("");
                    paramsToShare.setTitle("");
                    paramsToShare.setTitleUrl("");
                    paramsToShare.setSite("");
                    paramsToShare.setSiteUrl("");
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(bean.getData().getImgurl());

                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {   //去掉图标与标题分享QQ空间
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(bean.getData().getImgurl());

                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME) || platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    paramsToShare.setText("");
                    paramsToShare.setTitle("");
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(bean.getData().getImgurl());
                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }
}
