/*
 * Shows the user's coin balance and cash log in a pull-to-refresh list. A header view shows either
 * a no-data prompt or a no-network layout with a retry button. initData and the retry button send
 * the same cash-log query with request code 0. resolve fills the list and the balance, and updata
 * ends the refresh and shows the no-network layout when nothing has loaded. The balance string is
 * kept in jinge and passed to WithdrawalActivity when the withdraw view is tapped.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.HistoryAllLogAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.CashLogBean;
import com.syroto.shengyihui.utitls.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CashAmountActivity extends BaseActivity implements ResolveData, View.OnClickListener {
    private ImageView all_history_breck;
    private PullToRefreshListView all_history_list;
    private TextView all_history_tv;
    private View click_tixian;
    /**
     * Rows shown by HistoryAllLogAdapter. resolve appends to it, and both resolve and updata
     * choose the header state from whether it is empty.
     */
    ArrayList<CashLogBean.DataBean.LogBean> listdata = new ArrayList<>();
    private HistoryAllLogAdapter adapter;
    PopupWindow pop;
    TextView no_data_haed_prompt,no_haedinternet;
    View no_internet_haed_layout;
    TextView notifydata_haed_bt;
    private LinearLayout ll_popup;
    /**
     * The latest balance from the cash-log reply, kept as the server's string. It stays empty
     * until a successful reply arrives.
     */
    private String jinge="";
    boolean syncTag = true;

    @Override
    protected void initView() {
        all_history_list = (PullToRefreshListView) findView(R.id.all_history_list);
        // This header holds both empty states. It is added to the ListView before setAdapter
        // below, the order older ListView versions require.
        View view= LayoutInflater.from(this).inflate(R.layout.nodatahaedview,null);
        no_data_haed_prompt=(TextView)view.findViewById(R.id.no_data_haed_prompt);
        notifydata_haed_bt=(TextView)view.findViewById(R.id.notifydata_haed_bt);
        no_haedinternet=(TextView)view.findViewById(R.id.no_haedinternet);
        no_internet_haed_layout=view.findViewById(R.id.no_internet_haed_layout);
        all_history_list.getRefreshableView().addHeaderView(view);
        // Retry sends the same query as initData, with request code 0, so the reply goes through
        // resolve again.
        notifydata_haed_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map=new HashMap();
                map.put("userid",SPUtils.get(CashAmountActivity.this, MyContains.USER_ID,""));
                map.put("token",SPUtils.get(CashAmountActivity.this,MyContains.TOKEN,""));
                GlobalApplication.app.initdata(map, "https://www.app.example/trade/queryCashLog",
                        CashAmountActivity.this, CashAmountActivity.this, 0);
            }
        });
        all_history_breck = (ImageView) findView(R.id.all_history_breck);
        click_tixian = findView(R.id.click_tixian);
        all_history_tv = (TextView) findView(R.id.all_history_tv);
        adapter = new HistoryAllLogAdapter(this, listdata);
        all_history_list.setAdapter(adapter);
        // Built once here, so pop and ll_popup exist before any of the popup cases in onClick can
        // run.
        initPopWindos();
    }

    @Override
    protected void initEvent() {
        click_tixian.setOnClickListener(this);
        all_history_breck.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_amount;
    }

    @Override
    protected void initData() {
        Map map=new HashMap();
        map.put("userid",SPUtils.get(this, MyContains.USER_ID,""));
        map.put("token",SPUtils.get(this, MyContains.TOKEN,""));
        GlobalApplication.app.initdata(map, "https://www.app.example/trade/queryCashLog",
                this, this, 0);
    }

    @Override
    public void resolve(String json, int type) {
        try {
            // Parses the reply whatever type is passed. On "000000" it adds the log entries, sets
            // the balance text and jinge, and picks the header state. Otherwise it toasts the
            // server msg, and parse errors are only logged.
            CashLogBean bean=new Gson().fromJson(json,CashLogBean.class);
            if("000000".equals(bean.getCode())){
                // Entries are added to those already in listdata, so each successful reply extends
                // the list.
                listdata.addAll(bean.getData().getLog());
                adapter.notifyDataSetChanged();
                all_history_tv.setText(bean.getData().getCoinnum());
                jinge=bean.getData().getCoinnum();
                // An empty log after a successful reply shows the no-data prompt. The no-network
                // layout is hidden in both branches.
                if(listdata.size()==0){
                    no_internet_haed_layout.setVisibility(View.GONE);
                    no_data_haed_prompt.setVisibility(View.VISIBLE);
                }else {
                    no_internet_haed_layout.setVisibility(View.GONE);
                    no_data_haed_prompt.setVisibility(View.GONE);
                }
            }else {
                Toast.makeText(this,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }
    @Override
    public void updata(int what) {
        // Stops the pull-to-refresh animation. If nothing has loaded, it shows the no-network
        // layout with its retry button instead of the no-data prompt.
        all_history_list.onRefreshComplete();
        syncTag=true;
        if(listdata.size()==0){
            no_internet_haed_layout.setVisibility(View.VISIBLE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }else {
            no_internet_haed_layout.setVisibility(View.GONE);
            no_data_haed_prompt.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_history_breck:
                finish();
                break;
            case R.id.click_tixian:
                Intent intent = new Intent(CashAmountActivity.this, WithdrawalActivity.class);
                // Passes the balance string as the "jinge" extra. It is empty if no successful
                // reply has arrived yet.
                intent.putExtra("jinge",jinge);
                startActivity(intent);
                break;
            // All four clickable views of the popup dismiss it and clear any animation on
            // ll_popup. The two withdrawal buttons do nothing else here.
            case R.id.item_popupwindows_camera:

                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:

                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;

        }

    }

    /**
     * Builds a full-width, wrap-height popup from item_popupwindows. Its camera and photo buttons
     * are relabelled as WeChat and Alipay withdrawal, and the cancel button and the outer parent
     * layout close it.
     */
    private void initPopWindos() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);

        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);

        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);

        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        bt1.setText("微信提现");
        bt2.setText("支付宝提现");

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);

        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);


    }

    @Override
    protected String initCountName() {
        return "cashamount";
    }
}
