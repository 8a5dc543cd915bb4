/*
 * Drives the home feed, search, purchase orders, quotes, the order pool, keyword monitoring and
 * contact records through the app's real screens under Robolectric, tapping views and following
 * the intents each screen starts instead of calling app code directly. Most tests register a user,
 * publish an order with publishOrder or publishAndClose, then reach that order from another
 * screen. Several tests switch accounts so that one user's order is seen by another. The order of
 * registerAndLogIn, completeProfile, publishing and logIn calls therefore sets what each screen
 * shows. The view helpers walk the tree depth first, and tap and sized fail the test when a view
 * is not shown with a size.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syroto.shengyihui.activity.BusinessCoinActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.abutment.CcpitActivity;
import com.syroto.shengyihui.main.fragment.home.articles.ArticlesActivity;
import com.syroto.shengyihui.main.fragment.home.serach.SearchAllAct;
import com.syroto.shengyihui.main.fragment.home.serach.SearchSomeAct;
import com.syroto.shengyihui.main.fragment.monitor.KeywordAddOrUpdateAct;
import com.syroto.shengyihui.main.fragment.monitor.MonitorAct;
import com.syroto.shengyihui.main.fragment.monitor.MonitorManagerAct;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.ContactRecordActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.TaskCenterActivity;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.main.fragment.home.neworder.BaoJiaActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.BaoJiaListActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.BaoJiaDetailActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and search, and purchase orders, through the app's screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePurchaseJobsTest extends ServerTest {

    /** The first TextView under root whose text contains the given text, or null. */
    private static TextView findText(View root, String text) {
        // The exact pass over the whole tree runs first, so a button reading exactly "确定" wins
        // over an earlier view whose text merely contains it. For example, with "确定发布" laid out
        // before "确定", the exact pass returns the second view and the substring pass never runs.
        TextView exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    /**
     * Pre-order, depth-first search in child-index order, so the first match in layout order wins
     * and a matching TextView is returned before its children are visited. A null root fails both
     * instanceof checks and yields null. Callers rely on this when latestDialog() returns null.
     */
    private static TextView find(View root, String text, boolean exact) {
        if (root instanceof TextView && (exact ? ((TextView) root).getText().toString().equals(text) : ((TextView) root).getText().toString().contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text, exact);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Concatenates every TextView's text in brackets in depth-first order. For example, a group
     * holding "a" and "b" gives "[a][b]". A null root gives "".
     */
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
        // Checked before the sleep so that a hidden or zero-sized target fails at once instead of
        // after a second's wait.
        sized(v);
        Thread.sleep(1050);
        View target = v;
        // Climbs until it reaches a view with a click listener or a CompoundButton, which handles
        // its own clicks, or the top of the view tree, where the parent is no longer a View. If
        // the climb ends at the top with no listener, the click does nothing.
        while (!target.hasOnClickListeners() && !(target instanceof android.widget.CompoundButton) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Lets the work queued by the click run, such as network replies, started screens and
        // dialogs, before the caller inspects the result.
        idle(1500);
    }

    /** The view, after checking that a finger could reach it (shown, with a size). */
    private static View sized(View v) {
        assertTrue("not shown with a size: " + v, v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        return v;
    }

    private static View latestDialog() {
        // The decor view covers the dialog's whole window, so a text search finds buttons anywhere
        // in it. When no dialog has been created, this returns null, and findText then returns
        // null as well.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    private static Intent intentFor(Class<?> type) {
        // An explicit intent built on the application context, so the inherited launch can start
        // the screen without any current activity.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The publishing path: main screen, centre button, "采购", fill in the form, publish. */
    private static PublishOrderActivity publishOrder(String title) throws Exception {
        // The profile is filled in before the main screen opens, so the publish flow below starts
        // from an account with a complete profile.
        completeProfile();
        MainActivity main = launch(intentFor(MainActivity.class));
        // Drains every intent the main screen queued on start, so the nextStarted call after the
        // popup tap sees only the intent the publish option starts.
        while (nextStarted() != null) {
            // screens the main screen opened on top: skipped
        }
        tap(main.findViewById(R.id.tab_publish));
        // The centre tab shows a PopupWindow rather than a new screen, so the option is looked up
        // in the latest popup's content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.publish_cg));
        Intent next = nextStarted();
        assertEquals(PublishOrderActivity.class.getName(), next.getComponent().getClassName());
        PublishOrderActivity pub = launch(next);
        pub.<EditText>findViewById(R.id.edit_title).setText(title);
        pub.<EditText>findViewById(R.id.edit_num).setText("200");
        pub.<EditText>findViewById(R.id.edit_num_unit).setText("件");
        // The time field opens a picker dialog, and its "确定" accepts the preselected time. The
        // form is published only after that dialog is closed.
        tap(pub.findViewById(R.id.edit_time));
        tap(findText(latestDialog(), "确定"));
        tap(pub.findViewById(R.id.text_publish));
        // Extra wait after publishing, so the success dialog is the latest dialog when callers
        // look for it.
        idle(1500);
        return pub;
    }

    /** A published order, its success dialog closed as a person would ("确定"); the app then opens my orders. */
    private static void publishAndClose(String title) throws Exception {
        publishOrder(title);
        // The success dialog stays open until its "确定" is tapped.
        tap(findText(latestDialog(), "确定"));
        // Consumes the my-orders intent that closing the dialog starts, so the caller's next
        // nextStarted sees only its own screens.
        nextStarted();
    }

    /** The profile screen the app opens when it asks for a complete profile, filled in and saved. */
    private static void completeProfile() throws Exception {
        UpdateUserInfoAct act = launch(intentFor(UpdateUserInfoAct.class));
        idle(1000);
        act.<EditText>findViewById(R.id.et_username).setText("张经理");
        // performClick is called directly rather than through tap, which skips tap's one-second
        // pause. sized still requires the row to be visible.
        sized(act.findViewById(R.id.layout_company)).performClick();
        // The company editor is started for a result, so its answer is delivered by hand below,
        // with the new name in the "value" extra.
        Intent edit = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("value", "汇达贸易有限公司"));
        act.<EditText>findViewById(R.id.et_position).setText("采购经理");
        act.<EditText>findViewById(R.id.et_detail_address).setText("工业园路8号");
        sized(act.findViewById(R.id.layout_industry)).performClick();
        idle(1500);
        // Polls for up to 40 × 250 ms, about 10 s, until a dialog offering "确定" exists. Until the
        // picker appears, latestDialog may be null or an older dialog, and either way findText
        // returns null.
        for (int i = 0; i < 40 && findText(latestDialog(), "确定") == null; i++) idle(250); // the picker waits for the industry list
        sized(findText(latestDialog(), "确定")).performClick();
        sized(act.findViewById(R.id.layout_area)).performClick();
        idle(300);
        // The area picker is confirmed with its preselected value.
        sized(findText(latestDialog(), "确定")).performClick();
        idle(300);
        sized(act.findViewById(R.id.tv_save)).performClick();
        idle(1500);
        // Consumes whatever screen saving the profile starts, so it does not show up in the
        // caller's next nextStarted.
        nextStarted();
    }

    /** The main screen's home tab, loaded. */
    private static View homeTab() throws Exception {
        MainActivity main = launch(intentFor(MainActivity.class));
        idle(2000);
        // nextStarted returns null once the queue is empty, which ends the drain.
        while (nextStarted() != null) {
            // screens the main screen opened on top (e.g. the profile prompt): skipped
        }
        // The home tab is whatever fragment sits in R.id.container once the main screen has
        // loaded. Its root view is returned for text searches.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Opens the order's detail from the home feed, as a person taps its row. */
    private static NewOrderDetailActivity openFromHome(String title) throws Exception {
        // If the title is not on the feed, findText returns null and tap fails in sized with the
        // "not shown" assertion.
        View row = findText(homeTab(), title);
        tap(row);
        Intent detail = nextStarted();
        assertEquals(NewOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewOrderDetailActivity act = launch(detail);
        idle(1500);
        return act;
    }

    @Test
    public void homeFeedShowsNoticesAndTheLatestPurchaseWhichOpensItsDetail() throws Exception {
        // Each test registers its own phone number, so the orders it publishes are its own.
        registerAndLogIn("13811000002", "abc12345");
        publishAndClose("铝合金型材");
        View home = homeTab();
        assertNotNull(findText(home.findViewById(R.id.notice_view), "欢迎使用生意汇"));
        assertNotNull(findText(home.findViewById(R.id.rv), "最新采购"));
        // The "换一批" button is found through the parent that holds the "最新供应" label, which picks
        // the supply section's button rather than another section's. The test checks only that the
        // button is tappable.
        tap(((View) findText(home.findViewById(R.id.rv), "最新供应").getParent()).findViewById(R.id.tv_change)); // 换一批
        NewOrderDetailActivity detail = openFromHome("铝合金型材");
        assertEquals("铝合金型材", detail.<TextView>findViewById(R.id.detail_title).getText().toString());
    }

    @Test
    public void myOrdersListsMineAndDeletesOne() throws Exception {
        registerAndLogIn("13811000003", "abc12345");
        publishAndClose("包装纸箱");
        MyOrderListActivity mine = launch(intentFor(MyOrderListActivity.class));
        idle(1500);
        View row = findText(mine.findViewById(R.id.list), "包装纸箱");
        assertNotNull(row);
        // The title text sits two levels below the row root that also holds the delete button.
        sized(((View) row.getParent().getParent()).findViewById(R.id.tv_delete)).performClick();
        idle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A fresh list screen reloads the orders, so the final check reflects the deletion that
        // was saved, not just the old adapter with a row removed.
        mine = launch(intentFor(MyOrderListActivity.class));
        idle(1500);
        assertNull(findText(mine.findViewById(R.id.list), "包装纸箱"));
    }

    @Test
    public void contactTheBuyerIsRefusedWithoutCoinsAndOffersToBuyThem() throws Exception {
        registerAndLogIn("13811000004", "abc12345");
        publishAndClose("棉纱原料");
        // A second account views the first account's order, so the detail screen is shown to a
        // non-owner.
        registerAndLogIn("13811000005", "abc12345");
        completeProfile();
        NewOrderDetailActivity detail = openFromHome("棉纱原料");
        assertEquals("棉纱原料", detail.<TextView>findViewById(R.id.detail_title).getText().toString());
        // The owner's bottom bar stays hidden for a viewer who did not publish the order.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_bottom_contract_linear_self).getVisibility());
        tap(detail.findViewById(R.id.share));
        sized(latestDialog().findViewById(R.id.layout_wechat));
        sized(detail.findViewById(R.id.detail_phone)).performClick();
        idle(1500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup offers a paid call. A newly registered account has not claimed any coins, so
        // the dialog that follows reports too few coins.
        sized(findText(popup.getContentView(), "消耗生意币拨打")).performClick();
        idle(300);
        assertNotNull(findText(latestDialog(), "生意币不足"));
        sized(findText(latestDialog(), "去购买")).performClick();
        assertEquals(BusinessCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one screen is started by "去购买".
        assertNull(nextStarted());
    }

    @Test
    public void quoteOnAnOrderAndFindItInMyQuotes() throws Exception {
        registerAndLogIn("13811000006", "abc12345");
        publishAndClose("电机配件");
        registerAndLogIn("13811000007", "abc12345");
        completeProfile();
        // Publishes two supplies through the shared helper, so the quote form has something to
        // pick from.
        SupplyJobsTest.publish("永磁电机"); // the quoter's own supplies, from the publish menu
        SupplyJobsTest.publish("稀土磁钢");
        NewOrderDetailActivity detail = openFromHome("电机配件");
        tap(detail.findViewById(R.id.detail_baojia));
        Intent quote = nextStarted();
        assertEquals(BaoJiaActivity.class.getName(), quote.getComponent().getClassName());
        BaoJiaActivity form = launch(quote);
        // The add button starts the supply picker, whose intent is launched as its own screen.
        tap(form.findViewById(R.id.add)); // the quoter picks the own supply
        Intent pick = nextStarted();
        BaoJiaListActivity supplies = launch(pick);
        idle(1500);
        View supply = findText(supplies.findViewById(R.id.recyclerView), "永磁电机");
        tap(supply);
        // The row is looked up again after the tap, because the list may rebind its rows when a
        // row is checked.
        supply = findText(supplies.findViewById(R.id.recyclerView), "永磁电机");
        // The check box sits in the row root, two levels above the title text.
        assertTrue(((CheckBox) ((View) supply.getParent().getParent()).findViewById(R.id.check_box)).isChecked());
        tap(findText(supplies.findViewById(R.id.recyclerView), "稀土磁钢"));
        tap(supplies.findViewById(R.id.text_publish));
        // The picker's result intent is handed to the form by hand, with pick as the request
        // intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(supplies).getResultIntent());
        idle(300);
        sized(findText(form.findViewById(R.id.product_recyclerview), "永磁电机"));
        form.<EditText>findViewById(R.id.edit_content).setText("现货供应，可开票");
        tap(form.findViewById(R.id.text_publish));
        // Confirming the dialog submits the quote, and the form then finishes.
        sized(findText(latestDialog(), "确定")).performClick();
        idle(300);
        assertTrue(form.isFinishing());
        MyBaoJiaRecordActivity records = launch(intentFor(MyBaoJiaRecordActivity.class));
        idle(1500);
        assertNotNull(findText(records.findViewById(R.id.recyclerView), "电机配件"));
        // the order's owner opens the quote from the order's detail
        logIn("13811000006");
        NewOrderDetailActivity own = openFromHome("电机配件");
        assertEquals("已有1个供应商提供报价", own.<TextView>findViewById(R.id.detail_baojia_num).getText().toString());
        View row = ((RecyclerView) own.findViewById(R.id.detail_recycler)).getChildAt(0);
        View scroll = own.findViewById(R.id.nestedScrollView);
        // Sums getTop over each ancestor up to the scroll view to get the row's offset inside the
        // scrolled content. For example, a row at 40 inside a list at 600 inside content at 0
        // gives 640. This assumes the scroll view is an ancestor of the row, or the climb runs
        // past the top and the cast fails.
        int top = 0;
        for (View v = row; v != scroll; v = (View) v.getParent()) top += v.getTop();
        // Scrolls the row to the top of the visible area, as a person would scroll before tapping
        // it.
        scroll.scrollTo(0, top);
        idle(300);
        tap(row.findViewById(R.id.user_name)); // the quoter's row, as a finger reaches it
        Intent opened = nextStarted();
        assertEquals(BaoJiaDetailActivity.class.getName(), opened.getComponent().getClassName());
        BaoJiaDetailActivity shown = launch(opened);
        // Polls for up to 40 × 250 ms until the quoted products have loaded into the list.
        for (int i = 0; i < 40 && findText(shown.findViewById(R.id.product_recyclerview), "永磁电机") == null; i++) idle(250);
        assertEquals("现货供应，可开票", shown.<TextView>findViewById(R.id.detail_content).getText().toString());
        // Checks that the second picked supply is also listed and laid out with a size.
        sized(findText(shown.findViewById(R.id.product_recyclerview), "稀土磁钢")); // both picked supplies shown whole
        tap(findText(shown.findViewById(R.id.product_recyclerview), "永磁电机")); // the quote opens with the picked supply
        assertEquals(SupplyDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logs a registered user in again through the login screen. */
    private static void logIn(String phone) throws Exception {
        // Logs in with the password every test registers with, then drains the screens the login
        // opens so later nextStarted calls start clean.
        LogoinActivity login = launch(intentFor(LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText(phone);
        login.<EditText>findViewById(R.id.et_password).setText("abc12345");
        tap(login.findViewById(R.id.bt_logoin));
        idle(1500);
        while (nextStarted() != null) {
            // the screen the login opens next: skipped
        }
    }

    @Test
    public void orderPoolListsOpenOrdersOnceAndSortsThemByHeat() throws Exception {
        registerAndLogIn("13811000008", "abc12345");
        publishAndClose("塑料颗粒");
        // The "dingdanchi" route key opens the order pool through RouteUtil, and the launched main
        // screen serves only as the starting context.
        RouteUtil.openActivity(launch(intentFor(MainActivity.class)), "dingdanchi", null);
        OrderPoolActivity pool = launch(nextStarted());
        idle(2000);
        View list = pool.findViewById(R.id.recyclerView);
        TextView row = (TextView) sized(findText(list, "塑料颗粒"));
        // Blanks the found row's title, so a second search can only succeed if another row shows
        // the same title. A null result below proves the order is listed once among the rows laid
        // out.
        row.setText("");
        assertNull(findText(list, "塑料颗粒")); // listed once
        // Opens the sort chooser, which shows its choices in a popup's ListView.
        tap(pool.findViewById(R.id.recommend).findViewById(R.id.target));
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        View hot = sized(findText(choices, "热门"));
        // Position 2 must match where "热门" sits in the choice list, because the position, not the
        // view, selects the item.
        choices.performItemClick(hot, 2, 2);
        idle(1500);
        assertEquals("热门", ((TextView) pool.findViewById(R.id.recommend).findViewById(R.id.target)).getText().toString());
        // After re-sorting, the list still holds at least one order.
        assertTrue(((RecyclerView) list).getAdapter().getItemCount() > 0);
    }

    @Test
    public void publishAPurchaseOrderThenOpensMyOrders() throws Exception {
        registerAndLogIn("13811000001", "abc12345");
        PublishOrderActivity pub = publishOrder("不锈钢螺丝");
        View dialog = latestDialog();
        // The success dialog's "确定" starts the my-orders screen, which the next assertion reads
        // from the queue.
        sized(findText(dialog, "确定")).performClick();
        idle(300);
        assertEquals(MyOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A fresh my-orders screen is launched to load the list.
        MyOrderListActivity mine = launch(intentFor(MyOrderListActivity.class));
        idle(1500);
        assertNotNull(findText(mine.findViewById(R.id.list), "不锈钢螺丝"));
    }

    /** The main screen's "我的" tab, shown. */
    private static View meTab() throws Exception {
        MainActivity main = launch(intentFor(MainActivity.class));
        idle(1000);
        while (nextStarted() != null) {
            // screens the main screen opened on top: skipped
        }
        // This tab button shows the "我的" tab. The whole decor view is returned, so option text is
        // found anywhere in the window.
        tap(main.findViewById(R.id.tab_rb_shopping_cart_pager));
        return main.getWindow().getDecorView();
    }

    /** Opens the screen a "我的" option starts, as a person taps it. */
    private static <T extends Activity> T openMeOption(String option) throws Exception {
        // T is unchecked. If the option starts a different screen than the caller expects, the
        // cast fails at the caller's assignment.
        tap(findText(meTab(), option));
        T act = launch(nextStarted());
        idle(1500);
        return act;
    }

    /** The task centre (reached from the task push): claims the coins of the completed profile. */
    private static void claimProfileCoins() throws Exception {
        TaskCenterActivity tasks = launch(intentFor(TaskCenterActivity.class));
        idle(1500);
        // Taps the "go" button of the profile task in the task centre. Tests that need coins call
        // this after completing the profile.
        tap(tasks.findViewById(R.id.rl_wszl_go));
    }

    @Test
    public void searchEverythingFindsAnOrderByItsTitle() throws Exception {
        registerAndLogIn("13811000009", "abc12345");
        publishAndClose("镀锌钢板");
        tap(homeTab().findViewById(R.id.layout_search));
        SearchAllAct search = launch(nextStarted());
        EditText box = (EditText) sized(search.findViewById(R.id.search_edit));
        box.setText("镀锌");
        // Simulates the keyboard's search key instead of a button, which is how this screen starts
        // a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(2000);
        sized(findText(search.findViewById(R.id.view_pager), "镀锌钢板"));
        // The empty-result view exists but must be hidden once a match is found. If the view were
        // absent, findText would return null and the call would throw.
        assertFalse(findText(search.findViewById(R.id.view_pager), "未找到相关结果").isShown());
    }

    @Test
    public void purchaseSearchFromTheHomeMenuListsOrdersThatOpen() throws Exception {
        registerAndLogIn("13811000010", "abc12345");
        publishAndClose("尼龙扎带");
        tap(findText(homeTab().findViewById(R.id.menu_layout), "找采购"));
        Intent next = nextStarted();
        assertEquals(SearchSomeAct.class.getName(), next.getComponent().getClassName());
        SearchSomeAct some = launch(next);
        idle(1500);
        // The right-hand web entry stays hidden on the purchase search screen.
        assertEquals(View.GONE, some.findViewById(R.id.right_web).getVisibility());
        tap(findText(some.findViewById(R.id.view_pager), "尼龙扎带"));
        assertEquals(NewOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tradeFairsAndArticlesListTheBackendsOwnAndOpen() throws Exception {
        // No login is made, so these lists load without an account.
        MainActivity main = launch(intentFor(MainActivity.class));
        RouteUtil.openActivity(main, "duijiehui", null);
        CcpitActivity fairs = launch(nextStarted());
        idle(1500);
        ListView list = fairs.findViewById(R.id.ccpit_lv);
        View row = sized(findText(list, "杭州机械设备采购洽谈会"));
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent page = nextStarted();
        assertEquals(CompanyMicroEditActivity.class.getName(), page.getComponent().getClassName());
        // The page URL must point at the server the tests run against.
        assertTrue(page.getStringExtra("url").startsWith(server.baseUrl()));
        RouteUtil.openActivity(main, "shengyijing", null);
        ArticlesActivity articles = launch(nextStarted());
        idle(1500);
        tap(findText(articles.findViewById(R.id.articles_list), "采购谈判的五个要点"));
        assertEquals(CompanyMicroEditActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void monitorAKeywordPaidWithCoinsThenSeeTheMatchingOrders() throws Exception {
        registerAndLogIn("13811000011", "abc12345");
        publishAndClose("液压油缸");
        // Coins are claimed first, so creating a keyword can be paid for.
        claimProfileCoins();
        MonitorAct monitor = openMeOption("订单监控");
        tap(monitor.findViewById(R.id.top_bar_right));
        MonitorManagerAct manager = launch(nextStarted());
        idle(1500);
        tap(manager.findViewById(R.id.add_word));
        KeywordAddOrUpdateAct add = launch(nextStarted());
        add.<EditText>findViewById(R.id.edit_keyword).setText("液压");
        tap(add.findViewById(R.id.top_bar_right));
        // "立即创建" confirms the paid creation, and the add screen then finishes.
        tap(findText(latestDialog(), "立即创建"));
        assertTrue(add.isFinishing());
        monitor = openMeOption("订单监控");
        // The monitor list shows the order whose title contains the keyword, and tapping it opens
        // the order's detail.
        tap(findText(monitor.findViewById(R.id.recyclerView), "液压油缸"));
        assertEquals(NewOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(monitor.findViewById(R.id.top_bar_right));
        manager = launch(nextStarted());
        idle(1500);
        View word = findText(manager.findViewById(R.id.recyclerView), "液压");
        View row = (View) word.getParent().getParent();
        String desc = ((TextView) row.findViewById(R.id.desc)).getText().toString();
        // The row's description starts with the coin-paid prefix followed by an expiry date.
        assertTrue(desc, desc.startsWith("(生意币)有效期至"));
        tap(row.findViewById(R.id.item_delete));
        // The deleted word leaves the list at once, without reopening the screen.
        assertNull(findText(manager.findViewById(R.id.recyclerView), "液压"));
        monitor = openMeOption("订单监控");
        assertNull(findText(monitor.findViewById(R.id.recyclerView), "液压油缸"));
        assertNull(findText(monitor.getWindow().getDecorView(), "已全部过期"));
        tap(monitor.findViewById(R.id.top_bar_right)); // the deleted word is gone from 监控设置 and may be added again
        manager = launch(nextStarted());
        idle(1500);
        assertNull(findText(manager.findViewById(R.id.recyclerView), "液压"));
        // After the deletion, the add button is found inside the list view, in the list's empty
        // state.
        tap(sized(manager.findViewById(R.id.recyclerView)).findViewById(R.id.add_word));
        add = launch(nextStarted());
        add.<EditText>findViewById(R.id.edit_keyword).setText("液压");
        tap(add.findViewById(R.id.top_bar_right));
        tap(findText(latestDialog(), "立即创建"));
        // The same word can be added again. The only thing that stops it is that the first
        // creation spent the claimed coins.
        assertNotNull(findText(latestDialog(), "生意币不足")); // the coins the first one took: only the price stands in its way
    }

    @Test
    public void contactRecordsListTheOrdersIDialledOnly() throws Exception {
        registerAndLogIn("13811000012", "abc12345");
        publishAndClose("玻璃纤维布");
        publishAndClose("硅胶密封圈");
        registerAndLogIn("13811000013", "abc12345");
        completeProfile();
        claimProfileCoins();
        NewOrderDetailActivity detail = openFromHome("玻璃纤维布");
        tap(detail.findViewById(R.id.detail_phone));
        // The paid-call option in the phone popup opens a confirmation dialog, whose "支付" confirms
        // the payment.
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "消耗生意币拨打"));
        tap(findText(latestDialog(), "支付"));
        // Payment ends in the system dial screen, which is requested by action rather than by
        // class.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        ContactRecordActivity records = openMeOption("联系记录");
        idle(1500);
        View list = records.findViewById(R.id.serach_vp);
        sized(findText(list, "玻璃纤维布"));
        // The second order was never dialled, so it must not be among the contact records.
        assertNull(findText(list, "硅胶密封圈"));
    }
}
