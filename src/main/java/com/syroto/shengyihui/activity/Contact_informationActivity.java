/*
 * Lets the user edit a contact email, prefilled from the "email" intent extra, and sends it to the
 * user-update endpoint once it passes a regex check. Empty or invalid input only shows a toast.
 * resolve closes the screen whenever it is called.
 */
package com.syroto.shengyihui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Contact_informationActivity extends BaseActivity implements View.OnClickListener,ResolveData {
    ImageView contact_information_back;
    EditText contact_information_email;
    TextView contact_information_ok;
    public String REGEX_EMAIL = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$";
    Pattern p;
    @Override
    protected void initEvent() {
        // Relies on initView having assigned both views first.
        contact_information_ok.setOnClickListener(this);
        contact_information_back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_information;
    }

    @Override
    protected String initCountName() {
        return "Contact_informationActivity";
    }

    @Override
    protected void initView() {
        contact_information_back = findView(R.id.contact_information_back);
        contact_information_email = findView(R.id.contact_information_email);
        contact_information_ok = findView(R.id.contact_information_ok);
        SPUtils.get(Contact_informationActivity.this, MyContains.PHONE, "");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("email"))){
            contact_information_email.setText(getIntent().getStringExtra("email"));
        }

        // The pattern is built here and used by onClick, so clicks need initView to have run.
        p = Pattern.compile(REGEX_EMAIL);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.contact_information_back:
                finish();
                break;
            case R.id.contact_information_ok:
                // The map is filled before validation, but the request is sent only when the email
                // is non-empty and matches.
                Map<String, String> initmap = new HashMap<>();
                String email = contact_information_email.getText().toString().trim();
                initmap.put("userid", SPUtils.get(Contact_informationActivity.this, MyContains.USER_ID, ""));
                initmap.put("token", SPUtils.get(Contact_informationActivity.this, MyContains.TOKEN, ""));
                initmap.put("email",email);
                if (!TextUtils.isEmpty(email)){
                    if (p.matcher(email).matches()){
                        // Request type 1 comes back to resolve, which ignores both the type and
                        // the reply body.
                        GlobalApplication.app.initdata(initmap, "https://www.backend.example/user/updateUser", Contact_informationActivity.this, this, 1);

                    }else {
                        Toast.makeText(Contact_informationActivity.this,"请填写正确的邮箱信息",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请填写正确的邮箱信息", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void resolve(String data, int type) {
        finish();
    }

    @Override
    public void updata(int type) {

    }
}
