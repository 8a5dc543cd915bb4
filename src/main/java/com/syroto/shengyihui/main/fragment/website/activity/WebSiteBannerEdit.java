/*
 * Lets the user add a new portal banner, or edit or delete an existing one, and picks the mode by
 * whether a dataBean extra arrives with the websiteId. An image is picked from a bottom popup that
 * opens the PictureSelector camera or gallery with a 16:7 crop, or through ImgsActivity followed
 * by the system crop intent. onActivityResult stores the picked file in upfile and filePathName
 * and swaps the placeholder for the preview. Saving posts the title, link, id, replaced image ids
 * and a recompressed image as one request body. Deleting asks for confirmation first, and both
 * operations set RESULT_OK and finish on success.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.widget.AlertRes;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.syroto.shengyihui.widget.RatioLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

/**
 *门户添加编辑轮播图
 */
public class WebSiteBannerEdit extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields below are assigned by WebSiteBannerEdit_ViewBinding through these ids, so
     * they must stay non-private and keep their ids.
     */
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.logoin_rlayout)
    AutoRelativeLayout logoinRlayout;
    @BindView(R.id.title_edit)
    ContainsEmojiEditText titleEdit;
    @BindView(R.id.url_edit)
    ContainsEmojiEditText urlEdit;
    @BindView(R.id.banner_image)
    ImageView bannerImage;
    @BindView(R.id.ratiolayout)
    RatioLayout ratiolayout;
    @BindView(R.id.add_button)
    RelativeLayout addButton;
    /**
     * addView is the placeholder shown while no image is set; ratiolayout holds the preview, and
     * the two are always toggled in opposite directions.
     */
    @BindView(R.id.add_view)
    LinearLayout addView;
    @BindView(R.id.delete_button)
    TextView deleteButton;
    @BindView(R.id.save_button)
    TextView saveButton;
    /**
     * Required for both save and delete; if it is empty, save shows "数据错误" and closes the screen.
     */
    private String websiteId;//门户id
    /**
     * Output target of the system crop intent, set in startPhotoZoom and read back in
     * saveBitmap2file.
     */
    private Uri uritempFile;


    /**
     * Request codes for startActivityForResult; the PictureSelector launches in onClick use the
     * literal 1, which onActivityResult handles as a camera or gallery result.
     */
    private final int TAKE_PICTURE = 0x000001;
    private final int REQUEST_PHOTO_ODE = 2;
    private final int PHOTO_REQUEST_CUT = 3;
    private LinearLayout llPopup;
    private PopupWindow pop = null;
    /**
     * Non-null once a new image has been picked on this screen; it decides whether an image part
     * and removeImage ids are sent, and whether add mode passes the "请上传图片" check.
     */
    private File upfile;  //上传文件
    private String title;
    private String url;
    /**
     * Server image ids to drop, taken from dataBean's images when a new image replaces them, and
     * sent comma-joined as removeImage.
     */
    private List<String> removeList = new ArrayList<>(0);
    /**
     * Empty in add mode and dataBean's id in edit mode; sent as the "id" parameter and as the only
     * entry of the delete body.
     */
    private String id = "";
    private String mCurrentPhotoPath; //文件
    /**
     * Path of the image to upload: either PictureSelector's compressed file or the file written by
     * saveBitmap2file. addUpdateAptitude reopens this path, not upfile, when it builds the upload.
     */
    private String filePathName;
    private AlertRes alertRes;
    /**
     * Null means add mode; it drives the header text, the view visibility, the operate string and
     * the success toast.
     */
    private AptitudeListBean.DataBean dataBean;
    private List<String> courseids = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_site_banner_edit;
    }

    @Override
    protected String initCountName() {
        return "WebSiteBannerEdit";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The popup is built before anything else, so it exists before any click can show it.
        initPopWindos();
        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
            dataBean= (AptitudeListBean.DataBean) intent.getSerializableExtra("dataBean");
        }

        if (dataBean != null) {
            name.setText("编辑轮播图");
            urlEdit.setText(dataBean.getUrl());
            titleEdit.setText(dataBean.getDescribe());
            // Edit mode expects at least one entry in getImage(), because index 0 is read without
            // a check; only that first image is previewed.
            GlobalApplication.imageLoader.displayImage(dataBean.getImage().get(0).getImgurl(), bannerImage);
            id = dataBean.getId();
            title=dataBean.getDescribe();
            url=dataBean.getUrl();
        }
    }

    @Override
    protected void initEvent() {
        // Add mode hides the preview and the delete button and shows the placeholder; edit mode
        // does the reverse. A picked image later switches add mode to the preview.
        if (dataBean==null){
            ratiolayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
        }else {
            ratiolayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            addView.setVisibility(View.GONE);
        }
    }


    /**
     * The generated binding wires these ids through debounced listeners; banner_edit has no field
     * and is bound only for this click.
     */
    @OnClick({R.id.add_button,R.id.banner_edit, R.id.back_button,R.id.delete_button,R.id.save_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_button://选择图片
            case R.id.banner_edit://选择图片
                // Replays the slide-in animation on the popup content on each open, then shows the
                // popup at the bottom of the clicked view's window.
                llPopup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.back_button:
                finish();

                break;
            case R.id.delete_button://删除
                deleteForumDialog();
                break;
            case R.id.save_button://保存
                // The mode picks the operate string that addUpdateAptitude passes to
                // addProductPertificate.
                if (dataBean == null)
                addUpdateAptitude("add");
                else
                addUpdateAptitude("update");
                break;
            default:
                break;
        }

    }

    /**
     * 初始化选择图片布局
     */
    private void initPopWindos() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        llPopup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable is set together with setOutsideTouchable, so taps outside the
        // popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // All four popup views report to this activity's onClick(View), not to onViewClicked.
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // Opens the app's CameraActivity with the album directory and a timestamped name; its
        // result comes back under TAKE_PICTURE.
        Intent intent = new Intent(this, CameraActivity.class);
        String fileName = createImageFile();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private String createImageFile() {
        // The name has one-second resolution, so two calls within the same second produce the same
        // file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = timeStamp + ".jpg";
        // As a side effect, the full path is also recorded in mCurrentPhotoPath.
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + fileName;
        return fileName;
    }

    /**
     * 选择图片
     */
    private void choosePhoto() {
        Intent intent = new Intent(this, ImgsActivity.class);
        // Single-image pick; the chosen path comes back in the "filelist" extra under
        // REQUEST_PHOTO_ODE.
        intent.putExtra("maxSize", 1);
        intent.putExtra("multi", false);
        startActivityForResult(intent, REQUEST_PHOTO_ODE);
    }

    /**
     * 剪切图片
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 16:7 is the same crop ratio the PictureSelector path uses, so both paths yield the same
        // banner shape.
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 7);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String nowTime = simpleDateFormat.format(new Date());
        // Each crop writes to a new timestamped file in a fixed folder on external storage;
        // uritempFile keeps that location for saveBitmap2file.
        String outPutPath = Environment.getExternalStorageDirectory().getPath() + "/shengyihui/upload_" + nowTime + ".jpg";
        uritempFile = Uri.parse("file:///" + outPutPath);
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void onClick(View
                                v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
                // Behind the camera permission, PictureSelector opens the camera with a 16:7 crop
                // and compression and returns under request code 1. The second Runnable is empty,
                // and the popup is closed right after the call either way.
                requestPermission(1, Manifest.permission.CAMERA, new Runnable() { //拍照
                    @Override
                    public void run() {
                        PictureSelector.create(WebSiteBannerEdit.this)
                                .openCamera(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .enableCrop(true)// 是否裁剪
                                .withAspectRatio(16, 7)//裁剪比例
                                .compress(true)// 是否压缩
                                .forResult(1);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                pop.dismiss();
                llPopup.clearAnimation();

                break;
            case R.id.item_popupwindows_Photo:
                // Same configuration as the camera case, but it opens the gallery and is guarded
                // by READ_EXTERNAL_STORAGE.
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() { //从相册选取
                    @Override
                    public void run() {
                        PictureSelector.create(WebSiteBannerEdit.this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .enableCrop(true)// 是否裁剪
                                .withAspectRatio(16, 7)//裁剪比例
                                .compress(true)// 是否压缩
                                .forResult(1);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            // Tapping the dim area around the buttons also closes the popup.
            case R.id.parent:
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the preview and upfile keep their earlier state.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {  //拍照或相册选取
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Single selection mode makes the first entry the picked image.
                LocalMedia media = selectList.get(0);
                //导入压缩图片
                if (media.isCompressed()) {
                    // Only a compressed result is taken, and then upfile and filePathName both
                    // point to the compressed file. An uncompressed result changes nothing.
                    filePathName = media.getCompressPath();
                    ExtKt.setImageFromLocalUri(bannerImage, filePathName, 0);
                    ratiolayout.setVisibility(View.VISIBLE);
                    addView.setVisibility(View.GONE);
                    upfile = new File(media.getCompressPath());
                }
            } else if (requestCode == REQUEST_PHOTO_ODE) {  //选择图片
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        ArrayList<String> files = extras.getStringArrayList("filelist");
                        if (files == null || files.isEmpty()) {
                            return;
                        }
                        // Only the first path is used; it goes to the crop intent, whose result
                        // returns under PHOTO_REQUEST_CUT.
                        mCurrentPhotoPath = files.get(0);
                        startPhotoZoom(Uri.fromFile(new File(mCurrentPhotoPath)));
                    }
                }
            } else if (requestCode == PHOTO_REQUEST_CUT) {  //剪切图片
                saveBitmap2file();
            }
        }
    }


    /**
     * Decodes the crop output at uritempFile and shows it as the preview. It then re-encodes the
     * image as a JPEG at quality 100 into a new timestamped upload_ file in the album directory,
     * and points filePathName and upfile at that file for saving.
     */
    public void saveBitmap2file() {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(uritempFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String nowTime = simpleDateFormat.format(new Date());
            filePathName = PictureUtil.getAlbumDir() + "/upload_" + nowTime + ".jpg";
            stream = new FileOutputStream(new File(filePathName));
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            bannerImage.setImageDrawable(drawable);
            ratiolayout.setVisibility(View.VISIBLE);
            addView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmap.compress(format, quality, stream);
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        upfile = new File(filePathName);
    }


    /**
     * 新增更新轮播图
     * @param operate "add" 或 "update"
     */
    private void addUpdateAptitude(String operate) {
        //点击更新按钮才有是否更新图片的选择
        boolean isUpdateImg = upfile != null & dataBean != null;
        // In edit mode with a new image, every existing image id is queued for removal. For
        // example, images 11 and 12 become removeImage "11,12".
        if (isUpdateImg) {
            for (AptitudeListBean.DataBean.ImageBean img : dataBean.getImage()) {
                removeList.add(String.valueOf(img.getImgId()));
            }
        }
        // The trimmed text is read at save time, so edits made after the prefill are what get
        // sent; empty values are allowed.
        title=titleEdit.getText().toString().trim();
        url=urlEdit.getText().toString().trim();
        // On success, the toast depends on the mode, and RESULT_OK tells the caller to refresh
        // before the screen closes.
        BaseObserver baseObserver = new BaseObserver(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (dataBean == null)
                    Toast.makeText(mContext,  "添加成功", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(mContext,  "修改成功", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkConnected) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };

        // These checks run before any request is built, so a missing websiteId or a missing image
        // in add mode sends nothing.
        if (TextUtils.isEmpty(websiteId)) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //如果是新增的就需要检测图片是否为空
        if (upfile == null && dataBean == null) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>(0);
        if (removeList.size() > 0) {
            StringBuilder ids = new StringBuilder();
            // Joins with commas and no trailing separator: ["11","12"] becomes "11,12".
            for (int i = 0; i < removeList.size(); i++) {
                if (i == removeList.size() - 1) {
                    ids.append(removeList.get(i));
                } else {
                    ids.append(removeList.get(i)).append(",");
                }
            }
            params.put("removeImage", ids.toString());
        }
        params.put("businessType", "3");//3(轮播)
        params.put("describe", title);
        params.put("url", url);
        params.put("id", id);


        List<File> fileList = new ArrayList<>();
        Map<String, List<File>> filemap = new HashMap<>(0);
        File loadFile;
        // Re-decodes filePathName through getSmallBitmap with bounds 1080 and 800, and writes a
        // JPEG at quality 80 named with an added upload_ prefix (upload_a.jpg becomes
        // upload_upload_a.jpg). If that throws IOException, the file at filePathName is sent as it
        // is.
        if (upfile != null) {
                File file = new File(filePathName);
                try {
                    Bitmap bitmap = PictureUtil.getSmallBitmap(filePathName, 1080, 800);
                    String outPutPath = PictureUtil.getAlbumDir() + "/upload_" + file.getName();
                    loadFile = new File(outPutPath);
                    FileOutputStream fos = new FileOutputStream(loadFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.close();
                    fileList.add(loadFile);
                } catch (IOException e) {
                    //不压缩就直接上传
                    fileList.add(file);
                    e.printStackTrace();
                }
            // The single image goes under the multipart name "img".
            filemap.put("img", fileList);
        }
        RequestBody requestBody = RequestBodyUtils.getRequestBody(params, filemap);
        // The token is set before the request so the interceptor can attach it.
        InterceptorUtil.setToken(this);
        // The request runs on the io scheduler, and the observer's callbacks arrive on the main
        // thread.
        RetrofitFactory.getInstance().API().addProductPertificate(operate,websiteId, requestBody).compose(setThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);

    }


    /**
     * 删除轮播图dialog
     */
    private void deleteForumDialog() {
        //自定义的Dialog
        alertRes = new AlertRes(this);
        alertRes.getCancleBut().setText("暂不");
        alertRes.getDetermineBut().setText("确定");
        alertRes.getMsgTextView().setText("确定删除该轮播图？");
        Window window = alertRes.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog height is a quarter of the display height; for example, 1920 px gives 480.
        lp.height = (int) (d.getHeight() * 0.25);
        window.setAttributes(lp);
        alertRes.getCancleBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertRes.dismiss();
                // Clearing alertRes makes the delete success handler skip its dismiss call.
                alertRes = null;
            }
        });
        alertRes.getDetermineBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the delete runs, and onSuccess dismisses it.
                delAptitudeProduct();
            }
        });
        alertRes.show();
    }

    /**
     * 删除轮播图
     */
    private void delAptitudeProduct() {
        // The banner id is sent as a list body. The list is cleared before each attempt.
        courseids.clear();
        // The list holds only the current banner id, so exactly one banner is deleted.
        courseids.add(id);
        BaseObserver baseObserver = new BaseObserver(this) {

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(mContext,  "删除成功", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                // Also closes AptitudeDetailActivity when its static instance is set, so neither
                // screen stays open after the delete.
                if (AptitudeDetailActivity.instance != null) {
                    AptitudeDetailActivity.instance.finish();
                }
                if (alertRes != null) {
                    alertRes.dismiss();
                }
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkConnected) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        RequestBody requestBody = RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(this);
        // "3" matches the businessType that save sends for banners.
        RetrofitFactory.getInstance().API().deleteProductPertificate("3",websiteId, requestBody).compose(setThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);

    }
}
