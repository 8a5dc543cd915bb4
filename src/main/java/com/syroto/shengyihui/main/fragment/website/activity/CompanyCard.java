/*
 * Edits a company's mini-website profile: it loads the site record for the websiteId passed in the
 * launching Intent, fills the form, and sends the edited values back as one multipart update.
 * Industry and scale come from picker wheels, email and address from CompanyCardEdit, the phone
 * list from PublicPhoneListActivity, and the logo or background image from a camera or gallery
 * screen behind a shared bottom popup. The `logo` mode flag, set when the popup opens, decides
 * whether the picked image becomes the logo or the background. Saving downscales pending images in
 * place, validates the form, then posts; `isSave` decides whether leaving asks for confirmation.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.website.bean.PhoneListBean;
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.redpacket.util.StringUtil;
import com.syroto.shengyihui.utitls.LoadHeaderUtils;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.Util;
import com.syroto.shengyihui.utitls.kotlin.UploadImageExtKt;
import com.syroto.shengyihui.widget.CustomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import okhttp3.RequestBody;

import pickerview.OptionsPickerView;

public class CompanyCard extends BaseActivity implements View.OnClickListener {

    private TextView industry;//行业
    private TextView scale;//规模
    private TextView save;
    private TextView company;//公司名称
    private TextView phone;//电话
    private TextView address;//地址
    private TextView mail;//邮箱
    private TextView comTextLogo;// logo文字图

    private PopupWindow pop;
    private LinearLayout llPopup;
    private Uri uritempFile;//临时文件uri
    private String mCurrentPhotoPath;//图片路径

    /**
     * These two stay set once a save has compressed an image, so a later save, such as one after a
     * failed validation or request, uploads the same file again.
     */
    private File fileLogo;//logo文件
    private File backFile;//背景图文件

    private TextView setLogo;

    private Button mButtonChange, mButtonSave;

    /**
     * Key for every server call here; while it is empty, getEnterpriseId and queryPhone return
     * without sending anything.
     */
    private String websiteId;//官网id
    private int companyId;//公司id
    private ImageView back;

    private ImageView mImageBg,comLogo;
    private EditText websiteName, companyName;
    /**
     * Request code shared by the camera and gallery flows, so onActivityResult cannot tell them
     * apart and relies on `logo` for the destination.
     */
    private final int TAKE_PICTURE = 1;

    /**
     * Refilled in onResume from GlobalApplication.upurl whenever upurlTag is set.
     */
    private ArrayList<String> imagesListData = new ArrayList<>();

    /**
     * Image target mode: 2 sends the next picked image to the background, and any other value (0
     * at start, 1 from the logo views) sends it to the logo.
     */
    private int logo = 0;
    private String logoImagePath;//logo原图文件路径名

    private String logoPathName;//logo压缩文件路径
    private String backPath;//背景图片路径
    /**
     * Path of a newly picked logo that has not yet been compressed; save() consumes it and resets
     * it to null, while backPath plays the same role for the background.
     */
    private String pathname;//选中的logo图片路径

    /**
     * Server id of the chosen industry; 0 means none chosen, and chickFrom rejects any value of 0
     * or less.
     */
    private int industryId = 0; //行业分类id
    /**
     * One-based position in Util.getScaleList(): the first row is 1, so 0 means unset.
     */
    private int scaleId = 0;//公司规模id

    /**
     * Set only by a successful update; while true, back and the header back icon leave at once
     * without the discard dialog.
     */
    private boolean isSave = false;//是否保存成功
    /**
     * Filled by queryPhone, or replaced wholesale by the list PublicPhoneListActivity returns, and
     * rendered into the phone field by setPhoneText.
     */
    private List<PhoneListBean.DataBean> mPhoneList;
    private boolean isClickPhone = false;
    /**
     * Last loaded site record; addCompanyCard compares against its name to decide whether
     * websiteName must be sent.
     */
    private SiteListBean.DataBeanX.DataBean webSiteBean;//官网基本信息
    /**
     * Request codes for CompanyCardEdit (4) and the phone list screen (5), checked in
     * onActivityResult.
     */
    private final int EDIT_TEXT = 4;
    private final int INTENT_PHONE = 5;
    /**
     * Kept index-aligned with industryList, so a picker position n maps to the name at
     * industryList[n] and the id at industryDataList[n].
     */
    private List<GetIndustryBean.DataBean> industryDataList = new ArrayList<>();
    private List<String> industryList = new ArrayList<>();
    /**
     * Reloaded from Util.getScaleList() every time the scale picker opens.
     */
    private ArrayList<String> scaleList;

    /**
     * Binds every view and builds the popup up front, because onClick and the network callbacks
     * use these fields without null checks.
     */
    @Override
    protected void initView() {
        LoadHeaderUtils.setHeaderUtils(this);
        mButtonChange = (Button) findViewById(R.id.company_button_change);
        mImageBg = (ImageView) findViewById(R.id.company_image_bg);
        industry = (TextView) findView(R.id.hangye_tv);
        scale = (TextView) findView(R.id.scale);
        save = (TextView) findView(R.id.save);

        phone = (TextView) findView(R.id.phone);
        mail = (TextView) findView(R.id.mail);
        address = (TextView) findView(R.id.address);

        comTextLogo = (TextView) findView(R.id.com_text_logo);
        comLogo = (ImageView) findView(R.id.com_logo);
        company = (TextView) findView(R.id.company_name);
        setLogo = (TextView) findView(R.id.set_logo);

        mButtonSave = (Button) findViewById(R.id.company_save);

        websiteName = (EditText) findViewById(R.id.website_name_edit);
        companyName = (EditText) findViewById(R.id.company_name_edit);
        back = (ImageView) findView(R.id.back);

        initPopWindow();
        // Created here so queryPhone, first called from onResume after this setup, has a list to
        // clear and fill.
        mPhoneList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        // Every clickable view is routed to the single onClick switch below, dispatched by view
        // id.
        industry.setOnClickListener(this);
        scale.setOnClickListener(this);

        comLogo.setOnClickListener(this);
        comTextLogo.setOnClickListener(this);
        phone.setOnClickListener(this);

        mail.setOnClickListener(this);
        address.setOnClickListener(this);

        back.setOnClickListener(this);
        setLogo.setOnClickListener(this);
        mButtonSave.setOnClickListener(this);
        save.setOnClickListener(this);

        mButtonChange.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The websiteId extra must be present; without it the form is never loaded and every later
        // request is skipped.
        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
        }
        getEnterpriseId();
    }

    /**
     * Refreshes the phone field from the server; it runs on every onResume, so returning from the
     * phone list screen reloads it.
     */
    private void queryPhone() {
        BaseObserver observer = new BaseObserver<List<PhoneListBean.DataBean>>(CompanyCard.this) {
            @Override
            protected void onSuccess(BaseEntity<List<PhoneListBean.DataBean>> baseEntity) throws Exception {
                // A null payload leaves both the list and the displayed numbers as they were.
                if (baseEntity.getData() != null) {
                    mPhoneList.clear();
                    mPhoneList.addAll(baseEntity.getData());
                    setPhoneText(mPhoneList);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };

        // The observer is built first but unused when no id is known; the method simply returns.
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        InterceptorUtil.setToken(CompanyCard.this);
        RetrofitFactory.getInstance().API()
                .getPhoneList(websiteId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())//生产的事件在io
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程显示
                .subscribe(observer);
    }

    /**
     * The form is filled from the first site in the result. A failed request shows a toast and leaves
     * the form empty.
     */
    private void getEnterpriseId() {
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        InterceptorUtil.setToken(CompanyCard.this);
        InterceptorUtil.setToken(CompanyCard.this);
        // The site list is filtered by a single websiteId, which is why only the first result is
        // taken below.
        Map<String, String> map = new HashMap<>(0);
        map.put("websiteId", websiteId);
        RetrofitFactory.getInstance().API().getSiteList(true, map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())//生产的事件在io
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程显示
                .subscribe(new BaseObserver<List<SiteListBean.DataBeanX.DataBean>>(this) {

                    @Override
                    protected void onSuccess(BaseEntity<List<SiteListBean.DataBeanX.DataBean>> baseEntity) {
                        List<SiteListBean.DataBeanX.DataBean> data = baseEntity.getData();
                        // Storing the record before filling the form lets addCompanyCard later
                        // detect whether the website name was edited.
                        webSiteBean = data.get(0);
                        initCompanyData(webSiteBean);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one full-screen popup with camera, gallery and cancel buttons; the logo and
     * background flows share it and differ only in the `logo` flag set before it is shown.
     */
    private void initPopWindow() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(AutoRelativeLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(AutoRelativeLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        AutoRelativeLayout parent = (AutoRelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);

        bt3.setOnClickListener(this);
        // Tapping the full-screen root outside the button panel dismisses the popup, just as
        // cancel does.
        parent.setOnClickListener(this);
    }

    /**
     * Routes clicks from both the activity views and the popup buttons, since both register this
     * activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                showCancelDialog();
                break;
            case R.id.save:
            case R.id.company_save:
                isClickPhone = false;
                save();
                break;
            case R.id.company_button_change:
                // The mode must be set before the popup opens; the image result is routed by this
                // value when it arrives in onActivityResult.
                logo = 2;
                llPopup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;

            case R.id.set_logo:
            case R.id.com_text_logo:
            case R.id.com_logo:
                // Any of the three logo views selects logo mode 1, so the next picked image
                // replaces the logo.
                logo = 1;
                llPopup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.item_popupwindows_camera:

                // The picker runs from the permission callback; it crops to a square of 150 by 150
                // and compresses, and returns under TAKE_PICTURE.
                requestPermission(1, "android.permission.CAMERA", () -> {
                    PictureSelector.create(CompanyCard.this)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .cropWH(150, 150)
                            .forResult(TAKE_PICTURE);
                });

                // The popup closes right after the permission request is issued, not after the
                // picker returns.
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:

                requestPermission(1, "android.permission.READ_EXTERNAL_STORAGE", () -> {
                    PictureSelector.create(CompanyCard.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(1)
                            .enableCrop(true)
                            .compress(true)
                            .maxSelectNum(1)
                            .withAspectRatio(1, 1)
                            .cropWH(150, 150)
                            .forResult(TAKE_PICTURE);
                });
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
            case R.id.parent:
                pop.dismiss();
                llPopup.clearAnimation();
                break;

            // The phone list is edited in its own screen; its result arrives under INTENT_PHONE
            // and replaces mPhoneList.
            case R.id.phone:
                Intent intent = new Intent(this, PublicPhoneListActivity.class);
                intent.putExtra("websiteId", websiteId);
                startActivityForResult(intent, INTENT_PHONE);
                break;
            case R.id.mail:
                // The current field text is sent as the starting value, and the same request code
                // EDIT_TEXT serves both email and address, told apart by the returned name.
                myTextEdit("mail", "联系邮箱", 0, "请填写邮箱地址", mail.getText().toString(), EDIT_TEXT);
                break;
            case R.id.address:
                myTextEdit("address", "公司地址", 30, "请填写你的公司地址", address.getText().toString(), EDIT_TEXT);
                break;


            case R.id.hangye_tv:
                // The industry list is downloaded once; after the first fetch the cached lists
                // open the picker without a request.
                if (industryDataList.size() > 0) {
                    showPickerViewIndustry(industry);
                } else {
                    getIndustryData();
                }

                break;
            case R.id.scale:
                showPickerViewScale(scale);
                break;
            default:
                break;
        }
    }

    /**
     * Back is consumed here so it goes through the same discard check as the header back icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //单击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decides how leaving the screen behaves: without a confirmed save it asks first, and both
     * exit paths set RESULT_OK.
     */
    private void showCancelDialog() {
        if (isSave) {
            setResult(RESULT_OK);
            finish();
        } else {
            // The dialog is built, then its view is adjusted: the title icon is hidden, the
            // message centred and the title padded before showing.
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("是否放弃基本资料编辑");
            builder.setPositiveButton("确认",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            CustomDialog dialog = builder.create();
            View view = builder.getVies();
            TextView tvDialogContext = (TextView) view.findViewById(R.id.tv_dialog_context);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_title);
            imageView.setVisibility(View.GONE);
            tvDialogContext.setGravity(Gravity.CENTER);
            tvTitle.setPadding(0, 35, 0, 0);
            dialog.show();
        }
    }

    /*编辑文本*/
    private void myTextEdit(String name, String title, int length, String hint, String value, int resId) {
        // Opens CompanyCardEdit with the field key, title, length, hint and current value in a
        // bundle; the screen returns the key under "name" and the edited text under "value".
        Intent intent = new Intent(CompanyCard.this, CompanyCardEdit.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("title", title);
        bundle.putInt("length", length);
        bundle.putString("hint", hint);
        bundle.putString("value", value);//value
        intent.putExtras(bundle);
        startActivityForResult(intent, resId);

    }

    /**
     * Pending images are downscaled and written back as JPEG at quality 80 into the same file they
     * were read from, with a 200 by 200 bound for the logo and 800 by 800 for the background.
     */
    private void save() {
        Map<String, File> files = new HashMap<>(0);
        if (pathname != null) {
            fileLogo = new File(pathname);
            Bitmap bmp = PictureUtil.getSmallBitmap(pathname, 200, 200);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileLogo);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);// 把数据写入文件
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            files.put("logo", fileLogo);
            // Clearing the path marks the image as compressed, so pressing save again does not
            // downscale the file a second time; the File stays in fileLogo for upload.
            pathname = null;
        }

        if (!TextUtils.isEmpty(backPath)) {
            backFile = new File(backPath);
            Bitmap bmp = PictureUtil.getSmallBitmap(backPath, 800, 800);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(backFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);// 把数据写入文件
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            files.put("back", backFile);
            backPath = null;
        }

        // Compression happens before validation, so a form that fails the check still keeps the
        // compressed files for the next attempt.
        if (chickFrom()) {
            addCompanyCard();
        }

    }

    /*修改公司名片*/
    private void addCompanyCard() {
        // Sends the form as one multipart request body; both image keys are always present, each
        // holding an empty list when no new image was chosen.
        HashMap<String, List<File>> files = new HashMap<>(0);
        List<File> fileListLogo = new ArrayList<>();
        if (fileLogo != null) {
            fileListLogo.add(fileLogo);
        }

        List<File> fileListBack = new ArrayList<>();
        if (backFile != null) {
            fileListBack.add(backFile);
        }

        files.put("logo", fileListLogo);
        files.put("back", fileListBack);

        Map<String, String> map = new HashMap<>(0);
        map.put("id", websiteId);
        map.put("websiteId", websiteId);
        // The website name is sent only when it differs from the loaded record, or when no record
        // was loaded.
        if (webSiteBean == null || !websiteName.getText().toString().trim().equals(webSiteBean.getWebsiteName())) {
            map.put("websiteName", websiteName.getText().toString().trim());
        }

        map.put("companyName", companyName.getText().toString());
        // Ids go as decimal strings; by the time this runs chickFrom has made sure both are
        // positive.
        map.put("industryId", String.valueOf(industryId));
        map.put("scaleId", String.valueOf(scaleId));
        map.put("email", mail.getText().toString());
        map.put("companyAddress", address.getText().toString());
        InterceptorUtil.setToken(this);

        BaseObserver observer = new BaseObserver<Object>(this) {

            @Override
            protected void onSuccess(BaseEntity<Object> baseEntity) {
                // Marks success before finishing; the screen closes directly here without passing
                // through showCancelDialog.
                isSave = true;
                Toast.makeText(mContext, "修改成功!", Toast.LENGTH_SHORT).show();
                CompanyCard.this.finish();

            }

            @Override
            protected void onCodeError(BaseEntity baseEntity) throws Exception {
                Toast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // A transport failure resets the flag, so leaving afterwards asks for confirmation
                // again.
                isSave = false;
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        RequestBody body = RequestBodyUtils.getRequestBody(map, files);
        // The update action is chosen by the "update" argument, and the call is scheduled only
        // through setThread(), unlike the loading calls.
        RetrofitFactory.getInstance().API().addCompanyCardInfo("update", body).compose(setThread()).subscribe(observer);
    }

    /*表单验证*/
    private boolean chickFrom() {
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown
        // per save.
        if (TextUtils.isEmpty(websiteName.getText().toString().trim())) {
            Toast.makeText(this, "官网名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(companyName.getText().toString().trim())) {
            Toast.makeText(this, "请填公司名称", Toast.LENGTH_SHORT).show();
            return false;
        }

        // An id of zero here means no picker choice and no value loaded from the server record.
        if (industryId <= 0) {
            Toast.makeText(this, "请选择行业分类", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (scaleId <= 0) {
            Toast.makeText(this, "请选择公司规模", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Email is optional: an empty field passes, and only non-empty text is checked against
        // StringUtil.Email.
        if (!TextUtils.isEmpty(mail.getText().toString()) && !StringUtil.Email(mail.getText().toString())) {
            Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared upload URL list when this screen goes away, so the next screen starts
        // without these entries.
        GlobalApplication.upurl.clear();
    }

    @Override
    public void onResume() {
        // Copies the shared URL list once per set flag, then clears the flag so later resumes skip
        // the copy.
        if (GlobalApplication.upurlTag == true) {
            imagesListData.clear();
            imagesListData.addAll(GlobalApplication.upurl);
            GlobalApplication.upurlTag = false;
        }
        super.onResume();

        // onActivityResult is delivered before onResume, so the list returned by the phone screen
        // shows first and is then replaced by the server's list when this response arrives.
        queryPhone();

    }


    /**
     * Fetches industries and opens the picker on success; an error goes to the base observer's
     * handling and no picker appears.
     */
    private void getIndustryData() {
        SyhApi.getDefaultService().getIndustryData()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(this, "", false) {
                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> bean) {
                        industryDataList.clear();
                        industryList.clear();
                        // Names are copied in the same order, keeping both lists aligned index for
                        // index.
                        industryDataList.addAll(bean);
                        for (int i = 0; i < industryDataList.size(); i++) {
                            industryList.add(industryDataList.get(i).getName());
                        }
                        showPickerViewIndustry(industry);
                    }

                    @Override
                    public void onErrors(int code) {
                        super.onErrors(code);
                    }
                });

    }

    /**
     * Shows a one-level industry wheel over industryList; the chosen row writes its name into the
     * view and its server id into industryId.
     */
    private void showPickerViewIndustry(View view) {
        int option1 = 0;
        if (industryId > 0) {
            // Preselection opens on the row whose id is the saved id. The saved id comes from the
            // chosen item's getId, not from the row.
            for (int i = 0; i < industryDataList.size(); i++) {
                if (industryDataList.get(i).getId() == industryId) {
                    option1 = i;
                    break;
                }
            }
        }
        //条件选择器
        OptionsPickerView pvOptionsIndustry = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = industryList.get(options1);
                ((TextView) v).setText(tx);
                industryId = industryDataList.get(options1).getId();
            }
        }).setTitleText("行业选择")
                .setTitleColor(Color.parseColor("#505050"))
                .setTitleSize(17)
                .setDividerColor(Color.parseColor("#505050"))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(option1, 1, 1)
                .setOutSideCancelable(false)
                .build();
        // The picker data is set after build, each time from the current industryList.
        pvOptionsIndustry.setPicker(industryList);
        if (!pvOptionsIndustry.isShowing()) {
            pvOptionsIndustry.show(view);
        }
    }

    /**
     * Scale uses position-based ids: picking the third row (index 2) stores scaleId 3, and
     * reopening preselects index 3 - 1 = 2.
     */
    private void showPickerViewScale(View view) {
        scaleList = Util.getScaleList();
        int option1 = 0;
        if (scaleId > 0) {
            option1 = scaleId - 1;
        }
        //条件选择器
        OptionsPickerView pvOptionsScale = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = scaleList.get(options1);
                ((TextView) v).setText(tx);
                // Adding one keeps 0 free to mean unset, which chickFrom rejects.
                scaleId = options1 + 1;
            }
        }).setTitleText("企业规模")
                .setTitleColor(Color.parseColor("#505050"))
                .setTitleSize(17)
                .setDividerColor(Color.parseColor("#505050"))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(option1, 1, 1)
                .setOutSideCancelable(false)
                .build();
        pvOptionsScale.setPicker(scaleList);
        if (!pvOptionsScale.isShowing()) {
            pvOptionsScale.show(view);
        }
    }

    private void takePhoto() {
        // Launches CameraActivity with the album directory and a fresh file name, expecting the
        // result under TAKE_PICTURE.
        Intent pictureIntent = new Intent(this, CameraActivity.class);
        String fileName = createImageFile();
        pictureIntent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        pictureIntent.putExtra("fileName", fileName);
        startActivityForResult(pictureIntent, TAKE_PICTURE);
    }

    private String createImageFile() {
        // The yyyyMMdd_HHmmss pattern gives a 15-character name plus ".jpg"; the full path is kept
        // in logoImagePath while only the bare name is returned.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        logoImagePath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored, leaving the current images and fields
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The resolved local path is applied inside the callback, which must return
                    // Unit because the helper takes a Kotlin function.
                    UploadImageExtKt.onActivityResultThenResolveFilePath(this, intent, path -> {
                        // Background mode only stores and shows the path; the logo views and hint
                        // are left untouched.
                        if (logo == 2) {
                            backPath = path;
                            ExtKt.setImageFromLocalUri(mImageBg, backPath, 0);
                            return Unit.INSTANCE;
                        }
                        // A new logo swaps the text placeholder for the image view and clears the
                        // upload hint; compression waits until save.
                        pathname = path;
                        ExtKt.setImageFromLocalUri(comLogo, pathname, 0);
                        comTextLogo.setVisibility(View.GONE);
                        comLogo.setVisibility(View.VISIBLE);
                        setLogo.setHint("");
                        return Unit.INSTANCE;
                    });
                    break;
                case EDIT_TEXT:
                    if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle == null) {
                            return;
                        }
                        String value = bundle.getString("value");
                        String name = bundle.getString("name");
                        // The returned "name" selects the field; "phone" is handled too, and
                        // unknown names are ignored.
                        switch (name) {
                            case "mail":
                                mail.setText(value);
                                break;
                            case "address":
                                address.setText(value);
                                break;
                            case "phone":
                                phone.setText(value);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case INTENT_PHONE:
                    if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        // The returned list replaces the field's reference, so the next queryPhone
                        // clears and fills this new list.
                        mPhoneList = (List<PhoneListBean.DataBean>) bundle.getSerializable("phoneList");
                        if (mPhoneList == null) {
                            return;
                        }
                        setPhoneText(mPhoneList);
                    }

                    break;
            }
        }

    }

    private void initCompanyData(SiteListBean.DataBeanX.DataBean webSiteBeen) {
        // A null record leaves the form untouched.
        if (webSiteBeen == null) {
            return;
        }
        websiteName.setText(webSiteBeen.getWebsiteName());
        // The placeholder logo text is the first character of the website name.
        comTextLogo.setText(webSiteBeen.getWebsiteName().substring(0, 1));
        String isApprove = webSiteBeen.getIsApprove();
        // Only approval states "2" and "4" make the company name field focusable with a cursor;
        // any other value instead adds a tap listener that shows a toast.
        switch (isApprove) {
            case "2":
            case "4":
                companyName.setFocusableInTouchMode(true);
                companyName.setFocusable(true);
                companyName.setCursorVisible(true);
                break;
            default:
                companyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(CompanyCard.this, "您已完成官网认证，暂时无法修改公司名称", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }

        companyName.setText(webSiteBeen.getCompanyName());
        // Loading the saved ids means a form opened and saved without touching the pickers still
        // passes validation.
        industryId = webSiteBeen.getIndustryId();
        scaleId = webSiteBeen.getScaleId();
        String logo = webSiteBeen.getLogoUrl();

        // Only the first industry entry of the record is shown.
        if (webSiteBeen.getIndustry() != null && !webSiteBeen.getIndustry().isEmpty()) {
            industry.setText(webSiteBeen.getIndustry().get(0).getName());
        }
        if (webSiteBeen.getScaleId() > 0) {
            scale.setText(Util.getScaleValue(webSiteBeen.getScaleId()));
        }
        // A logo URL switches to the image view and recolours the change button; without one the
        // text placeholder stays and the hint asks for a logo.
        if (logo != null) {
            GlobalApplication.imageLoader.displayImage(logo, comLogo);
            setLogo.setHint("");
            mButtonChange.setTextColor(getResources().getColor(R.color.white));
            mButtonChange.setBackgroundColor(getResources().getColor(R.color.color_email_blue));
            comLogo.setVisibility(View.VISIBLE);
            comTextLogo.setVisibility(View.GONE);
        } else {
            setLogo.setHint("请上传企业LOGO");
        }

        mail.setText(webSiteBeen.getEmail());

        address.setText(webSiteBeen.getCompanyAddress());
    }

    private void setPhoneText(List<PhoneListBean.DataBean> dataBeans) {

        // Each number is followed by a space, so two numbers A and B display as "A B "; a null or
        // empty list clears the field.
        StringBuilder stringBuilder = new StringBuilder();
        if (dataBeans != null && dataBeans.size() > 0) {
            for (PhoneListBean.DataBean dataBean : dataBeans) {
                stringBuilder.append(dataBean.getPhone());
                stringBuilder.append(" ");
            }
        }

        phone.setText(stringBuilder);
    }

    /**
     * Layout resource the base activity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card;
    }

    @Override
    protected String initCountName() {
        return "微官网基本信息编辑";
    }

}
