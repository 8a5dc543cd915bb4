package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syroto.shengyihui.activity.BusinessCoinActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.BaoJiaActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.MyBaoJiaRecordActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.MyOrderListActivity;
import com.syroto.shengyihui.main.fragment.order.activity.OrderPoolActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.main.fragment.home.neworder.PublishOrderActivity;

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
 * Home and search (H1-H5) and purchase orders (P1-P7), through the app's screens, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePurchaseJobsTest extends ServerTest {

    /** The first TextView under root whose text contains the given text, or null. */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String dump(View root) {
        if (root == null) return "";
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) b.append('[').append(((TextView) root).getText()).append(']');
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(dump(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    /**
     * Clicks like a person: after a pause longer than the app's double-click guard (1 s), on the
     * view or else on the nearest parent that takes clicks (as a touch would reach it).
     */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(1050);
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle(1500);
    }

    private static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    private static Intent intentFor(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** P1's path: main screen, centre button, "采购", fill in the form, publish. */
    private static PublishOrderActivity publishOrder(String title) throws Exception {
        MainActivity main = launch(intentFor(MainActivity.class));
        main.findViewById(R.id.tab_publish).performClick();
        idle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.publish_cg).performClick();
        Intent next = nextStarted();
        assertEquals(PublishOrderActivity.class.getName(), next.getComponent().getClassName());
        PublishOrderActivity pub = launch(next);
        pub.<EditText>findViewById(R.id.edit_title).setText(title);
        pub.<EditText>findViewById(R.id.edit_num).setText("200");
        pub.<EditText>findViewById(R.id.edit_num_unit).setText("件");
        tap(pub.findViewById(R.id.edit_time));
        findText(latestDialog(), "确定").performClick();
        idle(300);
        tap(pub.findViewById(R.id.text_publish));
        idle(1500);
        return pub;
    }

    /** A published order, its success dialog closed as a person would ("确定"); the app then opens my orders. */
    private static void publishAndClose(String title) throws Exception {
        publishOrder(title);
        findText(latestDialog(), "确定").performClick();
        idle(300);
        nextStarted();
    }

    /** The profile screen the app opens when it asks for a complete profile, filled in and saved. */
    private static void completeProfile() throws Exception {
        UpdateUserInfoAct act = launch(intentFor(UpdateUserInfoAct.class));
        idle(1000);
        act.<EditText>findViewById(R.id.et_username).setText("张经理");
        act.findViewById(R.id.layout_company).performClick();
        Intent edit = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("value", "汇达贸易有限公司"));
        act.<EditText>findViewById(R.id.et_position).setText("采购经理");
        act.<EditText>findViewById(R.id.et_detail_address).setText("工业园路8号");
        act.findViewById(R.id.layout_industry).performClick();
        idle(1500);
        findText(latestDialog(), "确定").performClick();
        act.findViewById(R.id.layout_area).performClick();
        idle(300);
        findText(latestDialog(), "确定").performClick();
        idle(300);
        act.findViewById(R.id.tv_save).performClick();
        idle(1500);
        nextStarted();
    }

    /** The main screen's home tab, loaded. */
    private static View homeTab() throws Exception {
        MainActivity main = launch(intentFor(MainActivity.class));
        idle(2000);
        while (nextStarted() != null) {
            // screens the main screen opened on top (e.g. the profile prompt): skipped
        }
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Opens the order's detail from the home feed, as a person taps its row. */
    private static NewOrderDetailActivity openFromHome(String title) throws Exception {
        View row = findText(homeTab(), title);
        tap(row);
        Intent detail = nextStarted();
        assertEquals(NewOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewOrderDetailActivity act = launch(detail);
        idle(1500);
        return act;
    }

    @Test
    public void h1HomeFeedShowsNoticesAndTheLatestPurchaseWhichOpensItsDetail() throws Exception {
        registerAndLogIn("13811000002", "abc12345");
        publishAndClose("铝合金型材");
        View home = homeTab();
        assertNotNull(findText(home.findViewById(R.id.notice_view), "欢迎使用生意汇"));
        assertNotNull(findText(home.findViewById(R.id.rv), "最新采购"));
        NewOrderDetailActivity detail = openFromHome("铝合金型材");
        assertEquals("铝合金型材", detail.<TextView>findViewById(R.id.detail_title).getText().toString());
    }

    @Test
    public void p2MyOrdersListsMineAndDeletesOne() throws Exception {
        registerAndLogIn("13811000003", "abc12345");
        publishAndClose("包装纸箱");
        MyOrderListActivity mine = launch(intentFor(MyOrderListActivity.class));
        idle(1500);
        View row = findText(mine.findViewById(R.id.list), "包装纸箱");
        assertNotNull(row);
        ((View) row.getParent().getParent()).findViewById(R.id.tv_delete).performClick();
        idle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        mine = launch(intentFor(MyOrderListActivity.class));
        idle(1500);
        assertNull(findText(mine.findViewById(R.id.list), "包装纸箱"));
    }

    @Test
    public void p3ContactTheBuyerIsRefusedWithoutCoinsAndOffersToBuyThem() throws Exception {
        registerAndLogIn("13811000004", "abc12345");
        publishAndClose("棉纱原料");
        registerAndLogIn("13811000005", "abc12345");
        completeProfile();
        NewOrderDetailActivity detail = openFromHome("棉纱原料");
        assertEquals("棉纱原料", detail.<TextView>findViewById(R.id.detail_title).getText().toString());
        detail.findViewById(R.id.detail_phone).performClick();
        idle(1500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(popup.getContentView(), "消耗生意币拨打").performClick();
        idle(300);
        assertNotNull(findText(latestDialog(), "生意币不足"));
        findText(latestDialog(), "去购买").performClick();
        assertEquals(BusinessCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void p4QuoteOnAnOrderAndFindItInMyQuotes() throws Exception {
        registerAndLogIn("13811000006", "abc12345");
        publishAndClose("电机配件");
        registerAndLogIn("13811000007", "abc12345");
        completeProfile();
        NewOrderDetailActivity detail = openFromHome("电机配件");
        tap(detail.findViewById(R.id.detail_baojia));
        Intent quote = nextStarted();
        assertEquals(BaoJiaActivity.class.getName(), quote.getComponent().getClassName());
        BaoJiaActivity form = launch(quote);
        form.<EditText>findViewById(R.id.edit_content).setText("现货供应，可开票");
        tap(form.findViewById(R.id.text_publish));
        findText(latestDialog(), "确定").performClick();
        idle(300);
        assertTrue(form.isFinishing());
        MyBaoJiaRecordActivity records = launch(intentFor(MyBaoJiaRecordActivity.class));
        idle(1500);
        assertNotNull(findText(records.findViewById(R.id.recyclerView), "电机配件"));
    }

    @Test
    public void p5OrderPoolListsOpenOrders() throws Exception {
        registerAndLogIn("13811000008", "abc12345");
        publishAndClose("塑料颗粒");
        OrderPoolActivity pool = launch(intentFor(OrderPoolActivity.class));
        idle(2000);
        assertNotNull(findText(pool.getWindow().getDecorView(), "塑料颗粒"));
    }

    @Test
    public void p1PublishAPurchaseOrderThenOpensMyOrders() throws Exception {
        registerAndLogIn("13811000001", "abc12345");
        PublishOrderActivity pub = publishOrder("不锈钢螺丝");
        View dialog = latestDialog();
        findText(dialog, "确定").performClick();
        idle(300);
        assertEquals(MyOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        MyOrderListActivity mine = launch(intentFor(MyOrderListActivity.class));
        idle(1500);
        assertNotNull(findText(mine.findViewById(R.id.list), "不锈钢螺丝"));
    }
}


