/*
 * Collects a purchase order's fields and sends them to the server, either to create a new order or
 * to update an existing one. When the activity is started with an orderId, it first loads that
 * order and fills the form, and the loaded detail switches submission to the update calls. The
 * grid images are kept in gridListData, which is copied into the shared GlobalApplication.upurl
 * list so the album picker and preview screens see the same list. Server image ids are kept in a
 * parallel list so that deleted images can be reported back. After a successful submit, titleType
 * decides whether the success page or the payment screen opens, and the payment result reloads the
 * order. isClickPublish stops a second submit while a request is still running.
 */
package com.syroto.shengyihui.main.fragment.order.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ImgFileListActivity;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.browser.AboutUsWebActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.email.adapter.GridAdapter;
import com.syroto.shengyihui.main.fragment.order.bean.OrderDetailBean;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.AddressUtil;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AlertRes;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pickerview.OptionsPicker;
import pickerview.OptionsPickerView;
import pickerview.TimePickerView;

/**
 * The activity is its own click listener for the three popup buttons and the popup backdrop, and
 * its own item listener for the image grid cells. Butter Knife binds the fields and routes clicks
 * on the annotated views.
 */
public class OrderCreateActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener {
    /**
     * Rebuilt by initGrid every time it runs. It always wraps the same gridListData list, so
     * changes to that list show up after notifyDataSetChanged or a rebuild.
     */
    private GridAdapter mGridAdapter;
    /**
     * Holds the leave-confirmation dialog that is currently showing. Both dialog buttons dismiss
     * it and set this field back to null.
     */
    private AlertRes alertRes;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.create_con_product_name)
    ConstraintLayout createConProductName;
    @BindView(R.id.create_con_product_num)
    ConstraintLayout createConProductNum;
    @BindView(R.id.create_con_budget)
    ConstraintLayout createConBudget;
    @BindView(R.id.create_con_time)
    ConstraintLayout createConTime;
    @BindView(R.id.create_con_industry)
    ConstraintLayout createConIndustry;
    @BindView(R.id.create_con_area)
    ConstraintLayout createConArea;
    @BindView(R.id.create_con_quality)
    ConstraintLayout createConQuality;
    @BindView(R.id.create_con_pic)
    ConstraintLayout createConPic;
    @BindView(R.id.create_con_more)
    ConstraintLayout createConMore;
    @BindView(R.id.create_text_product_name)
    TextView createTextProductName;
    @BindView(R.id.create_edit_product_name)
    EditText createEditProductName;
    @BindView(R.id.create_text_product_num)
    TextView createTextProductNum;
    @BindView(R.id.create_edit_product_num)
    EditText createEditProductNum;
    @BindView(R.id.create_text_product_unit)
    TextView createTextProductUnit;
    @BindView(R.id.create_text_budget)
    TextView createTextBudget;
    @BindView(R.id.create_edit_budget)
    EditText createEditBudget;
    @BindView(R.id.create_text_budget_unit)
    TextView createTextBudgetUnit;
    @BindView(R.id.create_text_time)
    TextView createTextTime;
    /**
     * Displays the chosen delivery date. The date picker writes into this view, and setOrderInfo
     * fills it when editing.
     */
    @BindView(R.id.create_hint_time)
    TextView createHintTime;
    @BindView(R.id.create_image_time)
    ImageView createImageTime;

    @BindView(R.id.create_text_industry)
    TextView createTextIndustry;
    /**
     * Its text doubles as the "industry chosen" flag, because checkInfo rejects the form while it
     * is empty.
     */
    @BindView(R.id.create_hint_industry)
    TextView createHintIndustry;
    @BindView(R.id.create_image_industry)
    ImageView createImageIndustry;
    @BindView(R.id.create_text_area)
    TextView createTextArea;
    /**
     * Like the industry hint, an empty text here makes checkInfo reject the form. It is filled by
     * the address picker or by setOrderInfo.
     */
    @BindView(R.id.create_hint_area)
    TextView createHintArea;
    @BindView(R.id.create_image_area)
    ImageView createImageArea;

    @BindView(R.id.create_text_quality)
    TextView createTextQuality;
    /**
     * Shows the order nature label, which is one of three fixed options chosen through
     * showOrderNature.
     */
    @BindView(R.id.create_hint_quality)
    TextView createHintQuality;
    @BindView(R.id.create_image_quality)
    ImageView createImageQuality;

    @BindView(R.id.create_text_pic)
    TextView createTextPic;
    /**
     * Shows one cell per entry of gridListData. onItemClick treats the position just past the last
     * image as the "add image" cell.
     */
    @BindView(R.id.create_gridview)
    NoScrollGridView createGridview;

    @BindView(R.id.create_text_more)
    TextView createTextMore;
    @BindView(R.id.create_edit_more)
    EditText createEditMore;
    @BindView(R.id.create_edit_phone)
    EditText createEditPhone;
    @BindView(R.id.create_text_bottom)
    TextView createTextBottom;


    /**
     * A new picker is built on every open, so its preselected row always follows the current
     * industryId.
     */
    private OptionsPicker choseIndustry;
    /**
     * Holds 0 until an industry is chosen. The picker preselects row industryId - 1, so an id of 5
     * opens on row 4, and 0 opens on row 0.
     */
    private int industryId = 0;
    /**
     * Filled together with industryList, and index i of each list describes the same industry, so
     * a picker row position can be used to read the id.
     */
    private List<GetIndustryBean.DataBean> industry_data_list;
    private List<String> industryList;
    private OptionsPickerView pvOptions;
    /**
     * The province, city and area ids start at -1 for "not chosen". The address picker or a loaded
     * order replaces them, and checkInfo sends them as text.
     */
    private int mProvinceId = -1;
    private int mCityId = -1;
    private int mAreaId = -1;
    /**
     * Holds local file paths and remote URLs in the order the grid shows them. Server images come
     * first, because setOrderInfo loads them before any new photo is appended.
     */
    private final ArrayList<String> gridListData = new ArrayList<>();
    /**
     * Holds the server image ids at the same indexes as the server images in gridListData. It is
     * filled only by setOrderInfo, so local images have no entry here.
     */
    private final ArrayList<Integer> gridListIntData = new ArrayList<>();
    /**
     * Collects the ids of server images the user deleted. checkInfo sends them comma-joined as
     * removeImage when updating an order.
     */
    private final ArrayList<Integer> removeList = new ArrayList<>();
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Request code for CameraActivity, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Set by createImageFile before the camera starts. onActivityResult reads it to find the
     * captured file, or to delete the file when the capture was cancelled.
     */
    private static String mCurrentPhotoPath;
    /**
     * Filled by uploadPic with the grid entries that are already remote URLs.
     */
    private List<String> imageUrl = new ArrayList<>();
    //是否可点击
    private boolean isClickPublish = true;
    // 图片最大数量
    private int maxSize = 3;
    private TimePickerView pvTime;
    /**
     * Static handle to the live instance. initView sets it, and onDestroy clears it only if it
     * still points to this instance.
     */
    public static OrderCreateActivity instance;
    /**
     * Set from the "titleType" extra, then replaced by the loaded order's level. The title texts
     * map 1 to an ordinary order, 2 to a certified order and 3 to a star order. After submit,
     * value 1 routes to the success page and value 2 to the success or payment screen.
     */
    private int titleType;
    /**
     * Holds the delivery date sent as deliveryDay. The date picker stores it as yyyy-MM-dd, and
     * setOrderInfo copies the server value unchanged.
     */
    private String over_dataTime;

    /**
     * Filled from the trimmed input fields at the start of checkInfo, then used to build the
     * request.
     */
    private String productName;
    private String productNum;
    private String productBudget;
    private String productMore;
    private String phone;

    private ArrayList<String> orderNatureList;
    private OptionsPicker orderNature;
    /**
     * 0 while nothing is chosen, otherwise 1 for mass production, 2 for sampling and 3 for other.
     * It equals the picker row plus one.
     */
    private int orderChooseNature;

    /**
     * Stays null when creating an order. Once getOrderDetail succeeds it is non-null, and
     * checkInfo then sends update requests that carry this order's id.
     */
    private OrderDetailBean.DataBean orderDetail;
    /**
     * Comes from the intent, is replaced by a new order's id after creation, and is replaced again
     * from the detail and from the payment result.
     */
    private String orderId;//订单id


    /**
     * 进行支付
     *
     * @param orderId
     */

    private void GoToPay(String orderId) {
        // Request code 10 brings the payment screen's result back to onActivityResult, which
        // reloads the order by the returned id.
        Intent intent = new Intent(this, PayList.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 10);
    }

    /*
     * @describe  地址选择
     */
    private void ShowAreaView(final View v) {
        // The listener receives both the display names and the ids of the chosen province, city
        // and area.
        pvOptions = AddressUtil.initAddressPickerView(this, new AddressUtil
                .AddressSelectListener() {
            @Override
            public void addressSelectListener(String province, String city, String area,
                                              Integer provinceId, Integer cityId, Integer areaId) {
                // The ids are kept for the provinceId, cityId and countyId request fields.
                mProvinceId = provinceId;
                mCityId = cityId;
                mAreaId = areaId;
                // Joins the three names and removes the "不限" placeholder. For example, a province
                // plus "不限" for both city and area shows only the province name.
                String select_area = province + city + area;
                select_area = select_area.replace("不限", "");
                ((TextView) v).setText(select_area);
            }
        });

        // The picker is anchored on v, and the same v is the TextView that receives the joined
        // names.
        pvOptions.show(v);
    }

    /**
     * 行业类型
     *
     * @param v
     */
    private void ShowPickerViewIndustry(final View v) {
        // Converts the stored id into a zero-based row for preselection. This works only while an
        // id equals its row position plus one.
        int mIndustry = 0;
        if (industryId <= 0) {
            mIndustry = 0;
        } else {
            mIndustry = industryId - 1;
        }
        // options1 is the chosen row, and the anchor view passed back as v is the industry hint
        // that receives the name.
        choseIndustry = new OptionsPicker.Builder(this, new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String is = industryList.get(options1);
                ((TextView) v).setText(is);
                // Reads the id at the same row in industry_data_list, which getIndustryData keeps
                // aligned with industryList.
                industryId = industry_data_list.get(options1).getId();
            }
        }).setTitleText("行业选择")
                .setTitleBgColor(getResources().getColor(R.color.app_hui))
                .setTitleSize(17)
                .setSubmitColor(getResources().getColor(R.color.app_hui))
                .setCancelColor(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(mIndustry, 1, 1)
                .setCyclic(false)
                .build();
        // industryList must already hold the names, because getIndustryData calls this method only
        // after it has refilled the list.
        choseIndustry.setPicker(industryList);

        // Shows the picker only when it is not already visible.
        if (!choseIndustry.isShowing()) {
            choseIndustry.show(v);
        }
    }

    /*
     * @describe  逐项检查
     */
    private void checkInfo() {
        // Trims every field and caches it in the fields above, so the request uses the same values
        // that were validated.
        productName = createEditProductName.getText().toString().trim();
        productNum = createEditProductNum.getText().toString().trim();
        productBudget = createEditBudget.getText().toString().trim();
        productMore = createEditMore.getText().toString().trim();
        phone = createEditPhone.getText().toString().trim();
        // The checks run in the order the form shows them. The first one that fails shows a toast
        // and returns, leaving isClickPublish true so the user can try again.
        if (TextUtils.isEmpty(productName)) {
            Toast.makeText(this, "请填写产品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(productNum)) {
            Toast.makeText(this, "请填写产品数量", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(productBudget)) {
            Toast.makeText(this, "请填写预算金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rejects budgets below 100. For example, "99.5" is rejected and "100" passes.
        if (Double.valueOf(productBudget) < 100) {
            Toast.makeText(this, "预算金额最低为100元", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks the stored date string rather than the hint text, because the picker and
        // setOrderInfo set both.
        if (TextUtils.isEmpty(over_dataTime)) {
            Toast.makeText(this, "请填写交期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Industry and area are checked only through their hint text, which is set by the pickers
        // or by setOrderInfo.
        if (TextUtils.isEmpty(createHintIndustry.getText().toString())) {
            Toast.makeText(this, "请选择所属行业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(createHintArea.getText().toString())) {
            Toast.makeText(this, "请选择交付地区", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only length is checked here, so any value of 11 or more characters passes.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks further save clicks before the request starts. Each onFailure callback sets it
        // back to true.
        isClickPublish = false;
        // Runs synchronously and refills images with the local files to upload. The branch below
        // depends on that list.
        uploadPic();
        // Every value is sent as a string, and the int fields are turned into text by appending
        // "".
        Map<String, String> params = new HashMap<>();
        params.put("name", productName);
        params.put("amount", productNum);
        params.put("money", productBudget);
        params.put("deliveryDay", over_dataTime);
        params.put("orderNature", orderChooseNature + "");
        params.put("industryId", industryId + "");
        params.put("provinceId", mProvinceId + "");
        params.put("cityId", mCityId + "");
        params.put("countyId", mAreaId + "");
        params.put("moreRequire", productMore);

        params.put("orderLevel", titleType + "");
        params.put("phone", phone + "");

        List<MultipartBody.Part> list = new ArrayList<>();
        // Sets the token before any of the four request variants is built.
        InterceptorUtil.setToken(this);

        /**
         * 判断 建单or编辑
         *  1.编辑时候有改过图片
         *  2.未编辑图片
         */
        if (images != null && images.size() > 0) {
            // Each local file becomes a JPEG part named "imges", and the current time in
            // milliseconds is prefixed to its filename.
            list.clear();
            for (int i = 0; i < images.size(); i++) {
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("image/jpeg"), images.get(i));
                MultipartBody.Part body = MultipartBody.Part.createFormData(
                        "imges", System.currentTimeMillis() + "imges.jpg", requestFile);
                list.add(body);
            }
            // In edit mode the order id is added, and any deleted server image ids go out with the
            // new files.
            if (orderDetail != null) {//修改图片
                params.put("id", orderDetail.getId() + "");
                if (removeList != null && removeList.size() > 0) {
                    // Joins removeList with commas and no trailing comma. For example, [12, 15,
                    // 20] becomes "12,15,20".
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < removeList.size(); i++) {
                        if (i == (removeList.size() - 1)) {
                            builder.append(removeList.get(i));
                        } else {
                            builder.append(String.valueOf(removeList.get(i)) + ",");
                        }
                    }
                    params.put("removeImage", builder.toString());
                }

                // Multipart update overload, which sends the form fields together with the new
                // image parts.
                RetrofitFactory.getInstance().API().updateOrder(params, list)
                        .compose(this.<BaseEntity<String>>setThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onFailure(Throwable e, boolean isNetworkError) {
                                // Sets the flag back to true so the user can retry after a failed
                                // request.
                                isClickPublish = true;
                                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(BaseEntity<String> telCodeBeanBaseEntity) {
                                if (telCodeBeanBaseEntity.isSuccess()) {
                                    // An ordinary order goes to the success page. A certified
                                    // order goes there only when the loaded order's payment flag
                                    // is "Y"; otherwise the payment screen opens.
                                    if (titleType == 1) {//普通
                                        Intent intent = new Intent(OrderCreateActivity.this, OrderSuccessActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        startActivity(intent);
                                    } else if (titleType == 2) {
                                        /**判断 是否可以直接进入发布成功页面*/
                                        if ("Y".equals(orderDetail.getAcquisitionOrderStatusModel().getPayment())) {//已经支付了，这个值标识是不是可以直接进入发布
                                            Intent intent = new Intent(OrderCreateActivity.this, OrderSuccessActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            startActivity(intent);
                                        } else {
                                            GoToPay(orderId);
                                        }
                                    }
                                }
                            }
                        });
            } else {
                // New order with images, sent through the multipart save overload.
                RetrofitFactory.getInstance().API().saveOrder(params, list)
                        .compose(this.<BaseEntity<String>>setThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onFailure(Throwable e, boolean isNetworkError) {
                                isClickPublish = true;
                                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(BaseEntity<String> telCodeBeanBaseEntity) {
                                if (telCodeBeanBaseEntity.isSuccess()) {
                                    // The response data is the new order's id. It is stored before
                                    // being passed to the next screen.
                                    orderId = telCodeBeanBaseEntity.getData().toString();
                                    if (titleType == 1) {//普通
                                        Intent intent = new Intent(OrderCreateActivity.this, OrderSuccessActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        startActivity(intent);
                                    } else if (titleType == 2) {//认证
                                        GoToPay(orderId);
                                    }
                                }
                            }
                        });
            }
        } else {
            // Reached when images is empty. uploadPic puts only local files into images, so an
            // edit that keeps only server images also takes this path, through the update call
            // below.
            if (orderDetail == null) {//新建订单
                // Converts each string field into a RequestBody for the request without file
                // parts.
                Map<String, RequestBody> generateRequestBody = RequestBodyUtils.generateRequestBody(params);
                RetrofitFactory.getInstance().API().saveOrder(generateRequestBody)
                        .compose(this.<BaseEntity<String>>setThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onFailure(Throwable e, boolean isNetworkError) {
                                isClickPublish = true;
                                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(BaseEntity<String> telCodeBeanBaseEntity) {
                                if (telCodeBeanBaseEntity.isSuccess()) {
                                    orderId = telCodeBeanBaseEntity.getData().toString();
                                    if (titleType == 1) {//普通
                                        Intent intent = new Intent(OrderCreateActivity.this, OrderSuccessActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        startActivity(intent);
                                    } else if (titleType == 2) {//认证
                                        GoToPay(orderId);
                                    }
                                }
                            }
                        });
            } else {
                // Edit without new local files. The id and the removed image ids are still sent,
                // so deletions take effect.
                params.put("id", orderDetail.getId() + "");
                if (removeList != null && removeList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < removeList.size(); i++) {
                        if (i == (removeList.size() - 1)) {
                            builder.append(removeList.get(i));
                        } else {
                            builder.append(String.valueOf(removeList.get(i)) + ",");
                        }
                    }
                    params.put("removeImage", builder.toString());
                }
                Map<String, RequestBody> generateRequestBody = RequestBodyUtils.generateRequestBody(params);
                RetrofitFactory.getInstance().API().updateOrder(generateRequestBody)
                        .compose(this.<BaseEntity<String>>setThread())
                        .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                        .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                        .subscribe(new BaseObserver<String>(this) {

                            @Override
                            protected void onFailure(Throwable e, boolean isNetworkError) {
                                isClickPublish = true;
                                Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(BaseEntity<String> telCodeBeanBaseEntity) {
                                if (telCodeBeanBaseEntity.isSuccess()) {
                                    if (titleType == 1) {//普通
                                        Intent intent = new Intent(OrderCreateActivity.this, OrderSuccessActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        startActivity(intent);
                                    } else if (titleType == 2) {
                                        /**判断 是否可以直接进入发布成功页面*/
                                        if ("Y".equals(orderDetail.getAcquisitionOrderStatusModel().getPayment())) {//已经支付了，这个值标识是不是可以直接进入发布
                                            Intent intent = new Intent(OrderCreateActivity.this, OrderSuccessActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            startActivity(intent);
                                        } else {
                                            GoToPay(orderId);
                                        }
                                    }
                                }
                            }
                        });
            }

        }

    }

    /**
     * Holds the local files for the current submit, rebuilt by each uploadPic call.
     */
    private List<File> images = new ArrayList<>();

    /**
     * Splits gridListData into remote URLs, which stay as they are, and local files. Local files
     * are rewritten to the upload form. Both lists are cleared first, so nothing is added when the
     * grid is empty.
     */
    public void uploadPic() {
        imageUrl.clear();
        images.clear();
        if (gridListData != null && gridListData.size() > 0) {
            for (String imageItem : gridListData) {
                //网络url
                if (Patterns.WEB_URL.matcher(imageItem).matches() || URLUtil.isValidUrl(imageItem)) {
                    imageUrl.add(imageItem);
                } else {
                    File imageFile = new File(imageItem);
                    try {
                        // Decodes a smaller bitmap of the picked file, sized for 480 by 800, to
                        // keep the upload small.
                        Bitmap imageBitmap = PictureUtil.getSmallBitmap(imageItem, 480, 800);
                        // The copy goes into the album directory as "upload_" plus the original
                        // file name, so the source file is not overwritten.
                        String fileName = PictureUtil.getAlbumDir() + "/upload_" + imageFile.getName();
                        File myCaptureFile = new File(fileName);
                        FileOutputStream fos = new FileOutputStream(myCaptureFile);
                        // Writes the copy as JPEG at quality 50 and closes the stream before the
                        // file is queued.
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.close();

                        images.add(myCaptureFile);
                    } catch (IOException e) {
                        // If the copy cannot be written, the original file is uploaded instead.
                        images.add(imageFile);
                        e.printStackTrace();
                    }
                }

            }

        }
    }


    /**
     * 普通需求 选择交期
     */

    private void initTimePicker() {
        // The date range runs from today to the same day one year later.
        Calendar calendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The end calendar is moved forward by one year in the YEAR field.
        endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 1);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(getTime(date));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String lastDayStr = sdf.format(date);
                over_dataTime = lastDayStr;

            }
        })
                .setTitleText("")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.app_hui))
                .setContentSize(16)
                .setDate(calendar)
                .setRangDate(calendar, endCalendar).build();
        //取消按钮点击事件
        pvTime.setOnCancelListener(new TimePickerView.OnCancelListener() {
            @Override
            public void cancel() {
                // Cancel only closes the picker, so the date that was chosen before stays as it
                // was.
                pvTime.dismiss();
            }
        });
    }

    /**
     * 需求 选择交期
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats a date as yyyy-MM-dd in the device locale, so a chosen date displays as
        // year-month-day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String time = format.format(date);
        return time;
    }

    /**
     * Sets the picker limit and builds a fresh adapter over gridListData. The callers run it again
     * after the list changes.
     */
    private void initGrid() {
        // A transparent selector hides the default highlight on tapped cells.
        createGridview.setSelector(new ColorDrawable(0));
        ChooseFileUtils.getInstance().setMaxSize(maxSize);
        mGridAdapter = new GridAdapter(this, gridListData);
        // Sets the adapter's default cell, which carries the "添加图片" label.
        mGridAdapter.setDefaultImage(0, "添加图片");
        createGridview.setAdapter(mGridAdapter);
    }

    /**
     * 初始化 pop窗口
     */
    private void initPopWindos() {
        // Builds the popup once. The three buttons and the backdrop are all handled by onClick.
        pop = new PopupWindow(this);
        //得到layout view 让 pop拿到资源，进行showAtLocation 操作
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);

        // Kept so the slide animation can be started on show and cleared on dismiss.
        ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // Focusable and outside-touchable, so a touch outside the popup closes it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout pop_parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);


        //设置按钮监听
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        // A tap on the backdrop is handled like the cancel button.
        pop_parent.setOnClickListener(this);

    }


    /**
     * 单击事件监听器
     */
    @Override
    public void onClick(View v) {
        // Every branch dismisses the popup and clears its animation. For the camera and album
        // options this happens right after the permission request is made, whatever its outcome.
        switch (v.getId()) {
            case R.id.item_popupwindows_camera:


                // The camera opens only once the CAMERA permission is granted. The denied runnable
                // does nothing.
                requestPermission(1, Manifest.permission.CAMERA, new Runnable() {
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
                // Opens the album picker. The chosen paths come back through
                // GlobalApplication.upurl and upurlTag, which onResume reads.
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        // Sets the album picker's limit again before it opens.
                        ChooseFileUtils.getInstance().setMaxSize(maxSize);
                        Intent intent = new Intent(OrderCreateActivity.this, ImgFileListActivity.class);
                        startActivity(intent);
                        OrderCreateActivity.this.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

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
     * 拍照
     */
    private void takePhoto() {
        // createImageFile must run before the camera starts, so that mCurrentPhotoPath names the
        // file the camera writes.
        Intent intent = new Intent(OrderCreateActivity.this, CameraActivity.class);
        String fileName = createImageFile();
        // The directory and the file name are passed separately. Joined, they give the same path
        // stored in mCurrentPhotoPath.
        intent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    //创建文件名
    private String createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name is a timestamp to the second plus ".jpg", using the yyyyMMdd_HHmmss pattern.
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    /*
     * @describe 关闭窗口恢复数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points to this activity, so a newer instance
        // keeps its reference.
        if (instance == this) {
            instance = null;
        }
        // Empties the shared image list so the next screen that uses it starts empty.
        GlobalApplication.upurl.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果执行这一步,则执行添加请求
        if (position == gridListData.size()) {
            if (gridListData.size() < maxSize) {
                //出现pop
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
                ll_popup.startAnimation(animation);
                //展示pop
                GlobalApplication.isSHowKeyboard(this, findViewById(R.id.create_parent));
                // The popup slides up at the bottom of the root layout.
                pop.showAtLocation((View) findViewById(R.id.create_parent), Gravity.BOTTOM, 0, 0);
            }
        } else {//大图显示
            // Any other cell opens the preview at that position. upurl is refilled first so the
            // preview sees the current grid, and request code 10001 returns the removed position.
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, 10001);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // Back always shows the leave confirmation and reports the key as handled, so the activity
        // closes only through the dialog's confirm button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showCancelDialog();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_create;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the order level and the optional id. A non-null id means edit mode.
        Intent intent = getIntent();
        if (intent != null) {
            titleType = intent.getIntExtra("titleType", 0);
            orderId = intent.getStringExtra("orderId");
        }
        if (orderId != null) {
            // Runs asynchronously. The titles set below are replaced by setOrderInfo once the
            // detail arrives.
            getOrderDetail();//获取编辑页面的详情
        }
        // Sets the rules text and the title for each level. Level 3 sets only the title, and other
        // values set neither.
        switch (titleType) {
            case 1://普通
                //富文本到协议
                String happy = "发布即表示同意<font color='#1D94EF'>《采购信息发布规则以及违规处理规则》</font>";
                createTextBottom.setText(Html.fromHtml(happy));
                title.setText("创建订单");
                break;
            case 2://认证
                String happy2 = "保证金发布（100元）：享有订单保证金标签，更精准高效匹配供应商，达成再奖励5元红包！发布即表示同意<font color='#1D94EF'>《采购信息发布规则以及违规处理规则》</font>";
                createTextBottom.setText(Html.fromHtml(happy2));
                title.setText("创建认证订单");
                break;
            case 3:
                title.setText("创建星级订单");
                break;
        }
        save.setText("发布");

        // The first-time tip flag is stored per user by adding the user id to the key.
        String userId = SPUtils.get(this, MyContains.USER_ID, "");
        if (titleType == 2) {
            Boolean aBoolean = (Boolean) SPUtils.get(this, MyContains.IS_FIRST_AUTH_START + userId, true);
            // The flag defaults to true and is saved as false before the dialog shows. Each user
            // therefore sees the tip once, and only for certified orders.
            if (aBoolean) {
                SPUtils.set(this, MyContains.IS_FIRST_AUTH_START + userId, false);
                showTipsDialog();
            }
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Grid taps are routed to onItemClick.
        createGridview.setOnItemClickListener(this);
    }

    @Override
    protected String initCountName() {
        return "OrderCreateActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        // Creates the industry lists before any picker or request can use them.
        industry_data_list = new ArrayList<>();
        industryList = new ArrayList<>();
        // Publishes this instance through the static field.
        instance = this;
        //初始化pop
        initPopWindos();

        initGrid();
        // Starts the shared image list empty, so leftover entries from another screen do not
        // appear in this grid.
        GlobalApplication.upurl.clear();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        switch (requestCode) {

            // A captured photo is added only on RESULT_OK. Any other result deletes the temporary
            // file.
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {

                    filePath = mCurrentPhotoPath;

                    // When the picture reports a rotation other than 0, it is decoded, rotated by
                    // that amount and saved back to the same path before use.
                    int digree1 = PictureUtil.readPictureDegree(filePath);

                    if (digree1 != 0) {
                        Bitmap bm = BitmapFactory.decodeFile(filePath,
                                new BitmapFactory.Options());
                        Bitmap rotaingImageView = PictureUtil.rotaingImageView(
                                PictureUtil.readPictureDegree(filePath), bm);
                        GlobalApplication.app.saveBitmapFile(rotaingImageView, filePath);
                    }
                    // The path is appended to both the shared list and the local list, so their
                    // indexes stay the same.
                    GlobalApplication.upurl.add(filePath);
                    gridListData.add(filePath);
                    mGridAdapter.notifyDataSetChanged();

                    // Rebuilds the adapter after the add.
                    initGrid();

                } else {
                    // 取消拍照
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
                break;

            // The preview returns the index of the removed image. If that index has a server image
            // id, the id is queued for removeImage and dropped from gridListIntData.
            case 10001://图片删除结果返回
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    assert bundle != null;
                    int removePosition = bundle.getInt("removePosition");
                    if (gridListData.size() > 0) {
                        // For example, with grid [A(id 7), B(id 9), local], removing position 1
                        // queues 9, leaves gridListIntData as [7], and the grid becomes [A,
                        // local].
                        if (gridListIntData != null && removePosition < gridListIntData.size()) {
                            Integer integer = gridListIntData.get(removePosition);

                            if (!removeList.contains(integer)) {
                                removeList.add(integer);
                                // Removes by value, because the Integer overload is used. The
                                // remaining ids keep their order relative to the grid.
                                gridListIntData.remove(integer);
                            }
                        }
                        gridListData.remove(removePosition);
                        // Removes the same index from the shared list so it stays aligned with
                        // gridListData.
                        GlobalApplication.upurl.remove(removePosition);
                        mGridAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case 10:
                // After payment, a returned id reloads the order, which refreshes orderDetail and
                // its payment flag.
                if (data != null) {
                    orderId = data.getStringExtra("orderId");
                    getOrderDetail();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // upurlTag marks that an image was picked elsewhere. The grid is replaced by the shared
        // list once and the flag is reset.
        if (GlobalApplication.upurlTag) {
            gridListData.clear();
            gridListData.addAll(GlobalApplication.upurl);
            GlobalApplication.upurlTag = false;
            initGrid();
        }
    }

    /*
     * @describe   编辑订单
     */

    private void getOrderDetail() {
        // toke统一处理
        InterceptorUtil.setToken(this);
        //用户id
        String user_id = (String) SPUtils.get(this, MyContains.USER_ID, "");
        // Loads the order by orderId and the stored user id. On success it keeps the detail, which
        // puts checkInfo in update mode, and fills the form. On failure it shows only a toast.
        RetrofitFactory.getInstance().API().getOrderDetail(orderId, user_id)
                .compose(this.<BaseEntity<OrderDetailBean.DataBean>>setThread())
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new BaseObserver<OrderDetailBean.DataBean>(this) {

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) {
                        Toast.makeText(mContext, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity<OrderDetailBean.DataBean> orderDetailBean) throws
                            Exception {
                        if (orderDetailBean.isSuccess()) {
                            orderDetail = orderDetailBean.getData();
                            setOrderInfo(orderDetail);
                        }
                    }
                });

    }

    /*
     * @describe 编辑设置数据
     */
    private void setOrderInfo(OrderDetailBean.DataBean orderDetail) {
        // Takes orderId from the detail, so later screens use the server's value.
        orderId = orderDetail.getId() + "";
        //产品名
        createEditProductName.setText(orderDetail.getName());
        createEditProductNum.setText(orderDetail.getAmount());
        createEditBudget.setText(orderDetail.getMoney());
        //交期
        createHintTime.setText(DateUtils.formatData(orderDetail.getDeliveryDay(), "yyyy-MM-dd"));
        //判断时候由初次进入编辑
        over_dataTime = orderDetail.getDeliveryDay();
        //获取行业
        createHintIndustry.setText(orderDetail.getIndustryModel().getName());
        // Keeps the industry id, so a later picker opens on the matching row and the same id is
        // sent again if nothing changes.
        industryId = orderDetail.getIndustryModel().getId();
        //地区
        mProvinceId = orderDetail.getProvinceId();
        mCityId = orderDetail.getCityId();
        mAreaId = orderDetail.getCountyId();

        orderChooseNature = orderDetail.getOrderNature();
        phone = orderDetail.getPhone();
        createEditPhone.setText(phone);

        // Maps the stored nature to its label. Other values leave the hint unchanged.
        switch (orderChooseNature) {//1量产 2打样 3其他
            case 1:
                createHintQuality.setText("量产订单");
                break;
            case 2:
                createHintQuality.setText("打样订单");
                break;
            case 3:
                createHintQuality.setText("其他类型");
                break;
        }
        //要求备注
        createEditMore.setText(orderDetail.getMoreRequire());
        //获取地区
        OrderDetailBean.DataBean.ProvinceBean province = orderDetail.getProvince();
        OrderDetailBean.DataBean.CityBean city = orderDetail.getCity();
        OrderDetailBean.DataBean.AreaBean area = orderDetail.getArea();

        // Builds the area text from the parts that exist. A missing province gives "全国", and city
        // and area names are appended only when present.
        StringBuilder builder = new StringBuilder();
        if (province != null) {
            builder.append(province.getName());
        } else {
            builder.append("全国");
        }

        if (city != null) {
            builder.append(city.getName());
        }
        if (area != null) {
            builder.append(area.getName());
        }

        createHintArea.setText(builder.toString());

        //设置图片
        List<OrderDetailBean.DataBean.ImageModelsBeanX> imageModels = orderDetail.getImageModels();
        // Replaces the grid only when the order has images, and fills ids and URLs in the same
        // order so that removals map to the right id.
        if (imageModels != null && imageModels.size() > 0) {
            gridListIntData.clear();
            gridListData.clear();

            for (int j = 0; j < imageModels.size(); j++) {
                gridListIntData.add(imageModels.get(j).getImgId());
                gridListData.add(imageModels.get(j).getImgurl());
            }
            // Copies the loaded URLs into the shared list so the preview screen sees them.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            mGridAdapter.notifyDataSetChanged();

        }
        // The server's level replaces the intent value. It drives the title, the rules text and
        // the routing after submit.
        titleType = orderDetail.getOrderLevel();
        switch (titleType) {
            case 1:
                title.setText("编辑订单");
                createTextBottom.setVisibility(View.GONE);
                break;
            case 2:
                createTextBottom.setVisibility(View.VISIBLE);
                title.setText("编辑认证订单");
                break;
            case 3:
                title.setText("编辑星级订单");
                createTextBottom.setVisibility(View.VISIBLE);
                break;
        }

    }


    @OnClick({R.id.create_image_time, R.id.create_image_industry, R.id.create_image_area, R.id.create_text_bottom, R.id.create_image_quality, R.id.save, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_image_time://交期
                // A fresh picker is built for each tap and anchored on the date hint.
                initTimePicker();
                pvTime.show(createHintTime);
                break;
            case R.id.create_image_industry://行业
                // The industry list is fetched on every tap, and the picker opens only after the
                // fetch succeeds.
                getIndustryData();
                break;
            case R.id.create_image_area://交期地址选
                ShowAreaView(createHintArea);
                break;
            case R.id.create_image_quality://选择性组
                showOrderNature(createHintQuality);
                break;
            case R.id.create_text_bottom:
                // Opens the order publishing rules page in the web activity.
                String htmUrl = "https://app.example/order.html";
                Intent intent = new Intent(this, AboutUsWebActivity.class);
                intent.putExtra("url", htmUrl);
                intent.putExtra("title", "订单发布规则");
                startActivity(intent);
                break;
            case R.id.save:
                // Ignores taps while a submit is running.
                if (isClickPublish) {
                    checkInfo();//检查创建订单的相关规则
                }
                break;
            case R.id.back:
                showCancelDialog();
                break;

        }
    }

    /**
     * Builds a new dialog each time it is called. "确定" finishes the activity, and "暂不" only closes
     * the dialog.
     */
    private void showCancelDialog() {
        alertRes = new AlertRes(this);
        alertRes.getCancleBut().setText("暂不");
        alertRes.getDetermineBut().setText("确定");
        alertRes.getMsgTextView().setText("您还未完成订单采购，\n是否确定取消该订单的发布？");
        Window dialogWindow = alertRes.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Height is 22 percent of the display. For example, a 1920 pixel display gives (int) 422.4
        // = 422.
        p.height = (int) (d.getHeight() * 0.22); // 高度设置为屏幕的0.22
        dialogWindow.setAttributes(p);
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

    /**
     * 获取当前行业
     */
    private void getIndustryData() {

        // Loads the industries on the io thread and delivers them on the main thread. onErrors
        // defers to the base observer.
        SyhApi.getDefaultService().getIndustryData()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<List<GetIndustryBean.DataBean>>(OrderCreateActivity.this, "", false) {
                    @Override
                    public void onErrors(int code) {
                        super.onErrors(code);
                    }

                    @Override
                    public void onSuccess(List<GetIndustryBean.DataBean> dataBeans) {
                        // Both lists are cleared and refilled in server order, so each row
                        // position is the same in both lists.
                        industry_data_list.clear();
                        industryList.clear();

                        industry_data_list.addAll(dataBeans);
                        for (int i = 0; i < industry_data_list.size(); i++) {

                            industryList.add(industry_data_list.get(i).getName());

                        }
                        // The picker opens only after the lists are filled.
                        ShowPickerViewIndustry(createHintIndustry);
                    }
                });
    }


    /*
     * @describe 选择订单性质
     */
    private void showOrderNature(final View view) {
        orderNatureList = new ArrayList<>();
        orderNatureList.add("量产订单");
        orderNatureList.add("打样订单");
        orderNatureList.add("其他类型");

        // Turns the stored nature into a zero-based row. For example, 2 (sampling) opens on row 1,
        // and 0 (none) opens on row 0.
        int nature = 0;
        if (orderChooseNature <= 0) {
            nature = 0;
        } else {
            nature = orderChooseNature - 1;
        }

        // Stores row plus one, so picking row 0 gives 1 for mass production, the value
        // setOrderInfo maps back.
        orderNature = new OptionsPicker.Builder(this, new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String s = orderNatureList.get(options1);
                ((TextView) v).setText(s);
                //1量产 2打样 3其他
                orderChooseNature = options1 + 1;
            }
        }).setTitleText("订单性质")
                .setTitleBgColor(getResources().getColor(R.color.app_hui))
                .setTitleSize(17)
                .setSubmitColor(getResources().getColor(R.color.app_hui))
                .setCancelColor(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(nature, 1, 1)
                .setCyclic(false)
                .build();
        orderNature.setPicker(orderNatureList);
        if (!orderNature.isShowing()) {
            orderNature.show(view);
        }
    }

    /*
     * 认证订单首次进入时的提示框
     */
    private void showTipsDialog() {
        // Built on each call. It shows only on the first certified-order visit per user, as
        // decided in initData.
        Dialog dialog;//dialog对象
        dialog = new Dialog(this);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout
                .layout_dialog_create_order_tips, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_view);
        Window dialogWindow = dialog.getWindow();

        //获取屏幕宽、高用
        WindowManager m = getWindowManager();
        android.view.Display display = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog takes 70 percent of the display height and 90 percent of its width. For
        // example, a 1080 pixel width gives 972.
        p.height = (int) (display.getHeight() * 0.7);
        p.width = (int) (display.getWidth() * 0.90);
        dialogWindow.setAttributes(p);
        // The dialog cannot be closed by a touch outside it, so it stays until the button is
        // pressed or it is cancelled another way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The "know" button is the only view here that dismisses the dialog.
        dialog_view.findViewById(R.id.button_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
