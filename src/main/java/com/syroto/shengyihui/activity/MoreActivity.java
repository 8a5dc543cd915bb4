/*
 * Shows the options for another user: a report entry and a switch that adds that user to the
 * blacklist or removes them from it. Tapping the switch disables it and opens a confirm dialog.
 * Confirming posts the change with request type 1 (add) or 2 (remove), while cancelling flips the
 * switch back. resolve re-enables the switch and posts its state on the EventBus; updata
 * re-enables it and reverts the flip.
 */
package com.syroto.shengyihui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.MessageEvent;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MoreActivity extends BaseActivity implements View.OnClickListener, ResolveData {

    View more_item2;
    Switch more_item_switch;
    ImageView more_backPresse;
    /**
     * Initial blacklist state from the intent: "1" starts the switch on and "2" starts it off; any
     * other value keeps the layout's default.
     */
    String isblacklist = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        more_backPresse.setOnClickListener(this);
        more_item2.setOnClickListener(this);
        more_item_switch.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        more_item2 = findView(R.id.more_item2);
        more_item_switch = (Switch) findView(R.id.more_item_switch);
        more_backPresse = (ImageView) findView(R.id.more_backPresse);
        isblacklist = getIntent().getStringExtra("isblacklist");
        switch (isblacklist) {
            case "1":
                more_item_switch.setChecked(true);
                break;
            case "2":
                more_item_switch.setChecked(false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_backPresse:
                this.finish();
                break;
            case R.id.more_item2:
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("blacklistuserid", getIntent().getStringExtra("blacklistuserid"));
                startActivity(intent);
                break;
            case R.id.more_item_switch:
                // Blocks further taps until the dialog is cancelled or the request answers. The
                // Switch has already toggled before onClick runs, so isChecked is the state the
                // user asked for.
                more_item_switch.setClickable(false);
                if (more_item_switch.isChecked()) {
                    showblacklistuser("加入黑名单，你将不会再接收到对方的信息", 1);
                } else {
                    showblacklistuser("确认将此人解除黑名单？", 2);
                }
                break;
        }
    }

    @Override
    public void resolve(String json, int type) {
        // Posted on every reply whatever its content, carrying the switch state for EventBus
        // subscribers.
        EventBus.getDefault().post(new MessageEvent("swicthCheakState", more_item_switch.isChecked()));
        switch (type) {
            case 1:
                more_item_switch.setClickable(true);
                break;
            case 2:
                more_item_switch.setClickable(true);
                break;
        }
    }

    @Override
    public void updata(int tag) {
        switch (tag) {
            case 1:
            case 2:
                more_item_switch.setClickable(true);
                // Reverts the toggle made on click, so the switch shows the state it had before
                // the tap.
                more_item_switch.setChecked(more_item_switch.isChecked() ? false : true);
                break;
        }
    }

    private void showblacklistuser(String message, final int blacklistag) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(blacklistag == 1 ? "拉黑" : "确认", new DialogInterface.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(DialogInterface dialog, int which) {
                Map map = new HashMap();
                map.put("blacklistuserid", getIntent().getStringExtra("blacklistuserid"));
                // blacklistag is both the selectType value and the request type, so resolve and
                // updata receive 1 for adding and 2 for removing.
                map.put("selectType", blacklistag + "");
                map.put("userid", SPUtils.get(MoreActivity.this, MyContains.USER_ID, ""));
                map.put("token", SPUtils.get(MoreActivity.this, MyContains.TOKEN, ""));
                GlobalApplication.app.initdata(map, "https://api.service.example/userBlacklist/userBlacklistManage", MoreActivity.this, MoreActivity.this, blacklistag);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        more_item_switch.setClickable(true);
                        // Cancelling undoes the tap's toggle and re-enables the switch, and no
                        // request is sent.
                        more_item_switch.setChecked(more_item_switch.isChecked() ? false : true);
                        dialog.dismiss();
                    }
                });
        CustomDialog dialog = builder.create();
        ((TextView) builder.getVies().findViewById(R.id.tv_dialog_context)).setGravity(Gravity.CENTER);
        dialog.show();
    }

}
