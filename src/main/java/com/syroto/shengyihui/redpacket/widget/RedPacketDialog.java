/*
 * Red-packet dialog that first shows an unopened envelope. Tapping the envelope either swaps it
 * for an action button or plays an opening animation and requests the packet from the server. On
 * success the view switches to the opened state with the amount and the opened texts. It also
 * updates the cached login model and, for non-main packets, posts a list-refresh event. The action
 * button shares when the dialog was built as logged in, or otherwise opens the login screen and
 * closes. Dismissing the dialog clears the Rx work registered under the tag the receive request
 * uses.
 */
package com.syroto.shengyihui.redpacket.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.modles.LoginBean;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.event.SyhEvent;
import com.syroto.shengyihui.redpacket.model.ReceiveRedPacketModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestBodyModel;
import com.syroto.shengyihui.redpacket.retrofit.RequestModel;
import com.syroto.shengyihui.redpacket.retrofit.RxManager;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.DataKeeper;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.ShareUtils;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RedPacketDialog extends Dialog implements DialogInterface.OnDismissListener {


    private LinearLayout mFontLayout;
    private ImageView mRedOpen, mcancle;
    private Button mButton;
    private View mView;
    private FrameAnimation mFrameAnimation;
    private TextView mTitle, mMsg, moneyNum;
    /**
     * Filled by setUnopene. The unopened pair is shown at once, and the opened pair only after a
     * successful receive.
     */
    private String openContent, unopenedContent, openTitle, unopenedTitle; //红包功能
    /**
     * Used only by showShare. These stay null until setShareData is called.
     */
    private String shareTile, shareDesc, shareIcon, shareUrl;   //分享功能
    private RelativeLayout mRedPacketLayout, mMoneyLaout;
    private boolean mIsLogin; //是否登录;
    private boolean isMain; //是否主页面红包;
    /**
     * Sent in the receive request, and compared with the cached packet's rpId to decide whether
     * the cache is cleared.
     */
    private int rpId;
    /**
     * Has no use inside the dialog. It is only forwarded in the UpdateRedpackList event.
     */
    private int position;
    private Context mContext;
    private LoginBean bean;

    /**
     * Frame images handed to FrameAnimation in this order, 13 entries in all, played on the open
     * image.
     */
    private int[] mImgResIds = new int[]{R.mipmap.icon_open_red_packet1,
            R.mipmap.icon_open_red_packet2, R.mipmap.icon_open_red_packet3,
            R.mipmap.icon_open_red_packet4, R.mipmap.icon_open_red_packet5,
            R.mipmap.icon_open_red_packet6, R.mipmap.icon_open_red_packet7,
            R.mipmap.icon_open_red_packet7, R.mipmap.icon_open_red_packet8,
            R.mipmap.icon_open_red_packet9, R.mipmap.icon_open_red_packet4,
            R.mipmap.icon_open_red_packet10, R.mipmap.icon_open_red_packet11
    };

    /**
     * Views are looked up here from mView, so setUnopene and the other view-touching methods work
     * as soon as the constructor returns.
     */
    public RedPacketDialog(@NonNull Context context, boolean isLogin, int rpId, boolean isMain, int position) {
        super(context, R.style.custom_dialog);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_redpacket, null);
        mIsLogin = isLogin;
        this.rpId = rpId;
        this.isMain = isMain;
        this.position = position;
        mContext = context;
        setContentView(mView);
        findViewByIds();
        setListener();
        setOnDismissListener(this);
    }

    //设置红包内容
    public void setUnopene(String title1, String content1, String title2, String content2) {
        // The first title/content pair is the unopened state and is shown now. The second pair is
        // kept until onSuccess shows it.
        this.unopenedTitle = title1;
        this.unopenedContent = content1;
        this.openTitle = title2;
        this.openContent = content2;
        mTitle.setText(title1);
        mMsg.setText(content1);
    }

    //设置分享内容
    public void setShareData(String shareTile, String shareDesc, String shareIcon, String shareUrl) {
        this.shareTile = shareTile;
        this.shareDesc = shareDesc;
        this.shareIcon = shareIcon;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clears whatever RxManager holds under "RedPacketDialog". That is the same tag the
        // receive observer is created with, so a dismissed dialog's request is tied to this call.
        RxManager.getInstance().clear("RedPacketDialog");
    }

    private void findViewByIds() {
        mTitle = mView.findViewById(R.id.tv_name);
        mMsg = mView.findViewById(R.id.tv_msg);
        mButton = mView.findViewById(R.id.signin);
        mRedOpen = mView.findViewById(R.id.iv_open);
        mcancle = mView.findViewById(R.id.cancle_gold);
        moneyNum = mView.findViewById(R.id.moneyNum);
        mRedPacketLayout = mView.findViewById(R.id.redpacketLayout);
        mMoneyLaout = mView.findViewById(R.id.moneyLaout);
        mFontLayout = mView.findViewById(R.id.fontLayout);
    }

    private void setListener() {
        mRedOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored state defaults to 1 when absent, so a missing key takes this branch.
                // It only swaps the envelope for the button; that button's handler then chooses
                // between sharing and logging in. Any other stored value starts the animation and
                // the request together.
                if ((Integer) SPUtils.get(mContext, MyContains.LOGIN_STATE, 1) == 1) {
                    mRedOpen.setVisibility(View.GONE);
                    mButton.setVisibility(View.VISIBLE);
                } else {
                    startAnim();
                    getReceiveRedPacket(); //请求领取红包

                }

            }
        });
        mcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mIsLogin is fixed at construction and is not the stored LOGIN_STATE checked on
                // the envelope. The two can differ.
                if (mIsLogin) { //已经登录情况
                    showShare();
                } else {
                    Intent intent = new Intent(mContext, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                    mContext.startActivity(intent);
                    // The dialog is closed right after starting the login screen, so it is not
                    // left open behind it.
                    dismiss();
                }
            }
        });
    }

    //分享功能
    private void showShare() {
        ShareUtils.showShare(getContext(), shareIcon, shareTile, shareDesc, shareUrl);
    }

    /**
     * 开启动画
     */
    public void startAnim() {
        // A new FrameAnimation is created on each call and replaces the field. stopAnim releases
        // only the instance currently held.
        mFrameAnimation = new FrameAnimation(mRedOpen, mImgResIds, 115, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                stopAnim();//动画执行完毕停止动画
            }

            @Override
            public void onAnimationPause() {
                // On pause the envelope background is reset to the first frame.
                mRedOpen.setBackgroundResource(R.mipmap.icon_open_red_packet1);
            }

            @Override
            public void onAnimationRepeat() {
            }
        });


    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // The field is nulled after release, so later calls do nothing until startAnim builds a
        // new instance.
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

    private void getReceiveRedPacket() {
        // Needs a stored LoginBean under "loginmodel" whose userid string parses as an int. A
        // non-numeric id makes Integer.parseInt throw before any request is sent.
        bean = (LoginBean) DataKeeper.get(mContext, "loginmodel");
        RequestBody body = RequestBodyModel.getRequestBody(RequestModel.ReceiveRedPacket.getReceiveRedPacket(
                Integer.parseInt(bean.getData().getUser().getUserid()), rpId, 2,
                bean.getData().getUser().getToken()));    //领取红包

        SyhApi.getDefaultService().receiveRedPacket(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<ReceiveRedPacketModel.Data>(mContext, "RedPacketDialog", false) {
                    @Override
                    public void onSuccess(ReceiveRedPacketModel.Data data) {
                        mRedOpen.setVisibility(View.GONE);
                        mButton.setVisibility(View.VISIBLE);
                        mMoneyLaout.setVisibility(View.VISIBLE);
                        // Concatenating with an empty string turns price into text whatever its
                        // numeric type is.
                        moneyNum.setText(data.price + "");
                        mTitle.setText(openTitle);
                        mMsg.setText(openContent);
                        mButton.setText("和好友分享一下吧！");
                        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                        // Converts 30 dp to pixels for the top padding. On a display with density
                        // 2.0, for example, this gives 60 px.
                        mFontLayout.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm), 0, 0); //上边距
                        mRedPacketLayout.setBackgroundResource(R.mipmap.bg_envelopes_open);
                        // A main-page packet always clears the cached packet. Otherwise the cache
                        // is cleared only when the cached rpId is non-null and equals this
                        // dialog's rpId. For example, a cached 7 with rpId 7 is cleared, but a
                        // cached 7 with rpId 9 is kept. The refresh event is posted in both of
                        // those cases.
                        if (isMain) { //为主页面红包，删除； 非主页面红包刷新界面
                            bean.getData().getUser().setRedPacket(null);
                            DataKeeper.put(mContext, "loginmodel", bean);
                        } else {
                            if (bean.getData().getUser().getRedPacket() != null) {
                                // The null check comes before the == comparison, which unboxes the
                                // cached rpId when it is an Integer.
                                if (bean.getData().getUser().getRedPacket().getRpId() != null && bean.getData().getUser().getRedPacket().getRpId() == rpId) {
                                    bean.getData().getUser().setRedPacket(null);
                                    DataKeeper.put(mContext, "loginmodel", bean);
                                }
                            }
                            EventBus.getDefault().post(new SyhEvent.UpdateRedpackList(position));
                        }

                    }
                });

    }


}
