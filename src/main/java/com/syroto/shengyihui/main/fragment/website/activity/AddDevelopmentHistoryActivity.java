/*
 * Lets the user add a new company development-history entry, or edit or delete an existing one.
 * initView picks the mode from the Intent. With no serialized dataBean extra it is add mode.
 * Otherwise the fields are prefilled, the entry's id is kept both as text and in courseids, and
 * the delete button is shown. Saving checks the date and description, then posts them with the
 * website id through addUpdateCourse as "add" or "update"; deleting posts courseids through
 * deleteCourse. Either success returns RESULT_OK and closes the screen, while a text watcher keeps
 * the character counter in step with the description.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.website.bean.HistoryListBean;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import pickerview.TimePickerView;

/**
 * <p>title：添加公司发展历程</>
 * <p>description：</>
 */
public class AddDevelopmentHistoryActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.develop_choose_time)
    LinearLayout developChooseTime;
    @BindView(R.id.develop_content_edit)
    ContainsEmojiEditText developContentEdit;
    @BindView(R.id.develop_content_num)
    TextView developContentNum;
    @BindView(R.id.phone_delete)
    Button phoneDelete;
    @BindView(R.id.phone_save)
    Button phoneSave;
    @BindView(R.id.text_time)
    TextView textTime;

    /**
     * Built afresh by initTimePicker on each tap of the date row, so it stays null until the first
     * tap.
     */
    private TimePickerView pvTime;
    /**
     * Last date picked, formatted as yyyy-MM-dd; the value actually saved is read back from
     * textTime instead.
     */
    private String dateTime;
    /**
     * Website id from the websiteId extra, sent as enterpriseId on save and as the first argument
     * of the delete call.
     */
    private String enterpriseId;

    /**
     * Holds the single id of the entry being edited; it stays empty in add mode, where this class
     * never makes the delete button visible.
     */
    private List<Integer> courseids = new ArrayList<>();
    /**
     * id is the edited entry's id as text and stays null in add mode; describe and dateNode are
     * refilled from the views on every save.
     */
    private String describe, dateNode, id;
    /**
     * Entry passed in for editing; whether it is null decides add versus update everywhere in this
     * class.
     */
    HistoryListBean.DataBean dataBean;
    SpannableString spannableString;

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            enterpriseId = intent.getStringExtra("websiteId");
            // A missing extra leaves dataBean null, which selects add mode below.
            dataBean = (HistoryListBean.DataBean) intent.getSerializableExtra("dataBean");
        }
        if (dataBean == null) {
            //添加
            title.setText("添加发展历程");
            // The counter starts at zero because the edit box starts empty.
            setNumText("0/200");
        } else {
            //修改
            String describe = dataBean.getDescribe();
            // Kept as text for the save map and, below, as an Integer in courseids for the delete
            // body.
            id = String.valueOf(dataBean.getId());

            developContentEdit.setText(describe);
            textTime.setText(dataBean.getDateNode());
            title.setText("编辑发展历程");
            // The counter shows the prefilled length, e.g. a 12-character description gives
            // 12/200.
            setNumText(describe.length() + "/200");
            phoneDelete.setVisibility(View.VISIBLE);
            courseids.add(Integer.valueOf(id));
        }

    }

    @Override
    protected void initData() {
        super.initData();
        //监听文字改变
        developContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character of the current text, e.g. typing a 13th character shows
                // 13/200; no limit is enforced at this point.
                setNumText(s.length() + "/200");
            }
            @Override
            public void afterTextChanged(Editable et) {
            }
        });
    }
    /**
     * Colours the last three characters, the 200 of the limit, in #646464: for "12/200" (length 6)
     * the span covers indexes 3 to 6. The text must have at least three characters, which every
     * n/200 caller meets.
     */
    private void setNumText(String numText) {
        spannableString = new SpannableString(numText);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#646464"));
        spannableString.setSpan(span, spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        developContentNum.setText(spannableString);
    }

    @OnClick({R.id.back, R.id.phone_save, R.id.phone_delete, R.id.linear_edit, R.id.develop_choose_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.phone_save:
                // The mode chosen in initView decides which operation name is sent.
                if (dataBean == null) {
                    updateHistory("add");
                } else {
                    updateHistory("update");
                }
                break;
            case R.id.phone_delete:
                delCourse();
                break;
            case R.id.linear_edit:
                // Toggles the soft keyboard: it is shown if hidden and hidden if shown.
                InputMethodManager system = (InputMethodManager) developContentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                system.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.develop_choose_time:
                GlobalApplication.isSHowKeyboard(AddDevelopmentHistoryActivity.this, view);
                // Rebuilding the picker on each tap keeps its range ending at the current date.
                initTimePicker();
                pvTime.show(view);
                break;
        }
    }

    /**
     * 保存发展历程
     */

    private void updateHistory(final String type) {
        // Both values are trimmed, so input of only whitespace counts as empty and is rejected
        // below.
        dateNode = textTime.getText().toString().trim();
        describe = developContentEdit.getText().toString().trim();
        // The date is checked first, so when both are empty only the date prompt appears.
        if (TextUtils.isEmpty(dateNode)) {
            Toast.makeText(AddDevelopmentHistoryActivity.this, "请添加时间节点", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(describe)) {
            Toast.makeText(AddDevelopmentHistoryActivity.this, "请添加描述", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseObserver baseObserver = new BaseObserver(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (dataBean == null) {
                    Toast.makeText(mContext, "添加发展历程成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "修改发展历程成功", Toast.LENGTH_SHORT).show();
                }
                // RESULT_OK tells the launching activity that the entry changed, before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Every failure, network or not, shows the same R.string.jianchawangluo message
                // and leaves the screen open so the user can retry.
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("dateNode", dateNode);
        map.put("describe", describe);
        map.put("enterpriseId", enterpriseId);
        // In add mode id is still null, so the map carries a null id.
        map.put("id", id);
        okhttp3.RequestBody requestBody = RequestBodyUtils.getRequestBody(map);
        InterceptorUtil.setToken(this);
        // The type argument picks add or update on the same call; results are observed on the main
        // thread so the observer can show toasts and finish.
        RetrofitFactory.getInstance().API()
                .addUpdateCourse(type, requestBody)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * 删除发展历程
     */
    private void delCourse() {
        BaseObserver baseObserver = new BaseObserver(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(mContext, "删除发展历程成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        // The body is the list holding the one edited id, e.g. [42].
        okhttp3.RequestBody requestBody = RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .deleteCourse(enterpriseId, requestBody)
                .compose(this.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * 配置时间选择器
     */
    private void initTimePicker() {
        // endDate is now; startDate is the same moment 50 years earlier, so a current year Y gives
        // a first selectable year of Y-50.
        Calendar endDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        int startYear = endDate.get(Calendar.YEAR) - 50;   //起始年份
        startDate.set(Calendar.YEAR, startYear);

        // The picker opens on today, only allows dates within the last 50 years, and has its
        // cancel text and unit labels set to empty strings.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted in the device locale and only shown in textTime;
                // updateHistory later reads it back from there.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateTime = sdf.format(date);
                textTime.setText(dateTime);
            }
        }).setCancelText("")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.app_hui))
                .setContentSize(16)
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .build();
        // Cancel only dismisses the picker, leaving any date chosen earlier in textTime.
        pvTime.setTimeCancelListener(new TimePickerView.OnTimeCancelListener() {
            @Override
            public void cancel() {
                pvTime.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_development_history;
    }
    @Override
    protected String initCountName() {
        return "AddDevelopmentHistoryActivity";
    }
}
