/*
 * Lets the user attach one image, from the camera or from a gallery picker, to a grid, then
 * compresses every local image and uploads it as multipart data for the website id passed in the
 * starting intent. On success it opens AuthSuccessActivity and closes itself. gridListData is the
 * single list behind the grid adapter; it is also copied into GlobalApplication.upurl for the
 * preview screen, and its size sets how many more images the picker may return. The flow is:
 * initView builds the grid and popup, initData reads websiteId, tapping the empty cell opens the
 * popup, the camera or picker result appends paths, and submit reads them.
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
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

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

public class WebsiteAuthActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.auth_gridview)
    NoScrollGridView authGridview;
    @BindView(R.id.auth_submit)
    Button authSubmit;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.image_parent)
    LinearLayout imageParent;

    /**
     * Request code for CameraActivity; it differs from REQUEST_PHOTO_CODE (10) and the preview
     * code 10001 so onActivityResult can tell the three results apart.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int REQUEST_PHOTO_CODE = 10;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private GridAdapter mGridAdapter;
    private ArrayList<String> gridListData = new ArrayList<>();
    /**
     * Set by createImageFile just before the camera starts and read when TAKE_PICTURE returns;
     * being static, it is shared by every instance of this activity.
     */
    private static String mCurrentPhotoPath;
    /**
     * Files actually sent on submit; rebuilt from gridListData on each submit attempt.
     */
    private List<File> images;
    /**
     * Upper limit on grid images; the picker is asked for maxSize minus the current count, so it
     * gets 1 when the grid is empty and 0 once an image is in it.
     */
    private int maxSize = 1;
    private Intent intent;
    /**
     * Index reported back by the preview screen; used only when request 10001 returns RESULT_OK.
     */
    private int removePosition;
    /**
     * Paths from the "filelist" extra of the latest result; keeps its previous value when a result
     * carries no extras.
     */
    private List<String> mPaths;
    private String websiteId;

    @Override
    protected void initView() {
        super.initView();
        // Created here so websiteAuth can clear and fill it on any later submit.
        images = new ArrayList<>();
        initGrid();
        initPopWindos();
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("官网认证");
        intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    private void initGrid() {
        // gridListData is still empty at this point, so the chooser limit becomes 1.
        ChooseFileUtils.getInstance().setMaxSize(maxSize - gridListData.size());
        authGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this, gridListData);
        authGridview.setOnItemClickListener(this);
        authGridview.setAdapter(mGridAdapter);
        mGridAdapter.setDefaultImage(0, "上传营业执照");
    }

    private void initPopWindos() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button camerabtn = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button photobtn = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancelbtn = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        camerabtn.setOnClickListener(this);
        photobtn.setOnClickListener(this);
        cancelbtn.setOnClickListener(this);
        // Taps on the popup's root area dismiss it, like the cancel button.
        parent.setOnClickListener(this);
    }

    @Override
    protected String initCountName() {
        return "WebsiteAuthActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_websit_auth;
    }


    /**
     * Bound through WebsiteAuthActivity_ViewBinding, which wraps both views in debounced click
     * listeners.
     */
    @OnClick({R.id.back, R.id.auth_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.auth_submit:
                websiteAuth();
                break;
        }
    }

    /**
     * Builds the upload from gridListData and sends it; it needs a non-empty websiteId and at
     * least one grid entry.
     */
    private void websiteAuth() {

        BaseObserver<BaseEntity> observer = new BaseObserver<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) throws Exception {
                // Clears the submitted file list before switching to the success screen and
                // closing this one.
                images.clear();
                Intent intent = new Intent(WebsiteAuthActivity.this, AuthSuccessActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Every failure, network-related or not, shows the same toast, and the screen
                // stays open for another try.
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };

        // With no website id, nothing is sent and no message is shown.
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }

        if (gridListData != null && gridListData.size() > 0) {
            images.clear();
            for (String path : gridListData) {
                // Only local paths are processed; an entry that matches a web URL pattern or is a
                // valid URL is skipped and so is not added to images.
                if (!(Patterns.WEB_URL.matcher(path).matches() || URLUtil.isValidUrl(path))) {
                    File oldFile = new File(path);
                    try {
                        // Scales the image through PictureUtil to about 480x800 and writes it as a
                        // quality-50 JPEG beside the album, e.g. "IMG_1.jpg" becomes
                        // "<album>/upload_IMG_1.jpg"; on an IOException the original file is sent
                        // instead.
                        Bitmap bitmap = PictureUtil.getSmallBitmap(path, 480, 800);
                        String newPath = PictureUtil.getAlbumDir() + "/upload_" + oldFile.getName();
                        File file = new File(newPath);
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.close();
                        images.add(file);
                    } catch (IOException e) {
                        images.add(oldFile);
                        e.printStackTrace();
                    }
                }
            }

            // All files go under the single part key "img".
            Map<String, List<File>> mapImg = new HashMap<>();
            mapImg.put("img", images);
            RequestBody body = RequestBodyUtils.getRequestBody(null, mapImg);
            InterceptorUtil.setToken(this);
            // The request runs on the io scheduler and its callbacks arrive on the main thread, so
            // onSuccess can start an activity and onFailure can show a toast.
            RetrofitFactory.getInstance()
                    .API()
                    .websiteAuth(websiteId, body)
                    .compose(setThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Observer) observer);
        } else {
            // An empty grid blocks the submit and prompts the user for an image.
            Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the popup's buttons and root area; every branch dismisses the popup and clears its
     * slide-in animation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_popupwindows_camera:
                // 拍照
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
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        // Asks the picker only for the slots still free.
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
                pop.dismiss();
                ll_popup.clearAnimation();
                break;

            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
        }
    }

    /**
     * createImageFile runs first so mCurrentPhotoPath is set before CameraActivity starts; the
     * camera receives the folder and file name separately, and their join is the path read on
     * return.
     */
    private void takePhoto() {
        Intent intentPhoto = new Intent(this, CameraActivity.class);
        String fileName = createImageFile();
        intentPhoto.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intentPhoto.putExtra("fileName", fileName);
        startActivityForResult(intentPhoto, TAKE_PICTURE);
    }

    private String createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    private void choosePhoto(int maxPhoto, int code) {
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize", maxPhoto);
        // Single selection; the count limit is passed separately as maxSize.
        intent.putExtra("multi", false);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read for every result before the switch, so mPaths and removePosition are
        // refreshed whatever the request code.
        if(data!=null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                mPaths = extras.getStringArrayList("filelist");
                removePosition = extras.getInt("removePosition");
            }
        }
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    Bitmap b;
                    String path = mCurrentPhotoPath;
                    // 获得图片 旋转角度 ，如果图像旋转调整
                    int degree = PictureUtil.readPictureDegree(path);
                    if (degree != 0) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        b = BitmapFactory.decodeFile(path, opts);
                        b = PictureUtil.rotaingImageView(
                                PictureUtil.readPictureDegree(path), b);
                        GlobalApplication.app.saveBitmapFile(b, path);
                    }
                    // The photo path goes into both the shared upload list and the grid.
                    GlobalApplication.upurl.add(path);
                    gridListData.add(path);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    // A cancelled or failed capture removes the file reserved for it.
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
                break;

            case REQUEST_PHOTO_CODE:// 上传图片 执行代码
                // Returns when the picker sent no list, which skips the grid refresh.
                if (mPaths == null) {
                    return;
                }
                gridListData.addAll(mPaths);
                mGridAdapter.notifyDataSetChanged();
                break;

            // Result from SeeGridActivity; on RESULT_OK the image at the index it reported is
            // removed from the grid.
            case 10001:
                if (resultCode == RESULT_OK) {
                    gridListData.remove(removePosition);
                    mGridAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resets the chooser limit to the full maxSize on every tap.
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        // A position equal to the image count is the cell after the last image, which opens the
        // camera/gallery popup from the bottom of the screen.
        if (position == gridListData.size()) {
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this, findViewById(R.id.image_parent));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);
        } else {
            // Any other cell opens the preview; upurl is replaced with the grid's paths first so
            // the preview shows the same list at the same position.
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);

        }
    }
}
