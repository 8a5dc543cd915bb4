/*
 * Shows the user's phone contacts split into people already registered and contacts who are not.
 * The contact JSON from the starting Intent is posted to the address-book endpoint in initData,
 * and resolve flattens the reply into the single list the adapter shows. Tapping a registered row
 * opens that user's profile; tapping an unregistered row opens an SMS draft with the invitation
 * text from the reply. While alive, the activity also receives follow events through
 * FollowListenerManager and marks the matching contact as followed.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.AddressBookAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnFollowListener;
import com.syroto.shengyihui.main.fragment.business.listener.OnGroupSettingListener;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.AddressbookBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AddressBookActivity extends BaseActivity implements ResolveData, AdapterView.OnItemClickListener, View.OnClickListener, OnGroupSettingListener, OnFollowListener {

    private ImageView addressBook_breck;
    private String addressbookjson;
    private AddressBookAdapter addressBookAdapter;
    /**
     * One list for every row, shared with the adapter by reference. Type "0" marks the section
     * titles built in resolve; onItemClick acts on types "1" and "2".
     */
    private final ArrayList<AddressbookBean.DataBean.RegisteredlistBean> registeredlist = new ArrayList<>();
    /**
     * Kept after resolve so onItemClick can read the invitation text.
     */
    private AddressbookBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.addressbook_activity;
    }

    @Override
    protected String initCountName() {
        return "AddressBookActivity";
    }

    @Override
    protected void initView() {
        addressbookjson = getIntent().getStringExtra("addressbookjson");
        addressBook_breck = findView(R.id.addressBook_breck);
        ListView addressBook_lv = findView(R.id.addressBook_lv);
        addressBookAdapter = new AddressBookAdapter(registeredlist, this);
        addressBook_lv.setAdapter(addressBookAdapter);
        addressBook_lv.setOnItemClickListener(this);
        // Image loading keeps running during a slow scroll and pauses during a fling (the false
        // and true arguments).
        addressBook_lv.setOnScrollListener(new PauseOnScrollListener(GlobalApplication.imageLoader, false, true));
        addressBook_lv.setDivider(null);
        // Paired with the unregister in onDestroy so the manager stops calling this activity once
        // it is destroyed.
        FollowListenerManager.getInstance().registerListtener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FollowListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("userid", SPUtils.get(this,MyContains.USER_ID,""));
        stringStringMap.put("token", SPUtils.get(this,MyContains.TOKEN,""));
        stringStringMap.put("startindex", "");
        stringStringMap.put("addressbook", addressbookjson);
        Log.i("jods","ssssss "+addressbookjson);
        // The reply comes back through resolve, with this activity as the ResolveData callback.
        GlobalApplication.app.initdata(stringStringMap, "https://www.app.example/v1/connect/addressBook", this, this,0);
    }

    @Override
    protected void initEvent() {
        addressBook_breck.setOnClickListener(this);
    }

    //解析网络请求的数据
    @Override
    public void resolve(String data, int status) {

        try {
            bean = new Gson().fromJson(data,AddressbookBean.class);
            // Any other code leaves the list untouched and shows the server message.
            if ("000000".equals(bean.getCode())) {
                ArrayList<AddressbookBean.DataBean.RegisteredlistBean> registeredlist = (ArrayList<AddressbookBean.DataBean.RegisteredlistBean>) bean.getData().getRegisteredlist();
                ArrayList<AddressbookBean.DataBean.UnregisteredlistBean> unregisteredlist = (ArrayList<AddressbookBean.DataBean.UnregisteredlistBean>) bean.getData().getUnregisteredlist();
                // Two title rows of type "0" are built so the adapter can draw a header before
                // each group.
                AddressbookBean.DataBean.RegisteredlistBean registeredlistBean = new AddressbookBean.DataBean.RegisteredlistBean();
                AddressbookBean.DataBean.RegisteredlistBean unRegisteredlistBean = new AddressbookBean.DataBean.RegisteredlistBean();
                registeredlistBean.setType("0");
                registeredlistBean.setUsername(bean.getData().getRegisteredtitle());
                unRegisteredlistBean.setType("0");
                unRegisteredlistBean.setUsername(bean.getData().getUnregisteredtitle());
                // Rows are appended to whatever the list already holds, in this order: registered
                // title, registered users, unregistered title, unregistered contacts. For example,
                // 2 registered and 3 unregistered contacts give 7 rows.
                this.registeredlist.add(registeredlistBean);
                this.registeredlist.addAll(registeredlist);
                this.registeredlist.add(unRegisteredlistBean);
                // A Gson round trip turns the unregistered entries into RegisteredlistBean so both
                // groups fit in one list; fields with matching JSON names carry over and the rest
                // keep their defaults.
                String s = new Gson().toJson(unregisteredlist);
                AddressbookBean.DataBean.RegisteredlistBean[] registeredlistBeen = new Gson().fromJson(s, AddressbookBean.DataBean.RegisteredlistBean[].class);
                this.registeredlist.addAll(Arrays.asList(registeredlistBeen));
                addressBookAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any parse or data error is logged, partly added rows are dropped, and the user is told.
            Log.i("jods",e.toString());
            this.registeredlist.clear();
            addressBookAdapter.notifyDataSetChanged();
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Title rows of type "0" match neither check, so taps on them do nothing.
        if ("1".equals(registeredlist.get(position).getType())) {
            ExtKt.toInfoAct(this, registeredlist.get(position).getUserid());
        }
        if ("2".equals(registeredlist.get(position).getType())) {
            Uri uri = Uri.parse("smsto:" + registeredlist.get(position).getPhonenumber());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // Rows are only added after a successful resolve has assigned bean, so it is set
            // whenever a row can be tapped.
            intent.putExtra("sms_body", bean.getData().getDesc());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addressBook_breck) {
            finish();
        }
    }

    @Override
    public void onAddSuccessListener() {

    }

    @Override
    public void updata(int status) {

    }

    //通讯录关注成功，更改关注状态
    @Override
    public void onFollowListener(String userId, int status) {
        // Every row with this user id is marked followed ("1"); status is not read. Title rows
        // have no user id and never match.
        for (AddressbookBean.DataBean.RegisteredlistBean registeredlistBean : registeredlist) {
            if (userId.equals(registeredlistBean.getUserid())) {
                registeredlistBean.setIsfocus("1");
                addressBookAdapter.notifyDataSetChanged();
            }
        }
    }
}
