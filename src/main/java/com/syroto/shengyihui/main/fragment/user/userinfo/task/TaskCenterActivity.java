/*
 * Shows four reward tasks (perfectInformation, enterpriseCertification, chatWeek and chatMonth),
 * each as a row with an action label and a remark. It lets the user either go to the screen that
 * completes a task or claim its coins. Each onResume starts two independent requests:
 * getReceiveCoin stores the claimable amounts in coinData, and findEffective sets the membership
 * flags and then calls findTask, which fills the rows and the claim flags. onViewClicked and
 * clickQyrz read those flags, coinData and authStatus to choose between opening another screen and
 * calling receiveCoin. receiveCoin shows the amount in a dialog and marks the row as claimed.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo.task;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CertificationKoActivity;
import com.syroto.shengyihui.activity.CertificationUserKoActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CertificationActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.PayForMealActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.FindTaskBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.widget.PaySuccessDialog;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.bean.FindEffectiveBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.task.bean.ReceiveCoinBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description:   任务中心
 */
public class TaskCenterActivity extends BaseActivity {


    /**
     * Bound by TaskCenterActivity_ViewBinding. Each task row has a "go" TextView whose text,
     * colour and background show the action state, and a "coin" TextView that shows the task's
     * remark.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_wszl_go)
    TextView textWszlGo;
    @BindView(R.id.text_qyrz_go)
    TextView textQyrzGo;
    @BindView(R.id.text_clzk_go)
    TextView textClzkGo;
    @BindView(R.id.text_clyk_go)
    TextView textClykGo;
    @BindView(R.id.text_wszl_coin)
    TextView textWszlCoin;
    @BindView(R.id.text_qyrz_coin)
    TextView textQyrzCoin;
    @BindView(R.id.text_clzk_coin)
    TextView textClzkCoin;
    @BindView(R.id.text_clyk_coin)
    TextView textClykCoin;

    /**
     * Both membership flags are written only by findEffective. They are read only in the chatWeek
     * and chatMonth click branches, where they decide between claiming coins and opening the
     * purchase screen.
     */
    private boolean haveMealYK = false;//mealId 为 5 的会员
    private boolean haveMealZK = false;//mealId 为 4 的会员

    /**
     * The certification row's status from the task list, as setQyrzStatus shows it. It is only
     * read in clickQyrz.
     */
    private String authStatus = "-1";

    /**
     * These hold items 2 and 3 of the task list. They stay null until findTask succeeds, and the
     * purchase branches need them for typeId, so a tap does nothing before then.
     */
    private FindTaskBean.DataBean chatWeekData;//周卡任务
    private FindTaskBean.DataBean chatMonthData;//月卡任务
    /**
     * Null until getReceiveCoin succeeds. Every claim branch checks it, so a claim tap is ignored
     * while it is null.
     */
    private ReceiveCoinBean.DataBean coinData;//各任务可领取的生意币数量

    /**
     * True only when the task list reports informationStatus 1. It gates both the
     * perfectInformation claim and the whole of clickQyrz.
     */
    private boolean isWszl = false;
    /**
     * Each "Get" flag is set from the task list or after a successful claim. While it is true,
     * further taps on that row send no claim request.
     */
    private boolean isWszlGet = false; //完善资料是否领取过
    private boolean isQyrzGet = false; //企业认证是否领取过
    private boolean isClzkGet = false; //周卡任务是否领取过
    private boolean isClykGet = false; //月卡任务是否领取过
    /**
     * Amount shown in the claim dialog. Callers set it from coinData before receiveCoin, and a
     * two-item server reply overwrites it. Example: getChatWeek() returns 5 and the reply is
     * ["a","8"], so the dialog shows 8.
     */
    private int coinNum = 2;      //获取到的生意币
    /**
     * Both are rebuilt on every showDialog. The dialog reference is kept so that the dialog's
     * button can dismiss it.
     */
    private PaySuccessDialog.Builder paySuccessBuilder;
    private PaySuccessDialog paySuccessDialog;
    /**
     * Overwritten with the task's typeId just before PayForMealActivity is opened, and sent to it
     * as the "typeId" extra.
     */
    private String typeId = "3";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected String initCountName() {
        return "TaskCenterActivity";
    }


