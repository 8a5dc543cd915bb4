/*
 * Drives the app's business-circle feed, discovery (clubs and topics) and people screens end to
 * end under Robolectric, with most tests registering users through the real screens and then
 * checking on screen what the backend sent back. Shared helpers find shown text in a view tree,
 * tap views only when they are laid out with a size, and walk the queue of started intents, the
 * shown dialogs and the popups, so that each step follows the screen the app itself opened. user()
 * registers, logs in and can complete the profile editor. Each call leaves the newest user logged
 * in, so tests that need two people call it twice and act as the second. Network-failure tests
 * point the server address system property at an unreachable port and restore it in a finally
 * block.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syroto.shengyihui.activity.BusinessFriendActivity;
import com.syroto.shengyihui.activity.MyFriendActivity;
import com.syroto.shengyihui.activity.SendForumActivity;
import com.syroto.shengyihui.app.MyPushIntentService;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.business.BusinessActivity;
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity;
import com.syroto.shengyihui.main.fragment.business.activity.OtherTieActivity;
import com.syroto.shengyihui.main.fragment.circle.CircleAct;
import com.syroto.shengyihui.main.fragment.effect.EffectTaskAct;
import com.syroto.shengyihui.main.fragment.circle.VisitorAct;
import com.syroto.shengyihui.main.fragment.find.AllGroupAct;
import com.syroto.shengyihui.main.fragment.find.ContactAct;
import com.syroto.shengyihui.main.fragment.find.FindActivity;
import com.syroto.shengyihui.main.fragment.find.GroupDetailAct;
import com.syroto.shengyihui.main.fragment.find.GroupMemberAct;
import com.syroto.shengyihui.main.fragment.find.MyTopicAct;
import com.syroto.shengyihui.main.fragment.find.PublishTopicAct;
import com.syroto.shengyihui.main.fragment.find.TopicDetailAct;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct;
import com.syroto.shengyihui.main.fragment.user.userinfo.ImpressionActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.activity.AddressBookActivity;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.utitls.SPUtils;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * The business circle, discovery and people, through the screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleFindJobsTest extends ServerTest {

    /**
     * Returns the id stored in shared preferences by the last login, or "" when none is stored;
     * user() returns this right after registering, so it is the id of the user just created.
     */
    private static String myId() {
        return SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.USER_ID, "");
    }

    /**
     * An explicit intent on the application context, used both to launch screens directly and to
     * build intents compared against the ones the app starts.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The shown view whose text contains the given text, or null. */
    private static TextView findText(View root, String text) {
        // Delegates with exact=false, so a label matches when it merely contains the text, e.g. a
        // feed row that shows the post's text inside a longer line.
        return findText(root, text, false);
    }

    /** The shown view whose text is (or, unless exact, contains) the given text, or null. */
    private static TextView findText(View root, String text, boolean exact) {
        // Only TextViews carry text to match, and buttons and edit texts count because they extend
        // TextView; any other view yields null here and is only searched through its children.
        String shown = root instanceof TextView ? String.valueOf(((TextView) root).getText()) : null;
        // isShown() is false when the view or any ancestor is not visible or not attached, so text
        // in gone layouts or hidden tabs never matches. The search is depth-first in child order,
        // so the first match in layout order wins.
        if (shown != null && root.isShown() && (exact ? shown.equals(text) : shown.contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text, exact);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static TextView shows(Activity a, String text) {
        // Searches the whole window through its decor view, so toolbars and content both count.
        return shows(a.getWindow().getDecorView(), text);
    }

    private static TextView shows(View root, String text) {
        // Unlike findText, this fails the test with the wanted text in the message instead of
        // returning null, so callers can chain straight into tap or click.
        TextView t = findText(root, text);
        assertNotNull("screen shows \"" + text + "\"", t);
        return t;
    }

    /** Taps the view as a finger does: scrolled into view, shown and with a size. */
    private static void tap(View v) {
        // requestRectangleOnScreen with immediate=true asks scrolling parents to bring the whole
        // view into sight; the idle that follows lets layout settle before the size check.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        // performClick would fire the listener even on a hidden or zero-size view, so this
        // assertion makes a tap on something a finger could not reach fail the test instead.
        assertTrue(v + " is shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        // Gives the click's handlers and any request they post time to run before the next step
        // looks at the screen.
        idle(300);
    }

    /** Taps the view, or the nearest enclosing view that listens for clicks (a list row). */
    private static void click(View v) {
        View x = v;
        // Climbs from the labelled text to the first ancestor with a click listener, such as a row
        // layout whose TextView has none. At the window root the parent is not a View, so x
        // becomes null and the assertion below fails.
        while (x != null && !x.hasOnClickListeners()) {
            x = x.getParent() instanceof View ? (View) x.getParent() : null;
        }
        assertNotNull("something listens for clicks on " + v, x);
        tap(x);
    }

    /** The next started activity, skipping what registration left (the profile editor, ...). */
    private static Intent started(Class<?> type) {
        // Consumes started intents in order and throws the ones that don't match away, so anything
        // skipped here is gone for later nextStarted() calls. The loop relies on nextStarted()
        // returning null once the queue is empty.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static void drainStarted() {
        // The empty body is intended: every call to nextStarted() removes one intent, so the loop
        // empties the queue.
        while (nextStarted() != null) {
        }
    }

    /** Registers and logs in; with a name, also fills the profile editor that registration opens. */
    private static String user(String phone, String name) throws Exception {
        // The password is the same one logIn() types, so a user made here can log in again later.
        registerAndLogIn(phone, "abc12345");
        if (name != null) {
            // Registration starts the profile editor. started() skips any intent queued before it
            // and fails if the editor never opened.
            UpdateUserInfoAct edit = launch(started(UpdateUserInfoAct.class));
            edit.<EditText>findViewById(R.id.et_username).setText(name);
            edit.<EditText>findViewById(R.id.et_position).setText("经理");
            edit.<EditText>findViewById(R.id.et_detail_address).setText("人民路1号");
            // The company row opens a separate editor for a result. Its result is handed back by
            // hand with receiveResult, since Robolectric does not route results between activities
            // launched on their own.
            tap(edit.findViewById(R.id.layout_company));
            Intent companyIntent = nextStarted();
            CompanyNameAuthEdit company = launch(companyIntent);
            company.<EditText>findViewById(R.id.company_name_edit).setText(name + "贸易公司");
            tap(company.findViewById(R.id.company_name_save));
            shadowOf(edit).receiveResult(companyIntent, Activity.RESULT_OK, shadowOf(company).getResultIntent());
            // Industry and area each open a picker dialog. The idle lets the dialog appear, and
            // clickInDialog confirms whatever the picker shows by default.
            for (int picker : new int[]{R.id.layout_industry, R.id.layout_area}) {
                tap(edit.findViewById(picker));
                idle(500);
                clickInDialog("确定");
            }
            tap(edit.findViewById(R.id.tv_save));
            // Waits for the save request to round-trip before the queue is drained.
            idle(1500);
        }
        // Empties whatever the save or registration started, so a caller's next started() or
        // nextStarted() sees only intents caused by its own steps.
        drainStarted();
        return myId();
    }

    /** The content of the last shown dialog that is still showing. */
    private static View dialogView() {
        // Robolectric keeps every dialog ever shown, dismissed ones included, so the list is
        // walked from the newest end and the first one still showing is taken.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog is showing");
    }

    /** The showing dialog that holds the view with this id. */
    private static View dialogWith(int id) {
        // Used when dialogs stack, such as group settings under the new-group input, where the
        // newest one showing may not be the one holding the control.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        // The resource entry name turns the bare int id into its R.id name for the failure
        // message.
        throw new AssertionError("no showing dialog has " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Clicks the control labelled with the text in whichever showing dialog shows it. */
    private static void clickInDialog(String text) {
        // Up to 10 tries with a 300 ms idle after each miss, so a dialog that opens after an
        // asynchronous reply still gets about 3 s of looper time to appear. The idle sits in the
        // update clause, so it runs only after a miss.
        for (int tries = 0; tries < 10; tries++, idle(300)) {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                // An exact match, so a short label such as a confirm button does not also match
                // longer text that contains it.
                TextView t = d.isShowing() ? findText(d.getWindow().getDecorView(), text, true) : null;
                if (t != null) {
                    // click() climbs to the view that listens, since a dialog's list label is
                    // often not the clickable view itself.
                    click(t);
                    return;
                }
            }
        }
        throw new AssertionError("no showing dialog shows " + text);
    }

    /** Publishes a post as the logged-in user, from the business circle's publish button. */
    private static void publish(String text) throws Exception {
        // Opening the circle directly, rather than through the home screen, keeps the
        // started-intent queue free of main-screen launches.
        BusinessActivity circle = launch(intent(BusinessActivity.class));
        tap(circle.findViewById(R.id.business_publish));
        idle(1000);
        Intent next = nextStarted();
        // Requires SendForumActivity to be the very next started intent, so callers must have
        // drained the queue first, which user() does.
        assertEquals(SendForumActivity.class.getName(), next.getComponent().getClassName());
        SendForumActivity send = launch(next);
        send.<EditText>findViewById(R.id.centre_editext).setText(text);
        tap(send.findViewById(R.id.forum_send));
        // After a successful post the app starts BusinessActivity (checked in
        // publishAPostAndTheDailyQuotaRefusesASecond). That intent stays queued for the caller to
        // consume or drain.
        idle(1500);
    }

    /** Taps the list row that holds the view, as a finger does (an AdapterView's item click). */
    private static void tapRow(View inRow) {
        View row = inRow;
        // Climbs from the given view to the direct child of the AdapterView, which is the row the
        // adapter created.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        assertTrue(row + " is shown with a size", row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        // getPositionForView maps the on-screen row to its adapter position, which differs from
        // the child index once the list scrolls. performItemClick then calls the list's
        // OnItemClickListener, which a plain performClick on the row would not reach.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle(300);
    }

    /** A picture on the device, as the gallery hands it back. */
    private static LocalMedia picture(String name) throws Exception {
        // Writes a real 40x40 JPEG into the cache directory so the app can decode and upload it.
        // The same name overwrites the earlier file.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new LocalMedia(f.getAbsolutePath());
    }

    // ------------------------------------------------------------------ business circle


    @Test
    public void theHomeMenusBusinessCircleEntryOpensTheFeed() throws Exception {
        // A user without a name skips the profile editor; the post gives the feed something known
        // to show.
        user("13900000102", null);
        publish("B1 今日供应：冷轧钢卷");
        drainStarted();
        MainActivity main = launch(intent(MainActivity.class));
        idle(2000);
        // The main screen may start other screens as it loads; draining them makes started() below
        // find the circle intent.
        drainStarted();
        // The home fragment sits in R.id.container, and the circle entry is searched only within
        // its menu layout so that the same word elsewhere on the page cannot match.
        View home = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        click(shows(home.findViewById(R.id.menu_layout), "商机圈"));
        BusinessActivity circle = launch(started(BusinessActivity.class));
        idle(1000);
        shows(circle, "B1 今日供应：冷轧钢卷");
    }

    @Test
    public void publishAPostAndTheDailyQuotaRefusesASecond() throws Exception {
        user("13900000103", null);
        publish("B2 第一条动态");
        // The toast is read right after publish(), which already waited for the post request.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful post sends the user on to the feed.
        assertEquals(BusinessActivity.class.getName(), nextStarted().getComponent().getClassName());

        BusinessActivity circle = launch(intent(BusinessActivity.class));
        idle(1000);
        shows(circle, "B2 第一条动态");
        // This is the same user's second post on the same day, so tapping publish is refused
        // before the editor opens.
        tap(circle.findViewById(R.id.business_publish));
        idle(1000);
        assertEquals("普通用户每日仅可发布1条动态，开通官网后则无限发布", ShadowToast.getTextOfLatestToast());
        // Null shows that no screen was started: the refusal happens on the circle itself.
        assertNull(nextStarted());
    }

    @Test
    public void aPostWithTwoPicturesListsAndOpensWithThem() throws Exception {
        user("13900000106", null);
        BusinessActivity circle = launch(intent(BusinessActivity.class));
        tap(circle.findViewById(R.id.business_publish));
        idle(1000);
        SendForumActivity send = launch(started(SendForumActivity.class));
        send.<EditText>findViewById(R.id.centre_editext).setText("B2 两张现货照片");
        // The picture picker is reached only with storage permission, so it is granted before the
        // add cell is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.widget.GridView grid = send.findViewById(R.id.forum_gridview);
        tapRow(grid.getChildAt(0)); // the add-picture cell
        // The add cell opens a popup window, and its photo entry starts the gallery.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
        Intent gallery = nextStarted();
        assertNotNull(gallery);
        java.util.ArrayList<LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(picture("steel1"));
        picked.add(picture("steel2"));
        // The gallery's reply is built by hand under PictureConfig.EXTRA_RESULT_SELECTION, the key
        // the picture library uses for the picked items.
        shadowOf(send).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        idle(300);
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add cell
        tap(send.findViewById(R.id.forum_send));
        idle(2500);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        BusinessActivity feed = launch(started(BusinessActivity.class));
        idle(1000);
        View row = shows(feed, "B2 两张现货照片");
        // Climbs to the row that is a direct child of the RecyclerView, so the picture grid is
        // looked up within this post only.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        ViewGroup pictures = row.findViewById(R.id.nine_grid_layout);
        assertTrue(pictures.isShown());
        // The nine-grid layout holds one child per picture, so 2 means both uploads came back with
        // the post.
        assertEquals(2, pictures.getChildCount());
        click(shows(row, "B2 两张现货照片"));
        NewTieDetailsActivity detail = launch(started(NewTieDetailsActivity.class));
        idle(1000);
        shows(detail, "B2 两张现货照片");
        android.widget.GridView photos = detail.findViewById(R.id.forum_ivPhotos);
        assertTrue(photos.isShown());
        assertEquals(2, photos.getAdapter().getCount());

        tapRow(photos.getChildAt(1)); // a picture of the post opens full size, at that picture
        Intent full = started(com.syroto.shengyihui.activity.SeeGridActivity.class);
        // The tapped cell was index 1, so the viewer gets position 1 and must open on the second
        // picture.
        assertEquals(1, full.getIntExtra("position", -1));
        Activity viewer = launch(full);
        idle(500);
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.iv_gallery01);
        assertEquals(1, pager.getCurrentItem());
        // The pager keeps more than one page fragment alive, so the page is found by its
        // "position" argument rather than by its index in the fragment list.
        View picture = ((android.support.v4.app.FragmentActivity) viewer).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("position") == 1).findFirst().get().getView().findViewById(R.id.iv_fms);
        assertTrue(picture.isShown());
        // The shown picture spans the window's full width.
        assertEquals(viewer.getWindow().getDecorView().getWidth(), picture.getWidth());
        tap(viewer.findViewById(R.id.see_breck));
        // The back control finishes the viewer instead of starting anything.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aGroupDeletedInGroupSettingsLeavesTheAddCellShowingNewGroup() throws Exception {
        user("13900000147", null);
        BusinessActivity circle = launch(intent(BusinessActivity.class));
        idle(1000);
        tap(circle.findViewById(R.id.business_group_setting));
        idle(1500);
        // Group settings opens as a dialog, and dialogWith finds it by the grid it holds.
        android.support.v7.widget.RecyclerView grid = dialogWith(R.id.group_recycler).findViewById(R.id.group_recycler);
        assertEquals(3, grid.getChildCount()); // 全部, 默认 and the add cell
        Thread.sleep(1000); // the app ignores a tap within 1 s (wall clock) of the last (LockUtils)
        // The third cell is the add cell. Its label is tapped to open the naming dialog.
        tap(grid.getChildAt(2).findViewById(R.id.group_text));
        idle(1000);
        // The naming input is a second dialog stacked over the settings dialog, so it is found by
        // its edit field.
        dialogWith(R.id.group_add_edit).<EditText>findViewById(R.id.group_add_edit).setText("老客户");
        Thread.sleep(1000);
        tap(dialogWith(R.id.group_add_confirm).findViewById(R.id.group_add_confirm));
        idle(1500);
        // Edit mode turns a tap on a group cell into a delete request, which the following confirm
        // carries out.
        tap(dialogWith(R.id.group_edit).findViewById(R.id.group_edit));
        Thread.sleep(1000);
        tap(shows(grid, "老客户"));
        clickInDialog("确定");
        idle(1500);
        StringBuilder cells = new StringBuilder();
        // Joins every cell label with '|', so a single assert checks both the order and the count
        // of cells after the delete.
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.append(((TextView) grid.getChildAt(i).findViewById(R.id.group_text)).getText()).append('|');
        }
        // After the deletion only the two built-in groups remain, and the add cell still shows its
        // own label rather than that of a deleted group.
        assertEquals("全部|默认|+新建分组|", cells.toString());
    }

    @Test
    public void readAPostCommentAndSeeTheAuthorsOtherPosts() throws Exception {
        // The author's id is kept because the second user() call changes the logged-in user.
        String author = user("13900000104", null);
        publish("B3 求购不锈钢板材");
        // The commenter gets a name so that the reply line shows the name before the text.
        user("13900000105", "钱七");
        // OtherTieActivity lists one user's posts by the "userId" extra. The "userName" value does
        // not change what is listed here.
        OtherTieActivity other = launch(intent(OtherTieActivity.class).putExtra("userId", author).putExtra("userName", "x"));
        click(shows(other, "B3 求购不锈钢板材"));
        NewTieDetailsActivity detail = launch(nextStarted());
        idle(1000);
        shows(detail, "B3 求购不锈钢板材");
        detail.<EditText>findViewById(R.id.etCommentes).setText("有货，请联系");
        tap(detail.findViewById(R.id.btnSendCommentes));
        idle(1500);
        shows(detail, "有货，请联系");
        // The reply control on the comment turns the next send into a reply, which the list shows
        // as the sender's name, a full-width colon and the text.
        tap(detail.findViewById(R.id.forumdatails_item_repled));
        detail.<EditText>findViewById(R.id.etCommentes).setText("补充：现货充足");
        tap(detail.findViewById(R.id.btnSendCommentes));
        idle(1500);
        shows(detail, "钱七 ：补充：现货充足");

        // The author area in the detail opens that author's post list, keyed by the author's id.
        tap(detail.findViewById(R.id.details_list));
        Intent list = nextStarted();
        assertEquals(OtherTieActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(author, list.getStringExtra("userId"));
    }

    @Test
    public void theForumDetailRequestOfTheRedPacketServiceReturnsThePost() throws Exception {
        String author = user("13900000141", null);
        publish("B5 现货螺纹钢");
        OtherTieActivity other = launch(intent(OtherTieActivity.class).putExtra("userId", author).putExtra("userName", "x"));
        click(shows(other, "B5 现货螺纹钢"));
        // The forum id comes from the intent the post list started, so the direct API call asks
        // for the same post.
        String forumId = started(NewTieDetailsActivity.class).getStringExtra("forumId");
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("userid", author);
        map.put("token", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
        map.put("minid", "");
        map.put("forumid", forumId);
        // blockingFirst() waits on the RxJava stream for its first emitted reply, so the assert
        // runs after the request completes.
        com.syroto.shengyihui.modles.ForumDetailBean.DataBean detail = com.syroto.shengyihui.redpacket.api.SyhApi.getDefaultService()
                .getForumDetail(map).blockingFirst().getData();
        assertEquals("B5 现货螺纹钢", detail.getForum().getContent());
    }

    // ------------------------------------------------------------------ discovery

    /** Publishes a topic from discovery's button, choosing the club on the club list. */
    private static void publishTopic(String club, String title) throws Exception {
        // Publishes from the discovery screen, so the logged-in user needs a complete profile; see
        // discoveryShowsClubsTopicsAndPeopleAndPublishingNeedsACompleteProfile.
        FindActivity find = launch(intent(FindActivity.class));
        idle(1000);
        tap(find.findViewById(R.id.start_a_topic));
        idle(1000);
        PublishTopicAct publish = launch(started(PublishTopicAct.class));
        tap(publish.findViewById(R.id.group_layout));
        Intent choose = nextStarted();
        // The club list is started with "from" 2, and in that mode tapping a club finishes the
        // list with a result instead of opening the club, as the isFinishing check below shows.
        assertEquals(2, choose.getIntExtra("from", 0));
        AllGroupAct groups = launch(choose);
        idle(1000);
        click(shows(groups, club));
        assertTrue(groups.isFinishing());
        // Hands the club list's result back by hand, after which the publish screen shows the
        // chosen club.
        shadowOf(publish).receiveResult(choose, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        shows(publish, club);
        publish.<EditText>findViewById(R.id.edit).setText(title);
        tap(publish.findViewById(R.id.text_publish));
        idle(1500);
    }

    @Test
    public void discoveryShowsClubsTopicsAndPeopleAndPublishingNeedsACompleteProfile() throws Exception {
        // The named first user has a complete profile and can publish. The second user, created
        // without a name, cannot.
        user("13900000201", "丁一");
        publishTopic("采购交流", "D1 大家今年的原材料价格怎么样");
        user("13900000202", null);
        EffectTaskAct tasks = launch(intent(EffectTaskAct.class));
        idle(1000);
        android.support.v7.widget.RecyclerView list = tasks.findViewById(R.id.rv_list);
        // A RecyclerView binds only the rows near the screen, so positions are scrolled one by one
        // until the task row's text is laid out or the item count runs out.
        for (int i = 0; findText(list, "逛逛发现") == null && i < list.getAdapter().getItemCount(); i++, idle(100)) {
            list.scrollToPosition(i);
        }
        View row = shows(list, "逛逛发现");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // The task's go button starts the main screen and then discovery, and the two started()
        // calls consume them in that order.
        tap(shows(row, "去完成"));
        launch(started(MainActivity.class));
        FindActivity find = launch(started(FindActivity.class));
        idle(1500);
        // One club name, the first user's name and the topic's title are all shown on discovery.
        shows(find, "供应商联盟");
        shows(find, "丁一");
        click(shows(find, "D1 大家今年的原材料价格怎么样"));
        assertEquals(TopicDetailAct.class.getName(), nextStarted().getComponent().getClassName());

        tap(find.findViewById(R.id.start_a_topic));
        idle(1000);
        // The second user's profile is incomplete, so publish shows a dialog and starts nothing.
        shows(dialogView().getRootView(), "您尚未完善个人信息");
        assertNull(nextStarted());
    }

    @Test
    public void publishATopicIntoAClubAndSeeItAmongMyTopics() throws Exception {
        user("13900000203", "丁二");
        publishTopic("供应商联盟", "D2 寻找长期合作的包装供应商");
        // After a topic is posted the app opens the user's own topic list.
        Intent mine = nextStarted();
        assertEquals(MyTopicAct.class.getName(), mine.getComponent().getClassName());
        MyTopicAct my = launch(mine);
        idle(1000);
        shows(my, "D2 寻找长期合作的包装供应商");
    }

    @Test
    public void leavingATopicDraftAsksAndOnlyConfirmingCloses() throws Exception {
        // No user is set up: the draft dialog appears before any request.
        PublishTopicAct publish = launch(intent(PublishTopicAct.class));
        publish.<EditText>findViewById(R.id.edit).setText("D5 还没写完的话题");
        tap(publish.findViewById(R.id.top_bar_back));
        // Cancel keeps the screen and the draft; only confirm lets back finish it.
        clickInDialog("取消");
        assertTrue(!publish.isFinishing());
        tap(publish.findViewById(R.id.top_bar_back));
        clickInDialog("确认");
        assertTrue(publish.isFinishing());
    }

    @Test
    public void readATopicCommentAndDeleteMyComment() throws Exception {
        user("13900000204", "丁三");
        publishTopic("采购交流", "D3 有没有做五金配件的朋友");
        user("13900000205", null);
        FindActivity find = launch(intent(FindActivity.class));
        idle(1500);
        click(shows(find, "D3 有没有做五金配件的朋友"));
        TopicDetailAct topic = launch(nextStarted());
        idle(1000);
        shows(topic, "D3 有没有做五金配件的朋友");
        shows(topic.findViewById(R.id.top_bar_right), "分享");
        topic.<EditText>findViewById(R.id.comment_edit).setText("我们做五金，欢迎联系");
        tap(topic.findViewById(R.id.commend_send));
        idle(1500);
        // Tapping one's own comment opens a popup window whose delete entry removes it.
        click(shows(topic, "我们做五金，欢迎联系"));
        click(shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        idle(1000);
        // Searching only the comment list avoids matching the text in the input field, which may
        // still hold it.
        assertNull(findText(topic.findViewById(R.id.recyclerView), "我们做五金，欢迎联系"));
    }

    @Test
    public void joinAClubThenItShowsJoinedAndOpens() throws Exception {
        user("13900000206", "丁四");
        AllGroupAct groups = launch(intent(AllGroupAct.class));
        idle(1000);
        // findViewById returns the first join button in the tree, so the first club listed is
        // joined.
        tap(groups.findViewById(R.id.group_add));
        idle(1500);
        // A fresh launch reloads the list, so the joined state comes from the server rather than
        // from the tapped row.
        AllGroupAct again = launch(intent(AllGroupAct.class));
        idle(1000);
        click(shows(again, "已加入"));
        GroupDetailAct detail = launch(nextStarted());
        idle(1000);
        // Only this user has joined, so the club shows one member and one member avatar.
        shows(detail, "1位成员");
        assertEquals(1, detail.<android.support.v7.widget.RecyclerView>findViewById(R.id.member_rv).getChildCount());
        tap(detail.findViewById(R.id.to_member_layout));
        GroupMemberAct members = launch(started(GroupMemberAct.class));
        idle(1000);
        shows(members, "丁四");
        click(shows(members, "退出小组"));
        clickInDialog("确认");
        idle(1000);
        assertTrue(members.isFinishing());
        // The club is found again by the name shown on its detail screen, and after leaving it has
        // no members.
        click(shows(launch(intent(AllGroupAct.class)), detail.<TextView>findViewById(R.id.group_name).getText().toString()));
        GroupDetailAct left = launch(nextStarted());
        idle(1000);
        shows(left, "0位成员");
    }

    /** Drags a finger over the view from one height to another, as a pull on a list does. */
    private static void pull(View v, float fromY, float toY) {
        // All events share one down time so the views treat them as a single gesture.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        // The first move goes only 20 px, in the direction of the drag, so that the touch slop is
        // passed and the refresh layout takes over the gesture. For pull(v, 20, 280) the finger
        // goes 20, 40, 280, which is a drag down.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, fromY + Math.signum(toY - fromY) * 20, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        // Leaves time for the request to fail and for the layout to settle its header or footer.
        idle(1500);
    }

    @Test
    public void aClubsTopicListEndsItsPullsWhenTheNetworkFails() throws Exception {
        // The first row of the server's label table gives the id of a real club.
        int club = com.google.gson.JsonParser.parseString(server.rows("label")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        GroupDetailAct detail = launch(intent(GroupDetailAct.class).putExtra("group_id", club).putExtra("group_name", "采购交流"));
        idle(1000);
        com.syroto.shengyihui.main.fragment.find.fragment.TopicFrag latest =
                (com.syroto.shengyihui.main.fragment.find.fragment.TopicFrag) detail.getSupportFragmentManager().getFragments().get(0);
        ViewGroup refresh = latest.getView().findViewById(R.id.refresh);
        // The finally block restores the real server address, so later requests in this run reach
        // the server again.
        System.setProperty("syh.server", "http://127.0.0.1:1"); // the network is gone
        try {
            pull(refresh, 20, 280); // down: refresh
            pull(refresh, 280, 20); // up: the next page
        } finally {
            System.setProperty("syh.server", server.baseUrl());
        }
        // Child 0 is the refresh header and child 1 the load-more footer. Both must show their
        // finished text even though the requests failed.
        assertEquals("刷新完成", ((TextView) refresh.getChildAt(0)).getText().toString());
        assertEquals("加载完成", ((TextView) refresh.getChildAt(1)).getText().toString());
        assertEquals(1, latest.getPage()); // the failed page is asked for again next time
    }

    @Test
    public void theClubListAndAClubsMemberListEndTheirPullsWhenTheNetworkFails() throws Exception {
        // Again the first club from the server's label table, used for the member list.
        int club = com.google.gson.JsonParser.parseString(server.rows("label")).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        AllGroupAct groups = launch(intent(AllGroupAct.class));
        GroupMemberAct members = launch(intent(GroupMemberAct.class).putExtra("group_id", club));
        idle(1000);
        // Both screens use the same refresh layout id, so the same pulls and checks apply to each.
        ViewGroup[] refreshes = {groups.findViewById(R.id.refresh), members.findViewById(R.id.refresh)};
        System.setProperty("syh.server", "http://127.0.0.1:1"); // the network is gone
        try {
            for (ViewGroup refresh : refreshes) {
                pull(refresh, 20, 280); // down: refresh
                pull(refresh, 280, 20); // up: the next page
            }
        } finally {
            System.setProperty("syh.server", server.baseUrl());
        }
        for (ViewGroup refresh : refreshes) {
            assertEquals("刷新完成", ((TextView) refresh.getChildAt(0)).getText().toString());
            assertEquals("加载完成", ((TextView) refresh.getChildAt(1)).getText().toString());
        }
        assertEquals(1, groups.getPage()); // the failed page is asked for again next time
        assertEquals(1, members.getPage());
    }

    // ------------------------------------------------------------------ people

    private static OtherInfoActivity profile(String userId) throws Exception {
        // The same id goes under both extra names the profile screen takes.
        OtherInfoActivity p = launch(intent(OtherInfoActivity.class).putExtra("otheruserid", userId).putExtra("userId", userId));
        idle(1000);
        return p;
    }



    @Test
    public void anotherUsersProfileShowsThemAndFollowsThemIntoAGroup() throws Exception {
        // The named user has a company, which the profile below shows; the second user is the
        // viewer.
        user("13900000301", "赵六");
        user("13900000302", null);
        ContactAct contacts = launch(intent(ContactAct.class));
        idle(1000);
        click(shows(contacts, "赵六"));
        OtherInfoActivity p = launch(started(OtherInfoActivity.class));
        idle(1000);
        shows(p, "赵六贸易公司");
        // No one follows the first user yet.
        shows(p, "粉丝 0");
        click(shows(p, "解锁电话"));
        // Unlocking the phone number is offered only through a paid plan or membership, so the tap
        // opens a dialog instead of showing the number.
        shows(dialogView(), "购买套餐服务或成为会员免费解锁用户电话");
        tap(p.findViewById(R.id.tv_follow));
        idle(1000);
        // Following first asks which group to put the person in; the default group is picked and
        // then confirmed.
        clickInDialog("默认");
        clickInDialog("确认");
        idle(1000);
        // Once the follow succeeds, the button offers to unfollow.
        assertEquals("取消关注", p.<TextView>findViewById(R.id.tv_follow).getText().toString());
    }

    @Test
    public void theRenmaiquanRouteListsPeopleToFollowAndMyFollows() throws Exception {
        user("13900000309", "郑一");
        user("13900000310", null);
        // RouteUtil opens screens by route name from an activity, and this route starts
        // BusinessFriendActivity.
        RouteUtil.openActivity(launch(intent(MainActivity.class)), "renmaiquan", null);
        BusinessFriendActivity circle = launch(started(BusinessFriendActivity.class));
        idle(1000);
        View row = shows(circle, "郑一");
        // Climbs to the ListView row so the follow button is found in this person's row only.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        tap(shows(row, "+关注"));
        idle(1000);
        shows(row, "已关注");
        click(shows(circle, "我的好友"));
        MyFriendActivity mine = launch(started(MyFriendActivity.class));
        idle(1000);
        // The second tab lists the people followed, and the count beside it must be 1.
        tap(mine.findViewById(R.id.my_frieds_car2));
        assertEquals("1", mine.<TextView>findViewById(R.id.followN).getText().toString());
        shows(mine, "郑一");
    }

    /** How many listeners the follow manager holds now. */
    private static int followListeners() throws Exception {
        // The follow manager's listener list is private, so it is read through reflection.
        java.lang.reflect.Field list = com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager.class.getDeclaredField("iListenerList");
        list.setAccessible(true);
        // getInstance() returns the one manager shared by the app, so the size before a screen
        // opens is compared with the size after it is destroyed.
        return ((java.util.List<?>) list.get(com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager.getInstance())).size();
    }

    @Test
    public void theVisitorScreenOnceClosedLeavesNoFollowListenerBehind() throws Exception {
        user("13900000341", null);
        int before = followListeners();
        // setup() runs create, start and resume, the way a real launch does.
        org.robolectric.android.controller.ActivityController<VisitorAct> visitors = Robolectric.buildActivity(VisitorAct.class, intent(VisitorAct.class)).setup();
        idle(1000);
        tap(visitors.get().findViewById(R.id.top_bar_left));
        // Back alone does not run the later lifecycle steps under Robolectric, so they are driven
        // by hand until destroy has run.
        visitors.pause().stop().destroy();
        assertEquals(before, followListeners());
    }

    @Test
    public void theCircleScreenOnceClosedLeavesNoFollowListenerBehind() throws Exception {
        user("13900000342", null);
        int before = followListeners();
        org.robolectric.android.controller.ActivityController<CircleAct> circle = Robolectric.buildActivity(CircleAct.class, intent(CircleAct.class)).setup();
        idle(1000);
        tap(circle.get().findViewById(R.id.top_bar_left));
        circle.pause().stop().destroy();
        assertEquals(before, followListeners());
    }

    @Test
    public void anImpressionPushOpensMyOwnImpressions() throws Exception {
        user("13900000311", null);
        // The service is created directly, and the message is handed to it the way the push SDK
        // delivers a message body.
        MyPushIntentService push = Robolectric.buildService(MyPushIntentService.class).create().get();
        push.onMessage(RuntimeEnvironment.getApplication(), new Intent().putExtra("body",
                "{\"body\":{\"title\":\"新印象\",\"text\":\"有人评价了您\",\"ticker\":\"新印象\"},\"extra\":{\"modulekey\":\"friend_impression\"}}"));
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification the service posted carries a PendingIntent. Its saved intent holds the
        // extras the app put there for the impression module.
        Intent open = shadowOf(shadowOf(nm).getNotification(103).contentIntent).getSavedIntent();
        // The component is set to ImpressionActivity so the extras from the notification open that
        // screen here.
        ImpressionActivity impressions = launch(open.setComponent(new android.content.ComponentName(RuntimeEnvironment.getApplication(), ImpressionActivity.class)));
        idle(1000);
        // The logged-in user has no impressions yet, so the empty text shows.
        shows(impressions, "暂未有用户对您做评价");
    }

    @Test
    public void discoverPeopleAndOpenTheAddressBookInvite() throws Exception {
        user("13900000305", "孙八");
        user("13900000306", null);
        ContactAct contacts = launch(intent(ContactAct.class));
        idle(1000);
        shows(contacts, "孙八");
        // The address book is opened only with contacts permission, so it is granted before the
        // top-bar button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        tap(contacts.findViewById(R.id.top_bar_right));
        idle(500);
        AddressBookActivity book = launch(started(AddressBookActivity.class));
        idle(1000);
        shows(book, "通讯录好友");
    }
 
    /** The phone's contacts, as the system contacts provider answers the address-book query. */
    public static class PhoneContacts extends android.content.ContentProvider {
        /**
         * The first name matches a user registered in
         * theAddressBookListsARegisteredAndAnUnregisteredContact, while the second is not
         * registered. The numbers are written with spaces and with a country prefix, as contacts
         * store them.
         */
        static final String[][] ROWS = {{"孙老板", "139 0000 0312"}, {"李四", "+8613800009999"}};

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The query ignores the uri, selection and sort. Each row is added in name-then-number
            // order, so the projection must list exactly two columns in that order, or addRow
            // throws because the column count differs.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (String[] r : ROWS) {
                c.addRow(new Object[]{r[0], r[1]});
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Only query is used, so the other operations return null or 0 and change nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void theAddressBookListsARegisteredAndAnUnregisteredContact() throws Exception {
        String boss = user("13900000312", "孙老板");
        user("13900000313", null);
        // Registering under the contacts authority sends the app's contacts query to
        // PhoneContacts.
        Robolectric.buildContentProvider(PhoneContacts.class).create(android.provider.ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        ContactAct contacts = launch(intent(ContactAct.class));
        idle(1000);
        tap(contacts.findViewById(R.id.top_bar_right));
        idle(500);
        AddressBookActivity book = launch(started(AddressBookActivity.class));
        idle(1000);
        shows(book, "孙老板贸易公司");
        shows(book, "+关注");
        // The exact match picks the invite button of the unregistered contact, not other text that
        // contains the same word.
        View invite = findText(book.getWindow().getDecorView(), "邀请", true);
        assertNotNull(invite);
        shows(book, "李四");
        // The unregistered number is shown without its country prefix.
        shows(book, "13800009999");
        tapRow(invite);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The invite starts an SMS send to the number with the prefix removed, with the app's name
        // in the message body.
        assertEquals("smsto:13800009999", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("生意汇"));
        tapRow(shows(book, "孙老板贸易公司"));
        // The registered contact's row opens that user's profile under the id the registration
        // returned.
        assertEquals(boss, started(OtherInfoActivity.class).getStringExtra("otheruserid"));
    }

    @Test
    public void aPersonInRenmaiquanOpensTheirProfile() throws Exception {
        user("13900000314", "郑二");
        // One post, so the profile below shows a post count of 1.
        publish("C5 郑二的动态");
        user("13900000315", null);
        RouteUtil.openActivity(launch(intent(MainActivity.class)), "renmaiquan", null);
        BusinessFriendActivity circle = launch(started(BusinessFriendActivity.class));
        idle(1000);
        tapRow(shows(circle, "郑二"));
        // Route entries open the OtherInfoActivity in the activity package, which is not the one
        // in the userinfo package.
        com.syroto.shengyihui.activity.OtherInfoActivity p = launch(started(com.syroto.shengyihui.activity.OtherInfoActivity.class));
        idle(1500);
        shows(p, "郑二");
        shows(p, "郑二贸易公司");
        shows(p, "动态1");
    }

    @Test
    public void visitorsShowWhoLookedAndMoreNeedsVip() throws Exception {
        String me = user("13900000307", "周九");
        user("13900000308", "吴十");
        // The second user, still logged in, opens the first user's profile, and that view records
        // a visit.
        profile(me);
        // Logs back in as the first user to see who visited.
        logIn("13900000307");
        VisitorAct visitors = launch(intent(VisitorAct.class));
        idle(1000);
        shows(visitors, "吴十");
        // More visitors are shown only to members, so the button starts the VIP screen.
        tap(visitors.findViewById(R.id.tv_check_more));
        assertEquals(VipMemberAct.class.getName(), nextStarted().getComponent().getClassName());

        // The same visitors are also reached through this route on the main screen, where a
        // membership prompt takes the place of the rest of the list.
        RouteUtil.openActivity(launch(intent(MainActivity.class)), "zuijinfangke", null);
        Activity mine = launch(started(com.syroto.shengyihui.main.fragment.user.userinfo.VisitorActivity.class));
        idle(1500);
        shows(mine, "我的访客");
        shows(mine, "吴十");
        shows(mine, "吴十贸易公司");
        shows(mine, "开通会员，查看更多访客");
    }

    private static void logIn(String phone) throws Exception {
        // Logs in through the login screen with the password user() registered with.
        LogoinActivity login = launch(intent(LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText(phone);
        login.<EditText>findViewById(R.id.et_password).setText("abc12345");
        tap(login.findViewById(R.id.bt_logoin));
        idle(1500);
        // Drains whatever the login started, so callers see only the intents caused by their own
        // next steps.
        drainStarted();
    }
}
