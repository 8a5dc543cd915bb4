/*
 * Collects and submits the user's profile: name, gender, company, job, industry, region, business
 * scope, detailed address and avatar. initView, initEvent and initData set button labels from the
 * MODULE_KEY and "UserAuth" extras, prefill fields from SPUtils, and request the industry list,
 * whose reply comes back through resolve. Avatar changes run clickHead, then camera or gallery,
 * then crop, then setPicToView, saveBitmap2file and uploadUserIcon, chained through
 * onActivityResult and the uritempFile and mCurrentPhotoPath fields. Submitting runs
 * checkDetermine, then updateUser(), then a userInfo fetch, resolveSave and goAuthType. The chosen
 * industry and region ids live in fields filled by the pickers and read when the update is built.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.CertificationUserActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.modles.CompanyIsAuth;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.UserUpdateModel;
import com.syroto.shengyihui.redpacket.listener.SyhListener;
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager;
import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD;
import com.syroto.shengyihui.redpacket.util.StringUtil;
import com.syroto.shengyihui.redpacket.util.glide.GlideUtil;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.MPermissionActivity;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.syroto.shengyihui.widget.RoundImageView;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import hei.permission.PermissionActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.RequestBody;

import pickerview.OptionsPickerView;

public class CreateInFoActivity extends MPermissionActivity implements ResolveData, View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.sexText)
    TextView sexText;
    @BindView(R.id.user_gender_nan)
    RadioButton userGenderNan;
    @BindView(R.id.user_gender_nv)
    RadioButton userGenderNv;
    @BindView(R.id.user_gender_rgs)
    AutoRadioGroup userGenderRgs;
    @BindView(R.id.nametips)
    TextView nametips;
    @BindView(R.id.user_company_edt0)
    TextView userCompanyEdt0;
    @BindView(R.id.user_business_scope_edit)
    TextView userBusinessScopeEdit;
    @BindView(R.id.companytips)
    TextView companytips;
    @BindView(R.id.user_zhiwei_edt)
    EditText userZhiweiEdt;
    @BindView(R.id.jobtips)
    TextView jobtips;
    @BindView(R.id.user_industry)
    TextView userIndustry;
    @BindView(R.id.industry_tips)
    TextView industryTips;
    @BindView(R.id.user_area)
    TextView userArea;
    @BindView(R.id.area_tips)
    TextView areaTips;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.rl_industry)
    RelativeLayout rlIndustry;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;

    @BindView(R.id.user_address)
    ContainsEmojiEditText userAddress;
    @BindView(R.id.rgs_bt_ok)
    TextView rgsBtOk;
    @BindView(R.id.user_contract_phone)
    TextView userContractPhone;
    @BindView(R.id.contract_phone)
    TextView contractPhone;
    @BindView(R.id.userImage)
    RoundImageView userImage;


    /**
     * Shows validation failures from checkDetermine and the server message when updateUser(String)
     * gets a non-success code.
     */
    private SVProgressHUD mDialog;
    /**
     * Created lazily on first use by selectAreaPicker and then reused for later taps.
     */
    private OptionsPickerView mAddressPickerView; //选择地址控件
    private OptionsPickerView mIndustryPickerView; //选择行业控件


    /**
     * Full-screen chooser for the avatar source, built once in initPopWindow and shown by
     * clickHead; ll_popup is its inner panel and carries the slide-in animation.
     */
    private PopupWindow pop;
    private LinearLayout ll_popup;

    /**
     * TAG_GET_INDESTRYID and TAG_PERFECT_INFO are flags handed back to resolve; the values 4 to 8
     * are request codes matched in onActivityResult, so each code must stay distinct from the
     * others in its group.
     */
    private final int TAG_GET_INDESTRYID = 1; //获取行业id
    private final int TAG_PERFECT_INFO = 3; //完善信息
    private final int PHOTO_REQUEST_TELEPHOTO = 4;
    private final int EDIT_TEXT = 5;
    private final int PHOTO_REQUEST_GALLERY = 6;
    private final int PHOTO_REQUEST_CUT = 7;
    private final int BUSINESS_SCOPE = 8;

    public static final String MODULE_KEY = "module_key";
    /**
     * Read from MODULE_KEY, defaulting to 1. When it is 1, initData prefills the fields from
     * SPUtils. When it is 5, back and the save button finish this screen instead of opening
     * MainActivity.
     */
    private int module = 1;  //5为编辑信息

    /**
     * Zero means nothing has been picked yet; updateUser() leaves industryId out while industryid
     * is 0 and leaves all region fields out while provinceId is 0.
     */
    private Integer industryid = 0;
    private Integer provinceId = 0;
    private Integer cityId = 0;
    private Integer countyId = 0;
    /**
     * Set by createImage before the camera starts and read back in onActivityResult, because the
     * camera result's Intent is not used to locate the photo.
     */
    private String mCurrentPhotoPath;
    private String pathname; //头像剪裁完保存的地址
    /**
     * Target file of the crop intent, set in startPhotoZoom and read in setPicToView; a crop
     * result is ignored while it is null.
     */
    private Uri uritempFile;
    /**
     * Taken from the "UserAuth" extra, 0 when absent. A value of 1 relabels the buttons and makes
     * goAuthType query the company's certification state instead of returning to the main screen.
     */
    private int userAuth;
    /**
     * Kept between launches so BusinessScopeActivity opens with the previously returned text.
     */
    private String businessScope;


    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_registered_create;
    }

    @Override
    protected String inittongjiname() {
        return "CreateInFoActivity";
    }

    /**
     * Builds the popup once. Width and height are MATCH_PARENT, so the root view named parent
     * covers the whole screen and onClick treats a tap on it as cancel. The popup is also made
     * focusable and outside-touchable, with a background drawable set.
     */
    private void initPopWindow() {
        // 创建PopupWindow对象
        pop = new PopupWindow(this);
        // 获取View
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        // 设置View
        pop.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true); // 设置PopupWindow可获得焦点
        pop.setOutsideTouchable(true); // 设置PopupWindow可触摸外部关闭
        pop.setContentView(view);

        AutoRelativeLayout parent = (AutoRelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TELEPHOTO:     // 拍照获取图片
                    // The camera result is located through mCurrentPhotoPath, which createImage
                    // filled before launch. The photo is first added to the gallery and then sent
                    // to cropping.
                    PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
                    //通过照相获取图片进行裁剪
                    startPhotoZoom(Uri.fromFile(new File(mCurrentPhotoPath)));
                    break;
                case PHOTO_REQUEST_GALLERY:       // 相册选取图片
                    if (data != null) {
                        startPhotoZoom(data.getData()); // 开始裁剪
                    }
                    break;
                case PHOTO_REQUEST_CUT:           // 剪切图片
                    if (data != null) {
                        // The cropped image is read from uritempFile, not from data; data is only
                        // checked for null before that.
                        setPicToView();
                    }
                    break;
                case BUSINESS_SCOPE:
                    businessScope = data.getStringExtra("textContent");
                    userBusinessScopeEdit.setText(businessScope);
                    break;
                case EDIT_TEXT:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The "name" extra selects which field the returned "value" fills.
                            // Only "companyName" is handled, and other names are ignored.
                            String flag = bundle.getString("name");
                            String value = bundle.getString("value");
                            switch (flag) {
                                case "companyName":
                                    userCompanyEdt0.setText(value);
                                    break;
                            }
                        }
                    }
                    break;
            }

        }

    }

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        if (intent != null) {
            userAuth = intent.getIntExtra("UserAuth",0);
        }
        if (userAuth == 1) {
            save.setText("保存");
            rgsBtOk.setText("下一步");
        }
    }

    @Override
    protected void initView() {
        title.setText("完善资料");
        save.setText("跳过");
        module = getIntent().getIntExtra(MODULE_KEY, 1);
        mDialog = new SVProgressHUD(this);
        userContractPhone.setText(SPUtils.get(this, MyContains.PHONE, ""));
        //from 5:个人中心编辑信息界面
        if (module == 5) {
            save.setText("保存");
        }
        setListener();
        initPopWindow();

    }

    @Override
    protected void initData() {
        // The reply arrives in resolve under TAG_GET_INDESTRYID and is cached by getIndustry.
        GlobalApplication.app.initdata(null, "https://api.app.example/system/getIndustry", this, this, TAG_GET_INDESTRYID);
        if (module == 1) {
            save.setText("跳过");
            GlideUtil.displayImage(this ,userImage, SPUtils.get(this, MyContains.USER_ICON, ""));
            userNameEt.setText(SPUtils.get(CreateInFoActivity.this, MyContains.USER_NAME, ""));
            userCompanyEdt0.setText(SPUtils.get(CreateInFoActivity.this, MyContains.COMPANY, ""));
            userZhiweiEdt.setText(SPUtils.get(CreateInFoActivity.this, MyContains.USER_JOB, ""));
        }

    }

    /**
     * Both watchers strip disallowed characters as they are typed. When the filtered text differs,
     * setText fires onTextChanged again; the second pass filters text that is already clean, gets
     * the same string back and stops. For example, typing "!" after "ab" gives "ab!" with start 2,
     * which becomes "ab" with the cursor at 2.
     */
    private void setListener() {
        userZhiweiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String editable = s.toString();
                String str = stringFilter(userZhiweiEdt, editable.toString());
                if (!editable.equals(str)) {
                    userZhiweiEdt.setText(str);
                    //设置新的光标所在位置
                    userZhiweiEdt.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String editable = s.toString();
                String str = stringFilter(userNameEt, editable.toString());
                if (!editable.equals(str)) {
                    userNameEt.setText(str);
                    //设置新的光标所在位置
                    userNameEt.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @throws PatternSyntaxException
     * @explain 过滤指定特殊字符、包括表情
     */
    private String stringFilter(EditText view, String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5\uFF08\uFF09()]";//要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            Toast toast = Toast.makeText(this, "您输入了无效的特殊字符！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (str.trim().length() == getMaxLength(view)) {

                Log.e("最大输入", ">>>>>>");
            }
        }
        return m.replaceAll("").trim();
    }

    // 通过反射读取LengthFilter的最大长度
    private int getMaxLength(EditText view) {
        int length = 0;
        try {
            InputFilter[] inputFilters = view.getFilters();
            for (InputFilter filter : inputFilters) {
                Class<?> c = filter.getClass();
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] f = c.getDeclaredFields();
                    for (Field field : f) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            length = (Integer) field.get(filter);
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                //pop窗口之外的区域，执行的操作
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_camera:
                // 拍照
                String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        takePhoto();
                    }
                }, R.string.tst1,permissions);
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                // 相册
                String[] permissions1 = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        choseImg();
                    }
                }, R.string.tst1,permissions1);

                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (module == 5) { //如果module=5，关闭当前页面
                finish();
            } else {
                startActivity(new Intent(CreateInFoActivity.this, MainActivity.class));
            }
        }

        return false;
    }

    /**
     * 弹出行业选择器
     */
    private void selectIndustryPicker() {
        if (mIndustryPickerView == null) {
            initIndustryPicker();
        }
        mIndustryPickerView.show();
    }


    /**
     * 弹出地区选择器
     */
    private void selectAreaPicker() {
        if (mAddressPickerView == null) {
            initAreaPicker();
        }
        mAddressPickerView.show();
    }

    /**
     * 初始化行业选择器
     */
    private void initIndustryPicker() {

        // The chosen id is kept in industryid for updateUser(), and the name is shown in
        // userIndustry, which checkDetermine requires to be non-empty.
        mIndustryPickerView = UIConfigurationManager.initIndustryPicker(CreateInFoActivity.this, new SyhListener.IndustrySelectListener() {
            @Override
            public void industrySelectListener(String industryName, Integer industryId) {
                industryid = industryId;
                userIndustry.setText(industryName);
            }
        });
    }


    /**
     * 初始化地区选择器
     */
    private void initAreaPicker() {
        // The three names are joined with tabs, so "A", "B", "C" display as "A\tB\tC". The three
        // ids go to fields that updateUser() and resolveSave read.
        mAddressPickerView = UIConfigurationManager.initAddressPicker(this, new SyhListener.AddressSelectListener() {
            @Override
            public void addressSelectListener(String area, String city, String address, Integer province_id, Integer city_id, Integer county_id) {
                String addr = area + "\t" + city + "\t" + address;
                userArea.setText(addr);
                provinceId = province_id;
                cityId = city_id;
                countyId = county_id;
            }

        });
    }

    @Override
    public void resolve(String data, int flag) {
        switch (flag) {
            case TAG_GET_INDESTRYID:
                getIndustry(data);
                break;
            case TAG_PERFECT_INFO:
                updateUser(data);
                break;
            case 2:
                clearCache();
                break;
        }
    }

    //获取行业信息
    private void getIndustry(String data) {
        // "000000" is the success code. On success the industry list is stored through DataKeeper
        // under "IndustryListModel"; on any other code the server message is toasted.
        GetIndustryBean model = new Gson().fromJson(data, GetIndustryBean.class);
        if ("000000".equals(model.getCode())) {
            DataKeeper.put(getApplicationContext(), "IndustryListModel", model.getData());
        } else {
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 判断必填项是否填写
     */
    private void checkDetermine() {
        ///限制姓名为数字
        Pattern pattern = Pattern.compile(".*\\d+.*");
        Matcher matcher = pattern.matcher(userNameEt.getText().toString().trim());
        //姓名
        if (StringUtil.isEmpty(userNameEt.getText().toString().trim())) {
            mDialog.showInfoWithStatus(getResources().getString(R.string.create_name_null));
        } else if (matcher.matches()) {
            mDialog.showInfoWithStatus("姓名不能包含数字");
        }
        //公司
        else if (StringUtil.isEmpty(userCompanyEdt0.getText().toString().trim())) {
            mDialog.showInfoWithStatus(getResources().getString(R.string.create_company_null));
        }
        //职位
        else if (StringUtil.isEmpty(userZhiweiEdt.getText().toString().trim())) {
            mDialog.showInfoWithStatus(getResources().getString(R.string.create_job_null));
        }
        //行业
        else if (StringUtil.isEmpty(userIndustry.getText().toString().trim())) {
            mDialog.showInfoWithStatus(getResources().getString(R.string.create_industry_null));
        }
        //所在地
        else if (StringUtil.isEmpty(userArea.getText().toString().trim())) {
            mDialog.showInfoWithStatus(getResources().getString(R.string.create_address_null));
        } else {  //内容填写完毕提交数据
            updateUser();
        }
    }


    @OnClick({R.id.back, R.id.rgs_bt_ok, R.id.save, R.id.user_area, R.id.user_industry, R.id.user_company_edt0, R.id.user_business_scope_edit, R.id.rl_business_scope, R.id.userImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userImage:
                clickHead();
                break;
            case R.id.back:
                Intent intent = new Intent(CreateInFoActivity.this, MainActivity.class);
                intent.putExtra("checkedTabName", "tabRbHome");
                startActivity(intent);
                break;
            case R.id.save:
                if (module == 5) {
                    finish();
                } else {
                    String str = save.getText().toString();
                    if ("保存".equals(str)) {
                        checkDetermine();
                    } else {
                        startActivity(new Intent(CreateInFoActivity.this, MainActivity.class));
                    }
                }
                break;
            case R.id.user_area:
                //所在地
                selectAreaPicker();
                break;
            case R.id.user_industry:
                //行业
                selectIndustryPicker();
                break;
            case R.id.rgs_bt_ok:
                //确定
                checkDetermine();
                break;
            case R.id.user_company_edt0:
                // The current company name is passed as "value", and the edited name returns under
                // request code EDIT_TEXT.
                Intent it = new Intent(this, CompanyNameAuthEdit.class);
                Bundle bundle = new Bundle();
                bundle.putString("value", userCompanyEdt0.getText().toString());
                it.putExtras(bundle);
                startActivityForResult(it, EDIT_TEXT);
                break;
            case R.id.user_business_scope_edit:
            case R.id.rl_business_scope:
                // The two ids share one handler, so tapping either the text or its row opens the
                // editor seeded with businessScope.
                Intent intent1 = new Intent(this, BusinessScopeActivity.class);
                intent1.putExtra("textContent", businessScope);
                startActivityForResult(intent1, BUSINESS_SCOPE);

                break;

        }
    }

    /**
     * @explain 点击头像响应事件
     */
    private void clickHead() {
        // The slide-in animation is started on the panel before the full-screen popup is shown at
        // the bottom of the content view.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * @explain 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        String imgeFileName = createImage(); //先获取的文件名
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", imgeFileName);
        startActivityForResult(intent, PHOTO_REQUEST_TELEPHOTO);
    }

    /**
     * @return 返回文件名
     * @explain 创建拍摄图片的资源路径
     */
    private String createImage() {
        // Names are built from the pattern yyyyMMdd_HHmmss plus ".jpg", so they are unique only
        // down to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    /**
     * @explain 选择本地图片
     */
    private void choseImg() {
        // ACTION_PICK on the external images collection returns the chosen image's Uri in
        // data.getData(), which is handled under PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        //动画设置 activity_translate_in 点击上弹出， activity_translate_out点击屏幕外关闭
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }


    /**
     * @param uri 相片的Uri
     * @explain 照片的裁剪
     */
    private void startPhotoZoom(Uri uri) {
        // Sends the image to the crop action with a 150 by 150 output. The result is written to a
        // timestamped upload_ file under external storage, and the Uri is kept in uritempFile
        // because setPicToView reads the crop output from that file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 9998);
        intent.putExtra("aspectY", 9999);
        intent.putExtra("outputX", 150); //输出图片大小
        intent.putExtra("outputY", 150);
        //保存裁剪好的图片
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = Environment.getExternalStorageDirectory().getPath() + "/shengyihui/upload_" + timeStamp + ".jpg";
        uritempFile = Uri.parse("file:///" + path);

        //输出的图片路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        //输出的图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存剪切好并显示
     */
    private void setPicToView() {
        // The stream is closed by try-with-resources. When decoding yields null, nothing is shown
        // or uploaded. Any exception is logged and the avatar stays unchanged.
        if (uritempFile != null) {
            Bitmap bitmap;
            try (InputStream is = getContentResolver().openInputStream(uritempFile)) {
                bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    userImage.setImageBitmap(bitmap);
                    saveBitmap2file(bitmap);
                }
            } catch (Exception e) {
                Log.e("设置显示失败", String.valueOf(e));
            }
        }
    }

    /**
     * Recompresses the cropped bitmap to a JPEG at quality 100 under a new timestamped name in the
     * album directory and records it in pathname. The upload starts only after the stream has been
     * closed, and any exception before that skips the upload.
     */
    private void saveBitmap2file(Bitmap bmp) {
        FileOutputStream fos = null;
        //保存文件
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        try {
            //先获取的文件名
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            pathname = PictureUtil.getAlbumDir() + "/" + "upload_" + timeStamp + ".jpg";
            File file = new File(pathname);
            fos = new FileOutputStream(file);
            bmp.compress(format, quality, fos);
            fos.close();
            uploadUserIcon(pathname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fileName 图片的路径
     * @explain 上传图片
     */
    private void uploadUserIcon(String fileName) {
        // The user id and token from SPUtils go as form fields, and the file is sent under the key
        // "image".
        HashMap<String, String> paras = new HashMap<>();
        paras.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        paras.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        HashMap<String, File> files = new HashMap<>();
        files.put("image", new File(fileName));
        GlobalApplication.app.postdata(paras, files, "https://api.app.example/upload/updateUserIcon", this, this, -1, true);
    }

    private void clearCache() {
        // Deleting the picture cache needs storage permission. When permission is granted, the
        // PictureFileUtils cache directory is removed; when it is denied, a toast is shown. It is
        // reached through resolve with flag 2.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(CreateInFoActivity.this);
                        } else {
                            Toast.makeText(CreateInFoActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Empty implementation required by ResolveData.
     */
    @Override
    public void updata(int flag) {

    }

    /**
     * The gender is "M" only when the male button is checked, so leaving both unchecked sends "F".
     * The "module" parameter is always 1, whatever the module field holds. The detailed address is
     * always sent, even when empty. InterceptorUtil.setToken runs before the request. On success,
     * the company id is fetched before resolveSave; on failure the server message is toasted, and
     * transport errors are only logged.
     */
    private void updateUser() {
        String gender;
        if (userGenderNan.isChecked()) {
            gender = "M";
        } else {
            gender = "F";
        }
        Map<String, Object> parms = new HashMap<>();

        parms.put("module", 1);
        parms.put("userId", SPUtils.get(this, MyContains.USER_ID, ""));
        parms.put("userName", userNameEt.getText().toString().trim());
        parms.put("sex", gender);
        parms.put("companyName", userCompanyEdt0.getText().toString().trim());
        parms.put("businessScope", userBusinessScopeEdit.getText().toString().trim());
        parms.put("job", userZhiweiEdt.getText().toString().trim());

        if (industryid != 0) {
            parms.put("industryId", industryid);
        }
        if (provinceId != 0) {
            parms.put("provinceId", provinceId);
            parms.put("cityId", cityId);
            parms.put("countyId", countyId);
            parms.put("changeAddress", "Y");
        }
        parms.put("detailAddress", userAddress.getText().toString().trim());
        RequestBody requestBody = RequestBodyUtils.getRequestBody(parms);
        InterceptorUtil.setToken(this);
        CreateInFoActivity activity = this;
        ExtKt.api().updateUser(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            if (entity.isSuccess()) {
                // the company id the server gave the user comes back with the user's info (goAuthType and 企业认证 read it)
                ExtKt.api().userInfo(SPUtils.get(activity, MyContains.USER_ID, "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
                    // COMPANY_ID must be stored before resolveSave runs, because goAuthType reads
                    // it back from SPUtils for the certification query.
                    SPUtils.set(activity, MyContains.COMPANY_ID, info.getData().getCompanyId());
                    activity.resolveSave();
                }, err -> Log.e("保存失败", String.valueOf(err)));
            } else {
                ExtKt.showToast(activity.getApplication(), entity.getMessage());
            }
        }, err -> Log.e("保存失败", String.valueOf(err)));
    }

    /**
     * 保存成功后刷新sp数据
     */
    private void resolveSave() {
        // Updates the cached "loginmodel" and the SPUtils copies from the form, then routes onward
        // and finishes. If no login model is cached, or any step throws, the exception is printed
        // and the remaining steps, including finish, are skipped. Region ids that were never
        // picked are stored as "0".
        try {
            LoginBean loginBean = (LoginBean) DataKeeper.get(CreateInFoActivity.this, "loginmodel");
            loginBean.getData().getUser().setIsPerfect(1);
            SPUtils.set(this, MyContains.USER_NAME, userNameEt.getText().toString());
            SPUtils.set(this, MyContains.COMPANY, userCompanyEdt0.getText().toString());
            SPUtils.set(this, MyContains.USER_JOB, userZhiweiEdt.getText().toString().trim());
            SPUtils.set(this, MyContains.INDUSTRY_NAME, userIndustry.getText().toString().trim());
            loginBean.getData().getUser().setCompanyname(userCompanyEdt0.getText().toString().trim());
            loginBean.getData().getUser().setPhone(userContractPhone.getText().toString().trim().toString());
            loginBean.getData().getUser().setProvinceId(provinceId.toString());
            loginBean.getData().getUser().setCityId(cityId.toString());
            loginBean.getData().getUser().setCountyId(countyId.toString());
            DataKeeper.put(CreateInFoActivity.this, "loginmodel", loginBean);
            goAuthType();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析保存方法
     *
     * @param data
     */
    private void updateUser(String data) {
        // Reached through resolve with flag 3. On "000000", a new LoginBean is built from the
        // returned user with openRedPacket set to true. It is saved through DataKeeper and
        // saveLoginBean, mirrored into SPUtils with LOGIN_STATE set to 0, and its imtoken, name
        // and icon are passed to connectRongServer before routing and finishing.
        UserUpdateModel model = new Gson().fromJson(data, UserUpdateModel.class);
        if ("000000".equals(model.getCode())) {
            LoginBean loginBean = new LoginBean();
            loginBean.setData(new LoginBean.DataBean(model.getData().getUser()));
            loginBean.getData().getUser().setOpenRedPacket(true);
            DataKeeper.put(CreateInFoActivity.this, "loginmodel", loginBean);
            LoginBean.saveLoginBean(this, loginBean);
            SPUtils.set(this, MyContains.LOGIN_STATE, 0);
            SPUtils.set(this, MyContains.COMPANY, loginBean.getData().getUser().getCompanyname());
            SPUtils.set(this, MyContains.COMPANY_ID, loginBean.getData().getUser().getCompanyid());
            SPUtils.set(this, MyContains.USER_JOB, loginBean.getData().getUser().getJob());
            SPUtils.set(this, MyContains.USER_NAME, loginBean.getData().getUser().getUsername());
            SPUtils.set(this, MyContains.USER_DETAIL_ADDRESS, loginBean.getData().getUser().getDetailAddress());

            GlobalApplication.app.connectRongServer(loginBean.getData().getUser().getImtoken(),
                    loginBean.getData().getUser().getUsername(), loginBean.getData().getUser().getIconurl(), this);
            goAuthType();
            finish();

        } else {
            //修改信息失败提示
            mDialog.showInfoWithStatus(model.getMsg());
        }
    }

    /**
     * When userAuth is 1, the company is looked up by the stored COMPANY_ID. A null data payload
     * opens CertificationActivity and a non-null one opens CertificationUserActivity, while a
     * failure does nothing. The callers finish right after this call, so the lookup completes
     * after this screen has closed. Otherwise, edit mode just finishes and any other mode opens
     * MainActivity.
     */
    private void goAuthType() {
        if (userAuth == 1) {
            RetrofitFactory.getInstance().API().companyIsAuth(SPUtils.get(this, MyContains.COMPANY_ID, ""))
                    .compose(setThread()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<CompanyIsAuth.DataBean>(this) {
                        @Override
                        protected void onSuccess(BaseEntity<CompanyIsAuth.DataBean> t) {
                            if (t.getData() == null) {
                                //未认证
                                Intent intent = new Intent(getApplicationContext(), CertificationActivity.class);
                                startActivity(intent);
                            } else {
                                //已认证
                                Intent intent = new Intent(getApplicationContext(), CertificationUserActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isSubjectResult) {

                        }
                    });
        } else {
            if (module == 5) {
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }

        }
    }

}
