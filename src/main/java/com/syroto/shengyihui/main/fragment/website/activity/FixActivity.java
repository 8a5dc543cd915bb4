/*
 * Reads the website id from the starting intent in initView and keeps it as the only state the pay
 * request needs. Tapping the pay button calls fixPay for that id on a background thread. The
 * result comes back on the main thread with three outcomes. Success moves on to payment, a server
 * error code toasts the server's message, and a transport failure toasts the network string.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.view.View;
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
import com.syroto.shengyihui.main.fragment.website.bean.FixPayBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests a fix order for the website and opens WebSitePay with the returned site id.
 */
public class FixActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    /**
     * Taken from the intent's "websiteId" extra; getStringExtra gives null if the caller omitted
     * it, and the value is passed to fixPay unchanged.
     */
    private String websiteId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("委托装修");
        Intent intent = getIntent();
        websiteId = intent.getStringExtra("websiteId");
    }


    @Override
    protected String initCountName() {
        return "FixActivity";
    }


    /**
     * back and go_pay have no fields, only this click handler, which tells them apart by id.
     */
    @OnClick({R.id.back, R.id.go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_pay:
                getFixInfo();
                break;
            default:
                break;
        }
    }

    private void getFixInfo() {
        BaseObserver<FixPayBean.DataBean> baseObserver = new BaseObserver<FixPayBean.DataBean>(this) {
            @Override
            protected void onSuccess(BaseEntity<FixPayBean.DataBean> tBaseEntity) throws Exception {
                // onSuccess reads the data object without a null check, so it depends on the
                // server sending one whenever it reports success.
                FixPayBean.DataBean dataBean = tBaseEntity.getData();
                String orderId = dataBean.getId();
                Intent intent = new Intent(FixActivity.this, WebSitePay.class);
                intent.putExtra("payType", "fix");
                // The server answers with the site's id, which WebSitePay (payType "fix") pays the
                // decoration order against, as it does from the records.
                intent.putExtra("websiteId", orderId);
                startActivity(intent);
            }

            @Override
            protected void onCodeError(BaseEntity<FixPayBean.DataBean> tBaseEntity) throws Exception {
                // super runs first so BaseObserver's own error handling happens before the message
                // is shown.
                super.onCodeError(tBaseEntity);
                Toast.makeText(mContext, tBaseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkConnect) throws Exception {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();

            }
        };
        // The token is set immediately before the fixPay call is built.
        InterceptorUtil.setToken(this);
        // The network call runs on the io scheduler and results come back on the main thread,
        // where the observer starts an activity and shows toasts.
        RetrofitFactory.getInstance().API()
                .fixPay(websiteId)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }
}
