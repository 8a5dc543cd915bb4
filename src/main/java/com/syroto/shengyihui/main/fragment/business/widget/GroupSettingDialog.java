/*
 * Shows a bottom, full-screen dialog of the user's groups in a 4-column grid, where groups can be
 * added, deleted and reordered by drag. getGroup fetches the list and setData copies it into three
 * lists: mListData (what the adapter shows), mFirstData (the last order the server accepted or
 * returned, used to roll back) and mResultData (what dismiss hands to the OnGroupListener). Edit
 * mode, toggled by long press or the edit button, switches on the adapter's delete mode, and each
 * finished drag posts the new order through changeGroup. The dialog registers with
 * AddGroupListenerManager in initView and unregisters on dismiss.
 */
package com.syroto.shengyihui.main.fragment.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.business.adapter.GroupSettingAdapter;
import com.syroto.shengyihui.main.fragment.business.bean.GroupLabelBean;
import com.syroto.shengyihui.main.fragment.business.listener.AddGroupListenerManager;
import com.syroto.shengyihui.main.fragment.business.listener.GroupSettingCallBack;
import com.syroto.shengyihui.main.fragment.business.listener.OnDragListener;
import com.syroto.shengyihui.main.fragment.business.listener.OnGroupListener;
import com.syroto.shengyihui.main.fragment.business.listener.OnGroupSettingListener;
import com.syroto.shengyihui.widget.AlertRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class GroupSettingDialog extends Dialog implements GroupSettingAdapter.OnItemClickListener, OnDragListener, OnGroupSettingListener {

    private Context mContext;
    @BindView(R.id.group_edit)
    TextView groupEdit;
    @BindView(R.id.group_finish)
    ImageView groupFinish;
    @BindView(R.id.group_tips)
    TextView groupTips;
    @BindView(R.id.group_recycler)
    RecyclerView groupRecycler;

    //是否可以编辑
    private boolean canEdit = false;
    private GroupSettingAdapter groupAdapter;
    private List<GroupLabelBean.DataBean> mListData;
    private List<GroupLabelBean.DataBean> mResultData;
    private ItemTouchHelper mItemTouchHelper;
    private GroupAddDialog groupAddDialog;
    /**
     * Snapshot put back into the adapter when changeGroup fails; it includes the placeholder
     * whenever setData added one.
     */
    private List<GroupLabelBean.DataBean> mFirstData;
    private OnGroupListener  mGroupListener;
    private AlertRes alertRes;
    /**
     * Built with the adapter so that drags act on its data; it reaches the grid through
     * mItemTouchHelper.
     */
    private GroupSettingCallBack callback;

    public GroupSettingDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;

    }

    /**
     * Only a listener set here receives the groups on dismiss; with none set, dismiss just closes
     * the dialog.
     */
    public void setOnGroupListener(OnGroupListener listener){
        this.mGroupListener  = listener;
    }

    /**
     * initView starts the fetch, so the grid fills when the response arrives on the main thread
     * after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_setting_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }

    /**
     * Attributes are set after super.show; zero decor padding lets the content reach the window
     * edges, anchored at the bottom.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }


    /**
     * initial view
     */
    protected void initView() {
        mListData = new ArrayList<>();
        groupAdapter = new GroupSettingAdapter(mContext);
        groupRecycler.setHasFixedSize(true);
        groupRecycler.setAdapter(groupAdapter);
        groupRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        groupRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = RongUtils.dip2px(10);
                outRect.right = RongUtils.dip2px(10);
            }
        });
        //init callback
        callback = new GroupSettingCallBack(mContext, groupAdapter);
        //init ItemTouchHelper
        mItemTouchHelper = new ItemTouchHelper(callback);
        //set ItemTouchHelper dragable
        mItemTouchHelper.attachToRecyclerView(groupRecycler);
        mResultData = new ArrayList<>();

        mFirstData = new ArrayList<>();

        // mResultData and mFirstData are created just above because setData, reached from this
        // request, clears and fills them.
        getGroup();
        AddGroupListenerManager.getInstance().registerListtener(this);

    }

    /**
     * Set up event
     */
    protected void initEvent() {
        groupAdapter.setOnItemClickListener(this);
        groupAdapter.setOnDragListener(this);
    }


    /**
     * set data by net
     *
     * @param list groupLabelBeans
     */
    public void setData(List<GroupLabelBean.DataBean> list) {
        // mResultData never receives the placeholder here; only the lists tied to the adapter do.
        // With 16 or more groups there is no add item and the adapter is told so. For example, 15
        // groups show 16 cells, and 16 groups also show 16.
        if (list != null) {
            mResultData.clear();
            mFirstData.clear();
            mListData.clear();
            mListData.addAll(list);
            mFirstData.addAll(list);
            mResultData.addAll(list);
            if (list.size() < 16) {
                GroupLabelBean.DataBean dataBean = new GroupLabelBean.DataBean();
                mListData.add(dataBean);
                mFirstData.add(dataBean);
                groupAdapter.setIsNeedAdd(true);
            } else {
                groupAdapter.setIsNeedAdd(false);
            }
            groupAdapter.setAdapterData(mListData);
        }
    }

    /**
     * position indexes mListData, which setCanEdit and onDragFinishListener resync with the
     * adapter's order, so a tap after a drag refers to the group shown. An unlabelled item is the
     * add placeholder and opens the add dialog only outside edit mode; a labelled one asks for
     * confirmation to delete it by id.
     */
    @Override
    public void onClickListener(int position) {
        //Add tag
        if (mListData.get(position).getLabel() == null) {
            if (!canEdit) {
                groupAddDialog = new GroupAddDialog(mContext);
                if(!groupAddDialog.isShowing()){
                    groupAddDialog.show();
                }
            }
        } else {
            GroupLabelBean.DataBean dataBean = mListData.get(position);
            showDialog(MessageFormat.format("确定要删除\"{0}\"吗？", dataBean.getLabel().getLabelName()),dataBean.getId());
        }
    }


    @Override
    public void onLongClickListener(int position) {
        //long click label
      setCanEdit();
    }

    /**
     * Entering edit mode first copies the adapter's current order into mListData; leaving it only
     * switches the texts back. Either way, the adapter's delete flag follows canEdit.
     */
    private void setCanEdit(){
        if(canEdit){
            canEdit = false;
            groupEdit.setText("编辑");
            groupTips.setText("长按图标拖拽可以排序");
        }else {
            mListData.clear();
            mListData.addAll(groupAdapter.getData());
            canEdit = true;
            groupEdit.setText("完成");
            groupTips.setText("图标拖拽可以排序/可以删除");
        }
        groupAdapter.setCanDelete(canEdit);
    }

    @OnClick({R.id.group_edit, R.id.group_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_edit:
               setCanEdit();
                break;
            case R.id.group_finish:
                dismiss();
                break;
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDragFinishListener(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Every finished drag resyncs mListData with the shown order and sends the whole order
        // to the server.
        mListData.clear();
        mListData.addAll(groupAdapter.getData());
        changeGroup();
    }


    /**
     * show delete dialog
     * @param message
     */
    private void showDialog(String message,String id) {
        alertRes = new AlertRes(mContext);
        alertRes.getCancleBut().setText("取消");
        alertRes.getDetermineBut().setText("确定");
        alertRes.getMsgTextView().setText(message);
        Window dialogWindow = alertRes.getWindow();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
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
                deleteGroup(id);
            }
        });
        alertRes.show();
    }

    /**
     * delete user group
     *
     * @param id groupId
     */
    private void deleteGroup(String id) {
        // On success the list is refetched before the confirmation closes; alertRes is set by
        // showDialog, the only caller.
        InterceptorUtil.setToken(mContext);
        RetrofitFactory.getInstance().API().delGroup(id).compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver(mContext) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                getGroup();
                alertRes.dismiss();
                alertRes = null;

            }

            @Override
            protected void onCodeError(BaseEntity o) throws Exception {
                super.onCodeError(o);
                Toast.makeText(mContext,o.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * change group json
     */
    private void changeGroup() {
        // The body is the adapter's order minus a trailing unlabelled placeholder, so only real
        // groups are sent; an empty list is sent unchanged.
        InterceptorUtil.setToken(mContext);
        List<GroupLabelBean.DataBean> data = groupAdapter.getData();
        List<GroupLabelBean.DataBean> resultList = new ArrayList<>();
        resultList.clear();
        resultList.addAll(data);
        if (resultList.size() > 0) {
            if (resultList.get(resultList.size() - 1).getLabel() == null) {
                resultList.remove(resultList.size() - 1);
            }
        }
        RequestBody requestBody = RequestBodyUtils.getRequestBody(resultList);
        BaseObserver baseObserver = new BaseObserver(mContext) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                // A success makes the shown order both the new rollback point and the result
                // handed out on dismiss.
                mFirstData.clear();
                mResultData.clear();
                mFirstData.addAll(groupAdapter.getData());
                mResultData.addAll(groupAdapter.getData());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // Restores the order from before the drag, which mFirstData still holds.
                groupAdapter.setAdapterData(mFirstData);
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCodeError(BaseEntity o)  {
                groupAdapter.setAdapterData(mFirstData);
                Toast.makeText(mContext,o.getMessage(),Toast.LENGTH_SHORT).show();
            }

        };
        RetrofitFactory.getInstance().API().changeGroup(requestBody).compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseObserver);
    }

    /**
     * get group
     */
    private void getGroup() {
        // Unlike the fetch in GroupChooseDialog, this request sends an empty form with no
        // otherUserId.
        HashMap<String, Object> mapGroup = new HashMap<>();
        InterceptorUtil.setToken(mContext);
        RetrofitFactory.getInstance().API().followGroup(mapGroup).compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<GroupLabelBean.DataBean>>(mContext) {
            @Override
            protected void onSuccess(BaseEntity<List<GroupLabelBean.DataBean>> listBaseEntity) {
                setData(listBaseEntity.getData());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * A group added while this dialog is open triggers a full refetch, which rebuilds all three
     * lists.
     */
    @Override
    public void onAddSuccessListener() {
        getGroup();
    }

    /**
     * The trailing unlabelled item is dropped because mResultData can hold the placeholder after
     * changeGroup copied the adapter data. For example, [A, B, placeholder] reaches the listener
     * as [A, B]. The list object itself is passed, not a copy.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AddGroupListenerManager.getInstance().unRegisterListener(this);
        if(mGroupListener!=null){
            if(mResultData.size()>0){
                if(mResultData.get(mResultData.size()-1).getLabel()==null){
                    mResultData.remove(mResultData.size()-1);
                }
            }
            mGroupListener.onGroupFinishListener(mResultData);
        }
    }


}
