/*
 * Drives the app's screens under Robolectric against the test server from ServerTest. It covers
 * margin deposit withdrawal and its records, the prosperity board, the order card in a chat, the
 * legacy order detail's chat and phone gates, collections of orders and mail, and an owner
 * cancelling an order. Tests log users in with registerAndLogIn and seed data over HTTP with post
 * or publish. They then launch screens from intents built by intent, let work settle with idle,
 * and check views, dialogs, started intents and server rows. post, publish and userId all read the
 * token or id stored by the last login, so they act as whoever logged in last. drain must run
 * before a tap whose started intent is checked, so intents left by earlier launches are not taken
 * for it.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syroto.shengyihui.activity.ConversationActivity;
import com.syroto.shengyihui.activity.InvalidCollectActivity;
import com.syroto.shengyihui.activity.MembersActivity;
import com.syroto.shengyihui.activity.MyOrderDetailActivity;
import com.syroto.shengyihui.activity.OtherOrderDetailActivity;
import com.syroto.shengyihui.activity.WalletActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.main.fragment.order.prosperit.ProsperityActivity;
import com.syroto.shengyihui.main.fragment.order.activity.MarginDepositActivity;
import com.syroto.shengyihui.main.fragment.order.activity.MarginDepositDetailActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmailDetailActivity;
import com.syroto.shengyihui.main.fragment.user.collect.CollectActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.utitls.SPUtils;

import io.rong.imkit.RongIM;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.syroto.shengyihui.ServerTest.Screen.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Margin deposit withdrawal and records, the legacy order detail and its contact gates, and my
 * collections, through the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositCollectJobsTest extends ServerTest {

    /**
     * Builds an explicit intent against the Robolectric application context, the form launch needs
     * to create a screen without a real caller; callers add the extras.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Text of the dialogs still showing. */
    private static String dialogs() {
        StringBuilder sb = new StringBuilder();
        // Only dialogs still showing contribute, so text of a dialog already dismissed in the same
        // test cannot satisfy a contains check; the texts are joined with no separator.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) sb.append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    /** Class name, or for an implicit intent its data, of the next started activity. */
    private static String started() {
        Intent i = nextStarted();
        if (i == null) return null;
        // An explicit intent yields its class name. An implicit one, such as the chat link the
        // order detail fires, has no component, so its data URI is given instead and tests match
        // it by substring, as with "conversation". A null result means nothing further was
        // started.
        return i.getComponent() != null ? i.getComponent().getClassName() : String.valueOf(i.getData());
    }

    private static Intent resolved(Intent implicit) {
        // Lets the package manager pick the declared activity that answers the implicit intent and
        // returns a copy with that class set, so launch can build the screen with the same action,
        // data and extras.
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(implicit, 0);
        return new Intent(implicit).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static void drain() {
        // Empties the queue of started intents, ending when nextStarted returns null, so the next
        // nextStarted call sees only what the following tap starts.
        while (nextStarted() != null) { }
    }

    private static String userId() {
        // The id of whoever logged in last, read with an empty default; callers capture it before
        // the next login replaces it.
        return SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.USER_ID, "");
    }

    /**
     * The logged-in user publishes a purchase order (set-up: sent as the publish screen sends it,
     * since that screen is another test's); returns its id.
     */
    private static String publish(String title) throws Exception {
        // The far end time keeps the order open; the expiry tests call the other overload with a
        // past date.
        return publish(title, "2099-01-01 00:00:00");
    }

    private static String publish(String title, String endTime) throws Exception {
        // The body is built by concatenation, so title and endTime must not contain quotes or
        // backslashes. Every order asks for 5 of unit 台, which the detail and card checks read
        // back as "5台".
        String body = "{\"title\":\"" + title + "\",\"number\":\"5\",\"unit\":\"台\",\"endTime\":\"" + endTime + "\",\"entrust\":\"0\"}";
        // Returns the id found under data.id; a reply without data makes getAsJsonObject return
        // null, so the call ends in an exception instead of returning an id.
        return JsonParser.parseString(post("/app-api/purchase/add", body)).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** Sends a JSON body with the logged-in user's token, as the app's API client does; returns the reply. */
    static String post(String path, String body) throws Exception {
        // With no stored token the request goes out with an empty token header.
        return post(path, body, SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
    }

    private static String post(String path, String body, String token) throws Exception {
        // The path is appended to the server's base URL, and the session travels in a header named
        // token.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("token", token);
        // The body is written and its stream closed before the reply is read. getInputStream
        // throws an IOException on an error status, so a refused request fails the test instead of
        // returning a body.
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The stand-in numbers all rows from one counter: its next row gets this id (test-only, on the stand-in's store). */
    private static void nextRowGets(String id) throws Exception {
        // Reaches the test server's private db field and its seq counter by reflection; if either
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field f = stubserver.StubServer.class.getDeclaredField("db");
        f.setAccessible(true);
        Object db = f.get(server);
        java.lang.reflect.Field seq = db.getClass().getDeclaredField("seq");
        seq.setAccessible(true);
        synchronized (db) {
            // The counter is set one below the wanted id, so with id "142" it becomes 141 and the
            // next row is numbered 142; the write is made while holding the store's monitor.
            seq.setLong(db, Long.parseLong(id) - 1);
        }
    }

    /** The row of the list showing this text, scrolled into view. */
    private static View row(ListView list, String text) {
        // A ListView only has children for rows on screen, so each pass checks the attached
        // children and, if the text is not among them, selects position p to scroll further and
        // idles for layout. With 20 rows and 8 visible, a row at position 15 is found once the
        // selection has brought it in. If no pass finds it, the AssertionError lists the list's
        // text.
        for (int p = 0; p < list.getCount(); p++) {
            for (int i = 0; i < list.getChildCount(); i++) if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
            list.setSelection(p);
            idle(100);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The detail screen as the legacy lists open another user's order. */
    private static OtherOrderDetailActivity detail(String id) throws Exception {
        // The extras mirror how the legacy lists open another user's order, the id plus type "1";
        // the 1.5 s idle lets the detail fill in before callers read it.
        OtherOrderDetailActivity d = launch(intent(OtherOrderDetailActivity.class).putExtra("id", id).putExtra("type", "1"));
        idle(1500);
        return d;
    }

    // ------------------------------------------------------------------ prosperity board

    @Test
    public void theProsperityBoardOpensFromItsRouteAndShowsTheDealsReported() throws Exception {
        registerAndLogIn("13920000601", "abc12345");
        // Captured before the second login, which replaces the stored user id.
        String supplier = userId();
        registerAndLogIn("13920000602", "abc12345");
        // The second user, the buyer, publishes, so the deal reported next is on the buyer's order
        // with the first user as supplier.
        String id = publish("齿轮箱采购");
        // set-up: the buyer reports the deal with the supplier, as SureOrderActivity sends it
        post("/app-api/acqOrder/saveOrderCoop", "{\"orderId\":\"" + id + "\",\"coopUserId\":\"" + supplier + "\",\"transactionAmount\":\"8800\"}");
        MainActivity main = launch(intent(MainActivity.class));
        // Intents started while MainActivity comes up are dropped, so the route's intent is the
        // next one.
        drain();
        // RouteUtil turns the route key "xibao" into an activity start, which nextStarted yields
        // and launch opens.
        RouteUtil.openActivity(main, "xibao", null);
        ProsperityActivity board = launch(nextStarted());
        idle(1500);
        android.support.v7.widget.RecyclerView list = board.findViewById(R.id.main_act_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The row must carry the order title, the amount 8800 with the 元 suffix and the supplier's
        // name, which the test expects as 用户 followed by the last four digits of the supplier's
        // phone.
        assertTrue(texts(row), texts(row).contains("齿轮箱采购") && texts(row).contains("8800元") && texts(row).contains("用户0601"));
        tap(row.findViewById(R.id.prosperrity_item_layout));
        Intent report = nextStarted();
        assertEquals(CompanyMicroEditActivity.class.getName(), report.getComponent().getClassName());
        // The report page opens in CompanyMicroEditActivity at a url on the test server.
        assertTrue(report.getStringExtra("url"), report.getStringExtra("url").startsWith(server.baseUrl()));
        tap(board.findViewById(R.id.prosperrity__breck));
        assertTrue(board.isFinishing());
    }

    // ------------------------------------------------------------------ the chat order card

    @Test
    public void aChatStartedFromAnOrderShowsTheOrderCardWhichOpensTheOrder() throws Exception {
        registerAndLogIn("13920000701", "abc12345");
        // Ids are read right after each login, since the next login replaces the stored id.
        String owner = userId();
        String id = publish("链条采购");
        registerAndLogIn("13920000702", "abc12345");
        String me = userId();
        drain();
        OtherOrderDetailActivity d = detail(id);
        // A fresh user first gets the free-chat or membership offer; dialog_bt2 takes the free
        // chat, which fires an implicit conversation intent.
        tap(d.findViewById(R.id.bt_massege));
        idle(1500);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt2));
        idle(1000);
        // The chat link is implicit, so it is resolved to the declared conversation activity
        // before launch.
        ConversationActivity chat = launch(resolved(nextStarted()));
        idle(1500);
        // the IM shows each side under its own name: my messages under mine, the owner's under his
        assertEquals("用户0702", RongIM.getInstance().getUserInfo(me).getName());
        assertEquals("用户0701", RongIM.getInstance().getUserInfo(owner).getName());
        View card = chat.findViewById(R.id.order_layout);
        assertTrue(texts(card), texts(card).contains("链条采购") && texts(card).contains("5台"));
        // The order card must open the new order detail screen with the id under orderId, not the
        // legacy detail the chat was started from.
        tap(card);
        Intent open = nextStarted();
        assertEquals(NewOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("orderId"));
    }

    // ------------------------------------------------------------------ margin deposit

    @Test
    public void marginWithdrawalBeyondTheDepositIsRefusedAndRecordsShowNone() throws Exception {
        registerAndLogIn("13920000001", "abc12345");
        // Drops intents started by the login, so the wallet button's intent is the first one
        // queued.
        drain();
        WalletActivity w = launch(intent(WalletActivity.class));
        idle(1500);
        tap(w.findViewById(R.id.wallet_margin_button));
        Intent next = nextStarted();
        assertEquals(MarginDepositActivity.class.getName(), next.getComponent().getClassName());
        MarginDepositActivity m = launch(next);
        idle(1500);
        // A new user has no deposit, so the withdrawable amount shows 0.00元 and the 10 typed next
        // exceeds it.
        assertEquals("可提现金额：0.00元", m.<TextView>findViewById(R.id.vaildcash).getText().toString());
        m.<EditText>findViewById(R.id.vaildcashEdit).setText("10");
        m.<EditText>findViewById(R.id.zfbNum).setText("user@example.com");
        m.<EditText>findViewById(R.id.zfbName).setText("张三");
        tap(m.findViewById(R.id.submit));
        idle(500);
        // The refusal and the confirmation share layout ids; the refusal is told apart by having a
        // confirm button and no cancel button.
        Dialog tooMuch = ShadowDialog.getLatestDialog();
        assertTrue(tooMuch.isShowing());
        assertNotNull(tooMuch.findViewById(R.id.margin_confirm_confirm));
        assertEquals(null, tooMuch.findViewById(R.id.margin_confirm_cancel)); // not the confirmation
        assertTrue(dialogs(), dialogs().contains("提现金额不能超过可提现金额"));
        // Confirming the refusal only closes it; the withdraw rows stay the empty JSON array.
        tap(tooMuch.findViewById(R.id.margin_confirm_confirm));
        assertFalse(tooMuch.isShowing());
        assertEquals("[]", server.rows("withdraw"));

        // The records screen, opened directly, must show its empty view since no withdrawal was
        // stored.
        MarginDepositDetailActivity records = launch(intent(MarginDepositDetailActivity.class));
        idle(1500);
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty_view).getVisibility());
        assertTrue(texts(records), texts(records).contains("暂无记录"));
    }

    @Test
    public void aLonePointAsTheWithdrawalAmountAsksForAnAmount() throws Exception {
        // guards against Double.valueOf(".") throwing in the submit handler and crashing the screen
        registerAndLogIn("13920000011", "abc12345");
        drain();
        WalletActivity w = launch(intent(WalletActivity.class));
        idle(1500);
        tap(w.findViewById(R.id.wallet_margin_button));
        MarginDepositActivity m = launch(nextStarted());
        idle(1500);
        // a "." typed first becomes "0.", so the user types "5." and then deletes the 5
        EditText amount = m.findViewById(R.id.vaildcashEdit);
        // Editing the Editable directly: appending "5." and then deleting index 0 to 1 removes the
        // 5 and leaves a bare ".".
        amount.getText().append("5.");
        amount.getText().delete(0, 1);
        assertEquals(".", amount.getText().toString());
        m.<EditText>findViewById(R.id.zfbNum).setText("user@example.com");
        m.<EditText>findViewById(R.id.zfbName).setText("张三");
        tap(m.findViewById(R.id.submit));
        // The prompt is read from the most recent dialog's window, so it must be the last dialog
        // the submit shows.
        String hud = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(hud, hud.contains("请填写提现金额"));
        // Nothing is stored: the bare point is treated as a missing amount and never sent.
        assertEquals("[]", server.rows("withdraw"));
    }

    // ------------------------------------------------------------------ order detail

    @Test
    public void orderDetailShowsTheOrderAndAUserOverTheFreeChatQuotaIsOfferedMembershipAndCoins() throws Exception {
        // Four different owners publish one order each, so the fifth user's four chats go to four
        // separate people and count against the daily quota one by one.
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            registerAndLogIn("1392000011" + i, "abc12345");
            ids[i] = publish("轴承采购" + i);
        }
        registerAndLogIn("13920000120", "abc12345");
        drain();

        OtherOrderDetailActivity d = detail(ids[0]);
        assertEquals("轴承采购0", d.<TextView>findViewById(R.id.tv_wuzi_name).getText().toString());
        assertEquals("5台", d.<TextView>findViewById(R.id.tv_amount_unit).getText().toString());
        // a fresh user is offered a free chat (3 a day) or membership
        tap(d.findViewById(R.id.bt_massege));
        idle(1500);
        // The first offer names the quota of 3; dialog_bt2 is its free-chat choice.
        assertTrue(dialogs(), dialogs().contains("3个"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt2));
        idle(1000);
        // started returns the data URI of the implicit chat intent, which contains "conversation".
        assertTrue(String.valueOf(started()).contains("conversation"));
        // the second and third users' chats open at once, from the free quota
        for (int i = 1; i < 3; i++) {
            // Orders 1 and 2 give the second and third chats of the day, which open straight away
            // without an offer.
            OtherOrderDetailActivity o = detail(ids[i]);
            tap(o.findViewById(R.id.bt_massege));
            idle(1500);
            assertTrue(String.valueOf(started()).contains("conversation"));
        }
        // the quota is used up: no chat, only membership
        OtherOrderDetailActivity last = detail(ids[3]);
        // This fourth chat exceeds the quota of 3.
        tap(last.findViewById(R.id.bt_massege));
        idle(1500);
        assertTrue(dialogs(), dialogs().contains("您已使用完当日3次"));
        Dialog offer = ShadowDialog.getLatestDialog();
        // With the quota spent, the free-chat button is hidden and only the membership choice
        // remains.
        assertEquals(View.GONE, offer.findViewById(R.id.dialog_bt2).getVisibility());
        tap(offer.findViewById(R.id.dialog_bt1));
        assertEquals(MembersActivity.class.getName(), started());
        // A second started returning null shows the membership tap started exactly one screen.
        assertEquals(null, started());
        // the phone needs coins this user lacks: packages to buy, no pay button
        tap(last.findViewById(R.id.bt_phone));
        // The phone gate shows a popup rather than starting a screen.
        idle(1500);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        // For a user without coins the pay button is hidden, and the grid of coin packages is
        // shown with at least one package.
        assertEquals(View.GONE, content.findViewById(R.id.pay_tips_bt).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.pay_tips_gv_layout).getVisibility());
        assertTrue(((android.widget.GridView) content.findViewById(R.id.pay_tips_gv)).getAdapter().getCount() > 0);
        assertEquals(null, started());
    }

    // ------------------------------------------------------------------ my collections

    @Test
    public void aCollectedOrderIsListedInMyCollectionsAndOpensItsDetail() throws Exception {
        registerAndLogIn("13920000201", "abc12345");
        String id = publish("钢管采购");
        registerAndLogIn("13920000202", "abc12345");
        drain();
        OtherOrderDetailActivity d = detail(id);
        // The footer button collects the order, and its label switches to 已收藏 once it has.
        tap(d.findViewById(R.id.tv_footer_collection));
        idle(1500);
        assertEquals("已收藏", d.<TextView>findViewById(R.id.tv_footer_collection).getText().toString());

        MainActivity main = launch(intent(MainActivity.class));
        drain();
        // The route key "wodeshoucang" starts the collections screen.
        RouteUtil.openActivity(main, "wodeshoucang", null);
        Intent next = nextStarted();
        assertEquals(CollectActivity.class.getName(), next.getComponent().getClassName());
        CollectActivity c = launch(next);
        idle(1500);
        ListView list = c.findViewById(R.id.history_list);
        // The adapter counts header views, so they are subtracted to leave the one collected
        // order.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(texts(row), texts(row).contains("钢管采购"));
        // The order is still open, so the banner counting invalid collections is absent.
        assertFalse(texts(c), texts(c).contains("个已无效"));
        tap(row.findViewById(R.id.click_iten_paren));
        Intent open = nextStarted();
        assertEquals(OtherOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // A collected order opens the legacy detail with its id under the id extra.
        assertEquals(id, open.getStringExtra("id"));
    }

    @Test
    public void aCollectedMailIsListedInTheMailTabOfMyCollectionsAndOpens() throws Exception {
        registerAndLogIn("13920000801", "abc12345");
        // The first user's token is kept, not its id, so the later post can be sent as that user
        // after the second user has logged in.
        String sender = SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, "");
        registerAndLogIn("13920000802", "abc12345");
        drain();
        // set-up: the first user mails the second, as the mail form sends it
        String reply = post("/app-api/microEmail/senderEmail", "{\"receiveUsersId\":\"" + userId() + "\",\"title\":\"合同草稿\",\"content\":\"请审阅\"}", sender);
        // Read as an int because EmailDetailActivity takes EmailId as an int extra, as the last
        // assertion reads it back.
        int mail = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        EmailDetailActivity read = launch(intent(EmailDetailActivity.class).putExtra("EmailId", mail));
        idle(1000);
        tap(read.findViewById(R.id.email_detail_collection));
        idle(1000);

        MainActivity main = launch(intent(MainActivity.class));
        drain();
        RouteUtil.openActivity(main, "wodeshoucang", null);
        CollectActivity c = launch(nextStarted());
        idle(1500);
        // companyinfo_rg switches the collections screen to its mail tab, whose list is list_view
        // rather than history_list.
        tap(c.findViewById(R.id.companyinfo_rg));
        idle(1000);
        ListView list = c.findViewById(R.id.list_view);
        // The first row after the headers is the only collected mail.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(texts(list), texts(row).contains("合同草稿"));
        tap(row);
        Intent open = nextStarted();
        assertEquals(EmailDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mail, open.getIntExtra("EmailId", -1));
    }

    // ------------------------------------------------------------------ rules: collections

    @Test
    public void collectedOrdersPastTheirDeadlineAreCountedApartAndCanBeCleared() throws Exception {
        registerAndLogIn("13920000301", "abc12345");
        String open = publish("阀门采购");
        // The 2000 end date has passed, so this order counts as expired once collected.
        String ended = publish("电缆采购", "2000-01-01 00:00:00");
        registerAndLogIn("13920000302", "abc12345");
        drain();
        for (String id : new String[]{open, ended}) {
            OtherOrderDetailActivity d = detail(id);
            tap(d.findViewById(R.id.tv_footer_collection));
            idle(1500);
        }
        CollectActivity c = launch(intent(CollectActivity.class));
        idle(1500);
        ListView list = c.findViewById(R.id.history_list);
        // Only the open order stays in the main list; the expired one is counted apart.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Building the row through the adapter reads it whether or not it is on screen.
        String row = texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(row, row.contains("阀门采购"));
        assertTrue(texts(c), texts(c).contains("您收藏的订单有1个已无效"));
        // The head banner opens the invalid-collections screen.
        tap(c.findViewById(R.id.head1_layout));
        Intent next = nextStarted();
        assertEquals(InvalidCollectActivity.class.getName(), next.getComponent().getClassName());

        InvalidCollectActivity invalid = launch(next);
        idle(1500);
        assertTrue(texts(invalid), texts(invalid).contains("电缆采购"));
        // Select all, then the footer action removes every ticked collection.
        tap(invalid.findViewById(R.id.allCheck));
        tap(invalid.findViewById(R.id.foot_tv_tips));
        idle(1500);
        assertFalse(texts(invalid), texts(invalid).contains("电缆采购"));
        // The trailing comma makes the match exact: without it, an ended id of 12 would also match
        // a row whose orderId is 123.
        assertFalse(server.rows("orderCollect").contains("\"orderId\":" + ended + ","));
        assertTrue(server.rows("orderCollect").contains("\"orderId\":" + open));
        // Going back reports result code 1002 with the remaining invalid count, here "0".
        invalid.onBackPressed();
        assertEquals(1002, shadowOf(invalid).getResultCode());
        assertEquals("0", shadowOf(invalid).getResultIntent().getStringExtra("count"));
    }

    @Test
    public void anExpiredCollectionUntickedBeforeClearingStaysWhileTheOtherTickedOnesGo() throws Exception {
        registerAndLogIn("13920000311", "abc12345");
        String kept = publish("电缆采购", "2000-01-01 00:00:00");
        nextRowGets("1" + kept); // the next order's id ends in this one's
        // Both orders are already expired. Because of the counter set above, gone[0]'s id is "1"
        // followed by kept's id, e.g. kept 42 and gone[0] 142, so kept's id is the tail of a
        // ticked id.
        String[] gone = {publish("电线采购", "2000-01-01 00:00:00"), publish("电机采购", "2000-01-01 00:00:00")};
        registerAndLogIn("13920000312", "abc12345");
        drain();
        for (String id : new String[]{gone[1], gone[0], kept}) {
            OtherOrderDetailActivity d = detail(id);
            tap(d.findViewById(R.id.tv_footer_collection));
            idle(1500);
        }
        CollectActivity c = launch(intent(CollectActivity.class));
        idle(1500);
        tap(c.findViewById(R.id.head1_layout));
        InvalidCollectActivity invalid = launch(nextStarted());
        idle(1500);
        ListView list = invalid.findViewById(R.id.history_list);
        // Ticks the kept row and both gone rows, then taps the kept row again, leaving only the
        // two gone rows ticked; row scrolls each one into view before the tap.
        for (String title : new String[]{"电缆采购", "电线采购", "电机采购", "电缆采购"}) tap(row(list, title).findViewById(R.id.click_iten_paren));
        tap(invalid.findViewById(R.id.foot_tv_tips));
        idle(1500);
        String rows = server.rows("orderCollect");
        // The unticked row survives even though a ticked id, 142 in the example, ends in its
        // digits.
        assertTrue(rows, rows.contains("\"orderId\":" + kept + ","));
        assertFalse(rows, rows.contains("\"orderId\":" + gone[0] + ",") || rows.contains("\"orderId\":" + gone[1] + ","));
        // The screen drops the removed rows and still lists the kept one.
        assertTrue(texts(invalid), texts(invalid).contains("电缆采购") && !texts(invalid).contains("电线采购"));
    }

    @Test
    public void uncheckingARowAfterSelectAllKeepsThatCollectionWhenTheOthersAreRemoved() throws Exception {
        // guards against select-all appending ids already chosen, so unchecking one still sent it for deletion
        registerAndLogIn("13920000321", "abc12345");
        String a = publish("螺栓采购");
        String b = publish("螺母采购");
        registerAndLogIn("13920000322", "abc12345");
        drain();
        for (String id : new String[]{b, a}) { // newest collection first: A is the top row
            OtherOrderDetailActivity d = detail(id);
            tap(d.findViewById(R.id.tv_footer_collection));
            idle(1500);
        }
        CollectActivity c = launch(intent(CollectActivity.class));
        idle(1500);
        // The manage link, found by its exact label 管理, puts the list into selection mode.
        tap(withText(c.findViewById(R.id.manager), "管理"));
        ListView list = c.findViewById(R.id.history_list);
        // A is ticked alone, then select all ticks both, then A is unticked, so only B is chosen
        // when the footer action deletes.
        tap(row(list, "螺栓采购").findViewById(R.id.click_iten_paren));
        tap(c.findViewById(R.id.allCheck));
        tap(row(list, "螺栓采购").findViewById(R.id.click_iten_paren));
        tap(c.findViewById(R.id.foot_tv_tips));
        idle(1500);
        String rows = server.rows("orderCollect");
        // A's collection must still exist and B's must be gone.
        assertTrue(rows, rows.contains("\"orderId\":" + a + ","));
        assertFalse(rows, rows.contains("\"orderId\":" + b + ","));
    }

    // ------------------------------------------------------------------ rules: order status

    @Test
    public void theOwnerCancelsHisOrderFromItsDetailAndOthersThenSeeItCancelled() throws Exception {
        registerAndLogIn("13920000401", "abc12345");
        String id = publish("法兰采购");
        MyOrderDetailActivity mine = launch(intent(MyOrderDetailActivity.class).putExtra("id", id).putExtra("type", "1").putExtra("homeTag", "homeTag"));
        idle(1500);
        // Opened by its owner, the detail shows the owner's button row bt_layout1, which holds the
        // cancel button.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.bt_layout1).getVisibility());
        tap(mine.findViewById(R.id.bt_cancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()), texts(ask.getWindow().getDecorView()).contains("是否确定取消该订单的发布"));
        // Confirming the question closes the screen and leaves orderStatus "6" on the purchase
        // row.
        tap(ask.findViewById(R.id.tv_confirm));
        idle(1500);
        assertTrue(mine.isFinishing());
        assertTrue(server.rows("purchase").contains("\"orderStatus\":\"6\""));

        // A second user then opens the same order through the legacy detail.
        registerAndLogIn("13920000402", "abc12345");
        OtherOrderDetailActivity other = detail(id);
        // For the cancelled order the detail shows bt_layout4 and hides bt_layout3.
        assertEquals(View.VISIBLE, other.findViewById(R.id.bt_layout4).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.bt_layout3).getVisibility());
    }
}
