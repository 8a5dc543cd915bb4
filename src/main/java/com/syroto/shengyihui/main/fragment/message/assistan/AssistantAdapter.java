/*
 * Binds assistant messages to list rows and turns a tap on a row's action area into navigation.
 * The list is the same object the activity fills, so the activity's notifyDataSetChanged is what
 * refreshes these rows. Each visible action area carries its message as a view tag. onClick reads
 * the action name from that tag and opens the matching screen with the ids it needs. Three status
 * actions first fetch the user's company record over the network. resolve then chooses the screen
 * from the returned manager role and the company-or-personal flag.
 */
package com.syroto.shengyihui.main.fragment.message.assistan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CertificationKoActivity;
import com.syroto.shengyihui.activity.CertificationUserActivity;
import com.syroto.shengyihui.activity.CertificationUserKoActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingCashAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSignRecordAct;
import com.syroto.shengyihui.main.fragment.doing.activity.PersonalCertificationAct;
import com.syroto.shengyihui.main.fragment.find.GroupMemberAct;
import com.syroto.shengyihui.main.fragment.find.TopicDetailAct;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.main.fragment.order.activity.MarginDepositActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.companyworkers.CompanyWorkers;
import com.syroto.shengyihui.main.fragment.user.member.VipRecordAct;
import com.syroto.shengyihui.main.fragment.user.userinfo.CertificationActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.TaskCenterActivity;
import com.syroto.shengyihui.modles.AssistantBean;
import com.syroto.shengyihui.modles.CompabyUserInfo;
import com.syroto.shengyihui.redpacket.activity.RedPackeActivity;
import com.syroto.shengyihui.redpacket.activity.RedPackeRecordingActivity;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.kotlin.ActivityExtKt;

import java.util.List;

public class AssistantAdapter extends BaseAdapter implements View.OnClickListener, ResolveData {
    private List<AssistantBean.DataBean.ListBean> orderList;
    /**
     * This request code is passed with the company lookup and checked in resolve to recognise its
     * reply.
     */
    private final int GET_USER_COMPANY = 1;

    /**
     * The adapter keeps the caller's list itself, so rows appear and disappear as the caller
     * changes that list.
     */
    AssistantAdapter(List<AssistantBean.DataBean.ListBean> orderList, Context context) {
        this.orderList = orderList;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The row count follows the shared list's current size.
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    private Context context;
    /**
     * Holds the row bound most recently. Each getView call resets it from the row's tag, so it
     * only has meaning inside that call.
     */
    private Holder holder;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row reuses the Holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.assistant_item, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (AssistantAdapter.Holder) view.getTag();
        }
        // Time, title and body are set on every bind, because a recycled row still shows the
        // previous message's text.
        holder.assistantItemTime.setText(orderList.get(position).getCreatetime());
        holder.assistantItemTitle.setText(orderList.get(position).getMsgtitle());
        holder.assistantItemComment.setText(orderList.get(position).getMsgbody());


