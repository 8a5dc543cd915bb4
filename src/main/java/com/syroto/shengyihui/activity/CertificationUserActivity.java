/*
 * Lets the user attach up to two optional photos and submit a company certification request. The
 * photos are a licence in slot 0 and a name card in slot 1. Tapping an empty tile records the
 * target slot in the two tag flags and opens a bottom popup that offers the camera
 * (CameraActivity) or the gallery. onActivityResult then stores the chosen file path in listF and
 * shows the image as the tile background. Tapping a filled tile opens SeeGridActivity through the
 * shared GlobalApplication.upurl list, and an OK result from it empties that slot again. On
 * submit, each stored photo is shrunk and re-encoded, then sent as a multipart upload with the
 * saved user ids. resolve moves on to CertificationUserKoActivity when the reply code is "000000".
 */
package com.syroto.shengyihui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.modles.CertificationBean;
import com.syroto.shengyihui.utitls.LoadingDialog;
import com.syroto.shengyihui.utitls.MPermissionActivity;
import com.syroto.shengyihui.utitls.MiPictureHelper;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;

import hei.permission.PermissionActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The ResolveData callbacks resolve and updata receive the outcome of the multipart upload started
 * in onClick.
 */
public class CertificationUserActivity extends MPermissionActivity implements ResolveData, View.OnClickListener


{


    //组件定义
    private ImageView edt_certification_breck;

    /**
     * The confirm button that builds and sends the upload.
     */
    private TextView edt_certification_ok;
    /**
     * Image view that the gallery path also fills for slot 0. ivss is the tappable slot-0 tile
     * that shows the photo as its background.
     */
    private ImageView ivs;
    /**
     * Image view that the gallery path also fills for slot 1. iv_checks is the tappable slot-1
     * tile.
     */
    private ImageView iv_check;
    private TextView ivss;
    private TextView iv_checks;





