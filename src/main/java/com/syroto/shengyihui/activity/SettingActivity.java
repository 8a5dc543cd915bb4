/*
 * Settings screen with account, message and privacy entries, an about page, cache clearing, an
 * update check and logout. Entries that need an account read MyContains.LOGIN_STATE, where 1 (also
 * the default when unset) sends the user to LogoinActivity instead. Logout first removes the push
 * alias and records the current user id as lastID, then posts the user id and token with request
 * id 0. resolve parses the reply and, on code "000000", clears the stored session before returning
 * to the login screen. onResume shows or hides the logout button from the same login state.
 */
package com.syroto.shengyihui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.browser.AboutUsWebActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.LoginOutBean;
import com.syroto.shengyihui.utitls.CheckUpData;
import com.syroto.shengyihui.utitls.DataCleanManager;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.umeng.message.UTrack;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener,ResolveData{
    private ImageView seting_breck;
    private View seting_item1;
    private View seting_item2;
    private View seting_item3;
    private View seting_item4;
    private View seting_privacy;
    private View seting_item5;
    private TextView seting_cache_size;
    private TextView seting_bt;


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
    protected void initEvent() {
        seting_breck.setOnClickListener(this);
        seting_item1.setOnClickListener(this);
        seting_item2.setOnClickListener(this);
        seting_item3.setOnClickListener(this);
        seting_item4.setOnClickListener(this);
        seting_item5.setOnClickListener(this);
        seting_privacy.setOnClickListener(this);
        seting_bt.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        seting_breck= (ImageView) findView(R.id.seting_breck);
        seting_item1= findView(R.id.seting_item1);
        seting_item2= findView(R.id.seting_item2);
        seting_item3= findView(R.id.seting_item3);
        seting_item4= findView(R.id.seting_item4);
        seting_item5= findView(R.id.seting_item5);
        seting_privacy= findView(R.id.seting_privacy);
        seting_cache_size= (TextView) findView(R.id.seting_cache_size);
        BGABadgeTextView versionText= (BGABadgeTextView) findView(R.id.seting_current_version_text);
        seting_bt= (TextView) findView(R.id.seting_bt);
        // Version name, update badge and cache size all sit in one try block, so an exception from
        // any step skips the steps after it and leaves them unset.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version =  packageInfo.versionName;
            // The "updata" preference, false by default, adds a dot badge to the version text when
            // true.
            if ((boolean) SPUtils.get(this,"updata",false)) {
                versionText.showCirclePointBadge();
            }
            versionText.setText(version);
            seting_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seting_item1:
                // Extras model 1 and backModel 1 are passed to the login screen as they stand; the
                // same check and extras repeat for seting_item2 and seting_privacy.
                if ((int)SPUtils.get(this, MyContains.LOGIN_STATE,1)==1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model",1);
                    intent.putExtra("backModel",1);
                    startActivity(intent);
                } else {
                    Intent i1 = new Intent(this, AccountSettingActivity.class);
                    startActivity(i1);
                }
                break;
            case R.id.seting_item2:
                if ((int)SPUtils.get(this, MyContains.LOGIN_STATE,1)==1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model",1);
                    intent.putExtra("backModel",1);
                    startActivity(intent);
                } else {
                    Intent i2 = new Intent(this, MaseegePromptActivity.class);
                    startActivity(i2);
                }
                break;
            case R.id.seting_item3:
                Intent i3 = new Intent(this, AboutUsWebActivity.class);
                startActivity(i3);
                break;
            case R.id.seting_item4:
                showClearCacheDialog();
                break;
            case R.id.seting_privacy:
                if ((int)SPUtils.get(this, MyContains.LOGIN_STATE,1)==1) {
                    Intent intent = new Intent(this, LogoinActivity.class);
                    intent.putExtra("model",1);
                    intent.putExtra("backModel",1);
                    startActivity(intent);
                } else {
                    Intent i5 = new Intent(this, PrivacyActivity.class);
                    startActivity(i5);
                }
                break;
            case R.id.seting_breck:
                finish();
                break;
            case R.id.seting_item5://版本检查更新
                CheckUpData checkUpData = new CheckUpData(this);
                // Marks the check as started by a click before asking CheckUpData to compare
                // versions.
                checkUpData.setClickcheck(true);
                checkUpData.checkversionCode();
                break;
            case R.id.seting_bt:  //退出登录
                // Alias removal runs at once, before the server confirms logout, and uses the user
                // id still stored at this point.
                GlobalApplication.app.mPushAgent.deleteAlias(SPUtils.get(SettingActivity.this,MyContains.USER_ID,""), "WEIXIN", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.i("移除友盟设备与ID绑定",message);
                    }
                });
                // Keeps the outgoing user id under "lastID" before resolve clears USER_ID.
                SPUtils.set(this,"lastID", SPUtils.get(this,MyContains.USER_ID,""));
                Map<String,String> map=new HashMap<>();
                map.put("userid", SPUtils.get(this,MyContains.USER_ID,""));
                map.put("token", SPUtils.get(this,MyContains.TOKEN,""));
                // resolve does not look at the request id, so any reply delivered to this activity
                // is parsed as a logout reply.
                GlobalApplication.app.initdata(map, "https://ios.backend.example/user/loginOut",this,this,0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the logout button follows a login or logout done
        // elsewhere; a state of 1, or no stored state, hides it.
        if (SPUtils.get(this,MyContains.LOGIN_STATE,1)==1){
            seting_bt.setVisibility(View.GONE);
        }else {
            seting_bt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 这里会弹出一个对话框
     */
    private void showClearCacheDialog() {
        // Builds a confirm and cancel dialog; only the confirm button clears the cache.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("清除缓存");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // A failure while clearing is only printed, the size label keeps its old
                        // value, and the dialog is still dismissed.
                        try {
                            //清除APP的缓存文件
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            //设置清除后的缓存大小为0K
                            seting_cache_size.setText("0 K");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void resolve(String s, int what) {
        // Parses the logout reply; the session is wiped only for code "000000", while its message
        // is shown as a toast in every case.
        LoginOutBean loginOutBean=new Gson().fromJson(s,LoginOutBean.class);
        if ("000000".equals(loginOutBean.getCode())) {
            SPUtils.set(this,MyContains.USER_ID,"");
            SPUtils.set(this, MyContains.TOKEN,"");
            SPUtils.set(this,MyContains.LOGIN_STATE,1);
            SPUtils.set(this, MyContains.IM_TOKEN,"");
           // versionCodes is read before removeAll and written back after it, so it survives the
           // wipe of the other DataKeeper entries.
           int versionCode= DataKeeper.get(this, "versionCodes", 0);
            DataKeeper.removeAll(this);
            DataKeeper.put(this,"versionCodes",versionCode);
            GlobalApplication.app.isvip = "";
            // Disconnects the instant-messaging session opened at login and flags the home screen
            // to reload.
            RongIM.getInstance().disconnect();
            GlobalApplication.homeLoadedRefresh = true;
            Intent intent=new Intent(this,LogoinActivity.class);
            // Model 0 is passed here, unlike the 1 used by the redirects in onClick; this screen
            // then finishes.
            intent.putExtra("model",0);
            startActivity(intent);
            finish();
        }
        Toast.makeText(SettingActivity.this,loginOutBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updata(int what) {

    }
}
