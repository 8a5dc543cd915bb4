/*
 * Shows the title and content of one mail-assistant item, fetched by the id that the launching
 * intent carries. initData reads the id and requests the detail, and the reply fills the two text
 * views that onCreate binds after the base setup. The back image closes the screen.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.email.bean.AssistanDetailBean;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AssistanDetailActivity extends BaseActivity {

    @BindView(R.id.email_detail_back)
    ImageView emailDetailBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.conent)
    TextView conent;
    /**
     * Set to -1 when the intent lacks the extra; it stays at the int default of 0 when there is no
     * intent at all.
     */
    private int AssistanId;


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            AssistanId = intent.getIntExtra("AssistanId", -1);
        }
        // Runs even when no id was found, so the request then goes out with -1 or 0.
        getEmailDetail();
    }

    private void getEmailDetail() {


        RetrofitFactory.getInstance().API()
                .getMailAssistantDetail(AssistanId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AssistanDetailBean.DataBean>>(this) {


                    @Override
                    protected void onSuccess(BaseEntity<List<AssistanDetailBean.DataBean>> bean) {
                        // Text is filled only when the reply's status is true, and only the first
                        // entry of the returned list is shown.
                        if (bean.isStatus()) {
                            title.setText(bean.getData().get(0).getTitle());
                            conent.setText(bean.getData().get(0).getContent());

                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Every failure shows the check-network toast and leaves the title and
                        // content unchanged.
                        Toast.makeText(mContext, getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the back-image click handler to this activity's
        // window.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_assistan_detail;
    }

    @Override
    protected String initCountName() {
        return "AssistanDetailActivity";
    }

    @OnClick(R.id.email_detail_back)
    public void onViewClicked() {
        finish();
    }
}
