/*
 * An editing screen that receives a field name, title, hint, starting value and optional length
 * limit through intent extras, lets the user edit that one text value, and hands it back with the
 * field name and an optional date through setResult. initView reads the extras and attaches the
 * text watcher. initData then uses the "name" extra to choose the edit box height and input type,
 * and whether the date row or the image grid is shown. The grid is backed by gridListData, which
 * grows from camera or gallery results and shrinks after a deletion in the preview, all routed
 * through onActivityResult by request code.
 */
package com.syroto.shengyihui.main.fragment.website.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.camera.CameraActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.main.fragment.email.adapter.GridAdapter;
import com.syroto.shengyihui.redpacket.util.StringUtil;
import com.syroto.shengyihui.utitls.PictureUtil;
import com.syroto.shengyihui.utitls.images.ImgsActivity;
import com.syroto.shengyihui.widget.NoScrollGridView;

import io.rong.imkit.utilities.RongUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pickerview.TimePickerView;

/**
 * One onClick serves the title bar, the date row and the popup buttons, and onItemClick serves the
 * picture grid.
 */
public class CompanyCardEdit extends BaseActivity implements AdapterView.OnItemClickListener ,View.OnClickListener {
    private ImageView back;
    private TextView save,length,onLength;
    private String action;
    private Bundle bundle;
    private EditText editText;
    private TextView  timeEdit;
    /**
     * Bottom menu offering camera, gallery or cancel; built once in initPopWindos and reused on
     * every tap of the add cell.
     */
    private PopupWindow pop;					// popupWindow
    private LinearLayout llPopup;
    private View timeView,textLength,imageParent;
    private TimePickerView pvTime;

    private NoScrollGridView createGridview;
    private GridAdapter mGridAdapter;
    /**
     * Picture paths shared with GridAdapter; the grid position equal to its size is treated as the
     * add cell.
     */
    private List<String> gridListData = new ArrayList<>();

    /**
     * textLegnth is the maximum length from the "length" extra, where 0 or an absent extra turns
     * the limit off. onTextLength is the current length, updated by the watcher.
     */
    private int onTextLength,textLegnth;
    /**
     * textValue is only written by the watcher, so it is null until the text first changes.
     * dateTime is null unless it is prefilled for courseEdit or chosen in the picker.
     */
    private String textValue,dateTime;
    /**
     * Written by createImageFile just before the camera starts and read back when TAKE_PICTURE
     * returns.
     */
    private String mCurrentPhotoPath = "";

