/*
 * Drives company certification, applications to join a company and team management through the
 * app's own screens under Robolectric, then checks the outcome in the user rows the test server
 * stores. Most tests follow the same order: the founder is created, submits a certification and is
 * approved through the admin route, and only then do colleagues with the same company name
 * register and submit. Each helper acts as whoever logged in last, because myId and submit read
 * the current login from SPUtils, so a logIn call switches the acting user for everything after
 * it. Taps go through tap, which fails on a view that is hidden or has no size instead of clicking
 * it.
 */
package com.syroto.shengyihui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syroto.shengyihui.activity.CertificationKoActivity;
import com.syroto.shengyihui.activity.CertificationUserKoActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.user.companyworkers.CompanyWorkers;
import com.syroto.shengyihui.main.fragment.user.companyworkers.CompanyWorkersEdit;
import com.syroto.shengyihui.main.fragment.user.userinfo.CertificationActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.TaskCenterActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certifying a company, applying to join one and the company's team, through the app's screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest extends ServerTest {

    /**
     * Reads the current user's id from SPUtils, or an empty string if none is stored; the value
     * changes after every logIn, so calls made after a logIn refer to the newly logged-in user.
     */
    private static String myId() {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.USER_ID, "");
    }

    /** The server's row of that user. */
    private static JsonObject user(String userId) {
        // Parses the whole user table as a JSON array and searches it linearly, comparing "userid"
        // as text; throwing AssertionError instead of returning null makes a missing user fail the
        // test at this point.
        for (JsonElement e : JsonParser.parseString(server.rows("user")).getAsJsonArray())
            if (userId.equals(e.getAsJsonObject().get("userid").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no user " + userId);
    }

    private static String role(String userId) {
        // A row without "companyManager" gives null, which the tests treat as having no role yet,
        // as for a founder whose certification is still pending.
        JsonElement r = user(userId).get("companyManager");
        return r == null ? null : r.getAsString();
    }

    /** The back office's review (the stand-in's admin route, as the real backend's staff): approves that user's pending certification. */
    private static String approve(String userId) throws Exception {
        // Uses a plain HttpURLConnection rather than the app's clients, so none of their
        // interceptors or tokens take part in the approval.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/admin/certification/approve").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body has to be written before getInputStream, which sends the request and reads the
        // reply; an error status of 400 or above makes getInputStream throw, so a refused approval
        // fails the calling test.
        try (OutputStream out = c.getOutputStream()) { out.write(("userId=" + userId).getBytes(StandardCharsets.UTF_8)); }
        try (java.io.InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Logs in through the app's login screen. */
    private static void logIn(String phone) throws Exception {
        // Every account in these tests uses the password "abc12345", the same one that member and
        // the other registrations pass.
        LogoinActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LogoinActivity.class));
        login.<android.widget.EditText>findViewById(R.id.et_phone).setText(phone);
        login.<android.widget.EditText>findViewById(R.id.et_password).setText("abc12345");
        tap(login.findViewById(R.id.bt_logoin));
        idle(2000);
        // Keeps calling nextStarted until it returns null, so that a later startedClass or
        // nextStarted sees only activities started by the caller's own taps.
        while (nextStarted() != null) { }
    }

    /** A new user with that name, company and job (profile saved through the app's API client), logged in again through the login screen. */
    private static String member(String phone, String name, String company, String job) throws Exception {
        // Logging in again after the profile save is what lets callers read the stored company id
        // from SPUtils, as the first test does right after member returns.
        registerAndLogIn(phone, "abc12345");
        Map<String, Object> profile = new HashMap<>();
        profile.put("userName", name);
        profile.put("companyName", company);
        profile.put("job", job);
        // setToken runs before the Retrofit call so the request carries the token of the login
        // that registerAndLogIn just made; blockingFirst makes the call synchronous.
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        assertTrue(RetrofitFactory.getInstance().API().updateUser(RequestBodyUtils.getRequestBody(profile)).blockingFirst().isSuccess());
        logIn(phone);
        return myId();
    }

    /** Set-up: the logged-in user submits a certification the way the certification screens do (commitAuth). */
    private static void submit() {
        // Every field comes from what the last login stored, so submit must follow a logIn or
        // member call for the user who is applying.
        Map<String, Object> form = new HashMap<>();
        form.put("userid", myId());
        form.put("token", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
        form.put("id", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.COMPANY_ID, ""));
        form.put("name", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.COMPANY, ""));
        // The "image" part gets an empty list, so no file is attached; the callbacks ignore the
        // reply, and the result is only seen later in the server's rows.
        GlobalApplication.getUtils().sendMultipart("https://www.app-service.example/upload/commitAuth", form, "image", new ArrayList<>(), new ResolveData() {
            @Override public void resolve(String data, int type) { }
            @Override public void updata(int type) { }
        });
        // Gives the asynchronous upload time to finish before the caller reads server state.
        idle(1500);
    }

    /**
     * Takes the next started intent and fails with "nothing started" when none is queued.
     */
    private static String startedClass() {
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        return i.getComponent().getClassName();
    }

    /**
     * A founder with no certified company gets the enterprise form and needs approval before
     * taking a role; a colleague with the same company name then gets the staff form and the
     * default role.
     */
    @Test
    public void aFounderCertifiesTheCompanyWithItsLicenceAndAColleagueAppliesToJoin() throws Exception {
        String co = "恒达机械制造有限公司";
        String founder = member("13900051001", "王建国", co, "总经理");
        String companyId = (String) SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.COMPANY_ID, "");
        assertTrue(companyId.length() > 0);
        CertificationActivity cert = launch(new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class));
        idle(1000);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.qiye_view).getVisibility());
        assertEquals(View.GONE, cert.findViewById(R.id.user_view).getVisibility());
        chooseLicence(cert);
        tap(cert.findViewById(R.id.edt_certification_ok));
        idle(2000);
        assertEquals(CertificationKoActivity.class.getName(), startedClass());
        // authStatus 1 with exactly one entry in authImages, matching the single file
        // chooseLicence hands back.
        assertEquals(1, user(founder).get("authStatus").getAsInt());
        assertEquals(1, user(founder).getAsJsonArray("authImages").size());
        // The founder has no role until the admin route approves the certification.
        assertEquals(null, role(founder));

        assertTrue(approve(founder).contains("SuperAdmin"));

        // a colleague of the certified company gets the staff form, and a waiting screen naming the company and its admin
        String colleague = member("13900051002", "李采购", co, "采购经理");
        // Registering with the same company name gives the colleague the founder's company id.
        assertEquals(companyId, SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.COMPANY_ID, ""));
        CertificationActivity staff = launch(new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class));
        idle(1000);
        assertEquals(View.GONE, staff.findViewById(R.id.qiye_view).getVisibility());
        assertEquals(View.VISIBLE, staff.findViewById(R.id.user_view).getVisibility());
        tap(staff.findViewById(R.id.edt_certification_ok));
        idle(2000);
        Intent next = nextStarted();
        assertEquals(CertificationUserKoActivity.class.getName(), next.getComponent().getClassName());
        CertificationUserKoActivity waiting = launch(next);
        idle(1000);
        // The waiting text must match exactly, including the newline between the company part and
        // the admin part.
        assertEquals("已提交申请加入" + co + "\n请等待该企业管理员王建国通过审核", waiting.<TextView>findViewById(R.id.content).getText().toString());
        // Read through the company member list API rather than the raw row, so this checks what
        // the team screens would show.
        assertEquals("Default", roleShown(colleague, companyId));
    }

    /**
     * Opening the company details for a name the server no longer knows must show the server's
     * message and must not leave the associate button disabled.
     */
    @Test
    public void theAssociateButtonStaysUsableWhenTheCompanyDetailsDidNotLoad() throws Exception {
        registerAndLogIn("13900051201", "abc12345");
        while (nextStarted() != null) { }
        // opened as the company search opens it, for a name the server no longer knows
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.activity.ResCompanyDetailsActivity.class);
        open.putExtra("companyname", "已注销贸易有限公司");
        Activity detail = launch(open);
        idle(1500);
        // getTextOfLatestToast returns the text of the most recent toast Robolectric recorded.
        assertEquals("公司不存在", ShadowToast.getTextOfLatestToast());
        View associate = detail.findViewById(R.id.bt_cancel2);
        tap(associate);
        // Checked after the tap, so the click itself must not leave the button unclickable.
        assertTrue(associate.isClickable());
    }

    /**
     * Reloading the details of a website that was closed meanwhile shows the server's message, and
     * collecting afterwards shows it again without changing the collect label.
     */
    @Test
    public void collectAfterARefusedReloadOfTheCompanyDetailsShowsTheServersMessage() throws Exception {
        registerAndLogIn("13900051301", "abc12345");
        while (nextStarted() != null) { }
        Map<String, Object> site = new HashMap<>(); // set-up through the app's API client, as WebSiteCreateActivity fills it
        site.put("websiteName", "顺达五金微站");
        site.put("companyName", "顺达五金有限公司");
        site.put("versionType", "2");
        site.put("scaleId", "1");
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        // String.valueOf turns whatever type getData returns into the id text that the screen's
        // "companyid" extra and cancelWebsite take.
        String id = String.valueOf(RetrofitFactory.getInstance().API().addCompanyCardInfo("add", RequestBodyUtils.getRequestBody(site)).blockingFirst().getData());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.activity.CompanyDetailsActivity.class).putExtra("companyid", id);
        // Built with an ActivityController instead of launch so the test can later drive the
        // screen's lifecycle step by step.
        org.robolectric.android.controller.ActivityController<com.syroto.shengyihui.activity.CompanyDetailsActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.syroto.shengyihui.activity.CompanyDetailsActivity.class, open).setup();
        idle(1500);
        assertEquals("顺达五金有限公司", screen.get().<TextView>findViewById(R.id.company_name_tv).getText().toString());
        // the site is closed while its details are open; the user leaves the screen and comes back to it
        assertTrue(RetrofitFactory.getInstance().API().cancelWebsite(id).blockingFirst().isSuccess());
        // The full round trip from pause to resume makes the screen load the company details
        // again, now for a closed website.
        screen.pause().stop().restart().start().resume();
        idle(1500);
        assertEquals("公司不存在", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts means the next assertion can only pass if the collect tap
        // shows the message itself.
        ShadowToast.reset();
        TextView collect = screen.get().findViewById(R.id.tv_footer_collection);
        tap(collect);
        idle(1500);
        assertEquals("公司不存在", ShadowToast.getTextOfLatestToast());
        // The label stays at its uncollected text when the server refuses.
        assertEquals("收藏", collect.getText().toString());
    }

    /**
     * When the server session ends while the details are open, tapping associate shows the token
     * message and leaves the button's text and clickability as they were.
     */
    @Test
    public void aRefusedAssociateKeepsTheButtonAndShowsTheServersMessage() throws Exception {
        registerAndLogIn("13900051401", "abc12345");
        while (nextStarted() != null) { }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.activity.ResCompanyDetailsActivity.class);
        open.putExtra("companyname", "恒通机械制造有限公司");
        Activity detail = launch(open);
        idle(1500);
        TextView associate = detail.findViewById(R.id.bt_cancel2);
        assertEquals("添加关联", associate.getText().toString());
        // the session ends on the server while the details are open
        Map<String, Object> session = new HashMap<>();
        session.put("userid", myId());
        session.put("token", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
        // Ends the session through the app's legacy client with a null callback; the reply is not
        // inspected, only its effect on the next request.
        GlobalApplication.app.initdata(session, "https://www.tradehub.example/user/loginOut", RuntimeEnvironment.getApplication(), null, 0);
        idle(1500);
        tap(associate);
        idle(1500);
        assertEquals("token失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("添加关联", associate.getText().toString());
        assertTrue(associate.isClickable());
    }

    /** 企业认证's licence, chosen from the gallery: the album screen answers with the chosen paths in "filelist". */
    private static void chooseLicence(CertificationActivity cert) throws Exception {
        // Permissions are granted on the shadow application before the tap, so permission checks
        // along the photo path pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File licence = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        // Writes a real 60 by 40 JPEG into the cache directory so the path handed back points at a
        // readable image.
        try (FileOutputStream out = new FileOutputStream(licence)) { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
        tap(cert.findViewById(R.id.qiye_ivss));
        // Tapping qiye_ivss opens a popup window, fetched here as the latest one the shadow
        // application recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.item_popupwindows_Photo));
        // The started-for-result intent must target ImgsActivity; the same intent is then used to
        // deliver the result, as the album screen would.
        Intent pick = shadowOf(cert).getNextStartedActivityForResult().intent;
        assertEquals(com.syroto.shengyihui.utitls.images.ImgsActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(licence.getPath());
        // Delivers RESULT_OK with a one-path "filelist", which reaches the certification screen's
        // onActivityResult.
        shadowOf(cert).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("filelist", chosen));
    }

    /**
     * A new user goes from the mail screen to the profile form, saves name, company, job, industry
     * and area, lands straight on the enterprise form filled with them, and the submitted
     * certification is stored against the company the server assigned.
     */
    @Test
    public void fromRegistrationThroughTheProfileToAStoredCompanyCertificationWithoutLoggingInAgain() throws Exception {
        registerAndLogIn("13900051101", "abc12345");
        while (nextStarted() != null) { }
        com.syroto.shengyihui.main.MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.MainActivity.class));
        // 微邮 → 去认证 with no company yet: 完善资料
        com.syroto.shengyihui.utitls.RouteUtil.openActivity(main, "weiyoujian", null);
        com.syroto.shengyihui.main.fragment.email.MailActivity mail = launch(nextStarted());
        // Polls at most 40 times 250 ms, about ten seconds, stopping as soon as go_tuah is shown;
        // tap still fails if it never appears.
        for (int i = 0; i < 40 && !mail.findViewById(R.id.go_tuah).isShown(); i++) idle(250); // the company's members answer first
        tap(mail.findViewById(R.id.go_tuah));
        Intent create = nextStarted();
        assertEquals(com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity.class.getName(), create.getComponent().getClassName());
        com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity info = launch(create);
        idle(1000);
        info.<android.widget.EditText>findViewById(R.id.user_name_et).setText("陈立新");
        tap(info.findViewById(R.id.user_company_edt0));
        Intent pick = nextStarted();
        com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit company = launch(pick);
        company.<android.widget.EditText>findViewById(R.id.company_name_edit).setText("华信五金有限公司");
        tap(company.findViewById(R.id.company_name_save));
        // The company name screen's result is passed back by hand: its result intent, set when
        // save was tapped, is delivered to the profile form against the original pick intent.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        idle(300);
        info.<android.widget.EditText>findViewById(R.id.user_zhiwei_edt).setText("销售经理");
        tap(info.findViewById(R.id.user_industry));
        AccountSettingsJobsTest.pickFirst();
        tap(info.findViewById(R.id.user_area));
        AccountSettingsJobsTest.pickFirst();

        // 下一步: the save, then 企业认证 at once, with the saved name, company and job
        tap(info.findViewById(R.id.rgs_bt_ok));
        Intent go = nextStarted();
        // The first nextStarted can be null because several replies arrive before the form moves
        // on, so it polls with the same bound.
        for (int i = 0; i < 40 && go == null; i++) { idle(250); go = nextStarted(); } // the save, the user's info and the company's certification answer first
        assertEquals(CertificationActivity.class.getName(), go.getComponent().getClassName());
        // the saved profile keeps the picked (first) industry's name and the typed company, not the company name and the (unedited) business scope
        assertEquals("机械设备", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.INDUSTRY_NAME, ""));
        // The login model kept by DataKeeper under "loginmodel" must already hold the typed
        // company, without another login.
        assertEquals("华信五金有限公司", ((com.syroto.shengyihui.modles.LoginBean) com.syroto.shengyihui.utitls.DataKeeper.get(RuntimeEnvironment.getApplication(), "loginmodel")).getData().getUser().getCompanyname());
        CertificationActivity cert = launch(go);
        // Waits until the enterprise view is visible, since the screen decides which form to show
        // only after its data loads.
        for (int i = 0; i < 40 && cert.findViewById(R.id.qiye_view).getVisibility() != View.VISIBLE; i++) idle(250);
        assertEquals(View.VISIBLE, cert.findViewById(R.id.qiye_view).getVisibility());
        assertEquals("陈立新", cert.<TextView>findViewById(R.id.qiye_edt_user_name).getText().toString());
        assertEquals("华信五金有限公司", cert.<TextView>findViewById(R.id.qiye_edt_company_name).getText().toString());
        assertEquals("销售经理", cert.<TextView>findViewById(R.id.qiye_edt_job).getText().toString());

        // 提交认证 is stored for the company the server gave, and the waiting screen opens
        chooseLicence(cert);
        tap(cert.findViewById(R.id.edt_certification_ok));
        idle(2000);
        assertEquals(CertificationKoActivity.class.getName(), startedClass());
        JsonObject me = user(myId());
        assertEquals(1, me.get("authStatus").getAsInt());
        // The certification is stored for the user's own server-assigned company id, not a
        // separate one.
        assertEquals(me.get("companyid").getAsString(), me.get("authCompanyId").getAsString());
        assertEquals("华信五金有限公司", me.get("authCompanyName").getAsString());
    }

    /** The role the company's member list shows for that user. */
    private static String roleShown(String userId, String companyId) {
        // Matches ids with String.valueOf so the comparison works on text whatever type getUserId
        // returns; returns null when the user is not in the company's list.
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        for (com.syroto.shengyihui.main.fragment.email.bean.ContractBean.DataBean d : RetrofitFactory.getInstance().API().getCompanyUsers(companyId).blockingFirst().getData())
            if (String.valueOf(d.getUserId()).equals(userId)) return d.getCompanyManager();
        return null;
    }

    /** The row of the list showing that text, scrolled onto the screen. */
    private static View row(ListView list, String text) {
        // Scrolls each adapter position onto the screen in turn and returns the first row whose
        // texts include the given text as an exact entry, not a substring.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = shownRow(list, i);
            if (texts(v).contains(text)) return v;
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Returns the first row, in adapter order, whose subtree holds a view with that id, scrolling
     * each row on screen to look.
     */
    private static View withId(ListView list, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = shownRow(list, i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no row with that view");
    }

    /** The list's row at that position as the screen shows it. */
    private static View shownRow(ListView list, int position) {
        // ListView only has child views for rows on screen, so the row is scrolled into view
        // first; the child index is the position minus the first visible one, for example position
        // 7 with first visible 5 gives child 2.
        list.setSelection(position);
        idle(100);
        View v = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", v);
        return v;
    }

    /** Taps as a person would: scrolled into view, shown with a size, then the main thread runs. */
    private static void tap(View v) {
        assertNotNull(v);
        // Asks enclosing scrolling parents to bring the whole view rectangle on screen immediately
        // before checking it.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        // A hidden, zero-size or fully clipped view fails here instead of being clicked, so tests
        // only pass through taps a person could make.
        assertTrue("not shown with a size: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect()));
        v.performClick();
        // Lets work the click posted to the main thread run before the caller continues.
        idle(100);
    }

    private static java.util.List<String> texts(View v) {
        java.util.List<String> out = new ArrayList<>();
        // Collects texts depth first, the view's own text before its children's; EditText and
        // Button are TextView subclasses, so their texts are included too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * The admin accepts one applicant and refuses another, which closes the applicant screen, then
     * makes the accepted member an admin; the task centre then shows each user the action matching
     * their outcome.
     */
    @Test
    public void theAdminLetsOneApplicantInRefusesAnotherAndMakesTheNewMemberAnAdmin() throws Exception {
        String co = "远航物流有限公司";
        String admin = member("13900061001", "赵总", co, "总经理");
        submit();
        assertTrue(approve(admin).contains("SuperAdmin"));
        String joiner = member("13900061002", "钱调度", co, "调度");
        submit();
        String stranger = member("13900061003", "孙某", co, "销售");
        submit();
        logIn("13900061001");

        CompanyWorkers team = launch(new Intent(RuntimeEnvironment.getApplication(), CompanyWorkers.class));
        idle(1500);
        ListView list = team.findViewById(R.id.worders_list);
        assertEquals(View.VISIBLE, team.findViewById(R.id.success).getVisibility());
        // Drains started intents so startedClass sees only the one the new_member tap starts.
        while (nextStarted() != null) { }
        tap(withId(list, R.id.new_member));
        assertEquals(CompanyWorkersEdit.class.getName(), startedClass());
        CompanyWorkersEdit edit = launch(new Intent(RuntimeEnvironment.getApplication(), CompanyWorkersEdit.class));
        idle(1500);
        ListView applicants = edit.findViewById(R.id.worders_list);
        // Exactly the two applicants are listed; the approved admin is not.
        assertEquals(2, applicants.getAdapter().getCount());
        tap(row(applicants, "钱调度").findViewById(R.id.success));
        idle(1500);
        assertEquals("Member", role(joiner));
        tap(row(applicants, "孙某").findViewById(R.id.refuse));
        idle(1500);
        assertEquals("Refuse", role(stranger));
        // Once both applicants are handled the applicant screen finishes.
        assertTrue(edit.isFinishing());

        team = launch(new Intent(RuntimeEnvironment.getApplication(), CompanyWorkers.class));
        idle(1500);
        list = team.findViewById(R.id.worders_list);
        // Tapping the manage button is what makes the row check boxes visible, as the next
        // assertion checks.
        tap(team.findViewById(R.id.success));
        View joinerRow = row(list, "钱调度");
        assertEquals(View.VISIBLE, joinerRow.findViewById(R.id.check_box).getVisibility());
        tap(joinerRow.findViewById(R.id.check_box));
        tap(team.findViewById(R.id.set_admin));
        idle(1500);
        assertEquals("Admin", role(joiner));
        // Promoting a member leaves the founder's own role unchanged.
        assertEquals("SuperAdmin", role(admin));

        // the task centre's 企业认证 row: the approved member may claim, the refused applicant may apply again
        for (String[] seen : new String[][] {{"13900061002", "领取"}, {"13900061003", "前往"}}) {
            logIn(seen[0]);
            TaskCenterActivity tasks = launch(new Intent(RuntimeEnvironment.getApplication(), TaskCenterActivity.class));
            idle(1500);
            assertEquals(seen[0], seen[1], tasks.<TextView>findViewById(R.id.text_qyrz_go).getText().toString());
        }
    }

    /** Set-up as the logged-in admin, through the app's legacy client as the team screens call it: that user's role. */
    private static void setRole(String userId, String role) {
        // The body is a JSON array holding the one user id as a string, and the role is appended
        // to the path; it must run while an admin is logged in, since the request uses the current
        // login.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), "[\"" + userId + "\"]");
        GlobalApplication.app.initdatas(body, "https://www.tradeapp.example/companyManager/updateCompanyUser/" + role, RuntimeEnvironment.getApplication(), new ResolveData() {
            @Override public void resolve(String data, int type) { }
            @Override public void updata(int type) { }
        }, 99);
        idle(1500);
    }

    /**
     * Submitting without a licence is blocked with a toast; a refused applicant sees the staff
     * form and the mail certification panel again, and a plain member sees the team without the
     * refused one and without the manage button.
     */
    @Test
    public void gatesTheLicenceIsRequiredARefusedApplicantMayApplyAgainAndOnlyAdminsManageTheTeam() throws Exception {
        String co = "鼎盛电子有限公司";
        String founder = member("13900071001", "周总", co, "总经理");
        CertificationActivity cert = launch(new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class));
        idle(1000);
        tap(cert.findViewById(R.id.edt_certification_ok));
        idle(1000);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // The field must be absent altogether, so the blocked tap sent nothing to the server.
        assertFalse(user(founder).has("authImages"));
        submit();
        // Here the approval's reply is not checked, only that it runs before colleagues register.
        approve(founder);
        String refused = member("13900071002", "吴工", co, "工程师");
        submit();
        String kept = member("13900071003", "郑工", co, "工程师");
        submit();
        logIn("13900071001");
        // The founder logged in just before, so both role changes are made as the admin.
        setRole(refused, "Refuse");
        setRole(kept, "Member");
        assertEquals("Refuse", role(refused));

        // the refused applicant: the staff form again, and the mail's certification panel
        logIn("13900071002");
        CertificationActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class));
        idle(1000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.user_view).getVisibility());
        com.syroto.shengyihui.main.fragment.email.MailActivity mail = launch(new Intent(RuntimeEnvironment.getApplication(), com.syroto.shengyihui.main.fragment.email.MailActivity.class));
        idle(1000);
        assertEquals(View.VISIBLE, mail.findViewById(R.id.user_auth).getVisibility());
        assertEquals(View.GONE, mail.findViewById(R.id.main).getVisibility());

        // a plain member sees the team without the refused one, and no manage button
        logIn("13900071003");
        CompanyWorkers team = launch(new Intent(RuntimeEnvironment.getApplication(), CompanyWorkers.class));
        idle(1500);
        assertEquals(View.GONE, team.findViewById(R.id.success).getVisibility());
        ListView list = team.findViewById(R.id.worders_list);
        java.util.List<String> shown = new ArrayList<>();
        // Each row is scrolled on screen before its texts are read, since rows off screen have no
        // views to read.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.addAll(texts(shownRow(list, i)));
        assertTrue(shown.toString(), shown.contains("周总") && shown.contains("郑工"));
        assertFalse(shown.toString(), shown.contains("吴工"));
    }
}
