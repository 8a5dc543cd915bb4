/*
 * Searches users by the text in the host activity's search field and lists them in a ListView that
 * has a status header. Paging uses a cursor: each reply's minorderid is kept in startindex and
 * sent with the next request, and an empty startindex marks the first page, whose reply replaces
 * the list. initdata, called from lazyLoad, starts a new search when the field has text and
 * otherwise only updates the header prompt. Rows show avatar, job, name and company, and the
 * search keyword is coloured inside name and company by setPartText.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.QueryUserBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.LazyLoadFragment;
import com.syroto.shengyihui.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class SerachUserFm extends LazyLoadFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    Unbinder unbinder;

    private CommonAdapter<QueryUserBean.DataBean.ListBean> adapter;
    /**
     * Backing list given to the adapter when it is built; code changes this list and then calls
     * notifyDataSetChanged to redraw.
     */
    private List<QueryUserBean.DataBean.ListBean> orderList = new ArrayList<>();
    private HashMap<String, String> maphome = new HashMap<>();
    private TextView no_data_haed_prompt;
    private View no_internet_haed_layout;
    /**
     * Paging cursor from the last reply; empty means the next request fetches the first page.
     */
    private String startindex = "";
    private EditText search_edit;
    /**
     * Keyword saved when a search starts, used only for highlighting; requests read the field's
     * current text instead.
     */
    private String keyText = "";

    @Override
    public void lazyLoad() {
        initdata();
    }

    public void initdata() {
        // Blank search text sends no request; the no-data prompt shows only when no rows are
        // listed.
        if (TextUtils.isEmpty(search_edit.getText().toString().trim())) {
            if (orderList.size() > 0) {
                no_internet_haed_layout.setVisibility(View.GONE);
                no_data_haed_prompt.setVisibility(View.GONE);
            } else {
                no_internet_haed_layout.setVisibility(View.GONE);
                no_data_haed_prompt.setVisibility(View.VISIBLE);
            }
        } else {
            // A new search drops old rows and the cursor before requesting, so the reply is
            // treated as a first page.
            orderList.clear();
            startindex = "";
            keyText = search_edit.getText().toString().trim();
            // Clears a no-more-data mark from the previous search so load-more is enabled again.
            refresh.resetNoMoreData();
            adapter.notifyDataSetChanged();
            getUserList();
        }

    }


    //将文本中的关键字以指定颜色高亮显示
    public void setPartText(TextView v, String text, String key, int allColor, int keyColor) {
        try {
            // String.replace matches literally and replaces every occurrence. The ⊙ in the
            // template becomes the colour and %1$s becomes the key. Example: keyColor 0xFF3366CC
            // masked with 0xFFFFFF gives 0x3366CC, formatted "#3366CC", so key "li" in "lily"
            // gives <font color="#3366CC">li</font><font color="#3366CC">li</font>y.
            String contentStr = text.replace(key, String.format("<font color=\"⊙\">%1$s</font>".replace("⊙", String.format("#%06X", 0xFFFFFF & keyColor)), key));
            Spanned ss = Html.fromHtml(contentStr);
            // allColor is the view's base colour for the text outside the font tags.
            v.setTextColor(allColor);
            v.setText(ss);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header view added in onCreateView, so the header count is
        // subtracted to index orderList; a tap on the header gives -1 and is ignored.
        int index = position - list.getHeaderViewsCount();
        if (index < 0 || index >= orderList.size()) {
            return;
        }
        Intent intent = new Intent(getContext(), OtherInfoActivity.class);
        intent.putExtra("otheruserid", orderList.get(index).getUserid());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        adapter = new CommonAdapter<QueryUserBean.DataBean.ListBean>(getContext(), R.layout.friend_layout, orderList) {
            @Override
            protected void convert(ViewHolder holder, QueryUserBean.DataBean.ListBean logisticslistbean, int position) {
                RoundImageView imageView = (RoundImageView) holder.getView(R.id.friend_item_avar);
                TextView isfollowview = (TextView) holder.getView(R.id.friend_item_ImgisFollow);
                TextView jobview = (TextView) holder.getView(R.id.friend_item_job);
                TextView job_companynameview = (TextView) holder.getView(R.id.item_companyname);
                TextView tv_username = (TextView) holder.getView(R.id.friend_item_tvName);

                // The default avatar is set first so a reused row does not keep the previous
                // user's picture while the image for this URL loads.
                imageView.setImageResource(R.mipmap.ic_wode_touxiang_moren);
                GlobalApplication.imageLoader.displayImage(logisticslistbean.getIconurl(), imageView, GlobalApplication.options);
                isfollowview.setVisibility(View.GONE);
                jobview.setText(logisticslistbean.getJob());
                // The whole text uses the grey colour, and only the matched keyword uses the title
                // colour.
                int unHightColor = SerachUserFm.this.getContext().getResources().getColor(R.color.app_hui);
                int yesHightColor = SerachUserFm.this.getContext().getResources().getColor(R.color.app_title);
                //根据搜索内容对文案进行处理
                if (logisticslistbean.getJob() != null && !TextUtils.isEmpty(keyText)
                        && logisticslistbean.getUsername().contains(keyText)) {
                    // Highlighting applies only when a keyword was saved and the username contains
                    // it; otherwise the name is set as plain text.
                    setPartText(tv_username, logisticslistbean.getUsername(), keyText, unHightColor, yesHightColor);
                } else {
                    tv_username.setText(logisticslistbean.getUsername());
                }

                // Company name is null-checked before contains, and it gets the same highlight
                // rule as the name.
                if (logisticslistbean.getCompanyname() != null && !TextUtils.isEmpty(keyText)
                        && logisticslistbean.getCompanyname().contains(keyText)) {
                    setPartText(job_companynameview, logisticslistbean.getCompanyname(), keyText, unHightColor, yesHightColor);
                } else {
                    job_companynameview.setText(logisticslistbean.getCompanyname());
                }
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                // Scales the row's dimensions once, when the holder is created, rather than each
                // time convert binds data.
                AutoUtils.autoSize(itemView);
            }
        };

        // The header holds the no-data prompt, the no-network layout and a retry button; it is
        // added before setAdapter below, the order older ListView versions require.
        View haedview = LayoutInflater.from(getContext()).inflate(R.layout.nodatahaedview, null);
        no_data_haed_prompt = (TextView) haedview.findViewById(R.id.no_data_haed_prompt);
        no_data_haed_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.my_fans_default, 0, 0);
        TextView notifydata_haed_bt = (TextView) haedview.findViewById(R.id.notifydata_haed_bt);
        notifydata_haed_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page with the current search text.
                startindex = "";
                refresh.resetNoMoreData();
                getUserList();
            }
        });//没网断网后的重新连接按钮
        no_internet_haed_layout = haedview.findViewById(R.id.no_internet_haed_layout);
        list.addHeaderView(haedview);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // initdata and getUserList both read this field, so they need onCreateView to have run
        // first.
        search_edit = getActivity().findViewById(R.id.search_edit);
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Load-more sends the current startindex cursor to get the rows after the last
                // ones received.
                getUserList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh clears the cursor so the reply replaces the list instead of
                // being appended.
                startindex = "";//搜索条件没变时,下拉刷新,刷新的是第一页
                refresh.resetNoMoreData();
                getUserList();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int setContentView() {
        return R.layout.serach_list;
    }

    private void getUserList() {
        // User id and token come from shared preferences and default to empty strings when not
        // stored.
        maphome.put("userid", (String) SPUtils.get(getContext(), MyContains.USER_ID, ""));
        maphome.put("token", (String) SPUtils.get(getContext(), MyContains.TOKEN, ""));
        maphome.put("minorderid", startindex);
        // The keyword is read live from the field, so refresh and load-more use the current text
        // while highlighting keeps keyText.
        maphome.put("keyword", search_edit.getText().toString().trim());
        SyhApi.getDefaultService().queryUser(maphome).compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<QueryUserBean.DataBean>(getContext(), "", false) {
                    @Override
                    public void onSuccess(QueryUserBean.DataBean o) {

                        List<QueryUserBean.DataBean.ListBean> list = o.getList();

                        // First-page reply: update the header state and clear old rows here, so
                        // they are replaced only when the request succeeds.
                        if (TextUtils.isEmpty(startindex)) {
                            if (list.size() > 0) {
                                no_internet_haed_layout.setVisibility(View.GONE);
                                no_data_haed_prompt.setVisibility(View.GONE);
                            } else {
                                no_internet_haed_layout.setVisibility(View.GONE);
                                no_data_haed_prompt.setVisibility(View.VISIBLE);
                                no_data_haed_prompt.setText("亲，试试其它数据可能更适合你哟~");
                            }
                            orderList.clear();
                        }
                        // A page shorter than 10 rows is treated as the last one; for example, 7
                        // rows disables further load-more.
                        if (list.size() < 10) {
                            refresh.finishLoadmoreWithNoMoreData();//没有更多数据
                        }
                        refresh.finishLoadmore(true);
                        refresh.finishRefresh(true);
                        // Cursor for the next request comes from this reply, so load-more
                        // continues after these rows.
                        startindex = o.getMinorderid();
                        orderList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrors(int code) {
                        // On error only the spinners stop; rows and cursor stay as they were, so
                        // the next attempt repeats the same request.
                        refresh.finishLoadmore(false);
                        refresh.finishRefresh(false);
                    }
                });
    }

}
