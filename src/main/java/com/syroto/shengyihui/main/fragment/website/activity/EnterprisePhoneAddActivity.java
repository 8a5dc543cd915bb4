/*
 * Lets the user add a public phone entry for a website, or edit or delete an existing one. The
 * mode depends on whether a phone bean arrived in the starting intent. initData fills the form and
 * sets isAddPhone and id; onViewClicked then sends either a save request, with action "add" or
 * "update", or a delete request. Both requests set the token first. On success they return
 * RESULT_OK and close the screen; on failure they toast the network string and leave the screen
 * open.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.website.bean.PhoneListBean;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EnterprisePhoneAddActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.enterprise_add_edit_name)
    EditText enterpriseAddEditName;
    @BindView(R.id.enterprise_add_linear_name)
    LinearLayout enterpriseAddLinearName;
    @BindView(R.id.enterprise_add_view_line)
    View enterpriseAddViewLine;
    @BindView(R.id.enterprise_add_edit_phone)
    EditText enterpriseAddEditPhone;
    @BindView(R.id.enterprise_add_linear_phone)
    LinearLayout enterpriseAddLinearPhone;
    @BindView(R.id.phone_delete)
    Button phoneDelete;
    @BindView(R.id.phone_save)
    Button phoneSave;
    /**
     * Decides which action name is sent on save; initData reassigns it from whether a phone bean
     * was passed.
     */
    private boolean isAddPhone = true;
    private String name;
    private String phone;
    /**
     * Server id of the entry being edited; it stays 0 in add mode, so a new entry is sent with id
     * "0".
     */
    private int id;
    private String websiteId;
    private PhoneListBean.DataBean phoneBean;
    private List<PhoneListBean.DataBean> mPhoneList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_phone_add;
    }

    @Override
    protected void initView() {
        super.initView();
        mPhoneList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
            phoneBean = (PhoneListBean.DataBean) intent.getSerializableExtra("PhoneBean");
        }
        // No bean means add mode: the title reads add and the delete button keeps its layout
        // visibility. With a bean, the form is prefilled from it and the delete button is shown.
        if (phoneBean == null) {
            isAddPhone = true;
            title.setText("添加公开电话");
        } else {
            isAddPhone = false;
            phoneDelete.setVisibility(View.VISIBLE);
            title.setText("编辑公开电话");
            enterpriseAddEditPhone.setText(phoneBean.getPhone());
            enterpriseAddEditName.setText(phoneBean.getName());
            id = phoneBean.getId();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    protected String initCountName() {
        return "EnterprisePhoneAddActivity";
    }


    @OnClick({R.id.back, R.id.phone_save, R.id.phone_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.phone_delete:
                deleteEnterprisePhone();
                break;
            case R.id.phone_save:
                // One request builder serves both modes; only the action string handed to the API
                // differs.
                if (isAddPhone) {
                    updateAddEnterprisePhone("add");
                } else {
                    updateAddEnterprisePhone("update");
                }
                break;
            default:
                break;
        }
    }

    private void deleteEnterprisePhone() {
        // The server takes a JSON array of ids: an entry with id 42 gives the body [42]. phoneBean
        // must be non-null here, which holds in edit mode, where the delete button is made
        // visible.
        List<Object> lists = new ArrayList<>();
        lists.add(phoneBean.getId());
        Gson gson = new Gson();
        String addObject = gson.toJson(lists.toArray());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), addObject);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().deletePhone(websiteId, body)
                .compose(setThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        // RESULT_OK is the only signal the launching screen gets that the entry
                        // was removed.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkConnect) throws Exception {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updateAddEnterprisePhone(String type) {
        // The values are read from the form at tap time, not from the bean, so any edits the user
        // made are what gets sent.
        name = enterpriseAddEditName.getText().toString();
        phone = enterpriseAddEditPhone.getText().toString();
        // Name is checked before phone, so with both empty only the name prompt appears and no
        // request is made.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请先填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请先填写电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // All four values go as strings, id included; RequestBodyUtils turns the map into the
        // request body.
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", websiteId);
        map.put("id", String.valueOf(id));
        map.put("name", name);
        map.put("phone", phone);
        RequestBody requestBody = RequestBodyUtils.getRequestBody(map);
        InterceptorUtil.setToken(this);
        // observeOn the main thread makes onSuccess and onFailure run where they may call
        // setResult and finish and show toasts.
        RetrofitFactory.getInstance().API().updateEnterprisePhone(requestBody, type)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        //添加后的数据回传
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkConnect) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