    private final int TAKE_PICTURE = 1;
    private final int CHOICE_PICTURE = 2;
    private final int DEL_PICTURE = 3;
    /**
     * Upper bound on pictures; the gallery is asked for maxSize minus the current count.
     */
    private int maxSize = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_edit;
    }

    @Override
    protected String initCountName() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        imageParent=findViewById(R.id.image_parent);
        editText=(EditText) findViewById(R.id.editbox);
        back = (ImageView) findViewById(R.id.title_left_ImageView);
        save= (TextView) findViewById(R.id.save);
        TextView title= (TextView) findViewById(R.id.title);
        length= (TextView) findViewById(R.id.length);
        onLength= (TextView) findViewById(R.id.onLength);
        textLength=findViewById(R.id.text_length);
        timeView= findViewById(R.id.time_view);
        timeEdit= (TextView) findViewById(R.id.time_edit);
        createGridview = (NoScrollGridView) findViewById(R.id.create_gridview);
        createGridview.setOnItemClickListener(this);

        initGrid();
        initPopWindos();

        // getExtras returns null when the launching intent carries no extras, so callers must
        // always supply them.
        bundle=this.getIntent().getExtras();
        textLegnth= bundle.getInt("length");
        action=bundle.getString("name");
        title.setText(bundle.getString("title"));


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText in initData, because the watcher is attached first,
                // so textValue starts as the passed-in value.
                onTextLength=s.length();
                textValue=s.toString();
                if (textLegnth>0){
                    onLength.setText(String.valueOf(onTextLength));
                    // LengthFilter stops input at the limit, so with a limit of 50 the toast
                    // appears whenever an edit leaves exactly 50 characters.
                    if (onTextLength>=textLegnth){
                        Toast.makeText(CompanyCardEdit.this,"输入已达上限",Toast.LENGTH_SHORT).show();
                    }
                }
             }
        });
    }

    /**
     * Also called after each list change, which puts a fresh GridAdapter over the same
     * gridListData.
     */
    private void initGrid() {
        createGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new GridAdapter(this,gridListData);
        createGridview.setAdapter(mGridAdapter);
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        timeView.setOnClickListener(this);
    }

    /**
     * The picker is rebuilt on each tap of the date row. Selection runs from today to one year
     * later and starts on today.
     */
    private void initTimePicker(){
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR)+1);
         pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stored as yyyy-MM-dd in dateTime, which save returns under "time".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateTime = format.format(date);
                timeEdit.setText(dateTime);
            }
        })
                .setCancelText("")
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.app_hui))
                .setContentSize(16)
                .setDate(startDate)
                .setRangDate(startDate,endDate)
                .build();
        pvTime.setTimeCancelListener(new TimePickerView.OnTimeCancelListener() {
             @Override
             public void cancel() {
                 pvTime.dismiss();
             }
         });
    }

    @Override
    protected void initData() {

        // Existing margin params are reused; otherwise they are wrapped so that height and margins
        // can be set the same way.
        ViewGroup.LayoutParams params = editText.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            layoutParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(params);
        }

        // A positive limit is both shown and enforced; otherwise the counter row is hidden.
        if (textLegnth>0){
            length.setText(String.valueOf(textLegnth));
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLegnth)});
        }else {
            textLength.setVisibility(View.GONE);
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        if (action!=null){
            // Each action picks a box height. For example "mail" gets plain single-line text at
            // 40dp, while the product and credentials variants get 100dp plus the picture grid.
            switch (action) {
                case "product"://产品介绍
                case "productEdit":
                case "credentials"://资质荣誉
                case "credentialsEdit":
                    layoutParams.height= RongUtils.dip2px(100);
                    imageParent.setVisibility(View.VISIBLE);
                    break;
                case "address":
                    layoutParams.height= RongUtils.dip2px(100);
                    break;
                case "mail":
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    layoutParams.height= RongUtils.dip2px(40);
                    break;
                case "phone":
                    layoutParams.height= RongUtils.dip2px(40);
                    break;
                case "course":
                    timeView.setVisibility(View.VISIBLE);
                    layoutParams.height= RongUtils.dip2px(100);
                    break;
                case "courseEdit"://教会课程
                    int courseId=bundle.getInt("id");
                    // Prefilling dateTime means save returns the old date when the user does not
                    // open the picker.
                    dateTime=bundle.getString("time");
                    timeEdit.setText(dateTime);
                    timeView.setVisibility(View.VISIBLE);
                    layoutParams.height= RongUtils.dip2px(100);
                    break;
                // Unknown names get the same 200dp, margin-free box as a missing name.
                default:
                     layoutParams.height= RongUtils.dip2px(200);
                    layoutParams.setMargins(0,0,0,0);
                    break;
            }
        }else{
            layoutParams.height= RongUtils.dip2px(200);
            layoutParams.setMargins(0,0,0,0);
        }

        editText.setLayoutParams(layoutParams);
        editText.setHint(bundle.getString("hint"));
        editText.setText(bundle.getString("value"));
        // Puts the cursor after the prefilled text.
        editText.setSelection(editText.getText().length());
    }

    //公司简介的特殊格式限制，尚未实现
    private void setCompanySynopsis(){

    }

    /**
     * The first switch picks the result and the second acts on it. Every view except the back
     * arrow sets RESULT_OK with name, value and time, including the date row and the popup
     * buttons. The caller only receives the result once finish runs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left_ImageView:
                setResult(Activity.RESULT_CANCELED,this.getIntent());
                break;
            default:
                Intent mIntent = getIntent();
                Bundle mBundle = new Bundle();
                mBundle.putString("name", action);
                mBundle.putString("value", textValue);
                mBundle.putString("time", dateTime);
                mIntent.putExtras(mBundle);
                setResult(Activity.RESULT_OK, mIntent);
        }

        switch (view.getId()){
            case R.id.title_left_ImageView:
                finish();
                break;
            case R.id.save:
                // Switching on a null String throws, so a missing action is mapped to the empty
                // string and goes straight to finish.
                switch (action == null ? "" : action){
                      case "mail":
                          // Empty text skips the check. Invalid text returns before finish, so the
                          // screen stays open. Valid text falls through to default and closes.
                          if (!TextUtils.isEmpty(textValue)){
                              if (!StringUtil.Email(textValue)){
                                  Toast.makeText(this,"邮箱格式不正确",Toast.LENGTH_SHORT).show();
                                  return;
                              }
                          }
                      default:finish();
                }

                break;
            case R.id.time_view:
                GlobalApplication.isSHowKeyboard(this,view);
                initTimePicker();
                pvTime.show(view);
                break;
            case R.id.item_popupwindows_camera:
                // The first Runnable opens the camera and the second is empty.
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
                // The popup closes right away, whatever the permission outcome.
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_Photo:
                requestPermission(TAKE_PICTURE, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
                    @Override
                    public void run() {
                        choicePhoto();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                pop.dismiss();
                llPopup.clearAnimation();
                break;
            case R.id.item_popupwindows_cancel:
            // R.id.parent is the popup's root layout, so a tap on it closes the menu as cancel
            // does.
            case R.id.parent:
                pop.dismiss();
                llPopup.clearAnimation();
                break;
                }
    }

    /**
     * Request codes route each returning screen: camera adds one path, gallery adds a list,
     * preview removes one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // Adds the path computed in createImageFile before the camera started, not
                    // anything read from data.
                    gridListData.add(mCurrentPhotoPath);
                    mGridAdapter.notifyDataSetChanged();
                    initGrid();
                }
                break;

            case CHOICE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The gallery returns its chosen paths under "filelist".
                    ArrayList<String> list = bundle.getStringArrayList("filelist");
                    gridListData.addAll(list);
                    mGridAdapter.notifyDataSetChanged();
                    initGrid();
                }
                break;

            case DEL_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bd = data.getExtras();
                    // Index of the picture deleted in SeeGridActivity. The size check only skips
                    // removal when the list is empty.
                    int removePosition = bd.getInt("removePosition");
                    if (gridListData.size() >0){
                        gridListData.remove(removePosition);
                        mGridAdapter.notifyDataSetChanged();
                        initGrid();
                    }
                }
                break;

        }

    }

    /**
     * The camera gets the album directory and file name as separate extras, and mCurrentPhotoPath
     * holds the two joined.
     */
    private void takePhoto(){
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        // 指定调用相机拍照后照片的存储路径
        String photoName = createImageFile();
        cameraIntent.putExtra("filePath", PictureUtil.getAlbumDir().toString());
        cameraIntent.putExtra("fileName", photoName);
        startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    private void choicePhoto(){
        Intent intent = new Intent(this, ImgsActivity.class);
        // With maxSize 3 and one picture already present, the gallery is asked for at most 2.
        intent.putExtra("maxSize", maxSize-gridListData.size());
        startActivityForResult(intent, CHOICE_PICTURE);
    }

    /**
     * Builds a timestamped .jpg name to the second, records its full album path in
     * mCurrentPhotoPath, and returns just the name.
     */
    private String createImageFile() {
        // Create an image file name
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        mCurrentPhotoPath = PictureUtil.getAlbumDir() + "/" + imageFileName;
        return imageFileName;
    }

    /**
     * 初始化PopWindos
     */
    private void initPopWindos() {
        // A background drawable, focusable and outside-touchable let a tap outside the window or
        // the back key close the popup.
        pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button button_Camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button button_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button button_Cance = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // 设置按钮监听
        button_Camera.setOnClickListener(this);
        button_Photo.setOnClickListener(this);
        button_Cance.setOnClickListener(this);
        parent.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add cell opens the popup from the bottom with a slide-in. Any other cell opens the
        // preview, which can delete that picture.
        if (position == gridListData.size()){//添加
            // ChooseFileUtils gets the full maxSize, while choicePhoto passes only the remaining
            // count.
            ChooseFileUtils.getInstance().setMaxSize(maxSize);
            llPopup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            GlobalApplication.isSHowKeyboard(this,findViewById(R.id.image_parent));
            pop.showAtLocation((View) findViewById(R.id.image_parent), Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(this, SeeGridActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("no_dele", "n");//显示删除
            // The preview reads the paths from the shared static list GlobalApplication.upurl,
            // which is refilled here, and reports deletions back through DEL_PICTURE.
            GlobalApplication.upurl.clear();
            GlobalApplication.upurl.addAll(gridListData);
            startActivityForResult(intent, DEL_PICTURE);
        }
    }
}
