/*
 * Exercises industry groups, cards sent in a chat (orders, supplies, sites and name cards),
 * micro-mail and the company certification that gates it. It runs the app's screens under
 * Robolectric against the test server from ServerTest. Set-up goes through the app's own Retrofit
 * client, with InterceptorUtil.setToken called first so requests carry the stored token, through
 * RongIM to open private chats, or over raw HTTP for the admin approval. Tests switch users with
 * logIn and registerAndLogIn, so set-up through the client acts as whoever logged in last, and ids
 * are captured right after each login. Local tap, tapText and withText helpers refuse views a user
 * could not see; pickers started for a result are launched on their own and their result handed
 * back with receiveResult.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.syroto.shengyihui.activity.ConversationActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.circle.ContactSingleSelectAct;
import com.syroto.shengyihui.main.fragment.circle.bean.GroupCreate;
import com.syroto.shengyihui.main.fragment.circle.group.AllChatGroupAct;
import com.syroto.shengyihui.main.fragment.circle.group.GroupInfoPreviewAct;
import com.syroto.shengyihui.main.fragment.message.group.GroupSetting;
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail;
import com.syroto.shengyihui.main.fragment.find.bean.Person;
import com.syroto.shengyihui.main.fragment.email.MailActivity;
import com.syroto.shengyihui.main.fragment.email.activity.ChooseContractActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmailDetailActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmailSearchActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmaliOutBoxActivity;
import com.syroto.shengyihui.main.fragment.email.activity.SendEmailActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Industry groups, rich cards in a chat and micro-mail, through the app's screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GroupCardMailJobsTest extends ServerTest {

    /**
     * The stored id of whoever logged in last; it changes with every logIn or registerAndLogIn.
     */
    private static String myId() {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.USER_ID, "");
    }

    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        // A view that is not VISIBLE is dropped together with its whole subtree, so hidden panels
        // add no text.
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        // For an AdapterView the items come from adapter.getView with no recycled view, so every
        // item is built, including those scrolled off screen: a list of 11 mails with 8 on screen
        // yields all 11 rows. These are freshly built views, not the attached ones.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) out.addAll(views(a.getView(i, null, (ViewGroup) v)));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** All visible texts under the view. */
    private static List<String> texts(View v) {
        // Returns a list rather than one string, so a contains check on it matches one whole text
        // exactly, never a part: "采购数量:500吨" must be a single TextView's full text.
        List<String> out = new ArrayList<>();
        for (View x : views(v)) if (x instanceof TextView) out.add(((TextView) x).getText().toString());
        return out;
    }

    private static View withText(View root, String text) {
        // Matches the full text exactly, and fails with the texts found instead of returning null.
        for (View x : views(root)) if (x instanceof TextView && text.equals(((TextView) x).getText().toString())) return x;
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    private static Intent resolved(Intent implicit) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(implicit, 0);
        // Fails with the intent in the message when no declared activity answers it.
        assertNotNull("no activity for " + implicit, info);
        return new Intent(implicit).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static String startedClass() {
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        // An implicit intent has no component, so its full description is returned and a class
        // comparison fails showing it.
        return i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName();
    }

    /** Test set-up through the app's own API client, as the logged-in user: a group with these members. */
    private static String createGroup(String name, String... members) {
        // setToken loads the stored token into the client before the request, so the group belongs
        // to whoever logged in last.
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        Map<String, Object> q = new HashMap<>();
        q.put("name", name);
        // Members go as one bracketed, comma-separated string: "12" and "34" give "[12,34]", and
        // none gives "[]". blockingFirst waits for the reply, and the id is read from its data.
        q.put("membersList", "[" + String.join(",", members) + "]");
        return ((GroupCreate) RetrofitFactory.getInstance().API().createGroupChat(q).blockingFirst().getData()).getId();
    }

    private static ChatGroupDetail groupDetail(String groupId) {
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        Map<String, Object> q = new HashMap<>();
        q.put("groupId", groupId);
        return RetrofitFactory.getInstance().API().chatGroupDetail(q).blockingFirst().getData();
    }

    private static boolean hasMember(ChatGroupDetail d, String userId) {
        // getUserId is turned into its string form before comparing, so it can match the string id
        // read from preferences.
        for (Person p : d.getMembers()) if (String.valueOf(p.getUserId()).equals(userId)) return true;
        return false;
    }

    /** Test set-up through the app's own API client: the logged-in user follows that user. */
    private static void follow(String userId) {
        // The form carries both the followed user's id and the follower's own id.
        Map<String, Object> form = new HashMap<>();
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        form.put("followUserId", userId);
        form.put("userId", myId());
        RetrofitFactory.getInstance().API().addFollow(RequestBodyUtils.getRequestBody(form)).blockingFirst();
    }

    /** Taps the view as a finger would: scrolled into view, and only when it is shown with a size. */
    private static void tap(View v) {
        // requestRectangleOnScreen with immediate set asks scrolling ancestors to bring the whole
        // view in; the idle lets layout settle before the checks.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        // Unlike a bare performClick, a view that is hidden, has no size or lies wholly off screen
        // fails here.
        assertTrue("not shown with a size: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
        v.performClick();
    }

    /** The shown text view under root (the views on screen, not an adapter's) whose text contains that text. */
    private static TextView shown(View root, String text) {
        // Depth-first over attached children only, in child order. The first shown TextView whose
        // text contains the string wins, so part of a text is enough here, unlike withText.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = shown(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the shown text where a finger would: the nearest view around it that takes clicks, or its row of a list. */
    private static void tapText(View root, String text) {
        View hit = shown(root, text);
        assertNotNull("no \"" + text + "\" shown in " + texts(root), hit);
        String chain = "";
        // Climbs from the text toward the root until it reaches a view with a click listener or a
        // direct child of an AdapterView, whichever comes first. Each view passed is logged into
        // chain with its class and id name for the failure message if the climb runs out of View
        // parents. A title inside a list row, where neither has listeners, stops at the row and
        // becomes an item click on it.
        while (!hit.hasOnClickListeners() && !(hit.getParent() instanceof AdapterView)) {
            chain += hit.getClass().getSimpleName() + "#" + (hit.getId() > 0 ? hit.getResources().getResourceEntryName(hit.getId()) : "") + " ";
            assertTrue("nothing takes a tap on \"" + text + "\": " + chain, hit.getParent() instanceof View);
            hit = (View) hit.getParent();
        }
        // A view with a listener gets an ordinary tap; otherwise the row is clicked through its
        // AdapterView at the position the list reports for it, as a finger on an item would.
        if (hit.hasOnClickListeners()) { tap(hit); return; }
        AdapterView<?> list = (AdapterView<?>) hit.getParent();
        int pos = list.getPositionForView(hit);
        hit.requestRectangleOnScreen(new Rect(0, 0, hit.getWidth(), hit.getHeight()), true);
        assertTrue("not shown with a size: " + text, hit.isShown() && hit.getWidth() > 0 && hit.getHeight() > 0);
        list.performItemClick(hit, pos, list.getItemIdAtPosition(pos));
    }

    /** The logged-in user's messages tab in MainActivity: opens the conversation listed with that text. */
    private static ConversationActivity chatFromMessagesTab(String text) throws Exception {
        com.syroto.shengyihui.main.MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.MainActivity.class));
        tap(main.findViewById(R.id.tab_rb_assortment_pager));
        idle(1500);
        // Clears intents started by MainActivity and the tab, so the conversation intent from the
        // tap is the next one.
        while (nextStarted() != null) { }
        // The conversation is picked by a text in its row, such as the last message or a card's
        // label.
        tapText(main.findViewById(R.id.rc_list), text);
        // Conversation intents are implicit and are resolved before launch.
        return launch(resolved(nextStarted()));
    }

    /** Picks the item with that title through the chat plugin with that name, as its list screen returns it. */
    private static void sendFromPlugin(ConversationActivity chat, String plugin, String title) throws Exception {
        // The toggle is tapped only while the grid is hidden, since a second tap on the toggle
        // would close the grid again.
        if (!chat.findViewById(R.id.rc_plugin_grid).isShown()) tap(chat.findViewById(R.id.rc_plugin_toggle));
        idle(300);
        tapText(chat.findViewById(R.id.rc_plugin_grid), plugin);
        idle(500);
        // The plugin starts its list for a result; that intent is launched as a separate screen.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity list = launch(pick);
        idle(1000);
        tapText(list.getWindow().getDecorView(), title);
        // text_publish returns the selection and finishes the list.
        tap(list.findViewById(R.id.text_publish));
        assertTrue(list.isFinishing());
        // The list's result is handed back to the chat, which then sends the chosen item.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        idle(1000);
    }

    /** Set-up through the app's API client, as the logged-in user: a company in the profile, an open purchase order and a supply in Beijing. */
    private static void publishOrderAndSupply(String order, String supply) {
        // The company name is set first, so the order and supply are published from a profile that
        // has a company.
        Map<String, Object> profile = new HashMap<>();
        profile.put("companyName", CO);
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        RetrofitFactory.getInstance().API().updateUser(RequestBodyUtils.getRequestBody(profile)).blockingFirst();
        Map<String, Object> o = new HashMap<>();
        o.put("title", order);
        o.put("number", "500");
        o.put("unit", "吨");
        o.put("money", "20000");
        o.put("require", "国标A00铝锭，含税到厂");
        // The 2099 end date keeps the order open.
        o.put("endTime", "2099-12-31 00:00:00");
        o.put("provinceId", "110000");
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        RetrofitFactory.getInstance().API().saveOrder(RequestBodyUtils.getRequestBody(o)).blockingFirst();
        Map<String, Object> g = new HashMap<>();
        g.put("title", supply);
        // The supply's only picture is an address on the test server.
        g.put("images", java.util.Collections.singletonList(server.baseUrl() + "/img/steel.png"));
        g.put("money", "8800");
        g.put("provinceId", "110000");
        RetrofitFactory.getInstance().API().saveSupply(RequestBodyUtils.getRequestBody(g)).blockingFirst();
    }

    @Test
    public void aPurchaseAndASupplyCardReachThePeerAndOpenTheirDetails() throws Exception {
        registerAndLogIn("13900005101", "abc12345");
        // Each id is read right after its login, since the next login replaces it.
        String peer = myId();
        registerAndLogIn("13900005102", "abc12345");
        String me = myId();
        // The second user, who sends the cards later, owns both the order and the supply.
        publishOrderAndSupply("不锈钢板采购", "304不锈钢卷");
        // The first user writes first, so the second user's messages tab has a conversation to
        // open by that text.
        logIn("13900005101", "abc12345");
        // startConversation fires an implicit intent, which resolved turns into a launchable
        // conversation screen.
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, me, "");
        ConversationActivity hello = launch(resolved(nextStarted()));
        hello.<EditText>findViewById(R.id.rc_edit_text).setText("你好，有货吗");
        tap(hello.findViewById(R.id.rc_send));
        idle(500);

        logIn("13900005102", "abc12345");
        ConversationActivity chat = chatFromMessagesTab("你好，有货吗");
        // The purchase card goes first and the supply card second, so the supply is the latest
        // message.
        sendFromPlugin(chat, "我的采购", "不锈钢板采购");
        sendFromPlugin(chat, "我的供应", "304不锈钢卷");
        List<String> sent = texts(chat.findViewById(R.id.rc_message_list));
        // Both cards' texts must be shown, with the province name 北京市 coming from the location
        // given at set-up.
        assertTrue(sent.toString(), sent.contains("不锈钢板采购") && sent.contains("304不锈钢卷") && sent.contains("北京市"));

        logIn("13900005101", "abc12345");
        // The peer finds the chat by "[供应信息]", the label its row shows for the latest card.
        ConversationActivity peerChat = chatFromMessagesTab("[供应信息]");
        // Drops intents from opening the chat, so the card tap's intent is the next one.
        while (nextStarted() != null) { }
        ListView messages = peerChat.findViewById(R.id.rc_message_list);
        tapText(messages, "304不锈钢卷");
        Intent supply = nextStarted();
        // Only the class name's ending is checked.
        assertTrue(String.valueOf(supply), supply.getComponent().getClassName().endsWith("SupplyDetailActivity"));
        // The purchase card sits higher in the list; scrolling to the top attaches it, since
        // tapText only sees attached views.
        messages.smoothScrollToPosition(0);
        idle(1000);
        tapText(messages, "不锈钢板采购");
        Intent order = nextStarted();
        assertEquals(com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity.class.getName(), order.getComponent().getClassName());
    }

    @Test
    public void theMicroSitePluginSendsASiteCardThatOpensTheSiteForThePeer() throws Exception {
        registerAndLogIn("13900005201", "abc12345");
        String peer = myId();
        registerAndLogIn("13900005202", "abc12345");
        Map<String, Object> site = new HashMap<>(); // set-up through the app's API client, as WebSiteCreateActivity fills it: a site not yet paid for
        site.put("websiteName", "汇通五金微站");
        site.put("companyName", CO);
        site.put("years", "1");
        site.put("versionType", "2");
        site.put("industryId", "1");
        site.put("scaleId", "1");
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        RetrofitFactory.getInstance().API().addCompanyCardInfo("add", RequestBodyUtils.getRequestBody(site)).blockingFirst();
        // The site's address is read back so the opened url can be matched exactly at the end.
        String url = siteUrl("汇通五金微站");
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, peer, "");
        ConversationActivity chat = launch(resolved(nextStarted()));
        tap(chat.findViewById(R.id.rc_plugin_toggle));
        idle(300);
        // The 微官网 plugin opens a list of the user's sites for a result.
        tapText(chat.findViewById(R.id.rc_plugin_grid), "微官网");
        idle(1000);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity list = launch(pick);
        idle(1000);
        tapText(list.findViewById(R.id.recyclerView), "汇通五金微站");
        idle(300);
        // Picking a site asks for confirmation; 发送 returns it and closes the list.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送"));
        assertTrue(list.isFinishing());
        idle(1000);
        assertTrue(texts(chat.findViewById(R.id.rc_message_list)).toString(), texts(chat.findViewById(R.id.rc_message_list)).contains("汇通五金微站"));

        logIn("13900005201", "abc12345");
        // The peer finds the chat by its "[微官网]" row label.
        ConversationActivity peerChat = chatFromMessagesTab("[微官网]");
        while (nextStarted() != null) { }
        tapText(peerChat.findViewById(R.id.rc_message_list), "汇通五金微站");
        Intent open = nextStarted();
        assertEquals(com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity.class.getName(), open.getComponent().getClassName());
        // The card opens CompanyMicroEditActivity at a url ending in /gw/ followed by the site's
        // address.
        assertTrue(open.getStringExtra("url"), open.getStringExtra("url").endsWith("/gw/" + url));
    }

    /** The address of the logged-in user's site with that name, as the app's API client reads it. */
    private static String siteUrl(String name) {
        // getSiteList is asked with false and no query parameters, and the returned list is
        // searched for the exact name; no match fails the test.
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        for (com.syroto.shengyihui.main.fragment.website.bean.SiteListBean.DataBeanX.DataBean s
                : RetrofitFactory.getInstance().API().getSiteList(false, new HashMap<>()).blockingFirst().getData()) if (name.equals(s.getWebsiteName())) return s.getWebsiteUrl();
        throw new AssertionError("no site " + name);
    }

    @Test
    public void sharingAnOrderFromItsDetailToAContactSendsItsCard() throws Exception {
        registerAndLogIn("13900007001", "abc12345");
        String friend = myId();
        registerAndLogIn("13900007002", "abc12345");
        // Following the first user puts that user among the followers the contact picker offers.
        follow(friend);
        publishOrderAndSupply("铝锭采购", "铝锭现货");
        com.syroto.shengyihui.main.MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.MainActivity.class));
        idle(2000);
        // Clears intents from MainActivity's start, so the order tap's intent is the next one.
        while (nextStarted() != null) { }
        // The order is found on the home screen by its title.
        tapText(main.findViewById(R.id.container), "铝锭采购");
        Intent open = nextStarted();
        assertEquals(com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = launch(open);
        idle(1500);
        Thread.sleep(1000); // a person reads the order first: the app ignores a tap within 1 s of the last (LockUtils)
        tap(detail.findViewById(R.id.share));
        idle(1000);
        View friendTarget = null;
        // All shown dialogs are scanned, and the last one still showing that holds layout_friend
        // supplies the share-to-contact target.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.layout_friend) != null) friendTarget = d.findViewById(R.id.layout_friend);
        tap(friendTarget);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Sharing to a friend picks contacts through ContactSelectAct, started for a result.
        assertEquals(com.syroto.shengyihui.main.fragment.circle.ContactSelectAct.class.getName(), pick.getComponent().getClassName());
        Activity select = launch(pick);
        // The followers filter lists followed users, and the first user is picked by display name.
        tap(select.findViewById(R.id.cb_followers));
        idle(1500);
        tapText(select.findViewById(R.id.rv_contacts), "用户7001");
        tap(select.findViewById(R.id.sure));
        idle(300);
        assertTrue(select.isFinishing());
        // The selection goes back to the order detail, which sends the card.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle(1000);

        logIn("13900007001", "abc12345");
        // The first user opens the chat by its "[采购信息]" row label.
        ConversationActivity chat = chatFromMessagesTab("[采购信息]");
        List<String> shown = texts(chat.findViewById(R.id.rc_message_list));
        // The card shows the title and a quantity line made from the 500 and 吨 given at set-up.
        assertTrue(shown.toString(), shown.contains("铝锭采购") && shown.contains("采购数量:500吨"));
    }

    @Test
    public void anOwnerMakesAGroupPublicAndAStrangerWhoJoinsGetsTheMembershipDialog() throws Exception {
        registerAndLogIn("13900004001", "abc12345");
        String added = myId();
        registerAndLogIn("13900004002", "abc12345");
        // Created with no members, so membersList is "[]".
        String groupId = createGroup("五金行业交流群");
        Map<String, Object> add = new HashMap<>();
        add.put("groupId", groupId);
        add.put("userIds", added);
        // The first user is added through the client, reusing the token setToken loaded in
        // createGroup.
        assertTrue(RetrofitFactory.getInstance().API().addMemberInChatGroup(add).blockingFirst().getStatus());

        GroupSetting setting = launch(new Intent(RuntimeEnvironment.getApplication(), GroupSetting.class).putExtra("groupId", groupId));
        idle(1000);
        // The owner sees the industry row; tapping it flips the switch and the group becomes
        // public, isPublic 1.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_show_industry).getVisibility());
        tap(setting.findViewById(R.id.layout_show_industry));
        idle(1000);
        assertTrue(setting.<SwitchButton>findViewById(R.id.show_industry_sb).isChecked());
        assertEquals(1, groupDetail(groupId).isPublic());

        registerAndLogIn("13900004003", "abc12345");
        // A third user who is not a member.
        String stranger = myId();
        AllChatGroupAct all = launch(new Intent(RuntimeEnvironment.getApplication(), AllChatGroupAct.class));
        idle(1000);
        RecyclerView rv = all.findViewById(R.id.rv_chat_group);
        assertTrue(texts(rv).toString(), texts(rv).contains("五金行业交流群"));
        while (nextStarted() != null) { }
        // A tap on the group's row may start more than one screen, so every started intent is
        // collected and the preview screen is picked out of them.
        tap(rv.getChildAt(0).findViewById(io.rong.imkit.R.id.container));
        List<Intent> started = new ArrayList<>();
        for (Intent i = nextStarted(); i != null; i = nextStarted()) started.add(i);
        Intent preview = null;
        for (Intent i : started) if (i.getComponent() != null && GroupInfoPreviewAct.class.getName().equals(i.getComponent().getClassName())) preview = i;
        assertNotNull(started.toString(), preview);
        GroupInfoPreviewAct act = launch(preview);
        idle(1000);
        // The stranger's join shows a dialog, and its 去开通 button opens VipMemberAct.
        tap(act.findViewById(R.id.tv_join));
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(withText(dialog.getWindow().getDecorView(), "去开通"));
        idle(300);
        assertEquals(com.syroto.shengyihui.main.fragment.user.member.VipMemberAct.class.getName(), startedClass());
        ChatGroupDetail d = groupDetail(groupId);
        // The join attempt did not add the stranger, while the member added earlier remains.
        assertFalse(hasMember(d, stranger));
        assertTrue(hasMember(d, added));
    }

    @Test
    public void theNameCardPluginSendsAContactsCardIntoTheChat() throws Exception {
        registerAndLogIn("13900005001", "abc12345");
        String peer = myId();
        registerAndLogIn("13900005002", "abc12345");
        String card = myId();
        registerAndLogIn("13900005003", "abc12345");
        // The third user follows only the second, so the followers tab lists exactly one contact.
        follow(card);
        // The chat is with the first user.
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, peer, "Peer");
        ConversationActivity chat = launch(resolved(nextStarted()));
        tap(chat.findViewById(R.id.rc_plugin_toggle));
        idle(300);
        View grid = chat.findViewById(R.id.rc_plugin_grid);
        List<String> plugins = texts(grid);
        // The plugin grid must offer both 我的供应 and 名片.
        for (String t : new String[]{"我的供应", "名片"}) assertTrue(plugins.toString(), plugins.contains(t));
        tapText(grid, "名片");
        idle(1000);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ContactSingleSelectAct.class.getName(), pick.getComponent().getClassName());
        ContactSingleSelectAct select = launch(pick);
        tap(select.findViewById(R.id.cb_followers));
        idle(1000);
        RecyclerView rv = select.findViewById(R.id.rv_contacts);
        assertEquals(1, rv.getChildCount());
        // Picking the only contact asks for confirmation; 发送 returns it and closes the picker.
        tap(rv.getChildAt(0));
        idle(300);
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送"));
        assertTrue(select.isFinishing());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle(1000);
        List<String> shown = texts(chat.findViewById(R.id.rc_message_list));
        // The card in the chat shows the followed user's display name.
        assertTrue(shown.toString(), shown.contains("用户5002"));
    }
    // ---------------------------------------------------------------- micro-mail

    private static final String CO = "汇通五金有限公司";

    /** The back office's review (the stand-in's admin route, as the real backend's staff): approves that user's pending certification. */
    private static String approve(String userId) throws Exception {
        // The admin route takes a form-encoded userId without a token and returns the raw reply
        // body for the caller to check.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/admin/certification/approve").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) { out.write(("userId=" + userId).getBytes(StandardCharsets.UTF_8)); }
        try (java.io.InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Set-up: the logged-in user submits a certification of that company the way CertificationActivity does (commitAuth), and the reviewer approves it. */
    static void certify(String company) throws Exception {
        Map<String, Object> form = new HashMap<>();
        // The fields follow commitAuth: the user's own id, token and stored company id, which is
        // empty for a user without a company.
        form.put("userid", myId());
        form.put("token", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
        form.put("id", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.COMPANY_ID, ""));
        form.put("name", company);
        // Sent with no images, and both callbacks ignore the reply; the idle gives the upload time
        // to reach the server before the approval.
        com.syroto.shengyihui.app.GlobalApplication.getUtils().sendMultipart("https://www.app-service.example/upload/commitAuth", form, "image", new ArrayList<>(),
                new com.syroto.shengyihui.app.iterface.ResolveData() {
                    @Override public void resolve(String data, int type) { }
                    @Override public void updata(int type) { }
                });
        idle(1500);
        assertTrue(approve(myId()).contains("000000"));
    }

    /** Logs in through the app's login screen. */
    private static void logIn(String phone, String password) throws Exception {
        // Goes through the login screen, so the app itself stores the token and ids the helpers
        // read later; the drain afterwards drops screens the login starts.
        com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText(phone);
        login.<EditText>findViewById(R.id.et_password).setText(password);
        tap(login.findViewById(R.id.bt_logoin));
        idle(2000);
        while (nextStarted() != null) { }
    }

    /** Set-up through the app's API client, as the logged-in user: a mail to those users; returns its id. */
    private static int sendMail(String title, String important, String urgent, String... to) {
        Map<String, Object> mail = new HashMap<>();
        // Recipients are joined into one comma-separated string.
        mail.put("receiveUsersId", String.join(",", to));
        mail.put("title", title);
        mail.put("content", "请查收附件中的报价");
        mail.put("important", important);
        mail.put("urgent", urgent);
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        Object data = RetrofitFactory.getInstance().API().sendMail(RequestBodyUtils.getRequestBody(mail)).blockingFirst().getData();
        // The data arrives as a plain map whose number may print as a decimal, so it is parsed as
        // a double and cut to an int: "7.0" becomes 7.
        return (int) Double.parseDouble(String.valueOf(((Map<?, ?>) data).get("id")));
    }

    /** The titles of the logged-in user's mailbox, as the server now holds it (inbox: isSender "true"). */
    private static List<String> box(boolean inbox) {
        Map<String, String> q = new HashMap<>();
        q.put("isSender", String.valueOf(inbox));
        q.put("startPage", "1");
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        List<String> out = new ArrayList<>();
        // Only page 1 is read, so a mailbox longer than one page lists only its first page's
        // titles.
        for (com.syroto.shengyihui.modles.MailListBean.DataBeanX.DataBean m : RetrofitFactory.getInstance().API().getMailList(q).blockingFirst().getData().getData()) out.add(m.getTitle());
        return out;
    }

    /**
     * Two certified colleagues of one company: the first (SuperAdmin) gets a mail from the second; the first is logged in
     * at the end. Returns {receiver id, sender id, mail id}.
     */
    private static String[] colleaguesWithAMail(String phoneR, String phoneS, String title) throws Exception {
        // Both users certify the same company name, CO followed by the receiver's phone, so the
        // sender becomes the receiver's colleague. The name differs for each receiver, which keeps
        // the companies of separate tests apart.
        registerAndLogIn(phoneR, "abc12345");
        String r = myId();
        certify(CO + phoneR);
        registerAndLogIn(phoneS, "abc12345");
        String s = myId();
        certify(CO + phoneR);
        // The sender logs in to send a mail marked important and urgent, then the receiver logs
        // back in.
        logIn(phoneS, "abc12345");
        int id = sendMail(title, "Y", "Y", r);
        logIn(phoneR, "abc12345");
        return new String[]{r, s, String.valueOf(id)};
    }

    @Test
    public void theMailOverviewOpensOnceTheCompanyIsCertifiedAndListsUnreadMail() throws Exception {
        registerAndLogIn("13900011001", "abc12345");
        MailActivity before = launch(new Intent(RuntimeEnvironment.getApplication(), MailActivity.class));
        idle(1000);
        // Before any certification the mail screen shows the certification panel and hides the
        // mailbox.
        assertEquals(View.VISIBLE, before.findViewById(R.id.user_auth).getVisibility());
        assertEquals(View.GONE, before.findViewById(R.id.main).getVisibility());

        // A new pair is set up, ending with its certified receiver logged in, so the second
        // MailActivity opens as that user.
        colleaguesWithAMail("13900011002", "13900011003", "季度报价单");
        MailActivity mail = launch(new Intent(RuntimeEnvironment.getApplication(), MailActivity.class));
        idle(1500);
        assertEquals(View.GONE, mail.findViewById(R.id.user_auth).getVisibility());
        assertEquals(View.VISIBLE, mail.findViewById(R.id.main).getVisibility());
        List<String> shown = texts(mail.findViewById(R.id.list_view));
        assertTrue(shown.toString(), shown.contains("季度报价单"));
    }

    /** Eleven unread mails from a colleague in the inbox of the logged-in user, titled 询价单1 to 询价单11. */
    private static void elevenMails(String phoneR, String phoneS) throws Exception {
        // The first mail comes from colleaguesWithAMail, and the loop adds 询价单2 to 询价单11, ten
        // more, for eleven.
        String r = colleaguesWithAMail(phoneR, phoneS, "询价单1")[0];
        logIn(phoneS, "abc12345");
        for (int i = 2; i <= 11; i++) sendMail("询价单" + i, "N", "N", r);
        logIn(phoneR, "abc12345");
    }

    /** At the end of the mail list, pulls the list up as a finger does, which loads its next page. */
    private static void loadMore(ListView list) {
        // Selecting the last row puts the list at its end, where an upward pull loads the next
        // page.
        list.setSelection(list.getCount() - 1);
        idle(500);
        // The touches go to the list's parent, which handles the pull.
        View layout = (View) list.getParent();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The gesture is one press at the middle and ten moves of 40 px, each 10 ms apart. The
        // release comes 400 px above the start.
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        // The page request gets 1.5 s before counts are read.
        idle(1500);
    }

    @Test
    public void returningToTheMailOverviewAfterLoadingMoreListsEachMailOnce() throws Exception {
        elevenMails("13900016001", "13900016002");
        // An ActivityController lets the test stop and restart the same screen instance.
        org.robolectric.android.controller.ActivityController<MailActivity> screen = org.robolectric.Robolectric
                .buildActivity(MailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MailActivity.class)).setup();
        idle(1500);
        ListView list = screen.get().findViewById(R.id.list_view);
        // A page holds 10 mails, so the eleventh arrives only after loadMore.
        assertEquals(10, list.getAdapter().getCount());
        loadMore(list);
        assertEquals(11, list.getAdapter().getCount());
        // Stopping and restarting reloads the first page. The list must be back at 10, not 21 from
        // page 1 appended to the 11 shown, and the next loadMore must again add exactly one.
        screen.pause().stop();
        screen.restart().resume().postResume();
        idle(1500);
        assertEquals(10, list.getAdapter().getCount());
        loadMore(list);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void aLoadMoreLostOnTheNetworkLoadsThatPageOnTheNextTry() throws Exception {
        elevenMails("13900017001", "13900017002");
        MailActivity mail = launch(new Intent(RuntimeEnvironment.getApplication(), MailActivity.class));
        idle(1500);
        ListView list = mail.findViewById(R.id.list_view);
        assertEquals(10, list.getAdapter().getCount());
        // syh.server is pointed at port 1 on the local host, where the connection fails; the
        // finally restores the test server's address even if loadMore throws.
        System.setProperty("syh.server", "http://127.0.0.1:1");
        try {
            loadMore(list);
        } finally {
            System.setProperty("syh.server", server.baseUrl());
        }
        // The failed load leaves the 10 shown, and the retry then fetches that page instead of
        // skipping past it.
        assertEquals(10, list.getAdapter().getCount());
        loadMore(list);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void theOutboxNamesTheRecipientAndASearchWithNoHitsShowsOnlyTheEmptyNote() throws Exception {
        colleaguesWithAMail("13900012001", "13900012002", "五月对账单");
        // The sender logs in to see the mail in its outbox.
        logIn("13900012002", "abc12345");
        com.syroto.shengyihui.main.MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.MainActivity.class));
        while (nextStarted() != null) { }
        // The route key "weiyoujian" starts MailActivity.
        com.syroto.shengyihui.utitls.RouteUtil.openActivity(main, "weiyoujian", null);
        MailActivity mail = launch(nextStarted());
        idle(1500);
        tap(mail.findViewById(R.id.menu));
        // The menu's popup offers the outbox through its 发件箱 entry.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发件箱");
        EmaliOutBoxActivity outbox = launch(nextStarted());
        idle(1500);
        List<String> sent = texts(outbox.findViewById(R.id.viewpager));
        // Outbox rows show the title and the recipient's name, 用户 followed by the receiver's last
        // four digits.
        assertTrue(sent.toString(), sent.contains("五月对账单") && sent.contains("用户2001"));
        tap(outbox.findViewById(R.id.search));
        EmailSearchActivity search = launch(nextStarted());
        search.<EditText>findViewById(R.id.search_edit).setText("对账");
        tap(search.findViewById(R.id.search));
        idle(1500);
        assertTrue(texts(search.findViewById(R.id.viewpager)).toString(), texts(search.findViewById(R.id.viewpager)).contains("五月对账单"));
        // sendMail puts 报价 in every mail's content, so no hit here means the search looks at
        // titles only; only the empty note may show.
        search.<EditText>findViewById(R.id.search_edit).setText("报价");
        tap(search.findViewById(R.id.search));
        idle(1500);
        List<String> none = texts(search.findViewById(R.id.viewpager));
        assertTrue(none.toString(), none.contains("暂无邮件") && !none.contains("五月对账单"));
    }

    @Test
    public void readingAMailRepliesCollectsAndDeletesIt() throws Exception {
        String[] ids = colleaguesWithAMail("13900013001", "13900013002", "样品确认");
        EmailDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), EmailDetailActivity.class)
                .putExtra("EmailId", Integer.parseInt(ids[2])).putExtra("isSend", true));
        idle(1000);
        assertTrue(detail.<TextView>findViewById(R.id.email_detail_text_theme).getText().toString().endsWith("样品确认"));
        // The reply box opens first; the reply sent then shows in the detail's thread.
        tap(detail.findViewById(R.id.email_detail_reply_edit));
        detail.<EditText>findViewById(R.id.email_detail_constrain_reply).setText("样品已收到");
        tap(detail.findViewById(R.id.email_detail_constrain_send));
        idle(1500);
        assertTrue(texts(detail.findViewById(R.id.email_detail_recycler)).toString(), texts(detail.findViewById(R.id.email_detail_recycler)).contains("样品已收到"));
        tap(detail.findViewById(R.id.email_detail_collection));
        idle(1000);
        // Collecting switches the button to 取消收藏.
        assertEquals("取消收藏", detail.<TextView>findViewById(R.id.email_detail_collection).getText().toString());
        tap(detail.findViewById(R.id.email_detail_delete));
        idle(300);
        // Delete asks for confirmation, given with the app's submit string; the screen then
        // finishes and the inbox no longer lists the mail.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.submit)));
        idle(1000);
        assertTrue(detail.isFinishing());
        assertFalse(box(true).contains("样品确认"));
    }

    @Test
    public void composeToAColleagueFromTheCompanyAddressBookAndSend() throws Exception {
        String[] ids = colleaguesWithAMail("13900014001", "13900014002", "开场");
        SendEmailActivity compose = launch(new Intent(RuntimeEnvironment.getApplication(), SendEmailActivity.class));
        // The add button starts the company address book for a result.
        tap(compose.findViewById(R.id.send_image_add));
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(ChooseContractActivity.class.getName(), pick.getComponent().getClassName());
        ChooseContractActivity choose = launch(pick);
        idle(1000);
        RecyclerView rv = choose.findViewById(R.id.contract_recyclerview);
        // The receiver's company has two certified members, and both are listed.
        assertEquals(2, rv.getChildCount());
        // findViewById returns the first row's checkbox.
        tap(choose.findViewById(R.id.contract_checkbox));
        tap(choose.findViewById(R.id.save));
        assertTrue(choose.isFinishing());
        // The chosen contact goes back to the compose screen as the finished picker's result.
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        compose.<EditText>findViewById(R.id.send_text_theme).setText("新品目录");
        compose.<EditText>findViewById(R.id.send_content).setText("附上今年的新品目录");
        tap(compose.findViewById(R.id.send_important));
        tap(compose.findViewById(R.id.send_publish));
        idle(1500);
        assertTrue(compose.isFinishing());
        // After sending, the title shows both in the logged-in user's sent listing and in its
        // inbox listing.
        assertTrue(box(false).contains("新品目录"));
        assertTrue(box(true).contains("新品目录"));
    }
    @Test
    public void thePictureFoldersShowOnceStorageIsGrantedInThePicker() throws Exception {
        // A 40 by 40 JPEG is written to the cache so the gallery has a real file to list.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Gallery is registered under the media store authority, so the picker's queries reach it.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new Gallery(picture.getPath()));
        // the mail's picture picker, opened without storage permission (as its picture grid's back button does once the permission was withdrawn)
        org.robolectric.android.controller.ActivityController<com.syroto.shengyihui.activity.ImgFileListActivity> picker =
                org.robolectric.Robolectric.buildActivity(com.syroto.shengyihui.activity.ImgFileListActivity.class).setup();
        // Without the permission the folder list is empty and the picker has asked for the
        // permission.
        idle(300);
        assertEquals(0, picker.get().<ListView>findViewById(R.id.listView1).getAdapter().getCount());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(picker.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // the user grants it in the system's dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Every requested permission is granted and reported back as granted, as the system dialog
        // would deliver it.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
        picker.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idle(300);
        // After the grant the picker lists one folder, the one holding the sample picture.
        assertEquals(1, picker.get().<ListView>findViewById(R.id.listView1).getAdapter().getCount());
    }

    /** The phone's picture library as Android's media store answers it: the pictures' paths, refused without the storage permission. */
    private static final class Gallery extends android.content.ContentProvider {
        private final String path;
        Gallery(String path) { this.path = path; }
        @Override public boolean onCreate() { return true; }
        /**
         * Checks READ_EXTERNAL_STORAGE on every query and throws a SecurityException without it.
         * With it, any uri, projection, selection or order gets one row whose DATA column is the
         * picture's path.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED)
                throw new SecurityException("Permission Denial: reading the media store requires READ_EXTERNAL_STORAGE");
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report no rows
         * changed.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theCertificationGateRoutesAnUncertifiedUserAndAPendingApplicant() throws Exception {
        registerAndLogIn("13900015001", "abc12345");
        // The first user certifies CO and is approved; logging in again stores the company id in
        // preferences.
        certify(CO);
        logIn("13900015001", "abc12345");
        String companyId = (String) SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.COMPANY_ID, "");
        assertFalse(companyId.isEmpty());

        // no company: the certification panel, whose button first asks for the missing profile
        registerAndLogIn("13900015002", "abc12345");
        // The second user has no company, so the certification panel shows. Its button opens
        // CreateInFoActivity with UserAuth 1, to fill in the profile first.
        MailActivity none = launch(new Intent(RuntimeEnvironment.getApplication(), MailActivity.class));
        idle(1000);
        assertEquals(View.VISIBLE, none.findViewById(R.id.user_auth).getVisibility());
        while (nextStarted() != null) { }
        tap(none.findViewById(R.id.go_tuah));
        Intent next = nextStarted();
        assertEquals(com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("UserAuth", 0));

        // an applicant to the certified company, not yet let in: the waiting panel naming the company and its admin
        Map<String, Object> profile = new HashMap<>();
        // The second user's profile is pointed at the first user's company, and a fresh login
        // reloads it.
        profile.put("companyId", companyId);
        profile.put("companyName", CO);
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        RetrofitFactory.getInstance().API().updateUser(RequestBodyUtils.getRequestBody(profile)).blockingFirst();
        logIn("13900015002", "abc12345");
        Map<String, Object> form = new HashMap<>();
        form.put("userid", myId());
        form.put("token", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
        form.put("id", companyId);
        form.put("name", CO);
        // The same commitAuth upload as certify, but without the approval, so the application
        // stays pending.
        com.syroto.shengyihui.app.GlobalApplication.getUtils().sendMultipart("https://upload-host.example/upload/commitAuth", form, "image", new ArrayList<>(),
                new com.syroto.shengyihui.app.iterface.ResolveData() {
                    @Override public void resolve(String data, int type) { }
                    @Override public void updata(int type) { }
                });
        idle(1500);
        MailActivity pending = launch(new Intent(RuntimeEnvironment.getApplication(), MailActivity.class));
        idle(1000);
        // A pending applicant sees the waiting panel instead of the mailbox; its text names the
        // company and its admin, the first user by display name.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.user_loading).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.main).getVisibility());
        assertEquals("已提交申请加入" + CO + "\n请等待该企业管理员用户5001通过审核", pending.<TextView>findViewById(R.id.content).getText().toString());
    }
}
