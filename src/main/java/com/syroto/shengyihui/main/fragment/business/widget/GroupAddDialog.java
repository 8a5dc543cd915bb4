/*
 * Dialog that collects a group name and posts the trimmed name to the addGroup endpoint when the
 * user confirms. Once the name reaches five characters, a shaking tip is shown. On success,
 * AddGroupListenerManager broadcasts to its listeners and the dialog closes. On failure, only a
 * toast is shown and the dialog stays open.
 */
package com.syroto.shengyihui.main.fragment.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.business.listener.AddGroupListenerManager;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.widget.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 添加分组Dialog
 */

public class GroupAddDialog extends Dialog{
    private Context mContext;
    @BindView(R.id.group_add_edit)
    ClearEditText groupAddEdit;
    @BindView(R.id.group_add_clear)
    ImageView groupAddClear;
    @BindView(R.id.group_add_tips)
    TextView groupAddTips;
    @BindView(R.id.group_add_cancel)
    TextView groupAddCancel;
    @BindView(R.id.group_add_confirm)
    TextView groupAddConfirm;

    /**
     * Reloaded each time the tip is shown, so every keystroke at five or more characters restarts
     * the shake.
     */
    private Animation animationShake;

    public GroupAddDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and bound by ButterKnife before initData runs, because
        // initData needs groupAddEdit to be set.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_add_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        groupAddEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length counts untrimmed input. Example: typing a fifth character shows and
                // shakes the tip, and deleting back to four hides it.
                if (s.length()>=5) {
                    setTips();
                    groupAddTips.setVisibility(View.VISIBLE);
                } else {
                    groupAddTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setTips() {
        animationShake = AnimationUtils.loadAnimation(mContext, R.anim.slight_shake);
        groupAddTips.startAnimation(animationShake);
    }

    @Override
    public void show() {
        super.show();
        // After showing, the window is resized from the display metrics. A 1080x1920 screen gives
        // a centred, fully opaque window 1080 wide and 1344 tall.
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f; //透明度
        params.gravity = Gravity.CENTER;
        params.height = (int) (d.heightPixels * 0.7); //高度设置为屏幕的0.7
        params.width = d.widthPixels * 1; //宽度设置为屏幕宽度
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.group_add_cancel, R.id.group_add_clear, R.id.group_add_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_add_cancel:
                dismiss();
                break;
            case R.id.group_add_clear:
                // Clearing the text also fires the watcher, which hides the tip.
                groupAddEdit.setText("");
                break;
            case R.id.group_add_confirm:
                // Only leading and trailing whitespace is trimmed, so "  a  " is sent as "a" and
                // all-space input counts as empty.
                String labelName = groupAddEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(labelName)) {
                    // The request is sent only when LockUtils.isFastClick() returns true.
                    // Otherwise the tap does nothing.
                    if (LockUtils.isFastClick()) {
                        addGroup(labelName);
                    }
                } else {
                    Toast.makeText(mContext, "分组名称不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 添加分组
     * @param labelName
     */
    private void addGroup(String labelName) {
        // Guards direct calls. From the confirm button the name is already known to be non-empty.
        if (TextUtils.isEmpty(labelName)) {
            Toast.makeText(mContext, "分组名称不能为空。", Toast.LENGTH_SHORT).show();
            return ;
        }
        InterceptorUtil.setToken(mContext);
        HashMap<String, String> mHashMap = new HashMap<>(0);
        // The body carries a single labelName field, built from the map by RequestBodyUtils.
        mHashMap.put("labelName", labelName);

        RequestBody requestBody = RequestBodyUtils.getRequestBody(mHashMap);

        BaseObserver observer = new BaseObserver<BaseEntity>(mContext, true) {

            @Override
            protected void onSuccess(BaseEntity entity) {
                // Listeners are notified first, while the dialog is still showing, and it is
                // dismissed afterwards.
                AddGroupListenerManager.getInstance().sendBroadCast();
                GroupAddDialog.this.dismiss();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // Every failure shows the same network-check string. isNetWorkError is not
                // consulted.
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCodeError(BaseEntity entity) {
                // Shows the response entity's own message and leaves the dialog open.
                Toast.makeText(mContext, entity.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        RetrofitFactory.getInstance()
                .API()
                .addGroup(requestBody)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
