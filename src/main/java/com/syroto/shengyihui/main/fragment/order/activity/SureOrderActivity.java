/*
 * Lets the user choose a counterparty for an order, enter an amount and attach pictures, then
 * submits them and updates the order's status. initData loads the counterparties for the intent's
 * order id into two places: a suggestion list and a map from each suggestion text to a user id. On
 * submit, the typed text is looked up in that map, so only text exactly equal to a suggestion
 * passes. Picture paths live in listdata alongside the shared GlobalApplication.upurl list, and
 * after each change initGrid rebuilds the grid. A successful addOrderCoop call triggers
 * changeOrderStatus, and on success that opens SureOrderOkActivity and finishes this screen.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ImgFileListActivity;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.adapter.CompanyAutoAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.order.bean.OrderContractBean;
import com.syroto.shengyihui.main.fragment.order.bean.OrderDetailBean;
import com.syroto.shengyihui.utitls.LoadingDialog;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 确认下单的
 */

public class SureOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private AutoCompleteTextView autoCompleteTextView; //采购方名称
    private EditText confirm_money;  //金额
    private com.syroto.shengyihui.widget.NoScrollGridView add_noScrollgridview;
    private TextView bt_confirm_ok;
    private String orderid = "";
    ImageView confirm_breck;
    private LinearLayout ll_popup;
    private View parentView;
    private PopupWindow pop = null;
    /**
     * Local paths of the pictures shown in the grid and sent on submit, in display order; each
     * grid adapter is built over this same list.
     */
    private final ArrayList<String> listdata = new ArrayList<>();
    private CompanyAutoAdapter mAdapter; //名称输入的自动适配
    private final ArrayList<String> companyNameList = new ArrayList<>();//采购方名称的集合
    /**
     * Keys are userName, two tabs and companyName, exactly the strings placed in companyNameList,
     * so a lookup only succeeds for text identical to one suggestion.
     */
    private Map<String, String> ChooseListData = new HashMap<>();   //用于保存key=采购商名称  value= coopUserID
    private ImageView clean; //清空按钮

    private static final int TAKE_PICTURE = 1;
    /**
     * Set by createImage just before the camera starts and read when request code 1 returns, to
     * register, store or delete the shot.
     */
    private static String mCurrentPhotoPath;

    @Override
    protected void initView() {
        // Starts the shared picture list empty for this screen; onDestroy clears it again.
        GlobalApplication.upurl.clear();

        confirm_breck = (ImageView) findView(R.id.confirm_breck);
        autoCompleteTextView = (AutoCompleteTextView) findView(R.id.companyname_edt);
        clean = (ImageView) findView(R.id.auto_clean);
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the whole suggestion list on tap, without the user typing a
                // first character.
                if (TextUtils.isEmpty(autoCompleteTextView.getText().toString())) {
                    ((AutoCompleteTextView) v).showDropDown();
                }
            }
        });
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text; tapping it reaches
                // the auto_clean case in onClick, and the emptied text hides it again here.
                if (s.length() > 0)
                    clean.setVisibility(View.VISIBLE);
                else
                    clean.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clean.setOnClickListener(this);
        confirm_money = (EditText) findView(R.id.confirm_money);
        add_noScrollgridview = (com.syroto.shengyihui.widget.NoScrollGridView) findView(R.id.add_noScrollgridview);
        bt_confirm_ok = (TextView) findView(R.id.bt_confirm_ok);
        // Creates pop, parentView and ll_popup, which the grid's add cell uses when tapped.
        initPopWindos();
        // The order id sent in both requests and passed on to SureOrderOkActivity.
        orderid = getIntent().getStringExtra("orderId");

        // listdata is still empty here, so the grid shows only the add cell.
        initGrid();

        // Built over companyNameList; initData refills that list in place and then calls
        // notifyDataSetChanged.
        mAdapter = new CompanyAutoAdapter(companyNameList, this);

        autoCompleteTextView.setAdapter(mAdapter);

    }

    @Override
    protected void initEvent() {
        confirm_breck.setOnClickListener(this);
        bt_confirm_ok.setOnClickListener(this);
        add_noScrollgridview.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        // setToken is called before each API request in this file, here, in the submit case and in
        // changeOrderStatus.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().getOrderContractList(orderid)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OrderContractBean.DataBean>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<List<OrderContractBean.DataBean>> o) {
                        // A successful reply replaces both collections rather than adding to them;
                        // when isSuccess is false they keep their previous contents.
                        if (o.isSuccess()) {
                            companyNameList.clear();
                            ChooseListData.clear();
                            for (OrderContractBean.DataBean mBean : o.getData()) {
                                // Example: user name A and company B give the key "A\t\tB", used
                                // both as the suggestion text and as the map key. If two entries
                                // produce the same key, the suggestion appears twice and the later
                                // user id wins in the map.
                                String key = mBean.getUserName() + "\t\t" + mBean.getCompanyName();
                                companyNameList.add(key);
                                ChooseListData.put(key, mBean.getUserId());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Shown when the typed text has no user id in ChooseListData. The dialog hides its title and
     * ignores touches outside, so it closes through its confirm button.
     */
    private void showTooMuchDialog() {

        final Dialog tipsDialog = new Dialog(this, R.style.pay_fail_dialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_margin_confirm2, null);
        ((TextView) layout.findViewById(R.id.margin_confirm_title)).setVisibility(View.GONE);
        TextView textTips = (TextView) layout.findViewById(R.id.margin_confirm_tips);
        textTips.setText("未获取到供应商信息，\n无法完成资料提交\n请确认填写的资料是否正确。");
        textTips.setTextColor(getResources().getColor(R.color.black));
        tipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipsDialog.setContentView(layout);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
        layout.findViewById(R.id.margin_confirm_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One handler serves the submit and back buttons, the clear button, and the popup's
        // background and three buttons, all registered in initView, initEvent or initPopWindos.
        switch (v.getId()) {
            case R.id.bt_confirm_ok: {

                // The text is not trimmed, so any edit to a chosen suggestion, even a trailing
                // space, yields no user id and stops at the tip dialog.
                String key = autoCompleteTextView.getText().toString();
                String coopUserID = ChooseListData.get(key);//用于网络提交
                if (TextUtils.isEmpty(coopUserID)) {
                    showTooMuchDialog();
                    return;
                }
                // A blank amount stops here with a centred custom toast asking for the amount.
                if (TextUtils.isEmpty(confirm_money.getText().toString().trim())) {
                    Toast toast = new Toast(getApplicationContext());
                    View view = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
                    TextView tv = (TextView) view.findViewById(R.id.toast_tv);
                    tv.setText("请填写订单的金额!");
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The trimmed amount is parsed as an int and must be at least 1; for example "0"
                // stops here with a centred toast.
                if (Integer.parseInt(confirm_money.getText().toString().trim()) < 1) {
                    Toast toast = new Toast(this);
                    View view = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
                    TextView tv = (TextView) view.findViewById(R.id.toast_tv);
                    tv.setText("您填写的数值超过限制，\n请填写1-1000000000以内数值。");
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (TextUtils.isEmpty(coopUserID)) {
                    LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    final CustomDialog dialog = new CustomDialog(this, R.style.Dialog);
                    View v1 = inflater1.inflate(R.layout.message_menber_windos1, null);
                    dialog.addContentView(v1, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    dialog.setContentView(v1);
                    v1.findViewById(R.id.dialog_bt1).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;

                }

                // Filled with one file per entry of listdata, in the same order, and sent under
                // the "imges" key.
                List<File> list = new ArrayList<>();
                // The loading dialog is shown before compression starts. It is dismissed on the
                // empty-picture path and when the request ends.
                final LoadingDialog dialog = new LoadingDialog(this);
                // The loading dialog appears before compression, so it also covers that local
                // work; every later exit closes it.
                dialog.show();

                // 压缩图片后再上传，压缩失败时使用原图
                for (String item : listdata) {
                    File f = new File(item);
                    try {
                        // Each picture is reduced through getSmallBitmap with 480 and 800, then
                        // written as JPEG at quality 50 into the album directory with an "upload_"
                        // prefix. The original file stays where it was.
                        Bitmap bt = PictureUtil.getSmallBitmap(item, 480, 800);
                        String fileName = PictureUtil.getAlbumDir() + "/upload_" + f.getName();
                        File bitmapFile = new File(fileName);
                        FileOutputStream fos = new FileOutputStream(bitmapFile);
                        bt.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.close();
                        list.add(bitmapFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the output file cannot be written, the original file is sent instead,
                        // so every picture still adds exactly one entry.
                        list.add(f);
                    }
                }

                // Each picture adds exactly one file, so this list is empty only when listdata is.
                // In that no-picture case the dialog is closed before the toast asks for images.
                if (list.size() < 1) {
                    dialog.dismiss();
                    Toast toast = new Toast(getApplicationContext());
                    View view = LayoutInflater.from(this).inflate(R.layout.toast_layout, null);
                    TextView tv = (TextView) view.findViewById(R.id.toast_tv);
                    tv.setText("请上传相关的图片信息");
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Text fields for the multipart body; the amount goes as the same trimmed text
                // that was checked above.
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderid);
                map.put("coopUserId", coopUserID);
                map.put("transactionAmount", confirm_money.getText().toString().trim());

                InterceptorUtil.setToken(this);
                List<File> file = new ArrayList<>();
                Map<String, List<File>> mFileMap = new HashMap<>();
                if (listdata.size() > 0) {
                    mFileMap.clear();
                    mFileMap.put("imges", list);
                }
                // Combines the text fields and the file map into a single request body for
                // addOrderCoop.
                RequestBody mRequestBody = RequestBodyUtils.getRequestBody(map, mFileMap);
                RetrofitFactory.getInstance().API().addOrderCoop(mRequestBody)
                        .compose(setThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver(this) {
                            // Every outcome closes the loading dialog. Only success goes on to
                            // changeOrderStatus, so the status change is sent only after
                            // addOrderCoop succeeds.
                            @Override
                            protected void onSuccess(BaseEntity o) {
                                dialog.dismiss();
                                changeOrderStatus();
                            }

                            @Override
                            protected void onCodeError(BaseEntity o) {
                                dialog.dismiss();
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) {
                                dialog.dismiss();
                                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            }

            case R.id.confirm_breck:
                finish();
                break;

            // Tapping the popup's background closes it the same way as the cancel button.
            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_camera:
                // BaseActivity's requestPermission gets takePhoto as the granted action and an
                // empty action otherwise. The popup closes right after the call, without waiting
                // for the permission answer.
                requestPermission(1, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        takePhoto();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                // ImgFileListActivity is started without a request code. onResume later copies the
                // shared upurl list into listdata whenever upurlTag is set.
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        //选择图片界面
                        Intent intent = new Intent(SureOrderActivity.this, ImgFileListActivity.class);
                        SureOrderActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                pop.dismiss();
                ll_popup.clearAnimation();

                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.auto_clean:
                // Emptying the text fires the watcher, which hides the clear button.
                autoCompleteTextView.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Runs only after addOrderCoop succeeds. It sends status 7 for this order together with the
     * stored user id. Integer.valueOf and Long.valueOf need the saved user id and orderid to be
     * numeric text.
     */
    private void changeOrderStatus() {
        InterceptorUtil.setToken(this);

        OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean bean = new OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean();
        bean.setId(Integer.valueOf(SPUtils.get(this, MyContains.USER_ID, "")));
        bean.setOrderId(Long.valueOf(orderid));
        bean.setStatus(7);
        RetrofitFactory.getInstance().API().updateOrderStatus(RequestBodyUtils.getRequestBody(bean))
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity o) {

                        // The screen moves on only when the status update succeeds. It passes the
                        // same order id and finishes, so going back does not return to the filled
                        // form.
                        Intent intent = new Intent(SureOrderActivity.this, SureOrderOkActivity.class);
                        intent.putExtra("orderId", orderid);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // On failure the user stays on this screen with a toast; the coop record
                        // from the earlier request is not undone.
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onResume() {
        // Pictures picked in the gallery flow arrive through the shared list. listdata is
        // replaced, not appended to, and the flag is reset so the copy happens once per selection.
        if (GlobalApplication.upurlTag) {
            listdata.clear();
            listdata.addAll(GlobalApplication.upurl);
            GlobalApplication.upurlTag = false;
            initGrid();
        }
        // The copy and grid rebuild run before the superclass's onResume.
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected String initCountName() {
        return "sureOrder";
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the sendImgTag value that the add cell sets to "1".
        SPUtils.set(this, "sendImgTag", "");
        // 释放图片资源
        GlobalApplication.upurl.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // For the camera result, the photo is first registered in the gallery. It is then
            // added to both lists unless three pictures are already there, in which case only a
            // toast follows. A cancelled shot deletes its temporary file.
            case 1: //拍照回调
                if (resultCode == RESULT_OK) {
                    PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
                    String imagurl = mCurrentPhotoPath;
                    if (listdata.size() >= 3) {
                        Toast.makeText(this, R.string.san, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    GlobalApplication.upurl.add(imagurl);
                    listdata.add(imagurl);
                    initGrid();
                } else
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);

                break;
            // The SeeGridActivity result reports an index to remove. The same index is removed
            // from both lists, which onItemClick made identical before opening the viewer. With no
            // pictures left, removal is skipped.
            case 10001: //  自定义图片回调
                if (resultCode == RESULT_OK) {
                    int removePosition = data.getExtras().getInt("removePosition");
                    if (listdata.size() > 0) {
                        listdata.remove(removePosition);
                        GlobalApplication.upurl.remove(removePosition);
                        initGrid();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new adapter over listdata each time, with a transparent selector; every place that
     * changes the pictures calls this afterwards.
     */
    private void initGrid() {
        add_noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        GridAdapter1 adapter = new GridAdapter1(this, listdata);
        add_noScrollgridview.setAdapter(adapter);
    }

    class ViewHolder {
        public ImageView image;
    }

    /**
     * Shows one cell per picture path plus a trailing add cell. Position list.size() is always the
     * add cell, with view type 1; every other position is type 0. Example: two pictures give three
     * cells, with images at 0 and 1 and the add button at 2.
     */
    class GridAdapter1 extends BaseAdapter {

        private final Context context;

        private final List<String> list;

        GridAdapter1(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder1 = null;
            ViewHolder2 holder2 = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
                holder1 = new ViewHolder();
                holder1.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder1);

                // The layout is chosen by position. Because getItemViewType separates the two
                // kinds, a recycled convertView is always of the matching kind, which keeps the
                // tag casts in the else branch consistent.
                if (position == list.size()) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida2, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.gv_add_iv = convertView.findViewById(R.id.gv_add_iv);
                    convertView.setTag(holder2);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
                    holder1 = new ViewHolder();
                    holder1.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                    convertView.setTag(holder1);
                }
            } else {
                if (position == list.size()) {
                    holder2 = (ViewHolder2) convertView.getTag();
                } else {
                    holder1 = (ViewHolder) convertView.getTag();
                }
            }

            if (position == list.size()) {
                // At three pictures the add cell remains but its button is GONE. For example, a
                // list of size 3 gives four cells, and the last one shows nothing.
                if (list.size() >= 3) {
                    holder2.gv_add_iv.setVisibility(View.GONE);
                } else {
                    holder2.gv_add_iv.setVisibility(View.VISIBLE);
                }

                holder2.gv_add_iv.setBackgroundResource(R.mipmap.img_add);
                holder2.gv_add_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap first raises the chooser limit to 3, replacing the 1 set in
                        // initPopWindos, then marks sendImgTag, slides in the menu and shows the
                        // popup at the bottom.
                        ChooseFileUtils.getInstance().setMaxSize(3);
                        SPUtils.set(SureOrderActivity.this, "sendImgTag", "1");
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    }
                });
            } else {
                GlobalApplication.imageLoader.displayImage("file://" + list.get(position), holder1.image);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // The extra cell is the add button, so even an empty list gives a count of 1.
            return list.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == list.size() ? 1 : 0;
        }
    }

    // 显示大图片
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Before opening the viewer, the shared list is reset to listdata's contents. The index
        // that comes back as removePosition then refers to the same picture in both lists.
        Intent intent = new Intent(SureOrderActivity.this, SeeGridActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("no_dele", "n");
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(listdata);
        startActivityForResult(intent, 10001);
    }

    class ViewHolder2 {
        View gv_add_iv;
    }


    @SuppressLint("InflateParams")
    private void initPopWindos() {
        // The chooser limit starts at 1; the add cell raises it to 3 just before this popup is
        // shown.
        ChooseFileUtils.getInstance().setMaxSize(1);
        pop = new PopupWindow(this);
        parentView = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) parentView.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus the focusable and outside-touchable flags lets a touch
        // outside the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(parentView);

        RelativeLayout parent = (RelativeLayout) parentView.findViewById(R.id.parent);
        Button bt1 = (Button) parentView.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) parentView.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) parentView.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        // Every button and the background route to this activity's onClick, which dismisses the
        // popup in each case.
        parent.setOnClickListener(this);
    }

    private void takePhoto() {
        Intent intent = new Intent(SureOrderActivity.this, CameraActivity.class);
        // createImage sets mCurrentPhotoPath as a side effect and returns only the name, so it
        // must run before the camera activity starts.
        String fileName = createImage();

        // The camera receives the directory and the file name separately; joined with "/", they
        // equal mCurrentPhotoPath.
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());  //cache文件路径
        intent.putExtra("fileName", fileName);

        startActivityForResult(intent, TAKE_PICTURE);
    }

    private String createImage() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    /**
     * Attaches a watcher that caps the number typed in the given field. Text that parses to at
     * least 99999999 is replaced with 99999999, the cursor goes to its end, and a centred toast is
     * shown. Text that does not parse counts as 0 and is left as typed.
     */
    private void setRegion(final EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    Integer m;
                    try {
                        m = Integer.parseInt(s.toString().trim());
                    } catch (NumberFormatException t) {
                        m = 0;
                    }
                    if (m >= Integer.valueOf(99999999)) {
                        edit.setText(String.valueOf(Integer.valueOf(99999999)));
                        edit.setSelection(String.valueOf(Integer.valueOf(99999999)).length());

                        Toast toast = new Toast(SureOrderActivity.this);
                        View view = LayoutInflater.from(SureOrderActivity.this).inflate(R.layout.toast_layout, null);
                        TextView tv = (TextView) view.findViewById(R.id.toast_tv);
                        tv.setText("您填写的数值超过限制，\n请填写1-99999999以内数值。");
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });
    }
}
