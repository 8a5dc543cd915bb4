/*
 * Creates or edits a supply listing by collecting product name, capacity, unit, payment period,
 * region, industry, qualification, extra requirements and up to three images, then posting them as
 * one multipart request. initView reads an optional supplyId extra, and initData uses it to choose
 * edit mode, where the existing listing is fetched and copied into the fields and the image grid.
 * gridListData is the list behind the image grid; camera, album and viewer results in
 * onActivityResult add to it or remove from it, and removed server images are collected by id in
 * removeList for the save request. The period, region and industry pickers store numeric ids in
 * fields that createSupply sends after it checks the text shown in the views. Leaving with input
 * on screen goes through a confirmation dialog.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.browser.AboutUsWebActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.email.adapter.GridAdapter;
import com.syroto.shengyihui.main.fragment.order.activity.OrderSuccessActivity;
import com.syroto.shengyihui.main.fragment.supply.bean.SupplyDetailBean;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.AddressUtil;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.widget.AlertRes;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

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

import pickerview.OptionsPickerView;

/**
 * Acts as the click listener for the photo source popup buttons and as the item listener for the
 * image grid; the ButterKnife-bound views below are the form fields, the picker labels and icons,
 * and the action buttons.
 */
public class CreateSupplyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.supply_button)
    Button supplyButton;
    @BindView(R.id.supply_edit_name)
    EditText supplyEditName;
    @BindView(R.id.supply_edit_num)
    EditText supplyEditNum;
    @BindView(R.id.supply_edit_unit)
    EditText supplyEditUnit;
    @BindView(R.id.supply_edit_aptitude)
    EditText supplyEditAptitude;
    @BindView(R.id.supply_edit_more)
    EditText supplyEditMore;
    @BindView(R.id.supply_text_time)
    TextView supplyTextTime;
    @BindView(R.id.supply_text_area)
    TextView supplyTextArea;
    @BindView(R.id.supply_text_industry)
    TextView supplyTextIndustry;
    @BindView(R.id.supply_cancel)
    Button supplyCancel;
    @BindView(R.id.supply_image_time)
    ImageView supplyImageTime;
    @BindView(R.id.supply_image_area)
    ImageView supplyImageArea;
    @BindView(R.id.supply_image_industry)
    ImageView supplyImageIndustry;
    @BindView(R.id.supply_gridview)
    NoScrollGridView supplyGridview;
    @BindView(R.id.supply_addview)
    LinearLayout supplyAddview;
    @BindView(R.id.image_parent)
    LinearLayout imageParent;
    @BindView(R.id.create_text_more)
    TextView createTextMore;
    @BindView(R.id.create_text_bottom)
    TextView createTextBottom;

    /**
     * Request code for CameraActivity; its result is handled in the TAKE_PICTURE branch of
     * onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Request code for the album picker started by choosePhoto.
     */
    private static final int REQUEST_PHOTO_CODE = 10;
    /**
     * Absolute path of the photo being taken, set by createImageFile before the camera starts and
     * read back when the result arrives; being static, it is shared by every instance of this
     * activity.
     */
    private static String mCurrentPhotoPath;
    /**
     * Snapshot of the form text, refreshed by getEditInfo before validation and before the back
     * checks; setDetailInfo also fills it from a fetched listing.
     */
    private String productName, productNum, productUnit, productTime, productIndustry, productAptitude, moreRequire,
            productArea;      /*产品名称,生产产能,单位,账期时间,所属行业,生产资质,更多要求,供应地区*/
    /**
     * Id of the listing being edited, taken from the launching intent; null means a new listing,
     * which also selects the add action in createSupply.
     */
    private String supplyId;
    /**
     * Local paths or URLs shown in the image grid, in display order; it backs mGridAdapter, so
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> gridListData = new ArrayList<>();;
    private GridAdapter mGridAdapter;
    /**
     * Files sent in the multipart body, rebuilt from gridListData on each submit.
     */
    private List<File> images = new ArrayList<>(); /*上传的文件集合*/
    private List<String> mPaths; /*返回的路径集合*/
    /**
     * Index of the image the viewer screen asked to delete; Bundle.getInt yields 0 when the extra
     * is absent.
     */
    private int removePosition;      /*删除的图片位置*/
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private AlertRes alertRes;
    /**
     * Entries of gridListData recognised as URLs during submit; these are not turned into files.
     */
    private List<String> imageUrl = new ArrayList<>(); /*网络image*/
    private List<String> timeList, industryList;
    private List<GetIndustryBean.DataBean> industry_data_list;
    private OptionsPickerView chooseTime, chooseIndustry, pvOptions;
    private boolean isEdit;
    /**
     * Selected industry id and payment period in months; 0 means nothing chosen yet, which also
     * makes the pickers open on the first row.
     */
    private int industryId = 0, timeId = 0;
    /**
     * Server images of the listing being edited; setDetailInfo places them at the front of the
     * grid so a grid position can be mapped back to an image id.
     */
    private List<SupplyDetailBean.DataBean.ImageBean> imageList;
    /**
     * Ids of server images removed while editing, sent comma-joined as removeImageId.
     */
    private List<String> removeList;
    SupplyDetailBean.DataBean supplyDetail;
    /**
     * Region ids from the address picker or the fetched listing; they stay 0 when a level was
     * never set.
     */
    private int mProvinceId = 0;
    private int mCityId = 0;
    private int mAreaId = 0;
    /**
     * Upper limit of images in the grid; the album picker is asked only for the remaining slots.
     */
    private int maxSize = 3;
    /**
     * Cleared when a submit starts and set again only on failure, so repeated taps cannot send the
     * same form twice while a request is in flight.
     */
    private boolean isClickPublish = true;

    /**
     * Builds the photo source popup, fills the twelve payment period labels, attaches the grid
     * adapter and reads supplyId, which initData then checks; removeList has to exist before any
     * image removal appends to it.
     */
    @Override
    protected void initView() {
        super.initView();
        initPopWindos();       /*初始化popwindows*/
        ChooseFileUtils.getInstance().setMaxSize(3);
        timeList = new ArrayList<>();
        // Index i-1 holds the label for i months, so picker row 2 is the 3-month label and maps to
        // timeId 3.
        for (int i = 1; i < 13; i++) {
            timeList.add(i + "个月内");
        }
        initGrid();
        Intent intent = getIntent();
        if (intent != null)
            supplyId = intent.getStringExtra("supplyId");

        removeList = new ArrayList<>();
        imageList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Grid taps go to onItemClick, which opens either the photo source popup or the image
        // viewer.
        supplyGridview.setOnItemClickListener(this);    /*添加图片*/

    }

    @Override
    protected void initData() {
        super.initData();
        // A supplyId extra switches to edit mode: the title changes, the cancel button shows and
        // the listing is fetched; without it the form starts empty.
        if (supplyId != null) {
            isEdit = true;
            title.setText("编辑供应信息");
            supplyCancel.setVisibility(View.VISIBLE);
            getSupplyDetail();        /*供应信息详情*/
        } else {
            isEdit = false;
            title.setText("创建供应信息");
        }
        // The rules title is wrapped in a font tag and rendered through Html.fromHtml so it
        // appears in blue; tapping createTextBottom opens the rules page.
        String text = "注意：为了更好的匹配采购供应合作，请准确填写您的供应信息；发布即表示同意<font color='#1D94EF'>" + "《供应信息发布规则以及违规处理规则》" + "</font>";
        createTextBottom.setText(Html.fromHtml(text));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_supply;
    }

    @Override
    protected String initCountName() {
        return "CreateSupplyActivity";
    }

    //供应信息详情
    private void getSupplyDetail() {
        // Fetches the listing by supplyId and, on success, keeps the first returned element in
        // supplyDetail and copies it into the form; a failure leaves the form as it is.
        BaseObserver<List<SupplyDetailBean.DataBean>> baseObserver = new BaseObserver<List<SupplyDetailBean.DataBean>>(this) {
            @Override
            protected void onSuccess(BaseEntity<List<SupplyDetailBean.DataBean>> entity) throws Exception {
                List<SupplyDetailBean.DataBean> data = entity.getData();
                if (data != null) {
                    supplyDetail = data.get(0);
                    setDetailInfo(supplyDetail);

                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        };
        // Network work runs on the IO scheduler and results arrive on the main thread, so the
        // observer may update views directly.
        RetrofitFactory.getInstance().API().findSupplyById(supplyId).compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }

    /**
     * Handles the camera, album and image viewer results; each branch edits gridListData and
     * refreshes the adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset first so that a result without extras cannot reuse paths from an earlier call.
        mPaths = null;
        if (data != null) {
            Bundle bundle;
            if ((bundle = data.getExtras()) != null) {
                // The album picker returns its chosen paths under filelist; the viewer returns the
                // index to delete under removePosition.
                mPaths = bundle.getStringArrayList("filelist");
                removePosition = bundle.getInt("removePosition");
            }
        }
        switch (requestCode) {
            case TAKE_PICTURE:      /*照相回调*/
                if (resultCode == RESULT_OK) {   //如果已经照相
                    String imagePath = mCurrentPhotoPath;
                    int degree = PictureUtil.readPictureDegree(
                            imagePath);
                    // 只有图片带旋转角度时才重新旋转并保存
                    if (degree != 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
                        /*在手机上可以设置在多少度,可以在方法中直接加,不用间接的加在拍照的页面中,这里设置的是角度不是弧度*/
                        bitmap = PictureUtil.rotaingImageView(
                                PictureUtil.readPictureDegree(
                                        imagePath),
                                bitmap);
                        // The rotated bitmap is written back over the original file at
                        // mCurrentPhotoPath, so the grid and the upload read upright pixels.
                        GlobalApplication.app.saveBitmapFile(bitmap, mCurrentPhotoPath);
                    }

                    // The new path goes both into the global upurl list and into the grid.
                    GlobalApplication.upurl.add(imagePath);
                    gridListData.add(imagePath);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    // When the camera did not return RESULT_OK, the file reserved for the photo is
                    // deleted.
                    String imagePath = mCurrentPhotoPath;
                    PictureUtil.deleteTempFile(imagePath);
                }
                break;
            case REQUEST_PHOTO_CODE:      /*从相册回调*/
                // A cancelled album pick leaves mPaths null, so the grid is untouched.
                if (mPaths != null) {
                    gridListData.addAll(mPaths);
                    mGridAdapter.notifyDataSetChanged();
                }
                break;
            // 10001 is the request code onItemClick uses for SeeGridActivity; on RESULT_OK the
            // image at removePosition is dropped from the grid.
            case 10001:      /*跳转到照片详情回调*/
                if (resultCode == RESULT_OK) {
                    gridListData.remove(removePosition);
                    mGridAdapter.notifyDataSetChanged();
                    // Only in edit mode, and only for an index inside the server image list, is
                    // the image id recorded for removal; e.g. with three server images, removing
                    // grid index 1 records the id of imageList element 1 and removes it from both
                    // lists.
                    if (supplyDetail != null && imageList != null && imageList.size() > removePosition) {
                        removeList.add(imageList.get(removePosition).getImgId());
                        imageList.remove(removePosition);
                    }
                }
                break;

        }
    }

    /*初始化gridview*/
    private void initGrid() {
        // A transparent selector hides the default press highlight on grid cells.
        supplyGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this, gridListData);
        supplyGridview.setAdapter(mGridAdapter);
    }

    // 这个是用于进行选择拍照或者直接进相册选择的popwindows
    private void initPopWindos() {
        // Creates the popup once; its camera, album and cancel buttons and the surrounding parent
        // area all route to onClick.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with setFocusable and setOutsideTouchable so that
        // touches outside the popup can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    /*设置详情信息*/
    private void setDetailInfo(SupplyDetailBean.DataBean detailBean) {
        // Copies a fetched listing into the text fields, the id fields and the grid; the region
        // label joins the province, city and area names, starting with 全国 when no province is set.
        if (detailBean != null) {
            productName = detailBean.getProductName();
            productNum = detailBean.getProductionCapacity();
            productUnit = detailBean.getUnit();
            // accountPeriod is a number of months; e.g. 6 shows as 6 followed by the months suffix
            // and presets timeId so the picker opens on row 5.
            productTime = String.valueOf(detailBean.getAccountPeriod());
            productIndustry = String.valueOf(detailBean.getIndustryId());
            productAptitude = detailBean.getQualification();
            moreRequire = detailBean.getClaim();
            timeId = detailBean.getAccountPeriod();
            imageList = detailBean.getImage();
            // Server image URLs are appended after whatever the grid already holds.
            if (imageList != null) {
                for (int i = 0; i < imageList.size(); i++) {   //循环取imgurl
                    gridListData.add(imageList.get(i).getImgurl());
                }
                mGridAdapter.notifyDataSetChanged();
            }

            SupplyDetailBean.DataBean.ProvinceBean province = detailBean.getProvince();
            SupplyDetailBean.DataBean.CityBean city = detailBean.getCity();
            SupplyDetailBean.DataBean.AreaBean area = detailBean.getArea();
            StringBuilder stringBuilder = new StringBuilder();
            if (province != null) {
                mProvinceId = province.getId();
                stringBuilder.append(province.getName());
            } else {
                stringBuilder.append("全国");
            }
            if (city != null) {
                mCityId = city.getId();
                stringBuilder.append(city.getName());
            }
            if (area != null) {
                mAreaId = area.getId();
                stringBuilder.append(area.getName());
            }
            // The numeric industry id is kept for submission and for the picker's initial row.
            industryId = detailBean.getIndustryId();
            supplyTextArea.setText(stringBuilder.toString());
            supplyEditName.setText(detailBean.getProductName());
            supplyEditNum.setText(detailBean.getProductionCapacity());
            supplyEditUnit.setText(productUnit);
            supplyTextTime.setText(productTime + "个月内");
            // Shows the industry name.
            supplyTextIndustry.setText(detailBean.getIndustry());
            supplyEditAptitude.setText(productAptitude);
            supplyEditMore.setText(moreRequire);

        }
    }

    // 返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode back always asks for confirmation; for a new listing it asks only when any
        // field or image is present, otherwise default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEdit) {
                showCancelDialog();
            } else {
                getEditInfo();
                if (TextUtils.isEmpty(productName) && TextUtils.isEmpty(productNum) && TextUtils.isEmpty(productUnit) &&
                        TextUtils.isEmpty(productTime) && TextUtils.isEmpty(productArea) && TextUtils.isEmpty(productIndustry)
                        && TextUtils.isEmpty(productAptitude) && TextUtils.isEmpty(moreRequire) && gridListData.size() <= 0) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    showCancelDialog();
                }
            }
            // Returning true consumes the back key, so the dialog decides whether the screen
            // finishes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles the header, submit, cancel and picker icons and the rules link; the back icon
     * mirrors onKeyDown but calls finish directly when the form is empty.
     */
    @OnClick({R.id.back, R.id.supply_button, R.id.supply_cancel, R.id.supply_image_time, R.id.supply_image_area,
            R.id.supply_image_industry, R.id.create_text_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_text_bottom:
                Intent intent = new Intent(this, AboutUsWebActivity.class);
                intent.putExtra("url", "https://app.example/api/supply");
                intent.putExtra("title", "供应信息发布规则以及违规处理规则");
                startActivity(intent);
                break;
            case R.id.back:     /*返回*/
                if (isEdit) {
                    showCancelDialog();
                } else {
                    getEditInfo();
                    if (TextUtils.isEmpty(productName) && TextUtils.isEmpty(productNum) && TextUtils.isEmpty(productUnit) &&
                            TextUtils.isEmpty(productTime) && TextUtils.isEmpty(productArea) && TextUtils.isEmpty(productIndustry)
                            && TextUtils.isEmpty(productAptitude) && TextUtils.isEmpty(moreRequire) && gridListData.size() <= 0) {
                        finish();
                    } else {
                        showCancelDialog();
                    }
                }
                break;
            case R.id.supply_button:   /*提交*/
                // Ignored while a submit is in flight.
                if (isClickPublish)
                    createSupply();
                break;
            case R.id.supply_cancel:    /*取消*/
                showCancelDialog();
                break;
            case R.id.supply_image_time:   /*选择交期*/
                showTimeView(supplyTextTime);
                break;
            case R.id.supply_image_area:    /*选择地区*/
                showAreaView(supplyTextArea);
                break;
            case R.id.supply_image_industry:    /*选择行业*/
                // The industry list is fetched from the server on every tap; the picker opens only
                // after it arrives.
                getIndustryData(supplyTextIndustry);
                break;
        }
    }

    private void showAreaView(final View view) {
        // On confirm the three ids are stored for submission and the label shows the names joined
        // with any 不限 placeholder removed; e.g. a province with 不限 city and area shows just the
        // province name.
        pvOptions = AddressUtil.initAddressPickerView(this, new AddressUtil.AddressSelectListener() {
            @Override
            public void addressSelectListener(String province, String city, String area, Integer provinceId, Integer cityId, Integer areaId) {
                mProvinceId = provinceId;
                mCityId = cityId;
                mAreaId = areaId;
                String address = (province + city + area).replace("不限", "");
                ((TextView) view).setText(address);
            }
        });
        pvOptions.show(view);
    }

    private void showTimeView(final View view) {
        int selectOption = 0;
        // Opens the period picker on the current choice: timeId 3 selects row 2, and no choice
        // selects row 0.
        if (timeId > 0) {
            selectOption = timeId - 1;
        }
        chooseTime = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ((TextView) view).setText(timeList.get(options1));
                // The row index plus one is the number of months sent as accountPeriod.
                timeId = options1 + 1;
            }
        })
                .setTitleText("交期选择")
                .setCancelColor(getResources().getColor(R.color.app_hui))   /*返回按钮颜色*/
                .setTitleSize(17)
                .setSubmitColor(getResources().getColor(R.color.app_hui))   /*确定按钮颜色*/
                .setTitleColor(Color.BLACK)  /*标题颜色*/
                .setContentTextSize(16)
                .setSelectOptions(selectOption, 1, 1)
                .setCyclic(false)
                .build();
        chooseTime.setPicker(timeList);
        if (!chooseTime.isShowing()) {
            chooseTime.show(view);
        }

    }

    private void showPickerViewIndustry(final View view) {

        int selectOption = 0;
        // The initial row is industryId minus one; with no choice yet it is row 0.
        if (industryId > 0) {
            selectOption = industryId - 1;
        }
        chooseIndustry = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ((TextView) view).setText(industryList.get(options1));
                // The label shows the chosen name while industryId takes the id at the same index
                // of industry_data_list, the two lists being filled in step.
                industryId = industry_data_list.get(options1).getId();
            }
        })
                .setTitleText("行业选择")
                .setCancelColor(getResources().getColor(R.color.app_hui))   /*返回按钮颜色*/
                .setTitleSize(17)
                .setSubmitColor(getResources().getColor(R.color.app_hui))   /*确定按钮颜色*/
                .setTitleColor(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(selectOption, 1, 1)
                .setCyclic(false)
                .build();
        chooseIndustry.setPicker(industryList);
        if (!chooseIndustry.isShowing()) {
            chooseIndustry.show(view);
        }
    }

    //所属行业（后台返回数据）
    private void getIndustryData(final View view) {
        // Fresh lists are created for each request; the success callback fills names and beans in
        // the same order before the picker opens.
        industry_data_list = new ArrayList<>();
        industryList = new ArrayList<>();
        // Errors go only to the base observer, so no picker appears when loading fails.
        SyhApi.getDefaultService().getIndustryData().compose(RxSchedulers.io_main()).subscribe(
                new RxObserver<List<GetIndustryBean.DataBean>>(this, "", false) {
                    @Override
                    public void onErrors(int resCode) {
                        super.onErrors(resCode);

                    }

                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> industryBeanList) {
                        industry_data_list.clear();
                        industryList.clear();
                        industry_data_list.addAll(industryBeanList);
                        for (int i = 0; i < industry_data_list.size(); i++) {
                            industryList.add(industry_data_list.get(i).getName());
                        }
                        showPickerViewIndustry(view);
                    }
                }
        );

    }

    //选择图片的方式
    @Override
    public void onClick(View v) {
        // Camera and album each request a permission and run their action only once it is granted;
        // every branch dismisses the popup and clears the slide-in animation.
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
                // 进入相机拍照
                // 请求权限（申请成功后可以执行  执行拍照操作）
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
                // 进入相册
                // 请求权限
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        // Asks for only the free slots; with one image shown, the album may return
                        // at most 3 - 1 = 2.
                        choosePhoto(maxSize - gridListData.size(), REQUEST_PHOTO_CODE);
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
            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            default:
                break;
        }
    }


    //提交
    private void createSupply() {
        // Reads the form, stops at the first missing field with a toast, and otherwise builds a
        // multipart body of text fields plus compressed local images and posts it to the add or
        // update action.
        getEditInfo();
        if (TextUtils.isEmpty(productName)) {
            Toast.makeText(this, "请填写产品名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productNum) || Integer.valueOf(productNum) <= 0) {
            Toast.makeText(this, "请填写生产产能", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productUnit)) {
            Toast.makeText(this, "请填写生产单位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productTime)) {
            Toast.makeText(this, "请填写账期要求", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productArea)) {
            Toast.makeText(this, "请填写供应地区", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(productIndustry)) {
            Toast.makeText(this, "请填写所属行业", Toast.LENGTH_SHORT).show();
        } else {
            // Locks further submits until this request fails.
            isClickPublish = false;
            Map<String, String> map = new HashMap<>();
            map.put("productionCapacity", productNum);
            // Period and industry are sent as the picker ids, not as the label texts that were
            // checked above.
            map.put("accountPeriod", String.valueOf(timeId));
            map.put("productName", productName);
            map.put("industryId", String.valueOf(industryId));
            map.put("qualification", productAptitude);
            map.put("unit", productUnit);
            // Region ids are sent as 0 for any level that was never set.
            map.put("provinceId", String.valueOf(mProvinceId));
            map.put("cityId", String.valueOf(mCityId));
            map.put("areaId", String.valueOf(mAreaId));
            map.put("claim", moreRequire);
            map.put("id", supplyId);
            // Removed server image ids are joined with commas, e.g. 12 and 15 become 12,15; the
            // key is left out when nothing was removed.
            if (removeList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < removeList.size(); i++) {
                    if (i == removeList.size() - 1) {
                        builder.append(removeList.get(i));
                    } else {
                        builder.append(removeList.get(i) + ",");
                    }
                }
                map.put("removeImageId", builder.toString());
            }
            InterceptorUtil.setToken(this);
            Map<String, List<File>> files = null;
            // With an empty grid, files stays null and the body carries only the text fields.
            if (gridListData != null && gridListData.size() > 0) {
                imageUrl.clear();
                images.clear();
                for (String path : gridListData) {
                    // Entries that match a web URL pattern are treated as existing remote images
                    // and set aside instead of uploaded; all other entries are local paths.
                    boolean is = Patterns.WEB_URL.matcher(path).matches() || URLUtil.isValidUrl(path);
                    if (!is) {
                        File file0 = new File(path);
                        try {
                            // Local images are downscaled to fit 480x800 and written as JPEG at
                            // quality 50 to an "upload_" copy in the album dir. If that copy
                            // cannot be written, the original file is uploaded instead.
                            Bitmap bitmap = PictureUtil.getSmallBitmap(path, 480, 800);
                            String fileName = PictureUtil.getAlbumDir() + "/upload_" + file0.getName();
                            File newFile = new File(fileName);
                            FileOutputStream out = new FileOutputStream(newFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            out.close();
                            images.add(newFile);
                        } catch (IOException e) {
                            images.add(file0);
                            e.printStackTrace();
                        }
                    } else {
                        imageUrl.add(path);
                    }

                }
                // All local files go under the single part name image.
                files = new HashMap<>();
                files.put("image", images);
            }
            BaseObserver baseObserver = new BaseObserver(this) {
                @Override

                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Failure re-enables submit and shows the network hint.
                    isClickPublish = true;
                    e.printStackTrace();
                    Toast.makeText(CreateSupplyActivity.this, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(BaseEntity entity) throws Exception {
                    Intent intent = new Intent(CreateSupplyActivity.this, OrderSuccessActivity.class);
                    // The response data is passed on as the listing id together with the edit
                    // flag, and this screen closes.
                    intent.putExtra("supplyId", entity.getData().toString());
                    intent.putExtra("isEdit", isEdit);
                    startActivity(intent);
                    finish();

                }
            };
            RequestBody requestBody = RequestBodyUtils.getRequestBody(map, files);
            // An empty supplyId picks the add action and any other value picks update, both with
            // the same body and observer.
            if (TextUtils.isEmpty(supplyId)) {
                RetrofitFactory.getInstance().API().saveSupply("add", requestBody).compose(setThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(baseObserver);

            } else {
                RetrofitFactory.getInstance().API().saveSupply("update", requestBody).compose(setThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(baseObserver);
            }
        }
    }

    //编辑中的数据
    private void getEditInfo() {
        // Reads every field trimmed, so whitespace-only input counts as empty in the checks;
        // period, region and industry come from their label texts.
        productName = supplyEditName.getText().toString().trim();
        productNum = supplyEditNum.getText().toString().trim();
        productAptitude = supplyEditAptitude.getText().toString().trim();
        moreRequire = supplyEditMore.getText().toString().trim();
        productTime = supplyTextTime.getText().toString().trim();
        productArea = supplyTextArea.getText().toString().trim();
        productIndustry = supplyTextIndustry.getText().toString().trim();
        productUnit = supplyEditUnit.getText().toString().trim();

    }

    //点击添加图片进入相册
    private void choosePhoto(int maxSize, int requestCode) {
        // Starts the album picker with the number of images it may return; its paths come back
        // under filelist.
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize", maxSize);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resets the chooser limit to maxSize before either branch runs.
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        // A position equal to the image count is the cell after the last image, used as the add
        // tile; it opens the photo source popup at the bottom of image_parent.
        if (position == gridListData.size()) {//添加  选择图片方式 拍照或者相册
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this, (findViewById(R.id.image_parent)));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);

        } else {//查看大图
            // Any other cell opens the viewer at that position; the grid list is copied into
            // GlobalApplication.upurl for it, and a delete there returns through request code
            // 10001.
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            //把数据传过去
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * Reserves a timestamped file name, then starts the camera with the album dir and that name so
     * the photo lands at mCurrentPhotoPath.
     */
    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        String fileName = createImageFile();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    //设置图片保存的路径和图片名称
    private String createImageFile() {
        // Names the file by local time to the second in yyyyMMdd_HHmmss form, followed by .jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";

        // Stores the full path for onActivityResult and returns only the name for the camera
        // intent.
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    // 提示框 取消
    private void showCancelDialog() {
        // Builds a new confirmation dialog on each call; confirming finishes the activity, and
        // declining only closes the dialog.
        alertRes = new AlertRes(this);
        alertRes.getCancleBut().setText("暂不");
        alertRes.getDetermineBut().setText("确定");
        alertRes.getMsgTextView().setText("是否确认取消编辑?");

        Window window = alertRes.getWindow();
        //获取屏幕
        Display display = getWindowManager().getDefaultDisplay();
        //获取对话框当前的参值
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置对话框高宽
        wl.height = (int) (display.getHeight() * .2f);
        // The dialog takes 20% of the display height and 60% of its width; e.g. a 1080x1920
        // display gives 648 wide and 384 high.
        wl.width = (int) (display.getWidth() * .6f);
        window.setAttributes(wl);
        alertRes.getCancleBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertRes.dismiss();
                // The field is cleared after dismissal; the next call builds a fresh dialog
                // anyway.
                alertRes = null;
            }
        });
        alertRes.getDetermineBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertRes.dismiss();
                alertRes = null;
                finish();
            }
        });

        alertRes.show();
    }

}
