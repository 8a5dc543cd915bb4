/*
 * Collects the images for company real-name certification and uploads them with the stored user
 * and company fields. Slot 0 of listF must be filled before submitting, and slot 1 is optional.
 * Tapping an empty slot sets tag_zhizhou or tag_mingpain and opens a camera or gallery popup.
 * onActivityResult then writes the picked path into whichever slot is flagged, using
 * mCurrentPhotoPath for camera shots. Tapping a filled slot opens SeeGridActivity instead, and an
 * OK result with request code 3 or 4 empties that slot. Submitting recompresses the images and
 * sends a multipart request with this activity as the ResolveData callback; resolve and updata
 * close the loading dialog and act on the JSON reply.
 */
package com.syroto.shengyihui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.images.ImgsActivity;

import hei.permission.PermissionActivity;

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

/**
 * 实名认证
 */
@SuppressLint("NewApi")
public class CertificationActivity extends MPermissionActivity implements OnClickListener, ResolveData {
    /**
     * Built once in initPopView and shown from onClick; each popup button dismisses it.
     */
    private PopupWindow pop = null; // 弹出的dialog
    private ImageView edt_certification_breck, ivs, iv_check;// 返回键
    private TextView edt_certification_ok, iv_checks, ivss;
    private LinearLayout ll_popup;// 图片选择弹出布局
    private String userid, token, companyId, companName;
    LoadingDialog loadingDialog1;

    /**
     * Request codes for startActivityForResult. onActivityResult matches 3 and 4 as literals, so
     * these values must not change.
     */
    private final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 2;// 相册
    private final int PHOTO_DELETE_COM = 3;
    private final int PHOTO_DELETE_USER = 4;
    /**
     * Static, so it is shared across instances. createImage sets it before the camera starts, and
     * the camera result reads it back.
     */
    private static String mCurrentPhotoPath;
    /**
     * Index 0 holds the path for the required image and index 1 the optional one; a null or empty
     * entry means the slot is empty.
     */
    String[] listF = new String[2];
    String photoname;
    /**
     * onClick sets exactly one of these to true before showing the popup, and that choice decides
     * which slot the next result fills.
     */
    private boolean tag_zhizhou = false, tag_mingpain = false;

    /**
     * Sets mCurrentPhotoPath to the album directory plus a name made from the current time in
     * yyyyMMdd_HHmmss form, and returns only the bare file name.
     */
    private String createImage() {
        String fileName = "";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        fileName = imageFileName;
        return fileName;
    }

