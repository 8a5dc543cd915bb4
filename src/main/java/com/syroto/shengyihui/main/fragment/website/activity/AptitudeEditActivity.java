/*
 * Lets the user create, edit or delete one entry on the server: a product service or a
 * qualification certificate, made of a short description and a grid of images. initData depends on
 * the activityFrom, websiteId and optional dataBean that initView reads from the launching intent.
 * A non-null dataBean selects edit mode, and activityFrom sets businessType, labels and the image
 * limit. Images reach gridListData from dataBean, the camera or the album picker. Removals made in
 * the preview screen record server image ids in removeList. Submit compresses local images and
 * posts them with the text, delete posts an id list, and each sets RESULT_OK and finishes on
 * success.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import io.reactivex.Observer;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.email.adapter.GridAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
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
 * 类描述：添加资质证书，添加产品服务
 */
public class AptitudeEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    //相机Activity返回绝对路径
    private static String mCurrentPhotoPath;
    /**
     * Bottom panel with camera, album and cancel buttons. It is built once in initPopWindos and
     * shown when the trailing add cell of the grid is tapped.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Used both as the camera activity's request code and as the code for both permission
     * requests.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Paths shown in the grid, in order: server image URLs from dataBean first, then local files.
     * onItemClick treats the position equal to its size as the add cell.
     */
    private ArrayList<String> gridListData = new ArrayList<String>();
    private static final int REQUEST_PHOTO_CODE = 10;//图片请求
    private GridAdapter mGridAdapter;
    private List<String> mPaths;//选中图片本地存储目录
    @BindView(R.id.aptitude_edit)
    ContainsEmojiEditText aptitudeEdit;
    @BindView(R.id.aptitude_submit)
    Button aptitudeSubmit;
    @BindView(R.id.aptitude_gridview)
    NoScrollGridView aptitudeGridview;
    /**
     * Files to upload. The list is rebuilt on every submit from the local entries of gridListData
     * only.
     */
    private List<File> images;
    private String describe;//添加的描述
    /**
     * Also passed as the type argument of the delete request.
     */
    private int businessType;//1是产品服务，2 是资质证书
    @BindView(R.id.aptitude_delete)
    Button aptitudeDelete;
    private AptitudeListBean.DataBean dataBean;
    private String activityFrom;//需要配置类型时使用
    private Intent intent;
    @BindView(R.id.aptitude_relative)
    RelativeLayout aptitudeRelative;
    @BindView(R.id.aptitude_textview)
    TextView aptitudeText;
    @BindView(R.id.aptitude_content_num)
    TextView aptitudeContentNum;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    private String websiteId;//官网ID
    /**
     * Server images of the entry being edited, in the same order as the front of gridListData.
     * This lets a grid removal at position p be mapped back to a server image id.
     */
    private List<AptitudeListBean.DataBean.ImageBean> imageList;
    private List<String> removeList;//删除的图片id集合
    private int removePosition;//用于单图片的删除
    /**
     * Set to 3 for products and 1 for certificates in initData. The album picker is asked for this
     * value minus the current grid count.
     */
    private int maxSize = 1;//图片最多张数
    /**
     * Stays empty when adding, and is sent that way in the "id" parameter.
     */
    private String id = "";//产品或者资质ID
    /**
     * Ids sent with the delete request. The current id is appended before the call and removed
     * again on failure, so a retry does not carry it twice.
     */
    private List<String> courseids = new ArrayList<>();//产品删除使用

    @Override
    protected void initView() {
        super.initView();
        images = new ArrayList<>();
        removeList = new ArrayList<>();
        imageList = new ArrayList<>();
        initGrid();
        initPopWindos();
        // A non-null dataBean here is what later switches initData into edit mode.
        intent = getIntent();
        if (intent != null) {
            activityFrom = intent.getStringExtra("activityFrom");
            websiteId = intent.getStringExtra("websiteId");
            dataBean = (AptitudeListBean.DataBean) intent.getSerializableExtra("dataBean");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //非空时即编辑
        if (dataBean != null) {
            aptitudeSubmit.setText("保存");
            aptitudeDelete.setVisibility(View.VISIBLE);
            id = dataBean.getId();
            List<AptitudeListBean.DataBean.ImageBean> datas = dataBean.getImage();
            if (datas != null) {
                // Copied in the same order as the grid paths, so positions in both lists match for
                // the removal logic in onActivityResult.
                imageList.addAll(datas);
                for (int i = 0; i < datas.size(); i++) {
                    AptitudeListBean.DataBean.ImageBean imageBean = datas.get(i);
                    gridListData.add(imageBean.getImgurl());
                    mGridAdapter.notifyDataSetChanged();
                }
            }
            aptitudeEdit.setText(dataBean.getDescribe());
            // If activityFrom matches neither case, businessType stays 0 and maxSize stays 1. In
            // product edit mode the "保存" label set above is replaced by "发布".
            switch (activityFrom) {
                case "product":
                    businessType = 1;
                    title.setText("编辑产品服务");
                    aptitudeSubmit.setText("发布");
                    aptitudeText.setText("产品图");
                    maxSize = 3;
                    // The counter starts from the stored description, e.g. a 12-character text
                    // shows "12/30".
                    setNumText(dataBean.getDescribe().length() + "/30");
                    aptitudeEdit.setMaxLines(30);
                    break;
                case "aptitude":
                    maxSize = 1;
                    businessType = 2;
                    title.setText("编辑资质证书");
                    setNumText(dataBean.getDescribe().length() + "/30");
                    aptitudeEdit.setMaxLines(30);
                    break;
            }
        } else {
            switch (activityFrom) {
                case "product":
                    businessType = 1;
                    title.setText("添加产品服务");
                    aptitudeSubmit.setText("发布");
                    aptitudeEdit.setHint("请填写产品名称");
                    maxSize = 3;
                    aptitudeText.setText("产品图");
                    setNumText("0/30");
                    aptitudeEdit.setMaxLines(30);
                    break;
                case "aptitude":
                    maxSize = 1;
                    businessType = 2;
                    title.setText("添加资质证书");
                    setNumText("0/30");
                    aptitudeEdit.setMaxLines(30);
                    break;
            }
        }
        // Called after the switch so the shared chooser singleton gets the limit of the chosen
        // type.
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        aptitudeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length, e.g. a fifth character gives "5/30". The 30 is only
                // displayed; setMaxLines limits lines, not characters.
                setNumText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    SpannableString spannableString;

    /**
     * Greys the last three characters of str, which for "5/30" (span 1–4) or "12/30" (span 2–5) is
     * the "/30" suffix, leaving the count in the default color. str must be at least three
     * characters long, or the span start becomes negative.
     */
    private void setNumText(String str) {
        spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#646464"));
        spannableString.setSpan(foregroundColorSpan, spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        aptitudeContentNum.setText(spannableString);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_aptitude;
    }

    @OnClick({R.id.back, R.id.aptitude_submit, R.id.aptitude_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Both cases go through addUpdateAptitude. The string only selects the endpoint path,
            // and the entry is identified by the id parameter.
            case R.id.aptitude_submit://创建或修改
                if (dataBean == null) {
                    addUpdateAptitude("add");
                } else {
                    addUpdateAptitude("update");
                }
                break;
            case R.id.aptitude_delete://删除
                // The numeric businessType, as text, tells the server which kind of entry to
                // delete.
                delAptitudeProduct(String.valueOf(businessType));
                break;
        }
    }

    private void addUpdateAptitude(final String type) {
        describe = aptitudeEdit.getText().toString().trim();
        // The observer is created first but subscribed only after the checks below pass. On
        // success it clears images and returns RESULT_OK so the caller can refresh.
        BaseObserver<BaseEntity> baseObserver = new BaseObserver<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) throws Exception {
                if (dataBean == null) {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                }
                images.clear();
                AptitudeEditActivity.this.setResult(RESULT_OK);
                AptitudeEditActivity.this.finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        // Without a websiteId the submit silently does nothing, not even a toast.
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        if (TextUtils.isEmpty(describe)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one image, remote or local, is required.
        if (gridListData.size() <= 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Removed ids are joined with commas, e.g. ids 7 and 9 give "7,9". The key is omitted when
        // nothing was removed.
        if (removeList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < removeList.size(); i++) {
                if (i == removeList.size() - 1) {
                    builder.append(removeList.get(i));
                } else {
                    builder.append(removeList.get(i) + ",");
                }
            }
            params.put("removeImage", builder.toString());//需要删除的图片id集合
        }
        params.put("businessType", String.valueOf(businessType));
        params.put("describe", describe);
        params.put("id", id);
        /*
        * 文件上传：非网络链接的本地图片压缩后转化为file对象
        */
        Map<String, List<File>> files = null;
        // The earlier empty-grid return means this block always runs. Only local images go into
        // img, so an edit that keeps just server images sends an empty list.
        if (gridListData != null && gridListData.size() > 0) {
            images.clear();
            for (String ph : gridListData) {
                // Remote URLs are already on the server and are not uploaded again. Each local
                // path is downsampled to about 480x800, re-encoded as JPEG at quality 50 and
                // written as "upload_<name>" into the album dir. If that output file cannot be
                // written, the original file is sent instead.
                if (Patterns.WEB_URL.matcher(ph).matches() || URLUtil.isValidUrl(ph)) {//判断是否是网络链接

                } else {
                    //需要image文件获取
                    File file = new File(ph);
                    try {
                        Bitmap bitmap = PictureUtil.getSmallBitmap(ph, 480, 800);
                        String path = PictureUtil.getAlbumDir() + "/upload_" + file.getName();
                        File pathFile = new File(path);
                        FileOutputStream fos = new FileOutputStream(pathFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.close();
                        images.add(pathFile);
                    } catch (IOException e) {
                        images.add(file);
                        e.printStackTrace();
                    }
                }
            }
            files = new HashMap<>();
            files.put("img", images);
        }
        // Text parameters and the img file list are combined into the single body passed to the
        // request.
        RequestBody requestBody = RequestBodyUtils.getRequestBody(params, files);
        InterceptorUtil.setToken(this);
        // Work is subscribed on the io scheduler and observed on the main thread, so the
        // observer's toasts and finish run on the UI thread.
        RetrofitFactory.getInstance().API().addProductPertificate(type, websiteId, requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer) baseObserver);
    }

    //删除产品列表所需使用
    private void delAptitudeProduct(final String type) {
        //删除产品的ids集合以及type（businessType）
        courseids.add(id);
        BaseObserver<BaseEntity> baseObserver = new BaseObserver<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                AptitudeEditActivity.this.setResult(RESULT_OK);
                // The detail screen held in AptitudeDetailActivity.instance is closed too, if
                // present, so the user does not return to the deleted entry's detail view.
                if (AptitudeDetailActivity.instance != null) {
                    AptitudeDetailActivity.instance.finish();
                }
                AptitudeEditActivity.this.finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // Undoes the append made before the request.
                courseids.remove(id);
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        RequestBody requestBody = RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .deleteProductPertificate(type, websiteId, requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer) baseObserver);

    }

    private void initGrid() {
        // A transparent selector hides the grid's tap highlight.
        aptitudeGridview.setSelector(new ColorDrawable(0));
        mGridAdapter = new GridAdapter(this, gridListData);
        aptitudeGridview.setOnItemClickListener(this);
        aptitudeGridview.setAdapter(mGridAdapter);
        // onItemClick treats the position just past the last path as the add cell.
        mGridAdapter.setDefaultImage(0, "添加图片");
    }

    private void initPopWindos() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // An empty background drawable is set because on older platform versions a PopupWindow is
        // dismissed by outside touches only when it has a background.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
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
        // All three buttons and the outer parent route to onClick. A tap on the parent area
        // dismisses the panel just like cancel.
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_camera://拍照
                // On grant the camera opens; on refusal nothing happens. The panel is dismissed
                // right away in either case.
                requestPermission(TAKE_PICTURE, Manifest.permission.CAMERA,
                        new Runnable() {
                            @Override
                            public void run() {
                                takePhoto();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo://相册
                requestPermission(TAKE_PICTURE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new Runnable() {
                            @Override
                            public void run() {
                                // Asks only for the free slots, e.g. a product with one image gets
                                // 3 − 1 = 2.
                                choosePhoto(maxSize - gridListData.size(),
                                        REQUEST_PHOTO_CODE);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel://取消
            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(this, CameraActivity.class);
        // createImageFile also sets mCurrentPhotoPath, which onActivityResult later uses to find
        // the photo. The camera gets the directory and name as separate extras.
        String fileName = createImageFile();
        takePictureIntent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        takePictureIntent.putExtra("fileName", fileName);
        startActivityForResult(takePictureIntent, TAKE_PICTURE);
    }

    private String createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        // mCurrentPhotoPath is static, so it survives re-creation of this activity within the same
        // process.
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    private void choosePhoto(int max, int request) {
        Intent intent = new Intent(AptitudeEditActivity.this, ImgsActivity.class);
        intent.putExtra("maxSize", max);
        // Multiple selection is allowed only for products. For any other activityFrom the multi
        // extra is not set.
        if ("product".equals(activityFrom)) {//产品服务
            intent.putExtra("multi", true);
        } else if ("aptitude".equals(activityFrom)) {//资质证书
            intent.putExtra("multi", false);
        }
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read before the switch for every request code, so mPaths and removePosition
        // hold the values of the most recent result.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mPaths = bundle.getStringArrayList("filelist");
                removePosition = bundle.getInt("removePosition");
            }
        }
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // A photo with a nonzero EXIF rotation is decoded, rotated and saved back over
                    // the same path before it is added to the shared upurl list and the grid.
                    String pic = mCurrentPhotoPath;
                    int localDegree = PictureUtil.readPictureDegree(pic);
                    if (localDegree != 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(pic, options);
                        bitmap = PictureUtil.rotaingImageView(PictureUtil.readPictureDegree(pic), bitmap);
                        GlobalApplication.app.saveBitmapFile(bitmap, mCurrentPhotoPath);
                    }
                    GlobalApplication.upurl.add(mCurrentPhotoPath);
                    gridListData.add(mCurrentPhotoPath);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    //删除file
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
                break;
            // 10001 is the code onItemClick uses to open SeeGridActivity. In edit mode with two
            // server images and one local image, removing position 1 records imageList[1]'s id,
            // while removing position 2 drops only the grid entry, since imageList.size() is 2.
            case 10001:
                if (resultCode == RESULT_OK) {
                    gridListData.remove(removePosition);
                    mGridAdapter.notifyDataSetChanged();
                    if (dataBean != null && imageList != null && imageList.size() > removePosition) {
                        removeList.add(String.valueOf(imageList.get(removePosition).getImgId()));
                        imageList.remove(removePosition);
                    }
                }
                break;
            case REQUEST_PHOTO_CODE:
                if (resultCode == RESULT_OK) {
                    if (mPaths == null) {
                        return;
                    }
                    // Picked paths are appended after the existing ones.
                    gridListData.addAll(mPaths);
                    mGridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position equal to the path count is the add cell, which opens the picker panel
        // instead of the preview.
        if (position == gridListData.size()) {//末尾时
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this, findViewById(R.id.image_parent));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(AptitudeEditActivity.this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            // The shared upurl list is refilled with the grid's paths, so the preview screen sees
            // the same order as the grid positions.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }

    }

    @Override
    protected String initCountName() {
        return "AptitudeEditActivity";
    }
}
