/*
 * Hosts a HomePagerOneClickFm1 under a title bar, configured from the launching Intent's "title",
 * "id" and "ordertype" extras. initView sets the title, passes ordertype and the id (as the banner
 * id) to the fragment, and adds the fragment to vp_lv_fm. The back image is the only view
 * registered with the click listener, which finishes the screen.
 */
package com.syroto.shengyihui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.fragment.HomePagerOneClickFm1;

public class HomeOneClickVpFmActivity extends BaseActivity implements View.OnClickListener {
    ImageView home_vpone_fm_breck;
    TextView home_vpone_fm_title;
    String ordertype = "1";

    @Override
    protected void initView() {
        home_vpone_fm_breck = (ImageView) findView(R.id.home_vpone_fm_breck);
        home_vpone_fm_title = (TextView) findView(R.id.home_vpone_fm_title);
        home_vpone_fm_breck.setOnClickListener(this);
        //设置标题
        String title = getIntent().getStringExtra("title");
        home_vpone_fm_title.setText(title);
        String id = getIntent().getStringExtra("id");
        // Replaces the "1" default with the extra; an Intent without "ordertype" yields null here.
        ordertype=getIntent().getStringExtra("ordertype");
        HomePagerOneClickFm1 fragment = new HomePagerOneClickFm1();
        fragment.setOrdertype(ordertype);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.vp_lv_fm, fragment);
        // Called after add but before commit, so the banner id is set on the fragment before the
        // transaction runs.
        fragment.setBannerid(id);//设置id
        transaction.commit();

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Every click routed here closes the screen, since only the back image registers this
        // listener.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_vpone_layout;
    }

    @Override
    protected String initCountName() {
        return "homeOneClickVpFm";
    }
}
