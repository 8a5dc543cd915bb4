/*
 * Shows the settings screen: the app version with an optional update badge, the cache size, and
 * rows that open other screens. The rows for account, messages, privacy and contacts send a
 * logged-out user (LOGIN_STATE 1) to LogoinActivity with model 1 and backModel 1 instead. One row
 * clears the cache after a dialog, and another runs a version check through requestPermission. The
 * logout button is visible only while logged in. It removes the push alias and posts a logout
 * request, and on a success code resolve clears the stored credentials, disconnects IM and returns
 * to login.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.LinkInfoActivity;
import com.syroto.shengyihui.activity.MaseegePromptActivity;
import com.syroto.shengyihui.activity.PrivacyActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.order.activity.AccountSettingActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.LoginOutBean;
import com.syroto.shengyihui.utitls.CheckUpData;
import com.syroto.shengyihui.utitls.DataCleanManager;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.umeng.message.UTrack;

import crossoverone.statuslib.StatusUtil;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private ImageView seting_breck;
    private View seting_item1, seting_item2, seting_item3, seting_item4, seting_item5, seting_privacy,seting_contract;
    private TextView seting_cache_size,seting_bt;
    /**
     * Created only when the version-check row runs, so it stays null otherwise and onDestroy
     * checks for that.
     */
    private CheckUpData checkUpData;

    @Override
    protected void initEvent() {

        seting_breck.setOnClickListener(this);
        seting_item1.setOnClickListener(this);
        seting_item2.setOnClickListener(this);
        seting_item3.setOnClickListener(this);
        seting_item4.setOnClickListener(this);
        seting_item5.setOnClickListener(this);
        seting_privacy.setOnClickListener(this);
        seting_contract.setOnClickListener(this);
        seting_bt.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white),  -1);
        StatusUtil.setSystemStatus(this, false, true);
        seting_breck = (ImageView) findView(R.id.seting_breck);
        seting_item1 = (View) findView(R.id.seting_item1);
        seting_item2 = (View) findView(R.id.seting_item2);
        seting_item3 = (View) findView(R.id.seting_item3);
        seting_item4 = (View) findView(R.id.seting_item4);
        seting_item5 = (View) findView(R.id.seting_item5);
        seting_privacy = (View) findView(R.id.seting_privacy);
        seting_contract = (View) findView(R.id.seting_contract);

        seting_cache_size = (TextView) findView(R.id.seting_cache_size);
        BGABadgeTextView seting_current_version_text = (BGABadgeTextView) findView(R.id.seting_current_version_text);
        seting_bt = (TextView) findView(R.id.seting_bt);
        // Version and cache size share one try, so a failed version lookup also skips the badge
        // and both labels.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The "updata" preference is read as a Boolean; true adds a dot badge to the version
            // text.
            if((Boolean)SPUtils.get(this,"updata",false)){
                seting_current_version_text.showCirclePointBadge();

            }
            seting_current_version_text.setText(version);
            seting_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String initCountName() {
        return "setting";
    }

    @Override
    protected void initData() {

    }

    @Override
    public void updata(int value) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, so logging in from a login screen opened here shows the
        // button on return. A missing LOGIN_STATE counts as 1, logged out.
        if (SPUtils.get(this, MyContains.LOGIN_STATE,1) == 1) {
            seting_bt.setVisibility(View.GONE);
        }else{
            seting_bt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.seting_breck:
                finish();
                break;
            case R.id.seting_item1:
                if (SPUtils.get(this, MyContains.LOGIN_STATE,1) == 1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(SettingActivity.this, AccountSettingActivity.class));
                }
                break;
            case R.id.seting_item2:
                if (SPUtils.get(this, MyContains.LOGIN_STATE,1) == 1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(SettingActivity.this, MaseegePromptActivity.class));
                }
                break;
            case R.id.seting_item3:
                startActivity(new Intent(SettingActivity.this, CompanyMicroEditActivity.class));
                break;
            case R.id.seting_item4:
                showClearCacheDialog();
                break;

            case R.id.seting_item5:
                // The version check is handed to requestPermission as a runnable, with request
                // code 1 and read-storage permission.
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        checkUpData = new CheckUpData(SettingActivity.this);
                        checkUpData.setClickcheck(true);
                        checkUpData.checkversionCode();
                    }
                });
                break;
            case R.id.seting_privacy:
                if (SPUtils.get(this, MyContains.LOGIN_STATE,1) == 1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
                }
                break;
            case R.id.seting_contract:
                if (SPUtils.get(this, MyContains.LOGIN_STATE,1) == 1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(SettingActivity.this, LinkInfoActivity.class));
                }
                break;
            case R.id.seting_bt:
                // The logout steps run only when LockUtils.isFastClick returns true.
                if (LockUtils.isFastClick()){
                    // Removes the "WEIXIN" alias that PasswordActivity.resolveCode binds. This
                    // runs before the server call, so the alias is removed even if logout then
                    // fails.
                    GlobalApplication.app.mPushAgent.deleteAlias(SPUtils.get(this,MyContains.USER_ID,""), "WEIXIN", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Log.i("移除友盟设备与ID绑定",message);

                        }
                    });
                    // The current id is copied to "lastID" before resolve clears USER_ID.
                    SPUtils.set(this,"lastID",SPUtils.get(this, MyContains.USER_ID,""));
                    Map<String,String> params = new HashMap<>();
                    params.put("userid",SPUtils.get(this, MyContains.USER_ID,""));
                    params.put("token",SPUtils.get(this,MyContains.TOKEN,""));
                    // resolve ignores the tag and parses every reply as a LoginOutBean.
                    GlobalApplication.app.initdata(params, "https://www.app-host.example/user/loginOut",this,this,0 );
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (checkUpData != null) {
            checkUpData.unRegisterAira();
        }
    }

    private void showClearCacheDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("清除缓存");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            // The label is set to "0 K" directly rather than measured again; if
                            // clearAllCache throws, the label keeps its old value. The dialog is
                            // dismissed in both cases.
                            seting_cache_size.setText("0 K");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void resolve(String result, int tag) {
        // Only "000000" clears the session; on any other code the user stays logged in and only
        // the toast is shown.
        LoginOutBean loginOutBean = new Gson().fromJson(result,LoginOutBean.class);

        if ("000000".equals(loginOutBean.getCode())){
            SPUtils.set(SettingActivity.this, MyContains.USER_ID, "");
            SPUtils.set(SettingActivity.this, MyContains.TOKEN, "");
            SPUtils.set(SettingActivity.this,MyContains.LOGIN_STATE,1);
            SPUtils.set(SettingActivity.this,MyContains.IM_TOKEN,"");
            // versionCodes is read before removeAll and written back afterwards, so it survives
            // logout; it becomes 0 if it was never set.
            int versionCide = DataKeeper.get(SettingActivity.this,"versionCodes",0);
            DataKeeper.removeAll(SettingActivity.this);
            DataKeeper.put(SettingActivity.this,"versionCodes",versionCide);
            GlobalApplication.app.isvip = "";
            RongIM.getInstance().disconnect();
            // Sets the application-wide homeLoadedRefresh flag to true.
            GlobalApplication.homeLoadedRefresh = true;
            Intent intent = new Intent(SettingActivity.this, LogoinActivity.class);
            // model 0 is passed here, while the login-gated rows pass 1 along with backModel.
            intent.putExtra("model", 0);
            startActivity(intent);
            SettingActivity.this.finish();
        }
        // Shown in both outcomes; on success it runs after finish, with the activity as its
        // context.
        Toast.makeText(SettingActivity.this,loginOutBean.getMsg(),Toast.LENGTH_SHORT).show();
    }
}
