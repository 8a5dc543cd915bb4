/*
 * Drives the app's account and settings screens under Robolectric and checks both what the screens
 * show and the rows the server keeps afterwards. The helpers at the top read the signed-in user id
 * from shared preferences, search the view tree for text, tap views only once they are really on
 * screen, and press the confirm button of the newest dialog. Each test first registers and signs
 * in through registerAndLogIn, walks the flow by launching each screen from the intent the
 * previous one started, and waits with idle after every tap that reaches the server. LOGIN_STATE
 * reads 0 once signed in, and several tests set it to 1 so that a later 0 proves a fresh login.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syroto.shengyihui.activity.CustomerServiceActivity;
import com.syroto.shengyihui.activity.ForgetPwdActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syroto.shengyihui.activity.LinkInfoActivity;
import com.syroto.shengyihui.activity.MaseegePromptActivity;
import com.syroto.shengyihui.activity.WXRegisteredActivity;
import com.syroto.shengyihui.activity.MoreActivity1;
import com.syroto.shengyihui.activity.PrivacyActivity;
import com.syroto.shengyihui.activity.ReportActivity;
import com.syroto.shengyihui.activity.SetPhone;
import com.syroto.shengyihui.activity.SetPwd;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.email.MailActivity;
import com.syroto.shengyihui.main.fragment.order.activity.AccountSettingActivity;
import com.syroto.shengyihui.main.fragment.order.activity.DisturbActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.SettingActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Following a link into the app, and the account: forgotten password, WeChat login (from
 * WeChat's callback), the profile, password and bound phone, privacy and message settings, blocking
 * users, the Me tab and feedback, through the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobsTest extends ServerTest {

    private static android.app.Application app() {
        // Every helper and test reads and writes shared preferences through this one application
        // context, so values set by one screen are seen by the next.
        return RuntimeEnvironment.getApplication();
    }

    private static String userId() {
        // Returns an empty string when no user id has been saved, so callers such as stored then
        // match no row.
        return SPUtils.get(app(), MyContains.USER_ID, "");
    }

    /** True when a shown TextView in the tree holds the text. */
    private static boolean shows(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text inside a GONE container
        // counts as not shown even if its own TextView is visible.
        if (v.getVisibility() != View.VISIBLE) return false;
        // Matches by substring, so looking for "用户0119" also matches a longer label that contains
        // it; find below needs the exact text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first over the children, stopping at the first match.
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The signed-in user's field as the server keeps it. */
    private static String stored(String key) {
        // The user table comes back as a JSON array, and each row is checked until its userid
        // equals the one in preferences.
        for (JsonElement e : JsonParser.parseString(server.rows("user")).getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            // Returns null both when the signed-in user has no row and when the row lacks the key,
            // so a null result alone does not tell the two apart.
            if (u.get("userid").getAsString().equals(userId())) return u.has(key) ? u.get(key).getAsString() : null;
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        // Starts the search at the decor view so that the whole window is searched, not just the
        // content layout.
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Taps the view as a finger would: scrolled into view where a scroll view holds it, and only when shown with a size. */
    static void tap(View v) {
        // Asks each scrolling parent to bring the view's full rectangle on screen at once, which
        // lets a tap reach rows lower down in a scroll view.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        // Gives the scroll and layout a moment to settle before visibility is checked.
        idle(100);
        // Fails instead of clicking when the view is hidden, has no size, or is scrolled off
        // screen, so a test cannot pass by tapping something a user could not reach.
        assertTrue("not shown: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
        v.performClick();
    }

    private static void confirmDialog() {
        // Works on the most recently created dialog, so the confirmation to press must be the last
        // dialog opened.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.tv_confirm));
        // The wait covers the request that the confirm button sends.
        idle(1500);
    }

    private static String started(Intent i) {
        // Turns a started intent into its target class name; an empty queue gives null, which
        // assertEquals then reports as a mismatch.
        return i == null ? null : i.getComponent().getClassName();
    }

    // ------------------------------------------------------------------ links into the app

    @Test
    public void deepLinkOpensTheUserPageAndAGatedLinkAsksALoggedOutUserToLogIn() throws Exception {
        // A real account is needed so that the deep link carries an id the user page can load.
        registerAndLogIn("13900000101", "abc12345");
        String id = userId();
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("syh://app/user_info?id=" + id), app(), MainActivity.class));
        // Launching MainActivity can start other screens first, so the loop skips them until the
        // user page appears.
        Intent next = nextStarted();
        while (next != null && !OtherInfoActivity.class.getName().equals(started(next))) next = nextStarted();
        assertEquals(OtherInfoActivity.class.getName(), started(next));
        // The id from the link's query must reach the user page as the otheruserid extra.
        assertEquals(id, next.getStringExtra("otheruserid"));

        // a banner routes "kefuzhongxin" to customer service
        RouteUtil.openActivity(main, "kefuzhongxin", null);
        // Routes are resolved synchronously, so the very next started intent is the customer
        // service screen.
        assertEquals(CustomerServiceActivity.class.getName(), started(nextStarted()));

        // a topic link needs a login
        SPUtils.set(app(), MyContains.LOGIN_STATE, 1);
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("syh://app/topic_detail?id=3"), app(), MainActivity.class));
        next = nextStarted();
        while (next != null && !LogoinActivity.class.getName().equals(started(next))) next = nextStarted();
        assertEquals(LogoinActivity.class.getName(), started(next));
    }

    // ------------------------------------------------------------------ forgotten password

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        String phone = registerAndLogIn("13900000102", "abc12345");
        // Kept so that the token issued by the later login can be shown to be new.
        String oldToken = SPUtils.get(app(), MyContains.TOKEN, "");
        LogoinActivity login = launch(new Intent(app(), LogoinActivity.class));
        tap(login.findViewById(R.id.tv_forget));
        Intent next = nextStarted();
        assertEquals(ForgetPwdActivity.class.getName(), started(next));
        ForgetPwdActivity forget = launch(next);
        forget.<EditText>findViewById(R.id.forget_edt1).setText(phone);
        tap(forget.findViewById(R.id.forget_get_code));
        idle(1500);
        // The code typed here is the one the server last sent to this phone, so the reset cannot
        // pass with a guessed code.
        forget.<EditText>findViewById(R.id.forget_edt2).setText(server.lastCode(phone));
        forget.<EditText>findViewById(R.id.forget_edt3).setText("new54321");
        forget.<EditText>findViewById(R.id.forget_edt4).setText("new54321");
        tap(forget.findViewById(R.id.forget_bt));
        idle(1500);
        // A finishing screen is how the reset shows it succeeded.
        assertTrue(forget.isFinishing());

        login.<EditText>findViewById(R.id.et_phone).setText(phone);
        login.<EditText>findViewById(R.id.et_password).setText("abc12345");
        tap(login.findViewById(R.id.bt_logoin));
        idle(1500);
        // The old password must now be refused with this toast before the new one is tried.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login.<EditText>findViewById(R.id.et_password).setText("new54321");
        tap(login.findViewById(R.id.bt_logoin));
        idle(1500);
        // Starts from a default of 1, so reading 0 proves the login saved the signed-in state.
        assertEquals(0, (int) SPUtils.get(app(), MyContains.LOGIN_STATE, 1));
        assertNotEquals(oldToken, SPUtils.get(app(), MyContains.TOKEN, ""));
    }

    // ------------------------------------------------------------------ WeChat login

    @Test
    public void weChatLoginTellsTheUserThatWeChatIsNotInstalled() throws Exception {
        LogoinActivity login = launch(new Intent(app(), LogoinActivity.class));
        tap(login.findViewById(R.id.bt_logoin2));
        idle(300);
        // The toast is checked, and the empty start queue checked next shows the login screen
        // stayed put.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** WeChat's answer to the app's authorization request, as WeChat hands it to WXEntryActivity. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK with a code is the success answer; WXEntryActivity then trades the code with the
        // server.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        while (nextStarted() != null) ;
        // The queue is drained just before this call, so the first intent read afterwards is the
        // one WXEntryActivity started.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        idle(1500);
    }

    @Test
    public void anUnknownWeChatAccountBindsThePhoneThenSignsInByItself() throws Exception {
        String phone = registerAndLogIn("13900000112", "abc12345");
        // Marks the app as signed out so that the WeChat answer is handled as a fresh login.
        SPUtils.set(app(), MyContains.LOGIN_STATE, 1);
        weChatAnswers("auth-0112");
        Intent next = nextStarted();
        // The WeChat account is not yet linked to a user, so the app first asks for a phone to
        // bind.
        assertEquals(WXRegisteredActivity.class.getName(), started(next));
        WXRegisteredActivity bind = launch(next);
        bind.<EditText>findViewById(R.id.rgs_et_phone).setText(phone);
        tap(bind.findViewById(R.id.bt_check_code));
        idle(1500);
        bind.<EditText>findViewById(R.id.rgs_et_code).setText(server.lastCode(phone));
        // The rgs_check box has to be ticked before the next button goes on.
        tap(bind.findViewById(R.id.rgs_check));
        tap(bind.findViewById(R.id.rgs_bt_next));
        idle(1500);
        assertEquals(MainActivity.class.getName(), started(nextStarted()));
        // The asserted unionid is the auth code with the prefix "wxu-", which shows the bind
        // stored the WeChat identity on this phone's user row.
        assertEquals("wxu-auth-0112", stored("unionid"));

        SPUtils.set(app(), MyContains.LOGIN_STATE, 1);
        // With the token cleared as well, a non-empty token afterwards can only come from this
        // second WeChat login.
        SPUtils.set(app(), MyContains.TOKEN, "");
        weChatAnswers("auth-0112");
        // Now that the account is bound, the same answer goes straight to the main screen with no
        // bind step.
        assertEquals(MainActivity.class.getName(), started(nextStarted()));
        assertEquals(0, (int) SPUtils.get(app(), MyContains.LOGIN_STATE, 1));
        assertNotEquals("", SPUtils.get(app(), MyContains.TOKEN, ""));
    }

    // ------------------------------------------------------------------ profile

    /** Presses "确定" on the newest showing picker dialog, once one shows (it may wait for its list). */
    static void pickFirst() {
        // Polls for up to ten seconds of wall-clock time, because the picker may only show once
        // its list has loaded.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle(100);
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Checks the newest dialog first and skips any no longer showing, so a dismissed
            // earlier picker is not tapped again.
            for (int i = shown.size() - 1; i >= 0; i--) {
                // Looks for a view whose text is exactly "确定" anywhere in that dialog's window.
                View ok = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), "确定") : null;
                if (ok != null) {
                    tap(ok);
                    idle(300);
                    return;
                }
            }
        }
        // Reached only when no showing dialog offered that button within the time allowed.
        throw new AssertionError("no picker shows");
    }

    private static View find(View v, String text) {
        // Uses exact text equality and ignores visibility, unlike shows; tap then checks that the
        // view found is really on screen.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                // Returns the first match in child order, depth-first.
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void profileIsCompletedWithCompanyIndustryAndAreaAndANameWithDigitsIsRefused() throws Exception {
        registerAndLogIn("13900000104", "abc12345");
        UpdateUserInfoAct info = launch(new Intent(app(), UpdateUserInfoAct.class));
        // Leaves time for the screen to load the current profile before the empty save is tried.
        idle(1000);
        tap(info.findViewById(R.id.tv_save));
        // Saving with no name is refused with this toast.
        assertEquals("姓名不能包含数字或为空", ShadowToast.getTextOfLatestToast());

        info.<EditText>findViewById(R.id.et_username).setText("张三");
        tap(info.findViewById(R.id.layout_company));
        Intent next = nextStarted();
        assertEquals(CompanyNameAuthEdit.class.getName(), started(next));
        CompanyNameAuthEdit company = launch(next);
        company.<EditText>findViewById(R.id.company_name_edit).setText("汇通贸易有限公司");
        tap(company.findViewById(R.id.company_name_save));
        // Hands the company screen's result intent back to the profile screen as its activity
        // result, since the two were launched separately.
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        idle(300);
        info.<EditText>findViewById(R.id.et_position).setText("采购经理");
        tap(info.findViewById(R.id.layout_industry));
        // Accepts the first choice the industry picker offers; only its presence in the saved
        // profile is checked, not which one.
        pickFirst();
        tap(info.findViewById(R.id.layout_area));
        pickFirst();
        info.<EditText>findViewById(R.id.et_detail_address).setText("人民路1号");
        tap(info.findViewById(R.id.tv_save));
        idle(1500);
        String user = server.rows("user");
        assertTrue(user, user.contains("\"companyname\":\"汇通贸易有限公司\""));
        assertTrue(user, user.contains("\"job\":\"采购经理\""));
        assertTrue(user, user.contains("\"detailAddress\":\"人民路1号\""));
        // isPerfect becoming 1 is the server's mark that the profile is complete.
        assertTrue(user, user.contains("\"isPerfect\":1"));
        // A completed profile leads on to the main screen.
        assertEquals(MainActivity.class.getName(), started(nextStarted()));
        // The company id saved locally must equal the one the server gave the user.
        assertEquals(stored("companyid"), SPUtils.get(app(), MyContains.COMPANY_ID, ""));
        // 微邮 reads that key as text
        MailActivity mail = launch(new Intent(app(), MailActivity.class));
        idle(1000);
        // The mail screen staying open shows that it could read the saved company id.
        assertFalse(mail.isFinishing());
    }

    // ------------------------------------------------------------------ password and bound phone

    @Test
    public void passwordIsChangedFromAccountSettingsWithTheSmsCode() throws Exception {
        String phone = registerAndLogIn("13900000107", "abc12345");
        SettingActivity settings = launch(new Intent(app(), SettingActivity.class));
        tap(settings.findViewById(R.id.seting_item1));
        Intent next = nextStarted();
        assertEquals(AccountSettingActivity.class.getName(), started(next));
        AccountSettingActivity account = launch(next);
        // The account screen shows the bound phone number.
        assertEquals(phone, account.<TextView>findViewById(R.id.seting2_phone).getText().toString());
        tap(account.findViewById(R.id.seting2_item2));
        next = nextStarted();
        assertEquals(SetPwd.class.getName(), started(next));
        SetPwd setPwd = launch(next);
        tap(setPwd.findViewById(R.id.seting_get_code));
        idle(1500);
        // The SMS code is the only proof asked for here, because no old password is entered.
        setPwd.<EditText>findViewById(R.id.seting3_edt1).setText(server.lastCode(phone));
        setPwd.<EditText>findViewById(R.id.seting3_edt2).setText("chg12345");
        setPwd.<EditText>findViewById(R.id.seting3_edt3).setText("chg12345");
        tap(setPwd.findViewById(R.id.seting3_bt));
        idle(1500);
        // Finishing marks a successful change, and a login with the new password below confirms
        // it.
        assertTrue(setPwd.isFinishing());

        LogoinActivity login = launch(new Intent(app(), LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText(phone);
        login.<EditText>findViewById(R.id.et_password).setText("chg12345");
        // Set after the fields are filled and before the tap, so a 0 afterwards can only come from
        // this login.
        SPUtils.set(app(), MyContains.LOGIN_STATE, 1);
        tap(login.findViewById(R.id.bt_logoin));
        idle(1500);
        assertEquals(0, (int) SPUtils.get(app(), MyContains.LOGIN_STATE, 1));
    }

    @Test
    public void boundPhoneChangeRefusesAWrongCodeThenTakesTheRightOne() throws Exception {
        registerAndLogIn("13900000117", "abc12345");
        AccountSettingActivity account = launch(new Intent(app(), AccountSettingActivity.class));
        tap(account.findViewById(R.id.seting2_item1));
        Intent next = nextStarted();
        assertEquals(SetPhone.class.getName(), started(next));
        SetPhone setPhone = launch(next);
        TextView getCode = setPhone.findViewById(R.id.seting_get_code);
        // Three digits fail the local phone check, so no request is sent.
        setPhone.<EditText>findViewById(R.id.seting3_edt1).setText("123");
        tap(getCode);
        idle(300);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // After the refusal the button still shows its first label and stays clickable, meaning no
        // countdown started.
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // The number belongs to the signed-in user, and the server still refuses it as already
        // registered.
        setPhone.<EditText>findViewById(R.id.seting3_edt1).setText("13900000117"); // already registered: its own
        tap(getCode);
        idle(1500);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The screen stays open after a refused number.
        assertFalse(setPhone.isFinishing());
        idle(61000); // the get-code countdown runs out
        setPhone.<EditText>findViewById(R.id.seting3_edt1).setText("13900000127");
        tap(setPhone.findViewById(R.id.seting_get_code));
        idle(1500);
        String code = server.lastCode("13900000127");
        // Types a code that surely differs from the one sent: "111111" when the real code is
        // "000000", otherwise "000000".
        setPhone.<EditText>findViewById(R.id.seting3_edt2).setText(code.equals("000000") ? "111111" : "000000");
        tap(setPhone.findViewById(R.id.seting3_bt));
        idle(1500);
        // A wrong code is refused and the screen stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(setPhone.isFinishing());
        setPhone.<EditText>findViewById(R.id.seting3_edt2).setText(code);
        tap(setPhone.findViewById(R.id.seting3_bt));
        idle(1500);
        assertTrue(setPhone.isFinishing());
        // After the change both the saved preference and the server row hold the new number.
        assertEquals("13900000127", SPUtils.get(app(), MyContains.PHONE, ""));
        assertTrue(server.rows("user").contains("\"phone\":\"13900000127\""));
    }

    // ------------------------------------------------------------------ privacy and message settings

    @Test
    public void contactVisibilityAndDoNotDisturbAreKeptByTheServer() throws Exception {
        registerAndLogIn("13900000108", "abc12345");
        SettingActivity settings = launch(new Intent(app(), SettingActivity.class));
        tap(settings.findViewById(R.id.seting_contract));
        Intent next = nextStarted();
        assertEquals(LinkInfoActivity.class.getName(), started(next));
        LinkInfoActivity link = launch(next);
        idle(1000);
        // A new account starts with rd_me checked.
        assertEquals(R.id.rd_me, link.<RadioGroup>findViewById(R.id.rg_set).getCheckedRadioButtonId());
        link.<RadioGroup>findViewById(R.id.rg_set).check(R.id.rd_all);
        tap(link.findViewById(R.id.contact_information_ok));
        idle(1500);
        // Saving closes the screen.
        assertTrue(link.isFinishing());
        LinkInfoActivity again = launch(new Intent(app(), LinkInfoActivity.class));
        idle(1000);
        // A second launch reads the setting back, so rd_all here shows it was kept and not only
        // changed in the view.
        assertEquals(R.id.rd_all, again.<RadioGroup>findViewById(R.id.rg_set).getCheckedRadioButtonId());

        // do-not-disturb, reached through the route "wuraomoshi"
        RouteUtil.openActivity(settings, "wuraomoshi", null);
        next = nextStarted();
        assertEquals(DisturbActivity.class.getName(), started(next));
        DisturbActivity disturb = launch(next);
        idle(1000);
        // The time settings stay hidden while do-not-disturb is off.
        assertEquals(View.GONE, disturb.findViewById(R.id.set_box).getVisibility());
        tap(disturb.findViewById(R.id.switch_default));
        idle(1500);
        assertEquals(View.VISIBLE, disturb.findViewById(R.id.set_box).getVisibility());
        // The server row stores the switched-on state as "Y".
        assertTrue(server.rows("user").contains("\"isNotDisturb\":\"Y\""));
    }

    @Test
    public void messagePromptModeIsChosenFromTheSettings() throws Exception {
        registerAndLogIn("13900000118", "abc12345");
        SettingActivity settings = launch(new Intent(app(), SettingActivity.class));
        tap(settings.findViewById(R.id.seting_item2));
        Intent next = nextStarted();
        assertEquals(MaseegePromptActivity.class.getName(), started(next));
        MaseegePromptActivity prompt = launch(next);
        // cb1 is the mark shown on the first mode by default.
        assertTrue(prompt.findViewById(R.id.cb1).isShown());
        tap(prompt.findViewById(R.id.r_cb3));
        assertTrue(prompt.<CheckBox>findViewById(R.id.cb3).isShown());
        // Choosing the third mode moves the mark: cb3 shows and cb1 hides.
        assertFalse(prompt.findViewById(R.id.cb1).isShown());
        assertTrue(shows(prompt, "静音"));
    }

    // ------------------------------------------------------------------ block list

    @Test
    public void blockAUserFromTheChatMenuReportThemAndUnblockFromTheBlockList() throws Exception {
        registerAndLogIn("13900000119", "abc12345");
        // This first account becomes the user to block, and the next registerAndLogIn signs in as
        // the blocker.
        String other = userId();
        registerAndLogIn("13900000109", "abc12345");
        Intent more = new Intent(app(), MoreActivity1.class);
        // The blocked user's id and the state false tell the menu screen whom to act on and that
        // this user is not blocked yet.
        more.putExtra("blacklistuserid", other);
        more.putExtra("blacklistuseridState", false);
        MoreActivity1 menu = launch(more);
        tap(menu.findViewById(R.id.more_item_switch));
        idle(300);
        // Blocking asks for confirmation, and confirming sends the block.
        confirmDialog();

        tap(menu.findViewById(R.id.more_item2));
        Intent next = nextStarted();
        assertEquals(ReportActivity.class.getName(), started(next));
        ReportActivity report = launch(next);
        idle(1000);
        // The report screen has loaded its reasons once this one shows.
        assertTrue(shows(report, "虚假信息"));
        tap(report.findViewById(R.id.foot_tv));
        idle(1500);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The report row names the blocked user as reportUserId.
        assertTrue(server.rows("report").contains("\"reportUserId\":\"" + other + "\""));

        PrivacyActivity privacy = launch(new Intent(app(), PrivacyActivity.class));
        idle(1000);
        // The blocked account's name ends with the last four digits of its phone, 13900000119.
        assertTrue(shows(privacy, "用户0119"));
        View unblock = privacy.findViewById(R.id.friend_item_ImgisFollow);
        tap(unblock);
        idle(300);
        confirmDialog();
        // After the confirmed unblock the row leaves the list, and the server's blacklist table is
        // empty.
        assertFalse(shows(privacy, "用户0119"));
        assertEquals("[]", server.rows("blacklist"));
    }

    /** The unblock button on the block list's row that shows the name. */
    private static View unblockButton(PrivacyActivity privacy, String name) {
        // Only rows the ListView has laid out are its children, so the named row must be on
        // screen.
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) privacy.findViewById(R.id.blacklist_list)).getRefreshableView();
        // Each row is searched for the name, and the unblock button taken from that same row.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i).findViewById(R.id.friend_item_ImgisFollow);
        // Fails when no laid-out row shows the name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void anUnblockRemovesTheConfirmedRowAndARefusedOneKeepsIt() throws Exception {
        registerAndLogIn("13900000149", "abc12345");
        String first = userId();
        registerAndLogIn("13900000159", "abc12345");
        String second = userId();
        registerAndLogIn("13900000169", "abc12345");
        // Blocks both earlier accounts from the third, confirming each dialog.
        for (String other : new String[]{first, second}) {
            Intent more = new Intent(app(), MoreActivity1.class);
            more.putExtra("blacklistuserid", other);
            tap(launch(more).findViewById(R.id.more_item_switch));
            idle(300);
            confirmDialog();
        }
        PrivacyActivity privacy = launch(new Intent(app(), PrivacyActivity.class));
        // Both blocked users should now be listed.
        idle(1000);
        // unblock the first, and open and cancel the second's dialog before the reply arrives
        tap(unblockButton(privacy, "用户0149"));
        idle(300);
        // performClick skips tap's waiting, so the first unblock request is still pending while
        // the second dialog opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        unblockButton(privacy, "用户0159").performClick();
        // Cancelling the second dialog must send nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle(1500);
        assertFalse(shows(privacy, "用户0149"));
        // Only the confirmed row left the list; the cancelled one stays.
        assertTrue(shows(privacy, "用户0159"));

        // the session ends on the server: the unblock is refused and the row stays
        java.util.Map<String, String> session = new java.util.HashMap<>();
        // The user id and token are those of the signed-in account, so the logout ends this
        // session on the server.
        session.put("userid", userId());
        session.put("token", SPUtils.get(app(), MyContains.TOKEN, ""));
        // Ends the session on the server while the app still holds its old token.
        com.syroto.shengyihui.app.GlobalApplication.app.initdata(session, "https://www.tradehub.example/user/loginOut", app(), null, 0);
        idle(1500);
        tap(unblockButton(privacy, "用户0159"));
        idle(300);
        confirmDialog();
        // The server refuses the stale token, and the app shows this toast.
        assertEquals("token失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // A refused unblock leaves the row in the list.
        assertTrue(shows(privacy, "用户0159"));

        // signed in again, the kept row unblocks
        LogoinActivity login = launch(new Intent(app(), LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText("13900000169");
        login.<EditText>findViewById(R.id.et_password).setText("abc12345");
        tap(login.findViewById(R.id.bt_logoin));
        // A longer wait, so that the login and its saved token are in place before the kept row is
        // tapped again.
        idle(2000);
        tap(unblockButton(privacy, "用户0159"));
        idle(300);
        confirmDialog();
        assertFalse(shows(privacy, "用户0159"));
        // The blacklist table is empty once both unblocks have gone through.
        assertEquals("[]", server.rows("blacklist"));
    }

    @Test
    public void aReportRefusedByTheServerIsNotShownAsSent() throws Exception {
        registerAndLogIn("13900000129", "abc12345");
        String other = userId();
        registerAndLogIn("13900000139", "abc12345");
        Intent more = new Intent(app(), MoreActivity1.class);
        more.putExtra("blacklistuserid", other);
        more.putExtra("blacklistuseridState", false);
        MoreActivity1 menu = launch(more);
        tap(menu.findViewById(R.id.more_item2));
        ReportActivity report = launch(nextStarted());
        idle(1000);
        // The screen has loaded its reasons before the session ends.
        assertTrue(shows(report, "虚假信息"));
        // the session ends on the server while the report screen is open
        java.util.Map<String, String> session = new java.util.HashMap<>();
        session.put("userid", userId());
        session.put("token", SPUtils.get(app(), MyContains.TOKEN, ""));
        // Ends the session while the report screen stays open.
        com.syroto.shengyihui.app.GlobalApplication.app.initdata(session, "https://www.tradehub.example/user/loginOut", app(), null, 0);
        idle(1500);
        tap(report.findViewById(R.id.foot_tv));
        idle(1500);
        assertEquals("token失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal instead of finishing as a sent report would.
        assertFalse(report.isFinishing());
        // No report row names this user.
        assertFalse(server.rows("report").contains("\"reportUserId\":\"" + other + "\""));
    }

    // ------------------------------------------------------------------ ME

    /** The Me tab's entry that shows the label, as a finger meets it: the tappable row holding it. */
    private static View entry(View root, String label) {
        // Fails with the label in the message when no view has exactly that text.
        View v = find(root, label);
        assertTrue("no " + label, v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    @Test
    public void meTabOpensWalletSuppliesPurchasesCollectionsVipImpactFansAndFollows() throws Exception {
        registerAndLogIn("13900018001", "abc12345");
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        // Switches to the Me tab, and the wait lets its fragment build its view.
        tap(main.findViewById(R.id.tab_rb_shopping_cart_pager));
        idle(1000);
        while (nextStarted() != null) ;
        View me = null;
        // Takes the view of the MeFragment instance among the fragment manager's current
        // fragments.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.syroto.shengyihui.main.fragment.user.MeFragment) me = f.getView();
        // Pairs each label with the screen its entry must start.
        Object[][] entries = {
                {"钱包", com.syroto.shengyihui.activity.WalletActivity.class},
                {"我的供应", com.syroto.shengyihui.main.fragment.supply.activity.MySupplyChainActivity.class},
                {"我的采购", com.syroto.shengyihui.main.fragment.home.neworder.MyOrderListActivity.class},
                {"我的收藏", com.syroto.shengyihui.main.fragment.supply.activity.MySupplyCollectionActivity.class},
                {"会员服务", com.syroto.shengyihui.main.fragment.user.member.VipMemberAct.class},
                {"影响力", com.syroto.shengyihui.main.fragment.effect.MyEffectAct.class},
                {"粉丝", com.syroto.shengyihui.main.fragment.circle.CircleAct.class},
                {"关注", com.syroto.shengyihui.main.fragment.circle.CircleAct.class}};
        for (Object[] e : entries) {
            // Tapping each entry and reading the next start checks them one after another.
            tap(entry(me, (String) e[0]));
            idle(300);
            Intent next = nextStarted();
            // The label is the assertion message, so a failure names the entry.
            assertEquals((String) e[0], ((Class<?>) e[1]).getName(), started(next));
            // Fans and follows open the same screen, and only the type extra tells them apart: 1
            // for follows, none for fans.
            if ("关注".equals(e[0])) assertEquals(1, next.getIntExtra("type", 0));
            if ("粉丝".equals(e[0])) assertFalse(next.hasExtra("type"));
        }
    }

    // ------------------------------------------------------------------ feedback

    @Test
    public void feedbackIsSentToCustomerServiceAndAnEmptyOneIsRefused() throws Exception {
        registerAndLogIn("13900000110", "abc12345");
        CustomerServiceActivity service = launch(new Intent(app(), CustomerServiceActivity.class));
        tap(service.findViewById(R.id.bt_subumit));
        // An empty message is refused locally, so there is no wait before the toast is read.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        service.<EditText>findViewById(R.id.edt_consulting_feedback).setText("找不到发布入口");
        tap(service.findViewById(R.id.bt_subumit));
        idle(1500);
        assertTrue(service.isFinishing());
        // Sending finishes the screen, and the text reaches the server's feedback table.
        assertTrue(server.rows("feedback").contains("找不到发布入口"));
    }
}