    @Override
    protected void initView() {
        super.initView();
        title.setText("任务中心");
    }


    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onResume() {
        // Refreshing here means the rows re-read the server state each time the user returns, for
        // example from the purchase or profile screens. findTask runs only after findEffective
        // succeeds, so the membership flags are already current when the rows are drawn.
        super.onResume();

        //获取任务可领取生意币数量
        getReceiveCoin();
        //获取用户当前会员状态列表
        findEffective();


    }


    /**
     * Every branch except back first asks LockUtils.isFastClick(), and a false result drops the
     * tap. The enterpriseCertification row does this inside clickQyrz.
     */
    @OnClick({R.id.back, R.id.rl_wszl_go, R.id.rl_qyrz_go, R.id.rl_clzk_go, R.id.rl_clyk_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.rl_wszl_go://去完善资料
                if (!LockUtils.isFastClick()) {
                    return;
                }
                // Until the profile is complete, a tap opens UpdateUserInfoActivity instead of
                // claiming.
                if (!isWszl) {
                    Intent wszlIntent = new Intent(this, UpdateUserInfoActivity.class);
                    startActivity(wszlIntent);
                    return;
                }
                // A tap does nothing when the coins were already claimed or the amounts have not
                // loaded yet.
                if (!isWszlGet && null != coinData) {
                    coinNum = coinData.getPerfectInformation();
                    receiveCoin("perfectInformation");
                }

                break;

            case R.id.rl_qyrz_go://企业认证
                clickQyrz();
                break;

            case R.id.rl_clzk_go://周卡任务
                if (!LockUtils.isFastClick()) {
                    return;
                }
                // Trace: if isClzkGet is true, nothing happens. If haveMealZK is true and coinData
                // is loaded, the tap claims "chatWeek". Otherwise it opens the purchase screen
                // with selectId 0; the chatMonth branch passes 1.
                if (!isClzkGet) {
                    if (haveMealZK && null != coinData) {//已有会员，领取生意币
                        coinNum = coinData.getChatWeek();
                        receiveCoin("chatWeek");
                    } else if (null != chatWeekData) {//去购买会员
                        typeId = String.valueOf(chatWeekData.getTypeId());
                        Intent yiKuaIntent = new Intent(this, PayForMealActivity.class);
                        yiKuaIntent.putExtra("typeId", typeId);
                        yiKuaIntent.putExtra("selectId", 0);
                        startActivity(yiKuaIntent);
                    }


                }
                break;
            case R.id.rl_clyk_go://月卡任务

                if (!LockUtils.isFastClick()) {
                    return;
                }

                // Same decision as the chatWeek branch, using haveMealYK, isClykGet and
                // chatMonthData.
                if (!isClykGet) {
                    if (haveMealYK && null != coinData) {//已有会员，领取生意币
                        coinNum = coinData.getChatMonth();
                        receiveCoin("chatMonth");
                    } else if (null != chatMonthData) {//去购买会员
                        typeId = String.valueOf(chatMonthData.getTypeId());
                        Intent yiKuaIntent = new Intent(this, PayForMealActivity.class);
                        yiKuaIntent.putExtra("typeId", typeId);
                        yiKuaIntent.putExtra("selectId", 1);
                        startActivity(yiKuaIntent);
                    }
                }

                break;
        }
    }

    /**
     * @Description: 获取任务可领取生意币数量
     */

    private void getReceiveCoin() {
        //添加token
        InterceptorUtil.setToken(this);
        // Results are delivered on the main thread, so the callbacks can touch fields and views
        // directly. On success, coinData is replaced by the server's object.
        RetrofitFactory.getInstance()
                .API()
                .getReceiveCoin()
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ReceiveCoinBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<ReceiveCoinBean.DataBean> baseEntity) {
                        // 成功
                        coinData = baseEntity.getData();

                    }

