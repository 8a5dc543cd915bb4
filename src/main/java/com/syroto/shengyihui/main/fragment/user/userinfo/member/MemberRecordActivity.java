/*
 * Shows the user's plan records in a paged list with pull-to-refresh and load-more, together with
 * a customer-service phone bar and a link to the task center. initView sets up the list and, when
 * the starting intent asks for it, builds and shows a payment-success dialog; initData then
 * requests the service phone and the first page of records. The page number in startPage is shared
 * by the refresh and load-more listeners and by the request callbacks, which replace or extend
 * mListData, the list the adapter displays. Records whose status is "1" are filtered out before
 * being added. The IS_CLICK_MEAL_ORDER preference is true while the dialog is open and set back to
 * false when it closes.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.adapter.MemberRecordAdapter;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MemberRecordBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.PaySuccessDialog;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.TaskCenterActivity;
import com.syroto.shengyihui.main.fragment.website.bean.ServicePhoneBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员记录页面
 */
public class MemberRecordActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.linear_phone)
    LinearLayout linearPhone;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.linear_empty)
    LinearLayout linearEmpty;
    @BindView(R.id.text_phone)
    TextView textPhone;
    private MemberRecordAdapter mAdapter;
    /**
     * One-based; page 1 means onSuccess replaces the list instead of extending it.
     */
    private int startPage = 1;
    private ArrayList<MemberRecordBean.DataBeanX.DataBean> mListData;
    private String phone;
    /**
     * initView overwrites this with the intent's coinNum extra, which is null when the extra is
     * absent, so the default remains only when getIntent returns null.
     */
    private String coinNum = "10";
    private boolean showDialog;//true时显示购买成功的弹框

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_record_activity;
    }

    @Override
    protected String initCountName() {
        return "MemberRecordActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("我的套餐");
        save.setText("任务中心");
        save.setTextColor(getResources().getColor(R.color.color_email_orange));
        mListData = new ArrayList<>();
        mAdapter = new MemberRecordAdapter(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter gets the same mListData instance that onSuccess later clears and fills.
        mAdapter.setAdapterData(mListData);
        //是否弹出购买成功的框
        Intent intent = getIntent();
        if (null != intent) {
            showDialog = intent.getBooleanExtra("showDialog", false);
            coinNum = intent.getStringExtra("coinNum");
        }
        // coinNum is passed to the dialog builder only on this path.
        if (showDialog) {
            // Set true before the dialog opens; the button, the close image and the dismiss
            // listener each set it back to false.
            SPUtils.set(this, MyContains.IS_CLICK_MEAL_ORDER,true);
            paySuccessBuilder = new PaySuccessDialog.Builder(this);
            paySuccessBuilder.setCoinNum(coinNum);//领取金币
            paySuccessBuilder.setButton("前往领币", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // paySuccessDialog is assigned further down, after this listener is built, so
                    // the field is read at click time rather than when the listener is created.
                    if (null != paySuccessDialog) {
                        SPUtils.set(MemberRecordActivity.this, MyContains.IS_CLICK_MEAL_ORDER,false);
                        paySuccessDialog.dismiss();
                        startActivity(new Intent(MemberRecordActivity.this, TaskCenterActivity.class));
                    }
                }
            });
            paySuccessBuilder.setImageDelete(0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != paySuccessDialog) {
                        SPUtils.set(MemberRecordActivity.this, MyContains.IS_CLICK_MEAL_ORDER,false);
                        paySuccessDialog.dismiss();
                    }
                }
            });
            paySuccessDialog = paySuccessBuilder.create();
            // Resets the flag on any dismissal, including ones not made through the two handlers
            // above.
            paySuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SPUtils.set(MemberRecordActivity.this, MyContains.IS_CLICK_MEAL_ORDER,false);
                }
            });
            paySuccessDialog.show();
        }
    }

    /**
     * Both stay null unless showDialog was true in initView.
     */
    private PaySuccessDialog.Builder paySuccessBuilder;
    PaySuccessDialog paySuccessDialog;

    @Override
    protected void initData() {
        super.initData();
        // The two requests are independent and asynchronous, so either response may arrive first.
        getServicePhone();
        findAllLog();
    }

    private void findAllLog() {
        InterceptorUtil.setToken(this);
        Map<String, Object> map = new HashMap<>();
        // The page number is the only request parameter.
        map.put("startPage", startPage);
        RetrofitFactory.getInstance()
                .API()
                .findAllLog(map)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MemberRecordBean.DataBeanX>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<MemberRecordBean.DataBeanX> entity) {
                        // The empty view and the phone bar follow the whole accumulated list, not
                        // only the page just loaded.
                        List<MemberRecordBean.DataBeanX.DataBean> memberList = new ArrayList<>();
                        for (MemberRecordBean.DataBeanX.DataBean d : entity.getData().getData())
                            if (!"1".equals(d.getStatus())) memberList.add(d); // only paid plans are held
                        // The check runs before mListData is cleared or extended, so it sees the
                        // rows from earlier pages: a refresh returning no kept records shows the
                        // empty view even if old rows exist, while page 3 returning none with 20
                        // rows already listed keeps the phone bar visible.
                        if (memberList.size() == 0 && (startPage == 1 || mListData.isEmpty())) {
                            linearEmpty.setVisibility(View.VISIBLE);
                            linearPhone.setVisibility(View.GONE);
                        } else {
                            linearPhone.setVisibility(View.VISIBLE);
                            linearEmpty.setVisibility(View.GONE);
                        }


                        // Page 1 comes from the first load or from a refresh, so old rows are
                        // dropped before the filtered page is added; later pages append.
                        if (startPage == 1) {
                            mListData.clear();
                        }
                        mListData.addAll(memberList);
                        mAdapter.setAdapterData(mListData);
                        // countPage is the total page count: with countPage 3, loading page 3 ends
                        // load-more with no more data, while page 2 leaves it open; a countPage of
                        // 0 also ends it on page 1.
                        if (entity.getData().getCountPage() <= startPage) {
                            smartRefreshLayout.finishLoadmoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadmore(true);
                        }
                        // Called on every success, so the refresh indicator stops even when the
                        // request came from load-more.
                        smartRefreshLayout.finishRefresh(true);
                    }


                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) {
                        // Whichever gesture triggered the request, both indicators are stopped,
                        // and a failed later page is stepped back so it is requested again.
                        if (startPage > 1) {
                            // For example, a failed load of page 4 sets startPage back to 3, so
                            // the next load-more asks for page 4 again; page 1 is never stepped
                            // below 1.
                            startPage--;
                        }
                        smartRefreshLayout.finishRefresh(false);
                        smartRefreshLayout.finishLoadmore(false);
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page, which onSuccess treats as a
                // replace.
                startPage = 1;
                findAllLog();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so both callbacks see the page that was just
                // asked for.
                startPage++;
                findAllLog();

            }
        });
    }

    private void getServicePhone() {
        RetrofitFactory.getInstance()
                .API()
                .getServicePhone()
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ServicePhoneBean.DataBean>>(this, false) {
                    @Override
                    protected void onSuccess(BaseEntity<List<ServicePhoneBean.DataBean>> entity) {
                        List<ServicePhoneBean.DataBean> data = entity.getData();
                        if (data != null && data.size() > 0) {
                            // Only the first entry is used; if the list is null or empty, phone
                            // stays null and the phone-bar click does nothing.
                            phone = data.get(0).getPhone();
                            textPhone.setText("专属客服小汇\t" + phone);
                        }
                    }


                    @Override
                    protected void onFailure(Throwable e, boolean netWorkError) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.back, R.id.linear_phone, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.linear_phone:
                // Dials only once a phone number has arrived and LockUtils.isFastClick returns
                // true; ACTION_DIAL opens the dialer with the number filled in and does not place
                // the call.
                if (phone != null && LockUtils.isFastClick()) {
                    //联系客服
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.save:
                //任务中心
                if (LockUtils.isFastClick()) {
                    startActivity(new Intent(this, TaskCenterActivity.class));
                }
                break;
        }

    }


}
