/*
 * Verification screen with two modes: an enterprise panel (isQiye true) and a personal panel. Each
 * panel shows cached profile values from SPUtils and two picture tiles backed by the two-slot path
 * array listF. The mode starts from the "isQiye" intent extra, and checkUserAuth may then change
 * it after asking the server for the company's users and checking their roles. Tapping an empty
 * tile opens a bottom popup for camera or gallery, and the result lands in the slot picked by
 * tag_zhizhou or tag_mingpain; tapping a filled tile opens a viewer whose OK result clears that
 * slot. Submitting compresses the slot files and posts them as a multipart request, and the reply
 * returns through resolve or updata, which close the loading dialog and, on code "000000", open
 * the matching success screen.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syroto.shengyihui.activity.CertificationKoActivity;
import com.syroto.shengyihui.activity.CertificationUserKoActivity;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.bean.ContractBean;
import com.syroto.shengyihui.modles.CertificationBean;
import com.syroto.shengyihui.utitls.LoadingDialog;
import com.syroto.shengyihui.utitls.MPermissionActivity;
import com.syroto.shengyihui.utitls.MiPictureHelper;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.zhy.autolayout.AutoLinearLayout;

import hei.permission.PermissionActivity;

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

/**
 * Implements ResolveData so the activity itself is passed to sendMultipart as the reply callback,
 * and OnClickListener so one onClick serves every button and tile.
 */
public class CertificationActivity extends MPermissionActivity implements ResolveData, View.OnClickListener {

    /**
     * Role of the current user within the company, copied from getCompanyUsers in checkUserAuth.
     * It stays null when the user is not in the returned list, which checkUserAuth treats like
     * "Default" or "Refuse".
     */
    private String companyManager;

    /**
     * userid, token, companyId and companName are cached once by initData and read only by
     * setQiyeAuth; setUserAuth reads SPUtils again instead.
     */
    private String userid;

    private String token;

    private String companyId;

    private String companName;

    /**
     * Enterprise panel: qiye_ivs and qiye_iv_check are the previews, while the TextViews qiye_ivss
     * and qiye_iv_checks are the tappable tiles for slot 0 and slot 1.
     */
    private ImageView qiye_ivs;

    private TextView qiye_change_auth;

    private TextView qiye_ivss;

    private ImageView qiye_iv_check;

    private TextView qiye_iv_checks;

    private TextView qiye_edt_user_name;

    private TextView qiye_edt_company_name;

    private TextView qiye_edt_job;

    /**
     * Personal panel views; user_ivss, user_iv_checks and user_change_auth are declared further
     * down with the photo setters.
     */
    private ImageView user_ivs;

    private ImageView edt_certification_breck;

    private TextView user_edt_user_name;

    private TextView user_edt_company_name;

    private TextView user_edt_phone;

    private TextView user_edt_job;

    /**
     * Camera/gallery chooser. Every initPopView call builds a new one and replaces both pop and
     * ll_popup, so these fields hold the one built last.
     */
    private PopupWindow pop = null;

    /**
     * Picture paths by slot: index 0 is filled while tag_zhizhou is set, index 1 while
     * tag_mingpain is set. Null or empty means no picture. The upload walks the array in index
     * order and skips empty entries.
     */
    String []  listF = new String[2];

    /**
     * Path of the latest picture chosen through ImgsActivity. It is kept between picks, so a
     * result without a file list reuses the previous value.
     */
    String photoname;

    /**
     * Request codes for onActivityResult; they only need to be distinct from each other.
     */
    private final int PHOTO_REQUEST_TAKEPHOTO = 1;

    private final int PHOTO_REQUEST_GALLERY = 2;

    private final int PHOTO_DELETE_COM = 3;

    private final int PHOTO_DELETE_USER = 4;

    private final int UPDATE_INFO = 5;

    /**
     * File the pending camera shot is written to. createImage sets it before CameraActivity
     * starts, and setQiyePhoto1 or setUserPhoto1 read it back. Because it is static, every
     * instance of this activity shares it.
     */
    private static String mCurrentPhotoPath;

    private TextView edt_certification_ok;

