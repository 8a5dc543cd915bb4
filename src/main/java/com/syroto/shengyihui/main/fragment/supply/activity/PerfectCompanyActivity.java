/*
 * Lets the user view and edit a company's scale, annual output value, company types and
 * qualification requirements, then submit them. initView builds two four-column grids, reads the
 * company ID from SPUtils and fetches the saved profile. The response fills scaleId, outputId and
 * two comma-separated ID strings, and setDetailInfo pushes them into the hint texts and the
 * adapter selections. The two pickers update scaleId and outputId as 1-based row indexes. Save or
 * publish checks all four inputs, joins the chosen IDs with commas and posts them, then returns
 * RESULT_OK and closes on success.
 */
package com.syroto.shengyihui.main.fragment.supply.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.order.adapter.CreateOrderTextAdapter;
import com.syroto.shengyihui.main.fragment.order.adapter.CreateOrderTextAdapter2;
import com.syroto.shengyihui.main.fragment.order.bean.OrderTextBean;
import com.syroto.shengyihui.main.fragment.supply.bean.PerfectCompanyBean;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.Util;
import com.zhy.autolayout.AutoFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import pickerview.OptionsPickerView;

/**
 * 补充完善企业信息
 */
public class PerfectCompanyActivity extends BaseActivity implements CreateOrderTextAdapter.OnItemClickListener, CreateOrderTextAdapter2.OnItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.centre_title)
    AutoFrameLayout centreTitle;
    @BindView(R.id.text_scale)
    TextView textScale;
    @BindView(R.id.text_hint_scale)
    TextView textHintScale;
    @BindView(R.id.iv_scale)
    ImageView ivScale;
    @BindView(R.id.rl_scale)
    RelativeLayout rlScale;
    @BindView(R.id.text_output_value)
    TextView textOutputValue;
    @BindView(R.id.text_hint_output_value)
    TextView textHintOutputValue;
    @BindView(R.id.iv_output_value)
    ImageView ivOutputValue;
    @BindView(R.id.rl_output_value)
    RelativeLayout rlOutputValue;
    @BindView(R.id.recyclerview_company_type)
    RecyclerView recyclerviewCompanyType;
    @BindView(R.id.recyclerview_qualification)
    RecyclerView recyclerviewQualification;
    @BindView(R.id.publish)
    TextView publish;
    //企业规模
    private int scaleId = 0;
    //年产值
    private int outputId = 1;
    //企业类型
    private List<OrderTextBean> comList;
    //资质要求
    private List<OrderTextBean> quaList;

    /**
     * Company-type grid adapter: its getChooseItem list is what supplyPerfectCompany submits, and
     * setSelectItem restores the fetched choices.
     */
    private CreateOrderTextAdapter comAdapter;
    /**
     * Qualification grid adapter, used the same way as comAdapter for the qualification IDs.
     */
    private CreateOrderTextAdapter2 quaAdapter;

    /**
     * Labels for the scale picker, reloaded from Util each time the picker opens; row i maps to
     * scaleId i + 1.
     */
    private ArrayList<String> scaleList;
    /**
     * Labels for the output-value picker, reloaded on each open; row i maps to outputId i + 1.
     */
    private ArrayList<String> outputList;
    /**
     * Read from SPUtils with an empty-string default, so a missing key sends an empty ID both to
     * the lookup and to the save request.
     */
    private String companyId;//企业ID
    //企业类型
    private String companyTypes;
    //资质要求
    private String qualificationRequireID;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_company;
    }

    @Override
    protected String initCountName() {
        return "PerfectCompanyActivity";
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("企业基本资料");
        save.setText("保存");
        //资质要求
        initQuaRecy();
        //企业类型
        initComRecy();
        // Both adapters are created above before this request starts, because its success path
        // calls setDetailInfo, which writes selections into them.
        companyId = (String) SPUtils.get(this, MyContains.COMPANY_ID, "");
        findCompanyRequire(companyId);

    }

    /**
     * 查询企业基本资料
     */
    private void findCompanyRequire(final String companyId) {
        // InterceptorUtil.setToken is called before each request in this class.
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance().API()
                .findCompanyRequire(companyId)
                .compose(RxJavaUtils.<BaseEntity<PerfectCompanyBean.DataBean>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PerfectCompanyBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<PerfectCompanyBean.DataBean> entity) {
                        // All four fields are copied before setDetailInfo runs, since that method
                        // reads these fields rather than the response.
                        PerfectCompanyBean.DataBean dataBean = entity.getData();
                        scaleId = dataBean.getCompanyScale();
                        outputId = dataBean.getAnnualCapacity();
                        companyTypes = dataBean.getCompanyTypes();
                        qualificationRequireID = dataBean.getQualificationRequireID();
                        setDetailInfo();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // On failure only a toast is shown; scaleId stays 0, outputId stays 1 and
                        // neither grid gets a selection.
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 保存企业资料
     */
    private void supplyPerfectCompany() {
        // Validation reads the hint TextViews, not scaleId or outputId, so a request is blocked
        // until a label is present, whether set from the fetched profile or from a picker.
        if (TextUtils.isEmpty(textHintScale.getText().toString())) {
            Toast.makeText(this, "请选择企业规模", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(textHintOutputValue.getText().toString())) {
            Toast.makeText(this, "请选择年产值", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each check returns early with a toast, so nothing is sent unless all four inputs are
        // present.
        if (comAdapter.getChooseItem().size() == 0) {
            Toast.makeText(this, "请选择企业类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (quaAdapter.getChooseItem().size() == 0) {
            Toast.makeText(this, "请选择资质要求", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);//公司ID
        //企业类型
        List<Integer> chooseComList = comAdapter.getChooseItem();
        // Joins the chosen IDs with commas and no trailing separator, e.g. [2, 4, 7] gives
        // "2,4,7".
        StringBuilder companyTypeS = new StringBuilder();
        if (chooseComList != null) {
            for (int i = 0; i < chooseComList.size(); i++) {
                if (i == chooseComList.size() - 1) {
                    companyTypeS.append(chooseComList.get(i));
                } else {
                    companyTypeS.append(chooseComList.get(i) + ",");
                }
            }
        }
        //资质要求
        List<Integer> chooseQuaList = quaAdapter.getChooseItem();
        // Same join for the qualification IDs; setDetailInfo splits this format back into a list.
        StringBuilder quaRequire = new StringBuilder();
        if (chooseQuaList != null) {
            for (int i = 0; i < chooseQuaList.size(); i++) {
                if (i == chooseQuaList.size() - 1) {
                    quaRequire.append(chooseQuaList.get(i));
                } else {
                    quaRequire.append(chooseQuaList.get(i) + ",");
                }
            }
        }

        map.put("qualificationRequireID", quaRequire.toString().trim());//企业资质
        // IDs are sent as decimal strings; outputId stays at its initial 1 if neither the fetch
        // nor the picker changed it.
        map.put("annualCapacity", String.valueOf(outputId));//年产值
        map.put("companyType", companyTypeS.toString().trim());//企业类型
        map.put("companyScale", String.valueOf(scaleId));//公司规模
        InterceptorUtil.setToken(this);
        // RequestBodyUtils builds the body from the map; the second argument is passed as null.
        RequestBody body = RequestBodyUtils.getRequestBody(map, null);
        RetrofitFactory.getInstance().API()
                .supplyPerfectCompany(body)
                .compose(RxJavaUtils.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // RESULT_OK is set before finish so the calling screen receives the
                        // success result.
                        setResult(RESULT_OK);
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setDetailInfo() {
        // Util maps the numeric IDs to display labels; these hint texts are what
        // supplyPerfectCompany later checks for emptiness.
        textHintScale.setText(Util.getScaleValue(scaleId));
        textHintOutputValue.setText(Util.getOutputValue(outputId));

        //企业类型
        if (!TextUtils.isEmpty(companyTypes)) {
            String[] split = companyTypes.split(",");
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                list.add(Integer.valueOf(split[i]));
            }
            comAdapter.setSelectItem(list);
        }
        //资质要求
        if (!TextUtils.isEmpty(qualificationRequireID)) {
            String[] split2 = qualificationRequireID.split(",");
            ArrayList<Integer> list2 = new ArrayList<>();
            for (int i = 0; i < split2.length; i++) {
                list2.add(Integer.valueOf(split2[i]));
            }
            quaAdapter.setSelectItem(list2);
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * 初始化资质要求 recyclerview
     */
    private void initQuaRecy() {
        // Grid of four columns per row.
        quaList = Util.getQuaList();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);//创建布局管理
        recyclerviewQualification.setLayoutManager(gridLayoutManager);
        recyclerviewQualification.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell except the adapter's last gets 12dp of right spacing, and every cell
                // gets 15dp of top spacing; dip2px converts these to pixels.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = RongUtils.dip2px(12);
                }
                outRect.top = RongUtils.dip2px(15);
            }
        });
        // The activity is the click listener, and onItemClick2 redraws the tapped cell.
        quaAdapter = new CreateOrderTextAdapter2(this);
        quaAdapter.setOnItemClickListener(this);
        recyclerviewQualification.setAdapter(quaAdapter);
        quaAdapter.setAdapterData(quaList);

    }

    /**
     * 初始化企业类型recyclerview
     */
    private void initComRecy() {
        // Same grid setup as initQuaRecy, using the company-type list and the first adapter class.
        comList = Util.getComList();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);//创建布局管理
        recyclerviewCompanyType.setLayoutManager(gridLayoutManager);
        recyclerviewCompanyType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Same spacing rule: right gap on all but the last cell, top gap on all.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = RongUtils.dip2px(12);
                }
                outRect.top = RongUtils.dip2px(15);
            }
        });
        // Taps come back through onItemClick.
        comAdapter = new CreateOrderTextAdapter(this);
        comAdapter.setOnItemClickListener(this);
        recyclerviewCompanyType.setAdapter(comAdapter);
        comAdapter.setAdapterData(comList);
    }

    /**
     * Save and publish run the same submit path, each only when LockUtils.isFastClick returns
     * true. The scale and output rows open their picker from either the hint text or the icon.
     */
    @OnClick({R.id.back, R.id.text_hint_scale, R.id.iv_scale, R.id.publish, R.id.save, R.id.text_hint_output_value, R.id.iv_output_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_hint_scale:
            case R.id.iv_scale:
                showPickerViewScale(textHintScale);
                break;
            case R.id.text_hint_output_value:
            case R.id.iv_output_value:
                showPickerViewOutput(textHintOutputValue);
                break;
            case R.id.publish:
                if (LockUtils.isFastClick()) {
                    supplyPerfectCompany();
                }
                break;
            case R.id.save:
                if (LockUtils.isFastClick()) {
                    supplyPerfectCompany();
                }
                break;
        }
    }

    /**
     * 企业规模 弹窗
     */
    private void showPickerViewScale(final View view) {
        // Picker rows are 0-based while scaleId is 1-based, so the starting row is scaleId - 1,
        // clamped to 0 when no scale is set; e.g. scaleId 3 opens on row 2, and scaleId 0 opens on
        // row 0.
        scaleList = Util.getScaleList();
        int outInt;
        if (scaleId <= 0) {
            outInt = 0;
        } else {
            outInt = scaleId - 1;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                TextView textView = (TextView) v;
                // v is cast to TextView, and show is given the hint TextView. Choosing row 4
                // writes that row's label and stores scaleId 5.
                textView.setText(scaleList.get(options1));
                scaleId = options1 + 1;
            }
        })
                .setTitleText("企业规模")
                .setTitleColor(Color.parseColor("#505050"))
                .setTitleSize(17)
                .setDividerColor(Color.parseColor("#505050"))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(outInt, 1, 1)
                .setOutSideCancelable(false)//点击外部不消失
                .build();
        pvOptions.setPicker(scaleList);
        // A new picker is built on every tap, so isShowing is checked on that fresh instance
        // before show.
        if (!pvOptions.isShowing()) {
            pvOptions.show(view);
        }
    }

    /**
     * 年产值
     */
    private void showPickerViewOutput(final View view) {
        // Same 1-based mapping as the scale picker; the initial outputId of 1 opens on row 0.
        outputList = Util.getOutputList();
        int outInt;
        if (outputId <= 0) {
            outInt = 0;
        } else {
            outInt = outputId - 1;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                TextView textView = (TextView) v;
                textView.setText(outputList.get(options1));
                // Stores row + 1, so row 0 becomes outputId 1, matching the submitted
                // annualCapacity value.
                outputId = options1 + 1;
            }
        })
                .setTitleText("年产值")
                .setTitleColor(Color.parseColor("#505050"))
                .setTitleSize(17)
                .setDividerColor(Color.parseColor("#505050"))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setSelectOptions(outInt, 1, 1)
                .setOutSideCancelable(false)//点击外部不消失
                .build();
        pvOptions.setPicker(outputList);
        if (!pvOptions.isShowing()) {
            pvOptions.show(view);
        }
    }

    /**
     * Callback from the company-type adapter; redraws only the tapped cell so its selection state
     * shows.
     */
    @Override
    public void onItemClick(int position) {
        comAdapter.notifyItemChanged(position);
    }

    /**
     * Qualification-grid counterpart of onItemClick, refreshing the tapped cell in quaAdapter.
     */
    @Override
    public void onItemClick2(int position) {
        quaAdapter.notifyItemChanged(position);
    }

}
