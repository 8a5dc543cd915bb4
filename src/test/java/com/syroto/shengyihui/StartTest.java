package com.syroto.shengyihui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.syroto.shengyihui.activity.GuiActivity;
import com.syroto.shengyihui.activity.SplashActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.HomeFragment;
import com.syroto.shengyihui.main.fragment.user.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * S1: the first start shows the guide, which leads on to the main screen; later starts go
 * straight to the main screen and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void firstStartShowsGuideAndLaterStartsShowMainTabs() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(4000);
        Intent guide = nextStarted();
        assertEquals(GuiActivity.class.getName(), guide.getComponent().getClassName());

        GuiActivity gui = launch(guide);
        ViewPager pager = gui.findViewById(R.id.advertisePages);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle(300);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.tv_splash_tomain);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(4000);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = launch(main);
        RadioButton home = activity.findViewById(R.id.tab_rb_home);
        assertTrue(home.isChecked());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(shown);
        assertTrue(shown instanceof HomeFragment);

        activity.<RadioButton>findViewById(R.id.tab_rb_shopping_cart_pager).performClick();
        idle(300);
        Fragment me = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f;
        }
        assertNotNull(me);
        assertTrue(me.isVisible());
        assertFalse(shown.isVisible());
    }
}
