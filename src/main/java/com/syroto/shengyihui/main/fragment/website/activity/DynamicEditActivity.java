/*
 * Creates or edits a post made of text plus up to nine images for the website given by the
 * "websiteId" extra, submitting it with the action "add", or "update" when a "dataBean" extra is
 * present. gridListData holds every image shown in the grid, either a remote URL or a local file
 * path. The trailing grid cell opens a popup for camera or gallery selection, whose picks come
 * back under request code 998. Tapping an image opens SeeGridActivity, and its 10001 result
 * removes that image. addUpdateAptitude validates the input, compresses only local images, lists
 * the ids of removed server images, sends everything in one request and finishes with RESULT_OK on
 * success.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.syroto.shengyihui.utitls.kotlin.UploadImageExtKt;
import com.syroto.shengyihui.widget.NoScrollGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.RequestBody;

public class DynamicEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.aptitude_textview)
    TextView aptitudeText;
    @BindView(R.id.aptitude_delete)
    Button aptitudeDelete;
    @BindView(R.id.aptitude_edit)
    EditText aptitudeEdit;
    @BindView(R.id.aptitude_gridview)
    NoScrollGridView aptitudeGridview;
    @BindView(R.id.aptitude_content_num)
    TextView aptitudeContentNum;
    @BindView(R.id.aptitude_submit)
    Button aptitudeSubmit;
    @BindView(R.id.aptitude_relative)
    RelativeLayout aptitudeRelative;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    private GridAdapter mGridAdapter;
    private LinearLayout ll_popup;
    private PopupWindow pop = null;

    private static String mCurrentPhotoPath;
    SpannableString spannableString;
    private Intent intent;
    private AptitudeListBean.DataBean dataBean;
    private int businessType;
    private String websiteId;
    private List<File> images;
    /**
     * Shared with GridAdapter through its constructor, so every change here must be followed by
     * notifyDataSetChanged; the grid's extra last cell sits at index size().
     */
    private ArrayList<String> gridListData = new ArrayList<>();
    /**
     * Starts at 1 but initData sets it to 9; the pickers are asked for maxSize minus the images
     * already present.
     */
    private int maxSize = 1;
    private String activityFrom;
    /**
     * Stays empty for a new post; it is sent as the "id" field in both modes.
     */
    private String id = "";
    private List<String> courseids = new ArrayList<>();
    private String describe;
    private int removePosition;
    /**
     * Collects the ids of existing server images the user removed; they are sent joined by commas
     * as "removeImage".
     */
    private List<String> removeList;
    /**
     * Mirrors the leading entries of gridListData while editing, so a grid position below its size
     * maps to the server id of the image at that position.
     */
    private List<AptitudeListBean.DataBean.ImageBean> imageList;

    @Override
    protected void initView() {
        super.initView();
        images = new ArrayList<>();
        removeList = new ArrayList<>();
        imageList = new ArrayList<>();
        initGrid();
        initPopWindos();
        intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
            // Whether dataBean is null decides between add and edit mode throughout the screen.
            dataBean = (AptitudeListBean.DataBean) intent.getSerializableExtra("dataBean");

        }
    }

    @Override
    protected void initData() {
        super.initData();
        if(dataBean != null)
        {
            aptitudeSubmit.setText("发布");
            aptitudeDelete.setVisibility(View.VISIBLE);
            id = dataBean.getId();
            List<AptitudeListBean.DataBean.ImageBean> aptitudeImages = dataBean.getImage();
            if(aptitudeImages !=null) {
                // imageList and gridListData are filled in the same order, so index i names the
                // same image in both; newly picked images are appended after them later.
                imageList.addAll(aptitudeImages);
                for (int i = 0; i < aptitudeImages.size(); i++) {

                    AptitudeListBean.DataBean.ImageBean imageBean = aptitudeImages.get(i);
                    gridListData.add(imageBean.getImgurl());
                    mGridAdapter.notifyDataSetChanged();
                }
            }
            aptitudeEdit.setText(dataBean.getDescribe());
            // Counter starts from the existing text, for example a 25-character description shows
            // "25/140".
            setNumText(dataBean.getDescribe().length() + "/140");

        }
        title.setText("发布动态");
        maxSize = 9;
        // Passes the limit to the ChooseFileUtils singleton, which is shared state outside this
        // activity.
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        aptitudeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit from the full current text length.
                setNumText(s.length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setNumText(String content) {
        spannableString = new SpannableString(content);
        // Colors the last three characters, the "140": for "25/140" (length 6) the span covers
        // indices 3 to 6. Each caller passes a string ending in "/140", so it always has at least
        // three characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#646464")), spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        aptitudeContentNum.setText(spannableString);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_dynameic;
    }

    @OnClick({R.id.back, R.id.aptitude_delete, R.id.aptitude_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.aptitude_delete:

                delAptitudeProduct(String.valueOf(businessType));
                break;
            case R.id.aptitude_submit:

                if(dataBean == null)
                {
                    addUpdateAptitude("add");
                }
                else
                {
                    // Edit mode sends "update", which uses the id taken from dataBean.
                    addUpdateAptitude("update");
                }
        }
    }

    private void addUpdateAptitude(String action) {
        describe = aptitudeEdit.getText().toString().trim();
        // The observer is built before validation; when a check below returns early it is never
        // subscribed and no request is sent.
        BaseObserver<BaseEntity> baseEntityBaseObserver = new BaseObserver<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity data) throws Exception {
                if(dataBean == null)
                {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                }
                images.clear();
                // Tells the starting activity that something was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        // A missing websiteId returns silently, with no toast.
        if(TextUtils.isEmpty(websiteId)) return;
        if(TextUtils.isEmpty(describe))
        {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one image, remote or local, is required before anything is sent.
        if(gridListData.size() <=0)
        {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> map = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the ids with commas and no trailing comma, for example 12 and 15 become "12,15";
        // the key is left out when nothing was removed.
        if(removeList.size() > 0) {
            for (int i = 0; i < removeList.size(); i++) {
                if (i == removeList.size() - 1) {
                    stringBuilder.append(removeList.get(i));
                } else {
                    stringBuilder.append(removeList.get(i) + ",");
                }
            }
            map.put("removeImage", stringBuilder.toString());
        }
        map.put("content",describe);
        map.put("id",id);
        Map<String, List<File>> fileMap = null;
        if (gridListData != null && gridListData.size() > 0) {
            images.clear();
            for (String pic : gridListData) {
                // Entries that match as a web URL are left out of the upload; only local paths are
                // turned into files.
                if (!(Patterns.WEB_URL.matcher(pic).matches() || URLUtil.isValidUrl(pic))) {
                    File file = new File(pic);
                    try {
                        //先进行原图的压缩
                        Bitmap bitmap = PictureUtil.getSmallBitmap(pic, 480, 800);
                        //压缩好后保存在文件中
                        String albumDir = PictureUtil.getAlbumDir().toString();
                        String fileName = albumDir + "/upload_" + file.getName();
                        File compressFile = new File(fileName);
                        FileOutputStream fileOutputStream = new FileOutputStream(compressFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                        fileOutputStream.close();
                        images.add(compressFile);
                    } catch (IOException e) {
                        images.add(file);
                        e.printStackTrace();
                    }

                }
            }
            fileMap = new HashMap<>();
            // Files go under the "img" key; when every entry is a URL the list is empty but still
            // included.
            fileMap.put("img", images);
        }

        RequestBody body = RequestBodyUtils.getRequestBody(map,fileMap);
        // Token is set before the request is built so this call carries it.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .addEnterpriseDynamic(action,websiteId,body)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer) baseEntityBaseObserver);
    }

    private void initGrid() {
        // A transparent selector removes the pressed highlight from grid cells.
        aptitudeGridview.setSelector(new ColorDrawable(0));
        mGridAdapter = new GridAdapter(this, gridListData);
        aptitudeGridview.setOnItemClickListener(this);
        aptitudeGridview.setAdapter(mGridAdapter);
        // Adds the trailing "add image" cell that onItemClick recognises by position ==
        // gridListData.size().
        mGridAdapter.setDefaultImage(0, "添加图片");
    }

    /**
     * Full-width popup anchored at the bottom; it is focusable and closes on an outside touch, and
     * all four of its clickable views are routed to onClick.
     */
    private void initPopWindos() {


        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_popupwindows_camera:
                requestPermission(1, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        // Asks only for the free slots, for example 9 - 3 = 6 when three images
                        // are already shown.
                        UploadImageExtKt.selectPicturesFromCamera(DynamicEditActivity.this, maxSize - gridListData.size());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                // Popup is dismissed right after the permission request, without waiting for the
                // picker.
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        UploadImageExtKt.selectPicturesFromGallery(DynamicEditActivity.this, maxSize - gridListData.size());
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

    private static final int REQUEST_PHOTO_CODE = 10;
    private List<String> mPaths;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO_CODE:
                if (resultCode == RESULT_OK) {
                    if (mPaths == null) return;
                    gridListData.addAll(mPaths);
                    mGridAdapter.notifyDataSetChanged();
                }
                break;
            case 998:
                // result of the picture selection started from the popup
                if(resultCode ==RESULT_OK)
                {
                    // Paths arrive in a callback; each one is added to both
                    // GlobalApplication.upurl and the grid. Returning Unit.INSTANCE satisfies the
                    // Kotlin function type.
                    UploadImageExtKt.onActivityResultThenResolveFilePathList(this, data, filePathList -> {
                        for (String path :filePathList
                             ) {
                            GlobalApplication.upurl.add(path);
                            gridListData.add(path);
                        }
                        mGridAdapter.notifyDataSetChanged();
                        return Unit.INSTANCE;
                    });
                }
                break;
            case 10001:
                if(resultCode == RESULT_OK)
                {
                    //删除焦点图片
                    removePosition = data.getIntExtra("removePosition", 0);
                    gridListData.remove(removePosition);
                    mGridAdapter.notifyDataSetChanged();
                    // Only positions inside imageList belong to server images and need their id
                    // recorded; higher positions are newly picked local files. imageList shrinks
                    // in step so later positions stay aligned with the grid.
                    if(dataBean != null && imageList != null && imageList.size() > removePosition) {
                        removeList.add(String.valueOf(imageList.get(removePosition).getImgId()));
                        imageList.remove(removePosition);
                    }
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Equal to the list size means the trailing add cell was tapped rather than an image.
        if (position == gridListData.size()) {
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this, findViewById(R.id.image_parent));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele","n");
            // upurl is replaced with the current grid so the preview shows the same images in the
            // same order.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }

    private void delAptitudeProduct(String businessType) {
    }

    @Override
    protected String initCountName() {
        return "AptitudeEditActivity";
    }

}