    /**
     * Bottom chooser popup, built once in initPopView. ll_popup is the inner panel that gets the
     * slide-in animation.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;


    /**
     * Index 0 holds the licence photo path and index 1 the name-card path. A null or empty entry
     * means the slot is empty, and submit skips it.
     */
    private final String[] listF = new String[2];
    //拍照
    private final int PHOTO_REQUEST_TAKEPHOTO = 1;
    //从相册中选取
    private final int PHOTO_REQUEST_GALLERY = 2;
    //删除执照
    private final int PHOTO_DELETE_COM = 3;
    //删除名牌
    private final int PHOTO_DELETE_USER = 4;
    /**
     * Marks which slot the next camera or gallery result fills. The tile clicks set exactly one of
     * the two flags to true before showing the popup.
     */
    private boolean tag_zhizhou = false;
    private boolean tag_mingpain = false;
    /**
     * Full path of the photo the camera is asked to write, set by createImage and read back in
     * setUserPhoto1. Being static, it is shared by every instance of this activity.
     */
    private static String mCurrentPhotoPath;
    /**
     * Created on each submit. resolve and updata dismiss it if it exists.
     */
    private LoadingDialog loadingDialog1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_user;
    }

    @Override
    protected void initView() {
        edt_certification_breck = findView(R.id.edt_certification_breck);
        edt_certification_ok = findView(R.id.edt_certification_ok);
        ivs = findView(R.id.ivs);
        iv_check = findView(R.id.iv_check);
        ivss = findView(R.id.ivss);
        iv_checks = findView(R.id.iv_checks);
        //底部标题
        TextView shenqingtitie = findView(R.id.company_title);
        // The bottom title shows the saved company name, or empty text if none is stored.
        shenqingtitie.setText(SPUtils.get(this, MyContains.COMPANY, ""));
        //联系人、公司名称、职位、电话
        TextView edt_userName = findView(R.id.edt_user_name);
        TextView edt_company_name = findView(R.id.edt_company_name);
        TextView edt_job = findView(R.id.edt_job);
        TextView edt_phone = findView(R.id.edt_phone);

        // Read-only display of the profile values saved in preferences.
        edt_userName.setText(SPUtils.get(this, MyContains.USER_NAME, ""));
        edt_company_name.setText(SPUtils.get(this, MyContains.COMPANY, ""));
        edt_job.setText(SPUtils.get(this, MyContains.USER_JOB, ""));
        edt_phone.setText(SPUtils.get(this, MyContains.PHONE, ""));


        // Builds pop and ll_popup so the tile clicks can show them.
        initPopView();

    }

    @Override
    protected void initEvent() {
        ivss.setOnClickListener(this);
        iv_checks.setOnClickListener(this);
        edt_certification_breck.setOnClickListener(this);
        edt_certification_ok.setOnClickListener(this);

    }



    //图片操作
    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.edt_certification_breck:
                this.finish();
                break;
            case R.id.edt_certification_ok:
                // The user id, token, company id and company name come from preferences. The four
                // other fields are sent as empty strings.
                Map<String, String> map = new HashMap<>();
                map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                map.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                map.put("id", SPUtils.get(this, MyContains.COMPANY_ID, ""));
                map.put("name", SPUtils.get(this, MyContains.COMPANY, ""));
                map.put("govno", "");
                map.put("address", "");
                map.put("contractphone", "");
                map.put("corpporate", "");
                //提示
                 loadingDialog1 = new LoadingDialog(this);
                loadingDialog1.show();
                //压缩后的上传文件
                ArrayList<File> files = new ArrayList<File>();
                // Empty slots are skipped. For example, with only listF[1] set, files ends up with
                // a single entry.
                for (String s : listF) {
                    if (!TextUtils.isEmpty(s)) {
                        File file = new File(s);

                        try {
                            // Scaled via PictureUtil with bounds 480 and 800, then written as JPEG
                            // at quality 50 to "upload_" plus the original name in the album
                            // directory, so photo.jpg becomes upload_photo.jpg.
                            Bitmap bm = PictureUtil.getSmallBitmap(s, 480, 800);
                            String paths = PictureUtil.getAlbumDir() + "/upload_" + file.getName();
                            File file2 = new File(paths);
                            FileOutputStream fos = new FileOutputStream(file2);
                            bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                            fos.close();
                            files.add(file2);
                        } catch (IOException e) {
                            e.printStackTrace();
                            files.add(file);
                        }
                    }
                }


                // When sendMultipart returns false, the dialog is dismissed here. Otherwise it
                // stays up until resolve or updata dismisses it.
                if (!GlobalApplication.getUtils().sendMultipart("https://upload-host.example/upload/commitAuth", map, "image", files, this)) {
                    loadingDialog1.dismiss();

                }


                break;
            //照片预览======================
            case R.id.iv_checks:
                // An empty slot 1 opens the source chooser, while a filled one opens the full-size
                // preview.
                if (TextUtils.isEmpty(listF[1])) {
                    tag_mingpain = true;
                    tag_zhizhou = false;
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(this, findView(android.R.id.content));
                    // The popup is anchored to the bottom of the activity's content view.
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                } else {
                    //进入看大图界面==================
                    Intent intent = new Intent(this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele", "n");
                    // upurl is a shared static list. It is cleared so the preview holds only this
                    // photo, at position 0.
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[1]);
                    // Uses PHOTO_DELETE_USER so that an OK result from the preview empties slot 1
                    // via setUserPhoto4.
                    startActivityForResult(intent, PHOTO_DELETE_USER);
                }
                break;
            case R.id.ivss:
                // Same flow as the slot-1 case, but for slot 0.
                if (TextUtils.isEmpty(listF[0])) {
                    tag_mingpain = false;
                    tag_zhizhou = true;

                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(this, findView(android.R.id.content));
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);

                } else {
                    //进入看大图界面==================
                    Intent intent = new Intent(this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele", "n");
                    //这里是执照
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[0]);
                    // Uses PHOTO_DELETE_COM so that an OK result empties slot 0 via setUserPhoto3.
                    startActivityForResult(intent, PHOTO_DELETE_COM);
                }
                break;
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String inittongjiname() {
        return "certification";
    }

    @Override
    public void resolve(String result, int requestCode) {
        if (loadingDialog1!=null){
            loadingDialog1.dismiss();
        }
        try {
            Gson gson = new Gson();
            CertificationBean certificationBean = gson.fromJson(result, CertificationBean.class);
            // Calling equals on the literal keeps a null code from throwing. On success this
            // screen is finished so that back does not return to the form.
            if ("000000".equals(certificationBean.getCode())) {

                startActivity(new Intent(this, CertificationUserKoActivity.class));
                finish();
            } else {
                Toast.makeText(this, certificationBean.getMsg(), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {

            Log.i("jods", e.toString());
        }
    }

    @Override
    public void updata(int i) {
        if (loadingDialog1!=null){
            loadingDialog1.dismiss();
        }

    }

    private void initPopView() {

        // Full width and wrapped height. A background is set together with outside-touchable so
        // that touches outside the popup can dismiss it.
        pop = new PopupWindow(this);


        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the dimmed backdrop or the cancel button closes the popup and clears the
        // slide-in animation.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera needs camera and storage permissions. takePhoto runs only through the
                // superPermission callback once checkPermission accepts them.
                String[] per = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        takePhoto();

                    }
                }, R.string.tst1, per);

                // The popup is dismissed right away, whatever the permission outcome.
                pop.dismiss();
                ll_popup.clearAnimation();

            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] per = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        //打开相册
                        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
                        getAlbum.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(getAlbum, PHOTO_REQUEST_GALLERY);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                }, R.string.tst1, per);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }


    private void takePhoto() {
        // createImage must run first because it sets mCurrentPhotoPath as a side effect. The
        // camera receives the directory and the bare file name separately.
        Intent intent = new Intent(this, CameraActivity.class);
        String path = createImage();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", path);

        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }


    /**
     * Builds a name like yyyyMMdd_HHmmss.jpg from the current time, so two shots within the same
     * second share a name.
     */
    private String createImage() {
        String imageFileName;
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = timeStampFormat.format(new Date());
        imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, and super is not called for them
        // either.
        if (resultCode == RESULT_OK) {


            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY:
                    setUserPhoto2(data);


                    break;
                /** 使用相机拍照功能 */
                case PHOTO_REQUEST_TAKEPHOTO:
                    setUserPhoto1();
                    break;
                case PHOTO_DELETE_COM:
                    setUserPhoto3();
                    break;
                case PHOTO_DELETE_USER:
                    setUserPhoto4();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empties slot 1 and restores the placeholder background with the "选填" label.
     */
    private void setUserPhoto4() {
        listF[1] = null;
        iv_checks.setBackgroundResource(R.mipmap.img_bg_add_pictures);
        iv_checks.setText("选填");
    }


    private void setUserPhoto3() {
        listF[0] = null;
        ivss.setBackgroundResource(R.mipmap.img_bg_add_pictures);
        ivss.setText("选填");
    }

    /**
     * The content URI is resolved to a file path, decoded and rotated by the EXIF angle
     * PictureUtil reads. Only the displayed bitmap is rotated. listF keeps the untouched original
     * path, which is compressed at submit time.
     */
    private void setUserPhoto2(Intent data) {
        if(data!=null) {

            String path = MiPictureHelper.getPath(this, data.getData());
            Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            int degree = PictureUtil.readPictureDegree(path);
            bitmap = PictureUtil.rotaingImageView(degree, bitmap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

            if (tag_zhizhou) {
                ivs.setImageBitmap(bitmap);
                listF[0] = path;
                ivss.setBackground(drawable);
                ivss.setText("");
            }
            if (tag_mingpain) {
                iv_check.setImageBitmap(bitmap);
                listF[1] = path;
                iv_checks.setBackground(drawable);
                iv_checks.setText("");

            }
        }
    }

    /**
     * The camera photo is decoded straight from mCurrentPhotoPath with no rotation, unlike the
     * gallery path.
     */
    private void setUserPhoto1() {


        if (tag_zhizhou) {
            listF[0] = mCurrentPhotoPath;
            BitmapDrawable drawable = new BitmapDrawable(getResources(), mCurrentPhotoPath);
            ivss.setBackground(drawable);
            ivss.setText("");
        }
        if (tag_mingpain) {
            listF[1] = mCurrentPhotoPath;
            //保存路径


        /* 从SDCard读取显示图片 */
            BitmapDrawable drawable = new BitmapDrawable(getResources(), mCurrentPhotoPath);
            iv_checks.setBackground(drawable);
            iv_checks.setText("");

        }


    }

}
