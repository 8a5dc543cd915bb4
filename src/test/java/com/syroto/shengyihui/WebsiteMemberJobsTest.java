/*
 * Covers micro-sites, VIP and member packages, the task centre and service booking through the
 * app's screens in Robolectric. Tests log in a fresh phone number and create a site through the
 * template, create and pay screens with createSiteUpToPay or createSite. They then walk the
 * manage, edit and record screens, checking views, toasts, dialogs and started intents. Server
 * state is read back through apiGet with the stored token, through siteIdOf and siteOf, or through
 * server rows, so each step's effect is checked where it is stored as well as where it is shown.
 * click, row and tapCell assert that a view is really shown with a size before acting, and the
 * gallery is answered by handing the activity a result that holds a temporary picture file.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.syroto.shengyihui.activity.MembersActivity;
import com.syroto.shengyihui.main.fragment.user.member.BookAct;
import com.syroto.shengyihui.utitls.Util;
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteMessageListActivity;
import com.syroto.shengyihui.main.fragment.website.fragment.CompanyFragmentContact;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syroto.shengyihui.main.fragment.website.activity.DynamicEditActivity;
import com.syroto.shengyihui.main.fragment.website.fragment.CompanyFragmentDynamic;
import com.syroto.shengyihui.main.fragment.website.activity.WebSiteMainActivity;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyProfileActivity;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyCard;
import com.syroto.shengyihui.main.fragment.website.activity.PublicPhoneListActivity;
import com.syroto.shengyihui.main.fragment.website.activity.EnterprisePhoneAddActivity;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyImageActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.TaskCenterActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.PayForMealActivity;
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct;
import com.syroto.shengyihui.main.fragment.user.member.VipRecordAct;
import android.webkit.WebView;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import android.view.inputmethod.EditorInfo;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.website.MicroSiteActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syroto.shengyihui.main.fragment.website.activity.AuthSuccessActivity;
import com.syroto.shengyihui.main.fragment.website.activity.MyWebsiteActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteAuthActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteListActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteRecordActivity;
import com.syroto.shengyihui.main.fragment.website.activity.ModifyWebsiteActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import static org.robolectric.Shadows.shadowOf;
import android.widget.TextView;

import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.website.activity.InputInvitationCode;
import com.syroto.shengyihui.main.fragment.website.activity.SelectTemplateActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebSiteCreateActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebSitePay;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Micro-sites, and membership, VIP and tasks, through the app's screens, against the backend
 * stand-in. Payments end unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsiteMemberJobsTest extends ServerTest {

    /**
     * Shorthand for the Robolectric application, used as the context for intents, preferences and
     * system services.
     */
    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the server answers to a stack-A GET with the logged-in user's token. */
    private static String apiGet(String path) throws Exception {
        // Builds the URL from the server's base address under /app-api/ and sends the stored token
        // as the "token" header; with no stored token an empty header is sent.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/app-api/" + path).openConnection();
        c.setRequestProperty("token", SPUtils.get(app(), MyContains.TOKEN, ""));
        // For status 400 and above the body comes from the error stream, so failures still return
        // the server's text for assertion messages.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end, then decodes the whole body
            // at once as UTF-8, so multi-byte characters split across chunks stay intact.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The first view under root showing exactly this text. */
    private static TextView withText(View root, String text) {
        // contentEquals compares against the view's CharSequence, so styled text still matches;
        // the whole text must be equal, not just contain the string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        // Searches depth first in child order and returns on the first hit, so the earliest match
        // in the tree wins; null means no view shows the text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Finds the fragment whose arguments carry this versionType; fragments without arguments are
     * skipped, and null comes back when no tier matches.
     */
    private static Fragment tier(FragmentActivity a, int versionType) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("versionType") == versionType) return f;
        return null;
    }

    /** From the main screen, the app's route to the template pager, then the create screen up to the pay screen; returns the pay screen. */
    private static WebSitePay createSiteUpToPay(String siteName, String company, int versionType) throws Exception {
        // The "mubanxuanze" route opens the template screen from the main screen; the intent it
        // starts is launched next.
        RouteUtil.openActivity(launch(new Intent(app(), MainActivity.class)), "mubanxuanze", null);
        SelectTemplateActivity tpl = launch(nextStarted());
        idle(2500);
        android.support.v4.view.ViewPager pager = tpl.findViewById(R.id.viewpager);
        // Moves the pager, without animation, to the page whose item is the wanted tier's
        // fragment, so that tier's create button can be shown with a size when click checks it.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) if (tier(tpl, versionType) == ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)) pager.setCurrentItem(i, false);
        idle(300);
        click(tier(tpl, versionType).getView().findViewById(R.id.create));
        Intent next = nextStarted();
        assertEquals(WebSiteCreateActivity.class.getName(), next.getComponent().getClassName());
        WebSiteCreateActivity create = launch(next);
        create.<EditText>findViewById(R.id.site_name).setText(siteName);
        create.<EditText>findViewById(R.id.company_name).setText(company);
        // Industry and scale are chosen through pickers; pickFirst from the account-settings tests
        // takes the first entry of each, after idle time lets the industry list load.
        click(create.findViewById(R.id.choose_industry));
        idle(1500);
        AccountSettingsJobsTest.pickFirst();
        click(create.findViewById(R.id.choose_scale));
        AccountSettingsJobsTest.pickFirst();
        // The create button must lead to the pay screen; a validation toast instead would leave a
        // different intent or none, and the class check would fail.
        click(create.findViewById(R.id.create));
        idle(1500);
        next = nextStarted();
        assertEquals(WebSitePay.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /** Taps as a person would: scrolled into view, shown with a size, one click, then the main thread runs (ButterKnife's debounce resets). */
    private static void click(View v) {
        assertNotNull(v);
        // Asks the parent chain to scroll the whole view on screen immediately, so views below the
        // fold of a scrolling layout can pass the visibility check.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        // The message lists the view, isShown and the visible-rect result, so a failure tells a
        // hidden view from a clipped one.
        assertTrue("not shown with a size: " + v + " shown=" + v.isShown() + " visible=" + v.getGlobalVisibleRect(new android.graphics.Rect()), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect()));
        v.performClick();
        idle(300);
    }

    /** A new user, registered and logged in through the app; what the register flow started is passed over. */
    private static void logIn(String phone) throws Exception {
        // After registering, every intent the register flow started is discarded, so the test's
        // first check sees only what its own taps start.
        registerAndLogIn(phone, "abc12345");
        while (nextStarted() != null) ;
    }

    /** Taps a tab of the site's screen and lets its page slide in, as drawn frames would. */
    private static void tab(WebSiteMainActivity main, int tabId) {
        click(main.findViewById(tabId));
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewpager);
        // Each computeScroll call advances the pager's scroller one step; forty steps with 20 ms
        // of main-thread time each take the place of drawn frames, so the new page has settled
        // before its views are read.
        for (int i = 0; i < 40; i++) {
            pager.computeScroll();
            idle(20);
        }
    }

    /** Taps the cell at this position of a grid, as shown. */
    private static void tapCell(GridView grid, int position) {
        // A grid has children only for visible cells, so the child index is the position less the
        // first visible one: position 0 with the first visible cell at 0 is child 0.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertTrue("cell not shown", cell != null && cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0);
        // performItemClick hands the cell, its position and its adapter id to the grid's item
        // listener, as a real tap on the cell would.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        idle(300);
    }

    /** The row at this position of a list, as the screen shows it. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling first and letting layout run binds the position to a view holder;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        rv.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", h);
        return h.itemView;
    }

    /** Lets the main thread run until this toast shows (at most about 5 s), then gives the latest toast. */
    private static String awaitToast(String text) throws InterruptedException {
        // Each round gives 100 ms of main-thread time and also sleeps 100 ms of wall time, so
        // answers from background threads can post their toast; the loop stops as soon as the text
        // matches.
        for (int i = 0; i < 50 && !text.equals(lastToast()); i++) {
            idle(100);
            Thread.sleep(100);
        }
        // The latest toast is returned even when it never matched, so the caller's assertEquals
        // shows what appeared instead.
        return lastToast();
    }

    /** The text of the latest toast, plain or with the app's own toast view. */
    private static String lastToast() {
        // getTextOfLatestToast is null for a toast built from a custom view; in that case the text
        // is read from that view's text_content.
        String t = ShadowToast.getTextOfLatestToast();
        if (t == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null)
            t = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_content)).getText().toString();
        return t;
    }

    /** Opens a site through the template, create and pay screens (payment stays unpaid). */
    private static void createSite(String siteName, String company) throws Exception {
        // Tier 2 is used for every site made this way; after the payment attempt, any started
        // screens are discarded.
        WebSitePay pay = createSiteUpToPay(siteName, company, 2);
        click(pay.findViewById(R.id.btn_ali));
        click(pay.findViewById(R.id.pay));
        idle(2000);
        while (nextStarted() != null) ;
    }

    /** From the main screen, the app's route to the micro-sites, its 我的微官网 (my sites), then the first row: the site's manage screen. */
    private static MyWebsiteActivity openMySite() throws Exception {
        // "weiguanwang" routes to the micro-site browser, whose right_search button opens the
        // user's own site list.
        RouteUtil.openActivity(launch(new Intent(app(), MainActivity.class)), "weiguanwang", null);
        MicroSiteActivity sites = launch(nextStarted());
        idle(1500);
        click(sites.findViewById(R.id.right_search));
        WebsiteListActivity list = launch(nextStarted());
        idle(1500);
        RecyclerView rv = list.findViewById(R.id.website_recyclerview);
        View row = row(rv, 0);
        // Only the first row is opened; the tests that call this have each created a single site.
        click(row.findViewById(R.id.item));
        Intent next = nextStarted();
        assertEquals(MyWebsiteActivity.class.getName(), next.getComponent().getClassName());
        MyWebsiteActivity my = launch(next);
        idle(1500);
        return my;
    }

    @Test
    public void openAMicroSiteRefusesAWrongInvitationCodeTakesAKnownOneAndPaymentStaysUnpaid() throws Exception {
        logIn("13810000001");
        // Tier 2 asks 299 before any code is entered.
        WebSitePay pay = createSiteUpToPay("测试微站", "测试公司", 2);
        assertEquals("确定支付299元", pay.<TextView>findViewById(R.id.pay).getText().toString());
        click(pay.findViewById(R.id.input_invitation_code));
        Dialog codeDialog = null;
        for (Fragment f : pay.getSupportFragmentManager().getFragments())
            if (f instanceof InputInvitationCode) codeDialog = ((InputInvitationCode) f).getDialog();
        // codeDialog is the dialog of the InputInvitationCode fragment the tap showed; a wrong
        // code is refused with a toast and leaves the price as it was.
        codeDialog.<EditText>findViewById(R.id.invitation_code_edit).setText("WRONG1");
        click(codeDialog.findViewById(R.id.invitation_code_confirm));
        idle(1500);
        assertEquals("请输入正确邀请码", lastToast());
        assertEquals("确定支付299元", pay.<TextView>findViewById(R.id.pay).getText().toString());
        // a code of the reference list: the tier's invitation price (99 of 299)
        codeDialog.<EditText>findViewById(R.id.invitation_code_edit).setText("SYH2026");
        click(codeDialog.findViewById(R.id.invitation_code_confirm));
        idle(1500);
        assertEquals("邀请码已通过验证", lastToast());
        // A known code closes the dialog and lowers the price, a saving of 200 (299 − 99); right
        // after the code is checked, the price is written with one decimal, as 99.0.
        assertTrue(!codeDialog.isShowing());
        assertEquals("确定支付99.0元", pay.<TextView>findViewById(R.id.pay).getText().toString());
        assertEquals("已输入邀请码，已优惠200元", pay.<TextView>findViewById(R.id.invitation).getText().toString());

        click(pay.findViewById(R.id.btn_ali));
        click(pay.findViewById(R.id.pay));
        idle(3000);
        // The site is stored as soon as payment starts, with websiteStatus 0 while it is unpaid.
        String sites = apiGet("enterprise/myFindEnterprise/1");
        assertTrue(sites, sites.contains("\"websiteName\":\"测试微站\""));
        assertTrue(sites, sites.contains("\"websiteStatus\":0"));
        // the Alipay stand-in answers unpaid: no success screen, the pay screen stays
        assertEquals(null, nextStarted());
        assertTrue(!pay.isFinishing());
        // backing out of the pay screen opens the records: the unpaid opening at the tier's price, to pay again or cancel
        click(pay.findViewById(R.id.btn_back));
        Intent next = nextStarted();
        assertEquals(WebsiteRecordActivity.class.getName(), next.getComponent().getClassName());
        WebsiteRecordActivity records = launch(next);
        idle(1500);
        RecyclerView list = records.findViewById(R.id.record_recyclerview);
        View rec = row(list, 0);
        assertEquals("豪华版官网1年", ((TextView) rec.findViewById(R.id.record_order_name)).getText().toString());
        assertEquals("待支付", ((TextView) rec.findViewById(R.id.record_pay_type)).getText().toString());
        // The record shows the price after the code, with two decimals and a currency sign.
        assertEquals("实际支付：¥99.00元", ((TextView) rec.findViewById(R.id.record_order_money)).getText().toString());
        click(rec.findViewById(R.id.record_go_pay));
        WebSitePay again = launch(nextStarted());
        // Paying again from the record carries the lowered price, here written as 99 with no
        // decimal, together with the code note.
        assertEquals("确定支付99元", again.<TextView>findViewById(R.id.pay).getText().toString());
        assertEquals("已输入邀请码，已优惠200元", again.<TextView>findViewById(R.id.invitation).getText().toString());
        click(again.findViewById(R.id.btn_ali));
        click(again.findViewById(R.id.pay));
        idle(2000);
        // The second attempt adds a payment row for 99.00.
        assertTrue(server.rows("payment"), server.rows("payment").contains("\"money\":\"99.00\""));
        assertEquals(null, nextStarted()); // still unpaid
        // Deleting the record empties both the list and the server's site list, whose data array
        // becomes empty.
        click(row(list, 0).findViewById(R.id.record_delete));
        idle(1500);
        assertEquals("删除成功", lastToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(apiGet("enterprise/myFindEnterprise/1").contains("\"data\":[]"));

        // an opening made without a code, paid again from the records with a known code there: the payment asks the lowered price
        WebSitePay plain = createSiteUpToPay("通用微站", "通用公司", 1);
        click(plain.findViewById(R.id.btn_ali));
        click(plain.findViewById(R.id.pay));
        idle(2000);
        click(plain.findViewById(R.id.btn_back));
        records = launch(nextStarted());
        idle(1500);
        click(row(records.<RecyclerView>findViewById(R.id.record_recyclerview), 0).findViewById(R.id.record_go_pay));
        again = launch(nextStarted());
        // Tier 1 asks 89 without a code; the same code entered on the records' pay screen lowers
        // it to 39, a saving of 50.
        assertEquals("确定支付89元", again.<TextView>findViewById(R.id.pay).getText().toString());
        click(again.findViewById(R.id.input_invitation_code));
        for (Fragment f : again.getSupportFragmentManager().getFragments())
            if (f instanceof InputInvitationCode) codeDialog = ((InputInvitationCode) f).getDialog();
        codeDialog.<EditText>findViewById(R.id.invitation_code_edit).setText("SYH2026");
        click(codeDialog.findViewById(R.id.invitation_code_confirm));
        idle(1500);
        assertEquals("确定支付39.0元", again.<TextView>findViewById(R.id.pay).getText().toString());
        click(again.findViewById(R.id.btn_ali));
        click(again.findViewById(R.id.pay));
        idle(2000);
        // A payment row for 39.00 shows that the pay screen sent the lowered price.
        assertTrue(server.rows("payment"), server.rows("payment").contains("\"money\":\"39.00\""));
        assertEquals(null, nextStarted()); // still unpaid
    }

    @Test
    public void myMicroSitesListOpensTheManageScreenWhichKeepsOneDefaultSiteAndCopiesTheLink() throws Exception {
        logIn("13810000002");
        createSite("我的微站", "我的公司");
        WebsiteListActivity list = launch(new Intent(app(), WebsiteListActivity.class));
        idle(1500);
        RecyclerView rv = list.findViewById(R.id.website_recyclerview);
        // The server's list is the message, so a wrong adapter count shows what the server held.
        assertEquals(apiGet("enterprise/myFindEnterprise/1"), 1, rv.getAdapter().getItemCount());
        assertEquals("我的微站", ((TextView) row(rv, 0).findViewById(R.id.title)).getText().toString());

        MyWebsiteActivity my = openMySite();
        assertEquals("我的微站", my.<TextView>findViewById(R.id.com_title).getText().toString());
        // The switch is read through Checkable, so the test does not depend on the switch class
        // the layout uses.
        SwitchCompatOrCheck sw = new SwitchCompatOrCheck(my.findViewById(R.id.switch_default));
        assertTrue(sw.checked());
        click(sw.view); // unsetting the only default site is refused
        assertEquals("必须有一个默认微官网", lastToast());
        // The switch must still be checked after the refused tap.
        assertTrue(sw.checked());

        TextView link = my.findViewById(R.id.item_pc_website_content);
        click(link); // shown with a size; then held
        // A long press copies the link; the clipboard must hold exactly the shown text, and until
        // an address is chosen the link ends in a run of at least 16 digits.
        link.performLongClick();
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link.getText().toString(), cm.getText().toString());
        assertTrue(link.getText().toString(), link.getText().toString().matches("www.shop-sites.example/gw/\\d{16,}"));

        // a new site's address is not chosen yet: it is changed once, and the site is served there
        click(my.findViewById(R.id.item_modify));
        Intent next = nextStarted();
        assertEquals(ModifyWebsiteActivity.class.getName(), next.getComponent().getClassName());
        ModifyWebsiteActivity modify = launch(next);
        modify.<EditText>findViewById(R.id.modify_website_url).setText("wodewz2026");
        click(modify.findViewById(R.id.modify_website_save));
        idle(1500);
        assertEquals("修改成功", lastToast());
        // Reopening through the list reads the saved address back from the server.
        my = openMySite();
        assertEquals("www.shop-sites.example/gw/wodewz2026", my.<TextView>findViewById(R.id.item_pc_website_content).getText().toString());
        // Once the address is changed, the modify entry is gone, so it can be changed only once.
        assertEquals(View.GONE, my.findViewById(R.id.item_modify).getVisibility());
        // The page fetched at the new path with pvw=1 must contain the site name.
        assertTrue(get("/gw/wodewz2026?pvw=1").contains("我的微站"));
    }

    /** A page of the server, as a browser gets it. */
    private static String get(String path) throws Exception {
        // Opens the server's base URL plus the path and reads the whole response as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void certifyingNeedsALicenceImageThenTheSiteIsUnderReview() throws Exception {
        logIn("13810000006");
        createSite("认证微站", "认证公司");
        MyWebsiteActivity my = openMySite();
        assertEquals("去认证", my.<TextView>findViewById(R.id.item_website_go_auth).getText().toString());
        click(my.findViewById(R.id.item_website_go_auth));
        Intent next = nextStarted();
        assertEquals(WebsiteAuthActivity.class.getName(), next.getComponent().getClassName());
        WebsiteAuthActivity auth = launch(next);
        // Submitting with no picture is refused with the licence toast.
        click(auth.findViewById(R.id.auth_submit));
        assertEquals("请上传营业执照", lastToast());

        // the add cell opens the photo popup (storage access allowed); the app's gallery answers with one picture
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The storage permission is granted before this, so tapping the add cell goes to the photo
        // popup and not to a permission request.
        GridView grid = auth.findViewById(R.id.auth_gridview);
        tapCell(grid, 0);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        // The photo option starts the gallery for a result; the test answers that request itself
        // with a "filelist" extra holding the path of a 20×20 PNG written to a temporary file.
        ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
        assertNotNull(pick);
        File img = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        ArrayList<String> files = new ArrayList<>();
        files.add(img.getPath());
        picked.putStringArrayListExtra("filelist", files);
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle(300);
        click(auth.findViewById(R.id.auth_submit));
        idle(2000);
        // A submit with the picture opens the success screen, and reopening the site shows it as
        // under review.
        assertEquals(AuthSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        my = openMySite();
        assertEquals("认证中", my.<TextView>findViewById(R.id.item_website_go_auth).getText().toString());
    }

    /** The id of my site with this name, as the server lists it. */
    private static String siteIdOf(String name) throws Exception {
        // Only page 1 of the user's sites is searched; the first name match wins, and null comes
        // back if there is none.
        JsonArray a = JsonParser.parseString(apiGet("enterprise/myFindEnterprise/1")).getAsJsonObject().getAsJsonArray("data");
        for (JsonElement e : a)
            if (name.equals(e.getAsJsonObject().get("websiteName").getAsString())) return e.getAsJsonObject().get("id").getAsString();
        return null;
    }

    /** The default-site switch, whatever compound button class the layout uses. */
    private static final class SwitchCompatOrCheck {
        final View view;
        SwitchCompatOrCheck(View v) { view = v; }
        /**
         * Casting to Checkable throws ClassCastException if the layout's view is not checkable.
         */
        boolean checked() { return ((android.widget.Checkable) view).isChecked(); }
    }

    @Test
    public void theMicroSiteListFindsOpenedSitesByNameButNoUnpaidOne() throws Exception {
        logIn("13810000007");
        createSite("未开微站", "未开公司");
        RouteUtil.openActivity(launch(new Intent(app(), MainActivity.class)), "weiguanwang", null);
        MicroSiteActivity browse = launch(nextStarted());
        idle(1500);
        RecyclerView rv = browse.findViewById(R.id.recyclerView);
        // At least three sites are listed before any search, so the search has something to
        // narrow.
        assertTrue(rv.getAdapter().getItemCount() >= 3);
        search(browse, "未开公司");
        // Searching by the unpaid site's company finds nothing, so unpaid sites are left out of
        // the browse list.
        assertEquals(0, rv.getAdapter().getItemCount());
        search(browse, "恒通机械");
        // Searching by another company's name gives exactly one row, whose title, industry and
        // link are then checked.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        assertEquals("恒通机械微站", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("机械设备", ((TextView) row.findViewById(R.id.industry)).getText().toString());
        click(row.findViewById(R.id.website_card));
        Intent web = nextStarted();
        assertEquals(CompanyMicroEditActivity.class.getName(), web.getComponent().getClassName());
        // The started intent carries the site's page address in "url", ending in its path.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/gw/hengtong"));
    }

    /** Types into the list's search box and presses the keyboard's search key. */
    private static void search(Activity a, String words) {
        EditText box = a.findViewById(R.id.search_edit);
        // This search box only needs to be shown with a positive width, and the list gets 1500 ms
        // to reload after the search action.
        assertTrue(box.isShown() && box.getWidth() > 0);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1500);
    }

    /** Calls a method of the page's "Android" bridge, as the H5 page does. */
    private static void js(WebView web, String method, String... args) throws Exception {
        // Gets the object the activity registered under "Android" as its JavaScript interface.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Class<?>[] types = new Class<?>[args.length];
        // Every parameter is typed String, so the method is found by name and argument count; a
        // method with other parameter types is not found, and getMethod throws.
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true); // the bridge class is private to the activity, as WebView reaches it
        m.invoke(bridge, (Object[]) args);
        idle(300);
    }

    @Test
    public void theWebContainerLoadsThePageAndItsBridgeSetsTheTitleOpensLoginAndPaysOnlyUnpaid() throws Exception {
        logIn("13810000008");
        createSite("网页微站", "网页公司");
        String id = siteIdOf("网页微站");
        Intent intent = new Intent(app(), CompanyMicroEditActivity.class);
        // The page address ends with "w" followed by the site id read from the server.
        intent.putExtra("url", "https://www.micro-site.example/gw/w" + id);
        intent.putExtra("title", "微官网");
        CompanyMicroEditActivity page = launch(intent);
        WebView web = page.findViewById(R.id.company_micro_edit_web);
        assertEquals("https://www.micro-site.example/gw/w" + id, shadowOf(web).getLastLoadedUrl());
        assertEquals("微官网", page.<TextView>findViewById(R.id.web_title).getText().toString());

        // setTitle through the bridge replaces the title that came in the "title" extra.
        js(web, "setTitle", "网页微站");
        assertEquals("网页微站", page.<TextView>findViewById(R.id.web_title).getText().toString());
        js(web, "login");
        // login through the bridge must start the login screen.
        assertEquals(LogoinActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the page's pay button: Alipay (stand-in) answers unpaid, so the page never hears "paid"
        js(web, "goPay", "aliPay", "website", "创建官网", id);
        idle(3000);
        String last = shadowOf(web).getLastEvaluatedJavascript();
        // Passes when no script was evaluated, or when the last evaluated script does not report a
        // true pay result.
        assertTrue(String.valueOf(last), last == null || !last.contains("setPayResult(true)"));
        // No success screen is started either.
        assertEquals(null, nextStarted());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheWebContainerWhileOneOnThePagesSiteStaysInIt() throws Exception {
        Intent intent = new Intent(app(), CompanyMicroEditActivity.class);
        intent.putExtra("url", "https://www.micro-site.example/gw/hengtong");
        intent.putExtra("title", "微官网");
        CompanyMicroEditActivity page = launch(intent);
        WebView web = page.findViewById(R.id.company_micro_edit_web);
        // The WebViewClient is called directly with each link, as the WebView would call it for a
        // tapped link.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        client.shouldOverrideUrlLoading(web, "https://www.micro-site.example/gw/hengtong/news");
        // A link under the page's own host loads in the WebView and starts nothing.
        assertEquals("https://www.micro-site.example/gw/hengtong/news", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, nextStarted());

        client.shouldOverrideUrlLoading(web, "https://www.other-company.example/index.html");
        // A link to another host leaves the last loaded URL unchanged and starts an ACTION_VIEW
        // intent with that link as its data.
        assertEquals("https://www.micro-site.example/gw/hengtong/news", shadowOf(web).getLastLoadedUrl());
        Intent out = nextStarted();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.other-company.example/index.html", out.getDataString());
    }

    @Test
    public void buyingAVipPlanEndsUnpaidAndTheRecordOffersToPayAgainStillUnpaid() throws Exception {
        logIn("13810000101");
        VipMemberAct vip = launch(new Intent(app(), VipMemberAct.class));
        idle(1500);
        // A new user sees the monthly plan at 98.00.
        assertEquals("￥98.00", vip.<TextView>findViewById(R.id.pay_price).getText().toString());
        click(vip.findViewById(R.id.pay_now));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.pay_ali));
        click(sheet.findViewById(R.id.tv_submit));
        // Choosing pay_ali and submitting the sheet ends with the cancel toast, and the VIP flag
        // in preferences stays false.
        assertEquals("支付取消", awaitToast("支付取消"));
        assertEquals(false, SPUtils.get(app(), MyContains.USER_HAS_VIP, false));

        // top_bar_right opens the purchase records.
        click(vip.findViewById(R.id.top_bar_right));
        Intent next = nextStarted();
        assertEquals(VipRecordAct.class.getName(), next.getComponent().getClassName());
        VipRecordAct records = launch(next);
        idle(1500);
        RecyclerView rv = records.findViewById(R.id.recyclerView);
        View row = row(rv, 0);
        assertEquals("月度VIP", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.status)).getText().toString());
        click(row.findViewById(R.id.to_pay));
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Paying again from the record shows the same 98.00 in the popup.
        assertEquals("￥98.00", ((TextView) popup.findViewById(R.id.menny)).getText().toString());
        click(popup.findViewById(R.id.pay_ali));
        click(popup.findViewById(R.id.pay_popupwindows_ok));
        idle(2500);
        String log = apiGet("setMeal/findAllLog?startPage=1");
        // The log still holds one entry, so the repeat payment reuses the order instead of adding
        // one; its status stays "1" and no VIP flag is set.
        assertTrue(log, log.contains("\"totalCount\":1"));
        assertTrue(log, log.contains("\"status\":\"1\""));
        assertEquals(false, SPUtils.get(app(), MyContains.USER_HAS_VIP, false));
    }

    @Test
    public void aPackagePageRecreatedByARotationStillShowsItsPackageAndItsBuyButtonOpensThePurchase() throws Exception {
        logIn("13810000121");
        // setup runs the activity through creation to resume and visibility, so the recreate below
        // runs the full teardown and rebuild that a rotation causes.
        org.robolectric.android.controller.ActivityController<com.syroto.shengyihui.main.fragment.user.userinfo.member.SelectMealActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.syroto.shengyihui.main.fragment.user.userinfo.member.SelectMealActivity.class).setup();
        idle(1500);
        controller.recreate(); // a rotation
        idle(1500);
        FragmentActivity meals = controller.get();
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position, so the first page's restored fragment is found by that tag after recreation.
        Fragment first = meals.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_select_meal + ":0");
        assertEquals("VIP会员", ((TextView) first.getView().findViewById(R.id.tv_meal)).getText().toString());
        click(first.getView().findViewById(R.id.buy_now));
        Intent next = nextStarted();
        assertEquals(PayForMealActivity.class.getName(), next.getComponent().getClassName());
        // The buy button must pass typeId "1" to the purchase screen.
        assertEquals("1", next.getStringExtra("typeId"));
    }

    @Test
    public void editingTheProfileTextOfMySiteShowsItOnTheSiteHome() throws Exception {
        logIn("13810000003");
        createSite("简介微站", "简介公司");
        MyWebsiteActivity my = openMySite();
        click(my.findViewById(R.id.edit_content));
        Intent next = nextStarted();
        assertEquals(WebSiteMainActivity.class.getName(), next.getComponent().getClassName());
        WebSiteMainActivity main = launch(next);
        idle(1500);
        click(main.findViewById(R.id.company_add));
        next = nextStarted();
        assertEquals(CompanyProfileActivity.class.getName(), next.getComponent().getClassName());
        CompanyProfileActivity profile = launch(next);
        // Submitting empty text is refused with a toast.
        click(profile.findViewById(R.id.profile_submit));
        assertEquals("请输入企业简介", lastToast());
        profile.<EditText>findViewById(R.id.profile_edit).setText("专业生产机械设备二十年");
        click(profile.findViewById(R.id.profile_submit));
        idle(1500);
        assertEquals("修改成功!", lastToast());
        // A saved text finishes the editor.
        assertTrue(profile.isFinishing());

        // A fresh launch with the site id and versionType "2" loads the site again, so the home
        // must show the saved text.
        main = launch(new Intent(app(), WebSiteMainActivity.class).putExtra("websiteId", siteIdOf("简介微站")).putExtra("versionType", "2"));
        idle(1500);
        assertEquals("专业生产机械设备二十年", main.<TextView>findViewById(R.id.company_cont).getText().toString());

        // a picture for the image wall, from the gallery, then shown on the home tab
        click(main.findViewById(R.id.image_add));
        CompanyImageActivity wall = launch(nextStarted());
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // As in the certification test, the permission is granted before tapping the add cell, and
        // the gallery result carries a "filelist" with one picture path.
        tapCell(wall.findViewById(R.id.add_image_gridview), 0);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        ShadowActivity.IntentForResult pick = shadowOf(wall).getNextStartedActivityForResult();
        ArrayList<String> files = new ArrayList<>();
        files.add(picture());
        shadowOf(wall).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("filelist", files));
        idle(300);
        click(wall.findViewById(R.id.add_image_submit));
        idle(2000);
        assertEquals("操作成功", lastToast());
        main = launch(new Intent(app(), WebSiteMainActivity.class).putExtra("websiteId", siteIdOf("简介微站")).putExtra("versionType", "2"));
        idle(1500);
        GridView shown = main.findViewById(R.id.image_list);
        // The home's image wall then holds exactly that one picture, shown with a height.
        assertEquals(1, shown.getAdapter().getCount());
        assertTrue(shown.isShown() && shown.getHeight() > 0);
    }

    @Test
    public void taskCentreSendsAnIncompleteProfileToTheEditorAndAWeekCardTaskToBuyingTheCard() throws Exception {
        logIn("13810000104");
        // pushed gives the intent that a tapped task-centre notification carries, so the screen
        // opens as it does from a push.
        TaskCenterActivity tasks = launch(pushed("taskcentre")); // the task-centre push, tapped
        idle(1500);
        // The profile task row offers to go there because this new user's profile is incomplete.
        assertEquals("前往", tasks.<TextView>findViewById(R.id.text_wszl_go).getText().toString());
        Thread.sleep(1100); // the task rows ignore taps closer than a second apart
        click(tasks.findViewById(R.id.rl_wszl_go));
        Intent wszl = nextStarted();
        assertEquals(UpdateUserInfoActivity.class.getName(), wszl.getComponent().getClassName());
        UpdateUserInfoActivity editor = launch(wszl); // the editor shows the user that /user/getUser answers (with its company)
        TextView phone = editor.findViewById(R.id.user_contract_phone);
        // Waits up to 40 rounds of 250 ms for the phone field to show this user's number, then
        // asserts it, so a timeout fails showing the text that was there.
        for (int i = 0; i < 40 && !"13810000104".contentEquals(phone.getText()); i++) idle(250); // a busy machine answers late
        assertEquals("13810000104", phone.getText().toString());
        Thread.sleep(1100);
        click(tasks.findViewById(R.id.rl_clzk_go));
        Intent buy = nextStarted();
        assertEquals(PayForMealActivity.class.getName(), buy.getComponent().getClassName());
        // The week-card task opens the purchase screen with selectId 0; the default of -1 makes a
        // missing extra fail.
        assertEquals(0, buy.getIntExtra("selectId", -1));
        PayForMealActivity card = launch(buy);
        idle(1500);
        assertEquals("畅聊周卡", card.<TextView>findViewById(R.id.tv_ameal_text).getText().toString());
        // That plan costs 19.90, and the month-card task's screen then shows 59.90.
        assertEquals("确定支付19.90元", card.<TextView>findViewById(R.id.meal_for_pay).getText().toString());
        Thread.sleep(1100);
        click(tasks.findViewById(R.id.rl_clyk_go)); // the month-card task: the same chat plans, the month card chosen
        card = launch(nextStarted());
        idle(1500);
        assertEquals("确定支付59.90元", card.<TextView>findViewById(R.id.meal_for_pay).getText().toString());
        String wallet = apiGet("task/getReceiveCoin");
        // Visiting the task screens must leave perfectInformation at 0 in the server's task
        // answer.
        assertTrue(wallet, wallet.contains("\"perfectInformation\":0"));
    }

    @Test
    public void aCertifiedUsersCompanyCertificationTaskReadsClaimAndPaysOnce() throws Exception {
        logIn("13810000114");
        java.util.Map<String, Object> profile = new java.util.HashMap<>(); // set-up: the profile completed through the app's API client (another test's screen)
        profile.put("companyName", "任务认证有限公司");
        profile.put("industryId", "101");
        com.syroto.shengyihui.httputils.InterceptorUtil.setToken(app());
        // blockingFirst waits for the update's answer before certification is requested.
        assertTrue(com.syroto.shengyihui.httputils.RetrofitFactory.getInstance().API().updateUser(com.syroto.shengyihui.httputils.utils.RequestBodyUtils.getRequestBody(profile)).blockingFirst().isSuccess());
        GroupCardMailJobsTest.certify("任务认证有限公司"); // submitted and approved by the reviewer
        TaskCenterActivity tasks = launch(pushed("taskcentre"));
        idle(1500);
        TextView qyrz = tasks.findViewById(R.id.text_qyrz_go);
        // With the profile complete and the company certified, the certification row offers the
        // claim.
        assertEquals("领取", qyrz.getText().toString());
        Thread.sleep(1100); // the task rows ignore taps closer than a second apart
        click(tasks.findViewById(R.id.rl_qyrz_go));
        idle(1500);
        // One tap claims: the row turns to done and the latest dialog shows a reward of 10.
        assertEquals("已完成", qyrz.getText().toString());
        assertEquals("10", ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.tv_num).getText().toString()); // 已领取 10 生意币
        String wallet = apiGet("task/getReceiveCoin");
        // After the claim the server's task answer must report enterpriseCertification as 0.
        assertTrue(wallet, wallet.contains("\"enterpriseCertification\":0"));
    }

    /** What tapping the notification of a push with this module opens, as the app's push service posts it. */
    private static Intent pushed(String module) {
        // Creates the push service and hands it a message whose JSON has title, text and ticker in
        // body, and the module key in extra.modulekey.
        org.robolectric.Robolectric.buildService(com.syroto.shengyihui.app.MyPushIntentService.class).create().get().onMessage(app(), new Intent().putExtra("body",
                "{\"body\":{\"title\":\"任务中心\",\"text\":\"完成任务领生意币\",\"ticker\":\"任务中心\"},\"extra\":{\"modulekey\":\"" + module + "\"}}"));
        android.app.NotificationManager nm = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 103, and the intent saved in its content
        // PendingIntent is what a tap would start.
        return shadowOf(shadowOf(nm).getNotification(103).contentIntent).getSavedIntent();
    }

    /** A small picture file, as the gallery would hand it over. */
    private static String picture() throws Exception {
        // Writes a 20×20 ARGB PNG to a new temporary file and returns its path.
        File img = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return img.getPath();
    }

    private static Fragment fragmentOf(FragmentActivity a, Class<?> type) {
        // Gives the first fragment of the given class in the support fragment manager, or null if
        // there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void aNewsPostNeedsTextAndAPictureThenShowsWithItsOnePictureOnTheHomeAndInTheDynamicTab() throws Exception {
        logIn("13810000004");
        createSite("动态微站", "动态公司");
        String id = siteIdOf("动态微站");
        WebSiteMainActivity main = launch(new Intent(app(), WebSiteMainActivity.class).putExtra("websiteId", id).putExtra("versionType", "2"));
        // tab lets the pager settle, so the dynamic tab's fragment has a view to search.
        tab(main, R.id.tab_dynamic);
        idle(1500);
        View tab = fragmentOf(main, CompanyFragmentDynamic.class).getView();
        click(tab.findViewById(R.id.add));
        Intent next = nextStarted();
        assertEquals(DynamicEditActivity.class.getName(), next.getComponent().getClassName());
        DynamicEditActivity edit = launch(next);
        click(edit.findViewById(R.id.aptitude_submit));
        // Text is checked before pictures: an empty submit asks for content, and a text-only one
        // then asks for a picture.
        assertEquals("请输入内容", lastToast());
        edit.<EditText>findViewById(R.id.aptitude_edit).setText("新品上市，欢迎咨询");
        click(edit.findViewById(R.id.aptitude_submit));
        assertEquals("请上传图片", lastToast());

        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tapCell(edit.findViewById(R.id.aptitude_gridview), 0);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertNotNull(pick);
        // This picker returns LocalMedia under EXTRA_RESULT_SELECTION instead of a path list, with
        // the compress path set to the written file's own path.
        LocalMedia media = new LocalMedia(picture());
        media.setCompressPath(media.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        idle(300);
        click(edit.findViewById(R.id.aptitude_submit));
        idle(2000);
        assertEquals("添加成功", lastToast());

        main = launch(new Intent(app(), WebSiteMainActivity.class).putExtra("websiteId", id).putExtra("versionType", "2"));
        idle(1500);
        // the site home lists the post with its one picture
        View post = row(main.findViewById(R.id.dynamic_list), 0);
        // The post is scrolled on screen before it is checked as shown with a height.
        post.requestRectangleOnScreen(new android.graphics.Rect(0, 0, post.getWidth(), post.getHeight()), true);
        idle(100);
        assertTrue(post.isShown() && post.getHeight() > 0);
        // The picture-count label must read one picture.
        assertEquals("共1张", ((TextView) post.findViewById(R.id.count)).getText().toString());
        tab(main, R.id.tab_dynamic);
        idle(1500);
        RecyclerView list = fragmentOf(main, CompanyFragmentDynamic.class).getView().findViewById(R.id.recyclerview);
        // The dynamic tab lists exactly the one post, with the typed text.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新品上市，欢迎咨询", ((TextView) row(list, 0).findViewById(R.id.cont)).getText().toString());
    }

    @Test
    public void theContactTabShowsTheSiteCardAndOpensTheVisitorsMessages() throws Exception {
        logIn("13810000005");
        createSite("联系微站", "联系公司");
        String id = siteIdOf("联系微站");
        WebSiteMainActivity main = launch(new Intent(app(), WebSiteMainActivity.class).putExtra("websiteId", id).putExtra("versionType", "2"));
        idle(1500);
        // a public phone, saved from the site card on the home tab
        click(main.findViewById(R.id.card_edit));
        CompanyCard card = launch(nextStarted());
        idle(1500);
        // The card's phone entry leads to the public phone list, and its button to the add screen.
        click(card.findViewById(R.id.phone));
        PublicPhoneListActivity phones = launch(nextStarted());
        idle(1500);
        click(phones.findViewById(R.id.phone_button));
        EnterprisePhoneAddActivity add = launch(nextStarted());
        add.<EditText>findViewById(R.id.enterprise_add_edit_name).setText("销售部");
        add.<EditText>findViewById(R.id.enterprise_add_edit_phone).setText("02188889999");
        click(add.findViewById(R.id.phone_save));
        idle(1500);
        // Saving finishes the add screen.
        assertTrue(add.isFinishing());

        main = launch(new Intent(app(), WebSiteMainActivity.class).putExtra("websiteId", id).putExtra("versionType", "2"));
        tab(main, R.id.tab_contact);
        idle(1500);
        View tab = fragmentOf(main, CompanyFragmentContact.class).getView();
        View phoneRow = row(tab.findViewById(R.id.contact), 0);
        assertEquals("02188889999", ((TextView) phoneRow.findViewById(R.id.phone)).getText().toString());
        assertTrue(phoneRow.isShown() && phoneRow.getHeight() > 0);
        assertEquals("联系公司", ((TextView) tab.findViewById(R.id.company_name)).getText().toString());
        assertEquals("机械设备", ((TextView) tab.findViewById(R.id.company_industry)).getText().toString());
        // The scale shown must be the first entry of Util.getScaleList, the one pickFirst chose
        // when the site was created.
        assertEquals(Util.getScaleList().get(0), ((TextView) tab.findViewById(R.id.company_scale)).getText().toString());
        assertEquals("0", ((TextView) tab.findViewById(R.id.message_total)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.message_total).getVisibility()); // no messages: no badge
        click(tab.findViewById(R.id.message));
        Intent next = nextStarted();
        assertEquals(WebsiteMessageListActivity.class.getName(), next.getComponent().getClassName());
        // The message screen gets the site id in its "websiteId" extra.
        assertEquals(id, next.getStringExtra("websiteId"));
        WebsiteMessageListActivity messages = launch(next);
        idle(1500);
        // With no messages, the empty view shows and the list has no items.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.emptyview).getVisibility());
        assertEquals(0, messages.<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount());
    }

    @Test
    public void aNewBackgroundOnTheSiteCardIsUploadedAsTheBackgroundAndKeepsTheLogo() throws Exception {
        // guards against the picked background picture being uploaded (and shown) as the logo
        logIn("13810000009");
        createSite("背景微站", "背景公司");
        String id = siteIdOf("背景微站");
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        String logo = null;
        for (int round = 0; round < 2; round++) { // first the logo, then the background, each saved from the site card
            WebSiteMainActivity main = launch(new Intent(app(), WebSiteMainActivity.class).putExtra("websiteId", id).putExtra("versionType", "2"));
            idle(1500);
            click(main.findViewById(R.id.card_edit));
            CompanyCard card = launch(nextStarted());
            idle(1500);
            // Round 0 taps the logo and round 1 the change-background button; both then use the
            // same photo popup and picker result.
            click(card.findViewById(round == 0 ? R.id.com_text_logo : R.id.company_button_change));
            click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
            LocalMedia media = new LocalMedia(picture()); // the picker hands back the cropped, compressed picture
            // The cut and compress paths both point at the written file.
            media.setCut(true);
            media.setCutPath(media.getPath());
            media.setCompressPath(media.getPath());
            ArrayList<LocalMedia> chosen = new ArrayList<>();
            chosen.add(media);
            // The picker result goes to the card's pending activity-for-result request.
            shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
            idle(300);
            click(card.findViewById(R.id.company_save));
            idle(1500);
            assertEquals("修改成功!", lastToast());
            // The logo URL is recorded after round 0, so round 1 can be checked against it.
            if (round == 0) logo = siteOf(id).get("logoUrl").getAsString();
        }
        com.google.gson.JsonObject site = siteOf(id);
        assertEquals(site.toString(), logo, site.get("logoUrl").getAsString()); // the logo stays
        assertTrue(site.toString(), site.has("back") && !logo.equals(site.get("back").getAsString())); // and the background came as one
    }

    /** My site with this id, as the server lists it. */
    private static com.google.gson.JsonObject siteOf(String id) throws Exception {
        // Asks for page 1 filtered by websiteId and takes element 0 of data; an empty data array
        // makes get(0) throw IndexOutOfBoundsException.
        return JsonParser.parseString(apiGet("enterprise/myFindEnterprise/1?websiteId=" + id)).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void bookingAMemberServiceNeedsATimeAndAnAddressThenTheServerTakesIt() throws Exception {
        logIn("13810000102");
        BookAct book = launch(new Intent(app(), BookAct.class).putExtra("vipType", "1"));
        idle(1500);
        // Checks come in order: the time first, then the address once the self-visit way is
        // chosen.
        click(book.findViewById(R.id.submit));
        assertEquals("请选择预约时间", lastToast());
        click(book.findViewById(R.id.edit_time));
        AccountSettingsJobsTest.pickFirst();
        assertTrue(book.<TextView>findViewById(R.id.edit_time).getText().length() > 0);
        click(book.findViewById(R.id.way_self));
        click(book.findViewById(R.id.submit));
        assertEquals("请选择拜访地址", lastToast());
        click(book.findViewById(R.id.edit_address));
        AccountSettingsJobsTest.pickFirst();
        String address = book.<TextView>findViewById(R.id.edit_address).getText().toString();
        assertTrue(address.length() > 0);
        click(book.findViewById(R.id.submit));
        idle(1500);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Confirming the tip dialog finishes the booking screen.
        click(withText(tip.getWindow().getDecorView(), "确认"));
        assertTrue(book.isFinishing());
    }

    @Test
    public void legacyMemberCentreListsThePackagesAndBuyingOneStaysUnpaid() throws Exception {
        logIn("13810000103");
        MembersActivity centre = launch(new Intent(app(), MembersActivity.class));
        idle(1500);
        assertEquals("您还不是会员", centre.<TextView>findViewById(R.id.members_state).getText().toString());
        ListView list = centre.findViewById(R.id.members_list);
        assertEquals(1 + 2 + 2, list.getAdapter().getCount()); // head, two packages, two feet
        // A list has children only for visible rows, so adapter position 1, the first package
        // after the header, is child 1 less the first visible position: child 1 when the list
        // starts at 0.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("月度VIP", ((TextView) row.findViewById(R.id.members_item_time)).getText().toString());
        assertEquals("开通", ((TextView) row.findViewById(R.id.members_item_click)).getText().toString());
        click(row.findViewById(R.id.members_item_click));
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("￥98.00", ((TextView) popup.findViewById(R.id.menny)).getText().toString());
        click(popup.findViewById(R.id.pay_ali));
        click(popup.findViewById(R.id.pay_popupwindows_ok));
        assertEquals("支付失败", awaitToast("支付失败")); // the Alipay stand-in answers unpaid
        centre = launch(new Intent(app(), MembersActivity.class));
        idle(1500);
        // A fresh launch must still report that the user is not a member.
        assertEquals("您还不是会员", centre.<TextView>findViewById(R.id.members_state).getText().toString());
    }
}
