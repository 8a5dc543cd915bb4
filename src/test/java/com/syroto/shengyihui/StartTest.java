/*
 * Checks the routes out of SplashActivity against the StubServer. A first start goes to the guide.
 * A later start goes to the main screen with its Home and Me tabs, or, for a logged-in user once
 * the ad file is cached, to the launch ad. start imitates a launcher start: it finishes the
 * tracked activities, drains Robolectric's queue of started intents, and returns the one the
 * splash starts. passGuide uses up the first start and ends on MainActivity, so every test calls
 * it before checking a later start.
 */
package com.syroto.shengyihui;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.syroto.shengyihui.activity.AdActivity;
import com.syroto.shengyihui.activity.GuiActivity;
import com.syroto.shengyihui.activity.SplashActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.HomeFragment;
import com.syroto.shengyihui.main.fragment.user.MeFragment;
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.utitls.ActivityCollector;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first start shows the guide, which leads on to the main screen; later starts go
 * straight to the main screen and its tabs, or, for a signed-in user once the launch ad is cached,
 * through the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    /** A start from the launcher (a new process: no screen of an earlier run is open): the screen the splash goes on to. */
    private static Intent start() {
        ActivityCollector.finishAll();
        while (nextStarted() != null) ;
        // The queue was drained just above, so the intent returned after four seconds is the
        // splash's own, not one left over from an earlier step.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(4000);
        return nextStarted();
    }

    /** The first start's guide, swiped to its last page, whose tap leads on to the main screen. */
    private static void passGuide() throws Exception {
        Intent guide = start();
        assertEquals(GuiActivity.class.getName(), guide.getComponent().getClassName());
        GuiActivity gui = launch(guide);
        ViewPager pager = gui.findViewById(R.id.advertisePages);
        // Passing false jumps straight to the last page, with no scroll animation for the idle
        // below to wait out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(300);
        View last = null;
        // The pager keeps neighbouring pages as children, each with its own tv_splash_tomain.
        // getGlobalVisibleRect is true only for the one on screen, so that is the one kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.tv_splash_tomain);
            if (page.getGlobalVisibleRect(new Rect())) last = page;
        }
        // The tap on the visible last-page button is expected to start MainActivity, which the
        // next line reads from the queue.
        AccountSettingsJobsTest.tap(last);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theLaunchAdShowsOnceCachedAndATapOpensItsTarget() throws Exception {
        // The ad route needs a logged-in user. After passGuide, the AD_URL value in preferences
        // must name an existing file; only then is the second start expected to open AdActivity.
        registerAndLogIn("13800000091", "abc12345");
        passGuide();
        assertTrue(new File(SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.AD_URL, "")).isFile());
        Intent ad = start();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        AdActivity activity = launch(ad);
        // One tap must do two things: start VipMemberAct and finish the ad screen.
        AccountSettingsJobsTest.tap(activity.findViewById(R.id.ad_iamge));
        assertEquals(VipMemberAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsGuideAndLaterStartsShowMainTabs() throws Exception {
        passGuide();

        // The guide was passed on the first start, so this second start is expected to go straight
        // to MainActivity.
        Intent main = start();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = launch(main);
        RadioButton home = activity.findViewById(R.id.tab_rb_home);
        assertTrue(home.isChecked());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(shown);
        assertTrue(shown instanceof HomeFragment);

        // tab_rb_shopping_cart_pager is the tab that the checks below expect to bring up
        // MeFragment.
        AccountSettingsJobsTest.tap(activity.findViewById(R.id.tab_rb_shopping_cart_pager));
        idle(300);
        Fragment me = null;
        // The fragment manager holds the added tab fragments. Me is found by type, and the
        // visibility checks then show it replaced Home rather than stacking on top of it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f;
        }
        assertNotNull(me);
        assertTrue(me.isVisible());
        assertFalse(shown.isVisible());
    }

    @Test
    public void aRecreatedMainScreenKeepsOneHomeTabThatTheMeTabHides() throws Exception {
        passGuide();
        Intent main = start();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // An ActivityController is used instead of launch, so that the same activity can be
        // recreated afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle(300);
        controller.recreate(); // a rotation
        idle(300);
        MainActivity activity = controller.get();
        int homes = 0;
        // Counting by type: a count of 2 would mean a restored Home and a newly added one both sit
        // in the manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homes++;
        }
        assertEquals(1, homes);

        AccountSettingsJobsTest.tap(activity.findViewById(R.id.tab_rb_shopping_cart_pager));
        idle(300);
        // Every fragment is checked, so any Home copy left visible after the switch to Me fails
        // the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse("a home tab shows over Me", f instanceof HomeFragment && f.isVisible());
        }
    }
}