        // The action area is shown only for messages that have a link title. Its tag is set to the
        // message so onClick can tell which row was tapped without knowing the position.
        if (TextUtils.isEmpty(orderList.get(position).getLinktitle())) {
            holder.assistantItemStateLayout.setVisibility(View.GONE);
        } else {
            holder.assistantItemStateLayout.setVisibility(View.VISIBLE);
            holder.assistantItemStateTv.setText(orderList.get(position).getLinktitle());
            holder.assistantItemStateLayout.setTag(orderList.get(position));
            holder.assistantItemStateLayout.setOnClickListener(this);
        }
        return view;
    }


    /**
     * Caches the five row views so they are looked up once per inflated row.
     */
    private class Holder {
        private TextView assistantItemTime;
        private TextView assistantItemTitle;
        private TextView assistantItemComment;
        private View assistantItemStateLayout;
        private TextView assistantItemStateTv;

        public Holder(View convertView) {
            assistantItemTime = convertView.findViewById(R.id.assistant_item_time);
            assistantItemTitle = convertView.findViewById(R.id.assistant_item_title);
            assistantItemComment = convertView.findViewById(R.id.assistant_item_comment);
            assistantItemStateLayout = convertView.findViewById(R.id.assistant_item_state_layout);
            assistantItemStateTv = convertView.findViewById(R.id.assistant_item_state_tv);
        }
    }

    @Override
    public void onClick(View v) {
        // top_layout is handled the same way as the action area; in both cases the view's tag is
        // cast to a ListBean.
        switch (v.getId()) {
            case R.id.assistant_item_state_layout:
            case R.id.top_layout:
                AssistantBean.DataBean.ListBean tag = (AssistantBean.DataBean.ListBean) v.getTag();
                // Each tap builds one Intent, and each case sets its own target class and extras.
                Intent intent = new Intent();

                Log.e("intent", tag.getAction().getAction());
                // Dispatch uses the action name from the message. A name not listed below does
                // nothing beyond the log line.
                switch (tag.getAction().getAction()) {
                    //订单详情
                    case "orderdetail": {
                        intent.setClass(context, NewOrderDetailActivity.class);
                        // orderdetail and myorderdetail open the same detail screen; only
                        // myorderdetail adds the order type as an extra.
                        intent.putExtra("orderId", tag.getAction().getId());
                        context.startActivity(intent);
                    }
                    break;
                    //接单订单
                    case "myorderdetail": {
                        intent.setClass(context, NewOrderDetailActivity.class);
                        intent.putExtra("orderId", tag.getAction().getId());
                        intent.putExtra("type", tag.getAction().getOrdertype());
                        context.startActivity(intent);
                    }
                    break;
                    //介绍页面
                    case "web": {
                        intent.setClass(context, CompanyMicroEditActivity.class);
                        intent.putExtra("url", tag.getAction().getUrl());
                        // The page title comes from the message title, not from the action.
                        intent.putExtra("title", tag.getMsgtitle());
                        context.startActivity(intent);
                    }
                    break;
                    //审核中，审核成功，审核被拒绝
                    case "commitauth":
                    case "eatrue":
                    case "eafalse": {
                        // These three states don't open a screen directly. The target depends on
                        // the user's company record, which is fetched asynchronously and handled
                        // in resolve.
                        getUserinfoGoActivty();
                    }
                    break;
                    case "withdrawfalse":
                        context.startActivity(new Intent(context, RedPackeActivity.class));
                        break;
                    case "withdrawexception":
                        context.startActivity(new Intent(context, RedPackeRecordingActivity.class));
                        break;
                    case "depositWithdraw":
                        Intent intent1 = new Intent(context, MarginDepositActivity.class);
                        context.startActivity(intent1);
                        break;
                    case "supplydetail":
                        intent.setClass(context, SupplyDetailActivity.class);
                        intent.putExtra("supplyId", tag.getAction().getId());
                        context.startActivity(intent);
                        break;
                    case "taskcentre":
                        intent.setClass(context, TaskCenterActivity.class);
                        context.startActivity(intent);
                        break;
                    case "mymeal":
                        //vip页面
                        intent.setClass(context, VipRecordAct.class);
                        context.startActivity(intent);
                        break;
                    // 话题详情
                    case "topicdetail":
                        intent.setClass(context, TopicDetailAct.class);
                        // Here the id is wrapped with Integer.valueOf, as for memberlist and
                        // joinRecord; the order and supply screens receive it as given.
                        intent.putExtra("topicId", Integer.valueOf(tag.getAction().getId()));
                        context.startActivity(intent);
                        break;
                    case "memberlist":
                        intent.setClass(context, GroupMemberAct.class);
                        intent.putExtra("group_id", Integer.valueOf(tag.getAction().getId()));
                        // is_join is always 0 from this entry point.
                        intent.putExtra("is_join", 0);
                        context.startActivity(intent);
                        break;
                    //活动详情
                    case "activityDetail":
                        // Activity details are opened through a route helper, keyed by the action
                        // name and the id.
                        RouteUtil.openActivity(context, "activityDetail", tag.getAction().getId());
                        break;
                    //活动发布须知
                    case "activityNotice":
                        // Opens a fixed rules page in the web screen and ignores any url in the
                        // action.
                        ActivityExtKt.toWebAct(context, "https://www.shop-host.example/H5/activityShare/activityRule.html", "活动发布须知");
                        break;
                    //活动佣金明细
                    case "activityFeeDetail":
                        intent.setClass(context, DoingCashAct.class);
                        context.startActivity(intent);
                        break;
                    case "authPage":
                        //个人认证界面
                        intent.setClass(context, PersonalCertificationAct.class);
                        context.startActivity(intent);
                        break;
                    case "webView":
                        // Unlike web, both the url and the title come from the action.
                        ActivityExtKt.toWebAct(context, tag.getAction().getUrl(), tag.getAction().getTitle());
                        break;
                    //动态报名详情页面
                    case "joinRecord":
                        intent.setClass(context, DoingSignRecordAct.class);
                        intent.putExtra("id", Integer.valueOf(tag.getAction().getId()));
                        context.startActivity(intent);
                        break;
                }
                break;
        }
    }

    private void getUserinfoGoActivty() {
        // The lookup address ends with the user id read from preferences.
        String url = "https://www.shop-host.example/companyManager/getUser/" + SPUtils.get(context, MyContains.USER_ID, "");
        // The reply arrives through this adapter's resolve, with why set to GET_USER_COMPANY.
        GlobalApplication.app.getdata(null, url, context, this, GET_USER_COMPANY,
                false);
    }

    @Override
    public void resolve(String json, int why) {
        // Replies with any other request code are ignored.
        if (why == GET_USER_COMPANY) {
            CompabyUserInfo companyUserInfo = new Gson().fromJson(json, CompabyUserInfo.class);
            // If the reply has no data, nothing opens.
            if (companyUserInfo.getData() != null) {
                //0拒绝 1普通 2成员 3管理 4超管
                Intent intent = new Intent();
                // The manager role picks the screen. For Refuse and Default, Distinguish equal to
                // Y picks the company variant and any other value the personal one. Example:
                // Default with Distinguish N opens CertificationUserKoActivity. A role not listed
                // here opens nothing.
                switch (companyUserInfo.getData().getCompanyManager()) {
                    case "Refuse":
                        if ("Y".equals(companyUserInfo.getData().getDistinguish())) {
                            intent.setClass(context, CertificationActivity.class);//公司
                        } else {
                            intent.setClass(context, CertificationUserActivity.class);//个人
                        }
                        context.startActivity(intent);
                        break;
                    case "Default":
                        if ("Y".equals(companyUserInfo.getData().getDistinguish())) {
                            intent.setClass(context, CertificationKoActivity.class);
                        } else {
                            intent.setClass(context, CertificationUserKoActivity.class);
                        }
                        context.startActivity(intent);
                        break;
                    case "Member":
                    case "Admin":
                    case "SuperAdmin":
                        // Member, Admin and SuperAdmin all go to the same staff screen, whatever
                        // the value of Distinguish.
                        intent.setClass(context, CompanyWorkers.class);
                        context.startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * A failed lookup is ignored, so tapping one of the status actions then opens no screen.
     */
    @Override
    public void updata(int exception) {

    }
}
