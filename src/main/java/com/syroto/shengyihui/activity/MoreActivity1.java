/*
 * Offers actions about another user, whose id arrives in the "blacklistuserid" intent extra: open
 * their info page, report them, or add or remove them on a blacklist with a switch. The switch
 * starts from the "blacklistuseridState" extra and follows MessageEvent posts while the screen is
 * registered on the EventBus. A tap on the switch locks it and asks for confirmation. Confirming
 * posts selectType 1 (add) or 2 (remove), with that number as the request tag. resolve then
 * unlocks the switch, while updata unlocks it and flips it back.
 */
package com.syroto.shengyihui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.test.espresso.core.deps.guava.eventbus.Subscribe;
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
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.MessageEvent;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MoreActivity1 extends BaseActivity implements View.OnClickListener, ResolveData {

    View more_item1;
    View more_item2;
    Switch more_item_switch;
    ImageView more_backPresse;

    /**
     * onStart runs on every return to the foreground, so the check keeps the screen registered at
     * most once.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sets the switch from the event's check state, whatever the user last chose.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        more_item_switch.setChecked(event.isCheck());
    }

    @Override
    protected void initEvent() {
        more_backPresse.setOnClickListener(this);
        more_item1.setOnClickListener(this);
        more_item2.setOnClickListener(this);
        more_item_switch.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        more_item1= findView(R.id.more_item1);
        more_item2= findView(R.id.more_item2);
        more_item_switch= (Switch) findView(R.id.more_item_switch);
        more_backPresse= (ImageView) findView(R.id.more_backPresse);
        // Without the extra, the switch starts unchecked.
        boolean blacklistuserid_state = getIntent().getBooleanExtra("blacklistuseridState", false);
        more_item_switch.setChecked(blacklistuserid_state);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more1;
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more_backPresse:
                finish();
                break;
            case R.id.more_item1:
                ExtKt.toInfoAct(MoreActivity1.this,getIntent().getStringExtra("blacklistuserid"));
                break;
            case R.id.more_item2:
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("blacklistuserid",getIntent().getStringExtra("blacklistuserid"));
                startActivity(intent);
                break;
            // The switch has already toggled when this runs, so checked means the user asked to
            // add and unchecked to remove. Making it unclickable blocks further taps until a
            // dialog button or the request finishes.
            case R.id.more_item_switch:
                more_item_switch.setClickable(false);
                if(more_item_switch.isChecked()){
                    showblacklistuser("加入黑名单，您将不会再接收到对方信息",1);
                }else {
                    showblacklistuser("确认将此人解除黑名单？",2);

                }


                break;
        }
    }

    private void showblacklistuser(String msger, final int blacklistag) {
        CustomDialog.Builder builder = new CustomDialog.Builder(MoreActivity1.this);
        builder.setMessage(msger);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same number goes out as selectType and as the request tag, so
                        // resolve and updata know which action returned.
                        Map map = new HashMap<>();
                        map.put("blacklistuserid", getIntent().getStringExtra("blacklistuserid"));
                        map.put("selectType", blacklistag + "");
                        map.put("userid", SPUtils.get(MoreActivity1.this, MyContains.USER_ID, ""));
                        map.put("token", SPUtils.get(MoreActivity1.this, MyContains.TOKEN, ""));
                        GlobalApplication.app.initdata(map, "https://www.service.example/userBlacklist/userBlacklistManage", MoreActivity1.this, MoreActivity1.this, blacklistag);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Cancelling unlocks the switch and undoes the toggle that opened the
                        // dialog.
                        more_item_switch.setClickable(true);
                        more_item_switch.setChecked(!more_item_switch.isChecked());

                        dialog.dismiss();
                    }
                });

        CustomDialog dialog = builder.create();
        // getVies returns the dialog's content view; its message text is centered.
        TextView tv_dialog_context = (TextView) builder.getVies().findViewById(R.id.tv_dialog_context);
        tv_dialog_context.setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void resolve(String json, int tag) {
        // Both tags only unlock the switch, which keeps the state the user chose.
        switch (tag){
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
        // For tags 1 and 2 the switch is unlocked and flipped back to its state before the tap.
        if(tag==1||tag==2){
            more_item_switch.setClickable(true);

            more_item_switch.setChecked(!more_item_switch.isChecked());
        }
    }
}
