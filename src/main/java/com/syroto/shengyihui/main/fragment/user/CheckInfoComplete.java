/*
 * Runs a caller's action only when the signed-in user's profile is complete. check stops at once
 * if the user is not logged in. Otherwise it posts the stored user id and token to the user
 * endpoint, and when a reply tagged 9 arrives, it tests the company name, industry name and
 * address. If all three are non-empty it calls InfoIsCompletedToDo.go; if any is empty it shows a
 * dialog that can open the profile edit screen instead. The action therefore runs later, from the
 * reply callback, and never when the check returns.
 */
package com.syroto.shengyihui.main.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.redpacket.util.StringUtil;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class CheckInfoComplete {
    public static void check(Context context,String content,InfoIsCompletedToDo infoIsCompletedToDo){
        // A result of 1 ends the check here: neither the action nor the dialog is triggered.
        if (1 == GlobalApplication.app.tologin(context)) {
            return;
        }
        ((LoginBean) DataKeeper.get(context, "loginmodel")).getData().getUser();
        // Falls back to an empty string when no id is stored; the request is still sent with that
        // value.
        String user_id = SPUtils.get(context, MyContains.USER_ID, "");
        Map map = new HashMap();
        map.put("userid", user_id);
        map.put("token",SPUtils.get(context,MyContains.TOKEN,""));

        // The trailing 9 is the request type passed back to resolve, and only case 9 of the switch
        // does any work, so the two values must stay equal.
        GlobalApplication.app.initdata(map,"https://orders.example/user/getUser", context, new ResolveData() {
            @Override
            public void updata(int type) {

            }

            @Override
            public void resolve(String result, int type) {
                switch (type) {
                    case 9:
                        // Parses the raw reply and reads the user through getData().getUser(); the
                        // chain assumes both levels are present in the reply.
                        UserBean1 model = new Gson().fromJson(result, UserBean1.class);
                        UserBean1.DataBean.UserBean user = model.getData().getUser();
                        String companyname = user.getCompanyname();
                        String industryname = user.getIndustryname();
                        String address = user.getAddress();

                        // Any one empty field is enough to show the prompt. In that case go is not
                        // called, so the caller's action only runs on a later check after the
                        // profile is filled in.
                        if (StringUtil.isEmpty(companyname) ||
                                StringUtil.isEmpty(industryname) ||
                                StringUtil.isEmpty(address)) {
                            //提示完善信息
                            showDialogUser(context,content);

                        } else {
                            //正常加载
                            infoIsCompletedToDo.go();
                        }
                        break;
                }
            }
        },9);
    }

    /**
     * Builds the prompt dialog with the given message. It then adjusts the builder's view before
     * showing it: the title icon is hidden, the message is centred and the title gets top padding.
     */
    private static void showDialogUser(Context context,String content) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("完善信息");
        builder.setMessage(content);
        // Opens the profile edit screen from the same context and then closes the dialog;
        // cancelling only closes it.
        builder.setPositiveButton("去完善", (dialog, which) -> {
            context.startActivity(new Intent(context, UpdateUserInfoAct.class));
            dialog.dismiss();
        }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        CustomDialog dialog = builder.create();
        View vies = builder.getVies();

        TextView textContext = vies.findViewById(R.id.tv_dialog_context);
        TextView textTitle = vies.findViewById(R.id.tv_dialog_title);

        ImageView view = vies.findViewById(R.id.iv_dialog_title);
        view.setVisibility(View.GONE);

        textContext.setGravity(Gravity.CENTER);
        // View.setPadding takes pixels, so this 35 is not scaled for screen density.
        textTitle.setPadding(0,35,0,0);

        dialog.show();
    }

    /**
     * Callback that holds the action to run once the profile check passes.
     */
    public interface InfoIsCompletedToDo{
        void go();
    }
}
