/*
 * Edits the company profile text for one website and saves it. initView reads websiteId and any
 * existing text from the intent, picks an add or edit title and prefills the editor. A text
 * watcher keeps an n/1000 counter current as the user types. Submit rejects empty text, then posts
 * websiteId, type "1" and the text through editCompanyCardInfo. It finishes with a toast on
 * success and otherwise shows the server message or a network notice.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CompanyProfileActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.profile_edit)
    EditText profileEdit;
    @BindView(R.id.profile_content_num)
    TextView profileContentNum;
    @BindView(R.id.profile_submit)
    Button profileSubmit;
    private SpannableString spannableString;
    private String textContent;
    private String websiteId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_profile;
    }

    @Override
    protected String initCountName() {
        return "CompanyProfileActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent =getIntent();
        if (intent!=null){
            websiteId = intent.getStringExtra("websiteId");
            textContent = intent.getStringExtra("textContent");
        }
        // Null or empty text means a new profile: the counter starts at 0/1000 and the editor is
        // left blank.
        if(TextUtils.isEmpty(textContent))
        {
            setNumText("0/1000");
            title.setText("添加企业简介");
        }else {
            title.setText("编辑企业简介");
            // The counter is set from the passed text's length, so 120 characters gives 120/1000.
            setNumText(textContent.length()+"/1000");
            profileEdit.setText(textContent);
        }


    }

    @Override
    protected void initData() {
        super.initData();
        profileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including deletions, with the full current length.
                setNumText(s.length()+"/1000");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Colours the last three characters grey; for "57/1000" the span covers indices 4 to 7. Every
     * caller passes a string ending in /1000, so the length is at least 6 and the start index is
     * never negative.
     */
    private void setNumText(String s) {
        spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#646464")),spannableString.length()-3 ,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        profileContentNum.setText(spannableString);
    }


    @OnClick({R.id.back, R.id.profile_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back returns RESULT_OK without saving.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.profile_submit:
                //提交简介
                saveCompanyCard();
                break;
        }
    }


    private void saveCompanyCard() {
        // Empty input stops here with a prompt; whitespace-only text passes this check.
        if (TextUtils.isEmpty(profileEdit.getText().toString())){
            Toast.makeText(this, "请输入企业简介", Toast.LENGTH_SHORT).show();
            return;
        }
        InterceptorUtil.setToken(this);
        Map<String,String> map=new HashMap<>(0);
        map.put("websiteId",websiteId);
        map.put("type","1");
        map.put("value",profileEdit.getText().toString());
        BaseObserver baseObserver = new BaseObserver<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity data) {
                Toast.makeText(mContext, "修改成功!", Toast.LENGTH_SHORT).show();
                finish();
            }
            @Override
            protected void onCodeError(BaseEntity baseEntity) throws Exception {
                // Server-side rejections show the server's own message.
                Toast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext,  getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        RequestBody body= RequestBodyUtils.getRequestBody(map);
        RetrofitFactory.getInstance().API().editCompanyCardInfo(body)
                .compose(setThread())
                .subscribe(baseObserver);

    }

}
