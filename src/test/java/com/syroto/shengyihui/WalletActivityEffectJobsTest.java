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
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingListAct;
import com.syroto.shengyihui.main.fragment.doing.activity.MyDoingPublishOrJoinAct;
import com.syroto.shengyihui.main.fragment.effect.EffectRankAct;
import com.syroto.shengyihui.main.fragment.effect.EffectTaskAct;
import com.syroto.shengyihui.main.fragment.effect.MyEffectAct;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.redpacket.activity.RedPackeActivity;
import com.syroto.shengyihui.redpacket.activity.VerifiedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet ($1-$5), activities (T1-T5) and influence (F1-F3), through the app's screens against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityEffectJobsTest extends ServerTest {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** All visible text under the view, joined by "|". */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The first visible view under root showing exactly this text, or null. */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static String started() {
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void drain() {
        while (nextStarted() != null) { }
    }

    @Test
    public void walletShowsBalancesAndLinksToCoinsAndHistory() throws Exception {
        registerAndLogIn("13910000001", "abc12345");
        drain();
        WalletActivity w = launch(intent(WalletActivity.class));
        idle(1500);
        assertEquals("0", w.<TextView>findViewById(R.id.wallet_shengyibi).getText().toString());
        assertEquals("0.00", w.<TextView>findViewById(R.id.wallet_xianjin).getText().toString());
        assertEquals("0.00", w.<TextView>findViewById(R.id.wallet_margin_num).getText().toString());
        w.findViewById(R.id.wallet_item1).performClick();
        assertEquals(BusinessCoinActivity.class.getName(), started());
        w.findViewById(R.id.sybDetails).performClick();
        assertEquals(CoinHistryActivity.class.getName(), started());
    }

    @Test
    public void buyingCoinsWithAlipayEndsUnpaid() throws Exception {
        registerAndLogIn("13910000002", "abc12345");
        BusinessCoinActivity a = launch(intent(BusinessCoinActivity.class).putExtra("tag", "0"));
        idle(1500);
        GridView grid = a.findViewById(R.id.coin_noScrollgridview);
        assertTrue(grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        content.findViewById(R.id.pay_ali).performClick();
        content.findViewById(R.id.pay_popupwindows_ok).performClick();
        idle(2000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinHistoryShowsItsPages() throws Exception {
        registerAndLogIn("13910000003", "abc12345");
        CoinHistryActivity a = launch(intent(CoinHistryActivity.class));
        idle(1500);
        assertTrue(texts(a.getWindow().getDecorView()), texts(a.getWindow().getDecorView()).contains("亲，暂时还没有相关的记录哟~"));
    }

    @Test
    public void redPacketWithdrawAsksForRealNameThenRefusesBelowTheMinimum() throws Exception {
        registerAndLogIn("13910000004", "abc12345");
        drain();
        RedPackeActivity a = launch(intent(RedPackeActivity.class));
        idle(1500);
        a.findViewById(R.id.withdrawBut).performClick();
        idle(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("实名认证"));
        d.findViewById(R.id.determineBut).performClick();
        assertEquals(VerifiedActivity.class.getName(), started());

        VerifiedActivity v = launch(intent(VerifiedActivity.class));
        v.<EditText>findViewById(R.id.userNameEdit).setText("张三");
        v.<EditText>findViewById(R.id.userCardEdit).setText("110101199003071234");
        v.findViewById(R.id.submit).performClick();
        idle(1500);
        assertTrue(v.isFinishing());

        RedPackeActivity again = launch(intent(RedPackeActivity.class)); // the button takes one tap per 3 s
        idle(1500);
        again.findViewById(R.id.withdrawBut).performClick();
        idle(1500);
        StringBuilder shown = new StringBuilder();
        for (Dialog d2 : ShadowDialog.getShownDialogs()) if (d2.isShowing()) shown.append(texts(d2.getWindow().getDecorView()));
        assertTrue(shown.toString(), shown.toString().contains("提现金额需满足50元以上"));
    }

    @Test
    public void activityTabOpensCategoryListsAndMyActivities() throws Exception {
        registerAndLogIn("13910000005", "abc12345");
        drain();
        MainActivity m = launch(intent(MainActivity.class).putExtra("checkedTabName", "order"));
        idle(1500);
        m.findViewById(R.id.menu_product_sale).performClick();
        Intent list = nextStarted();
        assertEquals(DoingListAct.class.getName(), list.getComponent().getClassName());
        DoingListAct l = launch(list);
        idle(1500);
        assertNotNull(l.findViewById(R.id.header_type));
        m.findViewById(R.id.menu_my_participate).performClick();
        Intent mine = nextStarted();
        assertEquals(MyDoingPublishOrJoinAct.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("type", 0));
    }

    @Test
    public void dailySignInAddsInfluenceAndARecordOnce() throws Exception {
        registerAndLogIn("13910000006", "abc12345");
        MyEffectAct a = launch(intent(MyEffectAct.class));
        idle(1500);
        TextView sign = a.findViewById(R.id.effect_sign);
        sign.performClick();
        idle(1500);
        assertEquals("已签到", sign.getText().toString());
        assertEquals("5", a.<TextView>findViewById(R.id.effect_num).getText().toString());
        assertTrue(texts(a.getWindow().getDecorView()).contains("每日签到"));
    }

    @Test
    public void rankingShowsMyInfluence() throws Exception {
        registerAndLogIn("13910000007", "abc12345");
        MyEffectAct e = launch(intent(MyEffectAct.class));
        idle(1000);
        e.findViewById(R.id.effect_sign).performClick();
        idle(1500);
        EffectRankAct a = launch(intent(EffectRankAct.class));
        idle(1500);
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("影响力 5"));
    }
}
