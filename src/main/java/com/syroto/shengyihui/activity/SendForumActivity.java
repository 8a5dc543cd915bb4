/*
 * Screen for writing a forum post with up to nine images. Chosen image paths are kept in listdata
 * and mirrored in GlobalApplication.upurl, which SeeGridActivity reads for previews and deletions.
 * On send, a post with images first uploads them as a multipart form (each one shrunk to JPEG when
 * possible). The returned UploadImage list is then posted with the text through addForum. A
 * text-only post skips the upload. A bottom popup offers camera or gallery through
 * PictureSelector, and results come back in onActivityResult. The ResolveData callbacks re-enable
 * the send button and dismiss the loading dialog.
 */
package com.syroto.shengyihui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.LookGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.business.BusinessActivity;
import com.syroto.shengyihui.main.fragment.business.listener.SendForumListenerManager;
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver;
import com.syroto.shengyihui.main.fragment.find.bean.UploadImage;
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.utitls.LoadingDialog;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class SendForumActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, ResolveData {

    /**
     * Local paths of the chosen images, in grid order; every add and remove is done at the same
     * index in GlobalApplication.upurl, so the two lists must stay aligned.
     */
    private final ArrayList<String> listdata = new ArrayList<>();
    /**
     * Gets the server URL of each uploaded image through setListData.
     */
    private final ArrayList<String> imageUrlList = new ArrayList<>();
    private TextView forrumBreak;
    /**
     * Used both as the permission request code and as the PictureSelector request code for camera
     * and gallery results.
     */
    private static final int TAKE_PICTURE = 1;
    private PopupWindow pop = null;
    private TextView send;
    private EditText centreEditext;
    private NoScrollGridView noScrollgridview;
    private LinearLayout llPopup;
    /**
     * Static, so the path set by createImageFile is shared by every instance of this screen.
     */
    private static String mCurrentPhotoPath;
    private Toast toa;
    private LoadingDialog loadingDialog;
    /**
     * Holds the text captured when send is pressed, because startPublish may run later, once the
     * image upload has finished.
     */
    String content;
    List<UploadImage> imageModelList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.send_forum_fm;
    }

    @Override
    protected void initView() {
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        // Sets a nine-file limit, the same cap this screen uses for the gallery count and in
        // onActivityResult.
        ChooseFileUtils.getInstance().setMaxSize(9);
        forrumBreak = (TextView) findViewById(R.id.forrum_break);
        send = (TextView) findViewById(R.id.forum_send);
        centreEditext = (EditText) findViewById(R.id.centre_editext);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.forum_gridview);
        initGrid();
        noScrollgridview.setOnItemClickListener(this);
        centreEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is read from the field's LengthFilter on each change; if that returns
                // 0, any length meets the check and the toast shows on every edit.
                int maxLength = getMaxLength(centreEditext);
                if (s.toString().trim().length() >= maxLength) {
                    Toast toast = new Toast(getApplicationContext());
                    View view = LayoutInflater.from(SendForumActivity.this).inflate(R.layout.toast_layout, null);
                    TextView tv = (TextView) view.findViewById(R.id.toast_tv);
                    tv.setText("您输入的字数已经达到了长度限制！");
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    private void initGrid() {
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new adapter is built on every call, so calling initGrid after listdata changes is how
        // the grid gets redrawn.
        LookGridAdapter adapter = new LookGridAdapter(this, listdata);
        noScrollgridview.setAdapter(adapter);

        noScrollgridview.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        forrumBreak.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = position;
        // The cell just past the last image (position equal to listdata's size) is the add cell;
        // for example, with 3 images, position 3 opens the picker popup.
        if (i == listdata.size()) {
            initPopWindos();
            llPopup.startAnimation(AnimationUtils.loadAnimation(SendForumActivity.this,
                    R.anim.activity_translate_in));
            //隐藏软键盘
            GlobalApplication.isSHowKeyboard(this, findViewById(R.id.send_forum_layout));
            pop.showAtLocation((View) findViewById(R.id.send_forum_layout),
                    Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", i);
            intent.putExtra("no_dele", "n");
            // Copies the current paths into the shared list that SeeGridActivity pages through;
            // request code 10001 brings back a delete in onActivityResult.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(listdata);
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forrum_break:
                // Asks for confirmation only when there is text or at least one image; otherwise
                // it leaves at once.
                if (!TextUtils.isEmpty(centreEditext.getText().toString())
                        || listdata.size() > 0) {
                    showDialog();
                } else {
                    finish();
                }
                break;
            case R.id.forum_send:
                // Sending starts only when LockUtils.isFastClick returns true, which guards
                // against repeated taps starting several uploads.
                if (LockUtils.isFastClick()) {
                    setForumInfo();
                }
                break;
            case R.id.item_popupwindows_camera:
                // The Runnable runs once the permission is available; the popup is dismissed right
                // away either way.
                requestPermission(TAKE_PICTURE, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        takePhoto();
                    }
                });
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                requestPermission(TAKE_PICTURE, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(SendForumActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9 - listdata.size())
                                .forResult(TAKE_PICTURE);
                    }
                });
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
            // Tapping the cancel button or the dimmed area around the panel only closes the popup.
            case R.id.parent:
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            default:
                break;
        }
    }

    private void setForumInfo() {
        content = centreEditext.getText().toString();
        // Posts with images take two calls, upload and then publish; text-only posts go straight
        // to publish with null images.
        if (listdata.size() > 0) {
            uploadImage();
        } else {
            startPublish(null);
        }
    }

    private void uploadImage() {
        XBaseObserver observer = new XBaseObserver(this, true) {
            @Override
            protected void onSuccess(@NotNull XBaseEntity entity) {
                // The upload response data is taken to be the list of UploadImage records, which
                // goes both into the URL list and into the publish request.
                imageModelList = (List<UploadImage>) ((XBaseEntity) entity).getData();
                setListData(imageModelList);
                startPublish(imageModelList);
            }

            @Override
            public void onCodeError(@NotNull XBaseEntity entity) {
                ExtKt.showToast(SendForumActivity.this, ((XBaseEntity) entity).getMessage());
            }
        };
        RequestBody requestBody = getImageBody();
        ExtKt.api().uploadImageReturnModel(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //保存图片地址
    private void setListData(List<UploadImage> imageModelList) {
        for (UploadImage u : imageModelList) {
            imageUrlList.add(u.getImgurl());
        }
    }

    //发表论坛
    private void startPublish(List<UploadImage> imageModelList) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        if (imageModelList != null) {
            params.put("addImages", imageModelList);
        }
        // Checked after params are built: a post is refused only when the text is empty and there
        // are no uploaded images, so an image-only post with no text still goes out.
        if (TextUtils.isEmpty(content) && imageModelList == null) {
            Toast.makeText(SendForumActivity.this, "发布内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody requestBody = RequestBodyUtils.getRequestBody(params);
        XBaseObserver observer = new XBaseObserver(this, true) {
            @Override
            protected void onSuccess(@NotNull XBaseEntity entity) {
                ExtKt.showToast(SendForumActivity.this, "发布成功");
                // After a successful post, it opens BusinessActivity and closes this editor.
                startActivity(new Intent(SendForumActivity.this, BusinessActivity.class));
                finish();
            }

            @Override
            public void onCodeError(@NotNull XBaseEntity entity) {
                ExtKt.showToast(SendForumActivity.this, entity.getMessage());
            }
        };

        ExtKt.api().addForum(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds one "image" form part per entry of listdata, in order. Each picture is scaled through
     * getSmallBitmap with 480 and 800 and written as JPEG at quality 75 to "upload_" plus the
     * URL-encoded file name in the album directory. That file is sent instead of the original. If
     * any step throws, the original file is attached instead, with its name URL-encoded as UTF-8.
     */
    public RequestBody getImageBody() {
        File file;
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (String url : listdata) {
            file = new File(url);
            try {
                Bitmap bm = PictureUtil.getSmallBitmap(url, 480, 800);
                File myDir = new File(PictureUtil.getAlbumDir() + "/upload_" + URLEncoder.encode(file.getName()));
                FileOutputStream fos = new FileOutputStream(myDir);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                } finally {
                    // Closed in finally so the output stream is released even when compress
                    // throws, before the catch falls back to the original file.
                    fos.close();
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), myDir);
                builder.addFormDataPart("image", URLEncoder.encode(file.getName()), requestFile);
            } catch (Exception e) {
                e.printStackTrace();
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                try {
                    builder.addFormDataPart("image", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return builder.build();
    }

    private void showDialog() {
        CustomDialog.Builder bulder = new CustomDialog.Builder(this);
        bulder.setMessage("是否退出此次编辑？");
        bulder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendForumActivity.this.finish();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        CustomDialog customDialog = bulder.create();
        TextView tvMessage = (TextView) customDialog.findViewById(R.id.tv_dialog_context);
        tvMessage.setGravity(Gravity.CENTER);
        customDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The upurlTag flag is set outside this screen; when set, it reloads the grid from the
        // shared list and clears the flag so this runs once per change.
        if (GlobalApplication.upurlTag) {
            listdata.clear();
            listdata.addAll(GlobalApplication.upurl);
            GlobalApplication.upurlTag = false;
            initGrid();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Clears the shared list when the editor goes away, so the next editor or preview starts
        // empty.
        GlobalApplication.upurl.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The check counts only images already present, so a result that came from the
                    // camera or the gallery is added as long as fewer than nine were chosen
                    // before.
                    if (listdata.size() < 9) {
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : localMedia) {
                            // Each path goes into both lists at the same time so that their
                            // indexes stay aligned for later removal.
                            GlobalApplication.upurl.add(media.getPath());
                            listdata.add(media.getPath());
                        }
                        initGrid();
                    } else {
                        Toast.makeText(this, R.string.jiu, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The index comes from SeeGridActivity's current page; it is removed from both
                    // lists at that same index, and nothing is removed when listdata is already
                    // empty.
                    int removePosition = extras.getInt("removePosition");
                    if (listdata.size() > 0) {
                        listdata.remove(removePosition);
                        GlobalApplication.upurl.remove(removePosition);
                        initGrid();
                    }
                }
                break;
        }
    }

    private void initPopWindos() {
        // A new popup and view are built on each opening. The background drawable and
        // outside-touchable setting let a tap outside the popup close it.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.item_popupwindows, null);
        llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);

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

    /**
     * 拍照
     */
    private void takePhoto() {
        // 调用系统相机
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(TAKE_PICTURE);
    }

    /**
     * Builds a file name from the current time in yyyyMMdd_HHmmss form with ".jpg", stores its
     * full album path in mCurrentPhotoPath, and returns only the name.
     */
    private String createImageFile() {
        String imageFileName = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/"
                + imageFileName;
        return imageFileName;
    }

    @Override
    public void resolve(String result, int what) {
        send.setClickable(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        ClloectOrderBean cob = gson.fromJson(result, ClloectOrderBean.class);
        String code = cob.getCode();
        if ("000000".equals(code)) {
            SPUtils.set(this, "SendForumActivityok", true);
            GlobalApplication.upurl.clear();
            SendForumListenerManager.getInstance().sendBroadCast();
            finish();
        } else {
            Toast.makeText(this, cob.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int what) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        send.setClickable(true);
    }

    /**
     * Reads the private mMax field of the field's InputFilter.LengthFilter by reflection. It
     * returns 0 when no such filter is set or reflection throws, and the last matching filter wins
     * if there are several.
     */
    private int getMaxLength(EditText editText) {
        int maxLength = 0;
        // android.text.InputFilter$LengthFilter
        try {
            InputFilter[] filters = editText.getFilters();
            for (InputFilter filter : filters) {
                Class<?> c = filter.getClass();
                if ("android.text.InputFilter$LengthFilter".equals(c.getName())) {
                    Field[] fields = c.getDeclaredFields();
                    for (Field field : fields) {
                        if ("mMax".equals(field.getName())) {
                            field.setAccessible(true);
                            maxLength = (Integer) field.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    @Override
    protected String initCountName() {
        return "sendForum";
    }
}
