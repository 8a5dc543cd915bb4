/*
 * Builds and sends a mail message. The screen collects recipients from a contact picker, a title,
 * body text, a priority and images taken with the camera or picked from the album, and it can be
 * prefilled from a mail being forwarded. Image paths live in mGridListData, which is mirrored into
 * the shared GlobalApplication.upurl list that the picker and viewer screens read and write;
 * onResume copies that list back when upurlTag is set. On send, send_publish checks the fields and
 * builds a MailBean. If any image is a local path, it first uploads compressed copies through
 * upLoadImage, then merges the returned addresses with the remote ones before calling sendEmail.
 * The canSend flag stops a second tap from starting another send while one is running.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ImgFileListActivity;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.activity.email.bean.EmailDetailBean;
import com.syroto.shengyihui.activity.email.bean.MailBean;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.adapter.GridAdapter;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.main.fragment.email.widget.NoInternetDialog;
import com.syroto.shengyihui.main.fragment.email.widget.SendEmailGridView;
import com.syroto.shengyihui.modles.MailListBean;
import com.syroto.shengyihui.utitls.LoadingDialog;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.widget.AlertRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 新邮件、转发邮件界面
 */
public class SendEmailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Adapter over mGridListData; initGrid recreates it after bulk list changes, always wrapping
     * the same list instance.
     */
    private GridAdapter mGridAdapter;
    private Button mButtonImportantEmergency, mButtonImportant, mButtonEmergency, mButtonNormal;
    private EditText mEditTheme, mEditContent;
    private SendEmailGridView noScrollGridView;
    private TextView mTextCancel, mTextTitle, mTextPublish, mTextContract;
    private ImageView mImageAdd;
    private AlertRes alertRes;
    /**
     * Mail passed in from the detail screen under the EmailBean extra when forwarding; null for a
     * new mail.
     */
    private EmailDetailBean.DataBean mEmail;
    /**
     * Mail forwarded straight from the list, passed under the EmailHome extra; initData handles it
     * after mEmail, so it wins when both are present.
     */
    private MailListBean.DataBeanX.DataBean mEmailHome;
    /**
     * Display text of the chosen recipient names, rebuilt on every contact-picker result.
     */
    private StringBuilder stringBuilder;


    //用来保存需要显示的数据
    private final ArrayList<String> mGridListData = new ArrayList<>();
    /**
     * Id of the mail being forwarded; it stays 0 for a new mail, and send_publish sets the forward
     * field only when it is above 0.
     */
    private int forward;
    /**
     * Request code used both for the camera screen's result and for the permission requests made
     * from the popup.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int INTENT_CONTRACT = 10;
    /**
     * Full path the next camera shot is written to; createImageFile sets it before the camera
     * starts and onActivityResult reads it back. It is static, so all instances of this screen
     * share it.
     */
    private static String mCurrentPhotoPath;
    private static final String INTENT_CHOOSE_DATA = "chooseData";//传递已选联系人数据的键
    private static final String INTENT_CHOOSE_INTEGER = "chooseInteger";//传递已选联系人位置的键
    /**
     * Chosen recipients; they are sent to ChooseContractActivity and returned from it so the
     * picker can show the current selection.
     */
    private ArrayList<ContractBean.DataBean> mChooseData;
    /**
     * Positions of the chosen contacts in the picker, passed back and forth alongside mChooseData.
     */
    private ArrayList<Integer> mChooseList;

    /**
     * Image-source popup, built anew by initPopWindos each time the add cell is tapped; it is null
     * until then.
     */
    private PopupWindow pop = null;
    /**
     * Animated panel inside the popup; its animation is cleared whenever the popup is dismissed.
     */
    private LinearLayout ll_popup;

    private LoadingDialog loadingDialog;

    /**
     * Image addresses that are already remote URLs, plus, after an upload, the addresses the
     * server returns; this becomes the mail's image list.
     */
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Priority code "1" to "4", set by the four priority buttons; it is null until one is tapped,
     * and sending is refused while it is empty.
     */
    private String selectType;
    private static final String TAG = "SendEmailActivity";
    /**
     * Double-send guard: cleared when a send starts and set again on every validation failure or
     * request error.
     */
    private boolean canSend = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_email;
    }

    @Override
    protected String initCountName() {
        return TAG;
    }

    /**
     * Binds the views, attaches input watchers and reads the forwarded mail from the intent.
     * initData runs afterwards and relies on these fields.
     */
    @Override
    protected void initView() {
        super.initView();
        // Caps the album picker at nine images, the same limit onActivityResult checks for camera
        // shots.
        ChooseFileUtils.getInstance().setMaxSize(9);
        noScrollGridView = findViewById(R.id.send_gridview);
        initGrid();
        mTextCancel = findViewById(R.id.send_cancel);
        mTextTitle = findViewById(R.id.send_title);
        mTextPublish = findViewById(R.id.send_publish);
        mTextContract = findViewById(R.id.send_text_contract);
        mImageAdd = findViewById(R.id.send_image_add);
        mEditTheme = findViewById(R.id.send_text_theme);
        mButtonEmergency = findViewById(R.id.send_emergency);
        mButtonImportant = findViewById(R.id.send_important);
        mButtonImportantEmergency = findViewById(R.id.send_important_emergency);
        mButtonNormal = findViewById(R.id.send_normal);
        mEditContent = findViewById(R.id.send_content);
        //给标题编辑框添加监听器,限制最多输入30个字符
        mEditTheme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change once the length reaches 30, so each further keystroke shows
                // the toast again; the watcher never trims the text.
                if (editable.length()>=30){
                    Toast.makeText(SendEmailActivity.this,"标题最多输入30字",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //给内容编辑框添加监听器，限制最多输入1000个字
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the body at 1000 characters: a warning toast only, with no text
                // removed.
                if (editable.length()>=1000){
                    Toast.makeText(SendEmailActivity.this,"内容最多输入1000字",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts both lists empty so the contact picker and send_publish can read their sizes
        // before any picker result arrives.
        mChooseData = new ArrayList<>();
        mChooseList = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent; a missing extra leaves its field null and initData skips
            // that block.
            mEmail = (EmailDetailBean.DataBean) intent.getSerializableExtra("EmailBean");
            mEmailHome = (MailListBean.DataBeanX.DataBean) intent.getSerializableExtra("EmailHome");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefills the form when forwarding. The stored image string is split on commas; for
        // example "a.jpg,b.jpg" gives two entries. These go into the grid and replace the shared
        // upurl list, so the other image screens see the same set.
        mTextTitle.setText("新邮件");

        /**
         * 从邮件详细界面转发邮件
         */
        if (mEmail != null) {
            mEditTheme.setText(mEmail.getTitle());
            mEditContent.setText(mEmail.getContent());
            String image = mEmail.getImage();
            if (image != null) {
                List<String> asList = Arrays.asList(image.split(","));
                mGridListData.addAll(asList);
                GlobalApplication.upurl.clear();
                GlobalApplication.upurl.addAll(mGridListData);
                mGridAdapter.notifyDataSetChanged();
            }
            // Kept so send_publish can mark the new mail as a forward of this id.
            forward = mEmail.getId();
        }
        /**
         * 邮件列表转发邮件
         */
        if (mEmailHome != null) {
            // Because this block runs after the mEmail block, it overwrites the title, content and
            // forward id, while its images are appended after the first mail's images.
            mEditTheme.setText(mEmailHome.getTitle());
            mEditContent.setText(mEmailHome.getContent());
            String image = mEmailHome.getImage();
            if (image != null) {
                List<String> asList = Arrays.asList(image.split(","));
                mGridListData.addAll(asList);
                GlobalApplication.upurl.clear();
                GlobalApplication.upurl.addAll(mGridListData);
                mGridAdapter.notifyDataSetChanged();
            }
            forward = mEmailHome.getId();
        }
    }

    @Override
    protected void initEvent() {
        // This activity is the single listener for every control; onClick tells them apart by view
        // id.
        super.initEvent();
        noScrollGridView.setOnItemClickListener(this);
        mTextCancel.setOnClickListener(this);
        mTextPublish.setOnClickListener(this);
        mImageAdd.setOnClickListener(this);
        mButtonImportant.setOnClickListener(this);
        mButtonEmergency.setOnClickListener(this);
        mButtonImportantEmergency.setOnClickListener(this);
        mButtonNormal.setOnClickListener(this);
    }

    /**添加邮件图片GridView**/
    private void initGrid() {
        // The transparent selector hides the grid's tap highlight. A fresh adapter is built and
        // set each call instead of notifying the old one.
        noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this, mGridListData);
        noScrollGridView.setAdapter(mGridAdapter);
    }

    /**
     *退出发送邮件对话框
     */
    private void showDialog() {
        // Shows the leave-confirmation dialog at a quarter of the display height. Cancel only
        // closes it; confirm closes it and finishes the screen. Both handlers null alertRes, so
        // onKeyDown then finds no dialog open.
        alertRes = new AlertRes(SendEmailActivity.this);
        alertRes.getCancleBut().setText(R.string.wait_not);
        alertRes.getDetermineBut().setText(R.string.submit);
        alertRes.getMsgTextView().setText(R.string.send_email_dialog_content);
        Window window = alertRes.getWindow();
        //得到屏幕的高度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, a 1920 px tall display gives a 480 px dialog height.
        layoutParams.height = (int) (display.getHeight() * 0.25);
        window.setAttributes(layoutParams);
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
                alertRes.dismiss();
                alertRes = null;
                finish();
            }
        });
        alertRes.show();
    }

    @Override
    public void onResume() {
        // Picks up images chosen in the album picker. When upurlTag is set, the shared upurl list
        // replaces the grid contents, and the flag is cleared so this happens only once per
        // change.
        super.onResume();
        if (GlobalApplication.upurlTag) {
            mGridListData.clear();
            mGridListData.addAll(GlobalApplication.upurl);
            GlobalApplication.upurlTag = false;
            initGrid();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
        // Empties the shared list so the next compose screen does not start with this screen's
        // images.
        GlobalApplication.upurl.clear();
    }


    @Override
    public void onClick(View v) {
        // Routes clicks from both the image-source popup and the screen's own controls.
        switch (v.getId()) {
            case R.id.item_popupwindows_Photo:// 从相册中选择图片
                // Album pick: once read-storage permission is granted, the image folder list
                // opens; the second callback, for the other outcome, is empty. The popup closes
                // right away, without waiting for the permission result.
                requestPermission(TAKE_PICTURE, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SendEmailActivity.this, ImgFileListActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_camera:// 启动拍照
                // Camera: once camera permission is granted, takePhoto launches the capture
                // screen, which answers under TAKE_PICTURE.
                requestPermission(TAKE_PICTURE, Manifest.permission.CAMERA, new Runnable() {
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
            case R.id.item_popupwindows_cancel:// 取消
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            // A tap on the popup's root layout closes it the same way as the cancel button.
            case R.id.parent:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;


            case R.id.send_cancel:
                showDialog();
                break;
            case R.id.send_publish:
                send_publish();
                break;
            case R.id.send_image_add:
                // Opens the contact picker with the current selection; its answer comes back in
                // onActivityResult under INTENT_CONTRACT.
                Intent intent = new Intent(this, ChooseContractActivity.class);
                intent.putExtra(INTENT_CHOOSE_DATA, mChooseData);
                intent.putIntegerArrayListExtra(INTENT_CHOOSE_INTEGER, mChooseList);
                startActivityForResult(intent, INTENT_CONTRACT);
                break;
            case R.id.send_important_emergency:
                // Each priority button stores its code and highlights itself; send_publish later
                // maps the code to the important and urgent flags.
                selectType="1";
                setSelect(mButtonImportantEmergency);
                break;
            case R.id.send_important:
                selectType="2";
                setSelect(mButtonImportant);
                break;
            case R.id.send_emergency:
                selectType="3";
                setSelect(mButtonEmergency);
                break;
            case R.id.send_normal:
                selectType="4";
                setSelect(mButtonNormal);
                break;
        }
    }

    private void setSelect(Button select){
        // Radio-style highlight: all four buttons are deselected and greyed first, so only the
        // given button ends up selected with white text.
        mButtonImportantEmergency.setSelected(false);
        mButtonImportant.setSelected(false);
        mButtonEmergency.setSelected(false);
        mButtonNormal.setSelected(false);

        mButtonImportantEmergency.setTextColor(getResources().getColor(R.color.color_text_gray));
        mButtonImportant.setTextColor(getResources().getColor(R.color.color_text_gray));
        mButtonEmergency.setTextColor(getResources().getColor(R.color.color_text_gray));
        mButtonNormal.setTextColor(getResources().getColor(R.color.color_text_gray));

        select.setSelected(true);
        select.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back toggles the leave dialog: it closes the dialog if showing, otherwise opens one.
        // super is not called and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (alertRes != null && alertRes.isShowing()) {
                alertRes.dismiss();
            } else {
                showDialog();
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 如果是加号，SHOW图片三项选择
        if (position == mGridListData.size()) {
            // 创建popupWindow
            initPopWindos();
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this, findViewById(R.id.send_email_parent));
            pop.showAtLocation((View) findViewById(R.id.send_email_parent), Gravity.BOTTOM, 0, 0);
        } else {
            // 点击图片后发生的事情，目前是显示图片
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            // The viewer reads the shared upurl list, so it is refreshed from the grid first.
            // Request code 10001 brings back the position of a removed image.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(mGridListData);
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera, picker or viewer leaves all
        // state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE: {//拍照
                    // The path was fixed before the camera launched. With nine images already in
                    // the grid, the new shot is dropped with a toast.
                    String filePath = mCurrentPhotoPath;
                    if (mGridListData.size() >= 9) {
                        Toast.makeText(SendEmailActivity.this, R.string.jiu, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //旋转照片
                    int angle = PictureUtil.readPictureDegree(filePath);
                    // When the reported degree is non-zero, the image is decoded, rotated by that
                    // degree and written back over the same file, so the stored path now holds the
                    // turned image.
                    if (angle != 0) {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath, option);
                        //旋转Bitmap  
                        bitmap = PictureUtil.rotaingImageView(PictureUtil.readPictureDegree(filePath), bitmap);
                        GlobalApplication.app.saveBitmapFile(bitmap, mCurrentPhotoPath);
                    }

                    // The path is added to both lists to keep them index-aligned; the removal case
                    // below relies on that.
                    GlobalApplication.upurl.add(filePath);
                    mGridListData.add(filePath);
                    initGrid();
                    break;
                }
                case INTENT_CONTRACT:
                    if (data != null) {
                        //得到返回的数据
                        Bundle extras = data.getExtras();
                        // The selection is replaced with the picker's result, while the old
                        // positions are kept if none come back. Names are joined with 、; for
                        // example A, B and C show as "A、B、C". An empty selection clears the text.
                        mChooseData = (ArrayList<ContractBean.DataBean>) extras.getSerializable(INTENT_CHOOSE_DATA);
                        ArrayList<Integer> chooseList = extras.getIntegerArrayList(INTENT_CHOOSE_INTEGER);
                        if (chooseList != null) {
                            mChooseList = chooseList;
                        }
                        stringBuilder = new StringBuilder();
                        int size = mChooseData.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                ContractBean.DataBean dataBean = mChooseData.get(i);
                                if (i == size-1){
                                    stringBuilder.append(dataBean.getUserName());
                                }else{
                                    stringBuilder.append(dataBean.getUserName()).append("、");
                                }
                            }
                        }
                        mTextContract.setText(stringBuilder.toString());
                    }
                    break;
                case 10001:// 从查看图片Activity处得到通知，更新图片信息
                    // The viewer reported a deletion, so the same index is removed from the grid
                    // and from the shared list, which stay aligned.
                    int removePosition = data.getExtras().getInt("removePosition");
                    if (mGridListData.size() > 0) {
                        mGridListData.remove(removePosition);
                        GlobalApplication.upurl.remove(removePosition);
                        initGrid();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public RequestBody uploadPic() {
        // Builds a multipart form with one "image" part per local path. Each local image is scaled
        // through getSmallBitmap with bounds 480 and 800, JPEG-compressed at quality 50 into an
        // upload_ copy in the album directory, and that copy is sent. If the copy cannot be opened
        // for writing, the untouched original is sent instead.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Cleared first so repeated calls do not duplicate the remote entries gathered below.
        imageUrl.clear();
        for (String filePath : mGridListData) {
            // A path counts as remote if either the web URL pattern or URLUtil accepts it.
            // send_publish uses the same test, so both methods split the list the same way.
            if (!Patterns.WEB_URL.matcher(filePath).matches() && !URLUtil.isValidUrl(filePath)) {
                File postFile = new File(filePath);
                try {
                    Bitmap image = PictureUtil.getSmallBitmap(filePath, 480, 800);
                    String bigImageName = PictureUtil.getAlbumDir() + "/upload_" + postFile.getName();
                    File bigFile = new File(bigImageName);
                    FileOutputStream outStream = new FileOutputStream(bigFile);
                    try {
                        image.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
                    } finally {
                        try {
                            // The stream is closed in finally, whether or not compression
                            // succeeded.
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    RequestBody requestBodyImg = RequestBody.create(MediaType.parse("multipart/form-data"), bigFile);
                    builder.addFormDataPart("image", bigFile.getName(), requestBodyImg);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    RequestBody requestBodyImg = RequestBody.create(MediaType.parse("multipart/form-data"), postFile);
                    builder.addFormDataPart("image", postFile.getName(), requestBodyImg);
                }
            } else {//网络图片
                imageUrl.add(filePath);
            }
        }
        return builder.build();
    }


    /**
     * 初始化popupWindos
     */
    private void initPopWindos() {

        // Builds a new focusable popup on every call, with the three buttons and the root layout
        // all routed to onClick.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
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

        // createImageFile must run before the launch: it sets mCurrentPhotoPath, which
        // onActivityResult reads. The camera screen receives the album directory and the file name
        // as separate extras.
        Intent intent = new Intent(this, CameraActivity.class);
        String filename = createImageFile();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", filename);
        startActivityForResult(intent, TAKE_PICTURE);

    }

    private String createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }


    /**发送邮件**/
    private void send_publish() {
        // Checks run in this order: recipients, title, content or images, priority, network. Each
        // failure restores canSend and shows a toast or dialog before returning.
        if (!canSend)
            return;
        canSend = false;

        InterceptorUtil.setToken(this);
        StringBuilder stringBuilder = new StringBuilder();
        String title = mEditTheme.getText().toString();
        String content = mEditContent.getText().toString();
        // Recipient ids are joined with commas; for example ids 5 and 8 give "5,8".
        if (mChooseData.size() > 0) {
            for (int i = 0; i < mChooseData.size(); i++) {
                ContractBean.DataBean dataBean = mChooseData.get(i);
                if (i==mChooseData.size() - 1){
                    stringBuilder.append(dataBean.getUserId());
                }else{
                    stringBuilder.append(dataBean.getUserId()).append(",");
                }
            }
        } else {
            canSend = true;
            Toast.makeText(SendEmailActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "邮件主题不能为空", Toast.LENGTH_SHORT).show();
            canSend = true;
            return;
        }

        // Text alone or images alone are enough; only when both are missing is the send refused.
        if (TextUtils.isEmpty(content) && mGridListData.size() <= 0) {
            canSend = true;
            Toast.makeText(this, "邮件内容或图片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        MailBean Bean = new MailBean();
        Bean.setReceiveUsersId(stringBuilder.toString());
        if (TextUtils.isEmpty(selectType)){
            canSend = true;
            Toast.makeText(this, "请选择优先级", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (selectType){
            // Maps the codes: 1 is important and urgent, 2 is important only, 3 is urgent only, 4
            // is neither.
            case "1":
                Bean.setImportant("Y");//是否重要 Y/N
                Bean.setUrgent("Y");//是否紧急 Y/N
                break;
            case "2":
                Bean.setImportant("Y");
                Bean.setUrgent("N");
                break;
            case "3":
                Bean.setImportant("N");
                Bean.setUrgent("Y");
                break;
            case "4":
                Bean.setImportant("N");
                Bean.setUrgent("N");
                break;
        }
        if (forward > 0) {//id大于0是转发邮件
            Bean.setForward(forward);//转发邮件ID
        }
        Bean.setTitle(title);
        Bean.setContent(content);

        if (!NetworkUtil.isNetworkAvailable(this)){
            canSend = true;
            showNoInternetDialog("无法连接网络，发送失败");
            return;
        }
        // Splits the images into local paths that need uploading and remote URLs kept as they are.
        // With no local paths, the mail goes out directly with the URL list; otherwise the upload
        // runs first.
        if (mGridListData.size() > 0) {
            imageUrl.clear();
            List<String> needUpLoadUrl = new ArrayList<>();
            for (String s : mGridListData) {
                if (!Patterns.WEB_URL.matcher(s).matches() && !URLUtil.isValidUrl(s)) {
                    needUpLoadUrl.add(s);
                }else{
                    imageUrl.add(s);
                }
            }
            if (needUpLoadUrl.size()>0){
                // uploadPic rebuilds imageUrl with the same split, so the list still holds only
                // the remote entries when the upload starts.
                RequestBody requestBody = uploadPic();
                BaseObserver baseObserver = new BaseObserver<BaseEntity>(this, true) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        canSend = false;
                        if (baseEntity.isSuccess()) {
                            // The server's data is taken as a list of new addresses and appended
                            // after the existing remote ones. For example, one remote and two
                            // uploaded images are sent in the order remote, new, new.
                            List<String> list = (List<String>) baseEntity.getData();
                            imageUrl.addAll(list);
                            Bean.setImage(imageUrl);
                            String s = new Gson().toJson(Bean);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                            sendEmail(body);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        canSend = true;
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(BaseEntity baseEntity) throws Exception {
                        super.onCodeError(baseEntity);
                        canSend = true;
                    }
                };
                RetrofitFactory.getInstance().API().upLoadImage(requestBody)
                        .compose(setThread()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);
            }else{
                Bean.setImage(imageUrl);
                String s = new Gson().toJson(Bean);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                sendEmail(body);
            }

        } else {
            // With no images, the bean's image field is never set before it is serialised.
            String s = new Gson().toJson(Bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
            sendEmail(body);
        }
    }

    /**
     * Shows a dialog that touches outside cannot close, sized to 70% of the display width and 10%
     * of its height; for example, a 1080 by 1920 px display gives 756 by 192 px.
     */
    private void showNoInternetDialog(String text){
        NoInternetDialog dialog = new NoInternetDialog(this);
        dialog.setText(text);
        Window window = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = (int) (display.getHeight() * 0.1);
        layoutParams.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void sendEmail(RequestBody body) {
        // Posts the JSON mail body. On success it shows a toast and closes the screen; network or
        // code errors restore canSend so the user can try again.
        BaseObserver baseObserver = new BaseObserver<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                canSend = false;
                if (baseEntity.isSuccess()) {
                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                canSend = true;
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCodeError(BaseEntity baseEntity) throws Exception {
                super.onCodeError(baseEntity);
                canSend = true;
            }
        };
        RetrofitFactory.getInstance().API().sendMail(body).compose(setThread()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);
    }

}