    private LinearLayout ll_popup;

    /**
     * onClick sets exactly one of these two flags just before the chooser opens, and that flag
     * decides which listF slot the next picture fills. Both start false, so no slot is filled
     * until a tile has been tapped.
     */
    private boolean tag_zhizhou = false;

    private boolean tag_mingpain = false;

    private LinearLayout qiye_view;

    private AutoLinearLayout user_view;

    private ImageView user_iv_check;

    private TextView user_iv_checks;

    /**
     * true selects the enterprise panel, the ImgsActivity gallery, setQiyeAuth and resolveQiye;
     * false selects the personal counterparts. onActivityResult and resolve read it when the
     * result arrives, not when the request was made.
     */
    private boolean isQiye = true;

    private TextView user_company_title;

    @Override
    protected void initView() {

        edt_certification_breck = findView(R.id.edt_certification_breck);
        edt_certification_ok = findView(R.id.edt_certification_ok);

        Intent intent = getIntent();
        if (intent!=null){
            String isQiye = intent.getStringExtra("isQiye");
            // An absent or empty extra means enterprise mode. Only the exact string "true" keeps
            // it; any other value, such as "TRUE" or "1", selects personal mode.
            if(TextUtils.isEmpty(isQiye))
                this.isQiye = true;
            else {
                if (isQiye.equals("true"))
                    this.isQiye = true;
                else
                    this.isQiye = false;
            }
        }

        // The reply is observed on the main thread, so it cannot run before initView returns; by
        // then the views its setViewShow call uses are bound.
        checkUserAuth();

        initQiyeView();

        initUserView();

    }

    /**
     * qiye_view is bound here and user_view in initQiyeView. setViewShow touches both, so both
     * init methods must have run before it is called.
     */
    private void initUserView() {
        user_ivs = findView(R.id.user_ivs);
        user_iv_check = findView(R.id.user_iv_check);

        user_ivss = findView(R.id.user_ivss);
        user_iv_checks = findView(R.id.user_iv_checks);

        qiye_view = findView(R.id.qiye_view);
        user_company_title = findView(R.id.user_company_title);
        user_edt_user_name = findView(R.id.user_edt_user_name);
        user_edt_company_name = findView(R.id.user_edt_company_name);
        user_edt_job = findView(R.id.user_edt_job);
        user_edt_phone = findView(R.id.user_edt_phone);
        user_change_auth = findView(R.id.user_change_auth);

        setUserInfo();

        initPopView();
    }

    /**
     * Each absent key shows as an empty string. The company name fills both the field and the
     * panel title.
     */
    private void setUserInfo() {
        user_edt_user_name.setText(SPUtils.get(this,MyContains.USER_NAME,""));
        user_edt_company_name.setText(SPUtils.get(this,MyContains.COMPANY,""));
        user_edt_job.setText(SPUtils.get(this,MyContains.USER_JOB,""));
        user_edt_phone.setText(SPUtils.get(this,MyContains.PHONE,""));
        user_company_title.setText(SPUtils.get(this,MyContains.COMPANY,""));

    }

    private void initQiyeView() {
        qiye_ivs = findView(R.id.qiye_ivs);
        qiye_change_auth = findView(R.id.qiye_change_auth);
        qiye_ivss = findView(R.id.qiye_ivss);

        user_view = findView(R.id.user_view);
        qiye_iv_check = findView(R.id.qiye_iv_check);
        qiye_iv_checks = findView(R.id.qiye_iv_checks);

        qiye_edt_user_name = findView(R.id.qiye_edt_user_name);
        qiye_edt_company_name = findView(R.id.qiye_edt_company_name);
        qiye_edt_job = findView(R.id.qiye_edt_job);

        setQiyeInfo();

        initPopView();

    }

    /**
     * Same cached values as setUserInfo, without the phone.
     */
    private void setQiyeInfo() {

        qiye_edt_user_name.setText(SPUtils.get(this,MyContains.USER_NAME,""));
        qiye_edt_company_name.setText(SPUtils.get(this,MyContains.COMPANY,""));
        qiye_edt_job.setText(SPUtils.get(this,MyContains.USER_JOB,""));

    }

