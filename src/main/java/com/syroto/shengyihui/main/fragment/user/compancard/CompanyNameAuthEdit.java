/*
 * Lets the user type a company name of at most 50 characters, showing a live count such as 12/50,
 * and returns the trimmed name to the caller. showCount runs once while the views are set up and
 * again after every edit through the watcher added in initEvent. Save refuses blank input with a
 * toast and keeps the screen open; back closes it with no result.
 */
package com.syroto.shengyihui.main.fragment.user.compancard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;

/**
 * Edits the company name of the user's profile. The current name comes in the "value" extra; on
 * save the screen answers RESULT_OK with "name" = "companyName" and "value" = the new name (the
 * profile editors read one or the other). The name is what the company certification is checked
 * against, so the screen reminds the user to give the full registered name.
 */
public class CompanyNameAuthEdit extends BaseActivity implements View.OnClickListener {

    /**
     * Both the length filter and the counter read this, so changing it moves the cap and the shown
     * denominator together.
     */
    private static final int MAX_LENGTH = 50;

    private ImageView back;
    private TextView save;
    private EditText nameEdit;
    private TextView countText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_name_auth_edit;
    }

    @Override
    protected String initCountName() {
        return "CompanyNameAuthEdit";
    }

    @Override
    protected void initView() {
        back = findView(R.id.company_name_back);
        save = findView(R.id.company_name_save);
        nameEdit = findView(R.id.company_name_edit);
        countText = findView(R.id.company_name_count);
        // Installed before setText, so an incoming name longer than MAX_LENGTH is cut as well, and
        // the counter cannot pass 50/50.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key both leave value null, and TextUtils.isEmpty treats null
        // like "", so the field then stays empty.
        String value = extras == null ? null : extras.getString("value");
        if (!TextUtils.isEmpty(value)) {
            nameEdit.setText(value);
            // Moves the cursor to the end of the prefilled text.
            nameEdit.setSelection(nameEdit.getText().length());
        }
        // Fills the counter for the starting text, showing 0/50 when nothing was passed in.
        showCount();
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
    }

    private void showCount() {
        // Counts the raw characters, spaces included, while save trims: "  ab " shows 5/50 but
        // saves "ab".
        countText.setText(nameEdit.getText().length() + "/" + MAX_LENGTH);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.company_name_back) {
            // No setResult call precedes this, so the caller receives a cancelled result and no
            // data.
            finish();
        } else if (v.getId() == R.id.company_name_save) {
            // Trimming first makes input of only spaces count as empty, so it is refused like an
            // empty field.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("name", "companyName");
            bundle.putString("value", name);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