                    // A failure only shows a toast. coinData keeps its previous value, which is
                    // null on the first load, and that keeps every claim branch disabled.
                    @Override
                    protected void onFailure(Throwable e, boolean netWork) {
                        // 网络错误
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * @Description: 任务领取生意币
     */
    private void receiveCoin(String type) {
        //添加token
        InterceptorUtil.setToken(this);
        // Sends the claim for one task type. The type string must match one of the cases below for
        // the row to change.
        RetrofitFactory.getInstance()
                .API()
                .receiveCoin(type)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<String>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<List<String>> baseEntity) {
                        // 成功

                        List<String> mDataList = baseEntity.getData();
                        // The amount is taken from the reply only when the list has exactly two
                        // items, and then from the second one. Any other shape keeps the caller's
                        // coinNum. A non-numeric second item makes parseInt throw
                        // NumberFormatException.
                        if (mDataList != null && mDataList.size() == 2) {
                            coinNum = Integer.parseInt(mDataList.get(1));

                        }
                        // The dialog opens before the row is updated. The flag set in each case
                        // then blocks repeat claims until onResume reloads the task list.
                        showDialog(coinNum + "");
                        switch (type) {

                            case "perfectInformation"://完善资料

                                isWszlGet = true;
                                textWszlGo.setText("已完成");
                                textWszlGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                                textWszlGo.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            case "enterpriseCertification"://企业认证
                                isQyrzGet = true;
                                textQyrzGo.setText("已完成");
                                textQyrzGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                                textQyrzGo.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            // The chatMonth and chatWeek rows show "今日已领", while the one-off tasks
                            // show "已完成".
                            case "chatMonth"://月卡任务
                                isClykGet = true;
                                textClykGo.setText("今日已领");
                                textClykGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                                textClykGo.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            case "chatWeek"://周卡任务
                                isClzkGet = true;
                                textClzkGo.setText("今日已领");
                                textClzkGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                                textClzkGo.setBackgroundColor(Color.TRANSPARENT);
                                break;


                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) {
                        // 网络错误
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * @Description: 获取任务列表
     */

    private void findTask() {
        //添加token
        InterceptorUtil.setToken(this);
        // Fetches the task list that sets every row's label and the claim flags.
        RetrofitFactory.getInstance()
                .API()
                .findTask()
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<FindTaskBean.DataBean>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<List<FindTaskBean.DataBean>> baseEntity) {
                        // 成功
                        List<FindTaskBean.DataBean> list = baseEntity.getData();

                        // Positions are fixed: 0 is perfectInformation, 1 is
                        // enterpriseCertification, 2 is chatWeek and 3 is chatMonth. A list of
                        // four or fewer items, or null, leaves every row and flag as it was.
                        if (null != list && list.size() > 3) {
                            //完善资料
                            setWszlStatus(list.get(0));
                            //企业认证
                            setQyrzStatus(list.get(1));
                            //周卡任务状态
                            chatWeekData = list.get(2);
                            setClzkStatus(chatWeekData);
                            //月卡任务状态
                            chatMonthData = list.get(3);
                            setClykStatus(chatMonthData);
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) {
                        // 网络错误
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * @Description: 获取用户当前会员状态列表
     */

    private void findEffective() {
        //添加token
        InterceptorUtil.setToken(this);
        // Reads the user's active memberships, which decide how the chatWeek and chatMonth rows
        // react to a tap.
        RetrofitFactory.getInstance()
                .API()
                .findEffective()
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<FindEffectiveBean.DataBean>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<List<FindEffectiveBean.DataBean>> baseEntity) {
                        // 成功
                        List<FindEffectiveBean.DataBean> mEffectiveList = baseEntity.getData();
                        // Mapping: a single item with mealId "4" sets only haveMealZK, and "5"
                        // sets only haveMealYK. A single item with any other id leaves both flags
                        // unchanged. Exactly two items set both flags regardless of their ids,
                        // three or more change nothing, and null or empty clears both.
                        if (mEffectiveList != null && mEffectiveList.size() > 0) {
                            if (mEffectiveList.size() == 1) {
                                String mealId = mEffectiveList.get(0).getMealId();
                                if (TextUtils.equals(mealId, "4")) {
                                    haveMealZK = true;
                                    haveMealYK = false;
                                } else if (TextUtils.equals(mealId, "5")) {
                                    haveMealYK = true;
                                    haveMealZK = false;
                                }
                            } else if (mEffectiveList.size() == 2) {
                                haveMealYK = true;
                                haveMealZK = true;

                            }
                        } else {
                            haveMealYK = false;
                            haveMealZK = false;
                        }


                        // The only caller of findTask. If findEffective fails, the rows are not
                        // refreshed on this resume.
                        findTask();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) {
                        // 网络错误
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //周卡任务状态
    private void setClzkStatus(FindTaskBean.DataBean chatWeekData) {
        // receive false shows "前往" and leaves isClzkGet untouched. receive true with receiveStatus
        // 1 shows the row as claimed, and any other status shows the claim button.
        boolean receive = chatWeekData.isReceive();
        int receiveStatus = chatWeekData.getReceiveStatus();
        textClzkCoin.setText(chatWeekData.getRemark());
        if (receive) {
            if (receiveStatus == 1) {//1已领取
                isClzkGet = true;
                textClzkGo.setText("今日已领");
                textClzkGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                textClzkGo.setBackgroundColor(Color.TRANSPARENT);
            } else {
                isClzkGet = false;
                textClzkGo.setText("领取");
                textClzkGo.setTextColor(getResources().getColor(R.color.white));
                textClzkGo.setBackgroundResource(R.drawable.shape_meal_success_dialog);
            }
        } else {
            textClzkGo.setText("前往");
            textClzkGo.setTextColor(getResources().getColor(R.color.color_email_orange));
            textClzkGo.setBackgroundResource(R.drawable.pay_for_meal_yellow_item);
        }

    }


    //月卡任务状态
    private void setClykStatus(FindTaskBean.DataBean chatMonthData) {
        // Same rules as setClzkStatus, applied to the chatMonth views and isClykGet.
        boolean receive = chatMonthData.isReceive();
        int receiveStatus = chatMonthData.getReceiveStatus();
        textClykCoin.setText(chatMonthData.getRemark());
        if (receive) {
            if (receiveStatus == 1) {//1已领取
                isClykGet = true;
                textClykGo.setText("今日已领");
                textClykGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                textClykGo.setBackgroundColor(Color.TRANSPARENT);
            } else {
                isClykGet = false;
                textClykGo.setText("领取");
                textClykGo.setTextColor(getResources().getColor(R.color.white));
                textClykGo.setBackgroundResource(R.drawable.shape_meal_success_dialog);
            }
        } else {
            textClykGo.setText("前往");
            textClykGo.setTextColor(getResources().getColor(R.color.color_email_orange));
            textClykGo.setBackgroundResource(R.drawable.pay_for_meal_yellow_item);
        }

    }

    @NonNull
    private void setWszlStatus(FindTaskBean.DataBean data) {
        // informationStatus 1 sets isWszl, and receiveStatus then picks claimed or claimable. Any
        // other value clears isWszl but keeps isWszlGet.
        textWszlCoin.setText(data.getRemark());
        int informationStatus = data.getInformationStatus();
        int receiveStatus = data.getReceiveStatus();//1已领取
        if (informationStatus == 1) {//1 资料已完善
            isWszl = true;
            if (receiveStatus != 1) {
                isWszlGet = false;
                textWszlGo.setText("领取");
                textWszlGo.setTextColor(getResources().getColor(R.color.white));
                textWszlGo.setBackgroundResource(R.drawable.shape_meal_success_dialog);
            } else {
                isWszlGet = true;
                textWszlGo.setText("已完成");
                textWszlGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                textWszlGo.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            isWszl = false;
            textWszlGo.setText("前往");
            textWszlGo.setTextColor(getResources().getColor(R.color.color_email_orange));
            textWszlGo.setBackgroundResource(R.drawable.pay_for_meal_yellow_item);
        }
    }

    private void setQyrzStatus(FindTaskBean.DataBean data) {
        textQyrzCoin.setText(data.getRemark());
        // Status 0 and 3 show "前往", 1 shows review in progress, and 2 allows claiming. Any other
        // value leaves the previous text. isQyrzGet changes only in case 2. A tap routes by the
        // same status.
        int status = data.getStatus();//1审核中，2可领取
        // Stored as a string because clickQyrz switches on string literals. For example, status 2
        // becomes "2" and selects the claim case.
        authStatus = String.valueOf(status);
        int receiveStatus = data.getReceiveStatus();//1已领取
        switch (status) {
            case 0:
            case 3:
                textQyrzGo.setText("前往");
                textQyrzGo.setTextColor(getResources().getColor(R.color.color_email_orange));
                textQyrzGo.setBackgroundResource(R.drawable.pay_for_meal_yellow_item);
                break;
            case 1:
                textQyrzGo.setText("审核中");
                textQyrzGo.setTextColor(getResources().getColor(R.color.white));
                textQyrzGo.setBackgroundResource(R.drawable.shape_gray_bg);
                break;
            case 2:
                if (receiveStatus != 1) {
                    isQyrzGet = false;
                    textQyrzGo.setText("领取");
                    textQyrzGo.setTextColor(getResources().getColor(R.color.white));
                    textQyrzGo.setBackgroundResource(R.drawable.shape_meal_success_dialog);
                } else {
                    isQyrzGet = true;
                    textQyrzGo.setText("已完成");
                    textQyrzGo.setTextColor(getResources().getColor(R.color.color_email_gray));
                    textQyrzGo.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
        }

    }

    //去企业认证
    private void clickQyrz() {
        // Tapping the enterpriseCertification row goes to CreateInFoActivity with UserAuth 1
        // whenever the profile is incomplete, whatever authStatus holds.
        if (!LockUtils.isFastClick()) {
            return;
        }
        //跳转前判断是否进行了完善资料
        if (!isWszl) {
            Intent wszlIntent = new Intent(this, CreateInFoActivity.class);
            wszlIntent.putExtra("UserAuth", 1);
            startActivity(wszlIntent);
            return;
        }
        // The route comes from the task list status that the row shows.
        // "0" and "3" open enterprise certification, "4" opens it with isQiye "false", "1" and "5"
        // open their Ko screens, and "2" claims coins. Any other value does nothing.
        switch (authStatus) {


            case "0":
                Intent intentQY = new Intent(this, CertificationActivity.class);
                intentQY.putExtra("isQiye", "true");
                startActivity(intentQY);
                break;
            case "1":
                Intent koIntent = new Intent(this, CertificationKoActivity.class);
                startActivity(koIntent);
                break;
            case "2":  //领取企业认证生意币
                // Guarded in the same way as the other claims: nothing is sent once claimed or
                // before coinData loads.
                if (!isQyrzGet && null != coinData) {
                    coinNum = coinData.getEnterpriseCertification();
                    receiveCoin("enterpriseCertification");
                }

                break;

            case "3":
                Intent qyIntent = new Intent(this, CertificationActivity.class);
                qyIntent.putExtra("isQiye", "true");
                startActivity(qyIntent);
                break;
            case "4":
                Intent intentGR = new Intent(this, CertificationActivity.class);
                intentGR.putExtra("isQiye", "false");
                startActivity(intentGR);
                break;
            case "5":
                Intent grKoIntent = new Intent(this, CertificationUserKoActivity.class);
                startActivity(grKoIntent);
                break;
        }

    }


    /**
     * Builds a fresh builder and dialog on every claim. The button dismisses whatever
     * paySuccessDialog refers to when it is pressed.
     */
    private void showDialog(String num) {
        paySuccessBuilder = new PaySuccessDialog.Builder(this);
        paySuccessBuilder.setTextCenter("", 8);
        paySuccessBuilder.setTextLeft("已领取");
        paySuccessBuilder.setTextRight("生意币");
        paySuccessBuilder.setCoinNum(num);
        paySuccessBuilder.setButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != paySuccessDialog) {
                    paySuccessDialog.dismiss();
                }
            }
        });
        // The field is overwritten here, so a button always acts on the latest dialog, even if an
        // earlier one is still open.
        paySuccessDialog = paySuccessBuilder.create();
        paySuccessDialog.show();
    }


}