    private void initPopView() {
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that setOutsideTouchable and the focus setting can
        // dismiss the popup on older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the backdrop around the buttons closes the popup the same way the cancel button
        // does.
        parent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path asks for camera and storage permissions. takePhoto runs only
                // from superPermission, but the popup is dismissed right away either way.
                String[] strings = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        takePhoto();
                    }
                }, R.string.tst1, strings);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Intent intent = new Intent(CertificationActivity.this, ImgsActivity.class);
                        // Single-image mode; the pick comes back under the "filelist" extra with
                        // PHOTO_REQUEST_GALLERY.
                        intent.putExtra("multi", false);
                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                }, R.string.tst1, strings);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    private void takePhoto() {
        // createImage runs before the intent is filled, so the directory and name passed to
        // CameraActivity match mCurrentPhotoPath.
        Intent intent = new Intent(this, CameraActivity.class);
        String fileName = createImage();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_company;
    }

    @Override
    protected void initData() {
        // A missing value reads as "", and any empty value among these four blocks submission.
        userid = SPUtils.get(this, MyContains.USER_ID, "");
        token = SPUtils.get(this, MyContains.TOKEN, "");

        companyId = SPUtils.get(this, MyContains.COMPANY_ID, "");
        companName = SPUtils.get(this, MyContains.COMPANY, "");
    }

    @Override
    protected void initEvent() {
        ivs.setOnClickListener(this);
        ivss.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        iv_checks.setOnClickListener(this);
        edt_certification_breck.setOnClickListener(this);
        edt_certification_ok.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        edt_certification_breck = (ImageView) findView(R.id.edt_certification_breck);
        ivs = (ImageView) findView(R.id.ivs);
        ivss = (TextView) findView(R.id.ivss);
        iv_check = (ImageView) findView(R.id.iv_check);
        iv_checks = (TextView) findView(R.id.iv_checks);

        edt_certification_ok = (TextView) findView(R.id.edt_certification_ok);

        TextView edt_user_name = (TextView) findView(R.id.edt_user_name);
        TextView edt_company_name = (TextView) findView(R.id.edt_company_name);
        TextView edt_job = (TextView) findView(R.id.edt_job);

        // These fields only display stored profile values; they are not sent with the upload.
        edt_user_name.setText(SPUtils.get(this, MyContains.USER_NAME, ""));
        edt_company_name.setText(SPUtils.get(this, MyContains.COMPANY, ""));
        edt_job.setText(SPUtils.get(this, MyContains.USER_JOB, ""));
        // The popup is built here so pop and ll_popup exist before any click can show them.
        initPopView();
    }

    @Override
    protected String inittongjiname() {
        return "certification";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves slots and views unchanged and does not reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 拍照完成回调

                    // If neither flag is set, the photo is not stored in either slot.
                    if (tag_zhizhou) {
                        listF[0] = mCurrentPhotoPath;
                        GlobalApplication.imageLoader.displayImage("file://" + mCurrentPhotoPath, ivs);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mCurrentPhotoPath);
                        ivss.setBackground(bitmapDrawable);
                        ivss.setText("");
                    }
                    if (tag_mingpain) {
                        listF[1] = mCurrentPhotoPath;
                        GlobalApplication.imageLoader.displayImage("file://" + mCurrentPhotoPath, iv_check);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mCurrentPhotoPath);
                        iv_checks.setBackground(bitmapDrawable);
                        iv_checks.setText("");
                    }

                    break;
                case PHOTO_REQUEST_GALLERY:// 相册选择完成回调
                    // photoname changes only when "filelist" has an entry; otherwise it keeps the
                    // value from an earlier pick.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            List<String> liststring = bundle.getStringArrayList("filelist");
                            if (liststring != null && liststring.size() > 0) {
                                photoname = liststring.get(0);// 图片地址
                            }
                        }
                        // One downscaled bitmap, requested with 480 and 800, serves both the
                        // ImageView and the background drawable.
                        Bitmap small = PictureUtil.getSmallBitmap(photoname, 480, 800);

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), small);
                        if (tag_zhizhou) {

                            ivs.setImageBitmap(small);

                            listF[0] = photoname;
                            ivss.setBackground(bitmapDrawable);
                            ivss.setText("");
                        }
                        if (tag_mingpain) {
                            iv_check.setImageBitmap(small);
                            listF[1] = photoname;
                            iv_checks.setBackground(bitmapDrawable);
                            iv_checks.setText("");
                        }

                    }
                    break;
                // Result from the viewer opened for slot 0 (PHOTO_DELETE_COM). The slot is emptied
                // and shows the add-picture placeholder with the required label again.
                case 3:// 删除图片
                    listF[0] = null;
                    ivss.setBackgroundResource(R.mipmap.img_bg_add_pictures);
                    ivss.setText("必填");
                    break;
                // Result from the viewer opened for slot 1 (PHOTO_DELETE_USER). The slot is
                // emptied and shows the optional label.
                case 4:// 删除图片
                    listF[1] = null;
                    iv_checks.setBackgroundResource(R.mipmap.img_bg_add_pictures);
                    iv_checks.setText("选填");
                    break;

                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.edt_certification_breck:// 返回键

                finish();
                break;
            case R.id.edt_certification_ok:// 保存按钮
                // 缺少必要信息
                if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token) || TextUtils.isEmpty(companyId) || TextUtils.isEmpty(companName))
                    Toast.makeText(this, "基本资料获取失败，请先完善资料", Toast.LENGTH_LONG).show();
                else {
                    // Only slot 0 is checked; slot 1 may stay empty.
                    if (TextUtils.isEmpty(listF[0]))
                        Toast.makeText(this, "请上传营业执照", Toast.LENGTH_LONG).show();
                    else {
                        // 认证
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userid", userid);
                        map.put("token", token);
                        map.put("id", companyId);
                        map.put("name", companName);
                        // These fields are sent as empty strings; only the ids, token and company
                        // name carry values.
                        map.put("govno", "");// 营业执照
                        map.put("address", "");
                        map.put("contractphone", "");
                        map.put("corpporate", "");
                        // The dialog stays open until resolve or updata runs, or is closed
                        // straight away if sendMultipart returns false.
                        loadingDialog1 = new LoadingDialog(this);
                        loadingDialog1.show();
                        ArrayList<File> filelist = new ArrayList<File>();
                        // upfile refers to listF itself. Empty slots are skipped, so filelist
                        // holds one or two files, with slot 0's file first.
                        String upfile[] = listF;
                        for (String s : upfile) {
                            if (TextUtils.isEmpty(s))
                                continue;
                            File file = new File(s);// 图片地址
                            try {

                                // Each image is written again as JPEG at quality 50 into the album
                                // directory with an "upload_" prefix, so …/abc.jpg becomes
                                // <album>/upload_abc.jpg.
                                Bitmap bitmap = PictureUtil.getSmallBitmap(s, 480, 800);
                                String filename = PictureUtil.getAlbumDir() + "/upload_" + file.getName();
                                File file2 = new File(filename);
                                FileOutputStream fos = new FileOutputStream(file2);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                                } finally {
                                    try {
                                        // Closed in finally so the stream is released even if
                                        // compress throws.
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                filelist.add(file2);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                // If the output file cannot be opened, the original image file is
                                // sent instead.
                                filelist.add(file);
                            }

                        }
                        // All files go under the part name "image". Passing this registers resolve
                        // and updata as the callbacks.
                        boolean isok = GlobalApplication.getUtils().sendMultipart("https://app.example/upload/commitAuth", map, "image", filelist, this);
                        if (!isok)
                            loadingDialog1.dismiss();

                    }
                }
                break;
            case R.id.iv_checks:// 点击选择或查看图片
                // An empty slot 1 opens the picker with slot 1 flagged; a filled slot opens the
                // viewer.
                if (TextUtils.isEmpty(listF[1])) {
                    tag_mingpain = true;
                    tag_zhizhou = false;
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    // The keyboard call runs before the popup appears at the bottom of the content
                    // view.
                    GlobalApplication.isSHowKeyboard(this, findView(android.R.id.content));
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                } else {
                    intent = new Intent(this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele", "n");

                    // upurl is cleared first so that it holds only this slot's path when the
                    // viewer starts.
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[1]);
                    // Code 4 brings the result back to the branch that empties slot 1.
                    startActivityForResult(intent, PHOTO_DELETE_USER);

                }
                break;
            case R.id.ivss:// 点击选择或查看图片
                if (TextUtils.isEmpty(listF[0])) {
                    tag_mingpain = false;
                    tag_zhizhou = true;
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(this, findView(android.R.id.content));
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                } else {
                    intent = new Intent(this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele", "n");

                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[0]);
                    // Code 3 brings the result back to the branch that empties slot 0.
                    startActivityForResult(intent, PHOTO_DELETE_COM);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void resolve(String result, int when) {
        // The dialog closes before parsing, so it goes away whether the reply succeeds, fails or
        // cannot be parsed.
        if (loadingDialog1 != null)
            loadingDialog1.dismiss();
        CertificationBean mList;
        try {
            Gson gson = new Gson();
            mList = gson.fromJson(result, CertificationBean.class);
            // "000000" counts as success. The activity then finishes after opening
            // CertificationKoActivity, so back does not return to this form. Any other code shows
            // the server's msg.
            if ("000000".equals(mList.getCode())) {
                startActivity(new Intent(this, CertificationKoActivity.class));
                finish();
            } else {
                Toast.makeText(this, mList.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A parse failure is only logged; the user sees no message.
            Log.i("jods", e.toString());
        }
    }

    @Override
    public void updata(int when) {
        if (loadingDialog1 != null)
            loadingDialog1.dismiss();
    }

}
