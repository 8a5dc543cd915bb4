/*
 * Exercises supply features end to end under Robolectric. Each test registers users through
 * ServerTest, fills in their profile with completeProfile and posts with publish. It then reaches
 * lists and detail screens through the main screen's tabs, or by launching activities directly.
 * Checks cover the UI (toasts, dialogs, list counts, started intents) and the rows the StubServer
 * stored. Started activities do not run by themselves: each step reads the next intent from the
 * shadow application and launches it, and nextOf skips intents of other classes. Several tests log
 * in two users in turn, so the second user views the first user's supply.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.supply.PublishSuccessDialog;
import com.syroto.shengyihui.activity.BusinessCoinActivity;
import com.syroto.shengyihui.main.fragment.supply.SupplyPoolActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyChainActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyCollectionActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.PublishGyActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.syroto.shengyihui.AccountSettingsJobsTest.pickFirst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Supplies through the app's screens against the backend stand-in: posting a supply, my supplies,
 * viewing a supply (collect, share, complain, call, chat) and my collected supplies.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyJobsTest extends ServerTest {

    /**
     * ButterKnife takes one click per main-loop turn and re-enables clicks from a posted task; the
     * looper is reset between tests, so a test's last click must let that task run, or every
     * ButterKnife click of the next tests is ignored.
     */
    @After
    public void letClicksReenable() {
        idle(100);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Tolerates null, so an assertion on a missing intent compares against null instead of
     * throwing.
     */
    private static String started(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The next started activity of that class, skipping others. */
    private static Intent nextOf(Class<?> type) {
        // Each read removes an intent from the queue, so skipped intents are gone for good;
        // returns null when no intent of that class is queued.
        Intent next = nextStarted();
        while (next != null && !type.getName().equals(started(next))) next = nextStarted();
        return next;
    }

    /**
     * Unlike Screen.withText, this ignores visibility and compares the CharSequence directly, so
     * it also finds text in hidden views; depth-first, and the first match wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps a view as a finger would: only when it is shown with a size (scrolled into view first). */
    private static void tap(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        assertTrue("not shown: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        // Unlike Screen.tap, v itself is clicked even when it is not clickable, and no idle
        // follows, so callers idle or read intents themselves.
        v.performClick();
    }

    /** The one of those views that is shown. */
    private static View shownOf(Activity a, int... ids) {
        // Each id must exist on the screen, or findViewById returns null and isShown throws; when
        // several are shown, the first in argument order wins.
        for (int id : ids) if (a.findViewById(id).isShown()) return a.findViewById(id);
        throw new AssertionError("none shown");
    }

    /** Completes the new user's profile on the app's profile screen, as the app asks before publishing. */
    private static void completeProfile() throws Exception {
        // The profile screen is launched directly, then filled field by field in the order shown;
        // each picker tap is followed by pickFirst.
        UpdateUserInfoAct info = launch(new Intent(app(), UpdateUserInfoAct.class));
        idle(1000);
        info.<EditText>findViewById(R.id.et_username).setText("李四");
        tap(info.findViewById(R.id.layout_company));
        Intent next = nextStarted();
        CompanyNameAuthEdit company = launch(next);
        company.<EditText>findViewById(R.id.company_name_edit).setText("恒达机械有限公司");
        tap(company.findViewById(R.id.company_name_save));
        // Robolectric does not pass results between activities, so the company screen's result
        // intent is handed back by hand, keyed by the same intent that started it.
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        idle(300);
        info.<EditText>findViewById(R.id.et_position).setText("销售经理");
        tap(info.findViewById(R.id.layout_industry));
        pickFirst();
        tap(info.findViewById(R.id.layout_area));
        pickFirst();
        info.<EditText>findViewById(R.id.et_detail_address).setText("工业路8号");
        tap(info.findViewById(R.id.tv_save));
        idle(1500);
        // The intent started by the save is read and dropped, so a later step's nextStarted or
        // nextOf does not get it by mistake.
        nextStarted();
    }

    /** A picture on the device, as the gallery hands it back. */
    private static String picture() throws Exception {
        // A 40×40 JPEG written to the cache dir gives the picture step a real file path to upload.
        File f = new File(app().getCacheDir(), "product.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Publishes a supply through the publish menu of the main screen; returns the publish screen. */
    static PublishGyActivity publish(String title) throws Exception {
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        tap(main.findViewById(R.id.tab_publish));
        // Polls up to 40 times, 250 ms each, for ten seconds of loop time; if the menu never
        // shows, it stays null and the next line throws.
        PopupWindow menu = null;
        for (int i = 0; i < 40 && menu == null; i++) { idle(250); menu = shadowOf(app()).getLatestPopupWindow(); } // shown once the server says the profile is complete
        tap(menu.getContentView().findViewById(R.id.publish_gy));
        PublishGyActivity form = launch(nextOf(PublishGyActivity.class));
        idle(1000);
        form.<EditText>findViewById(R.id.edit_title).setText(title);
        form.<EditText>findViewById(R.id.edit_price).setText("吨");
        form.<EditText>findViewById(R.id.edit_num).setText("5");
        form.<EditText>findViewById(R.id.edit_desc).setText("国标无缝钢管");
        // Granted before the picture tap, so the storage permission check passes.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView images = form.findViewById(R.id.recyclerview_product);
        // Tapping child 0 of the picture grid opens a popup; its Photo entry starts the gallery,
        // whose intent is read below.
        tap(images.getChildAt(0).findViewById(R.id.item_grida_image));
        idle(300);
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        idle(300);
        Intent gallery = nextStarted();
        assertNotNull(gallery);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture()));
        // The gallery's answer is built here: a one-item LocalMedia list under
        // PictureConfig.EXTRA_RESULT_SELECTION, delivered for the gallery intent just read.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        idle(300);
        tap(form.findViewById(R.id.layout_industry));
        pickFirst();
        tap(form.findViewById(R.id.layout_source));
        pickFirst();
        Thread.sleep(1000); // publish ignores a tap within a second (wall clock) of the last guarded tap
        tap(form.findViewById(R.id.text_publish));
        // 2.5 s of loop time lets the upload and the post reach the server before callers read its
        // rows.
        idle(2500);
        return form;
    }

    // ------------------------------------------------------------------ post a supply

    @Test
    public void supplyIsPublishedWithItsPictureAndLeadsToMySupplies() throws Exception {
        registerAndLogIn("13900001101", "abc12345");
        completeProfile();
        PublishGyActivity form = publish("无缝钢管");
        // The stored table comes back as text and is checked by substring. The /files/ match shows
        // the uploaded picture's stored path was saved with the supply.
        String supply = server.rows("supply");
        assertTrue(supply, supply.contains("\"title\":\"无缝钢管\""));
        assertTrue(supply, supply.contains("\"unit\":\"吨\"") && supply.contains("\"minimum\":\"5\"")); // the fields labelled 单位 and 最低起批
        assertTrue(supply, supply.contains("/files/"));
        // The latest dialog must be the success dialog; its confirm button is expected to open
        // MySupplyChainActivity and finish the form.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof PublishSuccessDialog);
        tap(find(done.getWindow().getDecorView(), "确定"));
        assertEquals(MySupplyChainActivity.class.getName(), started(nextStarted()));
        assertTrue(form.isFinishing());
    }
    /** The item rows of a supply list. */
    private static View row(RecyclerView list, int i) {
        // RecyclerView creates only the rows that fit its size, so measuring and laying it out at
        // a fixed 1080×1920 makes them exist as children. With no scrolling, child i is item i
        // while all rows fit; past that, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** The row of a supply list that shows the title. */
    private static View rowTitled(RecyclerView list, String title) {
        // Walks every item position; a row that is null is skipped, and the error names the title
        // that was not found.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            if (r != null && title.contentEquals(r.<TextView>findViewById(R.id.tv_title).getText())) return r;
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens an entry of the "me" tab of the main screen; returns the screen it starts. */
    private static <T extends Activity> T fromMe(int entry, Class<T> type) throws Exception {
        // A fresh MainActivity each time. The Me tab is selected first, because the entry views
        // must be shown before tap accepts them.
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        tap(main.findViewById(R.id.tab_rb_shopping_cart_pager));
        idle(1000);
        tap(main.findViewById(entry));
        T screen = launch(nextOf(type));
        idle(1000);
        return screen;
    }

    // ------------------------------------------------------------------ my supplies

    @Test
    public void mySuppliesListOpensAndDeletesMySupply() throws Exception {
        registerAndLogIn("13900001102", "abc12345");
        completeProfile();
        publish("螺纹钢");
        MySupplyChainActivity mine = fromMe(R.id.me_portrayal_line, MySupplyChainActivity.class);
        RecyclerView list = mine.findViewById(R.id.list);
        // Exactly one item, because the user is new and has published one supply.
        assertEquals(1, list.getAdapter().getItemCount());
        View item = row(list, 0);
        assertEquals("螺纹钢", item.<TextView>findViewById(R.id.tv_title).getText().toString());
        tap(item.findViewById(R.id.item_container));
        Intent detail = nextOf(SupplyDetailActivity.class);
        SupplyDetailActivity shown = launch(detail);
        idle(1000);
        assertEquals("螺纹钢", shown.<TextView>findViewById(R.id.detail_title).getText().toString());

        // The row found before the detail screen opened is still in the list, so its delete button
        // is tapped here.
        tap(item.findViewById(R.id.item_delete));
        idle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // The deletion is checked as a deleted flag set to true in the stored supply row.
        assertTrue(server.rows("supply").contains("\"deleted\":true"));
    }

    // ------------------------------------------------------------------ view a supply

    @Test
    public void viewerCollectsSharesComplainsIsOfferedCoinsToCallAndChats() throws Exception {
        registerAndLogIn("13900001104", "abc12345");
        completeProfile();
        // The first user's id is read before the second login replaces it; the chat's targetId is
        // compared with it later.
        String owner = SPUtils.get(app(), MyContains.USER_ID, "");
        publish("铝型材");
        final String TITLE = "铝型材";
        // The second login makes the viewer someone other than the owner of the supply.
        registerAndLogIn("13900001114", "abc12345");
        completeProfile();
        SupplyPoolActivity pool = launch(new Intent(app(), SupplyPoolActivity.class));
        idle(1000);
        tap(rowTitled(pool.findViewById(R.id.recyclerView), TITLE).findViewById(R.id.item_container));
        SupplyDetailActivity detail = launch(nextOf(SupplyDetailActivity.class));
        idle(1000);
        assertEquals("铝型材", detail.<TextView>findViewById(R.id.detail_title).getText().toString());

        // collect
        Thread.sleep(1000);
        // The real one-second sleeps before the collect, share and complain taps space them apart
        // in wall-clock time, which idle does not advance.
        tap(detail.findViewById(R.id.supply_collection_other));
        idle(1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A supplyId field in the stored collection rows shows the collect reached the server.
        assertTrue(server.rows("supplyCollect").contains("supplyId"));

        // share: the share panel opens
        Thread.sleep(1000);
        tap(shownOf(detail, R.id.share1, R.id.share2)); // in the title bar over the pictures, or the plain one
        idle(1000);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.layout_friend));

        // complain
        Thread.sleep(1000);
        tap(shownOf(detail, R.id.complaint1, R.id.complaint2));
        idle(1000);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        idle(1000);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        String complaint = server.rows("complaint");
        assertTrue(complaint, complaint.contains("supply_product"));

        // call: without coins the number stays locked and the coin screen is offered
        tap(detail.findViewById(R.id.detail_phone));
        idle(1500);
        View sheet = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The coin-paying option is chosen. The new user has no coins, so a shortage dialog with a
        // buy button is expected next.
        tap(find(sheet, "消耗生意币拨打"));
        idle(500);
        Dialog short_ = ShadowDialog.getLatestDialog();
        assertNotNull(find(short_.getWindow().getDecorView(), "生意币不足"));
        tap(find(short_.getWindow().getDecorView(), "去购买"));
        assertEquals(BusinessCoinActivity.class.getName(), started(nextOf(BusinessCoinActivity.class)));
        // An empty unlock table shows the number was not unlocked on the server.
        assertEquals("[]", server.rows("unlock"));

        // chat
        tap(detail.findViewById(R.id.supply_message));
        idle(500);
        // A confirmation dialog comes before the chat, and the chat starts only after its confirm
        // button is tapped.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        idle(1000);
        Intent chat = nextStarted();
        // The chat is started through a URI rather than a class: its path is /conversation/private
        // and its targetId must be the owner's user id.
        assertTrue(chat.getDataString(), chat.getData().getPath().startsWith("/conversation/private"));
        assertEquals(owner, chat.getData().getQueryParameter("targetId"));
        // a chat that carries no order shows no order card
        android.content.pm.ResolveInfo to = app().getPackageManager().resolveActivity(chat, 0);
        Activity conversation = launch(new Intent(chat).setClassName(to.activityInfo.packageName, to.activityInfo.name));
        idle(1500);
        // order_layout is expected to be GONE, meaning no order card appears for a chat without an
        // order.
        assertEquals(View.GONE, conversation.findViewById(R.id.order_layout).getVisibility());
    }

    // ------------------------------------------------------------------ my collected supplies

    @Test
    public void collectedSupplyIsListedOpenedAndRemoved() throws Exception {
        registerAndLogIn("13900001105", "abc12345");
        completeProfile();
        publish("不锈钢板");
        final String TITLE = "不锈钢板";
        registerAndLogIn("13900001115", "abc12345");
        // Unlike the previous test, the second user collects without completing the profile.
        SupplyPoolActivity pool = launch(new Intent(app(), SupplyPoolActivity.class));
        idle(1000);
        tap(rowTitled(pool.findViewById(R.id.recyclerView), TITLE).findViewById(R.id.item_container));
        SupplyDetailActivity detail = launch(nextOf(SupplyDetailActivity.class));
        idle(1000);
        Thread.sleep(1000);
        tap(detail.findViewById(R.id.supply_collection_other));
        idle(1000);

        MySupplyCollectionActivity collected = fromMe(R.id.me_taocan_line, MySupplyCollectionActivity.class);
        RecyclerView list = collected.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = row(list, 0);
        assertEquals("不锈钢板", item.<TextView>findViewById(R.id.tv_title).getText().toString());
        tap(item.findViewById(R.id.item_container));
        // This only checks that a detail intent was started; the detail screen is not launched.
        assertNotNull(nextOf(SupplyDetailActivity.class));
        tap(item.findViewById(R.id.item_delete));
        idle(1500);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }
    // ------------------------------------------------------------------ the contact gate (tryDialog)

    @Test
    public void contactGateDialsTheOwnerFreelyAndSendsIncompleteOrLoggedOutViewersAway() throws Exception {
        // The owner's phone is kept so the dial URI below can be compared with it.
        String phone = registerAndLogIn("13900001106", "abc12345");
        completeProfile();
        publish("角钢");
        MySupplyChainActivity mine = fromMe(R.id.me_portrayal_line, MySupplyChainActivity.class);
        tap(rowTitled(mine.findViewById(R.id.list), "角钢").findViewById(R.id.item_container));
        // The supply id comes from the extra the row put in the detail intent, so every later open
        // uses the same supply.
        String supply = nextOf(SupplyDetailActivity.class).getStringExtra("supplyId");
        Intent open = new Intent(app(), SupplyDetailActivity.class).putExtra("supplyId", supply);

        // the owner sees the own number at once
        SupplyDetailActivity detail = launch(open);
        tap(detail.findViewById(R.id.detail_phone));
        idle(1500);
        Intent dial = nextStarted();
        // For the owner, the number is dialled at once through ACTION_DIAL with a tel: URI,
        // without passing through the gate.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());

        // a viewer whose profile is incomplete is asked to complete it; nothing is unlocked
        registerAndLogIn("13900001116", "abc12345");
        // The same intent, now opened by a second user whose profile is not complete.
        detail = launch(open);
        tap(detail.findViewById(R.id.detail_phone));
        idle(1500);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(ask, "完善信息"));
        tap(find(ask, "去完善"));
        assertNotNull(nextOf(UpdateUserInfoAct.class));

        // a logged-out viewer is sent to log in
        SPUtils.set(app(), MyContains.LOGIN_STATE, 1);
        // The login state was written straight into preferences just above, so no logout goes
        // through the UI or the server.
        detail = launch(open);
        tap(detail.findViewById(R.id.detail_phone));
        assertNotNull(nextOf(LogoinActivity.class));
        // None of the three cases stored an unlock row on the server.
        assertEquals("[]", server.rows("unlock"));
    }
}
