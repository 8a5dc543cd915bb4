/*
 * Hosts a RongIM private or group chat whose target id and conversation type come from the
 * intent's data URI. For groups it registers a member provider and an @-mention listener, and
 * refreshes the group title and cache on each resume. It unregisters both in onDestroy. On create
 * it asks the backend for an order tied to the chat and shows it as a tappable card, and it tracks
 * the peer's blacklist status for the private settings screen. On resume it sends any order or
 * supply card queued in GlobalApplication, then clears that queue.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.circle.group.ChatGroupMentionAct;
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver;
import com.syroto.shengyihui.main.fragment.find.bean.Person;
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.main.fragment.message.custom.msg.OrderMessage;
import com.syroto.shengyihui.main.fragment.message.custom.msg.SupplyMessage;
import com.syroto.shengyihui.main.fragment.message.group.GroupSetting;
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.modles.QueryImOrderBean;
import com.syroto.shengyihui.utitls.SPUtils;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ConversationActivity extends FragmentActivity implements ResolveData, View.OnClickListener {

    private ImageView conversation_iv_backPresse;
    private TextView conversation_iv_rigth, mName;
    /**
     * Parsed once in onCreate; onResume, onClick and onDestroy all branch on it.
     */
    private Conversation.ConversationType mConversationType;
    private View order_layout;
    private TextView convertiontitle, wuzinames, amount, time;
    /**
     * Set by resolve from the queryIMOrder reply; the order card's click handler reads its order
     * id and type.
     */
    QueryImOrderBean bean;
    public UserInfo userInfo;
    /**
     * Filled asynchronously by getBlacklistStatus and passed to MoreActivity1 as
     * "blacklistuseridState". It stays false until the first answer arrives.
     */
    boolean blacklistuseridState = false;
    public String targetId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), 0xFFFFFFFF);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_conversation);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mName = (TextView) findViewById(R.id.name);


        conversation_iv_backPresse = (ImageView) findViewById(R.id.conversation_iv_backPresse);
        conversation_iv_rigth = (TextView) findViewById(R.id.conversation_iv_rigth);
        conversation_iv_rigth.setOnClickListener(this);
        conversation_iv_backPresse.setOnClickListener(this);
        order_layout = findViewById(R.id.order_layout);
        order_layout.setOnClickListener(this);
        convertiontitle = (TextView) findViewById(R.id.convertiontitle);
        wuzinames = (TextView) findViewById(R.id.names);
        amount = (TextView) findViewById(R.id.amount);
        time = (TextView) findViewById(R.id.time);

        targetId = getIntent().getData().getQueryParameter("targetId");
        // The last path segment is upper-cased with Locale.US and looked up by name, so a segment
        // of "private" gives PRIVATE. A segment that names no ConversationType makes valueOf
        // throw.
        mConversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.US));
        switch (mConversationType) {
            case GROUP:
                conversation_iv_rigth.setText("群信息");
                //获取群组成员
                RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                    @Override
                    public void getGroupMembers(String s, final RongIM.IGroupMemberCallback iGroupMemberCallback) {

                        HashMap<String, Object> param = new HashMap<>();
                        param.put("groupId", s);
                        ExtKt.api().chatGroupDetail(param)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new XBaseObserver(ConversationActivity.this, true) {
                                    @Override
                                    protected void onSuccess(@NotNull XBaseEntity xBaseEntity) {
                                        ChatGroupDetail data = (ChatGroupDetail) xBaseEntity.getData();
                                        // A null data payload becomes an empty list, so the
                                        // callback is still called, with no members.
                                        List<Person> members = data != null ? data.getMembers() : new ArrayList<Person>();

                                        List<UserInfo> userInfoList = new ArrayList<>();
                                        for (Person member : members) {
                                            // Each Person becomes a UserInfo keyed by the string
                                            // form of its user id; a null icon URL stays a null
                                            // Uri instead of being parsed.
                                            userInfoList.add(new UserInfo(
                                                    String.valueOf(member.getUserId())
                                                    , member.getUserName()
                                                    , member.getIconUrl() == null ? null : Uri.parse(member.getIconUrl())));
                                        }
                                        iGroupMemberCallback.onGetGroupMembersResult(userInfoList);

                                    }
                                });
                    }
                });

                //群聊@消息
                RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
                    @Override
                    public boolean onMentionedInput(Conversation.ConversationType conversationType, String s) {

                        Intent intent = new Intent(ConversationActivity.this, ChatGroupMentionAct.class);
                        intent.putExtra("groupId", s);
                        startActivity(intent);
                        return true;

                    }
                });

                break;
            case PRIVATE:
                conversation_iv_rigth.setText("设置");
                break;
            default:

                break;
        }
        // The blacklist answer arrives asynchronously; an error leaves blacklistuseridState
        // unchanged.
        RongIM.getInstance().getBlacklistStatus(targetId
                , new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                        switch (blacklistStatus){
                            case IN_BLACK_LIST:
                                blacklistuseridState = true;
                                break;
                            case NOT_IN_BLACK_LIST:
                                blacklistuseridState = false;

                                break;
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
        // Runs after targetId is set, because the order query sends it as touserid.
        initdata();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the title and the header button reflect the group's current
        // state each time the chat comes to the front.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("groupId", targetId);
            ExtKt.api().chatGroupDetail(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XBaseObserver<XBaseEntity<ChatGroupDetail>>(ConversationActivity.this, false) {
                        @Override
                        protected void onSuccess(@NotNull XBaseEntity xBaseEntity) {
                            ChatGroupDetail data = (ChatGroupDetail) xBaseEntity.getData();
                            if (data != null) {
                                List<Person> members = data.getMembers();
                                int size = members.size();
                                // The title shows the name with the member count; a name of "Team"
                                // with 5 members gives "Team(5)".
                                mName.setText(data.getName() + "(" + size + ")");
                                // When getJoined is anything but 1, the group-info button is
                                // hidden.
                                if (1 != data.getJoined()) {
                                    conversation_iv_rigth.setVisibility(View.GONE);
                                }
                                Group group = new Group(data.getId(), data.getName(), Uri.parse(data.getIcon()));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                            } else {
                                conversation_iv_rigth.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "该群聊已解散", Toast.LENGTH_SHORT).show();
                                ConversationActivity.this.finish();
                            }
                        }
                    });
        }
        // A value of 1 sends the queued OrderMessage, 2 sends the queued SupplyMessage, and -1
        // means nothing is queued.
        int token = GlobalApplication.app.from_which_detail;
        if (token != -1) {
            OrderMessage orderMessage = GlobalApplication.app.orderMessage;
            SupplyMessage supplyMessage = GlobalApplication.app.supplyMessage;
            // This local shadows the field, so the cards and the greeting go to
            // GlobalApplication's targetId rather than this chat's field, and always as a private
            // message.
            String targetId = GlobalApplication.app.targetId;
            if (token == 1) {
                // The string after the message is the push content RongIM shows in notifications.
                RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, orderMessage)
                        , "SYH:PurchaseMessage", null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {

                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                            }
                        });
            } else if (token == 2) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, supplyMessage)
                        , "SYH:SupplyMessage", null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {

                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }
            // Any value other than -1, including values besides 1 and 2, also sends this fixed
            // greeting text, issued after the card call.
            RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE
                    , TextMessage.obtain("您好，我对您这条信息很感兴趣，可以聊聊吗？"))
                    , "您好，我对您这条信息很感兴趣，可以聊聊吗？"
                    , null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {

                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }
        // Cleared on every resume, so a queued card is sent once and not again when the chat is
        // reopened.
        GlobalApplication.app.from_which_detail = -1;
        GlobalApplication.app.orderMessage = null;
        GlobalApplication.app.supplyMessage = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the blacklist status when the activity returns from being stopped, so the flag
        // handed to MoreActivity1 reflects any change made in the meantime.
        RongIM.getInstance().getBlacklistStatus(targetId
                , new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                        switch (blacklistStatus){
                            case IN_BLACK_LIST:
                                blacklistuseridState = true;
                                break;
                            case NOT_IN_BLACK_LIST:
                                blacklistuseridState = false;

                                break;
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * Requests the order linked to this chat with request type 0; the reply lands in resolve.
     */
    private void initdata() {
        String title = getIntent().getData().getQueryParameter("title");
        mName.setText(title);
        Map<String, String> map = new HashMap<>();
        // The order id defaults to GlobalApplication.orderDetailToImTag, or to "" when that is
        // empty. onDestroy clears the tag so it does not carry over into the next chat.
        if (TextUtils.isEmpty(GlobalApplication.orderDetailToImTag)) {
            map.put("orderid", "");
        } else {
            map.put("orderid", GlobalApplication.orderDetailToImTag);
        }
        // A title with "·" separators carries extra fields. For "Shop·x·y·123" the name shown is
        // "Shop" and the fourth field "123" replaces the order id. With fewer than four fields
        // only the name is trimmed.
        if (!TextUtils.isEmpty(title) && title.contains("·")) {
            String[] split = title.split("·");
            if (split.length > 3 && !TextUtils.isEmpty(split[3])) {
                map.put("orderid", split[3]);
            }
            mName.setText(split[0]);
        }
        map.put("fromuserid", (String) SPUtils.get(ConversationActivity.this, MyContains.USER_ID, ""));
        map.put("touserid", targetId);
        map.put("token", (String) SPUtils.get(ConversationActivity.this, MyContains.TOKEN, ""));

        GlobalApplication.app.initdata(map, "https://www.backend.example/order/queryIMOrder", ConversationActivity.this, this, 0);
    }

    @Override
    public void resolve(String data, int type) {
        // Any exception, such as unparsable JSON or a missing data object, is only logged and
        // leaves the card as it was.
        try {
            bean = new Gson().fromJson(data, QueryImOrderBean.class);
            // Code "300001" hides the card. "000000" fills and shows the card and sets the title
            // to the other user's name. Any other code shows the server's msg as a toast.
            if ("300001".equals(bean.getCode())) {
                order_layout.setVisibility(View.GONE);
                return;
            }
            if ("000000".equals(bean.getCode())) {
                order_layout.setVisibility(View.VISIBLE);
                convertiontitle.setText(bean.getData().getTitle());
                wuzinames.setText(bean.getData().getName());
                // Amount and unit are joined with no space, so 20 and "kg" give "20kg".
                amount.setText(bean.getData().getAmount() + bean.getData().getUnit());
                time.setText(bean.getData().getCreatetime());
                mName.setText(bean.getData().getTousername());
            } else {
                Toast.makeText(ConversationActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void updata(int type) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conversation_iv_backPresse:
                finish();
                break;
            case R.id.conversation_iv_rigth:
                // Private chats open MoreActivity1 with the peer id and the cached blacklist flag;
                // group chats open GroupSetting; other types do nothing.
                switch (mConversationType) {
                    case PRIVATE:
                        Intent intent = new Intent(this, MoreActivity1.class);
                        intent.putExtra("blacklistuserid", targetId);
                        intent.putExtra("blacklistuseridState", blacklistuseridState);
                        startActivity(intent);
                        break;

                    case GROUP:
                        //群
                        startActivity(new Intent(this, GroupSetting.class).putExtra("groupId", targetId));
                        break;
                }
                break;
            case R.id.order_layout:
                // MyOrderDetailActivity is the default target. It is kept, with the homeTag extra
                // added, when the peer id equals the logged-in user id. Otherwise order type "1"
                // switches to NewOrderDetailActivity and "2" to SupplyDetailActivity, and any
                // other type stays on the default.
                Intent intent1 = new Intent(this, MyOrderDetailActivity.class);
                intent1.putExtra("id", bean.getData().getOrderid());
                intent1.putExtra("orderId", bean.getData().getOrderid()); // NewOrderDetailActivity reads "orderId"
                intent1.putExtra("type", bean.getData().getOrdertype());
                intent1.putExtra("userid", targetId);
                if (targetId.equals(SPUtils.get(ConversationActivity.this, MyContains.USER_ID, ""))) {
                    intent1.putExtra("homeTag", "homeTag");
                } else {
                    if ("1".equals(bean.getData().getOrdertype())) {
                        intent1.setClass(ConversationActivity.this, NewOrderDetailActivity.class);
                    }
                    if ("2".equals(bean.getData().getOrdertype())) {
                        intent1.setClass(ConversationActivity.this, SupplyDetailActivity.class);
                    }
                }
                startActivity(intent1);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the order tag so the next chat does not query this chat's order.
        GlobalApplication.orderDetailToImTag = "";
        // Only group chats registered the provider and the mention listener in onCreate, so only
        // they are cleared here.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            RongIM.getInstance().setGroupMembersProvider(null);
            RongMentionManager.getInstance().setMentionedInputListener(null);
        }
    }
}
