/*
 * Screen that shows a website's cooperating-customer pictures in a grid and lets the user add or
 * delete them on the server. initView reads the websiteId extra and builds the grid and the
 * chooser popup, and initData loads the entries through getCoopList. That call fills gridListData
 * and dataBeanList so that grid index i matches entry index i. Tapping the cell one past the last
 * image opens the popup: a camera shot or an album pick is cropped, added to the grid and uploaded
 * at once with addUpdateCoop("add"). Tapping an existing image opens a viewer, and an OK result
 * deletes that entry through delCoop. The three steps share the static mCurrentPhotoPath, each
 * grid tap sets id, and the send flag blocks a second submit while one is in flight.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.email.widget.NoInternetDialog;
import com.syroto.shengyihui.main.fragment.website.adapter.CustomerAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.widget.NoScrollGridView;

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

import okhttp3.RequestBody;

public class AddCoopActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_coop_gridview)
    NoScrollGridView addCoopGridview;
    @BindView(R.id.add_coop_submit)
    Button addCoopSubmit;
    /**
     * Files sent under the "img" key; addUpdateCoop rebuilds the list from gridListData on each
     * call, and a successful request clears it.
     */
    private List<File> images;
    /**
     * Server image ids chosen for removal. While it is non-empty, submit sends an "update" rather
     * than an "add", with the ids joined into "removeImage".
     */
    private List<String> removeList;
    private LinearLayout llPopup;
    private PopupWindow pop = null;
    /**
     * Grid contents, shared by reference with mGridAdapter: server URLs from getCoopList and local
     * crop paths added after a crop.
     */
    private ArrayList<String> gridListData = new ArrayList<>();
    /**
     * Album cap: choosePhoto is asked for maxSize minus the current image count, e.g. 9 - 3 = 6.
     */
    private int maxSize = 9;
    //相册请求码
    private static final int REQUEST_PHOTO_CODE = 10;
    private CustomerAdapter mGridAdapter;
    private List<String> mPaths;
    /**
     * Grid index sent back by the image viewer with its OK result for request code 10001.
     */
    private int removePosition;
    private static final int TAKE_PICTURE = 1;
    /**
     * Static path passed between the camera, album and crop steps. onClick resets it to null,
     * createImageFile or an album pick sets it, and startPhotoZoom then replaces it with the crop
     * output path.
     */
    private static String mCurrentPhotoPath = null;
    private String websiteId;
    /**
     * Entries from the last successful getCoopList; entries without an image are dropped so
     * indices match gridListData.
     */
    private List<AptitudeListBean.DataBean> dataBeanList;
    /**
     * Id of the entry under the last tapped cell, or "" for the add cell or an out-of-range index;
     * sent as "id" on upload and as the only id on delete.
     */
    private String id;
    private Uri uritempFile;
    /**
     * Request code for the system crop screen started by startPhotoZoom.
     */
    private final int PHOTO_REQUEST_CUT = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_coop;
    }

    /**
     * The lists are created before initGrid, which needs them. websiteId is read here, and
     * getCoopList and addUpdateCoop return without a request while it is empty.
     */
    @Override
    protected void initView() {
        super.initView();
        images = new ArrayList<>();
        removeList = new ArrayList<>();
        initGrid();
        initPopWindos();
        Intent intent=getIntent();
        if(intent!=null){
            websiteId=intent.getStringExtra("websiteId");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("添加合作客户");
        getCoopList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @Override
    protected String initCountName() {
        return "AddCoopActivity";
    }

    /**
     * Back returns RESULT_OK to the caller. Submit runs only while send is true and clears it
     * first; the callbacks of addUpdateCoop set it back.
     */
    @OnClick({R.id.back, R.id.add_coop_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.add_coop_submit:
                // Guards against a double tap firing a second upload before the first request
                // answers.
                if(send){
                    send=false;
                    if(removeList.size()>0){
                        addUpdateCoop("update");
                    }else {
                        addUpdateCoop("add");
                    }
                }
                break;
        }
    }

    /**
     * True while no add/update request from the submit button is pending.
     */
    private boolean send=true;

    /**
     * 添加或更新合作客户
     */
    private void addUpdateCoop(String type){
        // Sends the form for the path type ("add" or "update"): businessType "4", the current id,
        // any queued removeImage ids, and the local grid pictures as files. On success the queues
        // are cleared and the list reloads; a refused or failed request only re-enables submit,
        // and a failure also shows a network toast.
        BaseObserver observer = new BaseObserver(AddCoopActivity.this){
            @Override
            protected void onSuccess(BaseEntity baseEntity) throws Exception {
                send=true;
                images.clear();
                removeList.clear();
                getCoopList();
            }
            @Override
            protected void onCodeError(BaseEntity baseEntity) {
                send=true; // refused (e.g. no picture): the user can add one and submit again
            }
            @Override
            protected void onFailure(Throwable e,boolean isNetWorkError) throws Exception {
                send=true;
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        // The observer is built but no request is sent, so its callbacks never run here.
        if(TextUtils.isEmpty(websiteId)){
            return;
        }

        Map<String, String> reqKeyValues = new HashMap<>(0);
        if(removeList.size()>0){
            StringBuilder builder = new StringBuilder();
            // Joins the ids with commas and no trailing comma, e.g. [12, 15] becomes "12,15".
            for (int i = 0; i < removeList.size(); i++) {
                if (i == removeList.size() - 1) {
                    builder.append(removeList.get(i));
                } else {
                    builder.append(removeList.get(i));
                    builder.append(",");
                }
            }
            reqKeyValues.put("removeImage", builder.toString());
        }
        reqKeyValues.put("businessType", "4");
        reqKeyValues.put("id", id);
        Map<String, List<File>> fileList = null;
        // A non-empty grid is turned into the file list. images is cleared first so files from an
        // earlier call are not sent twice.
        if (gridListData != null && gridListData.size() > 0) {
            images.clear();
            for (String url : gridListData) {
                // Anything that parses as a web URL is already on the server and is not uploaded
                // again; only local paths become files.
                if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                    //网络图片
                } else {
                    File file = new File(url);
                    try {
                        // The local picture is scaled down with the 480 and 800 bounds and
                        // rewritten as JPEG at quality 100 into upload_<original name> in the
                        // album directory. If writing fails, the original file is uploaded
                        // instead.
                        Bitmap bitmap = PictureUtil.getSmallBitmap(url,480,800);
                        String outPutPath = PictureUtil.getAlbumDir() + "/upload_" + file.getName();
                        File compressFile = new File(outPutPath);
                        FileOutputStream fosStatus = new FileOutputStream(compressFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosStatus);
                        fosStatus.close();
                        images.add(compressFile);
                    } catch (IOException e) {
                        images.add(file);
                        e.printStackTrace();
                    }
                }
            }
            // The server reads the files from the "img" part.
            fileList = new HashMap<>(0);
            fileList.put("img", images);
        }else {
            // With no grid images the user is prompted, and the request below still goes out with
            // fileList null; the server refuses an add without a picture.
            showNoPicDialog();
        }
        // The token is set on the interceptor just before each call, as in the other requests
        // here.
        RequestBody requestBody = RequestBodyUtils.getRequestBody(reqKeyValues, fileList);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().addProductPertificate(type, websiteId, requestBody)
                .compose(this.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Reused id list for delete requests; it is cleared on each call so only one id is sent.
     */
    private List<String> courseids=new ArrayList<>();
    /**
     * 删除合作客户
     */
    private void delCoop(String type){
        // Deletes the entry whose id was set by the last grid tap, sending it as a one-element
        // list. The list reloads after both success and failure, so the grid matches the server
        // again.
        courseids.clear();
        courseids.add(id);
        BaseObserver observer = new BaseObserver(AddCoopActivity.this){
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                getCoopList();
            }
            @Override
            protected void onFailure(Throwable e,boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                getCoopList();
            }
        };
        RequestBody requestBody=RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().deleteProductPertificate(type, websiteId, requestBody)
                .compose(this.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取合作客户
     */
    private void getCoopList(){
        // Loads the website's entries for businessType "4". A non-empty result switches the title
        // to edit mode and rebuilds gridListData from each entry's first image URL; an empty or
        // null result only sets the add-mode title.
        if(TextUtils.isEmpty(websiteId)){
            return;
        }
        BaseObserver<List<AptitudeListBean.DataBean>> observer = new BaseObserver<List<AptitudeListBean.DataBean>> (AddCoopActivity.this){
            @Override
            protected void onSuccess(BaseEntity<List<AptitudeListBean.DataBean>> baseEntity) throws Exception {
                dataBeanList=baseEntity.getData();
                if(dataBeanList!=null&&dataBeanList.size()>0){
                    title.setText("编辑合作客户");
                    gridListData.clear();
                    // Example: entries A (with image), B (no image), C (with image) give grid [A
                    // url, C url] and dataBeanList [A, C].
                    for(int i=0;i<dataBeanList.size();i++){
                        List<AptitudeListBean.DataBean.ImageBean> imgList=dataBeanList.get(i).getImage();
                        if(imgList!=null&&imgList.size()>0){
                            gridListData.add(imgList.get(0).getImgurl());
                        }else {
                            dataBeanList.remove(i--); // no cell for it, so grid index i stays entry index i
                        }
                    }
                    mGridAdapter.notifyDataSetChanged();
                }else {
                    title.setText("添加合作客户");
                }
            }
            @Override
            protected void onFailure(Throwable e,boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().findProductAptitudeList("4",websiteId)
                .compose(this.<BaseEntity<List<AptitudeListBean.DataBean>>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 提示上传合作客户图片
     */
    private void showNoPicDialog() {
        // Warns that a picture is required. The dialog is sized to the display, e.g. 1080x1920
        // gives 756 wide and 192 high, and a touch outside does not close it.
        final NoInternetDialog mPermissionDialog = new NoInternetDialog(AddCoopActivity.this);
        mPermissionDialog.setText("请上传合作客户logo或图片");
        Window window = mPermissionDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 10% of the display height and 70% of its width.
        lp.height = (int) (0.1 * d.getHeight());
        lp.width = (int) (0.7 * d.getWidth());
        window.setAttributes(lp);
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.show();
    }


    private void initGrid() {
        // The grid shares gridListData with the adapter, so changes to the list show after
        // notifyDataSetChanged; taps go to onItemClick.
        ChooseFileUtils.getInstance().setMaxSize(9);
        addCoopGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new CustomerAdapter(this, gridListData);
        addCoopGridview.setOnItemClickListener(this);
        addCoopGridview.setAdapter(mGridAdapter);
        mGridAdapter.setDefaultImage(R.mipmap.img_bg_add_hzkh, "");
    }


    private void initPopWindos() {
        // Builds the bottom chooser with camera, album and cancel buttons plus the surrounding
        // parent area, all handled by onClick. Being focusable and outside-touchable with a
        // background drawable lets a tap outside dismiss it.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.item_popupwindows, null);

        llPopup = view.findViewById(R.id.ll_popup);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view
                .findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Clears the previous path so a stale one is not reused by a later camera or crop result.
        mCurrentPhotoPath = null;

        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
                // The camera opens only after the CAMERA permission is granted; a refusal does
                // nothing.
                requestPermission(1, Manifest.permission.CAMERA,
                        new Runnable() {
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
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                requestPermission(1,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new Runnable() {
                            @Override
                            public void run() {
                                // The album picker is asked for at most the remaining slots, e.g.
                                // 9 - 4 = 5, though only the first returned path is used.
                                choosePhoto(maxSize - gridListData.size(), REQUEST_PHOTO_CODE);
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
            case R.id.parent:
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            default:
                break;
        }
    }


    /**
     * CameraActivity gets the album directory and a timestamped file name; createImageFile also
     * stores the full path so the TAKE_PICTURE result can crop it or delete it.
     */
    private void takePhoto() {
        Intent takePhotoIntent = new Intent(this, CameraActivity.class);
        String fileName = createImageFile();
        takePhotoIntent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        takePhotoIntent.putExtra("fileName", fileName);
        startActivityForResult(takePhotoIntent, TAKE_PICTURE);
    }

    private String createImageFile() {
        // The name has the form yyyyMMdd_HHmmss.jpg, so two shots in the same second get the same
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;

        return imageFileName;
    }

    /**
     * Opens the in-app image picker in single-select mode; the maxSize parameter shadows the
     * field.
     */
    private void choosePhoto(int maxSize, int requestCode) {
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize", maxSize);
        intent.putExtra("multi", false);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Routes every result through one switch. An album pick or a successful camera shot goes to
     * cropping; a cancelled shot deletes its file. A successful crop is appended and uploaded at
     * once, and an OK from the viewer deletes the chosen entry.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset for each result so a list from an earlier result is never reused.
        mPaths = null;
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // If a result carries no extras, mPaths stays null and removePosition keeps its
                // previous value.
                mPaths = extras.getStringArrayList("filelist");
                // Read for every request code, though only the viewer's 10001 result uses it.
                removePosition = extras.getInt("removePosition");
            }
        }
        switch (requestCode) {
            case REQUEST_PHOTO_CODE:
                if (mPaths == null || mPaths.isEmpty()) {
                    return;
                }
                mCurrentPhotoPath = mPaths.get(0);
                // Only the first picked path is cropped.
                startPhotoZoom(Uri.fromFile(new java.io.File(mCurrentPhotoPath)));

                break;
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(new java.io.File(mCurrentPhotoPath)));
                } else {
                    // Removes the file the camera was given when the shot is cancelled.
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    // At this point mCurrentPhotoPath is the crop output path set in
                    // startPhotoZoom, not the original picture.
                    gridListData.add(mCurrentPhotoPath);
                    mGridAdapter.notifyDataSetChanged();
                    // The upload carries the id from the last grid tap, which is "" after a tap on
                    // the add cell.
                    addUpdateCoop("add");
                }
                break;
            case 10001:
                if (resultCode == RESULT_OK) {
                    // Only an index inside both lists, with an entry that has an image, leads to a
                    // server delete. The image id also stays in removeList, so the next submit
                    // goes out as an "update" carrying it in removeImage until an upload succeeds.
                    if(gridListData!=null&&gridListData.size()>removePosition&&dataBeanList!=null&&dataBeanList.size()>removePosition){
                        List<AptitudeListBean.DataBean.ImageBean> imgList=dataBeanList.get(removePosition).getImage();
                        if(imgList!=null&&imgList.size()>0){
                            removeList.add(String.valueOf(imgList.get(0).getImgId()));
                            delCoop("4");
                        }
                    }
                    // The cell is removed from the grid at once; the reload started by delCoop
                    // later rebuilds the grid from the server.
                    gridListData.remove(removePosition);
                    mGridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }


    /**
     * The id is picked before branching, so the add cell and any index past the loaded entries
     * leave id as "".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long rowId) {

        if (gridListData.size() > position && dataBeanList != null && dataBeanList.size() > position) {
            id=String.valueOf(dataBeanList.get(position).getId());
        }else {
            id="";
        }

        ChooseFileUtils.getInstance().setMaxSize(9);
        // The add cell sits at index gridListData.size(), one past the last picture.
        if (position == gridListData.size()) {
            Animation animation = AnimationUtils.loadAnimation(AddCoopActivity.this, R.anim.activity_translate_in);
            llPopup.startAnimation(animation);
            GlobalApplication.isSHowKeyboard(AddCoopActivity.this, findViewById(R.id.image_parent));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(AddCoopActivity.this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            // The viewer reads the images from the shared GlobalApplication.upurl list, which is
            // refilled with the grid contents before each launch.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * Starts the system crop screen with an 11:7 aspect ratio, writing a JPEG to a fresh
     * timestamped upload_ file under the shengyihui folder in external storage.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 11);
        intent.putExtra("aspectY", 7);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Overwrites the source path so the PHOTO_REQUEST_CUT result adds the cropped file rather
        // than the original.
        mCurrentPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/shengyihui/upload_" + timeStamp + ".jpg";
        uritempFile = Uri.parse("file:///" + mCurrentPhotoPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


}
