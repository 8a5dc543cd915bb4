/*
 * Edits and saves the signed-in user's profile: name, gender, company, job, industry, area,
 * address, business scope and avatar. On start, initData requests the industry list and the stored
 * profile, and resolve routes each response by its integer tag; resolvedata fills the form and
 * then attaches the input filters. The pickers and child activities write into shared fields
 * (industryid, provinceId/cityId/countyId and the view texts), which saveUserInfo validates and
 * posts. After a successful post, the user info is reloaded to store the company id, then the
 * prefs and cached login model are updated and the activity finishes with RESULT_OK. Avatar
 * changes run popup, then camera or gallery, then the system crop, then setPicToView, which shows
 * the image and uploads a JPEG copy.
 */
package com.syroto.shengyihui.main.fragment.user.userinfo;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.find.ext.ExtKt;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.modles.AvatarBean;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.modles.UserBean1;
import com.syroto.shengyihui.redpacket.listener.SyhListener;
import com.syroto.shengyihui.redpacket.manager.UIConfigurationManager;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AutoRadioGroup;
import com.syroto.shengyihui.widget.ContainsEmojiEditText;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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

import okhttp3.RequestBody;

import org.json.JSONObject;

import pickerview.OptionsPickerView;

/**
 * Implements ResolveData so that GlobalApplication's request helper can hand responses back
 * through resolve, tagged with the int given to initdata or sendMultipart.
 */
public class UpdateUserInfoActivity extends BaseActivity implements ResolveData {


    @BindView(R.id.back)
    ImageView back;
    /**
     * Bottom popup offering camera, gallery and cancel. It is built once in initPopView and shown
     * when the avatar is tapped.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Request codes for startActivityForResult, routed in onActivityResult. TAG_GET_INDESTRYID
     * also equals 4, but it tags network responses in resolve, which is a separate channel from
     * activity results.
     */
    private final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private final int PHOTO_REQUEST_CUT = 3;// 结果
    private final int EDIT_TEXT = 4;
    private final int BUSINESS_SCOPE = 5;
    /**
     * Target file the crop activity is told to write. startPhotoZoom sets it and setPicToView
     * reads it; while it is null, setPicToView does nothing.
     */
    private Uri uritempFile;
    /**
     * Path of the JPEG copy written by saveBitmap2file, which setPicToView then uploads.
     */
    private String photoname;
    /**
     * Only the job field's afterTextChanged clears this flag. The name field has no length toast,
     * so a flag set while editing the name stays until the next job-field edit at max length.
     */
    private boolean tagtoast = false;// 特殊字符过滤在达到最大长度时已提示过，用于跳过一次长度提示
    /**
     * username and companyName hold the server values loaded in resolvedata; saveUserInfo compares
     * the trimmed inputs against them. userID is read from prefs in initData.
     */
    private String username, companyName, companyManager = "", businessScope, userID;// 用来标记名字是否有修改,如果输入栏是空的,也说明没有做修改
    /**
     * Set in initView. It matches every character that is not an ASCII letter or digit, a CJK
     * ideograph in the range U+4E00–U+9FA5, or a half- or full-width parenthesis, so spaces,
     * punctuation and emoji all match. For example, stringFilter turns "Li#Ming" into "LiMing".
     */
    private Pattern pattern;
    private final int TAG_GET_INDESTRYID = 4;
    /**
     * True when the name and company at save time equal the values loaded from the server.
     */
    private boolean canEditManager;
    /**
     * 0 means no area was picked in this session. The area picker sets all three; saveUserInfo and
     * resolveSave() send or store them only when provinceId is nonzero, so previously saved ids
     * are not replaced by 0.
     */
    private Integer provinceId = 0, cityId = 0, countyId = 0;

    /**
     * Both pickers are created lazily on first use and then reused for later taps.
     */
    private OptionsPickerView mIndustryPickerView;
    private OptionsPickerView mAddressPickerView;

    @BindView(R.id.user_business_scope_edit)
    TextView userBusinessScopeEdit;

