/*
 * Collects the details for a new website (site name, company name, industry, company scale and an
 * optional logo image) and opens WebSitePay once the server accepts the name. initView reads
 * versionType from the launching intent, builds the photo-source popup and makes the logo show the
 * site name's first letter. Industries are fetched from the server on first use and cached in two
 * parallel lists that the industry picker reads, while the scale picker reads Util.getScaleList. A
 * logo chosen by camera or gallery comes back through onActivityResult, which sets logoPathName
 * and fileLogo. nextTtep checks the fields in a fixed order, builds a parameter map and a file
 * map, and starts WebSitePay from the success callback of the isWebsiteExist request.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.Util;
import com.syroto.shengyihui.utitls.kotlin.UploadImageExtKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import pickerview.OptionsPickerView;

public class WebSiteCreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initView to the activity being set up; nothing in this class resets it.
     */
    public static WebSiteCreateActivity instance;
    @BindView(R.id.logo)
    TextView logo;
    @BindView(R.id.site_name)
    EditText siteName;
    @BindView(R.id.company_name)
    EditText companyName;
    @BindView(R.id.scale_name)
    TextView scaleName;
    @BindView(R.id.industry_name)
    TextView industryName;
    /**
     * Full path written by createImageFile: the album directory, a slash and the generated file
     * name.
     */
    private String logoImagePath;
    private PopupWindow pop = null;
    private LinearLayout llPopup;
    /**
     * Image sent under the "logo" key by nextTtep; while it is null an empty list is sent instead.
     */
    private File fileLogo;
    /**
     * Comes from the "versionType" intent extra and defaults to 0 when the extra is absent;
     * nextTtep rejects any value of 0 or below.
     */
    private int versionType;
    /**
     * Kept parallel to industryList: industryList.get(i) is the name of industryDataList.get(i),
     * so a picker index is valid in both lists.
     */
    private List<GetIndustryBean.DataBean> industryDataList = new ArrayList<>();
    private List<String> industryList = new ArrayList<>();
    /**
     * Server id of the chosen industry, not its picker index; 0 means nothing has been chosen yet.
     */
    private int industryId = 0;

    /**
     * Non-null once an image logo is set, which stops the site-name watcher from writing a letter
     * over the image.
     */
    private String logoPathName;
    private ArrayList<String> scaleList;
    /**
     * Picker index plus one, so 0 means no scale chosen; picking the third entry (index 2) stores
     * 3.
     */
    private int scaleId = 0;

    /**
     * URI that saveBitmap2file decodes; its path also becomes fileLogo.
     */
    private Uri uritempFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_site_create;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            versionType = intent.getIntExtra("versionType", 0);
        }
        instance = this;
        // The popup and llPopup must exist before the btn_update_logo click, which animates and
        // shows them.
        initPopWindos();
        siteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The logo shows the first letter of the site name only while logoPathName is
                // null. Once a logo image sets it, typing no longer overwrites the image. Empty
                // text leaves the logo text unchanged.
                if (logoPathName == null && s.length() > 0) {
                    logo.setText(s.subSequence(0, 1));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected String initCountName() {
        return "WebSiteCreateActivity";
    }

    @OnClick({R.id.back, R.id.btn_update_logo, R.id.choose_industry, R.id.choose_scale, R.id.create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_update_logo:
                // The slide-in animation runs on the panel first, then the popup is shown along
                // the bottom of the content view.
                llPopup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.choose_industry:
                // The first tap only starts the fetch, and the picker opens from its success
                // callback; if the server returns an empty list, every later tap fetches again.
                if (industryDataList.size() > 0) {
                    showPickerViewIndustry(industryName);
                } else {
                    getIndustryData();
                }
                break;
            case R.id.choose_scale:
                showPickerViewScale(scaleName);
                break;
            case R.id.create:
                nextTtep();
                break;
        }
    }

    private void getIndustryData() {
        SyhApi.getDefaultService().getIndustryData()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(this, "", false) {
                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> bean) {
                        // Both lists are cleared before refilling so that a second fetch neither
                        // duplicates entries nor breaks the index match between them.
                        industryDataList.clear();
                        industryList.clear();
                        industryDataList.addAll(bean);
                        for (int i = 0; i < industryDataList.size(); i++) {
                            industryList.add(industryDataList.get(i).getName());
                        }
                        showPickerViewIndustry(industryName);
                    }

                    @Override
                    public void onErrors(int code) {
                        // On error nothing is cached and no picker opens, so the next tap retries.
                        super.onErrors(code);
                    }
                });
    }

    private void showPickerViewIndustry(View view) {
        // Preselects the entry whose id matches industryId; with ids [5, 8, 12] and industryId 8
        // the picker opens on index 1, and with no match it stays on 0.
        int select = 0;
        if (industryId > 0) {
            for (int i = 0; i < industryDataList.size(); i++) {
                if (industryDataList.get(i).getId() == industryId) {
                    select = i;
                    break;
                }
            }
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // v is the view passed to show, here industryName, so the cast to TextView holds.
                TextView tx = (TextView) v;
                tx.setText(industryList.get(options1));
                industryId =  industryDataList.get(options1).getId();   //行业id
            }
        }).setTitleText("行业选择") //标题
                .setTitleColor(Color.parseColor("#505050"))//标题字体颜色
                .setTitleSize(17)//标题字体大小
                .setDividerColor(Color.parseColor("#505050"))   //标题下分割线颜色
                .setTextColorCenter(Color.BLACK)    //选项字体颜色
                .setContentTextSize(16) //选项字体大小
                .setSelectOptions(select, 1, 1)
                .setOutSideCancelable(false)    //点击外部不可取消
                .build();

        // A new picker is built on every open, so it always reflects the current industryList and
        // selection.
        pickerView.setPicker(industryList);
        if (!pickerView.isShowing()) {
            pickerView.show(view);
        }
    }

    private void showPickerViewScale(View view) {
        // The list is read again on each open and kept in the field so the select callback can
        // look up the chosen label.
        scaleList = Util.getScaleList();
        int select = 0;
        if (scaleId > 0) {
            // Reverses the plus-one mapping, so scaleId 3 reopens the picker on index 2.
            select = scaleId - 1;
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                TextView tx = (TextView) v;
                tx.setText(scaleList.get(options1));
                scaleId = options1 + 1;
            }
        }).setTitleText("企业规模") //标题
                .setTitleColor(Color.parseColor("#505050"))//标题字体颜色
                .setTitleSize(17)//标题字体大小
                .setDividerColor(Color.parseColor("#505050"))   //标题下分割线颜色
                .setTextColorCenter(Color.BLACK)    //选项字体颜色
                .setContentTextSize(16) //选项字体大小
                .setSelectOptions(select, 1, 1)
                .setOutSideCancelable(false)    //点击外部不可取消
                .build();

        pickerView.setPicker(scaleList);
        if (!pickerView.isShowing()) {
            pickerView.show(view);
        }
    }

    /**
     * Returns only the file name, for example a timestamp followed by ".jpg", and stores the full
     * path as a side effect; two calls within the same second produce the same name.
     */
    private String createImageFile() {
        SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String date = timeStamp.format(new Date());
        String imageFileName = date + ".jpg";
        logoImagePath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 998 is handled, so a cancelled pick leaves the
        // current logo unchanged.
        if (resultCode == RESULT_OK && requestCode == 998) {
            UploadImageExtKt.onActivityResultThenResolveFilePath(this, data, filePath -> {
                        // The image replaces the letter, and setting logoPathName keeps the
                        // TextWatcher from writing a letter back.
                        ExtKt.setTextViewBackgroundFromFilePath(logo, filePath);
                        logo.setText("");
                        logoPathName = filePath;
                        fileLogo = new File(filePath);
                        // The callback is a Kotlin function type, so it has to return
                        // Unit.INSTANCE.
                        return Unit.INSTANCE;
            });
        }
    }

    public void saveBitmap2file() {
        Bitmap bmp = null;
        try {
            // If the URI cannot be opened, the exception is only printed and bmp stays null.
            bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        try {
            SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String date = timeStamp.format(new Date());
            // Setting logoPathName here also stops the site-name watcher from changing the logo
            // text.
            logoPathName = PictureUtil.getAlbumDir() + "/upload_" + date + ".jpg";
            new FileOutputStream(new File(logoPathName));
            logo.setBackground(new BitmapDrawable(getResources(), bmp));
            logo.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The uploaded file comes from uritempFile's path, not from logoPathName.
        fileLogo = new File(uritempFile.getPath());
    }

    private void initPopWindos() {
        //实例化popupwindow
        pop = new PopupWindow(this);
        View v = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        //拿到底部的父布局
        llPopup = (LinearLayout) v.findViewById(R.id.ll_popup);

        // 设置宽度
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // 设置view
        pop.setContentView(v);// 设置导入的布局
        //拿到父布局
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.parent);
        // All three buttons and the parent layout send their clicks to this activity's onClick.
        Button btn_camera = (Button) v.findViewById(R.id.item_popupwindows_camera);
        Button btn_photo = (Button) v.findViewById(R.id.item_popupwindows_Photo);
        Button btn_cancel = (Button) v.findViewById(R.id.item_popupwindows_cancel);
        //相机拍照
        btn_camera.setOnClickListener(this);
        //从相册选择
        btn_photo.setOnClickListener(this);
        //退出
        btn_cancel.setOnClickListener(this);
        //父布局，消失
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent:
                pop.dismiss();
                // Stops the slide-in animation that onViewClicked started on the panel.
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_camera:
                // The camera opens only after permission is granted, and a denial does nothing.
                // The popup is dismissed at once, whatever the permission outcome.
                requestPermission(1, permission.CAMERA,
                        () -> UploadImageExtKt.selectAvatarFromCamera(WebSiteCreateActivity.this), () -> {
                        });
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                // Same flow as the camera case, but it needs storage read permission and opens the
                // gallery.
                requestPermission(1, permission.READ_EXTERNAL_STORAGE,
                        () -> UploadImageExtKt.selectAvatarFromGallery(WebSiteCreateActivity.this), () -> {
                        });
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                llPopup.clearAnimation();
                break;
        }
    }

    private void nextTtep() {
        // The first check that fails shows its own toast and stops; an empty site name together
        // with no industry shows only the site-name message.
        if (versionType <= 0) {
            Toast.makeText(this, "未识别版本，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(siteName.getText().toString())) {
            Toast.makeText(this, "官网名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(companyName.getText().toString())) {
            Toast.makeText(this, "公司名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }  else if (industryId <= 0) {
            Toast.makeText(this, "请选择行业", Toast.LENGTH_SHORT).show();
            return;
        }  else if (scaleId <= 0) {
            Toast.makeText(this, "请选择公司规模", Toast.LENGTH_SHORT).show();
            return;
        }

        // The "logo" key is always present, holding either one file or an empty list.
        Map<String, List<File>> mapFiles = new HashMap<>(0);
        List<File> listFiles = new ArrayList<>();
        if (fileLogo != null) {
            listFiles.add(fileLogo);
        }

        mapFiles.put("logo", listFiles);
        final Map<String, String> params = new HashMap<>(0);
        params.put("websiteName", siteName.getText().toString());
        params.put("companyName", companyName.getText().toString());
        // The period is always sent as "1".
        params.put("years", "1");
        params.put("versionType", String.valueOf(versionType));
        params.put("industryId", String.valueOf(industryId));
        params.put("scaleId", String.valueOf(scaleId));

        // The existence check sends only the site name, separate from the full params map.
        Map<String, String> map = new HashMap<>(0);
        map.put("websiteName", siteName.getText().toString());
        //设置token
        InterceptorUtil.setToken(this);
        //检查官网名称是否已存在
        RetrofitFactory.getInstance().API()
                .isWebsiteExist(map)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(WebSiteCreateActivity.this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        Intent intent = new Intent(WebSiteCreateActivity.this, WebSitePay.class);
                        // HashMap, ArrayList and File are all Serializable, so both maps can
                        // travel as intent extras.
                        intent.putExtra("params", (Serializable) params);
                        intent.putExtra("mapFiles", (Serializable) mapFiles);
                        startActivity(intent);
                    }

                    @Override
                    protected void onCodeError(BaseEntity baseEntity) throws Exception {
                        // A server error code shows the server's own message.
                        Toast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkConnected) {
                        // Any transport failure shows the generic check-network string.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
