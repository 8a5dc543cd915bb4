/*
 * Lets the user change one website's address and send it to the server. initView reads the website
 * id and the current address from the launching intent, puts the address in the edit field and
 * wires the back and save buttons. save rejects blank input, then calls updateWebsiteUrl on an IO
 * thread and handles the result on the main thread. On success it shows a toast and closes the
 * screen. A server error code shows the server's message, a network failure shows a fixed message,
 * and in both error cases the screen stays open.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.utitls.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Changes the address of a website (extras "websiteId" and "websiteUrl"). MyWebsiteActivity
 * offers it only while the address is still the generated number, and reloads on return.
 */
public class ModifyWebsiteActivity extends BaseActivity {

    /**
     * Read once in initView and sent unchanged with every save; it stays null if the intent
     * carries no such extra.
     */
    private String websiteId;
    private EditText urlEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_website;
    }

    @Override
    protected void initView() {
        websiteId = getIntent().getStringExtra("websiteId");
        urlEdit = findViewById(R.id.modify_website_url);
        urlEdit.setText(getIntent().getStringExtra("websiteUrl"));
        // Places the cursor after the prefilled address, so typing continues at its end instead of
        // at the start.
        urlEdit.setSelection(urlEdit.getText().length());
        findViewById(R.id.modify_website_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.modify_website_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected String initCountName() {
        return "ModifyWebsiteActivity";
    }

    private void save() {
        // Trimming first turns input of only spaces into an empty string, which is rejected below
        // with no request sent; a valid address is sent without surrounding spaces.
        String url = urlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(this, "请输入网址", Toast.LENGTH_SHORT);
            return;
        }
        // Runs before the request is built, so whatever it sets on the interceptor is in place for
        // this call.
        InterceptorUtil.setToken(this);
        // The request runs on Schedulers.io and the callbacks run on the Android main thread,
        // which they need because they show toasts and call finish.
        RetrofitFactory.getInstance()
                .API()
                .updateWebsiteUrl(websiteId, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer) new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity<Object> t) {
                        ToastUtil.show(ModifyWebsiteActivity.this, "修改成功", Toast.LENGTH_SHORT);
                        // Because the screen closes only on success, the typed address stays on
                        // screen after either error, and the user can correct it and save again.
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<Object> t) {
                        // Shows the message text the server returned with its error code.
                        ToastUtil.show(ModifyWebsiteActivity.this, t.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ToastUtil.show(ModifyWebsiteActivity.this, "网络连接失败", Toast.LENGTH_SHORT);
                    }
                });
    }
}
