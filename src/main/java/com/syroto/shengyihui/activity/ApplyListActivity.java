/*
 * Lets the user send a name, job title and phone number, prefilled from saved preferences, to the
 * applyList endpoint. Watchers on the name and job fields strip any character that is not an ASCII
 * letter, a digit or a CJK ideograph. They also warn when the text reaches the field's maximum
 * length, which getMaxLength reads from its LengthFilter by reflection. stringFilter sets tagtoast
 * so the next length warning is skipped after an invalid-character warning at full length. onClick
 * checks the three fields before sending, and resolve closes the screen on code "000000".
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyListActivity extends BaseActivity implements View.OnClickListener,ResolveData {

    private ImageView applyList_breck;
    private EditText applyList_user;
    private EditText applyList_job;
    private EditText applyList_phone;
    private TextView bt_ok;
    private boolean tagtoast = false; //为true时跳过下一次输入框字数达到限制长度的提示
    /**
     * Matches one disallowed character; compiled in initView before the watchers that use it are
     * attached.
     */
    private Pattern pattern;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_list;
    }

    @Override
    protected String initCountName() {
        return "ApplyListActivity";
    }

    @Override
    protected void initData() {
    }

    @Override
    public void updata(int i) {
    }

    @Override
    protected void initView() {
        applyList_breck = findView(R.id.applyList_breck);
        applyList_user = findView(R.id.applyList_user);
        applyList_job = findView(R.id.applyList_job);
        applyList_phone = findView(R.id.applyList_phone);
        bt_ok = findView(R.id.bt_ok);
        applyList_user.setText(SPUtils.get(this, MyContains.USER_NAME,""));
        applyList_job.setText(SPUtils.get(this,MyContains.USER_JOB,""));
        applyList_phone.setText(SPUtils.get(this,MyContains.PHONE,""));
        // Places the cursor after the prefilled text in each field.
        applyList_user.setSelection(SPUtils.get(this,MyContains.USER_NAME,"").length());
        applyList_job.setSelection(SPUtils.get(this,MyContains.USER_JOB,"").length());
        applyList_phone.setSelection(SPUtils.get(this,MyContains.PHONE,"").length());
        applyList_user.setFocusable(true);
        applyList_user.setFocusableInTouchMode(true);
        applyList_user.requestFocus();
        applyList_job.setFocusable(true);
        applyList_job.setFocusableInTouchMode(true);
        applyList_job.requestFocus();
        applyList_phone.setFocusable(true);
        applyList_phone.setFocusableInTouchMode(true);
        // Of the three requestFocus calls only the last one holds, so the phone field ends up
        // focused.
        applyList_phone.requestFocus();

        // 只允许字母数字和汉字
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]" ;

        // 编译正则表达式
        pattern = Pattern.compile(regEx);

        applyList_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Example: typing "#" after "张三" gives str "张三#" with start 2; filtered is "张三",
                // and the cursor goes to min(2, 2) = 2.
                String filtered = stringFilter(applyList_user, str);
                if (!str.equals(filtered)) {
                    // setText re-enters this watcher with the filtered text, which then passes
                    // through unchanged, so the recursion stops after one level.
                    applyList_user.setText(filtered);
                    applyList_user.setSelection(Math.min(start, filtered.length()));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name length is counted after trimming; the job watcher below counts the
                // untrimmed text.
                String trim = s.toString().trim();
                int length = trim.length();
                if (length >= getMaxLength(applyList_user)) {
                    // Set by stringFilter when invalid input came in at full length; cleared here
                    // so only one limit warning is skipped.
                    if (tagtoast) {
                        tagtoast = false;
                        return;
                    }
                    String userName = "您输入的字数已经达到了长度限制！";
                    Toast toast = Toast.makeText(ApplyListActivity.this, userName,  Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });

        // 只允许字母数字和汉字
        applyList_job.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                String filtered = stringFilter(applyList_job, str);
                if (!str.equals(filtered)) {
                    applyList_job.setText(filtered);
                    applyList_job.setSelection(Math.min(start, filtered.length()));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                String trim = s.toString();
                int length = trim.length();
                if (length >= getMaxLength(applyList_job)) {
                    if (tagtoast) {
                        tagtoast = false;
                        return;
                    }
                    String userName = "您输入的字数已经达到了长度限制！";
                    Toast toast = Toast.makeText(ApplyListActivity.this, userName,  Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Shows a warning when any disallowed character is found and returns str with all of them
     * removed and trimmed. The limit check uses the unfiltered trimmed length, so tagtoast is set
     * only when the input, invalid characters included, is exactly at the maximum.
     */
    private String stringFilter(EditText edittext, String str) throws PatternSyntaxException {

        Matcher m = pattern.matcher(str);
        if (m.find()) {
            String userName = "您输入了无效的特殊字符！";
            Toast toast = Toast.makeText(this, userName,  Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            // 如果用户输入了无效的英文字符，表示已经达到了字数限制，所以接下来不需要再提示用户“您输入的字数已经到了长度限制”
            if (str.trim().length() == getMaxLength(edittext)) {
                tagtoast = true;
            }
        }
        return m.replaceAll("").trim();
    }

    /**
     * Reads the private mMax of an InputFilter.LengthFilter, the filter type android:maxLength
     * creates; maxLength 10 gives 10. Returns 0 when no such filter exists or reflection fails;
     * with several length filters the last one wins.
     */
    private int getMaxLength(EditText editText) {
        //记录输入长度
        int length = 0;
        try {
            // 获取setFilters中的长度配置
            InputFilter[] inputFilters = editText.getFilters();
            for (InputFilter filter : inputFilters) {
                Class<?> c = filter.getClass();
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] f = c.getDeclaredFields();
                    for (Field field : f) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            length = (Integer) field.get(filter);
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
    protected void initEvent() {
        applyList_breck.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.applyList_breck:
                finish();
                break;
            case R.id.bt_ok: // 确认按钮
                // 因为我现在用的是edittext所以在做非NULL判断时，必须trim()防止全空格错过判断
                if(TextUtils.isEmpty(applyList_user.getText().toString().trim())){
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(applyList_job.getText().toString().trim())){
                    Toast.makeText(this, "职位不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone number must be exactly 11 characters after trimming; the characters
                // are not checked for digits.
                if(TextUtils.isEmpty(applyList_phone.getText().toString().trim())||applyList_phone.getText().toString().trim().length()!=11){
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String,String> stringMap = new HashMap<>();
                stringMap.put("userid", SPUtils.get(this,MyContains.USER_ID,""));
                stringMap.put("token",SPUtils.get(this,MyContains.TOKEN,""));
                // Values are sent untrimmed, although the checks above used trimmed text.
                stringMap.put("pname",applyList_user.getText().toString());
                stringMap.put("phone",applyList_phone.getText().toString());
                stringMap.put("job",applyList_job.getText().toString());
                GlobalApplication.app.initdata(stringMap, "https://www.app.example/bbs/applyList",this,this,0);
                break;
        }

    }

    @Override
    public void resolve(String data, int state) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.getString("msg");
            String code = jsonObject.getString("code");
            // Only "000000" counts as success; the screen then closes without a message.
            if("000000".equals(code)){
                finish();
            }else{
                Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed replies, or ones missing msg or code, are only logged; the user gets no
            // feedback.
            e.printStackTrace();
        }
    }
}
