/*
 * Drives a profile-editing screen for the signed-in user's avatar, name, gender, job and company.
 * On start it sends a user-info request and an enterprise-role check. Network replies come back
 * through resolve(), which routes each one to a parser by request id. An avatar change runs from a
 * popup (camera or gallery), through a system crop, to setPicToView, which decodes the cropped
 * file, writes a JPEG copy and uploads it. Saving re-checks the role first and only then calls
 * saveUserInfo. The role stored in preferences under "CompanyManager" also decides whether the
 * name and company fields can be edited.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.modles.AvatarBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.UserAtuhBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.RoundImageView;

import io.rong.imkit.RongContext;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * Description：修改资料页面
 */

public class EdtCreateActivity extends BaseActivity implements View.OnClickListener, ResolveData {
    private ImageView rgs_iv_backPresse;
    private TextView bt_ok;
    private RoundImageView userImage;
    private EditText user_name_et, user_zhiwei_edt;
    private RadioGroup user_gender_rgs;
    private TextView user_company_edt0;
    private RadioButton user_gender_nan, user_gender_nv;
    private LinearLayout ll_popup;
    /**
     * Full path the camera should write to. It is set by createImage before CameraActivity starts
     * and read back in onActivityResult. Because it is static, every instance of this activity
     * shares one value.
     */
    private static String mCurrentPhotoPath;
    /**
     * Path of the JPEG written by saveBitmap2file; setPicToView reads it right after to build the
     * upload file.
     */
    private String photoname;
    private String userID;
    private View edt_phoneAndEmail_layout;
    //拍照
    private final int PHOTO_REQUEST_TAKEPHOTO = 1;
    // 从相册中选择
    private final int PHOTO_REQUEST_GALLERY = 2;
    // 剪裁图片
    private final int PHOTO_REQUEST_CUT = 3;
    /**
     * Crop output target, set by startPhotoZoom. It stays null until a crop has been started, and
     * while null setPicToView does nothing.
     */
    private Uri uritempFile;

    /**
     * Request code for the company-name editor, whose result extras carry "name" and "value".
     */
    private final int EDIT_TEXT = 4;
    private PopupWindow pop = null;
    /**
     * Compiled in initView; it matches any single character that is not an ASCII letter, a digit,
     * a CJK ideograph in the given range, or an ASCII or full-width parenthesis.
     */
    private Pattern pattern;
    /**
     * Set by stringFilter when filtered text sits exactly at the field's length limit. The next
     * length-limit check in afterTextChanged then skips its toast once and resets the flag, so
     * only the invalid-character toast shows.
     */
    private boolean tagtoast = false;
    /**
     * Role returned by the auth check. It stays empty until a response carries a non-empty role.
     */
    private String companyManager = "";

