/*
 * Walks whole user journeys around activities and promotions: publishing after completing a
 * profile, listing by category and by section, signing up free or paid, commenting and opening a
 * group chat, reading activity income, and browsing influence tasks. Most tests build their data
 * through the screens: registerAndLogIn, then completeProfile, then fillAndPublish (bundled as
 * publishedBy), then signUp. Direct posts and the timePasses edit of the server store are used
 * only where a screen cannot reach a state. Started intents queue up between steps, so helpers
 * drain the queue or skip ahead with nextOf before they expect a particular screen. Activity
 * results are handed back by hand with receiveResult, because Robolectric does not run the
 * launched screen.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.activity.WalletActivity;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingCashAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingListAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingNormalDetailAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSaleDetailAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSignAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSignRecordAct;
import com.syroto.shengyihui.main.fragment.doing.activity.MyDoingPublishOrJoinAct;
import com.syroto.shengyihui.main.fragment.doing.activity.PersonalCertificationAct;
import com.syroto.shengyihui.main.fragment.doing.activity.PublishNormalDongingAct;
import com.syroto.shengyihui.main.fragment.doing.activity.PublishSaleDoingAct;
import com.syroto.shengyihui.main.fragment.effect.EffectTaskAct;
import com.syroto.shengyihui.main.fragment.effect.MyEffectAct;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.syroto.shengyihui.AccountSettingsJobsTest.pickFirst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syroto.shengyihui.ServerTest.Screen.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing, viewing, taking part in and listing activities, withdrawing activity income and
 * influence tasks, through the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPublishJobsTest extends ServerTest {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The first view under v showing exactly this text, shown or not yet laid out, or null. */
    private static View find(View v, String text) {
        // contentEquals compares against the CharSequence itself, so spanned or styled text still
        // matches when its characters are equal.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // This is a depth-first search in child order, so the first match in layout order wins. A
        // view that is not yet laid out is still visited.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The main screen's activity tab. */
    private static MainActivity activityTab() throws Exception {
        // Drains every intent queued so far, so later nextOf calls see only what the tab and its
        // menu start.
        while (nextStarted() != null) { }
        MainActivity m = launch(intent(MainActivity.class));
        tap(m.findViewById(R.id.tab_ordre_pool_pager));
        return m;
    }

    /** The logged-in user (profile complete) signs up for the free activity through its detail screen. */
    private static void signUp(String id) throws Exception {
        // The detail screen reads the id as an int extra, while ids come back from idOf as
        // strings.
        DoingNormalDetailAct d = launch(intent(DoingNormalDetailAct.class).putExtra("id", Integer.parseInt(id)));
        idle(1500);
        TextView go = d.findViewById(R.id.tv_bottom_go);
        // Guards that the button offers sign-up. After timePasses or for the organiser the same
        // view shows another label, and tapping it would do something else.
        assertEquals("立即报名", go.getText().toString());
        tap(go);
        // nextOf skips any other screen the tap started and launches only the sign-up form.
        DoingSignAct s = launch(nextOf(DoingSignAct.class));
        idle(1500);
        tap(s.findViewById(R.id.tv_go));
    }

    /** Days pass: the stored activity's sign-up and its dates lie behind (test-only, on the stand-in's store). */
    private static void timePasses(String id) throws Exception {
        // Reaches the server's private db field and its private get method by reflection, since no
        // public route edits an activity's dates.
        java.lang.reflect.Field f = stubserver.StubServer.class.getDeclaredField("db");
        f.setAccessible(true);
        Object db = f.get(server);
        java.lang.reflect.Method get = db.getClass().getDeclaredMethod("get", String.class, String.class);
        get.setAccessible(true);
        com.google.gson.JsonObject a = (com.google.gson.JsonObject) get.invoke(db, "activity", id);
        // Sets the sign-up deadline, start and end to fixed past times, in that order. The detail
        // screen then treats the activity as ended and offers a comment instead of sign-up.
        a.addProperty("joinEndTime", "2020-01-01 00:00:00");
        a.addProperty("startTime", "2020-01-02 09:00:00");
        a.addProperty("endTime", "2020-01-02 18:00:00");
    }

    private static String started(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The next started activity of that class, skipping others. */
    private static Intent nextOf(Class<?> type) {
        Intent i;
        while ((i = nextStarted()) != null) if (type.getName().equals(started(i))) return i;
        return null;
    }

    /** Completes the profile through UpdateUserInfoAct, as the app asks before publishing. */
    private static void completeProfile(Intent updateInfo) throws Exception {
        UpdateUserInfoAct info = launch(updateInfo);
        idle(1000);
        info.<EditText>findViewById(R.id.et_username).setText("张三");
        tap(info.findViewById(R.id.layout_company));
        // Tapping the company row starts CompanyNameAuthEdit, which is launched separately, so its
        // result intent is passed back to the profile screen by hand.
        Intent next = nextOf(CompanyNameAuthEdit.class);
        CompanyNameAuthEdit company = launch(next);
        company.<EditText>findViewById(R.id.company_name_edit).setText("汇通贸易有限公司");
        tap(company.findViewById(R.id.company_name_save));
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        idle(300);
        info.<EditText>findViewById(R.id.et_position).setText("采购经理");
        tap(info.findViewById(R.id.layout_industry));
        // pickFirst chooses the first option of the chooser the preceding tap opened. The industry
        // and area rows each open one.
        pickFirst();
        tap(info.findViewById(R.id.layout_area));
        pickFirst();
        info.<EditText>findViewById(R.id.et_detail_address).setText("人民路1号");
        tap(info.findViewById(R.id.tv_save));
        idle(1500);
        // Saving may start further screens. Draining them keeps them from matching a later nextOf.
        while (nextStarted() != null) { }
    }

    /** The picture the picker stand-in hands back after cropping: a small PNG file. */
    private static Intent pickedPicture() throws Exception {
        // Writes a real 20 × 7 PNG into the cache directory, because the screens read the picked
        // file from disk.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia(f.getAbsolutePath());
        // The original, cut and compressed paths all point at the same file, and both flags are
        // set. Whichever path the screen prefers, it still reads an existing image.
        m.setCutPath(f.getAbsolutePath());
        m.setCompressPath(f.getAbsolutePath());
        m.setCut(true);
        m.setCompressed(true);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        // PictureConfig.EXTRA_RESULT_SELECTION is the key under which the picture library returns
        // its selection.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /** Fills PublishNormalDongingAct's form (free, poster picked) and publishes it. */
    private static void fillAndPublish(PublishNormalDongingAct p, String name, String fee) throws Exception {
        idle(1000);
        p.<EditText>findViewById(R.id.et_doing_name).setText(name);
        // Each date field is opened by tapping the row that holds it, not the field itself, and
        // then taking the first date offered.
        tap(((View) p.findViewById(R.id.et_date_sign_end).getParent()));
        pickFirst();
        tap(((View) p.findViewById(R.id.et_date_doing_start).getParent()));
        pickFirst();
        tap(((View) p.findViewById(R.id.et_date_doing_end).getParent()));
        pickFirst();
        p.<EditText>findViewById(R.id.et_people_scale).setText("30");
        // An empty fee publishes a free activity. A number such as 50 makes sign-up require
        // payment.
        p.<EditText>findViewById(R.id.et_sign_fee).setText(fee);
        tap(((View) p.findViewById(R.id.et_address).getParent()));
        pickFirst();
        p.<EditText>findViewById(R.id.et_address_detail).setText("会展中心3号馆");
        p.<EditText>findViewById(R.id.et_intro).setText("行业交流会");
        tap(p.findViewById(R.id.iv_promotion_banner));
        // The banner tap's started intent is used as the request that the picked picture answers.
        Intent picker = nextStarted();
        shadowOf(p).receiveResult(picker, Activity.RESULT_OK, pickedPicture());
        idle(1500);
        tap(p.findViewById(R.id.tv_publish));
        idle(1500);
    }

    /** Registers a user, completes the profile and publishes a free business activity; its id. */
    private static String publishedBy(String phone, String name) throws Exception {
        registerAndLogIn(phone, "abc12345");
        completeProfile(intent(UpdateUserInfoAct.class));
        // type_doing 3 is the business-activity kind. The publishing test checks that it is stored
        // as activitySort 3.
        fillAndPublish(launch(intent(PublishNormalDongingAct.class).putExtra("type_doing", 3)), name, "");
        // Confirms the published dialog. The drain below then drops the list screen it opens, so
        // the caller starts from an empty queue.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        idle(300);
        while (nextStarted() != null) { }
        return idOf(name);
    }

    /** The stored activity's id, by its name. */
    private static String idOf(String name) {
        String rows = server.rows("activity");
        // Asserting on the raw rows first makes a missing name fail with every stored activity in
        // the message.
        assertTrue(rows, rows.contains(name));
        com.google.gson.JsonArray all = com.google.gson.JsonParser.parseString(rows).getAsJsonArray();
        for (com.google.gson.JsonElement e : all)
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject().get("id").getAsString();
        throw new AssertionError(rows);
    }

    // ------------------------------------------------------------------ publishing

    @Test
    public void publishingAskForACompleteProfileThenPublishesABusinessActivity() throws Exception {
        registerAndLogIn("13920000201", "abc12345");
        while (nextStarted() != null) { }
        MainActivity m = launch(intent(MainActivity.class).putExtra("checkedTabName", "order"));
        idle(1500);
        // With the profile incomplete, the first release tap shows a dialog asking to complete it
        // rather than the kind menu.
        tap(m.findViewById(R.id.menu_release_activity));
        idle(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("完善信息"));
        tap(d.findViewById(R.id.tv_confirm));
        Intent update = nextOf(UpdateUserInfoAct.class);
        assertEquals(UpdateUserInfoAct.class.getName(), started(update));
        completeProfile(update);

        tap(m.findViewById(R.id.menu_release_activity));
        idle(1500);
        // Once the profile is complete, the same tap opens a popup window offering the activity
        // kinds.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.tv_business_activity));
        Intent next = nextOf(PublishNormalDongingAct.class);
        assertEquals(3, next.getIntExtra("type_doing", 0));
        PublishNormalDongingAct p = launch(next);
        fillAndPublish(p, "外贸商务洽谈会", "");

        String rows = server.rows("activity");
        assertTrue(rows, rows.contains("\"name\":\"外贸商务洽谈会\"") && rows.contains("\"activitySort\":3"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("发布成功等待审核"));
        tap(done.findViewById(R.id.tv_confirm));
        idle(300);
        Intent mine = nextOf(MyDoingPublishOrJoinAct.class);
        assertEquals(MyDoingPublishOrJoinAct.class.getName(), started(mine));
        // Confirming the success dialog opens the user's own list, and the publish screen must
        // already be finishing.
        assertTrue(p.isFinishing());
    }

    @Test
    public void aPromotionEndingTodayListsInTheSelectedPromotions() throws Exception {
        registerAndLogIn("13920000211", "abc12345");
        completeProfile(intent(UpdateUserInfoAct.class));
        MainActivity m = activityTab();
        tap(m.findViewById(R.id.menu_release_activity));
        // The release popup's product-sale entry leads to the promotion form instead of the
        // activity form.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_product_sale));
        PublishSaleDoingAct p = launch(nextOf(PublishSaleDoingAct.class));
        idle(1000);
        p.<EditText>findViewById(R.id.et_product_name).setText("不锈钢保温杯");
        p.<EditText>findViewById(R.id.et_price_origin).setText("100");
        p.<EditText>findViewById(R.id.et_price_sale).setText("80");
        p.<EditText>findViewById(R.id.et_min_number).setText("10");
        p.<EditText>findViewById(R.id.et_price_unit).setText("个");
        tap(((View) p.findViewById(R.id.et_activity_date_end).getParent()));
        pickFirst(); // the date picker offers today first
        // The first grid cell of the product image list is the add slot that opens the picker.
        tap(((android.support.v7.widget.RecyclerView) p.findViewById(R.id.rv_product_image)).getChildAt(0).findViewById(R.id.item_grida_image));
        shadowOf(p).receiveResult(nextStarted(), Activity.RESULT_OK, pickedPicture());
        idle(500);
        tap(p.findViewById(R.id.tv_publish));
        View done = null;
        // Up to 40 polls at 250 ms. The idle runs in the loop's update step, after each lookup,
        // while the image upload and the publish request finish in turn.
        for (int i = 0; i < 40 && done == null; i++, idle(250)) done = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功等待审核"); // upload, then publish
        assertNotNull(done);

        // The tab page is two levels above the my-release menu, and its rv holds one row per
        // section.
        View tab = (View) activityTab().findViewById(R.id.menu_my_release).getParent().getParent(); // the activity tab's page
        android.support.v7.widget.RecyclerView rv = tab.findViewById(R.id.rv);
        for (int i = 0; i < 40 && rv.getAdapter() == null; i++) idle(250);
        View promotions = null;
        // Each position is scrolled into view before it is read, because the RecyclerView binds
        // only rows on screen.
        for (int i = 0; i < rv.getAdapter().getItemCount() && promotions == null; i++) {
            rv.scrollToPosition(i);
            idle(100);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (withText(row, "精选促销") != null) promotions = row;
        }
        assertNotNull(texts(rv), promotions);
        assertNotNull(texts(promotions), withText(promotions, "不锈钢保温杯"));
        String left = promotions.<TextView>findViewById(R.id.tv_header_date).getText().toString(); // it runs through today
        // The remaining-time text must begin with zero days, followed by hours and minutes,
        // because the promotion ends today.
        assertTrue(left, left.matches("0天\\d+时\\d+分"));
        tap(withText(promotions, "不锈钢保温杯"));
        DoingSaleDetailAct d = launch(nextOf(DoingSaleDetailAct.class));
        idle(1500);
        left = d.<TextView>findViewById(R.id.tv_date_sign).getText().toString();
        assertTrue(left, left.matches("0天\\d+时\\d+分"));
    }

    @Test
    public void aSectionRowReusedWhileScrollingShowsItsOwnActivities() throws Exception {
        timePasses(publishedBy("13920000231", "往届展会回顾"));
        fillAndPublish(launch(intent(PublishNormalDongingAct.class).putExtra("type_doing", 3)), "本月行业沙龙", "");
        DepositCollectJobsTest.post("/app-api/activityPromotion/create", "{\"activityLinkmanModels\":[{\"phone\":\"13920000231\",\"userName\":\"张三\"}],"
                + "\"activitySort\":1,\"name\":\"手持电钻\",\"originalPrice\":100.0,\"promotionPrice\":80.0,\"minimumNumber\":10.0,\"unit\":\"把\","
                + "\"endTime\":\"2099-01-01 00:00:00\",\"isAllowGroupBook\":0,\"isPersonTailor\":0}");
        View tab = (View) activityTab().findViewById(R.id.menu_my_release).getParent().getParent();
        android.support.v7.widget.RecyclerView rv = tab.findViewById(R.id.rv);
        for (int i = 0; i < 40 && rv.getAdapter() == null; i++) idle(250);
        // Three rows are expected: current activities, promotions and past highlights, each filled
        // by one item created above.
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.setItemViewCacheSize(0); // a row that leaves the screen is handed straight to the next one
        String[][] sections = {{"精选活动", "本月行业沙龙"}, {"精选促销", "手持电钻"}, {"往期热门回顾", "往届展会回顾"}};
        // Visiting 0, 1, 2 and then 0 again makes the last visit bind a row just used by another
        // section.
        for (int i : new int[]{0, 1, 2, 0}) { // down to the end and back to the top
            rv.scrollToPosition(i);
            idle(100);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            String title = row.<TextView>findViewById(R.id.tv_title).getText().toString();
            // For each row, every section's item must be present exactly when the row's title is
            // that section. This catches items left over from a reused row.
            for (String[] s : sections) assertEquals(title + ": " + texts(row), s[0].equals(title), find(row, s[1]) != null);
        }
    }

    @Test
    public void aVisitorCallsThePromotionsContactFromItsDetail() throws Exception {
        registerAndLogIn("13920000221", "abc12345");
        // set-up: the seller publishes a promotion, sent as PublishSaleDoingAct sends it
        String reply = DepositCollectJobsTest.post("/app-api/activityPromotion/create", "{\"activityLinkmanModels\":[{\"phone\":\"13920000221\",\"userName\":\"用户0221\"}],"
                + "\"activitySort\":1,\"name\":\"电动螺丝刀\",\"originalPrice\":100.0,\"promotionPrice\":80.0,\"minimumNumber\":10.0,\"unit\":\"把\","
                + "\"endTime\":\"2099-01-01 00:00:00\",\"isAllowGroupBook\":0,\"isPersonTailor\":0}");
        int id = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        // A second registration switches the logged-in user, so the detail screen is viewed by
        // someone other than the seller.
        registerAndLogIn("13920000222", "abc12345");
        while (nextStarted() != null) { }
        DoingSaleDetailAct d = launch(intent(DoingSaleDetailAct.class).putExtra("id", id));
        idle(1500);
        tap(d.findViewById(R.id.tv_bottom_call));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13920000221", dial.getDataString());
    }

    // ------------------------------------------------------------------ my activities

    @Test
    public void myActivitiesListWhatIPublishedAndWhatIJoined() throws Exception {
        String id = publishedBy("13920000501", "春季采购对接会");
        // The second publishedBy leaves its publisher logged in. That user then signs up for the
        // first user's activity.
        publishedBy("13920000502", "秋季新品品鉴会");
        signUp(id);
        MainActivity m = activityTab();
        tap(m.findViewById(R.id.menu_my_release));
        Intent mine = nextOf(MyDoingPublishOrJoinAct.class);
        // type 0 selects the published list, and the participate menu opens the joined list of the
        // same screen.
        assertEquals(0, mine.getIntExtra("type", 0));
        View shown = launch(mine).getWindow().getDecorView();
        idle(1500);
        assertNotNull(withText(shown, "秋季新品品鉴会"));
        assertNull(withText(shown, "春季采购对接会"));
        tap(m.findViewById(R.id.menu_my_participate));
        shown = launch(nextOf(MyDoingPublishOrJoinAct.class)).getWindow().getDecorView();
        idle(1500);
        assertNotNull(withText(shown, "春季采购对接会"));
        assertNull(withText(shown, "秋季新品品鉴会"));
    }

    // ------------------------------------------------------------------ categories

    @Test
    public void aCategoryListsItsActivityWhichOpensFromTheActivityTab() throws Exception {
        String id = publishedBy("13920000101", "机械行业交流会");
        MainActivity m = activityTab();
        tap(m.findViewById(R.id.menu_train_course));
        DoingListAct courses = launch(nextOf(DoingListAct.class));
        idle(1500);
        // The training-course category must show the empty-list text, since only a business
        // activity exists.
        assertNull(withText(courses.getWindow().getDecorView(), "机械行业交流会"));
        assertTrue(texts(courses), texts(courses).contains("暂无活动信息~"));
        tap(m.findViewById(R.id.menu_business_activity));
        DoingListAct business = launch(nextOf(DoingListAct.class));
        idle(1500);
        tap(withText(business.getWindow().getDecorView(), "机械行业交流会"));
        Intent detail = nextOf(DoingNormalDetailAct.class);
        // The list row must open the detail for the same stored id that idOf found.
        assertEquals(Integer.parseInt(id), detail.getIntExtra("id", 0));
        DoingNormalDetailAct d = launch(detail);
        idle(1500);
        assertTrue(texts(d), texts(d).contains("机械行业交流会") && texts(d).contains("距报名结束还剩"));
    }

    // ------------------------------------------------------------------ viewing

    @Test
    public void aJoinerCommentsOnTheEndedActivityAndOpensItsGroupChat() throws Exception {
        String id = publishedBy("13920000301", "年度供应商大会");
        registerAndLogIn("13920000302", "abc12345");
        completeProfile(intent(UpdateUserInfoAct.class));
        signUp(id);
        // Dates are moved into the past only after sign-up, because the detail screen stops
        // offering sign-up once they pass.
        timePasses(id);
        MainActivity m = activityTab();
        tap(m.findViewById(R.id.menu_my_participate));
        MyDoingPublishOrJoinAct joined = launch(nextOf(MyDoingPublishOrJoinAct.class));
        idle(1500);
        tap(withText(joined.getWindow().getDecorView(), "年度供应商大会"));
        DoingNormalDetailAct d = launch(nextOf(DoingNormalDetailAct.class));
        idle(1500);
        assertTrue(texts(d), texts(d).contains("活动已结束"));
        TextView go = d.findViewById(R.id.tv_bottom_go);
        assertEquals("评论", go.getText().toString());
        tap(go);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.<EditText>findViewById(R.id.et_comment).setText("组织得很好，收获很多");
        tap(dialog.findViewById(R.id.tv_commit));
        // The comment must show on the detail screen itself once it is committed.
        assertNotNull(withText(d.getWindow().getDecorView(), "组织得很好，收获很多"));

        tap(d.findViewById(R.id.tv_bottom_talk));
        Intent chat = nextStarted();
        // Only one activity exists in this test, so the first row's groupId is its chat group.
        String group = com.google.gson.JsonParser.parseString(server.rows("activity")).getAsJsonArray().get(0).getAsJsonObject().get("groupId").getAsString();
        assertEquals(group, chat.getData().getQueryParameter("targetId"));
        for (com.google.gson.JsonElement g : com.google.gson.JsonParser.parseString(server.rows("chatGroup")).getAsJsonArray())
            if (group.equals(g.getAsJsonObject().get("id").getAsString())) assertEquals(2, g.getAsJsonObject().getAsJsonArray("members").size());
    }

    // ------------------------------------------------------------------ taking part

    @Test
    public void aFreeSignUpIsStoredAndTheActivityListsUnderMyJoined() throws Exception {
        String id = publishedBy("13920000401", "新品发布培训");
        registerAndLogIn("13920000402", "abc12345");
        completeProfile(intent(UpdateUserInfoAct.class));
        signUp(id);
        String rows = server.rows("signUp");
        // A free sign-up is stored already marked paid, with payStatus 1.
        assertTrue(rows, rows.contains("\"activityId\":" + id) && rows.contains("\"payStatus\":1"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你已报名【新品发布培训】"));
    }

    @Test
    public void anUnpaidSignUpIsNotJoinedAndTheOrganiserOpensTheSignUpRecords() throws Exception {
        String free = publishedBy("13920000411", "行业沙龙");
        fillAndPublish(launch(intent(PublishNormalDongingAct.class).putExtra("type_doing", 3)), "付费研修班", "50");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        String paid = idOf("付费研修班");
        registerAndLogIn("13920000412", "abc12345");
        completeProfile(intent(UpdateUserInfoAct.class));
        signUp(free);
        // For the paid activity the sign-up form ends at payment. Nothing is paid, so the sign-up
        // must not count as joined.
        signUp(paid); // the payment sheet shows; nothing is paid
        MainActivity m = activityTab();
        tap(m.findViewById(R.id.menu_my_participate));
        View joined = launch(nextOf(MyDoingPublishOrJoinAct.class)).getWindow().getDecorView();
        idle(1500);
        assertNotNull(withText(joined, "行业沙龙"));
        assertNull(withText(joined, "付费研修班"));

        // Logging back in as the organiser goes through the login screen, since registerAndLogIn
        // would register the number again.
        LogoinActivity login = launch(intent(LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText("13920000411");
        login.<EditText>findViewById(R.id.et_password).setText("abc12345");
        tap(login.findViewById(R.id.bt_logoin));
        m = activityTab();
        tap(m.findViewById(R.id.menu_my_release));
        MyDoingPublishOrJoinAct mine = launch(nextOf(MyDoingPublishOrJoinAct.class));
        idle(1500);
        tap(withText(mine.getWindow().getDecorView(), "行业沙龙"));
        DoingNormalDetailAct d = launch(nextOf(DoingNormalDetailAct.class));
        idle(1500);
        tap(d.findViewById(R.id.tv_bottom_record));
        DoingSignRecordAct records = launch(nextOf(DoingSignRecordAct.class));
        idle(1500);
        // The record count is 1: only the free sign-up, made by the second user.
        assertTrue(texts(records), texts(records).contains("当前报名人数1人") && texts(records).contains("13920000412"));
    }

    // ------------------------------------------------------------------ activity income

    @Test
    public void activityIncomeListsMyActivitiesAndLeadsANewUserToPersonalCertification() throws Exception {
        publishedBy("13920000701", "渠道招商会");
        while (nextStarted() != null) { }
        MainActivity m = launch(intent(MainActivity.class));
        // The wallet entry sits on the "me" tab, reached through the shopping-cart tab button.
        tap(m.findViewById(R.id.tab_rb_shopping_cart_pager));
        tap(m.findViewById(R.id.me_walet_line));
        WalletActivity w = launch(nextOf(WalletActivity.class));
        tap(w.findViewById(R.id.wallet_margin_detail));
        DoingCashAct a = launch(nextOf(DoingCashAct.class));
        idle(1500);
        // A new user has not certified, so the income screen lists the activity but reports
        // withdrawal as unavailable.
        assertTrue(texts(a), texts(a).contains("渠道招商会") && texts(a).contains("未认证个人信息，提现功能未开启"));
        tap(a.findViewById(R.id.tv_status_go));
        assertNotNull(nextOf(PersonalCertificationAct.class));
    }

    // ------------------------------------------------------------------ influence tasks

    @Test
    public void influenceTasksListTheirTabsAndAVipTaskAsksForMembership() throws Exception {
        registerAndLogIn("13920000601", "abc12345");
        EffectTaskAct a = launch(intent(EffectTaskAct.class));
        idle(1500);
        // A newly registered user's header shows 0.
        assertEquals("0", a.<TextView>findViewById(R.id.header_title).getText().toString());
        assertTrue(texts(a), texts(a).contains("每日签到"));
        tap(a.findViewById(R.id.cb_task_basic));
        idle(300);
        assertTrue(texts(a), texts(a).contains("完善资料"));
        tap(a.findViewById(R.id.cb_task_vip));
        idle(300);
        assertTrue(texts(a), texts(a).contains("关键词监控"));
        // Tapping the first go-to-complete button on the VIP tab must show the members-only
        // dialog.
        tap(withText(a.getWindow().getDecorView(), "去完成"));
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("该任务仅限会员参与"));
        // The dialog must not navigate anywhere, so no main screen was started.
        assertEquals(null, nextOf(MainActivity.class));
    }
}
