/*
 * Lists the users of the current company, fetched by the company id kept in shared preferences, in
 * a vertical list without checkboxes. initView finds the views and creates an empty list and the
 * adapter, initData attaches them and starts the request, and initEvent hooks up the clicks, so
 * initView must run before the other two. Tapping a user's icon opens that user's profile, the
 * invite button shares a registration link carrying the current user's id, icon and name, and back
 * closes the screen.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.adapter.ContractAdapter;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 生意汇通讯录
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener,
        ContractAdapter.OnClickEventListener {

    ImageView mImageBack;
    TextView mTextTitle;
    TextView mTextEnter;
    TextView mTextInvite;
    RecyclerView mRecyclerView;
    ContractAdapter mAdapter;

    /**
     * The adapter is given this same list object, and onSuccess refills it in place, so positions
     * from adapter callbacks index straight into it.
     */
    private List<ContractBean.DataBean> mListData;

    @Override
    protected void initView() {
        super.initView();
        mImageBack = findViewById(R.id.back);
        mTextTitle = findViewById(R.id.title);
        mTextEnter = findViewById(R.id.address_enter);
        mTextInvite = findViewById(R.id.address_invite);
        mRecyclerView = findViewById(R.id.address_recyclerview);

        mListData = new ArrayList<>();
        mAdapter = new ContractAdapter(this);
    }

    @Override
    protected void initData() {
        super.initData();

        mTextTitle.setText("通讯录");

        // Called before the request below is built, so whatever token it sets is in place when the
        // call is made.
        InterceptorUtil.setToken(this);
        // If no company id is stored, an empty string is sent. The call runs on an io thread and
        // its callbacks run on the main thread, where they touch the adapter and show toasts.
        RetrofitFactory.getInstance()
                .API()
                .getCompanyUsers((String) SPUtils.get(this, MyContains.COMPANY_ID, ""))
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ContractBean.DataBean>>(this) {

                    @Override
                    protected void onSuccess(BaseEntity<List<ContractBean.DataBean>> o) throws Exception {
                        List<ContractBean.DataBean> data = o.getData();
                        // Clears and refills the shared list instead of replacing it, so the
                        // adapter's reference stays valid and positions line up with the new data.
                        mListData.clear();
                        mListData.addAll(data);
                        mAdapter.setAdapterData(mListData);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Every failure, network or not, shows the same check-network toast and
                        // leaves the list as it was.
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

        // Runs right after the request starts and before it answers, so the list first shows the
        // empty mListData until onSuccess fills it.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.setAdapterData(mListData);
            // Checkboxes stay hidden because this screen only browses contacts and never selects
            // them.
            mAdapter.setCheckBoxVisible(false);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mImageBack.setOnClickListener(this);
        mAdapter.setClickEventListener(this);
        mTextInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds the share link from stored values, using empty strings for any value not
            // stored; the icon URL and the name are percent-encoded through encodeParam, while the
            // user id is appended as it is.
            case R.id.address_invite:
                //注册分享
                String url = "https://www.share-portal.example/activePage/regRed/shareLogin.jsp?" +
                        "userId=" + (String) SPUtils.get(this, MyContains.USER_ID, "") +
                        "&iconUrl=" + encodeParam((String) SPUtils.get(this, MyContains.USER_ICON, "")) +
                        "&userName=" + encodeParam((String) SPUtils.get(this, MyContains.USER_NAME, ""));
                String imgUrl = "https://img.share-portal.example/512.png";
                String title = "和我一起加入生意汇，注册即领现金红包！";
                String content = "500万+企业轻松助您接订单、找资源，还有红包领不停！";
                GlobalApplication.app.showShare(AddressListActivity.this, imgUrl, title, content, url);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckBoxClick(int position) {

    }

    @Override
    public void onIconClick(int position) {
        // The adapter's position indexes mListData, which holds the adapter's items in the same
        // order; the id is passed on as a string under the otheruserid key.
        int userId = mListData.get(position).getUserId();
        Intent intent = new Intent(this, OtherInfoActivity.class);
        intent.putExtra("otheruserid",userId+"");
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Percent-encodes a query value as UTF-8, for example a space becomes + and & becomes %26; if
     * the encoding is reported unsupported, the raw value is returned instead.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected String initCountName() {
        return "AddressListActivity";
    }
}
