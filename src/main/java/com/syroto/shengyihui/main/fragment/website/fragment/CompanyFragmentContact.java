package com.syroto.shengyihui.main.fragment.website.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.website.activity.WebsiteMessageListActivity;
import com.syroto.shengyihui.main.fragment.website.adapter.ContactAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.PhoneListBean;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.utitls.ScreenUtils;
import com.syroto.shengyihui.utitls.Util;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact page for one website. lazyLoad is empty and every request starts from onCreateView, so
 * all data is fetched again each time the view is created.
 */
public class CompanyFragmentContact extends LazyLoadFragment {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.contact)
    RecyclerView contact;
    @BindView(R.id.message_total)
    TextView messageTotal;
    @BindView(R.id.logoin_rlayout)
    AutoRelativeLayout logoinRlayout;
    @BindView(R.id.message)
    LinearLayout message;
    @BindView(R.id.contact_title)
    TextView contactTitle;
    @BindView(R.id.company_logo)
    ImageView companyLogo;
    @BindView(R.id.company_text_logo)
    TextView companyTextLogo;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company_scale)
    TextView companyScale;
    @BindView(R.id.linear_scale)
    LinearLayout linearScale;
    @BindView(R.id.company_industry)
    TextView companyIndustry;
    @BindView(R.id.linear_industry)
    LinearLayout linearIndustry;
    @BindView(R.id.company_address)
    TextView companyAddress;
    @BindView(R.id.address_box)
    LinearLayout addressBox;
    @BindView(R.id.company_email)
    TextView companyEmail;
    @BindView(R.id.email_box)
    LinearLayout emailBox;
    Unbinder unbinder;
    private ContactAdapter adapter;
    /**
     * The same list instance is handed to the adapter and refilled in place on each response.
     */
    private List<PhoneListBean.DataBean> mPhoneList = new ArrayList();
    private String websiteId;
    private SiteListBean.DataBeanX.DataBean companyBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by super, so it must come first. The bound fields are
        // unusable after onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            websiteId = getArguments().getString("websiteId");
            // versionType is read with getString. The message entry is shown only for "2", "3" or
            // "4" and is hidden for any other value, including an absent one. With no arguments at
            // all, websiteId stays null and the entry keeps its layout visibility.
            String versionType = getArguments().getString("versionType");
            if ("2".equals(versionType) || "3".equals(versionType) || "4".equals(versionType)) {
                message.setVisibility(View.VISIBLE);
            } else {
                message.setVisibility(View.GONE);
            }
        }
        // Size the placeholder view to the system status bar height
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
        // The adapter is created here, before any request whose callback hands data to it.
        initContactView();
        getCompanyBean();
        return view;
    }

    private void initContactView() {
        adapter = new ContactAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contact.setLayoutManager(linearLayoutManager);
        contact.setHasFixedSize(true);
        // Turning nested scrolling off lets the list scroll together with its enclosing container
        // instead of on its own.
        contact.setNestedScrollingEnabled(false);
        contact.setAdapter(adapter);
        queryPhone();
        findMessageTotal();
    }

    private void queryPhone() {
        BaseObserver<List<PhoneListBean.DataBean>> observer = new BaseObserver<List<PhoneListBean.DataBean>>(getContext()) {

            @Override
            protected void onSuccess(BaseEntity<List<PhoneListBean.DataBean>> t) {
                // Null data leaves the previous list and the title untouched. An empty list hides
                // the title.
                if (t.getData() != null) {
                    mPhoneList.clear();
                    mPhoneList.addAll(t.getData());
                    adapter.setAdapterData(mPhoneList);
                    if (mPhoneList.size() > 0) {
                        contactTitle.setVisibility(View.VISIBLE);
                    } else {
                        contactTitle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();

            }
        };
        // Without a websiteId no request is sent, and the list and title stay as laid out.
        if (TextUtils.isEmpty(websiteId))
            return;
        InterceptorUtil.setToken(getContext());
        RetrofitFactory.getInstance()
                .API()
                .getPhoneList(websiteId)
                .compose(this.<BaseEntity<List<PhoneListBean.DataBean>>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.back, R.id.message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes the whole hosting activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.message:
                Intent intent = new Intent(getContext(), WebsiteMessageListActivity.class);
                // Passes websiteId as it is, which is null when the arguments did not carry one.
                intent.putExtra("websiteId", websiteId);
                startActivity(intent);
                break;
        }
    }

    private void getCompanyBean() {
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }

        InterceptorUtil.setToken(getContext());
        Map<String, String> map = new HashMap<>(0);
        map.put("websiteId", String.valueOf(websiteId));
        RetrofitFactory.getInstance()
                .API()
                .getSiteList(true, map)
                .compose(this.<BaseEntity<List<SiteListBean.DataBeanX.DataBean>>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SiteListBean.DataBeanX.DataBean>>(getContext()) {

                    @Override
                    protected void onSuccess(BaseEntity<List<SiteListBean.DataBeanX.DataBean>> t) {
                        List<SiteListBean.DataBeanX.DataBean> dataBeans = t.getData();
                        // Only the first record is used. A null or empty result, or a failure,
                        // leaves the card as laid out.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            companyBean = dataBeans.get(0);
                            setCard();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                    }
                });

    }

    private void findMessageTotal() {
        InterceptorUtil.setToken(mcontext);
        BaseObserver observer = new BaseObserver(mcontext) {
            @Override
            protected void onSuccess(BaseEntity t) {
                // The payload text is parsed as an int. Values of 0 or less are hidden, 1 to 99
                // are shown as is, and anything above 99 shows "···". For example, 5 shows "5" and
                // 150 shows "···". Nothing here makes the badge visible again.
                int total = Integer.parseInt(t.getData().toString());
                if (total <= 99) {
                    messageTotal.setText(String.valueOf(total));
                    if (total <= 0) {
                        messageTotal.setVisibility(View.GONE);
                    }
                } else {
                    messageTotal.setText("···");
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {

            }
        };

        RetrofitFactory.getInstance().API().findMessageTotal(websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void setCard() {
        if (companyBean == null) {
            return;
        }

        companyName.setText(companyBean.getCompanyName());
        if (!TextUtils.isEmpty(companyBean.getLogoUrl())) {
            companyLogo.setVisibility(View.VISIBLE);
            companyTextLogo.setVisibility(View.GONE);
            GlobalApplication.loadRoundImage(getContext(), RongUtils.dip2px(3), companyBean.getLogoUrl(), companyLogo);
        } else {
            companyLogo.setVisibility(View.GONE);
            companyTextLogo.setVisibility(View.VISIBLE);
            // With no logo, websiteName must be non-empty because its first character stands in
            // for the logo.
            companyTextLogo.setText(companyBean.getWebsiteName().substring(0, 1));
        }

        // A scaleId of 0 or less keeps the layout's default scale text.
        if (companyBean.getScaleId() > 0) {
            companyScale.setText(Util.getScaleValue(companyBean.getScaleId()));
        }
        // Only the first industry entry's name is shown. A null or empty list keeps the layout's
        // default industry text.
        if (companyBean.getIndustry() != null && !companyBean.getIndustry().isEmpty()) {
            companyIndustry.setText(companyBean.getIndustry().get(0).getName());
        }

        if (!TextUtils.isEmpty(companyBean.getCompanyAddress())) {
            companyAddress.setText(companyBean.getCompanyAddress());
            companyAddress.setVisibility(View.VISIBLE);
        } else {
            // Hides the whole row, label included, rather than just the value text.
            addressBox.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(companyBean.getEmail())) {
            companyEmail.setText(companyBean.getEmail());
            companyEmail.setVisibility(View.VISIBLE);
        } else {
            emailBox.setVisibility(View.GONE);
        }


    }

    @Override
    protected int setContentView() {
        return R.layout.company_fragment_contact;
    }

    @Override
    public void lazyLoad() {

    }
}
