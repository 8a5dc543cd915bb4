/*
 * Shows the user's collected companies in a list with a header for empty and no-network states,
 * loading them from the server into listdata. Server replies come back through resolve, where
 * index 0 is a normal load and index 1 the reload after a delete. An edit mode shows row
 * checkboxes and a bottom bar; row taps then toggle an item's own flag and report to checkGroup,
 * which keeps allCheckTag and the comma-terminated companyids string in step with the select-all
 * box. The delete button sends companyids and the reply reloads the list. An EventBus event
 * removes one row by position from outside.
 */
package com.syroto.shengyihui.main.fragment.user.collect.frgment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.test.espresso.core.deps.guava.eventbus.Subscribe;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CompanyDetailsActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.CllectCompanyBean;
import com.syroto.shengyihui.modles.MessageCollectCompany;
import com.syroto.shengyihui.presenters.MyInterface;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectCompanyListFm extends Fragment implements ResolveData, AdaperNodataListener, MyInterface, View.OnClickListener {
    /**
     * Backing list shared with the adapter; cleared and refilled by resolvedataone, each item
     * carrying its own check flag.
     */
    private final ArrayList<CllectCompanyBean.DataBean.ListBean> listdata = new ArrayList<>();
    private TextView no_data_haed_prompt;
    private MyAdapter adapter;
    private Context context;
    private View layout_bottom;
    /**
     * Read only in onResume, so a value set through setBottomLayoutisVisible applies on the next
     * resume.
     */
    private boolean bottomLayoutisVisible = false;
    private final HashMap<String, String> mapParam = new HashMap<>();
    private CheckBox allCheck;
    /**
     * 全选的标识
     */
    private int allCheckTag = 0;
    private View no_internet_haed_layout;
    /**
     * Ids of checked companies, each followed by a comma, e.g. "12,34,".
     */
    private String companyids = "";
    static Toast result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity();
        View rootView = inflater.inflate(R.layout.collect_company_list, container, false);
        ListView listView = rootView.findViewById(R.id.history_list);
        layout_bottom = rootView.findViewById(R.id.layout_bottom);
        allCheck = rootView.findViewById(R.id.allCheck);
        TextView foot_tv_tips = rootView.findViewById(R.id.foot_tv_tips);
        // The header holds both the empty-list prompt and the no-network area, and scrolls with
        // the list.
        View haedView = LayoutInflater.from(context).inflate(R.layout.nodatahaedview, listView, false);
        //空列表数据提示区
        no_data_haed_prompt = haedView.findViewById(R.id.no_data_haed_prompt);
        //无网络提示区按钮
        TextView notifydata_haed_bt = haedView.findViewById(R.id.notifydata_haed_bt);
        //无网络提示区域
        no_internet_haed_layout = haedView.findViewById(R.id.no_internet_haed_layout);
        listView.addHeaderView(haedView);
        adapter = new MyAdapter(getContext(), R.layout.collect_fm_lv_item2, listdata, this);
        listView.setAdapter(adapter);
        // Image loading keeps running during normal scrolls and pauses only while the list is
        // flung.
        listView.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        initData(context);
        notifydata_haed_bt.setOnClickListener(this);
        allCheck.setOnClickListener(this);
        foot_tv_tips.setOnClickListener(this);
        adapter.notifyDataSetChanged();
        // onCreateView can run again for the same fragment, so registration is guarded; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Subscribe
    public void onEvent(MessageCollectCompany messageCollectCompany) {
        // A row that was checked is unchecked through checkGroup first, while listdata still holds
        // it, so its id leaves companyids and the count drops before the row is removed.
        int position = messageCollectCompany.getMessagePosition();
        if (listdata.get(position).isItemischeck()) {
            checkGroup(false, position);
        }
        listdata.remove(position);
        // The select-all box is left checked only if rows remain and all of them are counted as
        // checked.
        allCheck.setChecked(!listdata.isEmpty() && allCheckTag >= listdata.size());
        adapter.notifyDataSetChanged();
        nulldataShow();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 请求服务器数据
     *
     * @param mcontext mcontext
     */
    private void initData(Context mcontext) {
        // Stored user id and token, defaulting to empty, go with an empty lastid; the fragment
        // passes itself and index 0, which resolve switches on.
        mapParam.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
        mapParam.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
        mapParam.put("lastid", "");
        GlobalApplication.app.initdata(mapParam, "https://shop.example/collect/queryCollectCompany", mcontext, this, 0);
    }


    /**
     * Switches the adapter into or out of checkbox mode and shows or hides the bottom bar to
     * match.
     */
    public void seVisibleBottomLayout(boolean b) {
        adapter.setAllClick(b);
        adapter.notifyDataSetChanged();
        if (b) {
            layout_bottom.setVisibility(View.VISIBLE);
        } else {
            layout_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("collectorderlist"); //统计页面
        seVisibleBottomLayout(isBottomLayoutisVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("collectorderlist");
    }

    @Override
    public void resolve(String json, int index) {

        // Index 0 is the first or refreshed load; index 1 is the reply to the delete request made
        // in onClick.
        switch (index) {
            case 0://正常请求进来的数据
                resolvedataone(json, index);


                break;
            case 1://删除之后
                // After a delete the selection string and count are reset before the list is
                // rebuilt from the reply.
                companyids = "";
                allCheckTag = 0;
                resolvedataone(json, index);

                break;
        }

    }

    /**
     * 解析收藏公司列表数据
     *
     * @param json  结果
     * @param index 标志位
     */
    private void resolvedataone(String json, int index) {
        // The list is emptied first, so a failed parse or a non-matching code leaves it empty.
        listdata.clear();
        adapter.notifyDataSetChanged();
        try {
            CllectCompanyBean cllectCompanyBean = new Gson().fromJson(json, CllectCompanyBean.class);
            // Rows are taken only when the code equals "000000"; otherwise the server's message is
            // shown in a plain toast.
            if ("000000".equals(cllectCompanyBean.getCode())) {
                List<CllectCompanyBean.DataBean.ListBean> list = cllectCompanyBean.getData().getCompanyList();
                listdata.addAll(list);
                adapter.notifyDataSetChanged();
                nulldataShow();
                allCheck.setChecked(false);
                // Only the reply to a delete shows the server's message in a centered custom
                // toast.
                if (index == 1) {
                    Toast toast = new Toast(getContext());
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.toast_layout, null);
                    TextView tv = view1.findViewById(R.id.toast_tv);
                    tv.setText(cllectCompanyBean.getMsg());
                    toast.setView(view1);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            } else {
                Toast.makeText(getContext(), cllectCompanyBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parsing or null-data exception is only logged.
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void updata(int val) {
        // With no rows the no-network area is shown; with rows both header areas are hidden.
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }

    }

    /**
     * 数据情况显示
     */
    private void nulldataShow() {
        // Shows the empty-collection prompt with its image when no rows exist, otherwise hides
        // both header areas.
        if (listdata.size() == 0) {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setText("亲，您还没有相关的收藏哟~");
            no_data_haed_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_quesheng_shoucang, 0, 0);
        } else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void nodataListener() {
        // Shows the empty-collection prompt whatever the current row count is.
        no_internet_haed_layout.setVisibility(View.GONE);
        no_data_haed_prompt.setVisibility(View.VISIBLE);
        no_data_haed_prompt.setText("亲，您还没有相关的收藏哟~");
        no_data_haed_prompt.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_quesheng_shoucang, 0, 0);
    }

    /**
     * Binds company rows from listdata; its select mode flag controls checkbox visibility and what
     * a row tap does.
     */
    class MyAdapter extends CommonAdapter<CllectCompanyBean.DataBean.ListBean> {
        private boolean isAllClick = false;
        private final MyInterface myInterface;

        MyAdapter(Context context, int layoutId, List<CllectCompanyBean.DataBean.ListBean> datas, MyInterface myInterface) {
            super(context, layoutId, datas);
            this.myInterface = myInterface;
        }


        void setAllClick(boolean isClick) {
            this.isAllClick = isClick;
        }

        @Override
        protected void convert(ViewHolder viewHolder, CllectCompanyBean.DataBean.ListBean item, final int position) {
            ImageView iv_icon = viewHolder.getView(R.id.home_item_avar);
            TextView tv_titles = viewHolder.getView(R.id.tv_titles);
            TextView tv_type = viewHolder.getView(R.id.tv_type);

            final CheckBox home_item_check = viewHolder.getView(R.id.home_item_check);

            viewHolder.setOnClickListener(R.id.item_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In select mode a tap flips the item's flag, updates the visible checkbox and
                    // reports the new state to the fragment through checkGroup.
                    if (isAllClick) {

                        boolean checkd = !listdata.get(position).isItemischeck();

                        home_item_check.setChecked(checkd);
                        listdata.get(position).setItemischeck(checkd);

                        myInterface.checkGroup(checkd, position);
                    } else {
                        //点击列表跳转到公司详情界面。
                        Intent intent = new Intent(getContext(), CompanyDetailsActivity.class);
                        // Outside select mode the tap opens company details with the id, name and
                        // this row's position.
                        intent.putExtra("companyid", listdata.get(position).getCompanyid());
                        intent.putExtra("companyname", listdata.get(position).getCompanyname());
                        //标记从哪个页面跳过来的
                        intent.putExtra("collect_companylist_positon", position);
                        startActivity(intent);

                    }
                }
            });


            if (isAllClick) {
                home_item_check.setVisibility(View.VISIBLE);
            } else {
                home_item_check.setVisibility(View.GONE);
            }
            // Checkbox state comes from the item's own flag, so it survives row reuse and
            // select-all redraws.
            home_item_check.setChecked(listdata.get(position).isItemischeck());

            tv_titles.setText(item.getCompanyname());
            // Address text is the addres string resource followed by the item's address.
            tv_type.setText(CollectCompanyListFm.this.getContext().getResources().getString(R.string.addres) + item.getAddress());


            GlobalApplication.imageLoader.displayImage(item.getLogourl(), iv_icon, GlobalApplication.options);


        }
    }

    /**
     * 获取是否显示底部常驻布局
     *
     * @return 是否显示
     */
    private boolean isBottomLayoutisVisible() {
        return bottomLayoutisVisible;
    }

    /**
     * 改变底部常驻布局是否显示标记
     *
     * @param bottomLayoutisVisible 是否显示
     */
    public void setBottomLayoutisVisible(boolean bottomLayoutisVisible) {
        this.bottomLayoutisVisible = bottomLayoutisVisible;
    }

    @Override
    public void checkGroup(boolean checkd, int position) {
        // Checking adds one to the count and appends the id with a trailing comma; unchecking
        // subtracts one, clamped at 0, and cuts the id out.
        if (checkd) {
            allCheckTag++;
            companyids = companyids + listdata.get(position).getCompanyid() + ",";
        } else {
            allCheckTag--;
            if (allCheckTag < 0) {
                allCheckTag = 0;
            }
            // A leading comma is added so every id sits between commas, the match is replaced by
            // one comma, and the extra comma is dropped: "12,34," with id 12 becomes ",12,34,",
            // then ",34,", then "34,".
            companyids = ("," + companyids).replace("," + listdata.get(position).getCompanyid() + ",", ",").substring(1);
        }
        // E.g. three rows with three counted as checked sets the box; two counted clears it.
        if (allCheckTag >= listdata.size()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notifydata_haed_bt://数据无响应之后点击刷新
                initData(context);
                break;
            case R.id.allCheck://全选
                // isChecked already holds the state after the tap, so the count becomes the full
                // size or 0 and companyids is rebuilt from empty.
                if (allCheck.isChecked()) {
                    allCheckTag = listdata.size();
                    companyids = "";
                } else {
                    allCheckTag = 0;
                    companyids = "";
                }
                // Every item takes the box's state, and when checking each id is appended with a
                // trailing comma, giving e.g. "12,34,".
                for (CllectCompanyBean.DataBean.ListBean bean : listdata) {
                    bean.setItemischeck(allCheck.isChecked());
                    if (allCheck.isChecked()) {
                        companyids = companyids + bean.getCompanyid() + ",";
                    }
                }
                adapter.notifyDataSetChanged();

                break;
            case R.id.foot_tv_tips://删除
                // With nothing selected the delete request is not sent.
                if (TextUtils.isEmpty(companyids)) {
                    return;
                }
                final HashMap<String, String> map = new HashMap<>();
                map.put("userid", SPUtils.get(getContext(), MyContains.USER_ID, ""));
                map.put("token", SPUtils.get(getContext(), MyContains.TOKEN, ""));
                // The trailing comma is dropped before sending, e.g. "12,34," of length 6 becomes
                // "12,34"; the reply comes back to resolve with index 1.
                int myselectorderids_begier = companyids.length() > 0 ? companyids.length() - 1 : 0;
                map.put("companyids", companyids.substring(0, myselectorderids_begier));
                GlobalApplication.app.initdata(map, "https://shop.example/collect/deleteCollectCompany", context, this, 1);

                break;
            case R.id.head1_layout:
                break;
            default:
                break;


        }
    }
}