    /**
     * Builds a name from the current local time as yyyyMMdd_HHmmss plus ".jpg" and stores the full
     * path under the app folder in mCurrentPhotoPath. Two calls within the same second give the
     * same name.
     */
    private String createImage() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String mCurrentPhotoName = timeStamp + ".jpg";
        mCurrentPhotoPath = Environment.getExternalStorageDirectory() + "/shengyihui/" + mCurrentPhotoName;
        return mCurrentPhotoName;
    }

    /**
     * Reads the private mMax field of any InputFilter.LengthFilter on the field through
     * reflection. Returns 0 when there is no such filter or the reflection throws. If several
     * length filters exist, the last one in the array wins.
     */
    private int getMaxLength(EditText editText) {
        int output = 0;
        try {
            InputFilter[] arrayOfInputFilter = editText.getFilters();
            int count = arrayOfInputFilter.length;
            for (int j = 0; j < count; j++) {
                InputFilter localObject = arrayOfInputFilter[j];
                Class<?> localClass = localObject.getClass();
                if (localClass.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] arrayOfField = localClass.getDeclaredFields();
                    for (Field localField : arrayOfField) {
                        if (localField.getName().equals("mMax")) {
                            localField.setAccessible(true);
                            output = (Integer) localField.get(localObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Builds the avatar-source popup once; onClick later only animates it and shows it. Tapping
     * the root layout or cancel dismisses it, and each action button also dismisses it right after
     * asking for permission, whether or not permission is granted.
     */
    private void initPopView() {
        pop = new PopupWindow(EdtCreateActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a background drawable so that, together with setOutsideTouchable, touches
        // outside it close it.
        pop.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = view.findViewById(R.id.parent);
        Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When CAMERA permission is granted, takePhoto runs. The denial callback is empty,
                // so a denied request just closes the popup.
                requestPermission(PHOTO_REQUEST_TAKEPHOTO, Manifest.permission.CAMERA, new Runnable() {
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
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When storage read permission is granted, the system image picker opens. Its
                // result comes back under PHOTO_REQUEST_GALLERY and goes on to the crop step.
                requestPermission(PHOTO_REQUEST_TAKEPHOTO, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Handles the save reply (request id 3). If "code" equals the expected string, it marks the
     * cached login user as perfected (flag 1) and stores username, companyname and companyid from
     * "data" in preferences. It then copies company name and id back into the cached LoginBean,
     * persists it under "loginmodel" and closes the screen. Any other code shows the reply's
     * "msg". A parse error, a missing key or a missing cached bean is only printed, and the screen
     * stays open.
     */
    private void resolveSave(String result) {
        try {
            int flag = 1;
            JSONObject jsonObject = new JSONObject(result);
            String code1 = jsonObject.getString("code");
            if ("000000".equals(code1)) {
                LoginBean loginBean= (LoginBean) DataKeeper.get(this,"loginmodel");
                loginBean.getData().getUser().setIsPerfect(flag);
                SPUtils.set(this, MyContains.USER_NAME,jsonObject.getJSONObject("data").getString("username"));
                SPUtils.set(this,MyContains.COMPANY,jsonObject.getJSONObject("data").getString("companyname"));
                SPUtils.set(this,MyContains.COMPANY_ID,jsonObject.getJSONObject("data").getString("companyid"));
                // Company values are read back from preferences just written, so the cached bean
                // and preferences hold the same strings.
                loginBean.getData().getUser().setCompanyname(SPUtils.get(this,MyContains.COMPANY,""));
                loginBean.getData().getUser().setCompanyid(SPUtils.get(this,MyContains.COMPANY_ID,""));
                DataKeeper.put(this,"loginmodel",loginBean);
                finish();
            } else {
                Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Avatar-upload reply: it only reports a non-matching code. The new image was already shown in
     * setPicToView, so success needs no further step.
     */
    private void resolveSendAvar(String result) {
        Gson gson = new Gson();
        AvatarBean bean1 = gson.fromJson(result, AvatarBean.class);
        if (!"000000".equals(bean1.getCode())) {
            Toast.makeText(this, bean1.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the form from the user-info reply (request id 2). A non-matching code only shows the
     * message, and the fields stay empty.
     */
    private void resolvedata(String result) {
        Gson gson = new Gson();
        UserBean1 bean = gson.fromJson(result, UserBean1.class);
        if ("000000".equals(bean.getCode())) {

            // The server icon is loaded first. When the URL is empty, the lines below replace it
            // with a gender-specific default drawable.
            GlobalApplication.imageLoader.displayImage(bean.getData().getUser().getIconurl(), userImage);


            // Only "F" selects female; any other value, null included, selects male and the male
            // default icon.
            if ("F".equals(bean.getData().getUser().getSex())) {
                user_gender_rgs.check(R.id.user_gender_nv);
                if (TextUtils.isEmpty(bean.getData().getUser().getIconurl())) {
                    userImage.setImageResource(R.mipmap.ic_wode_touxiang_nv);
                }
            } else {
                user_gender_rgs.check(R.id.user_gender_nan);
                if (TextUtils.isEmpty(bean.getData().getUser().getIconurl())) {
                    userImage.setImageResource(R.mipmap.ic_wode_touxiang_nan);
                }
            }

            // The chat display name is built from cached preferences, not from this reply. For
            // example, name X, company Y and job Z give "X·Y·Z", and an empty job gives "X·Y·".
            String useName = SPUtils.get(getApplicationContext(), MyContains.USER_NAME, "");
            String useCompany = SPUtils.get(getApplicationContext(), MyContains.COMPANY, "");
            String userJob = SPUtils.get(getApplicationContext(), MyContains.USER_JOB, "");
            String name = useName + "·" + useCompany + "·" + userJob;
            RongContext.getInstance().setCurrentUserInfo(new UserInfo(SPUtils.get(this, MyContains.USER_ID, ""), name, Uri.parse(SPUtils.get(this, MyContains.USER_ICON, ""))));
            // A stored SuperAdmin role makes the name field unfocusable. A tap then reaches
            // onClick instead, which shows the blocking dialog.
            if ("SuperAdmin".equals(SPUtils.get(this, "CompanyManager", ""))) {
                user_name_et.setCursorVisible(false);
                user_name_et.setFocusable(false);
                user_name_et.setFocusableInTouchMode(false);
            } else {
                user_name_et.setCursorVisible(true);
                user_name_et.setFocusable(true);
                user_name_et.setFocusableInTouchMode(true);
            }
            // Server values are set before the watchers below are added, so the initial text is
            // neither filtered nor allowed to trigger toasts.
            user_name_et.setText(bean.getData().getUser().getUsername());
            user_name_et.setSelection(user_name_et.getText().length());
            user_zhiwei_edt.setText(bean.getData().getUser().getJob());
            user_company_edt0.setHint(getResources().getString(R.string.register_company_name));
            user_company_edt0.setText(bean.getData().getCompany().getName());
            user_name_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Strips disallowed characters and trims. Only when that changes the text is
                    // it written back, and the re-entrant call then sees equal strings and stops.
                    // For example, "a b#" becomes "ab" and the cursor moves to the end.
                    String editsearch = charSequence.toString();
                    String trim = stringFilter(user_name_et, editsearch);
                    if (!editsearch.equals(trim)) {
                        user_name_et.setText(trim);
                        user_name_et.setSelection(user_name_et.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            user_zhiwei_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    String editsearch = charSequence.toString();
                    String trim = stringFilter(user_zhiwei_edt, editsearch);
                    if (!editsearch.equals(trim)) {
                        user_zhiwei_edt.setText(trim);
                        user_zhiwei_edt.setSelection(user_zhiwei_edt.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Warns once the job text reaches the reflected maximum length, unless
                    // stringFilter just flagged the same event through tagtoast.
                    String s1 = editable.toString();
                    if (s1.length() >= getMaxLength(user_zhiwei_edt)) {
                        if (tagtoast) {
                            tagtoast = false;
                        } else {
                            Toast toast = Toast.makeText(EdtCreateActivity.this, "您输入的字数已经达到了长度限制！", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to an "upload_" timestamped file in the app folder
     * and records that path in photoname. Returns the result of Bitmap.compress. The stream is
     * closed in finally, even if compression throws.
     */
    private boolean saveBitmap2file(Bitmap bmp) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            photoname = Environment.getExternalStorageDirectory().getPath() + "/shengyihui/upload_" + timeStamp + ".jpg";
            stream = new FileOutputStream(new File(photoname));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return bmp.compress(format, quality, stream);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks run in order. A name made only of digits is rejected first; for example, "123"
     * matches. Next, a trimmed name longer than 6 characters is rejected. An empty name fails
     * neither regex nor length and is caught by the empty checks further down. Only after all
     * checks pass is the update sent with result id 3.
     */
    private void saveUserInfo() {
        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(user_name_et.getText().toString());
        if (m.matches()) {
            Toast.makeText(this, "姓名不能为全为数字", Toast.LENGTH_LONG).show();
        } else if (user_name_et.getText().toString().trim().length() > 6) {
            Toast.makeText(this, "请输入最多6个汉字的姓名", Toast.LENGTH_LONG).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
            params.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
            params.put("username", user_name_et.getText().toString());
            params.put("companyname", user_company_edt0.getText().toString());
            params.put("job", user_zhiwei_edt.getText().toString());
            // Sends "M" only when the male button is checked; otherwise "F", even if neither
            // button is checked.
            if (user_gender_nan.isChecked()) {
                params.put("sex", "M");
            } else {
                params.put("sex", "F");
            }
            if (TextUtils.isEmpty(user_name_et.getText().toString().trim())) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(user_company_edt0.getText().toString().trim())) {
                Toast.makeText(this, "任职公司不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(user_zhiwei_edt.getText().toString().trim())) {
                Toast.makeText(this, "职位不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The stored role is cleared before the request goes out, whatever the save
                // result, so the SuperAdmin gating on name and company stops for the rest of the
                // session.
                SPUtils.set(this, "CompanyManager", "");
                GlobalApplication.app.initdata(params, "https://api.example/user/updateUser", this, this, 3);
            }
        }

    }

    /**
     * Decodes the cropped image from uritempFile, shows it at once, then saves a JPEG copy and
     * uploads it as multipart field "image" along with user id and token. The reply is handled by
     * resolve. Any exception, such as a missing crop file, is only logged.
     */
    private void setPicToView() {
        Bitmap photo = null;
        if (uritempFile != null) {
            try {
                ContentResolver cr = this.getContentResolver();
                photo = BitmapFactory.decodeStream(cr.openInputStream(uritempFile));
                BitmapDrawable drawable = new BitmapDrawable(getApplicationContext().getResources(), photo);
                userImage.setImageDrawable(drawable);
                if (saveBitmap2file(photo)) {
                    File file = new File(photoname);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
                    params.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
                    ArrayList<File> list = new ArrayList<>();
                    list.add(file);
                    GlobalApplication.getUtils().sendMultipart("https://api.example/upload/updateUserIcon", params, "image", list, this);
                }
            } catch (Exception e) {
                Log.e("设置显示失败", String.valueOf(e));
            }
        }
    }

    /**
     * Confirmation dialog used before saving for Admin and Member roles. Only the positive button
     * calls saveUserInfo. The title icon is hidden and the message is centred.
     */
    private void showDialog(String str) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("修改提示");
        builder.setMessage(str);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveUserInfo();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        View vies = builder.getVies();
        TextView viewById = vies.findViewById(R.id.tv_dialog_context);
        TextView tv_dialog_title = vies.findViewById(R.id.tv_dialog_title);
        ImageView iv_dialog_title = vies.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setVisibility(View.GONE);
        viewById.setGravity(Gravity.CENTER);
        tv_dialog_title.setPadding(0, 35, 0, 0);
        dialog.show();
    }

    /**
     * Starts the system crop activity with a 1:1 aspect and 150×150 output, written to a new
     * timestamped file. Its URI is kept in uritempFile for setPicToView. The local photoname here
     * is separate from the field of the same name.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String photoname = Environment.getExternalStorageDirectory().getPath() + "/shengyihui/upload_" + timeStamp + ".jpg";
        uritempFile = Uri.parse("file:///" + photoname);
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Shows a toast if any character matches pattern. If the trimmed raw input length equals the
     * field's maximum, tagtoast is set so that afterTextChanged skips its own limit toast. Returns
     * the input with every match removed, then trimmed.
     */
    private String stringFilter(EditText editText, String str) throws PatternSyntaxException {
        // 去除不允许输入的字符
        Matcher m = pattern.matcher(str);
        if (m.find()) {
            Toast toast = Toast.makeText(this, "您输入了无效的特殊字符！", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if (str.trim().length() == getMaxLength(editText)) {
                tagtoast = true;
            }
        }
        return m.replaceAll("").trim();
    }

    /**
     * Informational dialog for the SuperAdmin role, with no buttons set here. It only tells the
     * user that name and company cannot be changed.
     */
    private void superAminDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("修改提示");
        builder.setMessage("你已完成企业认证权限审核，\n无法修改姓名、任职公司等信息");
        CustomDialog dialog = builder.create();
        View vies = builder.getVies();
        TextView viewById = vies.findViewById(R.id.tv_dialog_context);
        TextView tv_dialog_title = vies.findViewById(R.id.tv_dialog_title);
        ImageView iv_dialog_title = vies.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setVisibility(View.GONE);
        viewById.setGravity(Gravity.CENTER);
        viewById.setPadding(0, 0, 0, RongUtils.dip2px(20));
        tv_dialog_title.setPadding(0, RongUtils.dip2px(10), 0, RongUtils.dip2px(10));
        dialog.show();
    }

    /**
     * createImage sets mCurrentPhotoPath before launch, and CameraActivity gets the folder and
     * file name separately. Its result goes on to gallery registration and the crop step in
     * onActivityResult.
     */
    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        String s = createImage();
        intent.putExtra("filePath", Environment.getExternalStorageDirectory() + "/shengyihui/");
        intent.putExtra("fileName", s);
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rock_activity_updateuserinfo;
    }

    @Override
    protected String initCountName() {
        return "createinfo";
    }

    /**
     * Uses views assigned in initView, so it must run after it. Sends the user-info request with
     * id 2 and, in parallel, an async role check. The two replies can arrive in either order.
     */
    @Override
    protected void initData() {
        userID = SPUtils.get(this, MyContains.USER_ID, "");
        edt_phoneAndEmail_layout.setVisibility(View.VISIBLE);
        Map<String, String> stringObjectMap = new HashMap<>();
        stringObjectMap.put("userid", userID);
        stringObjectMap.put("token", SPUtils.get(this, MyContains.TOKEN, ""));
        GlobalApplication.app.initdata(stringObjectMap, "https://api.example/user/getUser", this, this, 2);
        RetrofitFactory.getInstance().API().userIsAuth(userID)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserAtuhBean.DataBean>(this) {
                    @Override
                    protected void onFailure(Throwable e, boolean errorMsg) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity<UserAtuhBean.DataBean> t) {
                        // The role is kept only when the reply has data and a non-empty role;
                        // otherwise the earlier value stays.
                        if (t.getData() != null && !TextUtils.isEmpty(t.getData().getCompanyManager())) {
                            companyManager = t.getData().getCompanyManager();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        bt_ok.setOnClickListener(this);
        userImage.setOnClickListener(this);
        rgs_iv_backPresse.setOnClickListener(this);
        user_gender_nan.setOnClickListener(this);
        user_gender_nv.setOnClickListener(this);
        user_name_et.setOnClickListener(this);
        user_company_edt0.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The popup is built from its own inflated layout, so it does not depend on the activity
        // views found below.
        initPopView();
        edt_phoneAndEmail_layout = findView(R.id.edt_phoneAndEmail_layout);
        rgs_iv_backPresse = (ImageView) findView(R.id.rgs_iv_backPresse);
        bt_ok = (TextView) findView(R.id.rgs_bt_ok);
        userImage = (RoundImageView) findView(R.id.userImage);
        user_name_et = (EditText) findView(R.id.user_name_et);
        user_zhiwei_edt = (EditText) findView(R.id.user_zhiwei_edt);
        user_company_edt0 = (TextView) findView(R.id.user_company_edt0);
        user_gender_nan = (RadioButton) findView(R.id.user_gender_nan);
        user_gender_nv = (RadioButton) findView(R.id.user_gender_nv);
        user_gender_rgs = (RadioGroup) findView(R.id.user_gender_rgs);
        pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5（）()]");
    }

    /**
     * Only RESULT_OK results are handled. The camera result leads to crop, a gallery pick to crop,
     * and crop to setPicToView. EDIT_TEXT copies "value" into the company field when "name" is
     * "companyName"; other names are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CUT:
                    setPicToView();
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (data != null)
                        startPhotoZoom(data.getData());
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:
                    // The photo is registered with the gallery before cropping, and the crop reads
                    // the same file through a file URI.
                    PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
                    startPhotoZoom(Uri.fromFile(new File(mCurrentPhotoPath)));
                    break;
                case EDIT_TEXT:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String name = bundle.getString("name");
                            String value = bundle.getString("value");
                            assert name != null;
                            switch (name) {
                                case "companyName":
                                    user_company_edt0.setText(value);
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Single click handler for all views wired in initEvent, dispatched by view id. Ids with no
     * case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rgs_iv_backPresse:
                finish();
                break;
            case R.id.userImage:
                // The panel animates in and the popup is anchored to the bottom of the activity
                // content view.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rgs_bt_ok:
                // The role is fetched again on each save tap, not taken from companyManager. No
                // data means save directly; SuperAdmin is blocked with the info dialog; Admin or
                // Member must confirm first; any other role saves directly.
                RetrofitFactory.getInstance().API().userIsAuth(userID)
                        .compose(setThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserAtuhBean.DataBean>(this) {
                            @Override
                            protected void onFailure(Throwable e, boolean errorMsg) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(BaseEntity<UserAtuhBean.DataBean> t) {
                                if (t.getData() == null) {
                                    saveUserInfo();
                                } else {
                                    companyManager = t.getData().getCompanyManager();

                                    if ("SuperAdmin".equals(companyManager)) {
                                        //企业超管
                                        superAminDialog();
                                    } else if ("Admin".equals(companyManager) || "Member".equals(companyManager)) {
                                        //企业普通管理员或普通用户
                                        showDialog("修改或删除姓名、公司名后，\n你获得的企业认证权限将失效，\n确认进行修改？");
                                    } else {
                                        saveUserInfo();
                                    }
                                }
                            }
                        });
                break;
            case R.id.user_name_et:
                // Name-field gating reads the role stored in preferences, not the companyManager
                // field.
                if ("SuperAdmin".equals(SPUtils.get(EdtCreateActivity.this, "CompanyManager", ""))) {
                    superAminDialog();
                }
                break;
            case R.id.user_company_edt0:
                if ("SuperAdmin".equals(SPUtils.get(EdtCreateActivity.this, "CompanyManager", ""))) {
                    superAminDialog();
                } else {
                    // Opens the company editor with the current text; the edited value comes back
                    // under EDIT_TEXT.
                    Intent edtActivity = new Intent(this, CompanyNameAuthEdit.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("value", user_company_edt0.getText().toString());
                    edtActivity.putExtras(bundle);
                    startActivityForResult(edtActivity, EDIT_TEXT);
                }
                break;
        }
    }

    /**
     * Routes network replies by request id: 2 is the user-info load, 3 is the save, and both 1 and
     * -2 go to the avatar-upload handler. Other ids are ignored.
     */
    @Override
    public void resolve(String result, int id) {
        switch (id) {
            case 2:
                resolvedata(result);
                break;
            case 3:
                resolveSave(result);
                break;
            case 1:
            case -2:
                resolveSendAvar(result);
                break;
        }
    }

    /**
     * Callback required by ResolveData; it is empty here, so any id it receives is ignored.
     */
    @Override
    public void updata(int id) {

    }
}
