/*
 * Shows report rows in a RecyclerView, inflating one item layout per row and attaching three click
 * actions to each. onBindViewHolder fills the row's text views from the bean at its position.
 * Tapping the row opens CompanyMicroEditActivity with the row's detail URL, tapping the thumbs-up
 * sends a like request through SyhApi, and tapping the share label calls showShare. The adapter
 * and its caller share the row list by reference, and the like flow changes beans in that list
 * before calling notifyDataSetChanged. Each like or share tap first logs a MobclickAgent event
 * using the app-wide event map.
 */
package com.syroto.shengyihui.main.fragment.order.prosperit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.redpacket.api.SyhApi;
import com.syroto.shengyihui.redpacket.retrofit.RxObserver;
import com.syroto.shengyihui.redpacket.retrofit.RxSchedulers;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

import onekeyshare.OnekeyShare;
import onekeyshare.ShareContentCustomizeCallback;

public class ProsperityAdapter extends RecyclerView.Adapter<ProsperityAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so changes the caller makes to the list appear once the
     * caller notifies the adapter; getItemCount reads its size on every call.
     */
    private List<ProsperrityBean.DataBean.ReportlistBean> mDatas;
    private Context context;
    /**
     * One field for the whole adapter: each like tap overwrites it with the tapped praise view,
     * and onSuccess reads it to switch that view's icon.
     */
    private TextView tv;
    /**
     * The inflater is built once from the given context, which is also used to start activities,
     * show toasts and log events.
     */
    ProsperityAdapter(Context context, List<ProsperrityBean.DataBean.ReportlistBean> mDatas){
        mInflater= LayoutInflater.from(context);
        this.mDatas=mDatas;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view=mInflater.inflate(R.layout.prosperrity_gallery_item,parent,false);
        ViewHolder holder=new ViewHolder(view);

        return holder;
    }

    /**
     * position is final so the listeners created below can capture it; each listener looks up its
     * row with the index from this bind, and the lint warning about that is suppressed.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.prosperritymoney.setText(mDatas.get(position).getDealmoney());
        holder.prosperritycontent.setText(mDatas.get(position).getContent());
        holder.prosperrity_name1.setText(mDatas.get(position).getItem());
        holder.prosperrity_name2.setText(mDatas.get(position).getPartyb());
        // Only isup 1 shows the chosen icon; any other value, 0 included, shows the white one.
        if (1==mDatas.get(position).getIsup()){
            holder.prosperrity_praise.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_thumbs_up_choice,0,0,0);
        }else{
            holder.prosperrity_praise.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_thumbs_up_white,0,0,0);
        }
        // upcount is an int, so String.valueOf is needed, because setText with a bare int would
        // treat it as a string resource id.
        holder.prosperrity_praise.setText(String.valueOf(mDatas.get(position).getUpcount()));
        holder.prosperrity_share.setText("分享");
        holder.prosperrity_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's detailurl goes in the "url" extra along with a fixed title extra.
                Intent intent = new Intent(context, CompanyMicroEditActivity.class);
                intent.putExtra("url", mDatas.get(position).getDetailurl());
                intent.putExtra("title", "喜报");
                context.startActivity(intent);
            }
        });
        holder.prosperrity_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The global event map is shared, so its action key is overwritten before each
                // event is sent.
                GlobalApplication.app.mapEvent.put("action", "喜报点赞");
                MobclickAgent.onEvent(context, "newspaper_likes", GlobalApplication.app.mapEvent);
                // The bean is looked up once with the index captured at bind time, and every read
                // and write below uses that bean.
                final ProsperrityBean.DataBean.ReportlistBean bean = mDatas.get(position);
                tv = (TextView) view;
                // A tap sends a request only when isup is exactly 0; setting it to 1 before the
                // call means a second tap while the request is running sends nothing.
                if (0==bean.getIsup()){
                    bean.setIsup(1);
                    HashMap<String, String> map = new HashMap<>();
                    // The row id is sent as dealid together with the user id read from SPUtils.
                    map.put("dealid",bean.getId());
                    map.put("userid", (String) SPUtils.get(context, MyContains.USER_ID, ""));
                    SyhApi.getDefaultService().dealreport(map)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new RxObserver<ProsperrityBean.DataBean>(context, "", false) {
                                @Override
                                public void onSuccess(ProsperrityBean.DataBean data) {
                                    // The count changes only after the server succeeds. For
                                    // example, upcount 5 becomes 6; isup was set to 1 when the
                                    // request went out, so later binds show the chosen icon and
                                    // a further click sends nothing.
                                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_thumbs_up_choice,0,0,0);
                                    int upcount=bean.getUpcount();
                                    upcount++;
                                    bean.setUpcount(upcount);
                                    bean.setIsup(1);
                                    // Rebinding every row makes the new count and the isup 1 icon
                                    // come from the bean, not only from the view held in tv.
                                    notifyDataSetChanged();
                                }
                                @Override
                                public void onErrors(int errorCode) {
                                    // The row is marked not liked again on error, so the user
                                    // can tap again.
                                    bean.setIsup(0);
                                    Toast.makeText(context, "服务器链接异常~", Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onOther(String error) {
                                    bean.setIsup(0);
                                    // As in onErrors, isup is reset to 0 first, and the rest of
                                    // the handling is left to RxObserver.
                                    super.onOther(error);
                                }
                            });
                }
            }
        });
        holder.prosperrity_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalApplication.app.mapEvent.put("action", "喜报分享");
                MobclickAgent.onEvent(context, "newspaper_share", GlobalApplication.app.mapEvent);
                // The share always uses the bean at the index captured at bind time.
                ProsperrityBean.DataBean.ReportlistBean bean = mDatas.get(position);
                showShare(bean);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets values;
     * AutoUtils.autoSize runs here and not in onBindViewHolder, so a recycled view is not adjusted
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView prosperritymoney;
        private TextView prosperritycontent;
        private TextView prosperrity_name1;
        private TextView prosperrity_name2;
        private TextView prosperrity_praise;
        private View prosperrity_item_layout;
        private TextView prosperrity_share;
        public ViewHolder(View view){
            super(view);
            AutoUtils.autoSize(view);
            prosperritymoney =(TextView)view.findViewById(R.id.prosperritymoney);
            prosperritycontent=(TextView)view.findViewById(R.id.prosperritycontent);
            prosperrity_name1=(TextView)view.findViewById(R.id.prosperrity_name1);
            prosperrity_name2=(TextView)view.findViewById(R.id.prosperrity_name2);
            prosperrity_praise=(TextView)view.findViewById(R.id.prosperrity_praise);
            prosperrity_item_layout=view.findViewById(R.id.prosperrity_item_layout);
            prosperrity_share=(TextView)view.findViewById(R.id.prosperrity_share);
        }
    }
    /**
     * Builds a OnekeyShare panel for one bean and shows it; the callback runs when a platform is
     * picked and rewrites the share parameters so QQ, QZone and both WeChat targets get the bean's
     * shareImg as the image URL.
     */
    private void showShare(final ProsperrityBean.DataBean.ReportlistBean bean) {
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Platform names are compared case-insensitively; for QQ every text and link field
                // is blanked and the type is set to image, so only shareImg remains.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setUrl("");
                    paramsToShare.setText("");
                    paramsToShare.setTitle("");
                    paramsToShare.setTitleUrl("");
                    paramsToShare.setSite("");
                    paramsToShare.setSiteUrl("");
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(bean.getShareImg());
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    // QZone gets null instead of empty strings, and no share type is set for it
                    // here.
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImageUrl(bean.getShareImg());
                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)
                        || platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    // WeChat friends and moments get the same image-only setup; any other platform
                    // keeps its parameters unchanged.
                    paramsToShare.setText("");
                    paramsToShare.setTitle("");
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(bean.getShareImg());
                }
            }
        });
        // The panel opens on the context the adapter was created with.
        oks.show(context);
    }
}
