/*
 * Screen where the user writes feedback text, attaches up to nine images and submits both in one
 * request; it also offers dialing the service number and opening a chat. Picked image paths live
 * in listdata and are mirrored into the shared GlobalApplication.upurl list, and initGrid rebuilds
 * the grid adapter over listdata after every change. The add tile opens a bottom popup whose
 * buttons request a permission and then launch the camera or gallery picker. onActivityResult
 * appends returned paths, and a removePosition coming back from the SeeGridActivity preview
 * deletes that entry from both lists. On submit each image is downscaled and recompressed before
 * upload.
 */
package com.syroto.shengyihui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.modles.SubmintFeedBackBean;
import com.syroto.shengyihui.utitls.LoadingDialog;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.kotlin.UploadImageExtKt;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;

import crossoverone.statuslib.StatusUtil;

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

import kotlin.Unit;

import okhttp3.RequestBody;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, ResolveData {

    /**
     * Local paths of the attached images in display order; the grid shows them and submit uploads
     * them. It stays index-aligned with GlobalApplication.upurl, because removal by position is
     * applied to both lists.
     */
    ArrayList<String> listdata = new ArrayList<>();
    private ImageView service_breck;
    LoadingDialog loadingDialog;
    private TextView service_phone;
    private EditText edt_consulting_feedback;
    private NoScrollGridView add_noScrollgridview;
    private TextView bt_subumit;
    private LinearLayout ll_popup;
    private PopupWindow pop      = null;
    View                parentView;
    /**
     * Full target path of a camera shot, set by createImageFile and carried across instance-state
     * save and restore.
     */
    private String mCurrentPhotoPath;
    private ViewGroup toCustomChat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected String initCountName() {
        return "customerService";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        StatusUtil.setUseStatusBarColor(this, this.getResources().getColor(R.color.white),Color.WHITE);
        StatusUtil.setSystemStatus(this,false,true);
        service_breck = findView(R.id.service_breck);
        service_phone = findView(R.id.service_phone);
        edt_consulting_feedback = findView(R.id.edt_consulting_feedback);
        add_noScrollgridview = findView(R.id.add_noScrollgridview);
        bt_subumit = findView(R.id.bt_subumit);
        service_phone.setText(GlobalApplication.app.servicePhone);
        toCustomChat = findView(R.id.to_custom_chat);
        initGrid();
        initPopWindos();
    }

    /**
     * Creates a new adapter over listdata instead of notifying an existing one, so this must be
     * called after any change to listdata, and also after listdata is replaced by another list
     * object as in onRestoreInstanceState.
     */
    private void initGrid() {
        add_noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        GridAdapter1 adapter =
            new GridAdapter1(CustomerServiceActivity.this, listdata);
        int size = listdata.size();
        add_noScrollgridview.setAdapter(adapter);
    }

    /**
     * Builds the bottom sheet once. The popup is focusable and outside-touchable with a non-null
     * background, so a tap outside closes it. The three buttons and the parent layout all route to
     * onClick, where parent and cancel only close it.
     */
    @SuppressLint("InflateParams")
    private void initPopWindos() {
        pop = new PopupWindow(this);
        parentView = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = parentView.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(parentView);
        RelativeLayout parent = parentView.findViewById(R.id.parent);
        Button bt1 = parentView.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = parentView.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = parentView.findViewById(R.id.item_popupwindows_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        service_breck.setOnClickListener(this);
        service_phone.setOnClickListener(this);
        bt_subumit.setOnClickListener(this);
        add_noScrollgridview.setOnItemClickListener(this);
        // Opens a chat conversation through ExtKt.toConversation with a fixed id, display name and
        // avatar address.
        toCustomChat.setOnClickListener(v -> ExtKt.toConversation(CustomerServiceActivity.this,
            "32636",
            "林经理",
            "https://images.example" +
                "//icon/201904/a7f33209-fed3-4d96-b860-bfcb742a1fd4.jpg"));
    }

    public class ViewHolder {
        public ImageView image;
    }

    /**
     * Shows one thumbnail per path and, while fewer than nine images are attached, one trailing
     * add tile. Example: with 3 paths getCount returns 4, positions 0 to 2 load files and position
     * 3 is the add tile; with 9 paths getCount returns 9, so there is no add-tile position.
     */
    public class GridAdapter1 extends BaseAdapter {
        Context      context;
        List<String> list;

        GridAdapter1(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Position list.size() exists only when getCount added the extra slot for the add
            // tile.
            if (position == list.size()) {
                if (list.size() >= 9) {
                    holder.image.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                // Tapping the add tile slides the popup panel in, passes the feedback field to
                // GlobalApplication.isSHowKeyboard, and shows the popup at the bottom of the
                // window.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                            R.anim.activity_translate_in));
                        GlobalApplication.isSHowKeyboard(context,
                            findViewById(R.id.edt_consulting_feedback));
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    }
                });
            } else {
                GlobalApplication.imageLoader.displayImage("file://" + list.get(position),
                    holder.image);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Adds one slot for the add tile until the nine-image cap is reached.
            if (list.size() < 9) {
                return list.size() + 1;
            } else {
                return list.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public String getString(String s) {
            if (s == null) {
                return "";
            }
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
            return null;
        }
    }

    @Override
    public void updata(int errType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.service_breck:
            finish();
            break;
        case R.id.service_phone:
            showCallDialog();
            break;
        case R.id.bt_subumit://提交
            // The trimmed text must not be empty. Images are optional, so with an empty listdata
            // only the content field is sent.
            String editText = edt_consulting_feedback.getText().toString().trim();
            if (TextUtils.isEmpty(editText)) {
                Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> map = new HashMap<>(0);
            map.put("content", editText);
            List<File> files = new ArrayList<>();
            InterceptorUtil.setToken(this);
            // Each image is decoded downscaled through PictureUtil.getSmallBitmap(path, 480, 800)
            // and written as a JPEG at quality 50 to upload_<name> in the album directory; that
            // copy is uploaded. If writing throws IOException, the original file is added instead,
            // so files keeps the same order as listdata.
            for (String path : listdata) {
                File file = new File(path);
                try {
                    Bitmap smartBitmap = PictureUtil.getSmallBitmap(path, 480, 800);
                    String outPath = PictureUtil.getAlbumDir() + "/upload_" + file.getName();
                    File outFile = new File(outPath);
                    FileOutputStream outputStream = new FileOutputStream(outFile);
                    smartBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                    outputStream.close();
                    files.add(outFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    files.add(file);
                }
            }
            // The files go under the key images and the text under content;
            // RequestBodyUtils.getRequestBody merges both maps into one body.
            HashMap<String, List<File>> imageFiles = new HashMap<>();
            imageFiles.put("images", files);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // On success the dialog is dismissed, the field cleared, the response data toasted and
            // the screen closed. On failure only the dialog is dismissed and a failure toast
            // shown, so the text and images remain for another try.
            BaseObserver observer = new BaseObserver<BaseEntity>(this) {
                @Override
                protected void onSuccess(BaseEntity result) {
                    loadingDialog.dismiss();
                    edt_consulting_feedback.setText("");
                    Toast.makeText(CustomerServiceActivity.this,
                        result.getData().toString(),
                        Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    Toast.makeText(CustomerServiceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }
            };
            RequestBody requestBody = RequestBodyUtils.getRequestBody(map, imageFiles);
            // observeOn the main thread makes the observer callbacks, which touch views and the
            // dialog, run on the UI thread.
            RetrofitFactory
                .getInstance()
                .API()
                .complainBack(requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
            break;
        case R.id.item_popupwindows_camera:
            // The picker starts only inside the permission callback and asks for at most 9 minus
            // the current count, e.g. 6 when 3 images are attached. The popup is closed as soon as
            // the request has been issued.
            requestPermission(1, Manifest.permission.CAMERA, new Runnable() {
                @Override
                public void run() {
                    UploadImageExtKt.selectPicturesFromCamera(
                        CustomerServiceActivity.this,
                        9 - listdata.size());
                }
            });
            pop.dismiss();
            ll_popup.clearAnimation();
            break;
        case R.id.item_popupwindows_Photo:
            // Gallery variant of the camera case, using the storage-read permission and the same
            // remaining-count limit.
            requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                @Override
                public void run() {
                    UploadImageExtKt.selectPicturesFromGallery(
                        CustomerServiceActivity.this,
                        9 - listdata.size());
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

    /**
     * Opens the preview at the tapped position. Paths are handed over through
     * GlobalApplication.upurl, which is refilled from listdata first so both lists have the same
     * order; the result returns under request code 10001.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CustomerServiceActivity.this,
            SeeGridActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("no_dele", "n");
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(listdata);
        startActivityForResult(intent, 10001);
    }


    /**
     * Parses the JSON into SubmintFeedBackBean and acts only when its code equals 000000; any
     * other code just toasts the server message. Type 1 clears the field and closes the screen.
     * Type -2 also empties both path lists and rebuilds the grid, posting that work to a
     * main-looper Handler so it runs on the UI thread.
     */
    @Override
    public void resolve(String result, int type) {
        final SubmintFeedBackBean bean = new Gson().fromJson(result, SubmintFeedBackBean.class);
        if ("000000".equals(bean.getCode())) {
            switch (type) {
            case 1: {
                edt_consulting_feedback.setText("");
                Toast.makeText(CustomerServiceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT)
                    .show();
                finish();
                break;
            }
            case -2: {
                Handler handler = new Handler(getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        listdata.clear();
                        GlobalApplication.upurl.clear();
                        initGrid();
                        edt_consulting_feedback.setText("");
                        Toast.makeText(CustomerServiceActivity.this,
                            bean.getMsg(),
                            Toast.LENGTH_SHORT).show();
                        finish();
                    }
                };
                handler.sendEmptyMessage(0);
                break;
            }
            }
        } else { Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show(); }
    }

    /**
     * When upurlTag is set, listdata is replaced with the contents of upurl and the flag is reset,
     * so each flagged change is applied once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (GlobalApplication.upurlTag) {
            listdata.clear();
            listdata.addAll(GlobalApplication.upurl);
            GlobalApplication.upurlTag = false;
            initGrid();
        }
    }

    /**
     * Empties the shared path list so upurl does not keep this screen's paths after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApplication.upurl.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        outState.putStringArrayList("listdata", listdata);
    }

    /**
     * Restores the saved path and list only while mCurrentPhotoPath is still empty. listdata then
     * becomes the bundle's list object, so initGrid must run to bind the adapter to it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(TextUtils.isEmpty(mCurrentPhotoPath)){
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            listdata = savedInstanceState.getStringArrayList("listdata");
            initGrid();
        }
    }

    /**
     * Request 998 appends each resolved path to both upurl and listdata, keeping them aligned,
     * then rebuilds the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 998://拍照相关
            if (resultCode == RESULT_OK) {
                UploadImageExtKt.onActivityResultThenResolveFilePathList(
                    CustomerServiceActivity.this,
                    data,
                    filePaths -> {
                        for (String filepath : filePaths) {
                            GlobalApplication.upurl.add(filepath);
                            listdata.add(filepath);
                        }
                        return Unit.INSTANCE;
                    });
                initGrid();
            }
            break;
        case 2:
            break;
        // Request 10001 removes the entry at removePosition from both lists, and nothing when the
        // list is empty. Bundle.getInt returns 0 when the key is absent, so in that case the first
        // image is removed.
        case 10001://预览相关
            if (resultCode == RESULT_OK) {
                int removePosition = data.getExtras().getInt("removePosition");
                if (listdata.size() > 0) {
                    listdata.remove(removePosition);
                    GlobalApplication.upurl.remove(removePosition);
                    initGrid();
                }
            }
            break;
        }
    }

    /**
     * Confirmation dialog before dialing. The positive button opens the dialer with ACTION_DIAL,
     * which does not place the call itself, using the trimmed text of service_phone; when that
     * text is empty the intent keeps the URI it was created with.
     */
    private void showCallDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("示例客服中心");
        DialogInterface.OnClickListener onClickListener = new DialogInterface
            .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:呼叫"));
                if (!TextUtils.isEmpty(service_phone.getText().toString().trim())) {
                    intent.setData(Uri.parse("tel:" + service_phone.getText().toString().trim()));
                }
                startActivity(intent);
            }
        };
        builder.setPositiveButton("去呼叫", onClickListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // Starts CameraActivity with the album directory and a time-based file name, under request
        // code 998, which onActivityResult handles.
        Intent intent = new Intent(this, CameraActivity.class);
        String fileName = createImageFile();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, 998);
    }

    /**
     * Builds the name from the current time as yyyyMMdd_HHmmss plus .jpg and stores the full album
     * path in mCurrentPhotoPath. Two shots within the same second get the same name.
     */
    private String createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so that onStart and onStop can connect the client and report the App Indexing
        // view action between those two calls.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Describes this page as a completed view action; onStart and onStop each build a new one.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
            .setName("CustomerService Page")
            .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
            .build();
        return new Action.Builder(Action.TYPE_VIEW)
            .setObject(object)
            .setActionStatus(Action.STATUS_TYPE_COMPLETED)
            .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
