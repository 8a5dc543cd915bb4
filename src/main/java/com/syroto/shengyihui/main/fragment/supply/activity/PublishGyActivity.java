/*
 * Runs the screen for publishing a supply listing, with product name, minimum batch, unit, phone,
 * description, up to eight product images, an industry and an origin region. On start it loads the
 * user's profile to prefill the phone, industry and region. Images come from the camera or gallery
 * through a popup, or are removed in a preview screen; every route updates gridListData through
 * onActivityResult. Publishing first validates the inputs into the product* fields, then uploads
 * the local images as multipart, then posts the listing with the image ids the server returns. A
 * success dialog closes the screen.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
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
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.redpacket.listener.SyhListener;
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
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
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pickerview.OptionsPickerView;

public class PublishGyActivity extends BaseActivity implements CreateOrderImageAdapter.OnItemClickListener, View.OnClickListener, ResolveData {

    private static String mCurrentPhotoPath;//实际路径
    private CreateOrderImageAdapter adapter;
    private ArrayList<String> mPaths;
    /**
     * Paths or URLs shown in the image strip, in display order; onItemClick, onActivityResult and
     * getImageBody all index into it.
     */
    private final ArrayList<String> gridListData = new ArrayList<>();
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Request code 1, which both the camera and gallery launches in onClick use, so both results
     * land in the same case of onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int REQUEST_PHOTO_CODE = 11;
    /**
     * Ids parallel to gridListData positions; when the preview deletes position i and an id exists
     * at i, that id moves into removeList once.
     */
    private final ArrayList<Integer> gridListIntData = new ArrayList<>();
    private final ArrayList<Integer> removeList = new ArrayList<>();
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_publish)
    TextView textPublish;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.text_back)
    TextView textBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.text_product)
    TextView textProduct;
    @BindView(R.id.recyclerview_product)
    RecyclerView recyclerviewProduct;
    // 发布新品图片最大数量
    private int maxSize = 8;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.text_rules)
    TextView textRules;
    private BigDecimal totalPrice;

    private String productTitle;
    private String productPrice;
    private String productNum;
    private String productPhone;
    private String productDesc;

    private PublishSuccessDialog.Builder builder;
    private PublishSuccessDialog successDialog;
    private BigDecimal maxTotalPrice = new BigDecimal("99999999.99");
    /**
     * Read from the launching intent in initData; when true the request also carries a companyId
     * extra and the success button returns RESULT_OK instead of opening the supply list.
     */
    private boolean isFromWebsite=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_gy;
    }
    @Override
    protected String initCountName() {
        return "PublishGyActivity";
    }
    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -1);
        StatusUtil.setSystemStatus(PublishGyActivity.this, false, true);
        initGrid();
        initPopWindos();


        // Horizontal strip of product thumbnails.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Adds a right gap of RongUtils.dip2px(10) after every item except the last, so items are
        // spaced with no trailing gap at the end of the strip.
        recyclerviewProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int i = parent.getChildAdapterPosition(view);
                if (i != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = RongUtils.dip2px(10);
                }
            }
        });
        recyclerviewProduct.setLayoutManager(linearLayoutManager);
    }


    @Override
    protected void initData() {
        super.initData();
        // Requests the industry list with this activity as the ResolveData callback under
        // TAG_GET_INDESTRYID.
        GlobalApplication.app.initdata(null, "https://www.host.example/system/getIndustry", this, this, TAG_GET_INDESTRYID);
        title.setText("发布供应");
        SpannableString styledText = new SpannableString("发布即表示同意《供应发布规则以及违规处理规则》");
        // The span starts at index 7, the opening bracket 《, so the whole bracketed rules title is
        // blue and the leading phrase keeps the default color.
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_email_blue)), 7, "发布即表示同意《供应发布规则以及违规处理规则》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textRules.setText(styledText);
        isFromWebsite=getIntent().getBooleanExtra("isFromWebsite",false);
        //请求用户信息，需要行业id
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        params.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        // The profile response with tag 0 prefills the phone, industry name, address text and the
        // industry, province, city and county ids, so validation in setPublishInfo can pass
        // without opening either picker.
        GlobalApplication.app.initdata(params, "https://www.host.example/user/getUser", this, new ResolveData() {
            @Override
            public void updata(int tag) {

            }

            @Override
            public void resolve(String data, int tag) {
                if (tag == 0) {
                    UserBean1 userBean1 = new Gson().fromJson(data, UserBean1.class);
                    UserBean1.DataBean.UserBean user = userBean1.getData().getUser();
                    //获取个人手机号
                    editPhone.setText(user.getPhone());
                    tvIndustry.setText(user.getIndustryname());
                    tvSource.setText(user.getAddress());
                    industryid = Integer.valueOf(user.getIndustryid());
                    provinceId = user.getProvinceId();
                    cityId = user.getCityId();
                    countyId = user.getCountyId();

                }
            }
        }, 0);



    }
    @Override
    protected void initEvent() {
        super.initEvent();
    }
    /**
     * Matches one or more digits, optionally followed by any single character and more digits; for
     * example "12.5" matches, while "12." and ".5" do not.
     */
    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("^[0-9]+(.[0-9]+)?$");
        return pattern.matcher(str).matches();
    }

    /**
     * @description: 初始化图片列表
     */
    private void initGrid() {
        // The max size goes into the shared ChooseFileUtils singleton, so other screens using it
        // see this value until they set their own.
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        adapter = new CreateOrderImageAdapter(this);
        adapter.setDefaultImage(0, "添加图片");
        recyclerviewProduct.setAdapter(adapter);
        // The adapter gets the same list instance that later code mutates, and each change is
        // followed by another setAdapterData call to refresh it.
        adapter.setAdapterData(gridListData);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.back, R.id.text_rules, R.id.text_publish, R.id.layout_industry, R.id.layout_source})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_publish:
                // Publishing starts only when LockUtils.isFastClick() returns true; the rules link
                // uses the same check.
                if (LockUtils.isFastClick()) {
                    setPublishInfo();
                }
                break;
            case R.id.layout_industry:
                selectIndustryPicker();
                break;
            case R.id.layout_source:
                selectAreaPicker();
                break;

            case R.id.text_rules:
                if (LockUtils.isFastClick()) {
                    Intent intent = new Intent(this, CompanyMicroEditActivity.class);
                    intent.putExtra("url", "https://www.host.example/syh-api/supply");
                    intent.putExtra("title", "供应信息发布规则以及违规处理规则");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Copies trimmed inputs into the product* fields that startPublish reads later, then checks
     * them in a fixed order: name, minimum batch, unit, at least one image, industry, origin. The
     * first failure shows a toast and returns, so the upload never starts. Phone and description
     * are not required.
     */
    private void setPublishInfo() {
        productTitle = editTitle.getText().toString().trim();
        productPrice = editPrice.getText().toString().trim();
        productNum = editNum.getText().toString().trim();
        productPhone = editPhone.getText().toString().trim();
        productDesc = editDesc.getText().toString().trim();
        if (TextUtils.isEmpty(productTitle)) {
            Toast.makeText(this, "请输入产品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(productNum)) {
            Toast.makeText(this, "请输入最低起批", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(productPrice)) {
            Toast.makeText(this, "请输入单位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (gridListData.size() == 0) {
            Toast.makeText(this, "请添加产品图", Toast.LENGTH_SHORT).show();
            return;
        }
        // Zero is the initial value and means nothing was chosen, either from the profile or from
        // the picker.
        if (industryid == 0) {
            Toast.makeText(this, "请选择行业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (countyId == 0) {
            Toast.makeText(this, "请选择产地", Toast.LENGTH_LONG).show();
            return;
        }

        uploadImage();
    }

    /**
     * Called only from the upload callback, with the ids the server assigned to the uploaded
     * images; a null or empty list aborts with a toast asking the user to publish again.
     */
    private void startPublish(List<String> images1Ids) {
        if (images1Ids == null || images1Ids.size() == 0) {
            Toast.makeText(this, "请重新发布", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();

        // The edit_num value is sent as "minimum" and the edit_price value as "unit", matching the
        // toasts in setPublishInfo.
        params.put("minimum", productNum);
        params.put("unit", productPrice);
        params.put("title", productTitle);
        params.put("phone", productPhone);
        params.put("industryId", industryid);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        // The county id is sent under the key "countryId".
        params.put("countryId", countyId);
        if (isFromWebsite){
            params.put("companyId", getIntent().getStringExtra("companyId"));
        }
        // Lists go out as String arrays; content is an empty array when there is no description
        // and a one-element array otherwise.
        params.put("images", images1Ids.toArray(new String[images1Ids.size()]));

        List<String> descList = new ArrayList<>();
        if (!TextUtils.isEmpty(productDesc)) {
            descList.add(productDesc);
        }

        params.put("content", descList.toArray(new String[descList.size()]));

        // onSuccess shows the dialog, onFailure shows the generic network toast, and onCodeError
        // shows the server's own message.
        BaseObserver observer = new BaseObserver<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) throws Exception {
                showSuccessDialog();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCodeError(BaseEntity baseEntity) throws Exception {
                ExtKt.showToast(PublishGyActivity.this, baseEntity.getMessage());
            }
        };

        RequestBody requestBody = RequestBodyUtils.getRequestBody(params);
        RetrofitFactory.getInstance().API()
                .saveSupply(requestBody)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);


    }

    /**
     * Both branches of the button end with finish, and the dismiss listener also calls finish, so
     * any way the dialog closes also closes this screen. successDialog is assigned before show, so
     * the click handler can read it.
     */
    private void showSuccessDialog() {
        builder = new PublishSuccessDialog.Builder(this);
        builder.setSingleButtonClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromWebsite){
                    successDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }else {
                    startActivity(new Intent(PublishGyActivity.this, MySupplyChainActivity.class));
                    successDialog.dismiss();
                    finish();
                }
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




    //已是网络地址、无需上传的图片
    private List<String> imageUrl = new ArrayList<>();

    /**
     * Builds a multipart form from gridListData. Entries that look like web URLs, by either
     * Patterns.WEB_URL or URLUtil.isValidUrl, are kept in imageUrl and add no part. Every other
     * entry is treated as a local file path, downscaled with PictureUtil.getSmallBitmap(url, 480,
     * 800), written as JPEG at quality 75 into the album dir as "upload_" plus the URL-encoded
     * file name, and added as an "image" part.
     */
    public RequestBody getImageBody() {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        imageUrl.clear();
        for (String url : gridListData) {
            boolean matches = Patterns.WEB_URL.matcher(url).matches();
            boolean afterUrl = URLUtil.isValidUrl(url);
            //系统方法判断路径是网络还是文件
            if (matches||afterUrl) {
                imageUrl.add(url);
            } else {
                File file = new File(url);
                try {
                    //压缩图片
                    Bitmap bitmap = PictureUtil.getSmallBitmap(url, 480, 800);

                    String filePath = PictureUtil.getAlbumDir() + "/upload_" + URLEncoder.encode(file.getName());

                    File filed = new File(filePath);
                    FileOutputStream out = new FileOutputStream(filed);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    out.close();

                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), filed);
                    multipartBodyBuilder.addFormDataPart("image", URLEncoder.encode(file.getName()), requestBody);
                } catch (IOException e) {
                    e.printStackTrace();
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    multipartBodyBuilder.addFormDataPart("image", URLEncoder.encode(file.getName()), requestBody);
                }
            }
        }
        return multipartBodyBuilder.build();
    }

    /**
     * @description: 上传图片
     */
    private void uploadImage() {
        RequestBody imageBody = getImageBody();
        BaseObserver observer = new BaseObserver<List<String>>(this, true) {
            @Override
            protected void onSuccess(BaseEntity<List<String>> baseEntity) {
                List<String> imageData = baseEntity.getData();
                startPublish(imageData);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCodeError(BaseEntity<List<String>> baseEntity) throws Exception {
                // Server error codes are left to BaseObserver's default handling, so no listing is
                // posted.
                super.onCodeError(baseEntity);

            }
        };


        RetrofitFactory.getInstance().API()
                .upLoadImage(imageBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 初始化pop   只是弹出框框
     */
    private void initPopWindos() {

        // Popup with camera, gallery and cancel buttons; the buttons and the outer parent layout
        // all route to onClick in this activity.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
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

    // 弹出框的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera result comes back with request code 1 and is handled as TAKE_PICTURE.
            case R.id.item_popupwindows_camera:

                PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(1);


                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                PublishGyActivity activity = this;
                // The gallery opens only inside the permission callback. The popup is dismissed
                // right away, without waiting for the permission answer.
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, () -> {
                    ChooseFileUtils.getInstance().setMaxSize(activity.maxSize);
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(8 - activity.gridListData.size())
                            .forResult(1);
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

    /**
     * Launches ImgsActivity in multi-select mode, limited to maxPhoto images, with the given
     * request code.
     */
    private void choosePhoto(int maxPhoto, int requestCode) {
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize", maxPhoto);//可选图片的数量
        intent.putExtra("multi", true);//是否多选,true表示多选
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @description: 处理拍照、选图以及预览删除图片的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO_CODE:
                // Appends mPaths only when it has been set; otherwise the result is ignored.
                if (mPaths == null) return;
                gridListData.addAll(mPaths);
                adapter.setAdapterData(gridListData);
                break;
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // Every picked or captured path is appended to both gridListData and
                    // GlobalApplication.upurl, keeping the two lists in the same order.
                    List<com.luck.picture.lib.entity.LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : localMedias) {
                        GlobalApplication.upurl.add(media.getPath());
                        gridListData.add(media.getPath());
                    }
                    adapter.setAdapterData(gridListData);
                }
                break;
            // Result from the SeeGridActivity preview started in onItemClick, carrying the index
            // of the image to delete.
            case 10001:
                if (resultCode == RESULT_OK) {

                    Bundle b = data.getExtras();
                    // getInt returns 0 when the extra is missing, so a result without it deletes
                    // the first image.
                    int removePosition = b.getInt("removePosition");
                    if (gridListData.size() > 0) {
                        if (gridListIntData != null && removePosition < gridListIntData.size()) {
                            Integer id = gridListIntData.get(removePosition);
                            if (!removeList.contains(id)) {
                                removeList.add(id);
                                gridListIntData.remove(id);
                            }
                        }
                        gridListData.remove(removePosition);
                        // upurl was refilled from gridListData just before the preview opened, so
                        // the same index removes the same image from both lists.
                        GlobalApplication.upurl.remove(removePosition);
                        adapter.setAdapterData(gridListData);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0 && gridListData.size() < maxSize) {
            if (gridListData.size() < maxSize) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
                ll_popup.startAnimation(animation);
                GlobalApplication.isSHowKeyboard(this, findViewById(R.id.create_parent));
                pop.showAtLocation((View) findViewById(R.id.create_parent), Gravity.BOTTOM, 0, 0);
            }
        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            if (gridListData.size() == maxSize) {
                intent.putExtra("position", position);
            } else if (gridListData.size() < maxSize) {
                intent.putExtra("position", position - 1);
            }
            intent.putExtra("no_dele", "n");
            // The preview reads GlobalApplication.upurl, so it is replaced with the current list
            // before launching.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void updata(int tag) {

    }

    @Override
    public void resolve(String data, int tag) {

    }

    private final int TAG_GET_INDESTRYID = 4;
    private OptionsPickerView mIndustryPickerView,mAddressPickerView;
    /**
     * 选择行业
     */
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    /**
     * 选择产地
     */
    @BindView(R.id.tv_source)
    TextView tvSource;

    /**
     * Location and industry ids default to 0, meaning unset. They are filled from the profile
     * response or the pickers and are sent unchanged in startPublish.
     */
    private Integer industryid = 0;
    private Integer provinceId = 0;
    private Integer cityId = 0;
    private Integer countyId = 0;

    /**
     * Builds the industry picker on first use; it is shown only if UIConfigurationManager returned
     * one.
     */
    private void selectIndustryPicker() {
        if (mIndustryPickerView == null) {
            initIndustryPicker();
        }
        if (mIndustryPickerView != null) {
            mIndustryPickerView.show();
        }

    }

    /**
     * Builds the address picker on first use and shows it on every tap.
     */
    private void selectAreaPicker() {
        if (mAddressPickerView == null)
            initAreaPicker();
        mAddressPickerView.show();
    }


    private void initIndustryPicker() {
        mIndustryPickerView = UIConfigurationManager.initIndustryPicker(this, new SyhListener.IndustrySelectListener() {
            @Override
            public void industrySelectListener(String industyName, Integer industryId) {
                // Overwrites any industry prefilled from the profile.
                industryid = industryId;
                tvIndustry.setText(industyName);
            }
        });
    }

    private void initAreaPicker() {
        mAddressPickerView = UIConfigurationManager.initAddressPicker(this, new SyhListener.AddressSelectListener() {
            @Override
            public void addressSelectListener(String provinceName, String cityName, String countyName, Integer provinceCode, Integer cityCode, Integer countyCode) {

                // Shows the province, city and county names joined by tabs, and stores all three
                // codes, replacing the profile values.
                String selectAddress = provinceName + "\t" + cityName + "\t" + countyName;
                tvSource.setText(selectAddress);
                provinceId = provinceCode;
                cityId = cityCode;
                countyId = countyCode;
            }
        });
    }

    /**
     * Parses the industry-list JSON; code "000000" stores the data in DataKeeper under
     * "IndustryListModel", and any other code shows the server's message.
     */
    private void getIndustry(String mIFselectindustry) {
        GetIndustryBean getIndustryBean = new Gson().fromJson(mIFselectindustry, GetIndustryBean.class);
        if ("000000".equals(getIndustryBean.getCode())) {
            DataKeeper.put(getApplicationContext(), "IndustryListModel", getIndustryBean.getData());
        } else {
            Toast.makeText(this, getIndustryBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
