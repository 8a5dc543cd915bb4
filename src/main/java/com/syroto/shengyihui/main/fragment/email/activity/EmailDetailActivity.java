/*
 * Loads one micro-email by the id passed in the intent and shows it. The screen shows sender,
 * receivers, time, a coloured priority label in front of the title, the body, an image grid and
 * the reply list, and lets the user collect or uncollect, delete after a confirmation dialog,
 * forward, or reply. initView reads the intent extras, initData installs the reply list and starts
 * getEmailDetail, and setEmailInfo stores the loaded bean in mEmail. Collecting, uncollecting,
 * deleting and forwarding all do nothing until mEmail is set. A successful reply fetches the
 * detail again, and the image URLs reach the viewer through the shared GlobalApplication.upurl
 * list, which is emptied when this screen is destroyed.
 */
package com.syroto.shengyihui.main.fragment.email.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.activity.email.bean.EmailDetailBean;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.email.adapter.EmailDetailGridAdapter;
import com.syroto.shengyihui.main.fragment.email.adapter.EmailReplyAdapter;
import com.syroto.shengyihui.main.fragment.email.widget.NoInternetDialog;
import com.syroto.shengyihui.main.fragment.email.widget.SDAdaptiveTextView;
import com.syroto.shengyihui.main.fragment.email.widget.SendEmailGridView;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.AlertRes;
import com.syroto.shengyihui.widget.RoundImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmailDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mImageBack;
    private TextView mTextCollection;
    private TextView mTextDelete;
    private TextView mTextTitle;
    private TextView mTextContract;
    private TextView mTextTheme;
    private TextView mTextContent;
    private SendEmailGridView mGridView;
    private RecyclerView mRecyclerView;
    private RoundImageView mImageIcon;
    private TextView mTextReply;
    private TextView mTextTranspond;
    private ConstraintLayout mConstrain;
    private RoundImageView mImageConstrainIcon;
    private TextView mTextConstrainName;
    private EditText mEditConstrainReply;
    private Button mButtonConstrainSend;
    private InputMethodManager imm;
    private EmailReplyAdapter mRecyclerViewAdapter;
    /**
     * Owned list handed to the reply adapter; setEmailInfo refills it in place instead of
     * replacing it.
     */
    private ArrayList<EmailDetailBean.DataBean.MicroEmailReplyListBean> mRecyclerViewList;
    /**
     * Starts empty and is replaced only when the email carries a non-empty image string.
     */
    private List<String> mImageList;
    private EmailDetailGridAdapter mGridAdapter;
    /**
     * Null until the first successful detail load; the collect, delete and forward paths return
     * early while it is null.
     */
    private EmailDetailBean.DataBean mEmail;
    LinearLayout mLinearReply;
    /**
     * Id from the intent, -1 when the extra is absent; used for fetching and replying, while
     * delete and collect use the id of the loaded bean instead.
     */
    private int emailId;
    /**
     * A value of 1 hides the delete button.
     */
    private int Collert;
    private AlertRes alertRes;
    private TextView mButtonImportant;
    /**
     * Chooses the delete type: true sends "receive", false sends "sender".
     */
    private boolean isSend;
    /**
     * Mirrors the server's collect flag and is flipped only after a collect or uncollect request
     * reports success; the collect button reads it to pick which request to send.
     */
    private boolean isCollect=false;
    private View lineView;
    private TextView mTextTime;
    private TextView mTextName;
    private String replyContent;
    private SDAdaptiveTextView mTextReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_detail;
    }

    @Override
    protected String initCountName() {
        return "EmailDetailActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static URL list that onItemClick filled for the image viewer, so it does not
        // hold this email's images after the screen is gone.
        GlobalApplication.upurl.clear();
    }

    @Override
    protected void initView() {
        super.initView();
        mImageBack = findViewById(R.id.email_detail_back);
        mTextCollection = findViewById(R.id.email_detail_collection);
        mTextDelete = findViewById(R.id.email_detail_delete);
        mTextTitle = findViewById(R.id.email_detail_title);
        mTextContract = findViewById(R.id.email_detail_text_contract);
        mTextTheme = findViewById(R.id.email_detail_text_theme);
        mTextContent = findViewById(R.id.email_detail_content);
        mGridView = findViewById(R.id.email_detail_grid);
        mRecyclerView = findViewById(R.id.email_detail_recycler);
        mImageIcon = findViewById(R.id.email_detail_reply_icon);
        mTextReply = findViewById(R.id.email_detail_reply_edit);
        mTextTranspond = findViewById(R.id.email_detail_transpond_text);
        mConstrain = findViewById(R.id.email_detail_reply_constrain);
        mImageConstrainIcon = findViewById(R.id.email_detail_constranin_icon);
        mTextConstrainName = findViewById(R.id.email_detail_constrain_name);
        mEditConstrainReply = findViewById(R.id.email_detail_constrain_reply);
        mButtonConstrainSend = findViewById(R.id.email_detail_constrain_send);
        mLinearReply = findViewById(R.id.email_detail_response_linear);
        mTextTime = findViewById(R.id.email_detail_time);
        mTextName = findViewById(R.id.email_detail_text_name);
        lineView = findViewById(R.id.email_detail_gray_view);
        mTextReceiver = findViewById(R.id.email_detail_text_receive_name);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mRecyclerViewAdapter = new EmailReplyAdapter(this);

        mRecyclerViewList = new ArrayList<>();
        mImageList = new ArrayList<>();

        // The grid starts with an empty adapter; setEmailInfo supplies the URLs once the detail
        // arrives.
        mGridAdapter = new EmailDetailGridAdapter(this);
        mGridView.setAdapter(mGridAdapter);
        Intent intent = getIntent();
        if(intent!=null){
            // Missing extras leave the defaults: -1 for both ids and false for isSend.
            emailId = intent.getIntExtra("EmailId", -1);
            Collert = intent.getIntExtra("Collert", -1);
            isSend = intent.getBooleanExtra("isSend",false);
        }
        if(Collert==1){
            mTextDelete.setVisibility(View.GONE);
        }
        mTextTitle.setText("微邮件");
        InterceptorUtil.setToken(this);
    }

    @Override
    protected void initData() {
        super.initData();
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

//设置布局管理器
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // Only starts the request; every view is filled in setEmailInfo from the success callback.
        getEmailDetail();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mImageBack.setOnClickListener(this);
        mTextCollection.setOnClickListener(this);
        mTextDelete.setOnClickListener(this);
        mTextReply.setOnClickListener(this);
        mTextTranspond.setOnClickListener(this);
        mButtonConstrainSend.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_detail_back:
                finish();
                break;
            case R.id.email_detail_collection:
                // The label text and this flag are changed together, so a click always sends the
                // request opposite to the current state.
                if(isCollect){
                    cancelCollectEmail();
                }else{
                    collectEmail();
                }
                break;
            case R.id.email_detail_delete:
                    showDialog();
                break;
            case R.id.email_detail_reply_edit:
                // Swaps the reply bar for the input panel and asks for the keyboard.
                setInput(true);
                break;
            case R.id.email_detail_transpond_text:
                // Forwarding waits for the detail load and passes the whole loaded bean to the
                // compose screen under "EmailBean".
                if (mEmail != null) {
                    Intent intent = new Intent(this, SendEmailActivity.class);
                    intent.putExtra("EmailBean", mEmail);
                    startActivity(intent);
                }
                break;
            case R.id.email_detail_constrain_send:
                // The input panel closes before validation, so an empty reply still collapses the
                // panel but keeps any typed text in the field.
                setInput(false);
                replyEmail();
                break;

        }
    }

    /**
     * Switches between the collapsed reply bar (mLinearReply) and the input panel (mConstrain);
     * exactly one of the two is visible after each call.
     */
    private void setInput(boolean isShow) {
        if (isShow){
            imm.showSoftInputFromInputMethod(mEditConstrainReply.getWindowToken(), 0);
            // The field is made focusable before requestFocus, because a focus request on a view
            // that cannot take focus has no effect.
            mEditConstrainReply.setFocusable(true);
            mEditConstrainReply.setFocusableInTouchMode(true);
            mEditConstrainReply.requestFocus();

            // With HIDE_NOT_ALWAYS as the hide flag, the toggle opens the keyboard if it is
            // hidden, so this is the step that shows it for the reply field.
            imm.toggleSoftInputFromWindow(mEditConstrainReply.getWindowToken(), 0,
                    InputMethodManager.HIDE_NOT_ALWAYS);

            mLinearReply.setVisibility(View.GONE);
            mConstrain.setVisibility(View.VISIBLE);
        }else {
            imm.hideSoftInputFromWindow(mEditConstrainReply.getWindowToken(), 0);
            mLinearReply.setVisibility(View.VISIBLE);
            mConstrain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The viewer receives only the start position as an extra; it reads the URLs from the
        // static upurl list, which is cleared first so it holds only this email's images.
        Intent intent = new Intent(EmailDetailActivity.this, SeeGridActivity.class);
        intent.putExtra("position",position);
        GlobalApplication.upurl.clear();
        GlobalApplication.upurl.addAll(mImageList);
        startActivity(intent);
    }
    /**
     * Sizes the dialog from the screen: on a 1080×1920 display it becomes 864 wide (0.8) and 192
     * high (0.1); a touch outside does not dismiss it.
     */
    private void showNoInternetDialog(String inetdata)
    {
        final NoInternetDialog dialog = new NoInternetDialog(this);
        dialog.setText(inetdata);
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (d.getHeight() * 0.1); // 高度设置为屏幕的0.1
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a new confirmation dialog on each call; only the submit button triggers deleteEmail,
     * and both buttons dismiss it and drop the reference.
     */
    private void showDialog() {
        alertRes = new AlertRes(this);
        alertRes.getCancleBut().setText(R.string.cancel);
        alertRes.getDetermineBut().setText(R.string.submit);
            alertRes.getMsgTextView().setText("是否删除邮件");
        Window window = alertRes.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the height is overridden, for example 480 on a 1920-pixel-high screen; the width
        // keeps the dialog's default.
        lp.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
        window.setAttributes(lp);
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
                    deleteEmail();
                    alertRes.dismiss();
                    alertRes = null;
                }
            });

        alertRes.show();
    }

    /**
     * Called from initData and again after a successful reply. A response with null data leaves
     * the screen as it is, and any failure shows only the check-network toast.
     */
    private void getEmailDetail() {
        RetrofitFactory.getInstance().API().getEmailDetail(emailId)
                .compose(this.<BaseEntity<EmailDetailBean.DataBean>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmailDetailBean.DataBean>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<EmailDetailBean.DataBean> baseEntity) throws Exception {
                        EmailDetailBean.DataBean dataBean = baseEntity.getData();
                        if (dataBean != null) {
                            setEmailInfo(dataBean);
                        }
                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        Toast.makeText(mContext,getResources().getString(R.string.jianchawangluo),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setEmailInfo(EmailDetailBean.DataBean dataBean) {
        mEmail = dataBean;
        String isCollect = dataBean.getCollect();
        // Only the exact value "Y" counts as collected; null or any other value shows the "收藏"
        // label.
        if("Y".equals(isCollect)){
            this.isCollect = true;
            mTextCollection.setText("取消收藏");
        }else {
            this.isCollect = false;
            mTextCollection.setText("收藏");
        }
        String receiveUsersId = dataBean.getReceiveUsersId();
        mTextName.setText("发件人:  ");
        // The sender user is read here and again for the avatar and the "发至" label below.
        mTextContract.setText(dataBean.getSenderUser().getUserName());
        // The receiver ids are shown as returned, behind a fixed label.
        mTextReceiver.setAdaptiveText("收件人:  "+receiveUsersId);
        mTextTime.setText(DateUtils.formatData(dataBean.getCreateTime(),"yyyy-MM-dd HH:mm"));
        String title = dataBean.getTitle();
        String important = dataBean.getImportant(); //重要性，Y表示重要,N表示普通
        String urgent = dataBean.getUrgent();     //紧急性，Y表示紧急，N表示普通
        // Four branches cover the Y/N combinations of importance and urgency; any other value,
        // such as null, matches none of them and leaves mTextTheme unset, so the title is not
        // shown.
        if ("Y".equals(important) && "Y".equals(urgent)) {  //重要，紧急
            String mailData = "  重要紧急  \t" + title;
        SpannableStringBuilder mailSpan = new SpannableStringBuilder(mailData);
        int imStark = Color.parseColor("#E30000");// 重要，紧急背景色
        // The offsets fit this label: two spaces at 0–1, four label characters at 2–5, two spaces
        // at 6–7, then the tab at 8. The background covers 0..8 and the white 12dp text covers
        // 2..6, so editing the label text means changing these numbers.
        mailSpan.setSpan(new BackgroundColorSpan(imStark), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mailSpan.setSpan(new TypefaceSpan(String.valueOf(Typeface.NORMAL)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体
        mailSpan.setSpan(new AbsoluteSizeSpan(RongUtils.dip2px(12.0F)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号
        mailSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置颜色
        mTextTheme.setText(mailSpan);
    } else if ("N".equals(important) && "Y".equals(urgent)) {  //紧急
            // Same layout with a two-character label: background over 0..6, white 12dp text over
            // the label characters at 2..4.
            String mailData = "  紧急  \t" + title;
            SpannableStringBuilder mailSpan = new SpannableStringBuilder(mailData);
            int imStark = Color.parseColor("#FF8900");// 紧急背景色
            mailSpan.setSpan(new BackgroundColorSpan(imStark), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mailSpan.setSpan(new TypefaceSpan(String.valueOf(Typeface.NORMAL)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体
            mailSpan.setSpan(new AbsoluteSizeSpan(RongUtils.dip2px(12.0F)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号
            mailSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置颜色
            mTextTheme.setText(mailSpan);
    } else if ("Y".equals(important) && "N".equals(urgent)) {  //重要
            // Same offsets as the urgent-only branch, with a different background colour.
            String mailData = "  重要  \t" + title;
            SpannableStringBuilder mailSpan = new SpannableStringBuilder(mailData);
            int imStark = Color.parseColor("#F35E5E");// 重要背景色
            mailSpan.setSpan(new BackgroundColorSpan(imStark), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mailSpan.setSpan(new TypefaceSpan(String.valueOf(Typeface.NORMAL)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体
            mailSpan.setSpan(new AbsoluteSizeSpan(RongUtils.dip2px(12.0F)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号
            mailSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置颜色
            mTextTheme.setText(mailSpan);
    } else if ("N".equals(important) && "N".equals(urgent)) {  //普通
            // Same offsets again; this branch handles plain mail that is neither important nor
            // urgent.
            String mailData = "  普通  \t" + title;
            SpannableStringBuilder mailSpan = new SpannableStringBuilder(mailData);
            int imStark = Color.parseColor("#1D94EF");// 普通背景色
            mailSpan.setSpan(new BackgroundColorSpan(imStark), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mailSpan.setSpan(new TypefaceSpan(String.valueOf(Typeface.NORMAL)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体
            mailSpan.setSpan(new AbsoluteSizeSpan(RongUtils.dip2px(12.0F)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号
            mailSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置颜色
            mTextTheme.setText(mailSpan);
    }
        String content = dataBean.getContent();
        // An empty or null body hides the text view entirely instead of leaving a blank gap.
        if(TextUtils.isEmpty(content)){
            mTextContent.setVisibility(View.GONE);
        }else {
            mTextContent.setVisibility(View.VISIBLE);
            mTextContent.setText(content);
        }
        String image = dataBean.getImage();
        // The URL string is comma-separated, so "a.jpg,b.jpg" gives two grid cells. When it is
        // empty, the grid and mImageList keep what a previous load put there.
        if (!TextUtils.isEmpty(image)) {
            mImageList = Arrays.asList(image.split(","));
            mGridAdapter.setAdapterData(mImageList);
        }
        // The divider is made INVISIBLE rather than GONE when there are no replies, so it keeps
        // its space. A null list leaves the adapter's previous replies in place.
        List<EmailDetailBean.DataBean.MicroEmailReplyListBean> recyclerViewList = dataBean.getMicroEmailReplyList();
        if(recyclerViewList!=null){
            mRecyclerViewList.clear();
            mRecyclerViewList.addAll(recyclerViewList);
            if (recyclerViewList.size()==0){
                lineView.setVisibility(View.INVISIBLE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }
            mRecyclerViewAdapter.setAdapterData(mRecyclerViewList);
        }else {
            lineView.setVisibility(View.INVISIBLE);
        }

        // The reply bar shows the current user's avatar, stored under USER_ICON with "" as the
        // default, while the input panel shows the sender's avatar and name.
        GlobalApplication.imageLoader.displayImage((String)SPUtils.get(this, MyContains.USER_ICON, ""), mImageIcon, GlobalApplication.options);
        GlobalApplication.imageLoader.displayImage(dataBean.getSenderUser().getIconUrl(), mImageConstrainIcon, GlobalApplication.options);
        mTextConstrainName.setText(String.format("发至%s", dataBean.getSenderUser().getUserName()));
    }

    /**
     * Refuses empty text and refuses to send while offline, then posts a reply bean built from the
     * intent's emailId. On success it clears the field and reloads the detail so the new reply
     * appears in the list.
     */
    private void replyEmail() {
        EmailDetailBean.DataBean.MicroEmailReplyListBean replyEmail = new EmailDetailBean.DataBean.MicroEmailReplyListBean();
        replyContent = mEditConstrainReply.getText().toString();
        if (TextUtils.isEmpty(replyContent)) {
            Toast.makeText(this, "请先填写回复内容.", Toast.LENGTH_SHORT).show();
            return;
        }
        // When offline, a dialog replaces the request; nothing is sent and the typed text stays in
        // the field.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if(!networkAvailable){
            showNoInternetDialog("无法连接网络，发送失败");
            return;
        }
        replyEmail.setMicroEmailId(emailId);
        replyEmail.setReplyContent(replyContent);
        RetrofitFactory.getInstance().API().replyEmail(RequestBodyUtils.getRequestBody(replyEmail))
                .compose(this.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        Toast.makeText(mContext,"回复成功",Toast.LENGTH_SHORT).show();
                        mEditConstrainReply.setText("");
                        getEmailDetail();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        Toast.makeText(mContext,"回复失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends a one-element id list to the delete endpoint; the screen closes only when the response
     * reports success, and an unsuccessful response shows nothing.
     */
    private void deleteEmail() {
        // 详情尚未加载成功时无法操作
        if (mEmail == null) {
            return;
        }
        int emailId = mEmail.getId();
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(emailId);
        String type=null;
        // Sent mail is deleted with type "receive" and other mail with type "sender".
        if(isSend){
            type = "receive";
        }else {
            type = "sender";
        }
        RetrofitFactory.getInstance().API().deleteEmail(type,RequestBodyUtils.getRequestBody(integers))
                .compose(this.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                            if (baseEntity.isSuccess()) {
                                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                                finish();
                            }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.jianchawangluo),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * On reported success, the flag and label switch to the collected state, so the next click on
     * the same button cancels the collection.
     */
    private void collectEmail() {
        if (mEmail == null) {
            return;
        }
        int emailId = mEmail.getId();
        RetrofitFactory.getInstance().API().collectMail(emailId)
                .compose(this.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.isSuccess()) {
                            isCollect=true;
                            Toast.makeText(mContext,"收藏成功",Toast.LENGTH_SHORT).show();
                            mTextCollection.setText("取消收藏");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.jianchawangluo),Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Uncollecting goes through the delete endpoint with type "collect" and a one-element id list,
     * and reverts the flag and label only on reported success.
     */
    private void cancelCollectEmail() {
        if (mEmail == null) {
            return;
        }
        int emailId = mEmail.getId();
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(emailId);
        RetrofitFactory.getInstance().API().deleteEmail("collect",RequestBodyUtils.getRequestBody(integers))
                .compose(this.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) throws Exception {
                            if (baseEntity.isSuccess()) {
                                isCollect=false;
                                Toast.makeText(mContext,"取消收藏",Toast.LENGTH_SHORT).show();
                                mTextCollection.setText("收藏");
                            }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkAvailable) throws Exception {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.jianchawangluo),Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
