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
import com.syroto.shengyihui.main.fragment.doing.activity.DoingCashAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingNormalDetailAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSignAct;
import com.syroto.shengyihui.main.fragment.doing.activity.MyDoingPublishOrJoinAct;
import com.syroto.shengyihui.main.fragment.doing.activity.PublishNormalDongingAct;
import com.syroto.shengyihui.main.fragment.effect.EffectTaskAct;
import com.syroto.shengyihui.main.fragment.effect.MyEffectAct;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing (T2), viewing (T3), taking part in (T4) and listing (T5) activities, withdrawing
 * activity income ($5) and influence tasks (F3), through the app's screens against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPublishJobsTest extends ServerTest {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** All visible text under the view, joined by "|". */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The first visible view under v showing exactly this text, or null. */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The first view under v showing exactly this text, shown or not yet laid out, or null. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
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

    /** Presses "确定" on the newest showing picker dialog. */
    private static void pickFirst() {
        for (int t = 0; t < 6; t++) {
            idle(500);
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                View ok = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), "确定") : null;
                if (ok != null) {
                    ok.performClick();
                    idle(300);
                    return;
                }
            }
        }
        throw new AssertionError("no picker shows");
    }

    /** Completes the profile through UpdateUserInfoAct, as the app asks before publishing. */
    private static void completeProfile(Intent updateInfo) throws Exception {
        UpdateUserInfoAct info = launch(updateInfo);
        idle(1000);
        info.<EditText>findViewById(R.id.et_username).setText("张三");
        info.findViewById(R.id.layout_company).performClick();
        Intent next = nextOf(CompanyNameAuthEdit.class);
        CompanyNameAuthEdit company = launch(next);
        company.<EditText>findViewById(R.id.company_name_edit).setText("汇通贸易有限公司");
        company.findViewById(R.id.company_name_save).performClick();
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        idle(300);
        info.<EditText>findViewById(R.id.et_position).setText("采购经理");
        info.findViewById(R.id.layout_industry).performClick();
        pickFirst();
        info.findViewById(R.id.layout_area).performClick();
        pickFirst();
        info.<EditText>findViewById(R.id.et_detail_address).setText("人民路1号");
        info.findViewById(R.id.tv_save).performClick();
        idle(1500);
        while (nextStarted() != null) { }
    }

    /** The picture the picker stand-in hands back after cropping: a small PNG file. */
    private static Intent pickedPicture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia(f.getAbsolutePath());
        m.setCutPath(f.getAbsolutePath());
        m.setCompressPath(f.getAbsolutePath());
        m.setCut(true);
        m.setCompressed(true);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /** Fills PublishNormalDongingAct's form (free, poster picked) and publishes it. */
    private static void fillAndPublish(PublishNormalDongingAct p, String name, String fee) throws Exception {
        idle(1000);
        p.<EditText>findViewById(R.id.et_doing_name).setText(name);
        ((View) p.findViewById(R.id.et_date_sign_end).getParent()).performClick();
        pickFirst();
        ((View) p.findViewById(R.id.et_date_doing_start).getParent()).performClick();
        pickFirst();
        ((View) p.findViewById(R.id.et_date_doing_end).getParent()).performClick();
        pickFirst();
        p.<EditText>findViewById(R.id.et_people_scale).setText("30");
        p.<EditText>findViewById(R.id.et_sign_fee).setText(fee);
        ((View) p.findViewById(R.id.et_address).getParent()).performClick();
        pickFirst();
        p.<EditText>findViewById(R.id.et_address_detail).setText("会展中心3号馆");
        p.<EditText>findViewById(R.id.et_intro).setText("行业交流会");
        p.findViewById(R.id.iv_promotion_banner).performClick();
        Intent picker = nextStarted();
        shadowOf(p).receiveResult(picker, Activity.RESULT_OK, pickedPicture());
        idle(1500);
        p.findViewById(R.id.tv_publish).performClick();
        idle(1500);
    }

    /** Registers a user, completes the profile and publishes a free business activity; its id. */
    private static String publishedBy(String phone, String name) throws Exception {
        registerAndLogIn(phone, "abc12345");
        completeProfile(intent(UpdateUserInfoAct.class));
        fillAndPublish(launch(intent(PublishNormalDongingAct.class).putExtra("type_doing", 3)), name, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle(300);
        while (nextStarted() != null) { }
        String rows = server.rows("activity");
        assertTrue(rows, rows.contains(name));
        com.google.gson.JsonArray all = com.google.gson.JsonParser.parseString(rows).getAsJsonArray();
        for (com.google.gson.JsonElement e : all)
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject().get("id").getAsString();
        throw new AssertionError(rows);
    }

    // ------------------------------------------------------------------ T2

    @Test
    public void publishingAskForACompleteProfileThenPublishesABusinessActivity() throws Exception {
        registerAndLogIn("13920000201", "abc12345");
        while (nextStarted() != null) { }
        MainActivity m = launch(intent(MainActivity.class).putExtra("checkedTabName", "order"));
        idle(1500);
        m.findViewById(R.id.menu_release_activity).performClick();
        idle(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("完善信息"));
        d.findViewById(R.id.tv_confirm).performClick();
        Intent update = nextOf(UpdateUserInfoAct.class);
        assertEquals(UpdateUserInfoAct.class.getName(), started(update));
        completeProfile(update);

        m.findViewById(R.id.menu_release_activity).performClick();
        idle(1500);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_business_activity).performClick();
        Intent next = nextOf(PublishNormalDongingAct.class);
        assertEquals(3, next.getIntExtra("type_doing", 0));
        PublishNormalDongingAct p = launch(next);
        fillAndPublish(p, "外贸商务洽谈会", "");

        String rows = server.rows("activity");
        assertTrue(rows, rows.contains("\"name\":\"外贸商务洽谈会\"") && rows.contains("\"activitySort\":3"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("发布成功等待审核"));
        done.findViewById(R.id.tv_confirm).performClick();
        idle(300);
        Intent mine = nextOf(MyDoingPublishOrJoinAct.class);
        assertEquals(MyDoingPublishOrJoinAct.class.getName(), started(mine));
        assertTrue(p.isFinishing());
    }

    // ------------------------------------------------------------------ T5

    @Test
    public void myPublishedActivitiesListWhatIPublished() throws Exception {
        publishedBy("13920000501", "春季采购对接会");
        MainActivity m = launch(intent(MainActivity.class).putExtra("checkedTabName", "order"));
        idle(1500);
        while (nextStarted() != null) { }
        m.findViewById(R.id.menu_my_release).performClick();
        Intent mine = nextOf(MyDoingPublishOrJoinAct.class);
        assertEquals(0, mine.getIntExtra("type", 0));
        MyDoingPublishOrJoinAct a = launch(mine);
        idle(1500);
        assertEquals(1, a.mAdapter.getData().size());
        assertEquals("春季采购对接会", a.mAdapter.getData().get(0).getName());
    }

    // ------------------------------------------------------------------ T4

    @Test
    public void aFreeSignUpIsStoredAndTheActivityListsUnderMyJoined() throws Exception {
        String id = publishedBy("13920000401", "新品发布培训");
        registerAndLogIn("13920000402", "abc12345");
        completeProfile(intent(UpdateUserInfoAct.class));
        DoingNormalDetailAct d = launch(intent(DoingNormalDetailAct.class).putExtra("id", Integer.parseInt(id)));
        idle(1500);
        TextView go = d.findViewById(R.id.tv_bottom_go);
        assertEquals("立即报名", go.getText().toString());
        go.performClick();
        idle(1500);
        Intent sign = nextOf(DoingSignAct.class);
        DoingSignAct s = launch(sign);
        idle(1500);
        s.findViewById(R.id.tv_go).performClick();
        idle(1500);
        String rows = server.rows("signUp");
        assertTrue(rows, rows.contains("\"activityId\":" + id) && rows.contains("\"payStatus\":1"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你已报名【新品发布培训】"));

        MyDoingPublishOrJoinAct joined = launch(intent(MyDoingPublishOrJoinAct.class).putExtra("type", 1));
        idle(1500);
        assertEquals("新品发布培训", joined.mAdapter.getData().get(0).getName());
    }

    // ------------------------------------------------------------------ $5

    @Test
    public void activityIncomeListsMyActivitiesWithTheCertificationState() throws Exception {
        publishedBy("13920000701", "渠道招商会");
        DoingCashAct a = launch(intent(DoingCashAct.class));
        idle(1500);
        assertEquals(1, a.mAdapter.getData().size());
        assertEquals("渠道招商会", a.mAdapter.getData().get(0).getActivityName());
        assertTrue(texts(a), texts(a).contains("个人认证"));
    }

    // ------------------------------------------------------------------ F3

    @Test
    public void influenceTasksListTheirTabsAndAVipTaskAsksForMembership() throws Exception {
        registerAndLogIn("13920000601", "abc12345");
        EffectTaskAct a = launch(intent(EffectTaskAct.class));
        idle(1500);
        assertEquals("0", a.<TextView>findViewById(R.id.header_title).getText().toString());
        assertTrue(texts(a), texts(a).contains("每日签到"));
        a.findViewById(R.id.cb_task_basic).performClick();
        idle(300);
        assertTrue(texts(a), texts(a).contains("完善资料"));
        a.findViewById(R.id.cb_task_vip).performClick();
        idle(300);
        assertTrue(texts(a), texts(a).contains("关键词监控"));
        withText(a.getWindow().getDecorView(), "去完成").performClick();
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("该任务仅限会员参与"));
        assertEquals(null, nextOf(MainActivity.class));
    }
}
