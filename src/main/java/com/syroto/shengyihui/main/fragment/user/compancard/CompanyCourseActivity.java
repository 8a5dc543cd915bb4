/*
 * Loads a company card by the id passed in the intent, shows its course entries through
 * CompanyCourseAdapter, and lets the user add, select and delete entries. The card is fetched in
 * onCreate and again on every onResume, so returning from the edit screen reloads the list. The
 * manager button switches the adapter into selection mode. Row selections come back through
 * checkGroup, which keeps allCheckTag and courseids in step with the select-all box. Deleting
 * posts courseids to the server and, on success, clears the selection and reloads.
 */
package com.syroto.shengyihui.main.fragment.user.compancard;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.user.compancard.bean.CompanyDetails;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyCardEdit;
import com.syroto.shengyihui.presenters.MyInterface;
import com.syroto.shengyihui.utitls.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 描述：企业发展历程
 */
public class CompanyCourseActivity extends BaseActivity implements MyInterface {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.manager)
    TextView manager;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.course_edit)
    TextView courseEdit;
    @BindView(R.id.allCheck)
    CheckBox allCheck;
    @BindView(R.id.foot_tv_tips)
    TextView footTvTips;
    @BindView(R.id.layout_bottom)
    AutoLinearLayout layoutBottom;
    /**
     * True while the list is in selection mode; the manager button flips it and hands it to the
     * adapter.
     */
    private boolean delete;
    private CompanyCourseAdapter adapter;
    /**
     * Entries from the last successful fetch; null until then, which is why the add and select-all
     * branches stop early.
     */
    private List<CompanyDetails.DataBeanX.DataBean.EnterpriseCourseBean> course;
    private int cardId;
    /**
     * Ids of the entries selected for deletion; delCourse sends them as the request body.
     */
    private List<Integer> courseids = new ArrayList<>();
    private List<CompanyDetails.DataBeanX.DataBean.EnterpriseCourseBean> courseList;
    /**
     * Count of selected entries; the select-all box is ticked once this reaches course.size().
     */
    private int allCheckTag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.company_course;
    }

    @Override
    protected String initCountName() {
        return "CompanyCourseActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The caller must put an int extra named id; an id of zero or less skips every fetch, so
        // the list stays empty.
        cardId = getIntent().getExtras().getInt("id");
        if (cardId > 0) {
            getCompanyDetailsBean();
        }
        // The request started above answers asynchronously on the main thread, so the adapter
        // already exists when onSuccess calls setData.
        adapter = new CompanyCourseAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //第20项不留顶部间距，其余各项顶部留10dp
                if (parent.getChildAdapterPosition(view) == 19) {
                    outRect.top = RongUtils.dip2px(0);
                } else {
                    outRect.top = RongUtils.dip2px(10);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so changes made in
        // CompanyCardEdit appear; on first launch this runs right after the onCreate fetch.
        if (cardId > 0) {
            getCompanyDetailsBean();
        }
    }

    @OnClick({R.id.back, R.id.manager, R.id.course_edit, R.id.allCheck, R.id.foot_tv_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.manager:
                // Leaving selection mode hides the delete bar and shows the add button again;
                // courseids and the check flags are left as they are.
                if (delete) {
                    delete = false;
                    manager.setText("管理");
                    adapter.setAllClick(delete);
                    layoutBottom.setVisibility(View.GONE);
                    courseEdit.setVisibility(View.VISIBLE);

                } else {
                    delete = true;
                    manager.setText("完成");
                    adapter.setAllClick(delete);
                    layoutBottom.setVisibility(View.VISIBLE);
                    courseEdit.setVisibility(View.GONE);
                }

                break;
            case R.id.course_edit:
                if (course == null) {
                    break;
                }
                // Adding is capped at 10 entries: with 10 loaded the toast appears instead of the
                // editor, which otherwise opens with field name course and a 50-character limit.
                if (course.size() < 10) {
                    myTextEdit("course", "新增发展历程", 50, "简单的描述一下贵公司的发展历程吧。！", "", 2);
                } else {
                    Toast.makeText(this, "最多添加10条发展历程", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.allCheck:
                if (course == null) {
                    break;
                }
                // Select-all rebuilds the selection from scratch. For example, with 4 entries,
                // checking gives allCheckTag 4 and four ids, and unchecking gives 0 and none.
                if (allCheck.isChecked()) {
                    allCheckTag = course.size();
                    courseids.clear();
                } else {
                    allCheckTag = 0;
                    courseids.clear();
                }

                for (CompanyDetails.DataBeanX.DataBean.EnterpriseCourseBean course : course) {
                    course.setItemischeck(allCheck.isChecked());
                    if (allCheck.isChecked()) {
                        courseids.add(course.getId());
                    }
                }
                // Redraws every row so each checkbox shows its entry's new flag.
                adapter.notifyDataSetChanged();
                break;
            case R.id.foot_tv_tips:
                // Nothing is sent while no entry is selected.
                if (courseids.size() > 0) {
                    delCourse();
                }
                break;
        }
    }

    /**
     * Packs the editor's parameters into extras and starts it for a result under the given request
     * code.
     */
    private void myTextEdit(String name, String title, int length, String hint, String value, int code) {
        Intent editIntent = new Intent(this, CompanyCardEdit.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("title", title);
        bundle.putInt("length", length);
        bundle.putString("hint", hint);
        bundle.putString("value", value);
        editIntent.putExtras(bundle);
        startActivityForResult(editIntent, code);
    }

    /**
     * 获取企业名片
     */
    public void getCompanyDetailsBean() {
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .findEnterprise(cardId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CompanyDetails.DataBeanX>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<CompanyDetails.DataBeanX> t) {
                        // Only the first card in the response is used; its course list replaces
                        // what the adapter shows.
                        course = t.getData().getData().get(0).getEnterpriseCourse();
                        adapter.setData(course);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                    }
                });

    }

    @Override
    public void checkGroup(boolean isCheck, int position) {
        if (isCheck) {
            allCheckTag++;
            courseids.add(course.get(position).getId());
        } else {
            allCheckTag--;
            if (allCheckTag < 0) {
                allCheckTag = 0;
            }
            // Integer.valueOf makes this remove by value; passing a plain int would remove by
            // index.
            courseids.remove(Integer.valueOf(course.get(position).getId()));
        }
        if (allCheckTag >= course.size()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }
    }

    /**
     * 删除发展历程
     */
    private void delCourse() {
        // Company id read from shared preferences, with an empty string as the default.
        String company_id = SPUtils.get(this, MyContains.COMPANY_ID, "");
        RequestBody requestBody = RequestBodyUtils.getRequestBody(courseids);
        InterceptorUtil.setToken(this);
        RetrofitFactory.getInstance()
                .API()
                .deleteCourse(company_id, requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity t) {
                        // Selection state is reset before the reload, since the deleted ids no
                        // longer match any entry.
                        courseids.clear();
                        allCheckTag = 0;
                        allCheck.setChecked(false);
                        if (cardId > 0) {
                            getCompanyDetailsBean();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {

                    }
                });
    }

}
