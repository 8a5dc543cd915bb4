/*
 * Lets the user pick recipients from the company's users and returns them to the caller. The
 * caller may pass earlier picks both as items and as their list positions; the positions preselect
 * rows in the adapter. The users are fetched by the stored company id into mListData, which the
 * adapter shows with checkboxes, and a select-all checkbox tracks whether every row is chosen.
 * Complete rebuilds the chosen items from the selected positions and finishes with RESULT_OK,
 * returning the items and the positions under the same keys it reads.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.adapter.ContractAdapter;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */
public class ChooseContractActivity extends BaseActivity implements View.OnClickListener,
        ContractAdapter.OnClickEventListener {

    /**
     * The same keys both read the earlier selection and return the new one, so a caller can pass
     * back exactly what it received.
     */
    private static final String INTENT_CHOOSE_DATA = "chooseData";
    private static final String INTENT_CHOOSE_INTEGER = "chooseInteger";

    private ImageView mImageBack;
    private TextView mTextTitle;
    private TextView mTextSave;
    private TextView mTextSearch;
    private TextView mContract;
    CheckBox mContractAll;
    private RecyclerView mRecyclerView;
    private ContractAdapter mAdapter;

    private List<ContractBean.DataBean> mListData;
    private List<ContractBean.DataBean> mChooseData;
    /**
     * Holds positions in mListData, not user ids; it is refreshed from the adapter on every
     * checkbox or row tap and on save.
     */
    private ArrayList<Integer> mChooseList;
    /**
     * Mirrors the select-all checkbox, so a tap on that checkbox flips both the box and the
     * adapter from this flag.
     */
    private boolean isAll = false;

    private static final String TAG = "ChooseContractActivity";

    @Override
    protected void initView() {
        super.initView();

        mImageBack = findViewById(R.id.back);
        mTextTitle = findViewById(R.id.title);
        mTextSave = findViewById(R.id.save);
        mTextSearch = findViewById(R.id.search);
        mContract = findViewById(R.id.contract_invite);
        mRecyclerView = findViewById(R.id.contract_recyclerview);
        mContractAll = findViewById(R.id.contract_checkbox);

        mAdapter = new ContractAdapter(this);
        mListData = new ArrayList<>();
        mChooseData = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            // An unchecked cast of the serialized extra; a null result is replaced by an empty
            // list so that save can clear and refill it.
            mChooseData = (List<ContractBean.DataBean>) intent.getSerializableExtra(INTENT_CHOOSE_DATA);
            if (mChooseData == null) {
                mChooseData = new ArrayList<>();
            }
            // Positions from an earlier pick preselect their rows; they are applied before the
            // user list has loaded.
            mChooseList = intent.getIntegerArrayListExtra(INTENT_CHOOSE_INTEGER);
            if (mChooseList != null) {
                mAdapter.setChooseItem(mChooseList);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mTextTitle.setText(R.string.choose_contract);
        mTextSave.setText(R.string.complete);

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
                        mListData.clear();
                        mListData.addAll(data);
                        mAdapter.setAdapterData(mListData);
                        //判断当前是全选还是部分选择
                        if (mChooseList != null && mChooseList.size() != 0 && mChooseList.size() == mListData.size()) {
                            mContractAll.setChecked(true);
                            isAll = true;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

        // Runs before the reply arrives, so the list shows empty, with checkboxes, until onSuccess
        // fills it.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.setAdapterData(mListData);
            mAdapter.setCheckBoxVisible(true);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mImageBack.setOnClickListener(this);
        mTextSave.setOnClickListener(this);
        mTextSearch.setOnClickListener(this);
        mAdapter.setClickEventListener(this);
        mContract.setOnClickListener(this);
        mContractAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds the same kind of share link as the address list, but here Uri.encode encodes
            // a space as %20 rather than +.
            case R.id.contract_invite:
                //注册分享
                String url = "https://www.share-portal.example/activePage/regRed/shareLogin.jsp?" +
                        "userId=" + (String) SPUtils.get(this, MyContains.USER_ID, "") +
                        "&iconUrl=" + Uri.encode((String) SPUtils.get(this, MyContains.USER_ICON, "")) +
                        "&userName=" + Uri.encode((String) SPUtils.get(this, MyContains.USER_NAME, ""));
                String imgUrl = "https://img.share-portal.example/512.png";
                String title = "和我一起加入生意汇，注册即领现金红包！";
                String content = "500万+企业轻松助您接订单、找资源，还有红包领不停！";
                GlobalApplication.app.showShare(ChooseContractActivity.this, imgUrl, title, content, url);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Cleared first, so saving more than once never stacks items onto an earlier
                // result.
                mChooseData.clear();
                mChooseList = mAdapter.getChooseList();
                // With no selection, the screen stays open and shows a prompt to add recipients.
                if (mChooseList.size() == 0) {
                    Toast.makeText(this, "请添加收件人", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < mChooseList.size(); i++) {
                        Integer integer = mChooseList.get(i);
                        // Each selected position indexes the loaded list; for example, positions
                        // [0, 2] pick the first and third users in list order.
                        ContractBean.DataBean dataBean = mListData.get(integer);
                        mChooseData.add(dataBean);
                    }

                    Intent intent = new Intent();
                    // The items are sent as a Serializable extra, and the positions go alongside
                    // them so the next launch can preselect those rows.
                    intent.putExtra(INTENT_CHOOSE_DATA, (Serializable) mChooseData);
                    intent.putIntegerArrayListExtra(INTENT_CHOOSE_INTEGER, mChooseList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.contract_checkbox:
                // Toggles on the stored flag rather than on the checkbox's own state, sets the
                // checkbox explicitly, and selects or clears every row in the adapter.
                if (isAll) {
                    mContractAll.setChecked(false);
                    mAdapter.setSelectAll(false);
                    isAll = false;
                } else {
                    mContractAll.setChecked(true);
                    mAdapter.setSelectAll(true);
                    isAll = true;
                }
                break;
        }
    }

    @Override
    public void onCheckBoxClick(int position) {
        // After a row's checkbox changes, select-all turns on only if every loaded row is now
        // chosen, for example 3 of 3; 2 of 3, or an empty list, turns it off.
        mChooseList = mAdapter.getChooseList();
        //判断当前是全选还是部分选择
        if (mListData.size() != 0 && mChooseList.size() == mListData.size()) {
            mContractAll.setChecked(true);
            isAll = true;
        } else {
            mContractAll.setChecked(false);
            isAll = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Runs the same all-chosen check as onCheckBoxClick, this time after a tap on the row
        // itself.
        mChooseList = mAdapter.getChooseList();
        //判断当前是全选还是部分选择
        if (mListData.size() != 0 && mChooseList.size() == mListData.size()) {
            mContractAll.setChecked(true);
            isAll = true;
        } else {
            mContractAll.setChecked(false);
            isAll = false;
        }
    }

    @Override
    public void onIconClick(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_contract;
    }

    @Override
    protected String initCountName() {
        return "ChooseContractActivity";
    }

}
