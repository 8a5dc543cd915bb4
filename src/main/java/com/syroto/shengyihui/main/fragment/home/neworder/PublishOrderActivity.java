/*
 * A form for creating a purchase request. The user enters title, quantity, unit, description,
 * deadline, phone, region and industry, and can attach up to eight images before submitting.
 * initView builds the horizontal image strip and the camera/gallery popup. initData fills phone
 * and region from the cached login model, then an asynchronous profile request overwrites
 * industry, address text, detail address and region ids. Submitting checks the required fields,
 * then either posts the order at once or first uploads local images and posts the order with the
 * returned image list. Picked images arrive in onActivityResult and are appended to both
 * gridListData and the application-wide upurl list, and removals take the same index out of both.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.order.adapter.CreateOrderImageAdapter;
import com.syroto.shengyihui.main.fragment.supply.PublishSuccessDialog;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.redpacket.listener.SyhListener;
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager;
import com.syroto.shengyihui.utitls.AddressUtil;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.Util;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.views.SingleLineZoomTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.autolayout.AutoFrameLayout;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pickerview.OptionsPickerView;
import pickerview.TimePickerView;

import static com.syroto.shengyihui.httputils.RxJavaUtils.setThread;

/**
 * Two click paths meet here: the adapter's OnItemClickListener handles taps on the image strip,
 * and View.OnClickListener handles the popup buttons. The ButterKnife-bound onViewClicked handles
 * the rest of the form.
 */
