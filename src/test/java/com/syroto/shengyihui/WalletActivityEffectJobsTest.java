/*
 * Exercises the wallet, red-packet, activity and influence screens through Robolectric. Each test
 * registers and logs in a fresh phone number, launches a screen by intent and lets the main thread
 * run. It then asserts on views, toasts, dialogs and popup windows, or on the intents a tap
 * starts. Started intents are read one at a time through nextStarted, so tests drain them after
 * login and then check that a tap started exactly the expected screen. Several flows pass the
 * intent a tap started to launch, chaining the main tab, wallet and record screens as a user
 * reaches them.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syroto.shengyihui.activity.BusinessCoinActivity;
import com.syroto.shengyihui.activity.CoinHistryActivity;
import com.syroto.shengyihui.activity.WalletActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.TaskCenterActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingListAct;
import com.syroto.shengyihui.main.fragment.doing.activity.MyDoingPublishOrJoinAct;
import com.syroto.shengyihui.main.fragment.effect.EffectRankAct;
import com.syroto.shengyihui.main.fragment.effect.EffectTaskAct;
import com.syroto.shengyihui.main.fragment.effect.MyEffectAct;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.redpacket.activity.RedPackUnaccalimedActivity;
import com.syroto.shengyihui.redpacket.activity.RedPackeActivity;
import com.syroto.shengyihui.redpacket.activity.RedPackeRecordingActivity;
import com.syroto.shengyihui.redpacket.activity.VerifiedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syroto.shengyihui.ServerTest.Screen.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet, activities and influence, through the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityEffectJobsTest extends ServerTest {

    /**
     * Builds an explicit intent for the given activity class against the test application context.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Gives the class name of the next started intent, or null when none is waiting, so an
     * assertion can compare it directly with a class name.
     */
    private static String started() {
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Calls nextStarted until it gives null, dropping each intent it returns, so the next check
     * sees only screens started after this point.
     */
    private static void drain() {
        while (nextStarted() != null) { }
    }

    @Test
    public void walletShowsBalancesAndLinksToCoinsAndHistory() throws Exception {
        registerAndLogIn("13910000001", "abc12345");
        // The login flow starts screens of its own; draining them keeps started() from returning
        // one of those instead of the coin screen.
        drain();
        WalletActivity w = launch(intent(WalletActivity.class));
        idle(1500);
        // A new account holds nothing: the coin balance shows as a plain integer, while cash and
        // margin show two decimals.
        assertEquals("0", w.<TextView>findViewById(R.id.wallet_shengyibi).getText().toString());
        assertEquals("0.00", w.<TextView>findViewById(R.id.wallet_xianjin).getText().toString());
        assertEquals("0.00", w.<TextView>findViewById(R.id.wallet_margin_num).getText().toString());
        tap(w.findViewById(R.id.wallet_item1));
        assertEquals(BusinessCoinActivity.class.getName(), started());
        tap(w.findViewById(R.id.sybDetails));
        assertEquals(CoinHistryActivity.class.getName(), started());
    }

    @Test
    public void buyingCoinsWithAlipayEndsUnpaid() throws Exception {
        registerAndLogIn("13910000002", "abc12345");
        BusinessCoinActivity a = launch(intent(BusinessCoinActivity.class).putExtra("tag", "0"));
        idle(1500);
        GridView grid = a.findViewById(R.id.coin_noScrollgridview);
        assertTrue(grid.getAdapter().getCount() > 0);
        // performItemClick with the adapter's view for position 0 selects the first coin package,
        // which opens the payment popup read next from the application's latest popup window.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        tap(content.findViewById(R.id.pay_ali));
        tap(content.findViewById(R.id.pay_popupwindows_ok));
        idle(2000);
        // With the pay_ali option chosen and confirmed, the flow must end in the payment-failed
        // toast; the two seconds of idle time let the payment answer arrive first.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinHistoryShowsItsPages() throws Exception {
        registerAndLogIn("13910000003", "abc12345");
        CoinHistryActivity a = launch(intent(CoinHistryActivity.class));
        idle(1500);
        // The text is passed as the message so a failure prints everything on the screen; a new
        // user's history shows only the empty-list notice.
        assertTrue(texts(a.getWindow().getDecorView()), texts(a.getWindow().getDecorView()).contains("亲，暂时还没有相关的记录哟~"));
    }

    @Test
    public void aClaimedTaskRewardIsListedInTheCoinRechargeRecords() throws Exception {
        registerAndLogIn("13910000009", "abc12345");
        java.util.Map<String, Object> profile = new java.util.HashMap<>(); // set-up: the profile completed through the app's API client (another test's screen)
        profile.put("companyName", "汇通贸易有限公司");
        profile.put("industryId", "101");
        // setToken is called before the API client's updateUser request, and blockingFirst waits
        // for its first answer, so the profile is saved before the task centre loads.
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        assertTrue(RetrofitFactory.getInstance().API().updateUser(RequestBodyUtils.getRequestBody(profile)).blockingFirst().isSuccess());
        drain();
        TaskCenterActivity t = launch(intent(TaskCenterActivity.class)); // as the task-centre push opens it
        idle(1500);
        // Claims the reward by tapping the first view whose text matches, then confirms in the
        // latest dialog.
        tap(withText(t.getWindow().getDecorView(), "领取"));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The wallet and history are reached by taps from the main screen's tab, so each launch
        // takes the intent the previous tap started.
        MainActivity m = launch(intent(MainActivity.class));
        tap(m.findViewById(R.id.tab_rb_shopping_cart_pager));
        tap(m.findViewById(R.id.me_walet_line));
        WalletActivity w = launch(nextStarted());
        idle(1500);
        tap(w.findViewById(R.id.sybDetails));
        CoinHistryActivity h = launch(nextStarted());
        idle(1500);
        String shown = texts(h.getWindow().getDecorView());
        // The record must name the profile task together with its reward of 5 coins.
        assertTrue(shown, shown.contains("完善个人资料") && shown.contains("+5生意币"));
    }

    @Test
    public void redPacketWithdrawAsksForRealNameThenRefusesBelowTheMinimum() throws Exception {
        registerAndLogIn("13910000004", "abc12345");
        drain();
        RedPackeActivity a = launch(intent(RedPackeActivity.class));
        idle(1500);
        tap(a.findViewById(R.id.withdrawBut));
        idle(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        // Without a real name on file, withdrawing first shows the real-name dialog, whose confirm
        // button must start the verification screen.
        assertTrue(texts(d.getWindow().getDecorView()).contains("实名认证"));
        tap(d.findViewById(R.id.determineBut));
        assertEquals(VerifiedActivity.class.getName(), started());

        VerifiedActivity v = launch(intent(VerifiedActivity.class));
        v.<EditText>findViewById(R.id.userNameEdit).setText("张三");
        v.<EditText>findViewById(R.id.userCardEdit).setText("110101199003071234");
        tap(v.findViewById(R.id.submit));
        idle(1500);
        // A successful submit finishes the verification screen.
        assertTrue(v.isFinishing());

        RedPackeActivity again = launch(intent(RedPackeActivity.class)); // the button takes one tap per 3 s
        idle(1500);
        tap(again.findViewById(R.id.withdrawBut));
        idle(1500);
        StringBuilder shown = new StringBuilder();
        // Only dialogs still showing are read, so the dismissed real-name dialog's text cannot
        // satisfy the check; the minimum-amount refusal must be in one that is showing now.
        for (Dialog d2 : ShadowDialog.getShownDialogs()) if (d2.isShowing()) shown.append(texts(d2.getWindow().getDecorView()));
        assertTrue(shown.toString(), shown.toString().contains("提现金额需满足50元以上"));
    }

    @Test
    public void theRealNameDialogTellsItsListenerWhenTheBackKeyClosesIt() throws Exception {
        registerAndLogIn("13910000041", "abc12345");
        drain();
        RedPackeActivity a = launch(intent(RedPackeActivity.class));
        idle(1500);
        tap(a.findViewById(R.id.withdrawBut));
        idle(1500);
        com.syroto.shengyihui.redpacket.widget.AlertDialog d = (com.syroto.shengyihui.redpacket.widget.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // A one-element array lets the anonymous listener count calls, since a local it captures
        // must be effectively final.
        final int[] dismissed = {0};
        d.setListener(new com.syroto.shengyihui.redpacket.widget.AlertDialog.OnButtonListener() {
            @Override
            public void cancleOnClick(com.syroto.shengyihui.redpacket.widget.AlertDialog dialog) { }

            @Override
            public void determineOnClick(com.syroto.shengyihui.redpacket.widget.AlertDialog dialog) { }

            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        // The back key must both close the dialog and call onDismiss exactly once; a second call
        // would make the count 2 and fail the equality.
        d.onBackPressed();
        idle(300);
        assertFalse(d.isShowing());
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void aRedPacketIssuedForAnInvitedFriendIsReceivedAndListedInTheRecords() throws Exception {
        registerAndLogIn("13910000008", "abc12345");
        String userId = null;
        // Finds this user's id by phone number in the server's user rows; it stays null if no row
        // matches.
        for (com.google.gson.JsonElement u : com.google.gson.JsonParser.parseString(server.rows("user")).getAsJsonArray())
            if ("13910000008".equals(u.getAsJsonObject().get("phone").getAsString())) userId = u.getAsJsonObject().get("userid").getAsString();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/admin/redPacket/issue").openConnection();
        c.setDoOutput(true); // the back office, standing for a friend's registration through this user's invitation
        // The form body names the user and the amount, which the opened packet must later show as
        // 8.88.
        c.getOutputStream().write(("userId=" + userId + "&price=8.88").getBytes("UTF-8"));
        // A 200 answer confirms the server took the issue before the app reads its unclaimed
        // packets.
        assertEquals(200, c.getResponseCode());
        drain();
        MainActivity m = launch(intent(MainActivity.class));
        tap(m.findViewById(R.id.tab_rb_shopping_cart_pager));
        tap(m.findViewById(R.id.me_walet_line));
        WalletActivity w = launch(nextStarted());
        tap(w.findViewById(R.id.openRedpackeLayout));
        RedPackUnaccalimedActivity u = launch(nextStarted());
        idle(1000);
        // Claiming opens a packet dialog; tapping iv_open reveals the amount inside it.
        tap(withText(u.getWindow().getDecorView(), "立即领取"));
        Dialog packet = ShadowDialog.getLatestDialog();
        tap(packet.findViewById(R.id.iv_open));
        assertEquals("8.88", packet.<TextView>findViewById(R.id.moneyNum).getText().toString());
        tap(w.findViewById(R.id.openRedpackeRecordingLayout));
        // The records screen is checked by the started intent's class, then launched afresh by
        // intent so its list can be read.
        assertEquals(RedPackeRecordingActivity.class.getName(), nextStarted().getComponent().getClassName());
        RedPackeRecordingActivity r = launch(intent(RedPackeRecordingActivity.class));
        idle(1000);
        assertTrue(texts(r.getWindow().getDecorView()), texts(r.getWindow().getDecorView()).contains("领取红包"));
    }

    @Test
    public void activityTabOpensCategoryListsAndMyActivities() throws Exception {
        registerAndLogIn("13910000005", "abc12345");
        drain();
        // The checkedTabName extra "order" opens the main screen on the tab whose menu holds the
        // category and participation entries.
        MainActivity m = launch(intent(MainActivity.class).putExtra("checkedTabName", "order"));
        idle(1500);
        tap(m.findViewById(R.id.menu_product_sale));
        Intent list = nextStarted();
        assertEquals(DoingListAct.class.getName(), list.getComponent().getClassName());
        DoingListAct l = launch(list);
        idle(1500);
        assertNotNull(l.findViewById(R.id.header_type));
        tap(m.findViewById(R.id.menu_my_participate));
        Intent mine = nextStarted();
        assertEquals(MyDoingPublishOrJoinAct.class.getName(), mine.getComponent().getClassName());
        // With a default of 0, a missing "type" extra fails, so the participation entry must pass
        // 1.
        assertEquals(1, mine.getIntExtra("type", 0));
    }

    @Test
    public void dailySignInAddsInfluenceAndARecordOnce() throws Exception {
        registerAndLogIn("13910000006", "abc12345");
        MyEffectAct a = launch(intent(MyEffectAct.class));
        idle(1500);
        TextView sign = a.findViewById(R.id.effect_sign);
        tap(sign);
        idle(1500);
        // After signing in, the button reads as signed, the influence total is 5 and the record
        // list has a daily sign-in entry.
        assertEquals("已签到", sign.getText().toString());
        assertEquals("5", a.<TextView>findViewById(R.id.effect_num).getText().toString());
        assertTrue(texts(a.getWindow().getDecorView()).contains("每日签到"));

        tap(a.findViewById(R.id.top_bar_back));
        assertTrue(a.isFinishing());
        MyEffectAct again = launch(intent(MyEffectAct.class));
        idle(1500);
        TextView signAgain = again.findViewById(R.id.effect_sign);
        assertEquals("已签到", signAgain.getText().toString());
        // A fresh launch must still show the signed label on a disabled button, so the sign-in is
        // counted once per day.
        assertFalse(signAgain.isEnabled());
    }

    @Test
    public void rankingShowsMyInfluence() throws Exception {
        registerAndLogIn("13910000007", "abc12345");
        MyEffectAct e = launch(intent(MyEffectAct.class));
        idle(1000);
        // Signing in first gives this user an influence of 5 for the ranking to show.
        tap(e.findViewById(R.id.effect_sign));
        idle(1500);
        EffectRankAct a = launch(intent(EffectRankAct.class));
        idle(1500);
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("影响力 5"));
    }
}