    @BindView(R.id.area_tips)
    TextView areaTips;
    @BindView(R.id.jobtips)
    TextView jobtips;
    @BindView(R.id.userImage)
    RoundImageView userImage;
    @BindView(R.id.user_gender_nv)
    RadioButton userGenderNv;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.sexText)
    TextView sexText;
    @BindView(R.id.user_contract_phone)
    TextView userContractPhone;
    @BindView(R.id.user_area)
    TextView userArea;
    @BindView(R.id.user_industry)
    TextView userIndustry;
    @BindView(R.id.user_address)
    ContainsEmojiEditText userAddress;
    @BindView(R.id.user_company_edt0)
    TextView userCompanyEdt0;

    @BindView(R.id.user_zhiwei_edt)
    EditText userZhiweiEdt;
    // 性别选中
    @BindView(R.id.user_gender_rgs)
    AutoRadioGroup userGenderRgs; // 性别
    @BindView(R.id.user_gender_nan)
    RadioButton userGenderNan;


    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rgs_bt_ok)
    TextView rgsBtOk;

    /**
     * Full path of the pending camera shot. createImage sets it before CameraActivity starts, and
     * the PHOTO_REQUEST_TAKEPHOTO result reads it back. Being static, it is shared by all
     * instances of this activity.
     */
    private static String mCurrentPhotoPath;

    /**
     * 0 means no industry. It is filled from the getUser response or the industry picker, and
     * saveUserInfo refuses to save while it is 0.
     */
    private Integer industryid = 0;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nametips)
    TextView nametips;
    @BindView(R.id.companytips)
    TextView companytips;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.contract_phone)
    TextView contractPhone;
    @BindView(R.id.industry_tips)
    TextView industryTips;
    @BindView(R.id.rl_industry)
    RelativeLayout rlIndustry;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected String initCountName() {
        return "createinfo";
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Industry list request tagged TAG_GET_INDESTRYID (4); resolve sends its response to
        // getIndustry, which caches the list.
        GlobalApplication.app.initdata(null, "https://www.app-backend.example/system/getIndustry", this, this, TAG_GET_INDESTRYID);
        userID = SPUtils.get(UpdateUserInfoActivity.this, MyContains.USER_ID, "");//进来请求后台，刷新历史数据
        Map<String, String> params = new HashMap<>();
        params.put("userid", userID);
        params.put("token", SPUtils.get(UpdateUserInfoActivity.this, MyContains.TOKEN, ""));
        // Profile request tagged 2; resolve sends its response to resolvedata, which populates the
        // form.
        GlobalApplication.app.initdata(params, "https://www.app-backend.example/user/getUser", this, this, 2);

    }

    @Override
    protected void initView() {
        // The popup and ll_popup must exist before any avatar tap, because onViewClicked uses both
        // without checking for null.
        initPopView();
        // 滤掉Emoji
        pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5（）()]");
        title.setText("完善资料");
        save.setText("保存");


    }


    /**
     * Removes every pattern match and then trims, toasting once when any match was found. Because
     * trim also strips leading and trailing spaces, typing "Li " returns "Li", and the watcher
     * rewrites the field. pattern must already be compiled, or the first call throws.
     */
    private String stringFilter(EditText editText, String str) throws PatternSyntaxException {
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {// 判断是否存在特殊符号,如果有，会吐司提示
            Toast mToast = Toast.makeText(UpdateUserInfoActivity.this, "您输入了无效的特殊字符！", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
            // Uses the raw input's trimmed length, before removal. Reaching the field's max length
            // here marks the length toast as already covered for this edit.
            if (str.trim().length() == getMaxLength(editText)) {
                tagtoast = true;
            }
        }
        return matcher.replaceAll("").trim();// 执行过滤操作，去除用户输入的特殊字符
    }

    // 解析网络数据
    @Override
    public void resolve(String result, final int what) {
        // Tags -2 and 1 go to avatar handling, 2 to the profile load, 3 to the server-side save
        // result and 4 to the industry list. Any other tag is ignored.
        switch (what) {
            case -2:
            case 1:// 解析获取的头像
                resolveSendAvar(result);
                break;
            case 2:
                resolvedata(result);
                break;
            case 3:
                resolveSave(result);
                break;

            case TAG_GET_INDESTRYID:
                getIndustry(result);
                break;
        }

    }

    /**
     * Handles tag 3. On code "000000" it marks the cached login model as complete and writes the
     * name, company, industry and response address into prefs. It then copies company, phone and
     * area ids into the model, stores it and finishes with RESULT_OK; otherwise it toasts the
     * server message. Any exception is only printed, and the activity stays open.
     */
    private void resolveSave(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("000000".equals(jsonObject.getString("code"))) {
                LoginBean o2 = (LoginBean) DataKeeper.get(UpdateUserInfoActivity.this, "loginmodel");
                o2.getData().getUser().setIsPerfect(1);
                SPUtils.set(UpdateUserInfoActivity.this, MyContains.USER_NAME, userNameEt.getText().toString());
                SPUtils.set(UpdateUserInfoActivity.this, MyContains.COMPANY, userCompanyEdt0.getText().toString());
                GetIndustryBean getIndustryBean = (GetIndustryBean) DataKeeper.get(getApplicationContext(), "IndustryListModel");
                // Stores the id and name of entry 0 of the cached industry list, not industryid.
                SPUtils.set(UpdateUserInfoActivity.this, MyContains.INDUSTRY_ID, getIndustryBean.getData().get(0).getId());
                SPUtils.set(UpdateUserInfoActivity.this, MyContains.INDUSTRY_NAME, getIndustryBean.getData().get(0).getName());
                // Saves data.address from the response under the literal key written here.
                SPUtils.set(UpdateUserInfoActivity.this, "https://www.dingdanchi.com/v1/impression/addImpression", jsonObject.getJSONObject("data").getString("address"));
                o2.getData().getUser().setCompanyname(userCompanyEdt0.getText().toString());
                o2.getData().getUser().setPhone(userContractPhone.getText().toString().trim().toString());
                o2.getData().getUser().setProvinceId(provinceId.toString());
                o2.getData().getUser().setCityId(cityId.toString());
                o2.getData().getUser().setCountyId(countyId.toString());
                DataKeeper.put(UpdateUserInfoActivity.this, "loginmodel", o2);
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after updateUser succeeds and the user info is reloaded, with no response body to read.
     * It copies the name, company, job and industry label from the form into prefs, and the
     * company and phone into the cached login model. An exception here, such as a missing cached
     * model, is printed and the activity stays open.
     */
    private void resolveSave() {
        try {

            LoginBean o2 = (LoginBean) DataKeeper.get(UpdateUserInfoActivity.this, "loginmodel");
            o2.getData().getUser().setIsPerfect(1);
            SPUtils.set(UpdateUserInfoActivity.this, MyContains.USER_NAME, userNameEt.getText().toString());
            SPUtils.set(UpdateUserInfoActivity.this, MyContains.COMPANY, userCompanyEdt0.getText().toString());
            SPUtils.set(UpdateUserInfoActivity.this, MyContains.USER_JOB, userZhiweiEdt.getText().toString().trim());
            SPUtils.set(UpdateUserInfoActivity.this, MyContains.INDUSTRY_NAME, userIndustry.getText().toString().trim());
            o2.getData().getUser().setCompanyname(userCompanyEdt0.getText().toString());
            o2.getData().getUser().setPhone(userContractPhone.getText().toString().trim().toString());
            // Example: if the user never opened the area picker, provinceId is 0 and the model
            // keeps its previous province, city and county ids.
            if (provinceId != 0) {
                o2.getData().getUser().setProvinceId(provinceId.toString());
                o2.getData().getUser().setCityId(cityId.toString());
                o2.getData().getUser().setCountyId(countyId.toString());
            }
            DataKeeper.put(UpdateUserInfoActivity.this, "loginmodel", o2);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the getUser response. On success it sets gender, avatar and every form field,
     * refreshes the IM client's current user, locks the name field for SuperAdmin and records the
     * original name and company. It then attaches the text watchers. On a non-success code it only
     * toasts the message.
     */
    private void resolvedata(String result) {
        final UserBean1 userBean = new Gson().fromJson(result, UserBean1.class);
        if ("000000".equals(userBean.getCode())) {
            // Loads the avatar from its URL. When the URL is empty, the gender-specific default
            // icon below replaces it.
            GlobalApplication.imageLoader.displayImage(userBean.getData().getUser().getIconurl(), userImage);
            // Only "F" selects female; any other value, including null, selects male.
            if ("F".equals(userBean.getData().getUser().getSex())) {
                userGenderRgs.check(R.id.user_gender_nv);
                if (TextUtils.isEmpty(userBean.getData().getUser().getIconurl())) {
                    userImage.setImageResource(R.mipmap.ic_wode_touxiang_nv);
                }


            } else {
                userGenderRgs.check(R.id.user_gender_nan);
                if (TextUtils.isEmpty(userBean.getData().getUser().getIconurl())) {
                    userImage.setImageResource(R.mipmap.ic_wode_touxiang_nan);
                }
            }
            // The display name joins the prefs name, company and job with "·", e.g.
            // "Li·Acme·Manager", or "Li··" when the company and job prefs are empty. It reads
            // prefs, not the server values just parsed.
            String refresh_userinfo = SPUtils.get(getApplicationContext(), MyContains.USER_NAME, "") + "·" + SPUtils.get(getApplicationContext(), MyContains.COMPANY, "") + "·" + SPUtils.get(getApplicationContext(), MyContains.USER_JOB, "");
            UserInfo userInfo = new UserInfo(SPUtils.get(UpdateUserInfoActivity.this, MyContains.USER_ID, ""), refresh_userinfo, Uri.parse(SPUtils.get(UpdateUserInfoActivity.this, MyContains.USER_ICON, "")));
            RongIM.getInstance().setCurrentUserInfo(userInfo);
            // For SuperAdmin the name field cannot take focus, so a tap goes to onViewClicked,
            // which shows the lock dialog instead of opening the keyboard.
            if ("SuperAdmin".equals(SPUtils.get(UpdateUserInfoActivity.this, "CompanyManager", ""))) {
                userNameEt.setCursorVisible(false);
                userNameEt.setFocusable(false);
                userNameEt.setFocusableInTouchMode(false);
            } else {
                userNameEt.setCursorVisible(true);
                userNameEt.setFocusable(true);
                userNameEt.setFocusableInTouchMode(true);
            }
            username = userBean.getData().getUser().getUsername(); // 用来标记名字是否有修改,如果输入栏是空的,也说明没有做修改
            companyName = userBean.getData().getCompany().getName();
            // Filled before the watchers are attached below, so loading server values triggers no
            // filtering or toasts.
            userNameEt.setText(username);
            userNameEt.setSelection(userNameEt.getText().length());//将光标移到最后面
            userAddress.setText(userBean.getData().getUser().getDetailAddress());
            userIndustry.setText(userBean.getData().getUser().getIndustryname());
            userArea.setText(userBean.getData().getUser().getAddress());
            userBusinessScopeEdit.setText(userBean.getData().getUser().getBusinessScope());
            userZhiweiEdt.setText(userBean.getData().getUser().getJob());
            userContractPhone.setText(userBean.getData().getUser().getPhone());
            userCompanyEdt0.setHint(getResources().getString(R.string.register_company_name));
            userCompanyEdt0.setText(companyName);
            // Takes the server's industry id, so a returning user can save without reopening the
            // industry picker.
            industryid = Integer.valueOf(userBean.getData().getUser().getIndustryid());

            userNameEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editable = s.toString();
                    // Calling setText with the filtered string fires onTextChanged again.
                    // Filtering is idempotent, so the second pass sees equal strings and stops.
                    // Example: "Li#" becomes "Li", then "Li" is unchanged.
                    String str = stringFilter(userNameEt, editable);
                    if (!editable.equals(str)) {
                        userNameEt.setText(str);
                        // setText moves the cursor, so it is put back at the end.
                        userNameEt.setSelection(userNameEt.getText().length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            userZhiweiEdt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editable = s.toString();
                    String str = stringFilter(userZhiweiEdt, editable);
                    if (!editable.equals(str)) {
                        userZhiweiEdt.setText(str);
                        userZhiweiEdt.setSelection(userZhiweiEdt.getText().length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Toasts once the job text reaches the field's max length, unless stringFilter
                    // already toasted for this edit; in that case it skips once and clears the
                    // flag. Without a LengthFilter, getMaxLength returns 0 and this condition
                    // holds on every edit.
                    if (s.toString().length() >= getMaxLength(userZhiweiEdt)) {
                        if (!tagtoast) {// 特殊字符提示未占用本次时才吐司
                            Toast mToast = Toast.makeText(UpdateUserInfoActivity.this, "您输入的字数已经达到了长度限制！", Toast.LENGTH_SHORT);
                            mToast.setGravity(Gravity.CENTER, 0, 0);
                            mToast.show();
                        } else {
                            tagtoast = false;
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this, userBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only failure is reported; on success the new image is already displayed by setPicToView.
     */
    private void resolveSendAvar(String result) {
        AvatarBean avatarBean = new Gson().fromJson(result, AvatarBean.class);
        if (!"000000".equals(avatarBean.getCode())) {
            Toast.makeText(this, avatarBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updata(int what) {

    }

    /**
     * Tells a SuperAdmin that name and company are locked. It hides the title icon, centres the
     * text and adds padding converted from dp with dip2px.
     */
    private void superAminDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(UpdateUserInfoActivity.this);
        builder.setTitle("修改提示");
        builder.setMessage("你已完成企业认证权限审核，\n无法修改姓名、任职公司等信息");
        CustomDialog dialog = builder.create();
        View dialog_view = builder.getVies();
        TextView dialog_context = (TextView) dialog_view.findViewById(R.id.tv_dialog_context);
        TextView dialog_title = (TextView) dialog_view.findViewById(R.id.tv_dialog_title);
        ImageView iv_dialog_title = (ImageView) dialog_view.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setVisibility(View.GONE);
        dialog_context.setGravity(Gravity.CENTER);
        dialog_context.setPadding(0, 0, 0, RongUtils.dip2px(20.0F));
        dialog_title.setPadding(0, RongUtils.dip2px(10.0F), 0, RongUtils.dip2px(10.0F));
        dialog.show();
    }

    /**
     * Checks run in this order: digits in the name, name length, then the required name, company,
     * industry, job and area. Each failure toasts and returns before anything is sent. Passing all
     * checks clears the SuperAdmin lock, posts the update, and on success reloads the user info
     * before saving locally.
     */
    private void saveUserInfo() {
        // With matches(), this pattern is true when any digit appears anywhere, e.g. "Li3" is
        // rejected.
        String regEx = ".*\\d+.*";// 判断字符串中是否包含数字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(userNameEt.getText().toString());

        if (m.matches()) {
            Toast.makeText(UpdateUserInfoActivity.this, "姓名不能包含数字", Toast.LENGTH_LONG).show();
            return;
        }

        // The limit counts characters after trimming, so a seven-character name is rejected.
        if (userNameEt.getText().toString().trim().length() > 6) {
            Toast.makeText(UpdateUserInfoActivity.this, "请输入最多6个汉字的姓名", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.get(UpdateUserInfoActivity.this, MyContains.USER_ID, ""));
        params.put("token", SPUtils.get(UpdateUserInfoActivity.this, MyContains.TOKEN, ""));
        // The name and other text fields are sent untrimmed, even though the checks use trimmed
        // values.
        params.put("userName", userNameEt.getText().toString());
        params.put("companyName", userCompanyEdt0.getText().toString());
        params.put("job", userZhiweiEdt.getText().toString());
        params.put("detailAddress", userAddress.getText().toString());
        params.put("businessScope", userBusinessScopeEdit.getText().toString());
        // industryId is added only when set; the check further down rejects 0 anyway.
        if (industryid != 0) {
            params.put("industryId", industryid);
        }
        // Area ids and changeAddress=Y are sent only when the picker was used in this session.
        if (provinceId != 0) {
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("countyId", countyId);
            params.put("changeAddress", "Y");
        }

        // The gender follows the male button alone; any other state is sent as "F".
        if (userGenderNan.isChecked()) {// 如果是男
            params.put("sex", "M");
        } else {
            params.put("sex", "F");
        }

        if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
            Toast.makeText(UpdateUserInfoActivity.this, "请完善姓名信息", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(userCompanyEdt0.getText().toString().trim())) {
            Toast.makeText(UpdateUserInfoActivity.this, "请完善任职公司", Toast.LENGTH_SHORT).show();
            return;
        }

        if (industryid == 0) {
            Toast.makeText(UpdateUserInfoActivity.this, "请选择所在行业", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(userZhiweiEdt.getText().toString().trim())) {
            Toast.makeText(UpdateUserInfoActivity.this, "请完善职位信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // An area is required only when none was picked and the area label is empty, so an area
        // label loaded from the server satisfies this check.
        if (provinceId == 0) {
            if (TextUtils.isEmpty(userArea.getText().toString())) {
                Toast.makeText(UpdateUserInfoActivity.this, "请选择工作地区", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // This pref is cleared only once every check above has passed. From here on, taps on the
        // name and company rows no longer show the lock dialog.
        SPUtils.set(UpdateUserInfoActivity.this, "CompanyManager", "");
        // Compares the trimmed inputs with the server originals from resolvedata.
        if ((userNameEt.getText().toString().trim().equals(username)) && (userCompanyEdt0.getText().toString().trim().equals(companyName))) {
            canEditManager = true;
        } else {
            canEditManager = false;
        }
        RequestBody requestBody = RequestBodyUtils.getRequestBody(params);
        // The request runs on the io scheduler, and both callbacks are observed on the main thread
        // so they can show toasts and finish the activity.
        ExtKt.api().updateUser(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            // the company id the server gave the user comes back with the user's info (企业认证 reads it)
                            ExtKt.api().userInfo(SPUtils.get(UpdateUserInfoActivity.this, MyContains.USER_ID, "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
                                // Stores the company id and then saves locally. If this second
                                // call fails, the profile is already saved on the server, but the
                                // toast appears and the activity stays open without local updates.
                                SPUtils.set(UpdateUserInfoActivity.this, MyContains.COMPANY_ID, info.getData().getCompanyId());
                                resolveSave();
                            }, throwable -> ExtKt.showToast(getApplication(), "保存失败，请检查网络"));
                        } else {
                            // The server rejected the update; its message is shown and nothing
                            // local changes.
                            ExtKt.showToast(getApplication(), baseEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failure on updateUser; the form stays as entered so
                        // the user can retry.
                        ExtKt.showToast(getApplication(), "保存失败，请检查网络");
                    }
                });

    }

    /**
     * 初始化底部的弹出框
     */
    private void initPopView() {
        // Match-parent width and wrap-content height anchor the popup as a sheet along the bottom
        // edge.
        pop = new PopupWindow(UpdateUserInfoActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows,
                null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is what lets the popup dismiss on outside touches,
        // together with setOutsideTouchable.
        pop.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources()));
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
        // Tapping the dimmed area around the buttons dismisses the popup, the same as cancel.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // takePhoto is handed to requestPermission as the action for the CAMERA
                // permission. The popup is dismissed right away, whatever the outcome.
                requestPermission(1, Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        takePhoto();
                    }
                });
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        // Picks from external images; the result arrives as PHOTO_REQUEST_GALLERY,
                        // with the image Uri in data.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                });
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

    /**
     * 创建提示对话框
     */
    private void showTipDialog(String title, String content) {
        CustomDialog dialog = new CustomDialog(UpdateUserInfoActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_alert);

    }

    // 拍照
    private void takePhoto() {
        // createImage runs first so mCurrentPhotoPath names the same file that CameraActivity
        // receives as the directory plus fileName.
        Intent intent = new Intent(UpdateUserInfoActivity.this, CameraActivity.class);
        String fileName = createImage();
        intent.putExtra("filePath", Environment.getExternalStorageDirectory() + "/shengyihui/");
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * Names the file yyyyMMdd_HHmmss.jpg in the shengyihui folder of external storage; two calls
     * within the same second yield the same name.
     */
    private String createImage() {
        //创建图片保存路径(路径 + 文件名)
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String filePath = Environment.getExternalStorageDirectory() + "/shengyihui/";
        String fileName = timeStamp + ".jpg";
        mCurrentPhotoPath = filePath + fileName;
        return fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult is called only for them;
        // cancelled picks and crops are dropped.
        if ((resultCode == RESULT_OK)) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    //触发系统扫描
                    PictureUtil.galleryAddPic(UpdateUserInfoActivity.this, mCurrentPhotoPath);
                    //创建图片源并进入选区界面
                    File file = new File(mCurrentPhotoPath);
                    // The camera shot, already registered with the gallery scan above, is sent to
                    // the same crop step as gallery picks.
                    startPhotoZoom(Uri.fromFile(file));
                    break;
                // Gallery and camera both feed the crop step, and the crop result triggers display
                // and upload.
                case PHOTO_REQUEST_GALLERY:
                    // Without data there is no image Uri, so nothing happens.
                    if (data != null)
                        startPhotoZoom(data.getData());// 把获得的图片裁剪

                    break;
                case PHOTO_REQUEST_CUT: // 取得图片上传服务器

                    // The crop wrote to uritempFile, so the returned intent is not read.
                    setPicToView(); // 截取完显示图片

                    break;
                case EDIT_TEXT:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {

                            String type = bundle.getString("name");// 获取标志
                            String result = bundle.getString("value");// 获取填写数据
                            // Only the "companyName" flag is handled; it updates the company
                            // label, which saveUserInfo reads.
                            switch (type) {
                                case "companyName":
                                    userCompanyEdt0.setText(result);
                                    break;

                            }
                        }
                    }
                    break;

                case BUSINESS_SCOPE:
                    // BusinessScopeActivity returns the edited text under "textContent", the same
                    // key used to send it.
                    businessScope = data.getStringExtra("textContent");
                    userBusinessScopeEdit.setText(businessScope);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Asks the system crop activity for a 1:1 crop scaled to 150×150, written as JPEG to a new
     * upload_<timestamp>.jpg file. That file Uri is kept in uritempFile for setPicToView.
     */
    private void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        // 自定义裁剪保存路径，在取出来用本地路径就行
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/shengyihui/upload_" + timeStamp + ".jpg";
        uritempFile = Uri.parse("file:///" + filePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * Decodes the cropped file, shows it at once, writes a JPEG copy and uploads it as the
     * multipart field "image" with userid and token. The server reply arrives through resolve. Any
     * failure is logged, and the avatar already shown stays.
     */
    private void setPicToView() {
        if (uritempFile != null) {
            try {

                InputStream input = getContentResolver().openInputStream(uritempFile);
                Bitmap bitmap = BitmapFactory.decodeStream(input);// 根据Uri转图
                input.close();
                BitmapDrawable bd = new BitmapDrawable(getApplicationContext().getResources(), bitmap);
                userImage.setImageDrawable(bd);
                // The upload happens only when the bitmap was compressed to disk.
                if (saveBitmap2file(bitmap)) {
                    File f1 = new File(photoname);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userid", SPUtils.get(UpdateUserInfoActivity.this, MyContains.USER_ID, ""));
                    params.put("token", SPUtils.get(UpdateUserInfoActivity.this, MyContains.TOKEN, ""));
                    ArrayList<File> files = new ArrayList<>();
                    files.add(f1);
                    GlobalApplication.getUtils().sendMultipart("https://www.app-backend.example/upload/updateUserIcon", params, "image", files, UpdateUserInfoActivity.this);
                }
            } catch (Exception e) {
                Log.e("设置显示失败", String.valueOf(e));
            }
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a new upload_<timestamp>.jpg and records its
     * path in photoname. It uses the same naming pattern as startPhotoZoom, so within the same
     * second it targets the crop's own file.
     */
    private boolean saveBitmap2file(Bitmap bmp) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        FileOutputStream stream = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            photoname = Environment.getExternalStorageDirectory().getPath() + "/shengyihui/upload_" + timeStamp + ".jpg";
            stream = new FileOutputStream(new File(photoname));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean saved = bmp.compress(format, quality, stream);
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }


    /**
     * Reads the limit through reflection: it finds each filter whose class is
     * InputFilter$LengthFilter and reads its private mMax field. Example: maxLength="10" in the
     * layout yields 10. If several match, the last wins; with none, or on a reflection error, it
     * returns 0.
     */
    private int getMaxLength(EditText editText) {
        int maxLength = 0;
        try {
            InputFilter[] filters = editText.getFilters();
            for (InputFilter filter : filters) {
                Class<?> clazz = filter.getClass();
                if (clazz.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mMax")) {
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


    /**
     * ButterKnife routes taps on all listed views here.
     */
    @OnClick({R.id.back, R.id.save, R.id.rl_business_scope, R.id.rgs_bt_ok, R.id.rl_area, R.id.rl_company, R.id.rl_industry, R.id.userImage, R.id.user_business_scope_edit, R.id.user_name_et, R.id.user_company_edt0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
            // Both the title-bar save and the bottom confirm button run the same save.
            case R.id.rgs_bt_ok:
                saveUserInfo();
                break;
            case R.id.rl_business_scope:
            case R.id.user_business_scope_edit:
                Intent businessScopeIntent = new Intent(UpdateUserInfoActivity.this, BusinessScopeActivity.class);
                // Sends the current trimmed scope so the editor opens prefilled; the edited text
                // comes back as BUSINESS_SCOPE.
                businessScopeIntent.putExtra("textContent", userBusinessScopeEdit.getText().toString().trim());
                startActivityForResult(businessScopeIntent, BUSINESS_SCOPE);
                break;
            case R.id.rl_company:
            case R.id.user_company_edt0:
                // The SuperAdmin pref locks the company row. saveUserInfo clears it only after all
                // of its checks pass.
                if ("SuperAdmin".equals(SPUtils.get(UpdateUserInfoActivity.this, "CompanyManager", ""))) {
                    superAminDialog();
                } else {
                    Intent itCompanyEdt = new Intent(UpdateUserInfoActivity.this, CompanyNameAuthEdit.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("value", userCompanyEdt0.getText().toString());
                    itCompanyEdt.putExtras(bundle);
                    startActivityForResult(itCompanyEdt, EDIT_TEXT);
                }
                break;
            case R.id.rl_industry:
                selectIndustryPicker();
                break;
            case R.id.userImage:
                ll_popup.startAnimation(AnimationUtils.loadAnimation(
                        UpdateUserInfoActivity.this, R.anim.activity_translate_in));
                // Starts the slide-in animation on the inner layout and shows the popup at the
                // bottom of the content root.
                pop.showAtLocation((View) findView(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;

            case R.id.user_name_et:
                // Non-SuperAdmin users simply edit the field; only the lock shows a dialog here.
                if ("SuperAdmin".equals(SPUtils.get(UpdateUserInfoActivity.this, "CompanyManager", ""))) {
                    superAminDialog();
                }
                break;
            case R.id.rl_area:
                selectAreaPicker();
                break;
        }
    }

    /**
     * 行业选择器
     */
    private void selectIndustryPicker() {
        // The picker is created only on first use and reused afterwards.
        if (mIndustryPickerView == null) {
            initIndustryPicker();
        }
        mIndustryPickerView.show();
    }

    /**
     * 地区选择器
     */
    private void selectAreaPicker() {
        if (mAddressPickerView == null) {
            initAreaPicker();
        }
        mAddressPickerView.show();
    }

    /**
     * 行业选择器初始化
     */
    private void initIndustryPicker() {
        // The selection callback updates both industryid, which is sent on save, and the visible
        // label.
        mIndustryPickerView = UIConfigurationManager.initIndustryPicker(UpdateUserInfoActivity.this, new SyhListener.IndustrySelectListener() {
            @Override
            public void industrySelectListener(String industryName, Integer industryId) {
                industryid = industryId;
                userIndustry.setText(industryName);
            }
        });

    }

    private void initAreaPicker() {
        mAddressPickerView = UIConfigurationManager.initAddressPicker(UpdateUserInfoActivity.this, new SyhListener.AddressSelectListener() {
            @Override
            public void addressSelectListener(String province, String city, String county, Integer provinceCode,
                                              Integer cityCode, Integer countyCode) {
                // The label joins the names with tabs, e.g. "A\tB\tC"; saveUserInfo sends only the
                // numeric codes.
                String addressString = province + "\t" + city + "\t" + county;
                userArea.setText(addressString);
                // These shared fields are what saveUserInfo sends and resolveSave() copies into
                // the login model.
                provinceId = provinceCode;
                cityId = cityCode;
                countyId = countyCode;
            }
        });

    }

    /**
     * On success it caches the list data under "IndustryListModel"; otherwise it toasts the server
     * message.
     */
    private void getIndustry(String result) {
        GetIndustryBean getIndustryBean = new Gson().fromJson(result, GetIndustryBean.class);
        if ("000000".equals(getIndustryBean.getCode())) {
            DataKeeper.put(getApplicationContext(), "IndustryListModel", getIndustryBean.getData());
        } else {
            Toast.makeText(this, getIndustryBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


}
