/*
 * Drives a mail screen that first checks whether the signed-in user belongs to a company with a
 * SuperAdmin and has been accepted. It then shows one of four panels: an authentication prompt,
 * two waiting panels, or the main mail list. In this class every list load goes through
 * getShowWindow. Its boolean reply either shows a placeholder or dispatches to the paged
 * time-ordered list or the priority-grouped list chosen by listType. The page counter, the
 * accumulated data list and the SmartRefreshLayout state are shared by pull-to-refresh, load-more
 * and the sort menu, so each of those resets or advances page before calling getShowWindow. Push
 * messages arriving through MyPushIntentService reveal the get_new banner; the fragment registers
 * for them in onStart and unregisters in onDestroyView.
 */
package com.syroto.shengyihui.main.fragment.email.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CertificationUserActivity;
import com.syroto.shengyihui.activity.CustomerServiceActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.MyPushIntentService;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.activity.AddressListActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmaliOutBoxActivity;
import com.syroto.shengyihui.main.fragment.email.activity.SendEmailActivity;
import com.syroto.shengyihui.main.fragment.email.adapter.WmainAdapterAdapter;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CertificationActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.CreateInFoActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.modles.MailListBean;
import com.syroto.shengyihui.modles.MailTypeBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.entity.UMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailActivityFragment extends Fragment implements View.OnClickListener, MyPushIntentService.UmengMessage {


    /**
     * Shared by both list modes; it receives the same data list reference after every successful
     * load.
     */
    private WmainAdapterAdapter adapter;
    /**
     * Either "time", loaded page by page through getMailTimeList, or "type", loaded as priority
     * buckets through getMailTypeList; the switch in getShowWindow loads nothing for any other
     * value, so a new mode needs a new case there.
     */
    private String listType = "time";
    /**
     * Role string of the signed-in user, taken from the company user list; it stays as last set
     * when the user's id is not in the list. It is compared with "Default" and "Refuse" to pick
     * the visible panel.
     */
    private String companyManager = "";
    /**
     * 1-based page sent as startPage. Load-more increments it before the request and the failure
     * handlers decrement it, so after a failed load-more from page 2 to 3 the next attempt asks
     * for page 3 again.
     */
    private int page = 1;
    /**
     * Accumulates rows across pages in time mode; cleared when page is 1 and, in type mode, on
     * every response.
     */
    private List<MailListBean.DataBeanX.DataBean> data = new ArrayList<>();
    /**
     * Holds whichever popup was built last; showPopupWindow and showSortPopupWindow both replace
     * it with a new window.
     */
    private PopupWindow popupWindow;
    private TextView sortType;
    @BindView(R.id.menu)
    TextView moreMenu;
    /**
     * auth, userLoading, companyLoading and main are alternative panels; each branch of
     * conpayIsAuth that changes them makes exactly one visible.
     */
    private View auth;
    private View userLoading;
    private View companyLoading;
    private View main;
    /**
     * Filled from the SuperAdmin row of the company user list and shown in the pending-application
     * message.
     */
    private String companyName, adminName;
    /**
     * Set true when any company user has the SuperAdmin role; onClick also reads it to choose the
     * certification screen.
     */
    private boolean companyIsAuth;
    /**
     * Banner shown by resolve when a mail push arrives, and hidden on pull-to-refresh or when the
     * type list comes back empty.
     */
    @BindView(R.id.get_new)
    TextView getNew;
    /**
     * Placeholder shown instead of the list when the getShowWindow reply is true.
     */
    @BindView(R.id.empty_linear)
    LinearLayout emptyLinear;
    @BindView(R.id.re_send)
    TextView reSend;
    private SmartRefreshLayout refresh;
    /**
     * Shown when the loaded list has no rows.
     */
    @BindView(R.id.linear_empty)
    LinearLayout linearEmpty;
    @BindView(R.id.help_bt)
    TextView helpBt;
    /**
     * 0 for time order, 1 for priority order; it only decides which sort menu entry is
     * highlighted.
     */
    private int sortItem = 0;
    @BindView(R.id.sort_detail)
    TextView sortDetail;
    Unbinder unbinder;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.text_desc)
    TextView textDesc;

    /**
     * Inflates without a parent and binds the ButterKnife fields to the new view; the returned
     * Unbinder is kept for onDestroyView.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.wmail_activity, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Wires the views that are not bound by ButterKnife and sets up the refresh callbacks. No mail
     * is loaded here; loading starts from onResume through conpayIsAuth once the user is found to
     * be accepted.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        auth = v.findViewById(R.id.user_auth);
        userLoading = v.findViewById(R.id.user_loading);
        companyLoading = v.findViewById(R.id.company_loading);
        main = v.findViewById(R.id.main);
        TextView goTuah = v.findViewById(R.id.go_tuah);
        goTuah.setOnClickListener(this);
        ListView listView = v.findViewById(R.id.list_view);
        refresh = v.findViewById(R.id.refresh);
        // Load-more advances the page first, so getMailTimeList sends the next startPage; the
        // failure handlers undo that step.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page = page + 1;
                getShowWindow();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                GlobalApplication.mailBadge = false;
                GlobalApplication.RefreshAllMsg = true;
                getNew.setVisibility(View.GONE);
                page = 1;
                getShowWindow();
                // Ends the refresh indicator as failed after 10000 ms. This covers paths that
                // never call finishRefresh, such as getShowWindow failing or replying true.
                refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.finishRefresh(false);
                    }
                }, 10000);

            }

        });
        adapter = new WmainAdapterAdapter(getContext());
        listView.setAdapter(adapter);
        //edit
        View editMail = v.findViewById(R.id.send);
        // Opens the compose screen and closes a menu popup if one is open.
        editMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editMail = new Intent(getContext(), SendEmailActivity.class);
                startActivity(editMail);
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        sortType = v.findViewById(R.id.sort_type);
        // Builds a fresh sort popup on every tap and anchors it below the sort label.
        sortType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopupWindow();
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(v);
                    }
                }

            }
        });
    }


    /**
     * Re-checks login and company state on each resume, so returning from the login or
     * certification screens updates the visible panel and, when accepted, reloads page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        conpayIsAuth();
    }

    /**
     * Registers this fragment to receive push messages in resolve.
     */
    @Override
    public void onStart() {
        super.onStart();
        MyPushIntentService.setUmeng(this);
    }

    /**
     * Unbinding releases the ButterKnife views; unregistering stops resolve from touching getNew
     * after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        MyPushIntentService.unUmeng();
    }

    /**
     * Subscribes on the io scheduler and delivers results on the Android main thread, so the
     * observer callbacks may update views.
     */
    private <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Chooses the visible panel. A LOGIN_STATE of 1, which is also the default passed to
     * SPUtils.get, means logged out and shows the auth panel without a request. Otherwise it sets
     * the token and fetches the users of the stored COMPANY_ID. The reply chooses between the main
     * list, the user-waiting panel, the company-waiting panel and the auth panel. Only the
     * main-list outcome triggers a page-1 load.
     */
    private void conpayIsAuth() {
        if (SPUtils.get(getContext(), MyContains.LOGIN_STATE, 1) == 1) {
            auth.setVisibility(View.VISIBLE);
            companyLoading.setVisibility(View.GONE);
            userLoading.setVisibility(View.GONE);
            main.setVisibility(View.GONE);
        } else {
            InterceptorUtil.setToken(getContext());
            RetrofitFactory.getInstance().API().getCompanyUsers((String) SPUtils.get(getContext(), MyContains.COMPANY_ID, ""))
                    .compose(setThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<ContractBean.DataBean>>(getContext()) {
                        @Override
                        protected void onSuccess(BaseEntity<List<ContractBean.DataBean>> baseEntity) {

                            // With at least one user, a single pass picks up the signed-in user's
                            // role by matching USER_ID and detects any SuperAdmin. An empty list
                            // falls through to the auth panel.
                            if (baseEntity.getData().size() > 0) {
                                // USER_ID is stored as a string and parsed here so it can be
                                // compared with each row's numeric user id.
                                int userId = Integer.parseInt((String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
                                for (ContractBean.DataBean dataBean : baseEntity.getData()) {
                                    if (userId == dataBean.getUserId()) {
                                        companyManager = dataBean.getCompanyManager();
                                    }
                                    // If several rows are SuperAdmin, the last one in the list
                                    // supplies companyName and adminName.
                                    if ("SuperAdmin".equals(dataBean.getCompanyManager())) {
                                        companyIsAuth = true;
                                        companyName = dataBean.getCompanyName();
                                        adminName = dataBean.getUserName();
                                    }
                                }
                                // Example: rows {userId 7, Default} and {userId 3, SuperAdmin},
                                // with stored USER_ID "7". companyManager becomes Default and
                                // companyIsAuth becomes true, so the user-waiting panel shows with
                                // row 3's company and user names. With any non-empty role except
                                // Default and Refuse, the main panel opens instead.
                                if (companyIsAuth) {
                                    // Any non-empty role other than Default and Refuse counts as
                                    // accepted; page is reset so the load replaces the list rather
                                    // than appending to it.
                                    if (!TextUtils.isEmpty(companyManager) && !"Default".equals(companyManager) && !"Refuse".equals(companyManager)) {
                                        page = 1;
                                        getShowWindow();
                                        auth.setVisibility(View.GONE);
                                        companyLoading.setVisibility(View.GONE);
                                        userLoading.setVisibility(View.GONE);
                                        main.setVisibility(View.VISIBLE);
                                    } else {
                                        // Default means a pending application; the content text
                                        // names the company and its SuperAdmin.
                                        if ("Default".equals(companyManager)) {
                                            content.setText(MessageFormat.format("已提交申请加入{0}\n请等待该企业管理员{1}通过审核", companyName, adminName));
                                            auth.setVisibility(View.GONE);
                                            companyLoading.setVisibility(View.GONE);
                                            userLoading.setVisibility(View.VISIBLE);
                                            main.setVisibility(View.GONE);
                                        } else {
                                            // An empty role or Refuse leads back to the auth
                                            // panel.
                                            auth.setVisibility(View.VISIBLE);
                                            companyLoading.setVisibility(View.GONE);
                                            userLoading.setVisibility(View.GONE);
                                            main.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Without any SuperAdmin, a Default role shows the
                                    // company-waiting panel and any other role shows the auth
                                    // panel.
                                    if ("Default".equals(companyManager)) {
                                        auth.setVisibility(View.GONE);
                                        userLoading.setVisibility(View.GONE);
                                        companyLoading.setVisibility(View.VISIBLE);
                                        main.setVisibility(View.GONE);
                                    } else {
                                        auth.setVisibility(View.VISIBLE);
                                        companyLoading.setVisibility(View.GONE);
                                        userLoading.setVisibility(View.GONE);
                                        main.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                auth.setVisibility(View.VISIBLE);
                                companyLoading.setVisibility(View.GONE);
                                userLoading.setVisibility(View.GONE);
                                main.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) {
                            // A failed request leaves the panels as they were and only shows a
                            // toast.
                            Toast.makeText(getContext(), getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Gate for every list load. The reply data is read as a Boolean: true shows the empty_linear
     * placeholder and loads nothing; false hides it and loads the list for the current listType
     * and page.
     */
    private void getShowWindow() {

        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getShowWindow()
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // The reply must carry a Boolean; unboxing a null value here throws
                        // NullPointerException.
                        boolean data = (Boolean) baseEntity.getData();
                        if (data) {
                            emptyLinear.setVisibility(View.VISIBLE);
                        } else {
                            emptyLinear.setVisibility(View.GONE);
                            switch (listType) {
                                case "time": {
                                    getMailTimeList();
                                    break;
                                }
                                case "type": {
                                    getMailTypeList();
                                    break;
                                }
                            }

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Rolls back the load-more step so the same page is retried, without
                        // letting page drop below 1, and ends the load-more indicator as failed.
                        if (page > 1) {
                            page--;
                        }
                        refresh.finishLoadmore(false);
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requests one page of mail with isSender true, read N and startPage set to page, then merges
     * it into data.
     */
    private void getMailTimeList() {
        Map<String, String> params = new HashMap<>(0);
        params.put("isSender", "true");
        params.put("read", "N");
        params.put("startPage", String.valueOf(page));
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getMailList(params)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MailListBean.DataBeanX>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<MailListBean.DataBeanX> baseEntity) {
                        // Page 1 means a refresh or a mode switch: old rows are dropped and
                        // load-more is re-enabled after any earlier no-more-data state.
                        if (page == 1) {
                            data.clear();
                            refresh.resetNoMoreData();
                        }
                        // Rows are appended, so after page 2 arrives the list holds page 1
                        // followed by page 2.
                        data.addAll(baseEntity.getData().getData());
                        adapter.setIsSend(true);
                        adapter.setAdapterListData(data);
                        // An empty page marks the end and blocks further load-more until
                        // resetNoMoreData runs on the next page-1 load.
                        if (baseEntity.getData().getData().size() > 0) {

                            refresh.finishLoadmore(true);
                        } else {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Emptiness is judged on the accumulated list, so an empty later page
                        // keeps earlier rows visible.
                        if (data.size() > 0) {
                            linearEmpty.setVisibility(View.GONE);
                        } else {
                            linearEmpty.setVisibility(View.VISIBLE);
                        }


                        refresh.finishRefresh(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // Same page rollback as in getShowWindow; this handler also ends the
                        // refresh indicator as failed.
                        if (page > 1) {
                            page--;
                        }
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Fetches mail grouped by priority, passing "type", and rebuilds data from four buckets. No
     * page number is sent, and data is cleared on every response, so the list holds only the
     * latest reply.
     */
    public void getMailTypeList() {
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance().API().getTypeMailListType("type")
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MailTypeBean.DataBean>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<MailTypeBean.DataBean> mailTypeBeanBaseEntity) {
                        if (page == 1) {
                            data.clear();
                            refresh.resetNoMoreData();
                        }
                        // Each bucket list must be non-null, because addAll below reads all four.
                        MailTypeBean.DataBean.EmailBean email = mailTypeBeanBaseEntity.getData().getEmail();
                        List<MailListBean.DataBeanX.DataBean> important = email.getImportant();
                        List<MailListBean.DataBeanX.DataBean> important_urgent = email.getImportant_Urgent();
                        List<MailListBean.DataBeanX.DataBean> urgent = email.getUrgent();
                        List<MailListBean.DataBeanX.DataBean> common = email.getCommon();
                        data.clear();

                        // Order is important-and-urgent, then important, urgent and common.
                        // Example: 2 important-urgent, 1 important, 0 urgent and 3 common give 6
                        // rows, with the 2 first and the 3 common last.
                        data.addAll(important_urgent);
                        data.addAll(important);
                        data.addAll(urgent);
                        data.addAll(common);
                        adapter.setAdapterListData(data);
                        refresh.finishRefresh(true);
                        // When all four buckets are empty, the badge flags are cleared and the
                        // banner hidden, just as on pull-to-refresh.
                        if (email.getImportant_Urgent().size() <= 0 && email.getImportant().size() <= 0 && email.getCommon().size() <= 0 && email.getUrgent().size() <= 0) {
                            linearEmpty.setVisibility(View.VISIBLE);
                            GlobalApplication.mailBadge = false;
                            GlobalApplication.RefreshAllMsg = true;
                            getNew.setVisibility(View.GONE);
                        } else {
                            linearEmpty.setVisibility(View.GONE);
                        }
                        // Uses the same all-empty test to stop load-more when the reply had no
                        // rows.
                        if (important_urgent.size() <= 0 && important.size() <= 0 && urgent.size() <= 0 && common.size() <= 0) {
                            refresh.finishLoadmoreWithNoMoreData();
                        } else {
                            refresh.finishLoadmore(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                        Toast.makeText(getContext(), getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Builds the overflow menu from wmail_menu_layout, showing the address book, send box, receive
     * box and description entries and hiding the br view. It assigns a new window to popupWindow;
     * the caller decides whether to show it.
     */
    @SuppressLint("InflateParams")
    private void showPopupWindow() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.wmail_menu_layout, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // A transparent background drawable combined with outside touch lets a tap outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        TextView addrssBook = contentView.findViewById(R.id.collection);
        addrssBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.br).setVisibility(View.GONE);
        TextView sendBox = contentView.findViewById(R.id.send_box);
        sendBox.setVisibility(View.VISIBLE);
        // Both box entries open EmaliOutBoxActivity; the action extra, send or receive, tells it
        // which box to show.
        sendBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EmaliOutBoxActivity.class);
                intent.putExtra("action", "send");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        TextView receiveBox = contentView.findViewById(R.id.receive_box);
        receiveBox.setVisibility(View.VISIBLE);
        receiveBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EmaliOutBoxActivity.class);
                intent.putExtra("action", "receive");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        TextView textDesc = contentView.findViewById(R.id.text_desc);
        textDesc.setVisibility(View.VISIBLE);
        // Opens CompanyMicroEditActivity with fixed url and title extras, as onViewClicked and
        // showDescription also do.
        textDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CompanyMicroEditActivity.class);
                intent.putExtra("url", "https://www.app-host.example/weiyou/index.html");
                intent.putExtra("title", "微邮介绍");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Reuses the same menu layout and relabels the collection and send_box entries as the two sort
     * choices. The entry matching sortItem gets the liu_bttext_dise colour and the other gets
     * black.
     */
    @SuppressLint("InflateParams")
    private void showSortPopupWindow() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.wmail_menu_layout, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        TextView byTime = contentView.findViewById(R.id.collection);
        TextView byPerit = contentView.findViewById(R.id.send_box);
        byTime.setText("时间轴排序");
        byPerit.setText("优先级排序");
        byPerit.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.br).setVisibility(View.GONE);
        if (sortItem == 0) {
            byPerit.setTextColor(getResources().getColor(R.color.black));
            byTime.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
        } else if (sortItem == 1) {
            byTime.setTextColor(getResources().getColor(R.color.black));
            byPerit.setTextColor(getResources().getColor(R.color.liu_bttext_dise));
        }
        // Picking an order stores it, re-enables load-more, updates sort_detail and reloads from
        // page 1 through getShowWindow, which chooses the loader from listType.
        byTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortItem = 0;
                listType = "time";
                refresh.setEnableLoadmore(true);
                sortDetail.setText("时间轴状态：当前邮件按时间轴排序");
                popupWindow.dismiss();
                page = 1;
                getShowWindow();
            }
        });
        byPerit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortItem = 1;
                listType = "type";
                refresh.setEnableLoadmore(true);
                sortDetail.setText("优先级状态：当前邮件按优先级排序");
                popupWindow.dismiss();
                page = 1;
                getShowWindow();
            }
        });
    }

    /**
     * Shows a non-cancelable, full-width dialog built from wmail_description_dialog. Only its
     * cancle and sure views close it, and sure also opens the description page.
     */
    public void showDescription() {
        final Dialog mDialog = new Dialog(getContext(), R.style.pay_fail_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.wmail_description_dialog, null);
        ImageView cancle = v.findViewById(R.id.cancle);
        TextView sure = v.findViewById(R.id.sure);
        mDialog.setContentView(v);

        // The width and height are copied onto the window attributes after show(), so the dialog
        // spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog.getWindow();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        dialogWindow.setAttributes(lp);
        mDialog.setCancelable(false);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                Intent intent = new Intent(getContext(), CompanyMicroEditActivity.class);
                intent.putExtra("url", "https://www.app-host.example/weiyou/index.html");
                intent.putExtra("title", "微邮介绍");
                startActivity(intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Handles go_tuah, the only view this fragment registers with this listener. A logged-out user
     * goes to LogoinActivity. A logged-in user with no company or job, or whose name is made only
     * of digits, goes to CreateInFoActivity. Otherwise companyIsAuth, from the last conpayIsAuth
     * reply, chooses CertificationUserActivity or CertificationActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_tuah:
                if (SPUtils.get(getContext(), MyContains.LOGIN_STATE, 1) == 1) {
                    Intent intent = new Intent(getActivity(), LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    startActivity(intent);
                } else {
                    String name = (String) SPUtils.get(getContext(), MyContains.USER_NAME, "");
                    // matches() needs the whole name to be digits: "13800000000" matches, while
                    // "Li3" and an empty name do not.
                    Pattern pattern = Pattern.compile("[0-9]+");
                    Matcher isNum = pattern.matcher(name);
                    String company = (String) SPUtils.get(getContext(), MyContains.COMPANY, "");
                    String job = (String) SPUtils.get(getContext(), MyContains.USER_JOB, "");

                    if (company.length() <= 0 || job.length() <= 0 || isNum.matches()) {
                        Intent intent = new Intent(getContext(), CreateInFoActivity.class);
                        intent.putExtra("UserAuth", 1);
                        startActivity(intent);
                    } else {
                        if (companyIsAuth) {
                            startActivity(new Intent(getActivity(), CertificationUserActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), CertificationActivity.class));
                        }
                    }
                }

        }
    }


    /**
     * ButterKnife routes taps on the listed ids here after bind. Both back ids finish the host
     * activity.
     */
    @OnClick({R.id.re_send, R.id.help_bt, R.id.menu, R.id.back, R.id.back2, R.id.button_create, R.id.text_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back2:
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.menu:
                // A new menu is built on each tap before the show-or-dismiss check runs.
                showPopupWindow();
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(view);
                    }
                }
                break;
            case R.id.re_send:
                Intent intent = new Intent(getContext(), CreateInFoActivity.class);
                startActivity(intent);
                break;
            // Same action as the send view: open the compose screen and close any open popup.
            case R.id.button_create:
                Intent editMail = new Intent(getContext(), SendEmailActivity.class);
                startActivity(editMail);
                if (popupWindow != null) {
                    popupWindow.setFocusable(true);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.help_bt:
                Intent helpIntent = new Intent(getContext(), CustomerServiceActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.text_desc:
                Intent intentDesc = new Intent(getContext(), CompanyMicroEditActivity.class);
                intentDesc.putExtra("url", "https://www.app-host.example/weiyou/index.html");
                intentDesc.putExtra("title", "微邮介绍");
                startActivity(intentDesc);
        }
    }

    /**
     * Push callback registered in onStart. Only messages whose extra modulekey is "email" reveal
     * the banner. View.post runs the change on the UI thread, whichever thread delivers the
     * message.
     */
    @Override
    public void resolve(UMessage msg) {
        Log.d("WmailActivityFragment", "msg:" + msg);
        Map<String, String> extra = msg.extra;
        String modulekey = extra.get("modulekey");
        if ("email".equals(modulekey)) {
            getNew.post(new Runnable() {
                @Override
                public void run() {
                    getNew.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
