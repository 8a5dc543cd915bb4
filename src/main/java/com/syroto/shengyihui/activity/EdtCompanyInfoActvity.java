/*
 * Screen for writing a short impression text. initData fills the title, hint and length label from
 * intent extras and shows a centered toast when the typed text reaches the field's maximum length,
 * which getMaxLength reads from the field's LengthFilter by reflection. Submitting requires
 * non-empty trimmed text and sends it, with the other user's id and the stored user id and token,
 * through GlobalApplication.app.initdata. Any resolve callback closes the screen, and updata shows
 * a network toast.
 */
package com.syroto.shengyihui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 *   公司信息的编辑界面
 */

public class EdtCompanyInfoActvity extends BaseActivity implements View.OnClickListener, ResolveData {

    ImageView edtCompany_breck1;
    TextView edt_company_title;
    EditText edt_company_edtinfo;
    TextView output_size;
    TextView edt_company_btok;
    String tag = "";

    @Override
    protected void initEvent() {
        edtCompany_breck1.setOnClickListener(this);
        edt_company_btok.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // edtsize only sets the label, e.g. 50 gives 50字以内. The limit applied while typing is
        // whatever LengthFilter the field carries.
        int edtsize = getIntent().getIntExtra("edtsize", 0);
        String hint = getIntent().getStringExtra("hint");
        tag = getIntent().getStringExtra("tag");
        edt_company_title.setText(title);
        edt_company_edtinfo.setHint(hint);
        output_size.setText(edtsize+"字以内");
        edt_company_edtinfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the length equals the filter maximum, e.g. on the 50th character with
                // a cap of 50. With no LengthFilter getMaxLength returns 0, so the toast then
                // appears only when the field is emptied.
                if (s.toString().length()==getMaxLength(edt_company_edtinfo)) {
                    String charSequence = s.toString();
                    Toast toast = Toast.makeText(EdtCompanyInfoActvity.this, "您输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Finds the platform LengthFilter by its exact class name and reads its private mMax field.
     * Returns 0 when no such filter exists or reflection throws; if several match, the last one
     * wins.
     */
    public int getMaxLength(EditText editText) {
        int length = 0;
        try {
            InputFilter[] filters = editText.getFilters();
            for (int i = 0, l = filters.length; i < l; i++) {
                InputFilter filter = filters[i];
                Class<?> clazz = filter.getClass();
                // 通过反射读取 LengthFilter 的 mMax 值
                if (clazz.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] f = clazz.getDeclaredFields();
                    for (Field field : f) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            length = (int) field.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;

    }


    @Override
    protected void initView() {
        edtCompany_breck1 = findView(R.id.edtCompany_breck1);
        edt_company_title = findView(R.id.edt_company_title);
        edt_company_edtinfo = findView(R.id.edt_company_edtinfo);
        output_size = findView(R.id.output_size);
        edt_company_btok = findView(R.id.edt_company_btok);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtCompany_breck1:
                finish();
                break;
            case R.id.edt_company_btok:
                if(TextUtils.isEmpty( edt_company_edtinfo.getText().toString().trim())){
                    Toast.makeText(this, "印象评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the trimmed text, the target user from the otheruserid extra, and userid
                // and token from SPUtils with empty-string defaults; the request tag is 0.
                Map<String,String> maps = new HashMap<>();
                maps.put("otheruserid",getIntent().getStringExtra("otheruserid"));
                maps.put("userid",SPUtils.get(this, MyContains.USER_ID,""));
                maps.put("token",SPUtils.get(this, MyContains.TOKEN,""));
                maps.put("impression",edt_company_edtinfo.getText().toString().trim());
                GlobalApplication.app.initdata(maps, "https://www.orders.example/v1/impression/addImpression", this, this, 0);
                break;
        }
    }

    @Override
    public void updata(int errType) {
        Toast.makeText(this, "请检查网络~~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the screen on any response without parsing it.
     */
    @Override
    public void resolve(String result, int tag) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edt_company_info;
    }

    @Override
    protected String initCountName() {
        return "EdtCompanyInfoActvity";
    }
}
