/*
 * Lets the user keep a list of up to nine company images and upload the changes in one multipart
 * request. The list starts with the server images passed in the intent, and the user can add
 * camera shots or gallery picks and remove entries. gridListData feeds the grid. Server URLs come
 * first, in imageList order, and new local paths are appended after them. Removing a server image
 * through the viewer queues its id in removeList. On submit, addImage compresses each local path
 * into a new JPEG, joins the queued ids and posts both to addCompanyImage; remote URLs are not
 * sent again. The send flag blocks a second submit until the request or an early return resets it.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.Manifest;
import android.app.Activity;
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
import android.view.ViewGroup;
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
import com.syroto.shengyihui.main.fragment.website.bean.SiteListBean;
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

/**
 * Acts as the grid's item click listener and as the click listener for the popup's buttons and its
 * outer area.
 */
public class CompanyImageActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code for gallery picks. TAKE_PICTURE marks camera results and the literal 10001
     * marks viewer results, so onActivityResult can tell the three apart.
     */
    private static final int REQUEST_PHOTO_CODE = 10;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_image_gridview)
    NoScrollGridView addImageGridview;
    @BindView(R.id.add_image_submit)
    Button addImageSubmit;
    private GridAdapter mGridAdapter;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private static final int TAKE_PICTURE = 1;
    /**
     * Full path chosen by createImageFile before the camera opens; onActivityResult rotates, keeps
     * or deletes the file at this path.
     */
    private static String mCurrentPhotoPath;//原图
    /**
     * Entries shown in the grid: server image URLs first, in the same order as imageList, then
     * local file paths. This index alignment is what lets a removal map back to a server image id.
     */
    private ArrayList<String> gridListData = new ArrayList<>();
    /**
     * Upper bound on grid entries; the gallery picker is asked for maxSize minus the current
     * count.
     */
    private int maxSize=9;
    private String websiteId;
    /**
     * Server images passed in; kept aligned with the front of gridListData and shrunk as server
     * images are removed.
     */
    private List<SiteListBean.DataBeanX.DataBean.ImageBeanXXXX> imageList;
    /**
     * Ids of server images to delete, sent as one comma-separated removeImage field.
     */
    private List<String> removeList;
    /**
     * Local files to upload, rebuilt on each submit from the local entries of gridListData.
     */
    private List<File> images;
    /**
     * True when a submit may start; cleared on tap and set again by every callback and early
     * return of addImage.
     */
    private boolean send=true;

    /**
     * Filled from the extras of the most recent activity result.
     */
    private List<String> mPaths;
    private int removePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_image;
    }

    @Override
    protected String initCountName() {
        return "CompanyImageActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        ChooseFileUtils.getInstance().setMaxSize(9);
        images = new ArrayList<>();
        removeList = new ArrayList<>();
        // The adapter must exist before the server URLs are added below, since each added entry
        // calls notifyDataSetChanged on it.
        initGrid();
        initPopWindos();

        Intent intent = getIntent();
        if (intent != null) {
            websiteId = intent.getStringExtra("websiteId");
            // Server images arrive as a Serializable list under "ImageBean"; a missing extra
            // leaves imageList null and the grid starts empty.
            imageList= (List<SiteListBean.DataBeanX.DataBean.ImageBeanXXXX>) intent.getSerializableExtra("ImageBean");
        }
        if(imageList!=null&&imageList.size()>0)
        {
            for(int i=0;i<imageList.size();i++)
            {
            gridListData.add(imageList.get(i).getImgurl());
            mGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText("添加企业形象");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Builds and sends the upload for the given type. It returns early, resetting send, when
     * websiteId is empty or when there is neither a removal nor a local image to send.
     */
    private void addImage(String type)
    {
        // Every callback sets send back to true so the submit button works again; only success
        // clears images, reports RESULT_OK and finishes.
        BaseObserver<BaseEntity> observer = new BaseObserver<BaseEntity>(this, true){
            @Override
            protected void onSuccess(BaseEntity data) throws Exception {
                send=true;
                images.clear();
                Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                send=true;
                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCodeError(BaseEntity baseEntity) throws Exception {
                super.onCodeError(baseEntity);
                send=true;
            }
        };
        if(TextUtils.isEmpty(websiteId))
        {
            send=true;
            return;
        }
        Map<String,String> map = new HashMap<>();
        // Ids are joined with commas and no trailing separator, so removeList [12, 15] gives
        // removeImage "12,15".
        if(removeList.size()>0)
        {
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<removeList.size();i++)
            {
                if(i==removeList.size()-1)
                {
                    sb.append(removeList.get(i));
                }
                else
                {
                    sb.append(removeList.get(i));
                    sb.append(",");
                }
            }
            map.put("removeImage",sb.toString());
        }

        Map<String, List<File>> imagemap=null;
        if(gridListData!=null&&gridListData.size()>0)
        {
            // Clearing first keeps a repeated submit from uploading the same files twice.
            images.clear();
            for(String url : gridListData)
            {
                // Entries that match a web URL pattern are server images and are skipped; anything
                // else is treated as a local file path.
                if (!(Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url))) {//判断是否是网络链接
                    File file=new File(url);
                    try {
                        // The picture is decoded at reduced size for a 480 by 800 target and
                        // written as JPEG at quality 50 to the album directory as upload_ plus the
                        // original name, so the source file is left untouched.
                        Bitmap bitmap = PictureUtil.getSmallBitmap(url,480,800);
                        String path = PictureUtil.getAlbumDir() + "/upload_"+ file.getName();
                        File out = new File(path);
                        FileOutputStream outputStream = new FileOutputStream(out);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG,50,outputStream);
                        } finally {
                            outputStream.close();
                        }
                        images.add(out);
                    } catch (FileNotFoundException e) {
                        images.add(file);
                        e.printStackTrace();
                    } catch (IOException e) {
                        images.add(file);
                        e.printStackTrace();
                    }
                }
            }
            imagemap=new HashMap<>();
            imagemap.put("image", images);
        }
        // No request is made when there is nothing to remove and no local image, for example when
        // the grid holds only unchanged server URLs.
        if(map.size()==0&&images.size()==0)
        {
            send=true;
            return;
        }
        RequestBody requestBody = RequestBodyUtils.getRequestBody(map,imagemap);
        InterceptorUtil.setToken(this);
        // Subscribed on the IO scheduler with results delivered on the main thread, where the
        // observer shows toasts and finishes the screen.
        RetrofitFactory.getInstance()
                .API()
                .addCompanyImage(websiteId,type,requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer) observer);
    }

    @OnClick({R.id.back, R.id.add_image_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaving with the back button also reports RESULT_OK, without uploading.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.add_image_submit: //提交
                if(send)
                {
                    // Cleared before the call so repeated taps during the request are ignored.
                    send=false;
                    addImage("image");
                }
                break;
        }
    }

    private void initGrid() {
        addImageGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter=new GridAdapter(this,gridListData);
        addImageGridview.setOnItemClickListener(this);
        addImageGridview.setAdapter(mGridAdapter);
        mGridAdapter.setDefaultImage(0, "添加图片");
    }

    private void initPopWindos() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is what lets setOutsideTouchable dismiss the popup on taps outside
        // it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 =  (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 =  (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // All three buttons and the outer parent layout route to onClick below.
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        parent.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the popup's outer area acts like cancel; clearAnimation stops the slide-in
            // started in onItemClick.
            case R.id.parent:
            case R.id.item_popupwindows_cancel:
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
            case R.id.item_popupwindows_camera:
                // The first Runnable opens the camera and the second does nothing; the popup is
                // dismissed right after the request either way.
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
            case R.id.item_popupwindows_Photo:
                requestPermission(TAKE_PICTURE,  Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        // Asks the picker only for the free slots, for example 9 minus 4 grid
                        // entries allows 5 more.
                        choosePhoto(maxSize-gridListData.size(), REQUEST_PHOTO_CODE);//REQUEST_PHOTO_CODE是请求码，返回时作为判断条件
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                pop.dismiss();
                ll_popup.clearAnimation();
                break;
        }
    }

    private void takePhoto() {
        Intent intent=new Intent(this, CameraActivity.class);
        // The camera gets the album directory and the file name separately; together they equal
        // the mCurrentPhotoPath that createImageFile just set.
        String name = createImageFile();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", name);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private String createImageFile() {
        // The name is the current local time to the second plus .jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }
    private void choosePhoto(int maxSize,int requestCode) {
        Intent intent=new Intent(this, ImgsActivity.class);
        intent.putExtra("maxSize",maxSize);
        startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read before the request code is checked. When a result carries none, mPaths
        // is null and removePosition keeps its earlier value.
        mPaths = null;
        if(data!=null)
        {
            Bundle bundle = data.getExtras();
            if(bundle!=null)
            {
                mPaths = bundle.getStringArrayList("filelist");
                removePosition = bundle.getInt("removePosition");
            }
        }
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // A non-zero orientation in the photo's metadata means the file is decoded,
                    // rotated by that angle and saved back over the same path before it is listed.
                    int degree = PictureUtil.readPictureDegree(mCurrentPhotoPath);
                    if (degree != 0) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        Bitmap b = BitmapFactory.decodeFile(mCurrentPhotoPath, opts);
                        Bitmap bitmap = PictureUtil.rotaingImageView(
                                PictureUtil.readPictureDegree(mCurrentPhotoPath), b);
                        GlobalApplication.app.saveBitmapFile(bitmap, mCurrentPhotoPath);

                    }
                    // The new path goes into GlobalApplication.upurl as well as the grid.
                    GlobalApplication.upurl.add(mCurrentPhotoPath);
                    gridListData.add(mCurrentPhotoPath);
                    mGridAdapter.notifyDataSetChanged();
                } else {
                    // A cancelled or failed capture deletes the file reserved at
                    // mCurrentPhotoPath.
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
                break;
            case REQUEST_PHOTO_CODE: //选取图片
                // No file list in the result means nothing was picked.
                if(mPaths==null)
                {
                    return;
                }
                gridListData.addAll(mPaths);
                mGridAdapter.notifyDataSetChanged();
                break;
            // Result from the image viewer started in onItemClick; an OK result removes the grid
            // entry at removePosition.
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    gridListData.remove(removePosition);
                    mGridAdapter.notifyDataSetChanged();
                    // Server URLs sit first in gridListData in imageList order, so a position
                    // below imageList.size() is a server image. Its id is queued for deletion and
                    // the image is dropped from imageList to keep both lists aligned. With three
                    // server images and two new photos, removing position 1 queues the id of
                    // imageList[1], while removing position 4 only edits the grid.
                    if(imageList!=null&&imageList.size()>removePosition)
                    {
                        removeList.add(String.valueOf(imageList.get(removePosition).getImgId()));
                        imageList.remove(removePosition);
                    }
                }
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        // A position equal to the list size, one past the last image, opens the add-image popup;
        // any other position opens the viewer.
        if (position == gridListData.size()) {
            ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this, findViewById(R.id.image_parent));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            // upurl is refilled with the current grid entries before the viewer starts at the
            // tapped position.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }
}