public class PublishOrderActivity extends BaseActivity implements CreateOrderImageAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.text_product)
    TextView textProduct;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.edit_num_unit)
    EditText editNumUnit;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_time)
    TextView editTime;
    @BindView(R.id.edit_address)
    TextView editAddress;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.edit_detail_address)
    EditText editDetailAddress;
    @BindView(R.id.image_address)
    ImageView imageAddress;
    @BindView(R.id.edit_industry)
    TextView editIndustry;
    @BindView(R.id.text_publish)
    TextView textPublish;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recyclerview_product)
    RecyclerView recyclerviewProduct;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.text_weituo_rules)
    TextView textWeiTuoRules;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.create_parent)
    LinearLayout createParent;
    @BindView(R.id.text_rules)
    SingleLineZoomTextView textRules;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image_time)
    ImageView imageTime;
    private String productTitle;
    private String productNum;
    private String productNumUnit;
    private String productPrice;
    private String productDesc;
    private String productTime;
    private String phone;
    /**
     * Region ids start at -1 until the login model, the profile response or the address picker
     * sets them. startPublish sends them as provinceId, cityId and countryId.
     */
    private int addressProvinceId = -1;
    private int addressCityId = -1;
    private int addressAreaId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_order;
    }

    @Override
    protected String initCountName() {
        return "PublishOrderActivity";
    }

    /**
     * initPopWindos must run here, before any strip tap, because onItemClick uses pop and ll_popup
     * without a null check.
     */
    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(this, false, true);
        initGrid();
        initPopWindos();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Adds a 10dp right gap after every item except the last. With three tiles, positions 0
        // and 1 get the gap and position 2 gets none, so the strip does not end with trailing
        // space.
        recyclerviewProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = RongUtils.dip2px(10);
                }

            }
        });
        recyclerviewProduct.setLayoutManager(layoutManager);

    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("发布采购");
        SpannableString sp = new SpannableString("发布即表示同意《采购发布规则以及违规处理规则》");
        // The blue span runs from index 7, where the opening book-title bracket sits, to the end
        // of the string. The lead-in stays in the default colour and the bracketed rules name
        // turns blue.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_email_blue)), 7, "发布即表示同意《采购发布规则以及违规处理规则》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置蓝色文字
        textRules.setText(sp);
        // This prefill is synchronous from local storage. initIndustryData then answers later and,
        // when it succeeds, overwrites the same address text and region ids.
        initAddressAndPhone();
        initIndustryData();
        editNum.setFilters(new InputFilter[]{new Util.EditInputFilter()});

    }

    /**
     * Posts the stored user id and token. On code 0 it parses the reply as UserBean1 and copies
     * industry name, detail address, address text, the three region ids and the industry id into
     * the form. Any other code leaves the fields as they were.
     */
    private void initIndustryData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", (String) SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token", (String) SPUtils.get(this, MyContains.TOKEN, ""));
        GlobalApplication.app.initdata(map, "https://www.app.example/user/getUser", this,new ResolveData() {
            @Override
            public void resolve(String data, int code) {
                if (code == 0) {
                    UserBean1 userBean = new Gson().fromJson(data, UserBean1.class);
                    UserBean1.DataBean.UserBean user = userBean.getData().getUser();
                    editIndustry.setText(user.getIndustryname());
                    editDetailAddress.setText(user.getDetailAddress());
                    editAddress.setText(user.getAddress());
                    addressProvinceId = user.getProvinceId();
                    addressCityId = user.getCityId();
                    addressAreaId = user.getCountyId();
                    // Integer.valueOf parses the string id. A null or non-numeric value throws
                    // inside this callback, and the form keeps whatever was already set.
                    industryid = Integer.valueOf(user.getIndustryid());
                }
            }

            @Override
            public void updata(int max) {

            }
        }, 0);
    }

    /**
     * Reads the LoginBean cached under "loginmodel". When nothing is cached, phone and address
     * stay empty and the region ids stay -1. The string ids are parsed with Integer.valueOf and
     * then handed with editAddress to AddressUtil.
     */
    private void initAddressAndPhone() {
        LoginBean dataBean = (LoginBean) DataKeeper.get(this, "loginmodel");
        if (dataBean != null) {
            LoginBean.DataBean.UserBean user = dataBean.getData().getUser();
            editPhone.setText(user.getPhone());
            editAddress.setText(user.getAddress());
            addressProvinceId = Integer.valueOf(user.getProvinceId());
            addressCityId = Integer.valueOf(user.getCityId());
            addressAreaId = Integer.valueOf(user.getCountyId());
            AddressUtil.setInitDataForEditView(editAddress,this,addressProvinceId,addressCityId,addressAreaId);

        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();


    }


    private final static int REQUEST_PHOTO_CODE = 11;
    private final static int TAKE_PICTURE = 1;
    /**
     * Upper bound on attached images. It is also given to ChooseFileUtils and used to work out how
     * many more the gallery may pick.
     */
    private int maxSize = 8;
    /**
     * Paths or URLs of the attached images, in strip order. The adapter is bound to this same list
     * instance, and upload and removal index into it.
     */
    private final ArrayList<String> gridListData = new ArrayList<>();
    private CreateOrderImageAdapter adapter;
    private static String mCurrentPhotoPath;


    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private final ArrayList<Integer> gridListIntData = new ArrayList<>();
    /**
     * Used only in the removal result: an id from gridListIntData at the removed position is moved
     * here once. contains() keeps duplicates out.
     */
    private final ArrayList<Integer> removeList = new ArrayList<>();

    /**
     * Filled by getImageBody with the entries that already look like web URLs, which are not
     * re-uploaded.
     */
    private List<String> imageUrl = new ArrayList<>();
    private ArrayList<String> mPaths;


    /**
     * Shares the size cap with ChooseFileUtils and sets a default "add image" tile at slot 0. It
     * binds gridListData so later setAdapterData calls refresh the same list. onItemClick relies
     * on slot 0 being that tile while there is room.
     */
    private void initGrid() {
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        adapter = new CreateOrderImageAdapter(this);

        adapter.setDefaultImage(0, "添加图片");


        recyclerviewProduct.setAdapter(adapter);
        adapter.setAdapterData(gridListData);
        adapter.setOnItemClickListener(this);
    }

    private TimePickerView pvTime;

    /**
     * Builds a day-precision picker whose range is today to one year from today, starting on
     * today. It is rebuilt on every tap, so the range moves with the current day. Cancelling only
     * dismisses it and leaves the field unchanged.
     */
    private void initTimePicker() {

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the view passed to pvTime.show, which is editTime, so the cast and setText
                // write the chosen date into the deadline field.
                TextView textView = (TextView) v;
                textView.setText(getTime(date));
            }
        }).setCancelText("")//取消按钮文字
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.app_hui))
                .setContentSize(16)
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setTimeCancelListener(new TimePickerView.OnTimeCancelListener() {
            @Override
            public void cancel() {
                pvTime.dismiss();
            }
        });

    }


    /**
     * Formats as zero-padded year-month-day. startPublish appends " 00:00:00", so the deadline is
     * sent as midnight at the start of the chosen day.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    private PublishSuccessDialog.Builder builder;
    private PublishSuccessDialog successDialog;
    /**
     * Most branches act only when LockUtils.isFastClick() returns true, which gates repeated taps.
     * Back, address and industry act on every tap.
     */
    @OnClick({R.id.back, R.id.image_time, R.id.edit_time, R.id.text_publish, R.id.text_rules, R.id.text_weituo_rules, R.id.edit_address, R.id.image_address, R.id.edit_industry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_time:
            case R.id.edit_time:
                if (LockUtils.isFastClick()) {
                    initTimePicker();
                    // A fresh picker is not yet showing, so show() normally runs. The check guards
                    // against showing the same instance twice.
                    if (!pvTime.isShowing()) {
                        pvTime.show(editTime);
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.text_publish:
                if (LockUtils.isFastClick()) {
                    setPublishInfo();
                }

                break;
            case R.id.text_rules:
                if (LockUtils.isFastClick()) {
                    Intent intent = new Intent(this, CompanyMicroEditActivity.class);
                    intent.putExtra("url", "https://www.app.example/api/order");
                    intent.putExtra("title", "订单发布规则");
                    startActivity(intent);
                }

                break;
            case R.id.text_weituo_rules:
                if (LockUtils.isFastClick()) {
                    Intent intent = new Intent(this, CompanyMicroEditActivity.class);
                    intent.putExtra("url", "https://www.app.example/api/entrust");
                    intent.putExtra("title", "代招募供应商服务");
                    startActivity(intent);
                }
                break;
            case R.id.edit_address:
            case R.id.image_address:
                showRecevingAddress(editAddress);
                break;
            case R.id.edit_industry:
                selectIndustryPicker();
                break;
        }
    }

    private Integer industryid = 0;
    private OptionsPickerView mIndustryPickerView;
    private OptionsPickerView pvOptions;
    /**
     * The industry picker is built on first use and reused afterwards. A selection replaces both
     * industryid and the visible label.
     */
    private void selectIndustryPicker() {
     if(mIndustryPickerView==null){
         initIndustryPicker();
     }
        mIndustryPickerView.show();
    }
    private void initIndustryPicker() {
        mIndustryPickerView = UIConfigurationManager.initIndustryPicker(this, new SyhListener.IndustrySelectListener() {
            @Override
            public void industrySelectListener(String industryString, Integer dataId) {
                industryid = dataId;
                editIndustry.setText(industryString);
            }
        });

    }

    /**
     * A new address picker is built on every open. The three chosen names are joined with tab
     * characters for display. The ids are written through PublishOrderActivity.this because the
     * callback parameters shadow the fields of the same names.
     */
    private void showRecevingAddress(final View view) {
        pvOptions = UIConfigurationManager.initAddressPicker(this, new SyhListener.AddressSelectListener() {
            @Override
            public void addressSelectListener(String acaddress, String prvice, String area, Integer addressProvinceId, Integer addressCityId, Integer addressAreaId) {
                String address = acaddress + "\t" + prvice + "\t" + area;
                editAddress.setText(address);
                PublishOrderActivity.this.addressProvinceId = addressProvinceId;
                PublishOrderActivity.this.addressCityId = addressCityId;
                PublishOrderActivity.this.addressAreaId = addressAreaId;
            }
        });

        pvOptions.show();


    }

    /**
     * Trims the inputs into fields that startPublish reads later, so this step must come first.
     * Title, quantity, unit and deadline are checked in that order, and only the first missing one
     * is reported. Description and phone may be empty. With no attached images the order is posted
     * directly; otherwise uploadImage runs first and posts on success.
     */
    private void setPublishInfo() {
        productTitle = editTitle.getText().toString().trim();
        productNum = editNum.getText().toString().trim();
        productNumUnit = editNumUnit.getText().toString().trim();
        productDesc = editDesc.getText().toString().trim();
        productTime = editTime.getText().toString().trim();
        phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(productTitle)) {
            Toast.makeText(this, "请输入产品名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productNum)) {

            Toast.makeText(this, "请输入采购数量", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productNumUnit)) {
            Toast.makeText(this, "请输入产品单位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productTime)) {
            Toast.makeText(this, "请选择截止报价时间", Toast.LENGTH_SHORT).show();

        } else {
            if (gridListData.size() == 0) {
                startPublish(null);
            } else {
                uploadImage();
            }

        }


    }

    /**
     * Builds the order map. "images" is added only for a non-empty list, and entrust is "1" or "0"
     * from the switch. RequestBodyUtils turns the map into the body. On success a dialog is shown;
     * a transport failure shows the network-check string; a server error code shows the server's
     * own message.
     */
    private void startPublish(List<String> imageUrl) {
        Map<String, Object> map = new HashMap<>();
        if (imageUrl != null && imageUrl.size() > 0) {
            map.put("images", imageUrl.toArray(new String[imageUrl.size()]));

        }
        map.put("endTime", productTime + " 00:00:00");
        if (switchDefault.isChecked()) {
            map.put("entrust", "1");
        } else {
            map.put("entrust", "0");
        }
        map.put("number", productNum);
        map.put("unit", productNumUnit);
        map.put("money", productPrice);
        map.put("title", productTitle);
        map.put("require", productDesc);
        map.put("provinceId", addressProvinceId);
        map.put("cityId", addressCityId);
        map.put("countryId", addressAreaId);
        map.put("phone", phone);
        map.put("industryId", industryid);
        map.put("detailAddress", editDetailAddress.getText().toString().trim());
        final BaseObserver baseObserver = new BaseObserver<String>(this, true) {
            @Override
            protected void onSuccess(BaseEntity<String> baseEntity) {
                showSuccessDialog();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCodeError(BaseEntity<String> baseEntity) throws Exception {
                ExtKt.showToast(PublishOrderActivity.this, baseEntity.getMessage());
            }
        };
        RequestBody body = RequestBodyUtils.getRequestBody(map);
        // Results are observed on the main thread, so the dialog and toasts in the observer run on
        // the UI thread.
        RetrofitFactory.getInstance().API()
                .saveOrder(body)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }

    /**
     * The single button opens MyOrderListActivity and then dismisses. The dismiss listener
     * finishes this form, so any way of closing the dialog also closes the form and a second
     * submit cannot follow.
     */
    private void showSuccessDialog() {

        builder = new PublishSuccessDialog.Builder(this);
        builder.setSingleButtonClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PublishOrderActivity.this, MyOrderListActivity.class));
                successDialog.dismiss();
            }
        });
        successDialog = builder.create();
        successDialog.show();
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    //上传图片
    public RequestBody getImageBody() {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        imageUrl.clear();
        for (String path : gridListData) {
            if (Patterns.WEB_URL.matcher(path).matches() || URLUtil.isValidUrl(path)) {
                imageUrl.add(path);
            } else {
                File file = new File(path);
                try {
                    Bitmap bm = PictureUtil.getSmallBitmap(path, 480, 800);
                    String path2 = PictureUtil.getAlbumDir() + "/" + "upload_" + URLEncoder.encode(file.getName());

                    File file1 = new File(path2);
                    FileOutputStream fos = new FileOutputStream(file1);
                    bm.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    fos.close();
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                    multipartBody.addFormDataPart("image", URLEncoder.encode(file.getName()), fileBody);
                } catch (IOException e) {
                    e.printStackTrace();
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    multipartBody.addFormDataPart("image", URLEncoder.encode(file.getName()), fileBody);

                }
            }
        }
        return multipartBody.build();
    }


    /**
     * 上传图片
     */
    private void uploadImage() {
        RequestBody imageBody = getImageBody();
        final BaseObserver baseObserver = new BaseObserver<List<String>>(this, true) {
            @Override
            protected void onSuccess(BaseEntity<List<String>> baseEntity) {
                List<String> imgList = baseEntity.getData();
                startPublish(imgList);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void onCodeError(BaseEntity<List<String>> baseEntity) throws Exception {
                super.onCodeError(baseEntity);
            }
        };
        RetrofitFactory.getInstance().API()
                .upLoadImage(imageBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }


    /**
     * The popup fills the width, wraps its height, is focusable and dismisses on outside touch,
     * with a background drawable set alongside. Camera, gallery, cancel and the outer parent all
     * send clicks to this activity's onClick. ll_popup is the part that gets the slide-in
     * animation.
     */
    private void initPopWindos() {

        pop = new PopupWindow(this);//popupwindow类
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);//获取收拾点击，dismisss popupwindow类
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);//动画效果的布局
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable(this.getResources()));
        pop.setFocusable(true);// 设置PopupWindow可获得焦点
        pop.setOutsideTouchable(true);

        pop.setContentView(view);// 设置SelectPicPopupWindow的View
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }


    /**
     * Starts CameraActivity with the album directory and a timestamped file name. createImageFile
     * also stores the full path in the static mCurrentPhotoPath. The result comes back under
     * TAKE_PICTURE.
     */
    private void takePhoto() {
        Intent takePhotoIntent = new Intent(this, CameraActivity.class);

        String fileName = createImageFile();
        takePhotoIntent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        takePhotoIntent.putExtra("fileName", fileName);
        startActivityForResult(takePhotoIntent, TAKE_PICTURE);
    }

    private String createImageFile() {
        // The pattern has second precision, so two calls within the same second produce the same
        // name.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + fileName;
        return fileName;

    }


    /**
     * Camera and gallery both request a permission and return their picks under TAKE_PICTURE. The
     * popup is dismissed at once, whatever the permission outcome. The gallery limit is the
     * remaining room: with three images attached it allows five more.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_popupwindows_camera:
                requestPermission(TAKE_PICTURE, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(PublishOrderActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(TAKE_PICTURE);
                    }
                });
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                requestPermission(TAKE_PICTURE, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                         PictureSelector.create(PublishOrderActivity.this)
                                .openGallery(PictureMimeType.ofImage())

                                .maxSelectNum(maxSize - gridListData.size())
                                .forResult(TAKE_PICTURE);
                    }
                });

                pop.dismiss();
                ll_popup.clearAnimation();
                break;

            case R.id.item_popupwindows_cancel:
            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
        }
    }

    /**
     * Opens ImgsActivity in multi-select mode with the given limit and returns under the caller's
     * request code.
     */
    private void choosePhoto(int size, int requestcode) {
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize", size);
        intent.putExtra("multi", true);
        startActivityForResult(intent, requestcode);
    }


    /**
     * TAKE_PICTURE appends every returned path to both upurl and gridListData in the same order,
     * keeping the two aligned by index. REQUEST_PHOTO_CODE appends mPaths only when it is
     * non-null. Each branch refreshes the adapter with the same list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO_CODE:
                if (mPaths == null) {
                    return;
                }

                gridListData.addAll(mPaths);
                adapter.setAdapterData(gridListData);
                break;


            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        GlobalApplication.upurl.add(localMedia.getPath());
                        gridListData.add(localMedia.getPath());
                    }
                    adapter.setAdapterData(gridListData);
                }
                break;


            // 10001 is the request code used when opening SeeGridActivity in onItemClick.
            case 10001:
                if (resultCode == RESULT_OK) {
                    //删除掉的那个Position
                    int removePosition = data.getExtras().getInt("removePosition");
                    if (gridListData.size() > 0) {
                        if (gridListIntData != null && removePosition < gridListIntData.size()) {
                            Integer integer = gridListIntData.get(removePosition);
                            if (!removeList.contains(integer)) {
                                removeList.add(integer);
                                gridListIntData.remove(integer);
                            }
                        }

                        // The same index is removed from gridListData and upurl. This stays
                        // correct only because onItemClick refilled upurl from gridListData just
                        // before the preview opened.
                        gridListData.remove(removePosition);
                        GlobalApplication.upurl.remove(removePosition);
                        adapter.setAdapterData(gridListData);
                    }
                }
                break;

        }
    }

    /**
     * Slot 0 with room left opens the picker popup. It slides ll_popup in, passes create_parent to
     * GlobalApplication.isSHowKeyboard, and anchors the popup at the bottom. Any other tap opens
     * the preview.
     */
    @Override
    public void onItemClick(int position) {
        if (position == 0 && gridListData.size() < maxSize) {
            if (gridListData.size() < maxSize) {


                Animation load = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
                ll_popup.startAnimation(load);

                GlobalApplication.isSHowKeyboard(this, findViewById(R.id.create_parent));

                pop.showAtLocation((View) findViewById(R.id.create_parent), Gravity.BOTTOM, 0, 0);
            }

        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            // When the list is full, the add tile is not counted, so the adapter position equals
            // the list index. Otherwise the tile at slot 0 shifts everything by one: with five
            // images, tapping position 3 previews index 2.
            if (gridListData.size() == maxSize) {
                intent.putExtra("position", position);
            } else if (gridListData.size() < maxSize) {
                intent.putExtra("position", position - 1);
            }
            intent.putExtra("no_dele", "n");
            // upurl is replaced with a copy of gridListData so the preview and the removal result
            // share the same indexing.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);

        }
    }
}
