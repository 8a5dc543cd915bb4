/*
 * Shows a centered dialog where the user picks a group to file a followed user under, then sends
 * the follow request. On creation it reads the stored user id and fetches groups for followUserId.
 * setData filters that list and hands it to a 4-column GroupChooseAdapter. Tapping a labelled item
 * records its id, tapping the unlabelled trailing item opens GroupAddDialog, and confirm posts
 * followUserId, the chosen group id and the user id. While open, the dialog is registered with
 * AddGroupListenerManager so that an added group triggers a refetch; dismiss unregisters it.
 */
package com.syroto.shengyihui.main.fragment.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.business.adapter.GroupChooseAdapter;
import com.syroto.shengyihui.main.fragment.business.bean.GroupLabelBean;
import com.syroto.shengyihui.main.fragment.business.listener.AddGroupListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.FollowListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.OnGroupSettingListener;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GroupChooseDialog extends Dialog implements GroupChooseAdapter.OnItemClickListener, OnGroupSettingListener {

    private Context mContext;
    @BindView(R.id.group_recycler)
    RecyclerView groupRecycler;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.button_confirm)
    Button buttonConfirm;
    private GroupChooseAdapter groupAdapter;
    private List<GroupLabelBean.DataBean> mListData;
    private List<GroupLabelBean.DataBean> mResultData;
    private GroupAddDialog groupAddDialog;

    /**
     * Id of the last labelled item tapped; it stays null until one is tapped and is sent as
     * groupId on confirm.
     */
    private String chooseId;
    /**
     * Must be set through setFollowUserId before the first show, because onCreate fetches groups
     * with it and confirm sends nothing while it is empty.
     */
    private String followUserId;
    private String  userId;

    public GroupChooseDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;

    }

    /**
     * Takes effect only once onCreate has bound the buttons; before that the call does nothing.
     */
    public void setCancelText(String text){

        if(buttonCancel!=null){
            buttonCancel.setText(text);
        }
    }

    /** The cancel button's text, or null before onCreate has bound the views. */
    public String getCancelText() {
        return buttonCancel != null ? buttonCancel.getText().toString() : null;
    }

    /**
     * Dialog runs onCreate on the first show, so the views, adapter and fetch are set up then.
     * initView must come before initData because setData writes into the lists and adapter that
     * initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_choose_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        userId = (String) SPUtils.get(mContext, MyContains.USER_ID, "");
        getGroup();
    }

    /**
     * Size is applied after super.show so the window's attributes are in place: 80% of the screen
     * height and the full width. A 1080×1920 display gives a 1080×1536 dialog.
     */
    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        Window window = getWindow();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1f;
        lp.height = (int) (dm.heightPixels * 0.8);
        lp.width = dm.widthPixels * 1;
        window.setAttributes(lp);
    }

    /**
     * initial view
     */
    protected void initView() {
        mListData = new ArrayList<>();
        mResultData = new ArrayList<>();
        groupAdapter = new GroupChooseAdapter(mContext);
        groupRecycler.setHasFixedSize(true);
        groupRecycler.setAdapter(groupAdapter);
        groupRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        groupRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each grid cell gets 10 dp above it and to its right, spacing the four columns
                // and the rows.
                outRect.top = RongUtils.dip2px(10);
                outRect.right = RongUtils.dip2px(10);
            }
        });
        groupAdapter.setAdapterData(mListData);
        // Registered here so onAddSuccessListener can refetch after a group is added; dismiss
        // removes the registration.
        AddGroupListenerManager.getInstance().registerListtener(this);
    }

    /**
     * Set up event
     */
    protected void initEvent() {
        groupAdapter.setOnItemClickListener(this);
    }

    /**
     * position indexes mListData, which setData gives the adapter in the same order. The
     * placeholder that setData appends has no label, so tapping it opens the add dialog rather
     * than choosing a group.
     */
    @Override
    public void onClickListener(int position) {
        GroupLabelBean.DataBean dataBean = mListData.get(position);
        GroupLabelBean.DataBean.LabelBean label = dataBean.getLabel();
        if (label == null) {
            groupAddDialog = new GroupAddDialog(mContext);
            groupAddDialog.show();
        } else {
            chooseId = dataBean.getId();
        }
    }

    @OnClick({R.id.button_cancel, R.id.button_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_confirm:
                // addFollow returns without a request when followUserId is empty; chooseId may
                // still be null if no group was tapped.
                addFollow(followUserId,chooseId,userId);

                break;
        }
    }

    /**
     * get group
     */
    private void getGroup() {
        // The followed user's id goes in as otherUserId, and the response list is passed straight
        // to setData on the main thread.
        InterceptorUtil.setToken(mContext);
        Map<String, Object> formData = new HashMap<>();
        formData.put("otherUserId", followUserId);
        RetrofitFactory.getInstance().API().followGroup(formData).compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<GroupLabelBean.DataBean>>(mContext) {
            @Override
            protected void onSuccess(BaseEntity<List<GroupLabelBean.DataBean>> bbsHomePageBean) {

                List<GroupLabelBean.DataBean> list = bbsHomePageBean.getData();
                setData(list);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    /**
     * The form is built before the empty check, but nothing is sent when followUserId is empty. On
     * success the response data must read as an integer, because Integer.parseInt throws
     * NumberFormatException otherwise and the broadcasts and dismiss after it would not run.
     */
    private void addFollow(String followUserId,String groupId,String userId) {
        Map<String,Object> formData = new HashMap<>();
        formData.put("followUserId",followUserId);
        formData.put("groupId",groupId);
        formData.put("userId",userId);
        if(TextUtils.isEmpty(followUserId)){
            return;
        }
        RequestBody requestBody = RequestBodyUtils.getRequestBody(formData);
        RetrofitFactory.getInstance().API().addFollow(requestBody)
                .compose(RxJavaUtils.setThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        FollowListenerManager.getInstance().sendBroadCast(followUserId,Integer.parseInt(entity.getData().toString()));
                        Log.d("wolf","add follow success"+Thread.currentThread().getName());
                        getContext().sendBroadcast(new Intent("addFlow"));
                        GroupChooseDialog.this.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * set data by net
     *
     * @param list groupLabelBeans
     */
    public void setData(List<GroupLabelBean.DataBean> list) {
        // A null list leaves the current contents as they are. The incoming list is changed in
        // place: with fewer than 16 entries an empty DataBean is appended as the add placeholder.
        // So 15 groups become 16 items, and 16 groups get no placeholder.
        if (list != null) {
            if (list.size() < 16) {
                GroupLabelBean.DataBean dataBean = new GroupLabelBean.DataBean();
                list.add(dataBean);
            }
            mListData.clear();
            mResultData.clear();
            mListData.addAll(list);
            mResultData.addAll(list);
            boolean isSelect = true;
            for (GroupLabelBean.DataBean item : list) {
                if (item.getLabel() != null && "Y".equals(item.getIsSelect())) {
                    isSelect = false;
                }
            }
            // The loop walks the unfiltered list, so removing from mListData never skips an entry.
            // A "默认" label is hidden when any labelled item in the list has isSelect "Y".
            for (int i = 0; i < list.size(); i++) {
                // Example: groups A (isSet N), 默认, and B (isSelect Y), plus the placeholder, leave
                // mListData as [B, placeholder]. A goes for its isSet flag and 默认 because B is
                // selected, while the unlabelled placeholder passes every check.
                GroupLabelBean.DataBean dataBean = list.get(i);
                GroupLabelBean.DataBean.LabelBean label = dataBean.getLabel();
                if (label != null) {
                    if ("N".equals(label.getIsSet())) {
                        mListData.remove(dataBean);
                    }
                    if ("Y".equals(dataBean.getIsSelect())) {
                        isSelect = false;
                    }
                    // when a group is selected, the default group is hidden
                    if (!isSelect) {
                        if (label.getLabelName().equals("默认")) {
                            mListData.remove(dataBean);
                        }
                    }
                }
            }
            // Ends as the index of the last 默认 item still in mListData, or -1 when it was removed
            // or never present; in the example above the adapter receives -1.
            int defaultPosition = -1;
            for (int j = 0; j < mListData.size(); j++) {
                GroupLabelBean.DataBean dataBean = mListData.get(j);
                GroupLabelBean.DataBean.LabelBean label = dataBean.getLabel();
                if (label != null) {
                    if (label.getLabelName().equals("默认")) {
                        defaultPosition = j;
                    }
                }
            }
            groupAdapter.setSelectedPosition(defaultPosition);
            groupAdapter.setAdapterData(mListData);
        }
    }

    /**
     * Called through AddGroupListenerManager; the refetch runs setData again, which rebuilds both
     * lists from the new response.
     */
    @Override
    public void onAddSuccessListener() {
        getGroup();
    }

    /**
     * Unregistering pairs with the registration in initView, so a closed dialog no longer
     * refetches on group additions.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AddGroupListenerManager.getInstance().unRegisterListener(this);

    }
}
