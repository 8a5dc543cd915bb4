/*
 * Edits a business-scope text with a live "n/50" character counter and returns it to the screen
 * that started this one. The text arrives in the "textContent" extra. initView shows it with its
 * count, and initData attaches a watcher that recounts on each edit. Save or submit return the
 * trimmed text under the same key with RESULT_OK.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;

public class BusinessScopeActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;

    @BindView(R.id.profile_edit)
    ContainsEmojiEditText profileEdit;
    @BindView(R.id.profile_content_num)
    TextView profileContentNum;

    private SpannableString spannableString;
    private String textContent;

    @Override
    protected void initView() {
        super.initView();
        save.setText("保存");
        Intent intent = getIntent();
        if (intent != null) {
            textContent = intent.getStringExtra("textContent");
        }
        title.setText("营业范围");
        // A missing or empty extra shows "0/50" and does not set the editor; "abc" would show
        // "3/50".
        if (TextUtils.isEmpty(textContent)) {
            setNumText( "0/50");
        } else {
            setNumText(textContent.length() + "/50");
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
                // Counts every character, spaces included, although the returned text is trimmed.
                setNumText(s.length() + "/" + 50);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setNumText( String str) {
        spannableString = new SpannableString(str);
        // Colors the last three characters, the "/50" suffix, gray. For "12/50" the span covers
        // indexes 2 to 5, so the count keeps the default color. The argument must be at least
        // three characters long, or the start index goes negative.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#646464")), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        profileContentNum.setText(spannableString);
    }

    @OnClick({R.id.back, R.id.profile_submit, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
            case R.id.profile_submit:
                setBackResult();
                break;
            // Back finishes without setResult, so the caller gets RESULT_CANCELED and no text.
            case R.id.back:
                finish();
                break;
        }
    }

    private void setBackResult() {
        textContent = profileEdit.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("textContent", textContent);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_scope;
    }

    @Override
    protected String initCountName() {
        return "BusinessScopeActivity";
    }
}
