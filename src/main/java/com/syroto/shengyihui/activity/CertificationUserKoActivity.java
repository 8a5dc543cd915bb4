/*
 * Confirmation screen shown after the certification request is submitted. initData asks the API
 * for the auth status of the saved company id and, on success, shows which company was applied to
 * and which administrator must approve. The re-send button opens UpdateUserInfoAct flagged with
 * UserAuth = 1 and closes this screen. The help button opens customer service. The annotated
 * fields and onViewClicked are attached by CertificationUserKoActivity_ViewBinding.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.modles.CompanyIsAuth;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;

public class CertificationUserKoActivity extends BaseActivity {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.re_send)
    TextView reSend;

    @BindView(R.id.help_bt)
    TextView helpBt;

    /**
     * Not annotated, so it is looked up by hand in initView.
     */
    ImageView breacktv;


    @Override
    protected void initData() {
        // The token is set before the request is built. The reply is delivered on the Android main
        // thread so the UI can be updated directly.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .companyIsAuth(SPUtils.get(this, MyContains.COMPANY_ID, ""))
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CompanyIsAuth.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<CompanyIsAuth.DataBean> data) {
                        // When isSuccess is false, the layout's default text stays. Any failure,
                        // network or not, shows the same check-network toast.
                        if (data.isSuccess()) {
                            content.setText(MessageFormat.format("已提交申请加入{0}\n请等待该企业管理员{1}通过审核", data.getData().getCompanyName(), data.getData().getUserName()));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected String initCountName() {
        return "Certification_ok";
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiity_certification_user_ok;
    }

    @Override
    protected void initView() {
        breacktv = findView(R.id.certificationOK_breck);
        breacktv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens MainActivity without finishing this screen.
                Intent intent = new Intent(CertificationUserKoActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.re_send, R.id.help_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_send:
                Intent intent = new Intent(this, UpdateUserInfoAct.class);
                // The extra UserAuth = 1 is passed to the profile editor, and this screen is then
                // closed.
                intent.putExtra("UserAuth",1);
                startActivity(intent);
                finish();
                break;
            case R.id.help_bt:
                startActivity(new Intent(this,CustomerServiceActivity.class));

                break;
        }
    }




}
