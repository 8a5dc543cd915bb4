/*
 * Handles custom Umeng push messages. Each message body is parsed into a UMessage, its modulekey
 * extra picks the activity a tap should open, and the full extra map travels along as a
 * MessageItem. The built intent goes into a custom-layout notification, the message is reported to
 * Umeng's tracker, and the payload is then handed to the single listener registered through
 * setUmeng. Any exception along the way is logged and ends handling of that message.
 */
package com.syroto.shengyihui.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmailDetailActivity;
import com.syroto.shengyihui.main.fragment.find.GroupMemberAct;
import com.syroto.shengyihui.main.fragment.find.TopicDetailAct;
import com.syroto.shengyihui.main.fragment.message.assistan.AssistantAcivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.companyworkers.CompanyWorkersEdit;
import com.syroto.shengyihui.main.fragment.user.userinfo.ImpressionActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.VisitorActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.MemberRecordActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.TaskCenterActivity;
import com.syroto.shengyihui.modles.MessageItem;
import com.syroto.shengyihui.redpacket.activity.RedPackUnaccalimedActivity;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 集成UmengMessageService，实现自定义消息接收处理功能。
 */
public class MyPushIntentService extends UmengMessageService {
    /**
     * The fully qualified class name, used as the log tag only when handling fails; routine steps
     * log under "pushdev" instead.
     */
    private static final String TAG = MyPushIntentService.class.getName();

    /**
     * One process-wide listener slot. setUmeng replaces any previous listener, which stays
     * referenced until unUmeng clears it.
     */
    public static UmengMessage Umeng;
    /**
     * Receives each parsed message after its notification has been posted and tracked.
     */
    public interface UmengMessage {
        public void resolve(UMessage data);
    }

    public static void setUmeng(UmengMessage umeng) {
        Umeng = umeng;
    }
    /**
     * After clearing, onMessage skips the callback; a listener that is never cleared keeps
     * receiving messages.
     */
    public static void unUmeng() {
        Umeng = null;
    }

    /**
     * 根据消息的modulekey选择跳转页面，并显示自定义通知。
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        // A malformed body, a missing modulekey or a non-numeric id all land in the catch below,
        // so no notification is shown for that message. A null String in a switch throws
        // NullPointerException.
        try {
            String body = intent.getStringExtra("body");
            UMessage data = new UMessage(new JSONObject(body));
            String module = data.extra.get("modulekey");
            Intent i = new Intent();
            // Needed because the intent is launched from a notification posted by a service,
            // outside any activity task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.d("pushdev", body);
            // A modulekey not listed here leaves the intent with no target class. The refresh
            // flag, extras and notification below still go ahead.
            switch (module) {
                case "web": {
                    i.setClass(context, CompanyMicroEditActivity.class);
                    i.putExtra("url", data.extra.get("url"));
                    i.putExtra("title", data.extra.get("title"));
                    break;
                }
                case "bus_assistant": {
                    i.setClass(context, AssistantAcivity.class);
                    break;
                }
                case "publish":
                // publish and discuss share one target; the message's id extra is passed on as
                // forumId.
                case "discuss": {
                    i.setClass(context, NewTieDetailsActivity.class);
                    i.putExtra("forumId", data.extra.get("id"));
                    break;
                }
                case "friend_impression": {
                    i.setClass(context, ImpressionActivity.class);
                    // Passes the signed-in user's own stored id, or "" when none is saved.
                    i.putExtra("otheruserid", SPUtils.get(context, MyContains.USER_ID, ""));
                    break;
                }
                case "member_apply_list": {
                    i.setClass(context, CompanyWorkersEdit.class);
                    break;
                }
                case "invite_user":{
                    i.setClass(context, RedPackUnaccalimedActivity.class);
                    break;
                }
                case "visitor":{
                    i.setClass(context, VisitorActivity.class);
                    break;
                }
                case "email":{
                    i.setClass(context, EmailDetailActivity.class);
                    // parseInt runs before the badge flag is set. An id of "12" opens mail 12, but
                    // "abc" throws, leaving mailBadge untouched and posting nothing.
                    i.putExtra("EmailId", Integer.parseInt(data.extra.get("id")));
                    GlobalApplication.mailBadge = true;
                    break;
                }
                case "taskcentre":{
                    i.setClass(context, TaskCenterActivity.class);
                    break;
                }
                case "mymeal":{
                    i.setClass(context, MemberRecordActivity.class);
                    break;
                }
                case "bus_discovery": {
                    // The inner switch needs an action extra as well. A missing one throws, and an
                    // unknown action leaves the intent without a target.
                    switch (data.extra.get("action")) {
                        case "topicdetail":
                            i.setClass(context, TopicDetailAct.class);
                            i.putExtra("topicId", Integer.valueOf(data.extra.get("id")));
                            break;
                        case "memberlist":
                            i.setClass(context, GroupMemberAct.class);
                            i.putExtra("group_id", Integer.valueOf(data.extra.get("id")));
                            // is_join is always 0 on this route, whatever the message holds.
                            i.putExtra("is_join", 0);
                            break;
                    }
                    break;
                }
            }
            // Set for every message that gets this far, whatever its module.
            GlobalApplication.RefreshAllMsg = true;
            Bundle bundle = new Bundle();
            MessageItem startparam = new MessageItem();
            // All raw extras ride along under messageParams, so the opened screen can read keys
            // the switch above ignored.
            startparam.setParams(data.extra);
            bundle.putSerializable("messageParams", startparam);
            i.putExtras(bundle);
            showNotification(context, data, i);

            //上传友盟数据-点击率
            UTrack.getInstance(getApplicationContext()).trackMsgClick(data);
            // The listener runs last, after posting and tracking; with none registered, the
            // notification alone handles the message.
            if (Umeng != null) {
                Umeng.resolve(data);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds a notification whose visible body is the activity_umeng_push layout and whose tap
     * fires the intent prepared by onMessage.
     */
    private void showNotification(Context context, UMessage data, Intent i) {
        Log.d("pushdev", "show notification: " + data);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        RemoteViews RV = new RemoteViews(getPackageName(), R.layout.activity_umeng_push);
        RV.setImageViewResource(R.id.Umeng_view, R.mipmap.ic_zuomian);
        // Every "!" is stripped from the title and text shown in the layout, so "New order!"
        // becomes "New order"; the builder's content title keeps the raw text. A null title or
        // text throws here, and onMessage catches it.
        RV.setTextViewText(R.id.push_title, data.title.replace("!", ""));
        RV.setTextViewText(R.id.push_content, data.text.replace("!", ""));
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent for an equal
        // intent (same target class; extras are not compared) is reused. Its extras are
        // overwritten with this message's.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // Posted on the "subscribe" channel id; setContent makes the RemoteViews above replace the
        // standard title and text layout.
        Notification notification = new NotificationCompat.Builder(context, "subscribe")
                .setContentTitle(data.title).setAutoCancel(true)
                .setContentText(data.ticker).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_zuomian).setTicker(data.ticker)
                .setContent(RV).setContentIntent(pi)
                .build();
        // 定义通知的默认效果------默认铃声----震动
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Plain assignment, not OR, so any other flag bits that build() set are cleared and only
        // auto-cancel remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            Log.d("pushdev", "show notification: now !!! ");
            // The fixed id 103 makes each new push replace the previous one, so at most one of
            // these notifications is visible at a time.
            notificationManager.notify(103, notification);
        }
    }
}
