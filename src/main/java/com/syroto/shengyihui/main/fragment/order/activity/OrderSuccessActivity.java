/*
 * Shows the success screen after something is created, in one of three modes chosen by which
 * intent extra is non-empty: an order (the layout's default), a supply listing, or a
 * micro-website. initView reads orderId, supplyId, websiteId and versionType from the launching
 * intent into fields, then rewrites the texts for the supply or website mode. onViewClicked later
 * reads the same fields to decide where each button goes, so the fields must be filled before any
 * click arrives.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeViewUtil;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CustomerServiceActivity;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyChainActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebSiteMainActivity;
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteListActivity;
import com.zhy.autolayout.AutoFrameLayout;

public class OrderSuccessActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.success_icon)
    ImageView successIcon;
    @BindView(R.id.success_tips)
    TextView successTips;
    @BindView(R.id.success_tips_detail)
    TextView successTipsDetail;
    @BindView(R.id.success_help)
    TextView successHelp;
    @BindView(R.id.success_view_order)
    Button successViewOrder;
    @BindView(R.id.success_back_home)
    Button successBackHome;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    /**
     * When non-empty, the view-order button opens the order detail screen with this id.
     */
    private String orderId;

    @Override
    protected void initView() {
        super.initView();
        title.setText("创建成功");
        Intent intent = getIntent();
        // With no intent every id stays null; TextUtils.isEmpty treats null as empty, so the
        // layout's default texts remain and the view-order button only finishes.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            supplyId = intent.getStringExtra("supplyId");
            isEdit = intent.getBooleanExtra("isEdit", false);
            websiteId = intent.getStringExtra("websiteId");
            versionType = intent.getStringExtra("versionType");
        }

        // Supply mode replaces only the main tip, its size and the first button's label; the other
        // texts keep their layout values.
        if (!TextUtils.isEmpty(supplyId)) {
            successTips.setText("供应信息发布成功，等待客服审核！");
            successTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            successViewOrder.setText("查看供应");
        }

        // This branch runs after the supply branch, so if both ids are present its title, tip and
        // button texts win, while the 15 sp tip size set above is kept.
        if (!TextUtils.isEmpty(websiteId)) {
            title.setText("开通成功");
            successTips.setText("恭喜，您的微官网已开通成功！");
            successTipsDetail.setText("到期时间：2019-8-10");
            successTipsDetail.setVisibility(View.GONE);
            successTipsDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            successHelp.setVisibility(View.GONE);
            successViewOrder.setText("进入我的微官网");
            successBackHome.setText("查看微官网详情");
            // dp2px scales by screen density, so at density 2.0 the 205 dp gives 410 px; both
            // buttons get the same width so the longer website labels fit side by side.
            successViewOrder.getLayoutParams().width = BGABadgeViewUtil.dp2px(this, 205);
            successBackHome.getLayoutParams().width = BGABadgeViewUtil.dp2px(this, 205);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Hides the title bar back icon, leaving the screen's own buttons as the on-screen way
        // out.
        back.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_success;
    }

    private boolean isEdit;
    /**
     * Filled from the launching intent in initView; a non-empty value switches the texts and the
     * button targets to that mode.
     */
    private String supplyId;
    private String websiteId;
    private String versionType;

    @Override
    protected String initCountName() {
        return "OrderSuccessActivity";
    }

    /**
     * The three views share this handler and are told apart by id.
     */
    @OnClick({R.id.success_help, R.id.success_view_order, R.id.success_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.success_help:
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            case R.id.success_view_order:
                // These checks are not exclusive: an intent carrying both orderId and supplyId
                // starts both screens before finishing.
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(this, NewOrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                if (!TextUtils.isEmpty(supplyId)) {
                    // A MySupplyChainActivity held in its static instance is finished first, so
                    // the one started next replaces it instead of leaving two in the back stack.
                    if (MySupplyChainActivity.instance != null) {
                        MySupplyChainActivity.instance.finish();
                    }
                    startActivity(new Intent(this, MySupplyChainActivity.class));
                }
                // The return skips the shared finish below, so finish is called once on this path
                // as on the others.
                if (!TextUtils.isEmpty(websiteId)) {
                    startActivity(new Intent(this, WebsiteListActivity.class));
                    finish();
                    return;
                }
                finish();
                break;
            case R.id.success_back_home:
                // In website mode the second button opens that site's main screen, forwarding
                // websiteId and versionType; in every other mode it returns to MainActivity.
                if (!TextUtils.isEmpty(websiteId)) {
                    Intent intent = new Intent(this, WebSiteMainActivity.class);
                    intent.putExtra("websiteId", websiteId);
                    intent.putExtra("versionType", versionType);
                    startActivity(intent);
                    finish();
                    return;
                }
                Intent intent = new Intent(this, MainActivity.class);
                // The tab name goes under the checkedTabName key for MainActivity to read.
                intent.putExtra("checkedTabName", "tabRbHome");
                startActivity(intent);
                finish();
                break;
        }
    }
}
