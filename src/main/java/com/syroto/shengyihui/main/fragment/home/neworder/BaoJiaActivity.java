/*
 * Collects a quotation for an order, made of free text, up to maxSize images from the camera or
 * gallery, and supply items picked in BaoJiaListActivity, then submits it. A publish click runs
 * setBaoJiaInfo. If any image is listed, getImageBody builds a multipart body and uploadImage
 * posts it, and on success the returned URL list goes to startBaoJia. Otherwise startBaoJia is
 * called directly with no images, and it posts the text, images, the intent's orderId as "pid" and
 * the chosen ids as "supplyId". gridListData holds the image entries in display order and is
 * copied into GlobalApplication.upurl for previews. baojiaList and orderIdList are kept in step by
 * onActivityResult. The success dialog returns RESULT_OK and closes the screen.
 */
package com.syroto.shengyihui.main.fragment.home.neworder;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.home.adapter.HomeGyAdapter;
import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import com.syroto.shengyihui.main.fragment.order.adapter.CreateOrderImageAdapter;
import com.syroto.shengyihui.main.fragment.supply.PublishSuccessDialog;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class BaoJiaActivity extends BaseActivity implements CreateOrderImageAdapter.OnItemClickListener, View.OnClickListener {
    private static final int TAKE_PICTURE = 0X001;//相机
    private static final int REQUEST_PHOTO_CODE = 11;//相册
    private static final int REQUEST_BAO_JIA = 2;
    /**
     * Cap on the total image count; the gallery picker is asked only for the slots left, maxSize -
     * gridListData.size().
     */
    private int maxSize = 8;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_back)
    TextView textBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.image_recyclerview)
    RecyclerView imageRecyclerview;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.product_recyclerview)
    RecyclerView productRecyclerview;
    @BindView(R.id.text_publish)
    TextView textPublish;
    @BindView(R.id.edit_content)
    EditText editContent;

    /**
     * Last "filelist" array read from any returned result, whatever its request code.
     */
    private ArrayList<String> mPaths;
    /**
     * Static, so it is shared by every instance of this activity; createImageFile sets it before
     * the camera starts and the TAKE_PICTURE result reads it back.
     */
    private static String mCurrentPhotoPath;
    private CreateOrderImageAdapter adapter;
    /**
     * Local file paths or URLs, in the order the image strip shows them; the removal result from
     * the preview indexes straight into this list.
     */
    private final ArrayList<String> gridListData = new ArrayList<>();
    private PopupWindow pop = null;
    private final ArrayList<Integer> gridListIntData = new ArrayList<>();
    /**
     * Records each value taken out of gridListIntData, so the same value is never recorded twice.
     */
    private final ArrayList<Integer> removeList = new ArrayList<>();
    /**
     * getImageBody clears and refills it with the entries that are already URLs; those entries are
     * left out of the multipart body.
     */
    private List<String> imageUrl = new ArrayList<>();

    private LinearLayout ll_popup;
    private HomeGyAdapter gyAdapter;
    /**
     * Selected supply beans shown in productRecyclerview; orderIdList holds their ids, and the two
     * lists gain and lose entries together.
     */
    private ArrayList<HomeGyBean.DataBeanX.DataBean> baojiaList;
    /**
     * String keys passed to and from BaoJiaListActivity as "baojiaInteger", so the list screen can
     * show earlier picks.
     */
    private ArrayList<String> mChooseList;
    private String content;
    private ArrayList<String> orderIdList;
    private String orderId;
    private PublishSuccessDialog.Builder builder;
    private PublishSuccessDialog successDialog;

    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);

        initGrid();
        initPopWindos();

        // Horizontal strip for image thumbnails, with the add tile at its start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last one gets a right margin
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = RongUtils.dip2px(10);
                }
            }
        });
        imageRecyclerview.setLayoutManager(layoutManager);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerview.setLayoutManager(manager);
        productRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every product row, the first included, gets 10dp above it.
                outRect.top = RongUtils.dip2px(10);
            }
        });
        gyAdapter = new HomeGyAdapter(this);
        productRecyclerview.setAdapter(gyAdapter);
        baojiaList = new ArrayList<>();
        mChooseList = new ArrayList<>();
        orderIdList = new ArrayList<>();

        // Becomes "pid" in the submit request; if the extra is absent it stays null.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("订单报价");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    private void initGrid() {
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        adapter = new CreateOrderImageAdapter(this);
        // onItemClick treats position 0 as this add tile while fewer than maxSize images are
        // listed.
        adapter.setDefaultImage(0, "添加图片");
        imageRecyclerview.setAdapter(adapter);
        // The adapter is given the same list object that later code appends to and removes from.
        adapter.setAdapterData(gridListData);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao_jia;
    }

    @OnClick({R.id.back, R.id.add, R.id.text_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // Each action proceeds only when LockUtils.isFastClick() returns true; this gate
                // comes on top of the debounced listener set by the view binding.
                if (LockUtils.isFastClick()) {
                    Intent intent = new Intent(this, BaoJiaListActivity.class);
                    // The current selection is sent along so the list screen starts from what was
                    // already chosen.
                    intent.putExtra("baojiaData", baojiaList);
                    intent.putStringArrayListExtra("baojiaInteger", mChooseList);
                    startActivityForResult(intent, REQUEST_BAO_JIA);
                }
                break;
            case R.id.text_publish:
                if (LockUtils.isFastClick()) {
                    setBaoJiaInfo();
                }
                break;
        }
    }

    private void setBaoJiaInfo() {
        // The text is read here, at click time, so the asynchronous upload chain submits this
        // value.
        content = editContent.getText().toString().trim();
        // Any entry, whether a local path or a URL, sends the request through the image upload
        // first.
        if (gridListData.size() > 0) {
            uploadImage();
        } else {
            startBaoJia(null);
        }
    }

    /**
     * image is the URL list returned by the upload, or null when no images were listed.
     */
    private void startBaoJia(List<String> image) {
        GlobalApplication.app.mapEvent.put("action", "提交报价");
        MobclickAgent.onEvent(this, CountUitls.ORDER_DETAIL, GlobalApplication.app.mapEvent);

        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        if (image != null) {
            map.put("images", image);
        }
        map.put("pid", orderId);
        // orderIdList is created in initView, so supplyId is always sent after that, possibly as
        // an empty list.
        if (orderIdList != null) {
            map.put("supplyId", orderIdList);
        }

        // The request is refused only when all three parts are empty; for example, blank text,
        // null images and no chosen items show the toast and send nothing.
        if (TextUtils.isEmpty(content) && (image == null || image.size() == 0) &&
                (orderIdList == null || orderIdList.size() == 0)) {
            Toast.makeText(this, "请填写其中一项", Toast.LENGTH_SHORT).show();
            return;
        }

        BaseObserver baseObserver = new BaseObserver<BaseEntity>(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) throws Exception {
                showSuccessDialog();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                Toast.makeText(mContext, getString(R.string.jianchawangluo),
                        Toast.LENGTH_SHORT).show();
            }
        };

        RequestBody body = RequestBodyUtils.getRequestBody(map);
        // observeOn delivers the result on the main thread, so the dialog and toast are created on
        // the UI thread.
        RetrofitFactory.getInstance().API().addBaoJia(body).
                compose(RxJavaUtils.setThread()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseObserver);
    }

    /**
     * Both the button and the dismiss listener set RESULT_OK and finish, so closing the dialog in
     * any way also returns success to the caller.
     */
    private void showSuccessDialog() {
        builder = new PublishSuccessDialog.Builder(this);
        builder.setTextContent("报价已提交，等待采方联系");
        builder.setSingleButtonClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                successDialog.dismiss();
                finish();
            }
        });
        successDialog = builder.create();
        successDialog.show();
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public RequestBody getImageBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        imageUrl.clear();
        for (String url : gridListData) {

            // An entry that matches as a web URL is not re-uploaded; only local files become
            // parts.
            if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                imageUrl.add(url);
                continue;
            }
            File f = new File(url);

            FileOutputStream fileOutputStream = null;
            try {
                // The photo is decoded downscaled to fit 480x800 before it is re-encoded.
                Bitmap bm = PictureUtil.getSmallBitmap(url, 480, 800);
                // The copy goes into the album directory with the prefix "upload_" and the
                // URL-encoded file name; a local file "a b.jpg" becomes "upload_a+b.jpg".
                File fileB = new File(PictureUtil.getAlbumDir() + "/" + "upload_" + URLEncoder.encode(f.getName()));
                fileOutputStream = new FileOutputStream(fileB);
                // JPEG at quality 75 is written into fileB, and fileB is what the part below
                // sends.
                bm.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileB);
                // Every file uses the same form field name "image", so the server receives them as
                // repeated parts.
                builder.addFormDataPart("image", URLEncoder.encode(f.getName()), requestBody);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                builder.addFormDataPart("image", URLEncoder.encode(f.getName()), requestBody);
            } finally {
                // The stream is closed whether or not compression succeeded.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        }
        return builder.build();
    }

    /**
     * Posts the multipart body; on success the response data is cast to a list of URL strings and
     * handed to startBaoJia.
     */
    private void uploadImage() {
        RequestBody body = getImageBody();
        BaseObserver baseObserver = new BaseObserver(this, true) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                List<String> url = (List<String>) baseEntity.getData();
                startBaoJia(url);
            }

            @Override
            protected void onCodeError(BaseEntity baseEntity) throws Exception {
                super.onCodeError(baseEntity);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, getString(R.string.jianchawangluo),
                        Toast.LENGTH_SHORT).show();
            }
        };
        RetrofitFactory.getInstance().API().upLoadImage(body).
                compose(setThread()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseObserver);
    }

    //初始化prowindow
    private void initPopWindos() {
        // A bottom sheet offering camera, gallery or cancel; the empty BitmapDrawable background
        // together with outside touch lets a tap outside the sheet dismiss it.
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
        // A tap on the sheet's outer parent area also reaches onClick, where it closes the sheet
        // like cancel.
        parent.setOnClickListener(this);
    }


    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        // createImageFile runs first so that mCurrentPhotoPath already names the file the camera
        // screen will write.
        String fileName = createImageFile();
        // Same directory and name as mCurrentPhotoPath, so the result handler finds the photo at
        // that path.
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private String createImageFile() {
        // Names follow the pattern yyyyMMdd_HHmmss.jpg, so two shots in the same second get the
        // same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:
                // The camera starts from the Runnable passed to requestPermission, while the sheet
                // is dismissed at once.
                requestPermission(1, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        takePhoto();
                    }
                });
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        ChooseFileUtils.getInstance().setMaxSize(maxSize);
                        // Only the free slots are requested; with 3 images listed, the picker
                        // allows 5 more.
                        choosePhoto(maxSize - gridListData.size(), REQUEST_PHOTO_CODE);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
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

    private void choosePhoto(int maxSize, int requestCode) {
        Intent intent = new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize", maxSize);
        intent.putExtra("multi", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mPaths = data.getExtras().getStringArrayList("filelist");
            }
        } else {
            mPaths = null;
        }
        switch (requestCode) {
            case REQUEST_PHOTO_CODE: {
                if (mPaths != null) {
                    // Picked paths are appended after the existing ones; this case relies only on
                    // mPaths being non-null.
                    gridListData.addAll(mPaths);
                    adapter.setAdapterData(gridListData);
                }
                break;
            }
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    String imagePath = mCurrentPhotoPath;
                    // When the photo's stored rotation is non-zero, it is decoded, rotated and
                    // saved over the same path, so the file later uploaded is upright.
                    if (PictureUtil.readPictureDegree(imagePath) != 0) {
                        Bitmap initialBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
                        Bitmap rectBitmap = PictureUtil.rotaingImageView(PictureUtil.readPictureDegree(imagePath), initialBitmap);
                        GlobalApplication.app.saveBitmapFile(rectBitmap, mCurrentPhotoPath);
                    }
                    // The path also goes into the shared upurl list that the preview screen reads.
                    GlobalApplication.upurl.add(imagePath);
                    gridListData.add(imagePath);
                    adapter.setAdapterData(gridListData);
                } else {
                    // A cancelled capture deletes the file reserved for it.
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
                break;
            // Result of SeeGridActivity started from onItemClick; removePosition is an index into
            // gridListData and into upurl, which onItemClick made equal just before the launch.
            case 10001:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    int removePosition = extras.getInt("removePosition");
                    if (gridListData.size() > 0) {

                        if (gridListIntData != null && removePosition < gridListIntData.size()) {
                            Integer integer = gridListIntData.get(removePosition);
                            if (!removeList.contains(integer)) {
                                removeList.add(integer);
                                gridListIntData.remove(integer);
                            }
                        }
                        // The same index is removed from both lists so they stay aligned for the
                        // next preview.
                        gridListData.remove(removePosition);
                        GlobalApplication.upurl.remove(removePosition);
                        adapter.setAdapterData(gridListData);
                    }
                }
                break;

            case REQUEST_BAO_JIA:
                if (resultCode != RESULT_OK) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Beans chosen in the list screen, added below only when their id is new.
                    ArrayList<HomeGyBean.DataBeanX.DataBean> list = (ArrayList<HomeGyBean.DataBeanX.DataBean>) data.getSerializableExtra("baojiaData");
                    ArrayList<String> stringList = bundle.getStringArrayList("baojiaInteger");
                    ArrayList<String> removeStringList = bundle.getStringArrayList("baojiaRemove");
                    // Merge step: new keys are added without duplicates, then keys marked as
                    // removed are dropped.
                    if (stringList != null) {
                        for (int i = 0; i < stringList.size(); i++) {
                            if (!mChooseList.contains(stringList.get(i))) {
                                mChooseList.add(stringList.get(i));
                            }
                        }
                    }
                    if (removeStringList != null) {
                        for (int i = 0; i < removeStringList.size(); i++) {
                            if (mChooseList.contains(removeStringList.get(i))) {
                                mChooseList.remove(removeStringList.get(i));
                            }
                        }
                    }

                    // Example: with baojiaList ids [a, b], returned beans [b, c] and removals [a],
                    // adding gives [a, b, c] and the removal pass leaves [b, c].
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            HomeGyBean.DataBeanX.DataBean bean = list.get(i);
                            if (!orderIdList.contains(bean.getId())) {
                                baojiaList.add(bean);
                                orderIdList.add(bean.getId());
                            }
                        }
                    }

                    // This local list shadows the field of the same name; looping over a copy lets
                    // beans be removed from baojiaList during the pass.
                    ArrayList<HomeGyBean.DataBeanX.DataBean> removeList = new ArrayList<>();
                    removeList.addAll(baojiaList);
                    for (int i = 0; i < removeList.size(); i++) {
                        HomeGyBean.DataBeanX.DataBean bean = removeList.get(i);
                        if (removeStringList != null && removeStringList.contains(bean.getId())) {
                            baojiaList.remove(bean);
                            orderIdList.remove(bean.getId());
                        }
                    }
                    gyAdapter.setAdapterData(baojiaList);
                }
                break;
        }
    }


    @Override
    public void onItemClick(int position) {
        // Position 0 opens the picker sheet only while there is room; every other tap opens the
        // preview.
        if (position == 0 && gridListData.size() < maxSize) {
            if (gridListData.size() < maxSize) {
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                GlobalApplication.isSHowKeyboard(this, findViewById(R.id.create_parent));
                pop.showAtLocation((View) findViewById(R.id.create_parent), Gravity.BOTTOM, 0, 0);
            }
        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            // When the strip is full there is no add tile, so the position maps directly;
            // otherwise the add tile at 0 shifts it by one, and tapping position 2 previews image
            // 1.
            if (gridListData.size() == maxSize) {
                intent.putExtra("position", position);
            } else if (gridListData.size() < maxSize) {
                intent.putExtra("position", position - 1);
            }
            intent.putExtra("no_dele", "n");
            // upurl is replaced with exactly the listed images so the preview and its removal
            // index match gridListData.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    protected String initCountName() {
        return "BaoJiaActivity";
    }
}
