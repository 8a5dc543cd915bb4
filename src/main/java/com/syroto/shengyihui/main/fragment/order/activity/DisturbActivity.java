/*
 * Lets the user turn do-not-disturb on or off and choose its start and end times, keeping the
 * server's copy in step. queryUserNotDisturb uses the userId read in initView, so initView must
 * run before initData. The server reply sets the switch, both times and their labels. Each switch
 * tap or time pick then sends the full state (flag, start, end) through updateUserNotDisturb.
 * mStartTime and mEndTime hold the server form HH:mm:ss, while the labels show a day-period word
 * plus hh:mm; the setStartTime flag decides which of the two getTime writes.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.order.bean.DisturbBean;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import pickerview.TimePickerView;

public class DisturbActivity extends BaseActivity {
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.set_box)
    LinearLayout setBox;

    /**
     * "Y" or "N", derived from the switch in initSetBox and sent as-is to the server.
     */
    private String isNotDisturb;

    /**
     * Defaults used until the server returns non-empty times; both stay in HH:mm:ss form.
     */
    private String mStartTime = "11:00:00";
    private String mEndTime = "20:00:00";
    /**
     * True while the start label's picker is in use; getTime reads it to choose which time field
     * to overwrite.
     */
    private boolean setStartTime;

    private TimePickerView pvTime;

    private String userId;
    /**
     * Used by setTextTime to parse a full date-time string built around a server time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disturb;
    }

    @Override
    protected void initData() {
        queryUserNotDisturb();
    }

    @Override
    protected void initView() {
        userId = (String) SPUtils.get(this, MyContains.USER_ID, "");
        initTimePicker();
        initSetBox(false);
    }

    /**
     * Derives isNotDisturb from the switch and shows the time rows only when it is on.
     * isNetVisible is true only for a user tap, so a state set from a server reply is not sent
     * straight back.
     */
    private void initSetBox(boolean isNetVisible) {
        if (switchDefault.isChecked()) {
            isNotDisturb = "Y";
            setBox.setVisibility(View.VISIBLE);
        } else {
            isNotDisturb = "N";
            setBox.setVisibility(View.GONE);
        }
        if (isNetVisible) {
            updateUserNotDisturb();
        }
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar endDate = Calendar.getInstance();
        // The picker's range runs from now to one year ahead; with type HOURS_MINS only hours and
        // minutes are shown.
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView textView = (TextView) v;
                textView.setText(getTime(date));
                updateUserNotDisturb();
            }
        })
                .setCancelText("")
                .setType(TimePickerView.Type.HOURS_MINS)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.app_hui))
                .setContentSize(16)
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .build();
        pvTime.setTimeCancelListener(new TimePickerView.OnTimeCancelListener() {
            @Override
            public void cancel() {
                pvTime.dismiss();
            }
        });

    }

    /**
     * Formats a date for a label and, as a side effect, stores it as HH:mm:ss in mStartTime or
     * mEndTime depending on setStartTime. The period word comes from the 24-hour hour, and the
     * shown clock uses 12-hour hh:mm. Example: 21:30 stores "21:30:00" and returns "晚上09:30".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("hh:mm", Locale.getDefault());

        if (setStartTime)
            mStartTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
        else
            mEndTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);

        int currentHour = Integer.parseInt(new SimpleDateFormat("HH", Locale.getDefault()).format(date));
        String duringDay = getDuringDay(currentHour);

        return duringDay + format.format(date);
    }

    /**
     * 获取当前时间所处时间段
     */
    public String getDuringDay(int currentHour) {
        if (currentHour >= 7 && currentHour < 11) {
            return "早上";
        } else if (currentHour >= 11 && currentHour <= 13) {
            return "中午";
        } else if (currentHour >= 14 && currentHour <= 18) {
            return "下午";
        } else if (currentHour >= 19 && currentHour <= 23) {
            return "晚上";
        } else {
            return "凌晨";
        }
    }


    /**
     * A switch tap resyncs with the server at once. The time labels set setStartTime before
     * opening the shared picker, so the picked value lands in the right field.
     */
    @OnClick({R.id.switch_default, R.id.start_time, R.id.end_time, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_default:
                initSetBox(true);
                break;
            case R.id.start_time:
                setStartTime = true;
                pvTime.show(startTime);
                break;
            case R.id.end_time:
                setStartTime = false;
                pvTime.show(endTime);
                break;
            case R.id.finish:
                finish();
                break;
        }
    }

    private void updateUserNotDisturb() {
        // All four values are sent every time, so the server always gets the current flag together
        // with both times.
        Map<String, String> map = new HashMap<>(0);
        map.put("userId", userId);
        map.put("isNotDisturb", isNotDisturb);
        map.put("startTime", mStartTime);
        map.put("endTime", mEndTime);
        RequestBody requestBody = RequestBodyUtils.getRequestBody(map);
        RetrofitFactory.getInstance().API()
                .updateUserNotDisturb(requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity t) {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // On failure only a toast is shown; the switch and times on screen keep
                        // their new values.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void queryUserNotDisturb() {
        RetrofitFactory.getInstance().API()
                .queryUserNotDisturb(userId)
                .compose(this.<BaseEntity<DisturbBean.DataBean>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DisturbBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<DisturbBean.DataBean> t) {
                        // Any value other than "Y", including null, turns the switch off.
                        if ("Y".equals(t.getData().getIsNotDisturb())) {
                            switchDefault.setChecked(true);
                        } else {
                            switchDefault.setChecked(false);
                        }

                        // An empty time keeps the current value. setStartTime is set before each
                        // setTextTime call because getTime writes into the field chosen by that
                        // flag, so each label's value goes back into its own field.
                        if (!"".equals(t.getData().getStartTime())) {
                            mStartTime = t.getData().getStartTime();
                        }
                        setStartTime = true;
                        startTime.setText(setTextTime(mStartTime));

                        if (!"".equals(t.getData().getEndTime())) {
                            mEndTime = t.getData().getEndTime();
                        }
                        setStartTime = false;
                        endTime.setText(setTextTime(mEndTime));

                        // Applies the server's switch state to isNotDisturb and to the visibility
                        // of the time rows without sending it back.
                        initSetBox(false);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Prefixes a fixed date to the HH:mm:ss string so that format, which expects a full date-time,
     * can parse it; only the time part matters to getTime. Example: "08:05:00" parses to 08:05 and
     * is shown as "早上08:05".
     */
    private String setTextTime(String time) {
        time = "2018-10-01 " + time;
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getTime(date);
    }

    @Override
    protected String initCountName() {
        return "DisturbActivity";
    }
}
