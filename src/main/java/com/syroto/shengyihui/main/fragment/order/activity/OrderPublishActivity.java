/*
 * Lets a signed-in user pick which kind of order to create: a certified order or a normal one,
 * with the start-order row hidden at setup. initData reads the cached user name, job and company
 * name from SPUtils, and the click handler and dialogs check them to decide whether the profile is
 * complete. A user name made only of digits counts as an incomplete profile. The certified branch
 * asks the server for the company's users, works out the current user's role and whether the
 * company has a "SuperAdmin", and then opens order creation, a certification screen or a prompt
 * dialog. The prompt dialogs lead to the profile editor or a certification screen.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CertificationActivity;
import com.syroto.shengyihui.activity.CertificationKoActivity;
import com.syroto.shengyihui.activity.CertificationUserActivity;
import com.syroto.shengyihui.activity.CertificationUserKoActivity;
import com.syroto.shengyihui.activity.LogoinActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views are injected by the generated OrderPublishActivity_ViewBinding, so every field below must
 * exist in activity_order_publish with a matching id.
 */
public class OrderPublishActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.publish_image_start)
    ImageView publishImageStart;
    @BindView(R.id.publish_text_create_start)
    TextView publishTextCreateStart;
    @BindView(R.id.publish_con_start)
    ConstraintLayout publishConStart;
    @BindView(R.id.publish_image_auth)
    ImageView publishImageAuth;
    @BindView(R.id.publish_text_create_auth)
    TextView publishTextCreateAuth;
    @BindView(R.id.publish_con_auth)
    ConstraintLayout publishConAuth;
    @BindView(R.id.publish_image_normal)
    ImageView publishImageNormal;
    @BindView(R.id.publish_text_create_normal)
    TextView publishTextCreateNormal;
    @BindView(R.id.publish_con_normal)
    ConstraintLayout publishConNormal;
    /**
     * Both hold empty strings when nothing is stored; each profile check needs both to be
     * non-empty.
     */
    private String companyName, job;
    /**
     * True when the whole stored user name matches [0-9]+, for example "13800" gives true, "li3"
     * gives false, and an empty name gives false because + needs at least one digit.
     */
    private boolean result;
    /**
     * Role string of the current user, taken from the latest company-users response; it stays null
     * until a response contains the user's id.
     */
    private String companyManager;
    /**
     * Set to true when any member in a response has the role "SuperAdmin"; nothing in this class
     * sets it back to false.
     */
    private boolean companyIsAuth;

    @Override
    protected String initCountName() {
        return "OrderPublishActivity";
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("创建订单类型");
        // Hides the row holding the start-order button, so only the certified and normal rows can
        // be tapped.
        publishConStart.setVisibility(View.GONE);
        Pattern pattern = Pattern.compile("[0-9]+");
        // matches() tests the whole string, not a substring, so a mixed name such as "a123" leaves
        // result false.
        String user_name = SPUtils.get(this, MyContains.USER_NAME, "");
        Matcher isNum = pattern.matcher(user_name);
        result = isNum.matches();
        // These values are read here and not re-read before each click, so the checks in
        // onViewClicked and showAuthUser use what was stored when initData ran.
        job = SPUtils.get(this, MyContains.USER_JOB, "");
        companyName = SPUtils.get(this, MyContains.COMPANY, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_publish;
    }

    @OnClick({R.id.back, R.id.publish_text_create_start, R.id.publish_text_create_auth, R.id.publish_text_create_normal})
    public void onViewClicked(View view) {
        // Any click other than back goes to the login screen while the stored login state equals
        // 1, which is also the default when none is stored. The extras model and backModel are
        // both 1.
        if (view.getId() != R.id.back && SPUtils.get(getApplicationContext(), MyContains.LOGIN_STATE, 1) == 1 && view.getId() != R.id.me_setting_con) {
            Intent intent = new Intent(getApplicationContext(), LogoinActivity.class);
            intent.putExtra("model", 1);
            intent.putExtra("backModel", 1);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.publish_text_create_start:
                    Intent intent = new Intent(this, OrderCreateActivity.class);
                    // The order screen receives the order kind through titleType: 3 from this row,
                    // 2 from a certified order, 1 from a normal order.
                    intent.putExtra("titleType", 3);
                    startActivity(intent);
                    break;
                case R.id.publish_text_create_auth:
                    //认证订单
                    InterceptorUtil.setToken(this);
                    // The company id comes from preferences and defaults to an empty string. The
                    // response is delivered on the main thread, so the callbacks can start
                    // activities directly.
                    RetrofitFactory.getInstance().API()
                            .getCompanyUsers(SPUtils.get(this, MyContains.COMPANY_ID, ""))
                            .compose(setThread())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<List<ContractBean.DataBean>>(this) {
                                @Override
                                protected void onSuccess(BaseEntity<List<ContractBean.DataBean>> o) {
                                    // An empty member list skips the scan and shows the
                                    // certification prompt with type 0.
                                    if (o.getData().size() > 0) {
                                        // USER_ID is stored as a string and parsed here so it can
                                        // be compared with each member's int userId.
                                        int userId = Integer.parseInt(SPUtils.get(OrderPublishActivity.this, MyContains.USER_ID, ""));
                                        // Single pass over the members: it records the current
                                        // user's role, and when the user id appears more than once
                                        // the last match wins. It also sets companyIsAuth when any
                                        // member is "SuperAdmin".
                                        for (ContractBean.DataBean dataBean : o.getData()) {
                                            if (userId == dataBean.getUserId())
                                                companyManager = dataBean.getCompanyManager();
                                            if (dataBean.getCompanyManager().equals("SuperAdmin"))
                                                companyIsAuth = true;
                                        }
                                        // Example: members are {userId 5, "Default"} and {userId
                                        // 7, "SuperAdmin"}, and the current user is 5.
                                        // companyIsAuth becomes true and companyManager is
                                        // "Default", so the second branch opens
                                        // CertificationUserKoActivity.
                                        if (companyIsAuth) {
                                            // With a SuperAdmin present, any role other than
                                            // empty, "Default" or "Refuse" may create a certified
                                            // order (titleType 2). "Default" goes to user
                                            // certification, and an empty role or "Refuse" gets
                                            // prompt type 1.
                                            if (!TextUtils.isEmpty(companyManager) && !"Default".equals(companyManager) && !"Refuse".equals(companyManager)) {
                                                Intent intent = new Intent(OrderPublishActivity.this, OrderCreateActivity.class);
                                                intent.putExtra("titleType", 2);
                                                startActivity(intent);
                                            } else if ("Default".equals(companyManager)) {
                                                Intent intent = new Intent(OrderPublishActivity.this.getApplication(), CertificationUserKoActivity.class);
                                                startActivity(intent);
                                            } else {
                                                showAuthUser(1);
                                            }
                                        } else {
                                            // With no SuperAdmin, a "Default" role opens company
                                            // certification; any other role, including none, gets
                                            // prompt type 0.
                                            if ("Default".equals(companyManager)) {
                                                Intent intent = new Intent(OrderPublishActivity.this.getApplication(), CertificationKoActivity.class);
                                                startActivity(intent);
                                            } else {
                                                showAuthUser(0);
                                            }
                                        }
                                    } else showAuthUser(0);
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean netWorkError) {
                                    // A failed request only shows the network-check toast and
                                    // leaves the user on this screen.
                                    Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                                }
                            });
                    break;
                case R.id.publish_text_create_normal:
                    //普通订单
                    if (companyName.length() > 0 && job.length() > 0 && !result) {
                        Intent intent1 = new Intent(this, OrderCreateActivity.class);
                        intent1.putExtra("titleType", 1);
                        startActivity(intent1);
                    } else showDialogUser();
                    break;

            }
        }
    }

    /**
     * type is 1 when the company already has a SuperAdmin and 0 otherwise. With a complete
     * profile, the positive button opens user certification for 1 and company certification for 0;
     * with an incomplete profile it opens the profile editor with UserAuth 1.
     */
    private void showAuthUser(int type) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("创建认证订单");
        builder.setMessage("1，完善个人信息\n" + "2，完善企业认证");

        builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (companyName.length() > 0 && job.length() > 0 && !result) {
                    if (type == 1) {
                        Intent intent = new Intent(getApplicationContext(), CertificationUserActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplication(), CertificationActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), CreateInFoActivity.class);
                    intent.putExtra("UserAuth", 1);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog's views are reached through the builder after create() and before show(). The
        // title icon is hidden, the message is centred and the title gets 35 px of top padding.
        CustomDialog dialog = builder.create();
        View vies = builder.getVies();
        TextView tvDialogContext = vies.findViewById(R.id.tv_dialog_context);
        TextView tvDialogContextTitle = vies.findViewById(R.id.tv_dialog_title);
        ImageView ivDialogTitle = vies.findViewById(R.id.iv_dialog_title);
        ivDialogTitle.setVisibility(View.GONE);
        tvDialogContext.setGravity(Gravity.CENTER);
        tvDialogContextTitle.setPadding(0, 35, 0, 0);
        dialog.show();
    }


    /**
     * Uses the same dialog styling as showAuthUser. Its positive button opens the profile editor
     * without the UserAuth extra.
     */
    private void showDialogUser() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("创建普通订单");
        builder.setMessage("您尚未完善个人信息\n" +
                "请先完善信息后创建订单");

        builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplicationContext(), CreateInFoActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        View vies = builder.getVies();
        TextView tvDialogContext = vies.findViewById(R.id.tv_dialog_context);
        TextView tvDialogContextTitle = vies.findViewById(R.id.tv_dialog_title);
        ImageView ivDialogTitle = vies.findViewById(R.id.iv_dialog_title);
        ivDialogTitle.setVisibility(View.GONE);
        tvDialogContext.setGravity(Gravity.CENTER);
        tvDialogContextTitle.setPadding(0, 35, 0, 0);
        dialog.show();
    }

}
