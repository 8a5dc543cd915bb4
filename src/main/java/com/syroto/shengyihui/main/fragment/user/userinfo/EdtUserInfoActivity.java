/*
 * Shows the signed-in user's profile and lets them change their industry and region. The screen
 * first fills from values cached in SharedPreferences, then refetches the profile on every
 * onResume. The activity passes itself to GlobalApplication.initdata both as the context and as
 * the ResolveData callback, and the request code tells resolve what came back: 0 is the profile, 1
 * is the industry list, and 2 is an update that resolve does not parse. The address picker reads
 * three-level option lists held by the application object. The industry picker reads two parallel
 * lists that are filled from the server on first use.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.Contact_informationActivity;
import com.syroto.shengyihui.activity.ImpressionActivity;
import com.syroto.shengyihui.activity.LinkInfoActivity;
import com.syroto.shengyihui.adapter.ImpressionAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.ImpressionBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import pickerview.OptionsPickerView;

/**
 * The activity is both the click listener for every tappable row and the ResolveData target for
 * its own network requests, so all replies come back through resolve and updata.
 */
public class EdtUserInfoActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private ImageView user_info_breck;
    private TextView user_info_edt;
    private RoundImageView user_info_avar;
    private TextView user_info_name;
    private TextView user_info_company_job, user_info_company_phone, user_info_company_email, user_info_company_name1,
            user_info_company, industry_text_hangye, address_text_diqu;
    private ImageView aut_small;
    private TextView more_list;
    /**
     * This is the list behind the impression grid. It is final because the adapter holds this
     * exact reference, so each load clears and refills it instead of replacing it, and it never
     * holds more than three entries.
     */
    private final ArrayList<ImpressionBean.DataBean.ImpressionListBean> listdata = new ArrayList<>();
    private View item2_edt, address_layouts, industry_layouts, liangxi_layouts0, liangxi_layouts1, renzheng_now_layout;
    private TextView youxiang_text_click, youxiang_company_click, industry_text_click, address_text_click, phone_text_click;
    private ImpressionAdapter adapter;
    private OptionsPickerView pvOptions1;
    /**
     * This holds the server's code "1" to "4" for who may see the phone number. It stays empty
     * until the first profile reply arrives and is forwarded unchanged to LinkInfoActivity.
     */
    private String contactType = "";
    private String isdatabase = "";
    private String corporate = "";
    private String company = "";
    //地址选择的cityId
    private int provinceid = 0;
    private int cityid = 0;
    private int araeId = 0;
    //行业选择的industryId
    private int industryId = 0;
    /**
     * data_list and industry_list are parallel lists: the same index is the same industry. The
     * picker's options1 index is used to read both.
     */
    private final List<GetIndustryBean.DataBean> data_list = new ArrayList<>();
    private final List<String> industry_list = new ArrayList<>();

    @Override
    protected void initData() {

    }

    //地址选择
    private void ShowPickerView(View view) {                    // 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label joins the province, city and area names found at the three selected
                // indices. The placeholder text is then removed, so a level with no real choice
                // adds nothing to the label.
                String tx = GlobalApplication.app.options11Items.get(options1) + "" + GlobalApplication.app.options12Items.get(options1).get(option2) + "" +
                        GlobalApplication.app.options13Items.get(options1).get(option2).get(options3);
                tx =tx.replace("不限","");
                //发送请求
                provinceid = GlobalApplication.app.jsonBean1.get(options1).getProid();
                cityid = GlobalApplication.app.jsonBean1.get(options1).getCityList().get(option2).getCityid();
                araeId = GlobalApplication.app.jsonBean1.get(options1).getCityList().get(option2).getArea().get(options3).getCountyid();
                Map<String, String> params = new HashMap<>();
                params.put("userid", "" + SPUtils.get(EdtUserInfoActivity.this, MyContains.USER_ID, ""));
                params.put("token", "" + SPUtils.get(EdtUserInfoActivity.this, MyContains.TOKEN, ""));
                params.put("countyId", araeId + "");
                params.put("cityId", cityid + "");
                params.put("provinceId", provinceid + "");
                // provinceid and the other ids are already set before this check. The label text
                // is set only when an update is sent.
                if (provinceid==-1){
                    Toast.makeText(EdtUserInfoActivity.this,"请选择所在区域",Toast.LENGTH_SHORT).show();
                }else {
                    address_text_click.setText(getResources().getString(R.string.edt));
                    ((TextView) v).setText(tx);
                    // Request code 2 falls to the default branch in resolve, so the reply is not
                    // checked. The label and address text have already been changed before the
                    // request is sent.
                    GlobalApplication.app.initdata(params, "https://app.backend.example/user/updateUser", EdtUserInfoActivity.this, EdtUserInfoActivity.this, 2);
                }
            }
        }).setTitleText("城市选择")
                .setCancelColor(getResources().getColor(R.color.app_hui))
                .setTitleSize(17)
                .setSubmitColor(getResources().getColor(R.color.app_hui))
                .setTitleColor(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(0, 0, 0)
                .setCyclic(true)
                .build();

        // These lists must already be loaded by the application. onClick opens this picker only
        // when GlobalApplication.isLoaded1 is true.
        pvOptions.setPicker(GlobalApplication.app.options11Items, GlobalApplication.app.options12Items, GlobalApplication.app.options13Items);
        pvOptions.show(view);
    }

    //行业选择
    private void ShowPickerViewIndustry() {
        // The picker is kept in pvOptions1 so onClick can reuse it. resolveGetIIndustry rebuilds
        // it each time a fresh industry list arrives, so the wheel matches the lists.
        pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //访问网络提交选择好的行业
                industryId = data_list.get(options1).getId();
                Map<String, String> params = new HashMap<>();
                params.put("userid", "" + SPUtils.get(EdtUserInfoActivity.this, MyContains.USER_ID, ""));
                params.put("token", "" + SPUtils.get(EdtUserInfoActivity.this, MyContains.TOKEN, ""));
                params.put("industryid", industryId + "");
                // An industry whose id is 0 is refused with a toast: the label is not changed and
                // no update is sent.
                if (industryId==0){
                    Toast.makeText(EdtUserInfoActivity.this,"请选择所在行业",Toast.LENGTH_SHORT).show();
                }else {
                    industry_text_hangye.setText(industry_list.get(options1));
                    industry_text_click.setText(getResources().getString(R.string.edt));
                    GlobalApplication.app.initdata(params, "https://app.backend.example/user/updateUser", EdtUserInfoActivity.this, EdtUserInfoActivity.this, 2);
                }
            }
        }).setTitleText("行业选择")
                .setCancelColor(getResources().getColor(R.color.app_hui))
                .setTitleSize(17)
                .setSubmitColor(getResources().getColor(R.color.app_hui))
                .setTitleColor(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(0)
                .setCyclic(true)
                .build();
        // The picker has one level, over industry names only. Ids are looked up in data_list by
        // the same index when a choice is made.
        pvOptions1.setPicker(industry_list);
    }

    //判断是否为纯数字
    private static boolean isNumeric(String str) {
        // The pattern is compiled on every call. Because of "*" the empty string also matches, so
        // "" counts as numeric; "13800" gives true and "a1" gives false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    //创建Dialog提示框
    private void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("没有找到对应公司");
        // The message quotes the company text currently shown on screen, trimmed.
        builder.setMessage("暂未匹配到" + "\"" + user_info_company.getText().toString().trim() + "\"" + "对应的工商注册信息");
        builder.setPositiveButton("修改资料", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "修改资料" opens EdtCreateActivity before closing the dialog, while "取消认证" only
                // closes it.
                Intent renzheng = new Intent(EdtUserInfoActivity.this, EdtCreateActivity.class);
                startActivity(renzheng);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        // The dialog's content view is looked up here so the title icon can be hidden, the message
        // centred, and 35 pixels of top padding added to the title before the dialog is shown.
        View vies = builder.getVies();
        TextView tv_dialog_context = (TextView) vies.findViewById(R.id.tv_dialog_context);
        TextView tv_dialog_title = (TextView) vies.findViewById(R.id.tv_dialog_title);
        ImageView iv_dialog_title = (ImageView) vies.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setVisibility(View.GONE);
        tv_dialog_context.setGravity(Gravity.CENTER);
        tv_dialog_title.setPadding(0, 35, 0, 0);

        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edt_userinfo;
    }

    @Override
    protected String initCountName() {
        return "edtUserInfo";
    }

    @Override
    protected void initEvent() {
        // The listeners are set on fields assigned in initView, so those views must already be
        // found when this runs. The two label TextViews are looked up again here.
        more_list.setOnClickListener(this);
        user_info_breck.setOnClickListener(this);
        user_info_edt.setOnClickListener(this);
        item2_edt.setOnClickListener(this);
        liangxi_layouts0.setOnClickListener(this);
        liangxi_layouts1.setOnClickListener(this);
        address_layouts.setOnClickListener(this);
        industry_layouts.setOnClickListener(this);
        industry_text_click = (TextView) findViewById(R.id.industry_text_click);
        address_text_click = (TextView) findViewById(R.id.address_text_click);
    }

    @Override
    protected void initView() {
        user_info_breck = (ImageView) findViewById(R.id.user_info_breck);
        user_info_edt = (TextView) findViewById(R.id.user_info_edt);
        item2_edt = findViewById(R.id.item2_edt);
        user_info_avar = (RoundImageView) findViewById(R.id.user_info_avar);
        // The avatar, name, job, phone and company are first filled from cached preferences, so
        // the screen is not blank before the profile reply arrives.
        GlobalApplication.imageLoader.displayImage(SPUtils.get(EdtUserInfoActivity.this, MyContains.USER_ICON, ""), user_info_avar);
        user_info_name = (TextView) findViewById(R.id.user_info_name);
        user_info_name.setText(SPUtils.get(this, MyContains.USER_NAME, ""));
        user_info_company_job = (TextView) findViewById(R.id.user_info_company_job);
        user_info_company_job.setText(SPUtils.get(EdtUserInfoActivity.this, MyContains.USER_JOB, ""));
        user_info_company_phone = (TextView) findViewById(R.id.user_info_company_phone);
        user_info_company_phone.setText(SPUtils.get(EdtUserInfoActivity.this, MyContains.PHONE, ""));
        user_info_company_email = (TextView) findViewById(R.id.user_info_company_email);

        user_info_company_name1 = (TextView) findViewById(R.id.user_info_company_name1);
        user_info_company = (TextView) findViewById(R.id.user_info_company);
        user_info_company.setText(SPUtils.get(EdtUserInfoActivity.this, MyContains.COMPANY, ""));
        industry_text_hangye = (TextView) findViewById(R.id.industry_text_hangye);
        address_text_diqu = (TextView) findViewById(R.id.address_text_diqu);
        renzheng_now_layout = findViewById(R.id.renzheng_now_layout);
        aut_small = (ImageView) findViewById(R.id.aut_small);
        // The small auth badge is shown only when the stored company auth value is exactly "2";
        // any other value leaves the layout's default visibility.
        if ("2".equals(SPUtils.get(this, MyContains.COMPANY_AUTH, ""))) {
            aut_small.setVisibility(View.VISIBLE);
        }

        address_layouts = findViewById(R.id.address_layouts);
        industry_layouts = findViewById(R.id.industry_layouts);
        liangxi_layouts0 = findViewById(R.id.liangxi_layouts0);
        liangxi_layouts1 = findViewById(R.id.liangxi_layouts1);
        youxiang_text_click = (TextView) findViewById(R.id.youxiang_text_click);
        youxiang_company_click = (TextView) findViewById(R.id.youxiang_company_click);
        industry_text_click = (TextView) findViewById(R.id.industry_text_click);
        address_text_click = (TextView) findViewById(R.id.address_text_click);
        phone_text_click = (TextView) findViewById(R.id.phone_text_click);
        NoScrollGridView impression_list_gv = (NoScrollGridView) findViewById(R.id.impression_list_gv);
        emp_list = (TextView) findViewById(R.id.emp_list);
        more_list = (TextView) findViewById(R.id.more_list);
        // The adapter wraps listdata directly, so resolveone only needs notifyDataSetChanged after
        // refilling the list.
        adapter = new ImpressionAdapter(listdata, this);
        adapter.setTag("EdtUserInfoActivity");
        impression_list_gv.setAdapter(adapter);
        // emp_list is shown in place of the grid while listdata is empty.
        impression_list_gv.setEmptyView(emp_list);
    }

    private TextView emp_list;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_breck:
                finish();
                break;
            case R.id.user_info_edt:
                // The button label is set just before the edit screen opens.
                user_info_edt.setText(getResources().getString(R.string.bianji));
                Intent edt = new Intent(EdtUserInfoActivity.this, EdtCreateActivity.class);
                startActivity(edt);
                break;
            case R.id.more_list://查看更多印象
                Intent more_list = new Intent(EdtUserInfoActivity.this, ImpressionActivity.class);
                // The user's own id is passed as otheruserid, so the impression screen lists
                // impressions about this user.
                more_list.putExtra("otheruserid", "" + SPUtils.get(this, MyContains.USER_ID, ""));
                startActivity(more_list);

                break;
            case R.id.address_layouts://所在地区
                // The address picker is shown only after the application has finished parsing its
                // region data; otherwise the user is asked to wait.
                if (GlobalApplication.isLoaded1) {
                    ShowPickerView(address_text_diqu);
                    GlobalApplication.isSHowKeyboard(EdtUserInfoActivity.this, v);
                } else {
                    Toast.makeText(EdtUserInfoActivity.this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.industry_layouts://所在行业
                // The first tap only requests the industry list with code 1. resolveGetIIndustry
                // then builds the picker without showing it, so the picker opens on a later tap
                // once data_list has entries.
                if (data_list.size() < 1) {
                    //网络请求，获得所有行业
                    GlobalApplication.app.initdata(null, "https://app.backend.example/system/getIndustry", this, this, 1);
                } else {
                    // The picker is built here only if no reply has built it yet.
                    if (pvOptions1 == null) {
                        ShowPickerViewIndustry();
                    }
                    pvOptions1.show(v);
                }
                break;
            case R.id.liangxi_layouts0://联系方式
                Intent liangxi0 = new Intent(EdtUserInfoActivity.this, LinkInfoActivity.class);
                liangxi0.putExtra("contactType", contactType);
                startActivity(liangxi0);
                break;
            case R.id.liangxi_layouts1://个人邮箱
                Intent liangxi1 = new Intent(EdtUserInfoActivity.this, Contact_informationActivity.class);
                // Either branch passes the trimmed email, with "" when the field is blank.
                if (TextUtils.isEmpty(user_info_company_email.getText().toString().trim())) {
                    liangxi1.putExtra("email", "");
                } else {
                    liangxi1.putExtra("email", user_info_company_email.getText().toString().trim());
                }
                startActivity(liangxi1);
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        // The profile is requested again on every resume, so changes made on the edit, contact or
        // email screens show up on return.
        super.onResume();
        //访问网络获取资料
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + SPUtils.get(EdtUserInfoActivity.this, MyContains.USER_ID, ""));
        params.put("token", "" + SPUtils.get(EdtUserInfoActivity.this, MyContains.TOKEN, ""));
        GlobalApplication.app.initdata(params, "https://app.backend.example/v1/user/getUserInfo", EdtUserInfoActivity.this, EdtUserInfoActivity.this, 0);
    }

    @Override
    public void resolve(String data, int code) {
        // Only codes 0 and 1 are parsed. The updateUser replies sent with code 2 fall to default
        // and are dropped.
        switch (code) {
            case 0:
                resolveone(data);
                break;
            case 1:
                resolveGetIIndustry(data);
                break;

            default:

        }
    }

    private void resolveGetIIndustry(String data) {
        // A parse error is only logged, so the lists and the picker stay as they were.
        try {
            GetIndustryBean industryBean = new Gson().fromJson(data, GetIndustryBean.class);
            // Only the code "000000" is treated as success. Any other code shows the server's
            // message.
            if ("000000".equals(industryBean.getCode())) {
                // Both lists are cleared before refilling, which keeps them parallel and stops
                // duplicates when the list is loaded again.
                data_list.clear();
                industry_list.clear();
                data_list.addAll(industryBean.getData());
                for (GetIndustryBean.DataBean dataBean : data_list) {
                    industry_list.add(dataBean.getName());
                }
                ShowPickerViewIndustry();
            } else {
                Toast.makeText(EdtUserInfoActivity.this, industryBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
    }

    private void resolveone(String data) {
        UserBean1 userBean1 = new Gson().fromJson(data, UserBean1.class);

        if ("000000".equals(userBean1.getCode())) {
            GlobalApplication.imageLoader.displayImage(userBean1.getData().getUser().getIconurl(), user_info_avar);
            // Both branches show the same name. A name that is not all digits also allows up to
            // six lines.
            if(isNumeric(userBean1.getData().getUser().getUsername())){
                user_info_name.setText(userBean1.getData().getUser().getUsername());
            }else{
                user_info_name.setMaxLines(6);
                user_info_name.setText(userBean1.getData().getUser().getUsername());
            }
            if("1".equals(userBean1.getData().getUser().getIsvip())){
                Drawable drawable = getResources().getDrawable(R.mipmap.my_vip_icon);
                // A drawable passed to setCompoundDrawables needs bounds, so they are set to its
                // intrinsic size to draw the VIP icon after the name.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                user_info_name.setCompoundDrawables(null,null,drawable,null);
            }
            user_info_company_job.setText(userBean1.getData().getUser().getJob());
            //把公司id存本地
            SPUtils.set(this, MyContains.COMPANY_ID, userBean1.getData().getUser().getCompanyid() + "");
            isdatabase = userBean1.getData().getCompany().getIsdatabase();
            corporate = userBean1.getData().getCompany().getCorporate();
            company = userBean1.getData().getCompany().getName();
            contactType = userBean1.getData().getUser().getContactType();
            // Codes "1" to "4" map to visibility labels. Any other value leaves the label as it
            // was.
            switch (contactType) {
                case "1":
                    phone_text_click.setText(getResources().getString(R.string.just_me));
                    break;
                case "2":
                    phone_text_click.setText(getResources().getString(R.string.frieds));
                    break;
                case "3":
                    phone_text_click.setText(getResources().getString(R.string.certification_user));
                    break;
                case "4":
                    phone_text_click.setText(getResources().getString(R.string.all));
                    break;
                default:
            }
            // A non-empty email fills the field and switches the action label to Edit; otherwise
            // the label becomes Add and the field keeps its text.
            if (!TextUtils.isEmpty(userBean1.getData().getUser().getEmail())) {//添加---编辑
                user_info_company_email.setText(userBean1.getData().getUser().getEmail());
                youxiang_text_click.setText(getResources().getString(R.string.edt));
            } else {
                youxiang_text_click.setText(getResources().getString(R.string.add));
            }
            // Only an isem value of "2" shows the company-member text in the highlight colour.
            // Other values grey out the existing text.
            if ("2".equals(userBean1.getData().getUser().getIsem())) {
                youxiang_company_click.setText(getResources().getString(R.string.em_companymen));
                youxiang_company_click.setTextColor(getResources().getColor(R.color.tv_cheng1));
            } else {
                youxiang_company_click.setTextColor(getResources().getColor(R.color.app_hui));
            }
            // The industry label becomes Edit and shows the name only when the server returns one.
            // Otherwise it shows Add.
            if (!TextUtils.isEmpty(userBean1.getData().getUser().getIndustryname())) {
                industry_text_click.setText(getResources().getString(R.string.edt));
                industry_text_hangye.setText(userBean1.getData().getUser().getIndustryname());
            } else {
                industry_text_click.setText(getResources().getString(R.string.add));
            }
            // The address is overwritten only when non-empty, so a blank reply keeps the text
            // already shown.
            if (!TextUtils.isEmpty(userBean1.getData().getUser().getAddress())) {
                address_text_diqu.setText(userBean1.getData().getUser().getAddress());
            }
            user_info_company_phone.setText(userBean1.getData().getUser().getPhone());
            user_info_company_name1.setText(userBean1.getData().getUser().getCompanyname());
            // An empty company name shows the "未完善" placeholder instead of a blank field.
            if (userBean1.getData().getUser().getCompanyname().equals("")) {
                user_info_company.setText("任职公司 | " + "未完善");
            } else {
                user_info_company.setText(userBean1.getData().getUser().getCompanyname());
            }

            listdata.clear();
            // Only up to three impressions are shown. For example, five entries show the first
            // three and reveal "more", while two entries show both and hide it.
            if (userBean1.getData().getImpressionlist().size() < 3) {
                more_list.setVisibility(View.GONE);
                listdata.addAll(userBean1.getData().getImpressionlist());
            } else {
                more_list.setVisibility(View.VISIBLE);
                List<ImpressionBean.DataBean.ImpressionListBean> listmp = userBean1.getData().getImpressionlist().subList(0, 3);
                listdata.addAll(listmp);
            }
            adapter.notifyDataSetChanged();
            // The empty-state text is set after each successful load and is seen only when the
            // list ended up empty.
            emp_list.setText("还未有好友对您评价");
        } else {
            // On a failure code the views keep their cached or previous values and only the
            // server's message is shown.
            Toast.makeText(this, userBean1.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int code) {

    }
}
