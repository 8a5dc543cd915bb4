/*
 * Tests messaging through the real screens: the conversation list, one-to-one and group chats
 * opened through RongIM, group admin and member removal, blocking, the WeChat invite, the contacts
 * screen's lifecycle and assistant notices. texts and collect flatten the visible text of a
 * subtree, including ListView items built from the adapter. withText and row find views by exact
 * text and fail with everything they saw. This file's tap scrolls the view into place and asserts
 * it is visible instead of pausing. Tests switch users with registerAndLogIn and logIn and read
 * myId right after each login. The group tests share createGroupFromMessagesTab, which leaves the
 * owner logged in.
 */
package com.syroto.shengyihui;

import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.circle.ContactSelectAct;
import com.syroto.shengyihui.main.fragment.message.group.GroupSetting;
import com.syroto.shengyihui.main.fragment.circle.ContactMultiSelectNoTabAct;
import com.syroto.shengyihui.main.fragment.circle.group.UpdateChatGroupManagerAct;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.shengyihui.activity.ConversationActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.circle.group.AllChatGroupAct;
import com.syroto.shengyihui.main.fragment.message.MessageFrag;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Messages and IM, and micro-mail, through the app's screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessageMailJobsTest extends ServerTest {

    private static String myId() {
        // Reads the saved user id, with "" as the default. Right after a login it holds the id of
        // the user who just logged in, so callers read it before the next login.
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.USER_ID, "");
    }

    /** All texts shown under the view, depth first. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Skips INVISIBLE and GONE views together with all of their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ListView) {
            ListView l = (ListView) v;
            // Each adapter item is built fresh with getView(i, null, l), so items that are not
            // laid out are counted too. These built views are not attached, so only their own
            // visibility flags apply.
            for (int i = 0; i < l.getAdapter().getCount(); i++) collect(l.getAdapter().getView(i, null, l), out);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static Intent resolved(Intent implicit) {
        // RongIM starts an implicit intent. Resolving it through the package manager turns it into
        // an explicit one that launch can build. The assertion fails when no activity matches.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(implicit, 0);
        assertNotNull("no activity for " + implicit, info);
        return new Intent(implicit).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Taps the view as a finger would: scrolled into view, and only when it is shown with a size. */
    private static void tap(View v) {
        // Asks the scrolling parents to bring the whole view on screen immediately, as a finger
        // would need before tapping it.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        // getGlobalVisibleRect returns false when the view is clipped out entirely, so a view
        // scrolled away still fails here even if isShown is true.
        assertTrue("not shown with a size: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
        // Clicks the view itself, with no climb to a clickable parent and no double-click pause.
        v.performClick();
    }

    /** The shown view under root whose text is that text. */
    private static View withText(View root, String text) {
        // Returns the first shown TextView in pre-order whose whole text equals the given text.
        // The error message lists every visible text to show what was there instead.
        for (View x : views(root)) if (x instanceof TextView && x.isShown() && text.equals(((TextView) x).getText().toString())) return x;
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** The row of the list that shows that text. */
    private static View row(RecyclerView rv, String text) {
        // Only rows that are laid out are searched, and a row matches when one of its visible
        // texts equals the given text exactly.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row \"" + text + "\" in " + texts(rv));
    }

    private static MessageFrag messagesTab() throws Exception {
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // This tab button shows the messages tab. The fragment is then looked up by type among the
        // main screen's fragments.
        tap(main.findViewById(R.id.tab_rb_assortment_pager));
        idle(1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MessageFrag) return (MessageFrag) f;
        throw new AssertionError("no MessageFrag");
    }

    @Test
    public void messagesTabShowsConversationsAndOpensShortcuts() throws Exception {
        registerAndLogIn("13900000101", "abc12345");
        // The first user's id is captured before the second login overwrites it.
        String other = myId();
        registerAndLogIn("13900000102", "abc12345");
        // startConversation starts an activity, and the test picks up that intent with nextStarted
        // and launches it after resolving.
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, other, "Peer");
        ConversationActivity chat = launch(resolved(nextStarted()));
        chat.<EditText>findViewById(R.id.rc_edit_text).setText("hello M1");
        tap(chat.findViewById(R.id.rc_send));
        idle(500);

        MessageFrag frag = messagesTab();
        List<String> shown = texts(frag.getView());
        assertTrue(shown.toString(), shown.contains("hello M1"));
        tap(frag.getView().findViewById(R.id.layout_industry_group));
        assertEquals(AllChatGroupAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void chatOneToOneSendsATextThatTheConversationShows() throws Exception {
        registerAndLogIn("13900000201", "abc12345");
        String other = myId();
        registerAndLogIn("13900000202", "abc12345");
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, other, "Peer");
        Intent open = resolved(nextStarted());
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        ConversationActivity chat = launch(open);
        chat.<EditText>findViewById(R.id.rc_edit_text).setText("hello there");
        tap(chat.findViewById(R.id.rc_send));
        idle(500);
        List<String> shown = texts(chat.findViewById(R.id.rc_message_list));
        assertTrue(shown.toString(), shown.contains("hello there"));
        // Sending clears the input box.
        assertEquals("", chat.<EditText>findViewById(R.id.rc_edit_text).getText().toString());
    }

    /** Test set-up through the app's own API client: the logged-in user follows that user. */
    private static void follow(String userId) {
        Map<String, Object> form = new HashMap<>();
        // setToken is called before the request is built, and the user id comes from the current
        // login.
        com.syroto.shengyihui.httputils.InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        form.put("followUserId", userId);
        form.put("userId", myId());
        // blockingFirst waits for the reply, so the follow is saved before any screen lists
        // followers.
        RetrofitFactory.getInstance().API().addFollow(RequestBodyUtils.getRequestBody(form)).blockingFirst();
    }

    /** The group conversation opened last, launched. */
    private static ConversationActivity openedConversation() throws Exception {
        Intent open = nextStarted();
        while (open != null && open.getData() == null) open = nextStarted();
        assertNotNull(open);
        return launch(resolved(open));
    }

    /**
     * Registers two people, then the owner, who follows both and creates a group of the three from the messages tab
     * (the owner stays logged in); returns its conversation.
     */
    private static ConversationActivity createGroupFromMessagesTab(String phoneA, String phoneB, String ownerPhone) throws Exception {
        registerAndLogIn(phoneA, "abc12345");
        String a = myId();
        registerAndLogIn(phoneB, "abc12345");
        String b = myId();
        registerAndLogIn(ownerPhone, "abc12345");
        // Following both users makes them appear under the followers filter in the contact picker.
        follow(a);
        follow(b);
        MessageFrag frag = messagesTab();
        tap(frag.getView().findViewById(R.id.layout_create_group));
        // Creating a group starts the contact picker for a result. Its result is passed back by
        // hand after the picker finishes.
        Intent pick = shadowOf(frag.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ContactSelectAct.class.getName(), pick.getComponent().getClassName());
        ContactSelectAct select = launch(pick);
        tap(select.findViewById(R.id.cb_followers));
        idle(1500);
        RecyclerView rv = select.findViewById(R.id.rv_contacts);
        // Exactly the two followed users are listed, and both are selected below.
        assertEquals(2, rv.getChildCount());
        for (int i = 0; i < 2; i++) tap(rv.getChildAt(i).findViewById(R.id.container));
        tap(select.findViewById(R.id.sure));
        assertTrue(select.isFinishing());
        // Delivering the picker's result makes the messages screen create the group and open its
        // conversation.
        shadowOf(frag.getActivity()).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle(1500);
        return openedConversation();
    }

    /** Logs in through the app's login screen. */
    private static void logIn(String phone) throws Exception {
        LogoinActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText(phone);
        login.<EditText>findViewById(R.id.et_password).setText("abc12345");
        tap(login.findViewById(R.id.bt_logoin));
        idle(2000);
        // Drains the screens the login opens, so the caller's next nextStarted sees only its own
        // screens.
        while (nextStarted() != null) { }
    }

    @Test
    public void theOwnerSetsAnAdminRemovesAMemberAndTheOthersGetTheGroupsMessages() throws Exception {
        ConversationActivity chat = createGroupFromMessagesTab("13900000301", "13900000302", "13900000303");
        idle(1000);
        TextView name = chat.findViewById(R.id.name);
        // The title ends with the member count: the owner plus two picked members gives "(3)".
        assertTrue(name.getText().toString(), name.getText().toString().endsWith("(3)"));

        tap(chat.findViewById(R.id.conversation_iv_rigth));
        Intent settingIntent = nextStarted();
        assertEquals(GroupSetting.class.getName(), settingIntent.getComponent().getClassName());
        GroupSetting setting = launch(settingIntent);
        idle(1000);
        // No member is still waiting for confirmation.
        assertFalse(texts(setting.findViewById(R.id.rv_member)).toString(), texts(setting.findViewById(R.id.rv_member)).contains("待确认"));
        tap(setting.findViewById(R.id.layout_manger_setting));
        UpdateChatGroupManagerAct admins = launch(nextStarted());
        idle(1000);
        // Tapping a member row opens a dialog that offers promotion to admin.
        tap(row(admins.findViewById(R.id.rv_member), "用户0301"));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设为管理员"));
        idle(1000);
        assertTrue(texts(admins.findViewById(R.id.rv_manager)).toString(), texts(admins.findViewById(R.id.rv_manager)).contains("用户0301"));

        // Relaunching with the same intent reloads the settings, so the admin count reflects the
        // promotion.
        setting = launch(settingIntent);
        idle(1000);
        assertEquals("1/5", setting.<TextView>findViewById(R.id.manager_size).getText().toString());
        tap(setting.findViewById(R.id.btn_member_del));
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        ContactMultiSelectNoTabAct remove = launch(pick);
        idle(1000);
        tap(row(remove.findViewById(R.id.rv_contacts), "用户0302"));
        tap(remove.findViewById(R.id.sure));
        // After the selection is confirmed, a popup asks how to remove the member, and this option
        // removes them without blacklisting.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除成员"));
        assertTrue(remove.isFinishing());
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(remove).getResultIntent());
        idle(1500);
        List<String> members = texts(setting.findViewById(R.id.rv_member));
        assertTrue(members.toString(), members.contains("管理员") && members.contains("用户0301") && !members.contains("用户0302"));

        chat.<EditText>findViewById(R.id.rc_edit_text).setText("欢迎加入");
        tap(chat.findViewById(R.id.rc_send));
        idle(1000);
        logIn("13900000301");
        List<String> listed = texts(messagesTab().getView());
        // The remaining member's list shows the group message with the sender's name before it.
        assertTrue(listed.toString(), listed.contains("用户0303: 欢迎加入"));
        logIn("13900000302");
        // The removed member's list does not show the message sent after the removal.
        assertFalse(texts(messagesTab().getView()).contains("用户0303: 欢迎加入"));
    }

    /** The conversation that the messages tab lists with that text, opened by a tap on its row. */
    private static ConversationActivity chatFromMessagesTab(String text) throws Exception {
        ListView list = messagesTab().getView().findViewById(R.id.rc_list);
        while (nextStarted() != null) { }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!texts(row).contains(text)) continue;
            assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
            // A child index counts only the rows laid out, so the first visible position is added
            // to get the adapter position.
            list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
            return launch(resolved(nextStarted()));
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(list));
    }

    /** Sends that text from the conversation's input bar. */
    private static void say(ConversationActivity chat, String text) {
        chat.<EditText>findViewById(R.id.rc_edit_text).setText(text);
        tap(chat.findViewById(R.id.rc_send));
        idle(1000);
    }

    @Test
    public void aMemberRemovedAndBlacklistedLeavesTheGroupAndTheirMessageReachesNobody() throws Exception {
        ConversationActivity chat = createGroupFromMessagesTab("13900000311", "13900000312", "13900000313");
        idle(1000);
        say(chat, "本周报价已更新");
        tap(chat.findViewById(R.id.conversation_iv_rigth));
        Intent settingIntent = nextStarted();
        GroupSetting setting = launch(settingIntent);
        idle(1000);
        tap(setting.findViewById(R.id.btn_member_del));
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        ContactMultiSelectNoTabAct remove = launch(pick);
        idle(1000);
        tap(row(remove.findViewById(R.id.rv_contacts), "用户0312"));
        tap(remove.findViewById(R.id.sure));
        // This option removes the member and also blacklists them.
        tap(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除并加入黑名单"));
        assertTrue(remove.isFinishing());
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(remove).getResultIntent());
        idle(1500);
        assertFalse(texts(setting.findViewById(R.id.rv_member)).toString(), texts(setting.findViewById(R.id.rv_member)).contains("用户0312"));

        logIn("13900000312");
        ConversationActivity removed = chatFromMessagesTab("用户0313: 本周报价已更新");
        say(removed, "我还在群里吗");
        // The removed member's send is shown as failed in their own conversation.
        assertTrue(texts(removed.findViewById(R.id.rc_message_list)).toString(), texts(removed.findViewById(R.id.rc_message_list)).contains("发送失败"));
        logIn("13900000311");
        assertFalse(texts(messagesTab().getView()).toString(), texts(messagesTab().getView()).contains("用户0312: 我还在群里吗"));
        logIn("13900000313");
        List<String> owner = texts(messagesTab().getView());
        // The owner still has their earlier message, and the removed member's message reaches
        // nobody.
        assertTrue(owner.toString(), owner.contains("本周报价已更新") && !owner.contains("用户0312: 我还在群里吗"));
    }

    @Test
    public void aBlockedUsersNextMessageIsNotDeliveredAndTheChatMenuShowsTheBlock() throws Exception {
        registerAndLogIn("13900000901", "abc12345");
        String blocker = myId();
        registerAndLogIn("13900000902", "abc12345");
        // The conversation is opened with an empty title, since only the message matters here.
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, blocker, "");
        say(launch(resolved(nextStarted())), "请问还有现货吗");

        logIn("13900000901");
        ConversationActivity chat = chatFromMessagesTab("请问还有现货吗");
        tap(chat.findViewById(R.id.conversation_iv_rigth));
        Activity menu = launch(nextStarted());
        // The switch on the chat menu screen controls blocking, and it starts off.
        android.widget.Switch block = menu.findViewById(R.id.more_item_switch);
        assertFalse(block.isChecked());
        tap(block);
        // The block takes effect only after the confirmation dialog's "确认".
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        idle(1000);

        logIn("13900000902");
        ConversationActivity blocked = chatFromMessagesTab("请问还有现货吗");
        say(blocked, "在吗");
        // The blocked user's next message fails to send.
        assertTrue(texts(blocked.findViewById(R.id.rc_message_list)).toString(), texts(blocked.findViewById(R.id.rc_message_list)).contains("发送失败"));

        logIn("13900000901");
        assertFalse(texts(messagesTab().getView()).contains("在吗"));
        chat = chatFromMessagesTab("请问还有现货吗");
        idle(500);
        tap(chat.findViewById(R.id.conversation_iv_rigth));
        menu = launch(nextStarted());
        // The switch is still on when the menu is reopened later, so the block was saved.
        assertTrue(menu.<android.widget.Switch>findViewById(R.id.more_item_switch).isChecked());
    }

    @Test
    public void inviteFriendsToWeChatShowsThatWeChatIsNotInstalled() throws Exception {
        registerAndLogIn("13900000701", "abc12345");
        MessageFrag frag = messagesTab();
        tap(frag.getView().findViewById(R.id.tv_invite_friend));
        idle(1000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View wechat = null;
        // Keeps the last matching "微信" view found in pre-order, not the first.
        for (View v : views(sheet.getWindow().getDecorView())) if (v instanceof TextView && "微信".equals(((TextView) v).getText().toString())) wechat = v;
        assertNotNull(wechat);
        tap(wechat);
        idle(500);
        // The expected toast text comes from the string resource for an unavailable WeChat client.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ssdk_wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theContactsScreenOnceClosedNoLongerAnswersAFollowMadeElsewhere() throws Exception {
        registerAndLogIn("13900000801", "abc12345");
        String other = myId();
        registerAndLogIn("13900000802", "abc12345");
        // Built through a controller, so the test can drive the screen through pause, stop and
        // destroy itself.
        org.robolectric.android.controller.ActivityController<com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity> contacts =
                org.robolectric.Robolectric.buildActivity(com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity.class,
                        new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity.class)).setup();
        idle(1000);
        // The back control finishes the contacts screen.
        tap(contacts.get().findViewById(R.id.expand_contacts_breck));
        assertTrue(contacts.get().isFinishing());
        // The screen is fully destroyed before the follow is made elsewhere.
        contacts.pause().stop().destroy();

        Activity profile = launch(new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity.class)
                .putExtra("otheruserid", other).putExtra("userId", other));
        idle(1000);
        // Clears earlier toasts, so the check below sees only toasts shown after the follow.
        ShadowToast.reset();
        tap(profile.findViewById(R.id.tv_follow));
        idle(1000);
        Dialog choose = ShadowDialog.getLatestDialog();
        View group = withText(choose.getWindow().getDecorView(), "默认");
        while (!group.hasOnClickListeners()) group = (View) group.getParent();
        tap(group);
        tap(choose.findViewById(R.id.button_confirm));
        idle(1000);
        // The follow is saved, since the button now offers to undo it, yet no "关注成功" toast
        // appeared.
        assertEquals("取消关注", profile.<TextView>findViewById(R.id.tv_follow).getText().toString());
        assertFalse(ShadowToast.showedToast("关注成功"));
    }

    @Test
    public void assistantShowsTheNoticeOfACommittedCertification() throws Exception {
        registerAndLogIn("13900000601", "abc12345");
        Map<String, Object> form = new HashMap<>();
        form.put("userid", myId());
        form.put("token", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
        form.put("type", "1");
        // Submits a certification with an empty image list. Both callbacks ignore the reply, and
        // the following idle waits for the upload to finish.
        com.syroto.shengyihui.app.GlobalApplication.getUtils().sendMultipart("https://app.example/upload/commitAuth", form, "image", new ArrayList<>(),
                new com.syroto.shengyihui.app.iterface.ResolveData() {
                    @Override public void resolve(String data, int type) { }
                    @Override public void updata(int type) { }
                });
        idle(1500);
        MessageFrag frag = messagesTab();
        tap(frag.getView().findViewById(R.id.layout_system_message));
        idle(1000);
        Intent open = nextStarted();
        assertEquals(com.syroto.shengyihui.main.fragment.message.assistan.AssistantAcivity.class.getName(), open.getComponent().getClassName());
        Activity assistant = launch(open);
        idle(1500);
        List<String> shown = texts(assistant.findViewById(R.id.business_assisstant_list));
        // The assistant lists the review status and its notice as separate texts.
        assertTrue(shown.toString(), shown.contains("认证审核中"));
        assertTrue(shown.toString(), shown.contains("您的认证资料已提交，请耐心等待审核"));
    }

    /**
     * Lists the root and every descendant in pre-order, including hidden ones. Callers such as
     * withText filter by isShown themselves.
     */
    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
