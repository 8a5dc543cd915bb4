/*
 * Shown after a successful opening: it hides the back arrow, sets the title and fetches a list of
 * service phone entries as soon as the view is set up. The fetched list is kept in dataBeans and
 * shared by the display code and the click handler, which dials the first or second entry. Leaving
 * by the confirm button or the hardware back key opens MainActivity with a tab extra and closes
 * this screen, instead of simply popping back.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.website.bean.ServicePhoneBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FixSuccessActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_phone1)
    TextView textPhone1;
    @BindView(R.id.text_phone2)
    TextView textPhone2;
    /**
     * Null until the fetch succeeds; both the labels and the dial actions check its size before
     * indexing into it.
     */
    private List<ServicePhoneBean.DataBean> dataBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix_success;
    }

    @Override
    protected void initView() {
        super.initView();
        back.setVisibility(View.GONE);
        title.setText("开通成功");
        // The request starts during view setup, so the labels fill in later, once the response
        // arrives.
        getServicePhone();
    }


    @Override
    protected String initCountName() {
        return "FixSuccessActivity";
    }

    private void getServicePhone() {
        RetrofitFactory.getInstance().API()
                .getServicePhone()
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ServicePhoneBean.DataBean>>(this, false) {
                    @Override
                    protected void onSuccess(BaseEntity<List<ServicePhoneBean.DataBean>> tBaseEntity) {
                        dataBeans = tBaseEntity.getData();
                        // Both labels are written only when at least two entries arrive, each as
                        // "name: phone". With one entry the labels keep their layout text, and
                        // with three or more the extra entries are ignored.
                        if (dataBeans != null && dataBeans.size() >= 2) {
                            textPhone1.setText(dataBeans.get(0).getName() + ": " + dataBeans.get(0).getPhone());
                            textPhone2.setText(dataBeans.get(1).getName() + ": " + dataBeans.get(1).getPhone());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkConnect) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void exit() {
        Intent intent = new Intent(this, MainActivity.class);
        // The tab name travels to MainActivity as the "checkedTabName" extra.
        intent.putExtra("checkedTabName", "tabRbSendPager");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true and redirected to exit, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.text_phone1, R.id.text_phone2, R.id.button_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_phone1:
                // Each dial checks the list size on its own, so with exactly one entry the first
                // label still dials even though it was never filled in. ACTION_DIAL only opens the
                // dialer with the number entered; it does not place the call.
                if (dataBeans != null && dataBeans.size() >= 1) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBeans.get(0).getPhone())));
                }
                break;
            case R.id.text_phone2:
                if (dataBeans != null && dataBeans.size() >= 2) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBeans.get(1).getPhone())));
                }
                break;
            case R.id.button_confirm:
                exit();
                break;
            default:
                break;
        }
    }
}
