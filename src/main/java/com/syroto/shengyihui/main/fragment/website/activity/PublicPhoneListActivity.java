/*
 * Shows a website's public phone numbers, fetched from the server for the website id passed in the
 * launching intent, and switches between an empty view and the list depending on the result. The
 * adapter and mPhoneList must exist before initData or the query callback use them, so initView
 * creates them before it starts the request. Tapping an entry opens EnterprisePhoneAddActivity to
 * edit it, and the add button opens it to add one. Both launches use the same request code, so a
 * RESULT_OK from either one fetches the list again.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.website.adapter.EnterprisePhoneAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.PhoneListBean;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PublicPhoneListActivity extends BaseActivity implements EnterprisePhoneAdapter.OnClickEventListener {
  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.save)
  TextView save;
  @BindView(R.id.centre_title)
  AutoFrameLayout centreTitle;
  @BindView(R.id.empty_icon)
  ImageView emptyIcon;
  @BindView(R.id.empty_text)
  TextView emptyText;
  @BindView(R.id.phone_empty_view)
  LinearLayout phoneEmptyView;
  @BindView(R.id.phone_recyclerview)
  RecyclerView phoneRecyclerview;
  @BindView(R.id.phone_desc)
  TextView phoneDesc;
  @BindView(R.id.phone_list_linear)
  LinearLayout phoneListLinear;
  @BindView(R.id.phone_button)
  Button phoneButton;
  /**
   * The same list object is given to the adapter and refilled in place by every successful query,
   * and its size limits the add button to fewer than 3 entries.
   */
  private List<PhoneListBean.DataBean> mPhoneList;//手机列表
  private EnterprisePhoneAdapter mAdapter;//数据源
  /**
   * Add and edit both launch with this code, so one branch in onActivityResult refreshes the list
   * after either of them.
   */
  private static final int INTENT_UPDATE_PHONE = 2;//修改电话
  /**
   * Stays null when there is no intent or no "websiteId" extra, and then queryPhone returns
   * without sending anything.
   */
  private String websiteId;

  @Override
  protected void initView() {
    super.initView();
    // These must be created before queryPhone and initData, because the response callback and the
    // RecyclerView setup both dereference them.
    mAdapter = new EnterprisePhoneAdapter(PublicPhoneListActivity.this);
    mPhoneList = new ArrayList<>();
    mAdapter.setClickEventListener(this);
    Intent intent = getIntent();
    if (intent != null) {
      websiteId = intent.getStringExtra("websiteId");
    }
    // The request is asynchronous, and its result arrives on the main thread through observeOn, so
    // the list fills in later.
    queryPhone();//查询公开电话
  }

  @Override
  protected void initData() {
    super.initData();
    title.setText("公开电话");
    LinearLayoutManager topLinearLayoutManager = new LinearLayoutManager(
        PublicPhoneListActivity.this, LinearLayoutManager.VERTICAL, false);
    phoneRecyclerview.setLayoutManager(topLinearLayoutManager);//recyclerview初始化
    phoneRecyclerview.addItemDecoration(
        new DividerItemDecoration(PublicPhoneListActivity.this, DividerItemDecoration.VERTICAL));
    phoneRecyclerview.setAdapter(mAdapter);
    // No response has been applied yet at this point, so the list is normally still empty and the
    // empty view shows until onSuccess switches the visibility.
    if (mAdapter != null) {
      mAdapter.setAdapterData(mPhoneList);
      if (mPhoneList.size() == 0) {
        phoneEmptyView.setVisibility(View.VISIBLE);
        phoneListLinear.setVisibility(View.GONE);
      } else {
        phoneEmptyView.setVisibility(View.GONE);
        phoneListLinear.setVisibility(View.VISIBLE);
      }
    }
  }

  //查询公开电话
  private void queryPhone() {
    // The observer is built before the id check, so with an empty id nothing subscribes and the
    // current list and views stay as they are.
    BaseObserver<List<PhoneListBean.DataBean>> baseObserver = new BaseObserver<List<PhoneListBean.DataBean>>(this) {
      @Override
      protected void onSuccess(BaseEntity<List<PhoneListBean.DataBean>> data) throws Exception {
        // A null payload changes nothing, while an empty payload clears the list and shows the
        // empty view; for example, a response with 2 entries replaces the list with those 2 and
        // shows the list container.
        if (data.getData() != null) {
          mPhoneList.clear();
          mPhoneList.addAll(data.getData());
          mAdapter.setAdapterData(mPhoneList);
          if (mPhoneList.size() == 0) {
            phoneEmptyView.setVisibility(View.VISIBLE);
            phoneListLinear.setVisibility(View.GONE);
          } else {
            phoneEmptyView.setVisibility(View.GONE);
            phoneListLinear.setVisibility(View.VISIBLE);
          }
        }
      }

      @Override
      protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
        // Every failure, whether from the network or not, shows the same toast and keeps the
        // entries already loaded.
        Toast.makeText(mContext, PublicPhoneListActivity.this.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
      }
    };
    if (TextUtils.isEmpty(websiteId)) {
      return;
    }
    // The token has to be set before the request is built so that the interceptor can add it as a
    // header.
    InterceptorUtil.setToken(PublicPhoneListActivity.this);//添加请求头token
    RetrofitFactory.getInstance().API()
        .getPhoneList(websiteId)
        .compose(setThread())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(baseObserver);
  }
  @Override
  protected int getLayoutId() {
    return R.layout.activity_public_phone_list;
  }
  @Override
  protected void initEvent() {
    super.initEvent();
  }
  @Override
  protected String initCountName() {
    return "PublicPhoneListActivity";
  }

  @OnClick({R.id.back, R.id.phone_button})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.phone_button:
        // With 0 to 2 entries this opens the add screen without a "PhoneBean" extra, and with 3 or
        // more it only shows the limit toast; for example, 3 entries gives the toast.
        if (mPhoneList.size() < 3) {
          Intent intentPhone = new Intent(PublicPhoneListActivity.this, EnterprisePhoneAddActivity.class);
          intentPhone.putExtra("websiteId", websiteId);
          startActivityForResult(intentPhone, INTENT_UPDATE_PHONE);
        } else {
          Toast.makeText(PublicPhoneListActivity.this, "最多添加3条公开电话", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  @Override
  public void onCheckBoxClick(int position, boolean isChecked) {

  }

  //公开电话点击事件
  @Override
  public void onItemClick(int position) {
    Intent intentPhone = new Intent(PublicPhoneListActivity.this, EnterprisePhoneAddActivity.class);
    // The tapped entry goes in as "PhoneBean" so the screen edits it rather than adding a new one,
    // and position must be a valid index into mPhoneList.
    intentPhone.putExtra("PhoneBean", mPhoneList.get(position));
    intentPhone.putExtra("websiteId", websiteId);
    startActivityForResult(intentPhone, INTENT_UPDATE_PHONE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled result, or any other request code, leaves the list unrefreshed.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case INTENT_UPDATE_PHONE:
          queryPhone();//查询公开电话
          break;
        default:
          break;
      }
    }
  }
}
