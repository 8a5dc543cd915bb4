/*
 * Lets the user add or edit one staff showcase entry for a website: a description, a link and a
 * picture, then submit it or delete it through the API. The caller passes a websiteId and, for
 * editing, a serialized DataBean; initData fills the form from it and records its server images in
 * imageList. gridListData holds every picture shown in the grid, with server URLs first and then
 * local paths from the camera or gallery. removeList collects ids of server images the user
 * removed in the preview screen. On submit, local files are shrunk and re-encoded and sent with
 * the form fields and removed ids in one request body; success returns RESULT_OK and closes the
 * screen.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import butterknife.ButterKnife;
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
import com.syroto.shengyihui.main.fragment.email.adapter.GridAdapter;
import com.syroto.shengyihui.main.fragment.website.bean.AptitudeListBean;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.widget.AlertRes;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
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

public class StaffEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request code for CameraActivity; onActivityResult matches on it.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Full path the camera is about to write, set by createImageFile before the camera starts and
     * read back in onActivityResult; being static, it is shared by all instances of this activity.
     */
    private static String mCurrentPhotoPath;
    /**
     * Request code for the gallery picker ImgsActivity.
     */
    private static final int REQUEST_PHOTO_CODE = 10;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.aptitude_edit)
    ContainsEmojiEditText aptitudeEdit;
    @BindView(R.id.aptitude_content_num)
    TextView aptitudeContentNum;
    @BindView(R.id.aptitude_relative)
    LinearLayout aptitudeRelative;
    @BindView(R.id.aptitude_gridview)
    NoScrollGridView aptitudeGridview;
    @BindView(R.id.aptitude_submit)
    Button aptitudeSubmit;
    @BindView(R.id.aptitude_delete)
    Button aptitudeDelete;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.url_edit)
    EditText urlEdit;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.image_parent)
    LinearLayout imageParent;

    /**
     * Files to upload, rebuilt from gridListData on each submit.
     */
    private List<File> images;
    /**
     * Paths from the "filelist" extra of the most recent activity result.
     */
    private List<String> mPaths;
    private GridAdapter mGridAdapter;
    private PopupWindow pop = null;
    private AlertRes alertRes;
    private LinearLayout ll_popup;
    private AptitudeListBean.DataBean dataBean;
    /**
     * Every picture in the grid, in display order: server image URLs loaded in initData come
     * first, then local file paths. The adapter shows this list directly, so each change must be
     * followed by notifyDataSetChanged.
     */
    private ArrayList<String> gridListData = new ArrayList<>();
    /**
     * Limit on pictures; it is passed to ChooseFileUtils and used to compute how many more the
     * gallery may return.
     */
    private int maxSize = 1;
    /**
     * Sent as businessType on submit and as the path type on delete; initData sets it to 5.
     */
    private int businessType;
    /**
     * Server image ids the user removed while editing; they are sent comma-joined as removeImage.
     */
    private List<String> removeList;
    /**
     * Server id of the entry being edited; it stays empty when adding and is still sent as "id".
     */
    private String id = "";
    /**
     * Ids for the delete request; a failed delete removes the id again, so a retry does not add a
     * duplicate.
     */
    private List<String> courseids = new ArrayList<>();
    private String url;
    private String describe;
    private String websiteId;
    private Intent intent;
    /**
     * Server images of the edited entry, kept index-aligned with the leading part of gridListData
     * so that a removal position maps to an image id.
     */
    private List<AptitudeListBean.DataBean.ImageBean> imageList;
    /**
     * Grid index the preview screen asks to remove; Bundle.getInt yields 0 when the extra is
     * absent.
     */
    private int removePosition;
    SpannableString spannableString;
    /**
     * False while a submit request is in flight, so extra taps on submit do nothing until the
     * observer resets it.
     */
    private boolean send = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks back, submit and delete to onViewClicked through
        // StaffEditActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected String initCountName() {
        return "StaffEditActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_staff;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pan mode keeps the focused input visible by shifting the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        images = new ArrayList<>();
        removeList = new ArrayList<>();
        imageList = new ArrayList<>();
        // The lists above and the adapter from initGrid must exist before initData fills
        // gridListData and calls notifyDataSetChanged.
        initGrid();
        initPopWindos();
        // Edit mode is signalled by a dataBean extra; without it dataBean stays null and the
        // screen works in add mode.
        intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
            dataBean = (AptitudeListBean.DataBean) intent.getSerializableExtra("dataBean");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("添加员工风采");
        businessType = 5;
        maxSize = 1;
        // Stores the one-picture limit in the shared ChooseFileUtils instance.
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        // Edit mode shows the delete button, relabels submit, and loads the entry's id, text, link
        // and images into the form.
        if (dataBean != null) {
            aptitudeSubmit.setText("保存");
            aptitudeDelete.setVisibility(View.VISIBLE);
            id = dataBean.getId();
            List<AptitudeListBean.DataBean.ImageBean> image = dataBean.getImage();
            if (image != null) {
                // imageList and gridListData receive the same images in the same order, so grid
                // index i matches imageList index i for server images.
                imageList.addAll(image);
                for (int i = 0; i < image.size(); i++) {
                    AptitudeListBean.DataBean.ImageBean imageBean = image.get(i);
                    gridListData.add(imageBean.getImgurl());
                    mGridAdapter.notifyDataSetChanged();
                }
            }
            aptitudeEdit.setText(dataBean.getDescribe());
            // The counter starts at the loaded length, e.g. a 12-character description shows
            // "12/200".
            setNumText(dataBean.getDescribe().length() + "/200");
            urlEdit.setText(dataBean.getUrl());
            title.setText("编辑员工风采");
        } else {
            title.setText("添加员工风采");
        }
        // The listener is added after the initial setText, so the count for loaded text comes from
        // the explicit setNumText call; after that, every edit refreshes it.
        aptitudeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setNumText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the counter text with its last three characters coloured #646464, e.g. the "200" in
     * "12/200". The argument needs at least three characters, which the "/200" suffix always
     * supplies.
     */
    private void setNumText(String s) {
        spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#646464")), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        aptitudeContentNum.setText(spannableString);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Submit sends "add" when no dataBean was passed and "update" otherwise; delete asks for
     * confirmation first.
     */
    @OnClick({R.id.back, R.id.aptitude_submit, R.id.aptitude_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.aptitude_delete:
                deleteForumDialog(String.valueOf(businessType));
                break;
            case R.id.aptitude_submit:
                if (dataBean == null) {
                    addUpdateAptitude("add");
                } else {
                    addUpdateAptitude("update");
                }
                break;
        }
    }

    /**
     * Validates the form, builds the request fields and upload files, and posts them to the add or
     * update endpoint named by type. Checks run in order: a missing websiteId returns silently,
     * and an empty link, empty description or empty grid each show a toast and stop. send goes
     * false only after all checks pass, so a failed check never leaves submit blocked.
     */
    private void addUpdateAptitude(String type) {
        if (!send) {
            return;
        }
        url = urlEdit.getText().toString().trim();
        describe = aptitudeEdit.getText().toString().trim();
        // Both callbacks reset send so the user can submit again; success also clears images,
        // returns RESULT_OK and closes the screen.
        BaseObserver baseObserver = new BaseObserver(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) throws Exception {
                send = true;
                if (dataBean == null) {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                }
                images.clear();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                send = true;
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        if (TextUtils.isEmpty(websiteId)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(describe)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (gridListData.size() <= 0) {
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Joins removed ids with commas and no trailing comma, e.g. ["7","9"] becomes "7,9"; the
        // key is left out when nothing was removed.
        if (removeList.size() > 0) {
            StringBuilder stringBuffer = new StringBuilder();
            for (int i = 0; i < removeList.size(); i++) {
                if (i == removeList.size() - 1) {
                    stringBuffer.append(removeList.get(i));
                } else {
                    stringBuffer.append(removeList.get(i) + ",");
                }
            }
            map.put("removeImage", stringBuffer.toString());
        }
        map.put("businessType", String.valueOf(businessType));
        map.put("describe", describe);
        map.put("url", url);
        map.put("id", id);
        Map<String, List<File>> fileMap = null;
        if (gridListData != null && gridListData.size() > 0) {
            // Cleared first, so a second submit after a failure does not upload the same files
            // twice.
            images.clear();
            for (String url : gridListData) {
                // Only entries that are neither web URLs nor valid URLs are treated as local
                // files. Server images are skipped here and stay on the server unless they are
                // listed in removeImage.
                if (!Patterns.WEB_URL.matcher(url).matches() && !URLUtil.isValidUrl(url)) {
                    File file = new File(url);
                    try {
                        // Scales the picture through getSmallBitmap with 480 and 800 and writes it
                        // as JPEG at quality 50 to "upload_" plus the original name in the album
                        // directory; that copy is what gets uploaded.
                        Bitmap bitmap = PictureUtil.getSmallBitmap(url, 480, 800);
                        String filePath = PictureUtil.getAlbumDir() + "/upload_" + file.getName();
                        File uploadFile = new File(filePath);
                        FileOutputStream fos = new FileOutputStream(uploadFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.close();
                        images.add(uploadFile);
                    } catch (IOException e) {
                        // If the output file cannot be written, the original file is uploaded
                        // unscaled.
                        images.add(file);
                        e.printStackTrace();
                    }
                }
            }
            // The "img" entry is added whenever the grid has pictures, even when all of them are
            // server URLs and images is empty.
            fileMap = new HashMap<>();
            fileMap.put("img", images);
        }
        // Set just before the request, so the guard blocks only while a request is outstanding.
        send = false;
        RequestBody body = RequestBodyUtils.getRequestBody(map, fileMap);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().addProductPertificate(type, websiteId, body).compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);
    }

    /**
     * 删除弹窗
     */
    private void deleteForumDialog(String type) {
        // Builds a confirmation dialog sized to a quarter of the display height, e.g. 480 px on a
        // 1920 px screen. Confirming calls delAptitudeProduct; cancelling only dismisses it.
        alertRes = new AlertRes(this);
        alertRes.getCancleBut().setText("暂不");
        alertRes.getDetermineBut().setText("确定");
        alertRes.getMsgTextView().setText("确认删除该条员工风采？");
        Window mWindow = alertRes.getWindow();
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.height = (int) (mDisplay.getHeight() * 0.25d);
        mWindow.setAttributes(mParams);
        alertRes.getCancleBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertRes.dismiss();
                alertRes = null;
            }
        });
        alertRes.getDetermineBut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until the delete succeeds; the success handler dismisses
                // it.
                delAptitudeProduct(type);
            }
        });
        alertRes.show();
    }

    /**
     * Sends the current entry's id as the list of ids to delete for this website and business
     * type. On success it returns RESULT_OK, finishes AptitudeDetailActivity if an instance is
     * recorded, and closes the dialog and this screen.
     */
    private void delAptitudeProduct(String type) {
        courseids.add(id);
        BaseObserver observer = new BaseObserver(this) {
            @Override
            protected void onSuccess(BaseEntity data) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                if (AptitudeDetailActivity.instance != null) {
                    AptitudeDetailActivity.instance.finish();
                }
                if (alertRes != null) {
                    alertRes.dismiss();
                }
                finish();
            }

            // A failed delete shows a message, and the screen stays open.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkAvailable) {
                courseids.remove(id);
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        RequestBody body = RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API().deleteProductPertificate(type, websiteId, body).compose(setThread()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Makes grid selection invisible and binds the adapter to gridListData, with this activity
     * handling item taps.
     */
    private void initGrid() {
        aptitudeGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this, gridListData);
        aptitudeGridview.setOnItemClickListener(this);
        aptitudeGridview.setAdapter(mGridAdapter);
        mGridAdapter.setDefaultImage(0, "添加图片");
    }

    //初始化popupWindow
    private void initPopWindos() {
        // Builds the bottom sheet offering camera, gallery and cancel; all three buttons and the
        // outer parent layout route to onClick.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // A background drawable is set and focus and outside touches are enabled, so a touch
        // outside the popup closes it.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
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
                        // Asks for the remaining room, e.g. maxSize 1 with no picture yet gives 1.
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
        }
    }

    //拍照
    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        String fileName = createImageFile();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    //生成拍照图片的文件名和存储路径
    private String createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        // Also records the full path, album directory plus timestamp name, for onActivityResult to
        // read.
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    //图库选择
    private void choosePhoto(int maxSize, int requestCode) {
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize", maxSize);
        intent.putExtra("multi", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取返回的图片路径和删除位置
        if (data != null) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                mPaths = mBundle.getStringArrayList("filelist");
                removePosition = mBundle.getInt("removePosition");
            }
        }
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // A non-zero orientation means the photo is decoded, rotated by that angle and
                    // written back over the same file before it is shown.
                    int degree = PictureUtil.readPictureDegree(mCurrentPhotoPath);
                    if (degree != 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
                        bitmap = PictureUtil.rotaingImageView(PictureUtil.readPictureDegree(mCurrentPhotoPath), bitmap);
                        GlobalApplication.app.saveBitmapFile(bitmap, mCurrentPhotoPath);
                    }
                    // The path is added to GlobalApplication.upurl as well as to the grid.
                    GlobalApplication.upurl.add(mCurrentPhotoPath);
                    gridListData.add(mCurrentPhotoPath);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    // When the camera is cancelled, the reserved file is deleted.
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
                break;
            case REQUEST_PHOTO_CODE:
                if (resultCode == RESULT_OK) {
                    if (mPaths == null) {
                        return;
                    }
                    gridListData.addAll(mPaths);
                    mGridAdapter.notifyDataSetChanged();
                }
                break;
            // Result from SeeGridActivity, which onItemClick starts with request code 10001,
            // asking to remove the picture at removePosition.
            case 10001:
                if (resultCode == RESULT_OK) {
                    gridListData.remove(removePosition);
                    mGridAdapter.notifyDataSetChanged();
                    // Only positions below imageList.size() are server images, since they sit at
                    // the front of gridListData. Their ids go to removeList for the next submit,
                    // and imageList drops the entry to stay aligned. Local paths need no server
                    // removal.
                    if (dataBean != null && imageList != null) {
                        if (imageList.size() > removePosition) {
                            removeList.add(String.valueOf(imageList.get(removePosition).getImgId()));
                            imageList.remove(removePosition);
                        }
                    }
                }
                break;
        }
    }


    //网格点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size is the cell after the last picture and is treated as
        // the add button: the popup slides in at the bottom of the image area. Any other cell
        // opens SeeGridActivity at that index, after the grid's paths are copied into
        // GlobalApplication.upurl.
        if (position == gridListData.size()) {
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this, findViewById(R.id.image_parent));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }


}
