/*
 * Shows one business card fetched by its id. initData posts the card id, taken from the launching
 * intent's "cardid" extra, together with the stored user id and token. The network helper then
 * hands the JSON reply back to resolve with tag 0. resolve fills the name, company, job, phone and
 * email fields and the card image, or toasts the server message when the code is not "000000".
 * onClick reads the phone numbers as displayed in those fields to open the dialer, so calling
 * depends on resolve having filled them.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.NameCardBean;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 名片
 */

public class NameCardActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    ImageView namecard_breck;
    ImageView iv_card;
    TextView namecard_edt;
    TextView name_et;
    TextView companyname_et;
    TextView job_et;
    TextView mobile_phone_et;
    TextView office_phone_et;
    TextView email_et;
    TextView clickphone1;
    TextView clickphone2;
    /**
     * Card id from the intent, replaced in initData; it is null if the launcher sent no "cardid"
     * extra.
     */
    String id = "";

    @Override
    protected void initEvent() {
        // Relies on initView having found these views first; an unset field here would throw.
        namecard_breck.setOnClickListener(this);
        namecard_edt.setOnClickListener(this);
        clickphone1.setOnClickListener(this);
        clickphone2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("cardid");
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        mapParam.put("id", id);
        // The reply arrives in resolve with flog 0, which resolve does not check.
        GlobalApplication.app.initdata(mapParam, "https://www.service.example/v1/businesscard/cardDetail", this, this, 0);
    }

    @Override
    protected void initView() {
        namecard_breck = (ImageView) findView(R.id.namecard_breck);
        iv_card = (ImageView) findView(R.id.iv_card);
        namecard_edt = (TextView) findView(R.id.namecard_edt);
        name_et = (TextView) findView(R.id.name_et);
        companyname_et = (TextView) findView(R.id.companyname_et);
        job_et = (TextView) findView(R.id.job_et);
        mobile_phone_et = (TextView) findView(R.id.mobile_phone_et);
        office_phone_et = (TextView) findView(R.id.office_phone_et);
        email_et = (TextView) findView(R.id.email_et);
        clickphone1 = (TextView) findView(R.id.clickphone1);
        clickphone2 = (TextView) findView(R.id.clickphone2);
    }


    @Override
    public void resolve(String data, int flog) {
        Log.i("jods", "ff " + data);
        try {
            // Any parse failure, or a null data object on a success code, throws into the catch
            // below, which only logs and leaves the fields as laid out.
            NameCardBean mCreateGroupBean = new Gson().fromJson(data, NameCardBean.class);
            if ("000000".equals(mCreateGroupBean.getCode())) {
                //联系人姓名
                name_et.setText(mCreateGroupBean.getData().getCardname());
                companyname_et.setText(mCreateGroupBean.getData().getCompany());
                job_et.setText(mCreateGroupBean.getData().getJob());
                mobile_phone_et.setText(mCreateGroupBean.getData().getTelcell());
                office_phone_et.setText(mCreateGroupBean.getData().getTelwork());
                email_et.setText(mCreateGroupBean.getData().getEmail());
                // The office-phone call button is shown only when an office number exists; the
                // mobile button stays visible and is guarded in onClick instead.
                if (TextUtils.isEmpty(mCreateGroupBean.getData().getTelwork())) {
                    clickphone2.setVisibility(View.GONE);
                } else {
                    clickphone2.setVisibility(View.VISIBLE);
                }
                GlobalApplication.imageLoader.displayImage(mCreateGroupBean.getData().getImgurl(), iv_card);

            } else {
                Toast.makeText(NameCardActivity.this, mCreateGroupBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.namecard_breck:
                finish();
                break;
            // The edit button closes the screen just as the back arrow does.
            case R.id.namecard_edt:
                finish();
                break;
            case R.id.clickphone1:
                // Reads the number back from the displayed text, trimmed, so a field holding only
                // spaces counts as empty and gives a toast instead of opening the dialer.
                if (TextUtils.isEmpty(mobile_phone_et.getText().toString().trim())) {
                    Toast.makeText(NameCardActivity.this, "号码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile_phone_et.getText().toString().trim()));
                startActivity(intent);
                break;
            case R.id.clickphone2:
                if (TextUtils.isEmpty(office_phone_et.getText().toString().trim())) {
                    Toast.makeText(NameCardActivity.this, "号码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + office_phone_et.getText().toString().trim()));
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void updata(int updateTag) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_card_scrloll;
    }

    @Override
    protected String initCountName() {
        return "NameCardActivity";
    }
}