    /**
     * The closing setViewShow shows the panel chosen from the intent extra; it dereferences
     * qiye_view and user_view, which initView binds.
     */
    @Override
    protected void initEvent() {
        edt_certification_breck.setOnClickListener(this);
        edt_certification_ok.setOnClickListener(this);

        initQiyeEvent();
        initUserEvent();

        setViewShow(isQiye);
    }

    private void initUserEvent() {
        user_ivss.setOnClickListener(this);
        user_iv_checks.setOnClickListener(this);
        user_change_auth.setOnClickListener(this);
    }

    /**
     * qiye_ivs and qiye_iv_check get this listener too, but onClick has no case for their ids, so
     * their taps reach default and do nothing.
     */
    private void initQiyeEvent() {
        qiye_ivs.setOnClickListener(this);
        qiye_ivss.setOnClickListener(this);
        qiye_iv_check.setOnClickListener(this);
        qiye_iv_checks.setOnClickListener(this);
        qiye_change_auth.setOnClickListener(this);
    }

    /**
     * These values are read once here. setQiyeAuth validates this snapshot, while the panels
     * re-read SPUtils each time setViewShow runs.
     */
    @Override
    protected void initData() {

        userid = SPUtils.get(this, MyContains.USER_ID, "");
        token = SPUtils.get(this, MyContains.TOKEN, "");
        companyId = SPUtils.get(this,MyContains.COMPANY_ID,"");
        companName = SPUtils.get(this,MyContains.COMPANY,"");

    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()){
            //返回按钮
            case R.id.edt_certification_breck:
                finish();
                break;

            //确认认证
            case R.id.edt_certification_ok:
                if (isQiye){
                    setQiyeAuth();
                }else {
                    setUserAuth();
                }
                break;

            //修改资料
            case R.id.qiye_change_auth:
            // Both panels share the profile edit screen. Its OK result re-runs checkUserAuth,
            // which may switch panels.
            case R.id.user_change_auth:
                intent = new Intent(this, UpdateUserInfoAct.class);
                startActivityForResult(intent,UPDATE_INFO);
                break;

            //上传照片一
            case R.id.qiye_iv_checks:
                // An empty slot 1 opens the chooser with tag_mingpain set, so the picture lands in
                // listF[1]. A filled slot opens the viewer with that single path in the shared
                // GlobalApplication.upurl list, and the viewer's OK result under PHOTO_DELETE_USER
                // clears slot 1.
                if (TextUtils.isEmpty(listF[1])) {
                    tag_mingpain = true;
                    tag_zhizhou = false;
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(CertificationActivity.this, findView(android.R.id.content));
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }else {

                    intent = new Intent(CertificationActivity.this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele","n");
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[1]);
                    startActivityForResult(intent,PHOTO_DELETE_USER);
                }
                break;


            case R.id.qiye_ivss:
                // Same pattern for slot 0: the chooser with tag_zhizhou set, or the viewer
                // returning PHOTO_DELETE_COM.
                if (TextUtils.isEmpty(listF[0])){
                    tag_mingpain = false;
                    tag_zhizhou = true;
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(CertificationActivity.this, findView(android.R.id.content));
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }else {
                    intent = new Intent(CertificationActivity.this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele","n");
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[0]);
                    startActivityForResult(intent,PHOTO_DELETE_COM);
                }
                break;

            // The personal tiles reuse the same slots and request codes as the enterprise ones;
            // onActivityResult chooses which panel to update from isQiye.
            case R.id.user_iv_checks:
                if (TextUtils.isEmpty(listF[1])) {
                    tag_mingpain = true;
                    tag_zhizhou = false;
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(CertificationActivity.this, findView(android.R.id.content));
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }else {

                    intent = new Intent(CertificationActivity.this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele","n");
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[1]);
                    startActivityForResult(intent,PHOTO_DELETE_USER);
                }
                break;

            case R.id.user_ivss:
                if (TextUtils.isEmpty(listF[0])){
                    tag_mingpain = false;
                    tag_zhizhou = true;
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                    GlobalApplication.isSHowKeyboard(CertificationActivity.this, findView(android.R.id.content));
                    pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }else {
                    intent = new Intent(CertificationActivity.this, SeeGridActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("no_dele","n");
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.add(listF[0]);
                    startActivityForResult(intent,PHOTO_DELETE_COM);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Set when any listed member has the role "SuperAdmin". Nothing resets it, so after one
     * positive check it stays true for later re-checks.
     */
    private boolean companyIsAuth = false;

    /**
     * Outcomes: an empty list gives enterprise mode. No "SuperAdmin" member also gives enterprise
     * mode. If a "SuperAdmin" exists and the user's role is null, empty, "Default" or "Refuse",
     * personal mode is chosen. If a "SuperAdmin" exists and the user has any other role, isQiye
     * keeps its previous value. A failed request only shows a toast and leaves the panel
     * unchanged.
     */
    private void checkUserAuth(){
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .getCompanyUsers(SPUtils.get(this, MyContains.COMPANY_ID, ""))
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ContractBean.DataBean>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<List<ContractBean.DataBean>> data) {
                        if (data.getData().size() > 0) {

                            // The stored user id is parsed to an int so it can be compared with
                            // each member's getUserId.
                            int userId = Integer.parseInt(SPUtils.get(CertificationActivity.this, MyContains.USER_ID, ""));
                            for (ContractBean.DataBean dataBean : data.getData()) {

                                // If the user appears more than once, the last match's role is
                                // kept.
                                if (userId == dataBean.getUserId()) {
                                    companyManager = dataBean.getCompanyManager();
                                }

                                if (dataBean.getCompanyManager().equals("SuperAdmin"))
                                    companyIsAuth = true;

                            }

                            if (companyIsAuth){
                                if (TextUtils.isEmpty(companyManager) || "Default".equals(companyManager) || "Refuse".equals(companyManager)) {
                                    isQiye = false;
                                }
                            }else{
                                isQiye = true;
                            }
                        } else {
                            isQiye = true;
                        }
                        setViewShow(isQiye);
                    }


                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Also refreshes the visible panel's texts from SPUtils, so each run shows the current cached
     * values.
     */
    private void setViewShow(boolean isQiye) {
        if (isQiye){
            qiye_view.setVisibility(View.VISIBLE);
            user_view.setVisibility(View.GONE);
            setQiyeInfo();
        }else {
            qiye_view.setVisibility(View.GONE);
            user_view.setVisibility(View.VISIBLE);
            setUserInfo();
        }
    }

    /**
     * Requires the cached user id, token, company id and company name, plus a picture in slot 0.
     * Slot 1 is optional.
     */
    private void setQiyeAuth() {

        if (TextUtils.isEmpty(userid)||TextUtils.isEmpty(token)||TextUtils.isEmpty(companyId)||TextUtils.isEmpty(companName)){
            Toast.makeText(this,"基本资料获取失败，请先完善资料",Toast.LENGTH_LONG).show();
            return;
        }
        // These checks come before the loading dialog is created, so an early return leaves no
        // dialog open.
        if (TextUtils.isEmpty(listF[0])){
            Toast.makeText(this,"请上传营业执照",Toast.LENGTH_LONG).show();
            return;
        }
        String url = "https://www.app-service.example/upload/commitAuth";
        Map<String,String> map = new HashMap<>();
        map.put("userid",userid);
        map.put("token",token);
        map.put("id",companyId);
        map.put("name",companName);
        // Only the identity fields carry values; the four remaining form fields are sent as empty
        // strings.
        map.put("govno","");
        map.put("address","");
        map.put("contractphone","");
        map.put("corpporate","");

        // Kept in a field so resolveQiye, resolveUser or updata can dismiss it when the reply
        // arrives.
        loadingDialog1 = new LoadingDialog(this);
        loadingDialog1.show();

        ArrayList<File> fileList = new ArrayList<>();

        // Each non-empty path is shrunk by getSmallBitmap with bounds 480x800 and re-encoded as
        // JPEG at quality 50. The result goes into the album directory, so ".../IMG_1.jpg" becomes
        // "<album>/upload_IMG_1.jpg". If that output file cannot be written, the original file is
        // sent instead. When slot 0 is empty, the slot 1 file is first in the list.
        for (String path :listF){
            if (!TextUtils.isEmpty(path)){
                File fd = new File(path);
                Bitmap pic = null;
                FileOutputStream fos = null;
                try {
                    pic = PictureUtil.getSmallBitmap(path, 480, 800);
                    String s = PictureUtil.getAlbumDir() + "/upload_"+fd.getName();
                    File uploadFile = new File(s);
                    fos = new FileOutputStream(uploadFile);
                    pic.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    fileList.add(uploadFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    fileList.add(fd);
                }
            }

        }

        // The activity itself is passed as the ResolveData callback. A false return closes the
        // dialog here at once; otherwise it stays open until resolveQiye or updata runs.
        if (!GlobalApplication.getUtils().sendMultipart(url,map, "image", fileList,this)) {
            loadingDialog1.dismiss();
        }
    }

    /**
     * Replaced on each submission. The resolvers null-check it, which covers a reply arriving
     * before any dialog was created.
     */
    LoadingDialog loadingDialog1;

    /**
     * Unlike setQiyeAuth, it runs no field or picture checks. It reads the identity values from
     * SPUtils on the spot and uploads whichever slots are filled, possibly none. The compression
     * loop follows the same rules as setQiyeAuth's.
     */
    private void setUserAuth() {

        String url = "https://www.app-service.example/upload/commitAuth";
        Map<String,String> map = new HashMap<>();
        map.put("userid", SPUtils.get(this, MyContains.USER_ID, ""));
        map.put("token",SPUtils.get(this,MyContains.TOKEN,""));
        map.put("id",SPUtils.get(this,MyContains.COMPANY_ID,""));
        map.put("name",SPUtils.get(this,MyContains.COMPANY,""));
        map.put("govno","");
        map.put("address","");
        map.put("contractphone","");
        map.put("corpporate","");

        loadingDialog1 = new LoadingDialog(this);
        loadingDialog1.show();

        ArrayList<File> fileList = new ArrayList<>();

        for (String path :listF){
            if (!TextUtils.isEmpty(path)){
                File fd = new File(path);
                Bitmap pic = null;
                FileOutputStream fos = null;
                try {
                    pic = PictureUtil.getSmallBitmap(path, 480, 800);
                    String s = PictureUtil.getAlbumDir() + "/upload_"+fd.getName();
                    File uploadFile = new File(s);
                    fos = new FileOutputStream(uploadFile);
                    pic.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    fileList.add(uploadFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    fileList.add(fd);
                }
            }

        }

        if (!GlobalApplication.getUtils().sendMultipart(url,map, "image", fileList,this)) {
            loadingDialog1.dismiss();
        }

    }

    @Override
    public void resolve(String string, int biaoshi) {
        // biaoshi is ignored and the handler is chosen from isQiye at reply time. A mode switch
        // between submit and reply therefore routes the reply to the other resolver.
        if (isQiye)
            resolveQiye(string);
        else
            resolveUser(string);
    }

    private void resolveQiye(String string) {
        if (loadingDialog1!=null)
            loadingDialog1.dismiss();
        try {
            Gson gson = new Gson();
            CertificationBean certificationBean = gson.fromJson(string,CertificationBean.class);
            // A submission counts as successful only when the code equals "000000". In that case
            // the matching result screen opens and this one finishes. Any other code shows the
            // server message.
            if ("000000".equals(certificationBean.getCode())){
                startActivity(new Intent(this,CertificationKoActivity.class));
                finish();
            }else {
                Toast.makeText(this,certificationBean.getMsg(),Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            Log.i("jods",e.toString());
            Toast.makeText(this,"提交失败，请重试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handling as resolveQiye, but a success opens CertificationUserKoActivity.
     */
    private void resolveUser(String string) {
        if (loadingDialog1!=null)
            loadingDialog1.dismiss();
        try {
            Gson gson = new Gson();
            CertificationBean certificationBean = gson.fromJson(string,CertificationBean.class);
            if ("000000".equals(certificationBean.getCode())){
                startActivity(new Intent(this,CertificationUserKoActivity.class));
                finish();

            }else {
                Toast.makeText(this,certificationBean.getMsg(),Toast.LENGTH_SHORT).show();

            }
        }catch (Exception e){
            Log.i("jods",e.toString());
            Toast.makeText(this,"提交失败，请重试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int biaoshi) {
        // Only closes the loading dialog; biaoshi is not used.
        if (loadingDialog1 != null) {
            loadingDialog1.dismiss();
        }
    }

    /**
     * Builds the bottom chooser with camera, gallery and cancel buttons. Tapping the parent area
     * or cancel dismisses it. Every dismissal also clears the slide-in animation that onClick
     * started on ll_popup.
     */
    private void initPopView(){
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, plus focusable and outside-touchable, a touch outside the popup
        // dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout rl_returut = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        rl_returut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] s = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};

                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        takePhoto();
                    }
                }, R.string.tst1, s);

                // The popup closes as soon as checkPermission returns, whether or not permission
                // is granted; takePhoto runs only from superPermission.
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] s = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {

                        Intent intent;
                        // The two sources return different results under the same request code.
                        // ImgsActivity puts paths in a "filelist" extra, which setQiyePhoto2
                        // reads; ACTION_PICK returns a content Uri, which setUserPhoto2 reads.
                        // Both this choice and onActivityResult follow isQiye, so the mode must
                        // not change while the picker is open.
                        if (isQiye){
                            intent = new Intent(CertificationActivity.this, ImgsActivity.class); // 跳转界面
                            intent.putExtra("multi",false);
                            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                        }else {
                            intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                            startActivityForResult(intent,PHOTO_REQUEST_GALLERY);
                        }
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);

                    }
                }, R.string.tst1, s);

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
     * createImage must run first so that mCurrentPhotoPath names the same file CameraActivity is
     * told to write: the album directory plus the generated name.
     */
    private void takePhoto() {
        Intent intent = new Intent(this,CameraActivity.class);
        String img_name = createImage();
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName",img_name);
        startActivityForResult(intent,PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * 生成拍照图片的文件名，并记录保存路径
     */
    private String createImage() {
        // The name follows the pattern yyyyMMdd_HHmmss plus ".jpg", so two shots within the same
        // second get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so slots and tiles keep their previous state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                        if (isQiye)
                            setQiyePhoto1();
                        else
                            setUserPhoto1();


                    break;

                case PHOTO_REQUEST_GALLERY:

                    if (isQiye)
                        setQiyePhoto2(data);
                    else
                        setUserPhoto2(data);

                    break;
                case PHOTO_DELETE_COM:

                        if (isQiye)
                            setQiyePhoto3();
                        else
                            setUserPhoto3();

                    break;
                case PHOTO_DELETE_USER:

                        if (isQiye)
                            setQiyePhoto4();
                        else
                            setUserPhoto4();


                    break;
                case UPDATE_INFO:
                    // Re-checks roles after the profile edit screen returns OK. The reply calls
                    // setViewShow, which also refreshes the texts.
                    checkUserAuth();
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setQiyePhoto4() {
        // Clears slot 1 after the viewer returns OK and restores the empty tile labelled "选填".
        listF[1] = null;
        qiye_iv_checks.setBackgroundResource(R.mipmap.img_bg_add_pictures);
        qiye_iv_checks.setText("选填");
    }

    private void setQiyePhoto3() {
        // Clears slot 0; its "必填" label matches setQiyeAuth's rule that slot 0 must be filled.
        listF[0] = null;
        qiye_ivss.setBackgroundResource(R.mipmap.img_bg_add_pictures);
        qiye_ivss.setText("必填");
    }

    private TextView user_ivss;

    private TextView user_change_auth;

    private void setQiyePhoto2(Intent data) {
        if (data!=null){
            Bundle extras = data.getExtras();
            if (extras!=null){
                ArrayList<String> filelist = extras.getStringArrayList("filelist");
                if (filelist!=null&&filelist.size()>0){
                    photoname = filelist.get(0);
                }
            }
            // If ImgsActivity returned no file list, photoname keeps its earlier value (null
            // before any pick), and that value is decoded and stored.
            Bitmap compressImage = PictureUtil.getSmallBitmap(photoname, 480, 800);
            BitmapDrawable bd = new BitmapDrawable(getResources(),compressImage);
            // Only one tag is true at a time, so exactly one slot is filled. The same 480x800
            // bitmap serves as both preview and tile background.
            if (tag_zhizhou) {
                qiye_ivs.setImageBitmap(compressImage);
                listF[0] = photoname;
                qiye_ivss.setBackground(bd);
                qiye_ivss.setText("");
            }
            if (tag_mingpain) {
                qiye_iv_check.setImageBitmap(compressImage);
                listF[1] = photoname;
                qiye_iv_checks.setBackground(bd);
                qiye_iv_checks.setText("");
            }
        }

    }

    private void setQiyePhoto1() {
        if (tag_zhizhou) {
            listF[0] = mCurrentPhotoPath;
            GlobalApplication.imageLoader.displayImage("file://"+mCurrentPhotoPath,qiye_ivs);
            BitmapDrawable bd = new BitmapDrawable(getResources(),mCurrentPhotoPath);
            qiye_ivss.setBackground(bd);
            qiye_ivss.setText("");
        }
        if (tag_mingpain) {
            listF[1] = mCurrentPhotoPath;
            GlobalApplication.imageLoader.displayImage("file://"+mCurrentPhotoPath,qiye_iv_check);
            BitmapDrawable bd = new BitmapDrawable(getResources(),mCurrentPhotoPath);
            qiye_iv_checks.setBackground(bd);
            qiye_iv_checks.setText("");
        }
    }

    private void setUserPhoto4() {
        listF[1] = null;
        user_iv_checks.setBackgroundResource(R.mipmap.img_bg_add_pictures);
        user_iv_checks.setText("选填");
    }

    private void setUserPhoto3() {
        // In personal mode both slots are optional, matching setUserAuth, so both reset to "选填".
        listF[0] = null;
        user_ivss.setBackgroundResource(R.mipmap.img_bg_add_pictures);
        user_ivss.setText("选填");
    }

    /**
     * The content Uri is resolved to a file path and decoded at most at 480x800. It is then rotated by
     * the angle PictureUtil reads from the file, for display only. listF keeps the path, so the
     * upload re-reads the unrotated file.
     */
    private void setUserPhoto2(Intent data) {
        if (data!=null){
            Uri imageUri = data.getData();
            String path = MiPictureHelper.getPath(this, imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap bp = PictureUtil.getSmallBitmap(path, 480, 800);
            int angle = PictureUtil.readPictureDegree(path);
            Bitmap bitmap = PictureUtil.rotaingImageView(angle, bp);
            BitmapDrawable bd = new BitmapDrawable(getResources(),bitmap);
            if (tag_zhizhou) {
                user_ivs.setImageBitmap(bitmap);
                listF[0] = path;
                user_ivss.setBackground(bd);
                user_ivss.setText("");
            }

            if (tag_mingpain) {
                user_iv_check.setImageBitmap(bitmap);
                listF[1] = path;
                user_iv_checks.setBackground(bd);
                user_iv_checks.setText("");
            }
        }
    }

    /**
     * Unlike setQiyePhoto1, it sets only the tile background; the user_ivs and user_iv_check
     * previews are left unchanged.
     */
    private void setUserPhoto1() {
        if (tag_zhizhou) {
            listF[0] = mCurrentPhotoPath;
            BitmapDrawable bd = new BitmapDrawable(getResources(),mCurrentPhotoPath);
            user_ivss.setBackground(bd);
            user_ivss.setText("");
        }
        if (tag_mingpain) {
            listF[1] = mCurrentPhotoPath;
            BitmapDrawable bd = new BitmapDrawable(getResources(),mCurrentPhotoPath);
            user_iv_checks.setBackground(bd);
            user_iv_checks.setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        // One layout holds both panels; setViewShow hides one of them.
        return R.layout.activity_certification;
    }

    @Override
    protected String inittongjiname() {
        return "certification";
    }

}
