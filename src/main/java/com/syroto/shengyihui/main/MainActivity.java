/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing, not
 * replacing, so each tab keeps its state. The RadioGroup listener turns each checked button into
 * an index for showTab. initData checks the home button first and then runs handle, which applies
 * the intent's tab name, task action and URI. onNewIntent repeats handle for intents that arrive
 * later.
 */
package com.syroto.shengyihui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.doing.ActivityHomeFragment;
import com.syroto.shengyihui.main.fragment.effect.TaskRouterKt;
import com.syroto.shengyihui.main.fragment.home.HomeFragment;
import com.syroto.shengyihui.main.fragment.message.MessageFrag;
import com.syroto.shengyihui.main.fragment.user.MeFragment;
import com.syroto.shengyihui.utitls.kotlin.Web2NativeKt;

/**
 * The main screen: four tabs (home, activities, messages, me) in R.id.container, and the centre
 * button that opens the publish menu. Other screens pick a tab with the "checkedTabName" extra or
 * through the static tab buttons.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in initView, so they refer to the buttons of the most recently created instance.
     */
    public static RadioButton tabRbHome;
    public static RadioButton tabOrdrePoolPager;
    public static RadioButton tabRbAssortmentPager;
    public static RadioButton tabRbShoppingCartPager;

    /**
     * Slot i holds the fragment for index i, which is registered in the fragment manager under the
     * tag "tab" + i.
     */
    private final Fragment[] tabs = new Fragment[4];
    /**
     * -1 means nothing has been shown yet; showTab uses it to find fragments that survive
     * recreation.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String initCountName() {
        return "main";
    }

    @Override
    protected void initView() {
        GlobalApplication.app.mainactivity = this;
        tabRbHome = findViewById(R.id.tab_rb_home);
        tabOrdrePoolPager = findViewById(R.id.tab_ordre_pool_pager);
        tabRbAssortmentPager = findViewById(R.id.tab_rb_assortment_pager);
        tabRbShoppingCartPager = findViewById(R.id.tab_rb_shopping_cart_pager);
        RadioGroup group = findViewById(R.id.tab_group);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            if (checkedId == R.id.tab_rb_home) {
                showTab(0);
            } else if (checkedId == R.id.tab_ordre_pool_pager) {
                showTab(1);
            } else if (checkedId == R.id.tab_rb_assortment_pager) {
                showTab(2);
            } else if (checkedId == R.id.tab_rb_shopping_cart_pager) {
                showTab(3);
            }
        });
        findViewById(R.id.tab_publish).setOnClickListener(v -> TaskRouterKt.goToTaskTarget(this, "home/release"));
    }

    @Override
    protected void initData() {
        // Checking home fires the group listener, which shows tab 0 before handle may pick another
        // tab.
        tabRbHome.setChecked(true);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest extras.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A missing or unknown name leaves the current tab as it is.
        String tab = intent.getStringExtra("checkedTabName");
        if ("tabRbHome".equals(tab)) {
            tabRbHome.setChecked(true);
        } else if ("order".equals(tab)) {
            tabOrdrePoolPager.setChecked(true);
        } else if ("tabRbAssortmentPager".equals(tab)) {
            tabRbAssortmentPager.setChecked(true);
        } else if ("wode".equals(tab)) {
            tabRbShoppingCartPager.setChecked(true);
        }
        String action = intent.getStringExtra("effectTaskAction");
        if (!TextUtils.isEmpty(action)) {
            TaskRouterKt.goToTaskTarget(this, action);
        }
        // Runs for every intent, whether or not a tab or action was given.
        Web2NativeKt.resolveUri(this, intent);
    }

    private void showTab(int index) {
        // Checking the button of the tab already on screen does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        } else {
            // On the first call after recreation, fragments restored under their tags are picked
            // up and every one except the target is hidden, so they do not overlap.
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == null) {
                    tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                }
                if (i != index && tabs[i] != null) {
                    transaction.hide(tabs[i]);
                }
            }
        }
        // Each tab's fragment is created the first time it is shown.
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.container, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Allowing state loss means a switch after the state is saved does not throw, but it may
        // be lost on restore.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ActivityHomeFragment();
            case 2:
                return new MessageFrag();
            // Any index other than 0 to 2 gives the me tab.
            default:
                return new MeFragment();
        }
    }
}
