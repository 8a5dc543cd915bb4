/*
 * Feeds a home list where each row shows a poster's avatar, name, company and job, an order title,
 * up to three photos, publish and deadline times, and a 供应 or 采购 tag. getView binds rows through a
 * cached Holeder and stores the row index as the tag on the clickable views and the photo grid.
 * The click handlers read that tag back to open the order detail screen or the poster's profile.
 * The follow icon opens a popup whose collect and cancel options send a request through
 * GlobalApplication.app.initdata with this adapter as callback. resolve() then updates the row
 * chosen by the request code, shows the server message and closes the popup, using the shared
 * mPopupWindow, position and requestPosition fields as they stand when it runs.
 */
package com.syroto.shengyihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.MyOrderDetailActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.modles.MainBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.rd.utils.DensityUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.OnekeyShare;

/**
 * 主界面Viewpager中Fragment1的适配器
 */
public class HomePagerFmOneAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, ResolveData {
    /**
     * Shared with the caller by reference: resolve removes entries from it and sets collect flags
     * on them, so the caller sees those changes.
     */
    private List<MainBean.DataBean.OrderListBean> orderList;
    private Context context;
    /**
     * Replaced on each initPopWindow call; resolve and showShare dismiss whichever popup was built
     * last.
     */
    PopupWindow mPopupWindow;
    /**
     * Rewritten from the follow icon's measured height on every getView. onClick lifts the popup
     * by a quarter of it, so an icon 40px tall gives a y offset of -10.
     */
    private int mShowMorePopupWindowHeight;
    private int mShowMorePopupWindowWidth;
    /**
     * Row of the last clicked view, set in onClick; resolve() applies a removal reply to this
     * row, so it must not change between a request and its reply.
     */
    int position;
    /**
     * Row whose collect or cancel-collect request was last sent; resolve() applies that reply to it.
     */
    private int requestPosition;
    public HomePagerFmOneAdapter(List<MainBean.DataBean.OrderListBean> orderList, Context context) {
        this.orderList = orderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each call overwrites the shared popup size fields and re-tags the row's views with this
     * position, so listeners on a recycled row act on the row now shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holeder holeder = null;
        View view = null;
        if (null == convertView) {
            holeder = new Holeder();
            view = LayoutInflater.from(context).inflate(R.layout.home_one_fm_lv_item, parent, false);
            holeder.click_iten_paren=view.findViewById(R.id.click_iten_paren);
            holeder.home_item_avar = (RoundImageView) view.findViewById(R.id.home_item_avar);
            holeder.home_tvName = (TextView) view.findViewById(R.id.home_tvName);
            holeder.home_companyName = (TextView) view.findViewById(R.id.home_companyName);
            holeder.home_ImgisFollow = (ImageView) view.findViewById(R.id.home_ImgisFollow);
            holeder.home_tvContent = (TextView) view.findViewById(R.id.home_tvContent);
            holeder.home_ivPhotos = (NoScrollGridView) view.findViewById(R.id.home_ivPhotos);
            // Captured for the touch listener. It reads the row index from this grid's tag at
            // ACTION_UP rather than from a value fixed at inflate time, so the listener still
            // points to the right row after the view is recycled.
            final NoScrollGridView photosGrid = holeder.home_ivPhotos;
            holeder.home_item_time = (TextView) view.findViewById(R.id.home_item_time);
            holeder.home_item_tag = (TextView) view.findViewById(R.id.home_item_tag);
            // Built once per inflated row, kept in the holder and reattached on every bind. DOWN,
            // MOVE, CANCEL and OUTSIDE return true; UP opens the detail screen for the tagged row
            // and returns false.
            holeder.listenerTouch =new NoScrollGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(MotionEvent event, int position) {
                    switch (MotionEventCompat.getActionMasked(event)) {

                        case MotionEvent.ACTION_DOWN: {

                            return true;
                        }
                        case MotionEvent.ACTION_MOVE: {

                            return true;
                        }
                        case MotionEvent.ACTION_UP: {
                            // Uses the same extras as the row click in onClick: id, homeTag,
                            // userid and type.
                            int row = (int) photosGrid.getTag();
                            Intent intent = new Intent(context, MyOrderDetailActivity.class);
                            intent.putExtra("id", orderList.get(row).getOrderid());
                            intent.putExtra("homeTag", "homeTag");
                            intent.putExtra("userid", orderList.get(row).getUserid());
                            intent.putExtra("type", orderList.get(row).getOrdertype());
                            context.startActivity(intent);
                            return false;
                        }
                        case MotionEvent.ACTION_CANCEL: {

                            return true;
                        }
                        case MotionEvent.ACTION_OUTSIDE: {

                            return true;
                        }
                    }
                    return false;
                }
            };
            view.setTag(holeder);
            // Runs only on fresh inflates, so each view is scaled once and recycled views are not
            // scaled again.
            AutoUtils.autoSize(view);

        } else {
            view = convertView;
            holeder = (Holeder) view.getTag();
        }

        // The default avatar is set first, so a recycled row does not keep the previous poster's
        // picture while the loader fetches the new one.
        holeder.home_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
        GlobalApplication.imageLoader.displayImage(orderList.get(position).getUsericon(), holeder.home_item_avar);
        holeder.home_tvName.setText(orderList.get(position).getUsername());
        // Company and job are joined with the shu_fengge string; a null field is printed as "null"
        // by string concatenation.
        holeder.home_companyName.setText(orderList.get(position).getCompanyname() + context.getResources().getString(R.string.shu_fengge) + orderList.get(position).getJob());

        // TextUtils.isEmpty is true for both null and "", so either value hides the title; the
        // text is set in both branches.
        if (TextUtils.isEmpty(orderList.get(position).getTitle())) {
            holeder.home_tvContent.setVisibility(View.GONE);
            holeder.home_tvContent.setText(orderList.get(position).getTitle());
        } else {
            holeder.home_tvContent.setVisibility(View.VISIBLE);
            holeder.home_tvContent.setText(orderList.get(position).getTitle());
        }
        // getImageList must not return null, since size() is called on it directly.
        if (orderList.get(position).getImageList().size() > 0) {
            holeder.home_ivPhotos.setVisibility(View.VISIBLE);
            // At most three images are shown: five images give subList(0, 3).
            ArrayList<MainBean.DataBean.OrderListBean.ImageListBean> imgaeList = orderList.get(position).getImageList();

            if (imgaeList.size() <= 3) {
                // A new GridAdapter1 is created on every bind, so a recycled grid always shows
                // this row's images.
                holeder.home_ivPhotos.setAdapter(new GridAdapter1(context, imgaeList));
            } else if (imgaeList.size() > 3) {
                holeder.home_ivPhotos.setAdapter(new GridAdapter1(context, imgaeList.subList(0, 3)));
            }
        } else {
            holeder.home_ivPhotos.setVisibility(View.GONE);
        }

        holeder.home_item_time.setText("发布时间：" + orderList.get(position).getCreatetime() + context.getResources().getString(R.string.shu_fengge) + "截止时间：" + orderList.get(position).getValiddate());
        // Any ordertype other than "1", null included, gets 供应 with tv_lan; only "1" gives 采购 with
        // tv_cheng.
        if (!"1".equals(orderList.get(position).getOrdertype())) {
            holeder.home_item_tag.setText("供应");
            holeder.home_item_tag.setTextColor(context.getResources().getColor(R.color.tv_lan));
            holeder.home_item_tag.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xiaoxi_xindongtai_gongying, 0, 0, 0);

        } else {
            holeder.home_item_tag.setText("采购");
            holeder.home_item_tag.setTextColor(context.getResources().getColor(R.color.tv_cheng));
            holeder.home_item_tag.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xiaoxi_xindongtai_caigou, 0, 0, 0);

        }


        // onClick casts these tags back to int, so they must stay Integer row indexes.
        holeder.click_iten_paren.setTag(position);
        holeder.home_ImgisFollow.setTag(position);
        holeder.home_item_avar.setTag(position);

        // This adapter is the listener for all three views; onClick tells them apart by view id.
        holeder.click_iten_paren.setOnClickListener(this);
        holeder.home_item_avar.setOnClickListener(this);
        holeder.home_ImgisFollow.setOnClickListener(this);

        // measure(0, 0) passes UNSPECIFIED specs, which gives the icon's wanted size even before
        // layout.
        holeder.home_ImgisFollow.measure(0, 0);
        mShowMorePopupWindowHeight = holeder.home_ImgisFollow.getMeasuredHeight();
        mShowMorePopupWindowWidth = holeder.home_ImgisFollow.getMeasuredWidth();


        // The photo grid gets the same row tag, which both onItemClick and the touch listener
        // read.
        holeder.home_ivPhotos.setTag(position);
        holeder.home_ivPhotos.setOnItemClickListener(this);
        holeder.home_ivPhotos.setOnTouchInvalidPositionListener(holeder.listenerTouch);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every view that uses this listener carries an Integer tag set in getView; a view without
        // one would fail this cast.
        position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.click_iten_paren:
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("homeTag", "homeTag");
                intent.putExtra("id", orderList.get(position).getOrderid());
                intent.putExtra("type", orderList.get(position).getOrdertype());
                intent.putExtra("userid", orderList.get(position).getUserid());
                context.startActivity(intent);
                break;
            case R.id.home_item_avar:
                Intent intent1 = new Intent(context, OtherInfoActivity.class);

                intent1.putExtra("otheruserid", orderList.get(position).getUserid());
                context.startActivity(intent1);
                break;

            case R.id.home_ImgisFollow:

                // When tologin returns 1, nothing else happens; any other value lets the popup
                // open.
                if (1 == GlobalApplication.app.tologin(context)) {
                    return;
                }

                PopupWindow popupWindow = initPopWindow(position);
                // The popup is moved left by 80dp converted to pixels and up by a quarter of the
                // icon height measured in getView.
                int x= DensityUtils.dpToPx(80);
                popupWindow.showAsDropDown(view, -x, -mShowMorePopupWindowHeight / 4);
                break;
        }
    }

    /**
     * Builds a new popup each time and stores it in mPopupWindow for the caller to show. Its
     * listeners capture the position argument, so they act on the tapped row even if the position
     * field changes later.
     */
    private PopupWindow initPopWindow(final int position) {
        View popupView = View.inflate(context, R.layout.pop_share_title1, null); // 引用PopupWindow的布局
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView share_Tv = (TextView) popupView.findViewById(R.id.item_share);
         TextView collection_Tv = (TextView) popupView.findViewById(R.id.item_collection);
        TextView cancelcollection_Tv = (TextView) popupView.findViewById(R.id.cancel_collection);
        // Iscollect "0" shows the collect option and "1" shows cancel; any other value leaves both
        // as the layout defines them.
        if ("0".equals(orderList.get(position).getIscollect())) {
            cancelcollection_Tv.setVisibility(View.GONE);
            collection_Tv.setVisibility(View.VISIBLE);
        } else if ("1".equals(orderList.get(position).getIscollect())) {
            cancelcollection_Tv.setVisibility(View.VISIBLE);
            collection_Tv.setVisibility(View.GONE);
        }
        // When the stored USER_ID equals the poster's id, both collect options are hidden whatever
        // Iscollect says, and share stays.
        if (((String) SPUtils.get(context, MyContains.USER_ID, "")).equals(orderList.get(position).getUserid())) {
            cancelcollection_Tv.setVisibility(View.GONE);
            collection_Tv.setVisibility(View.GONE);
        }

        collection_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> keys = new HashMap<>();
                keys.put("userid", (String) SPUtils.get(context, MyContains.USER_ID, ""));
                keys.put("token", (String) SPUtils.get(context, MyContains.TOKEN, ""));
                keys.put("id", orderList.get(position).getOrderid());
                // Set just before the request with code 0, so resolve marks this row as collected.
                requestPosition = position;
                GlobalApplication.app.initdata(keys, "https://www.trade-app.example/info/collectOrder", context, HomePagerFmOneAdapter.this, 0);
            }
        });

        share_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sharedesc = orderList.get(position).getSharedesc();
                String shareicon = orderList.get(position).getShareicon();
                String sharetile = orderList.get(position).getSharetile();
                String shareurl = orderList.get(position).getShareurl();
                showShare(shareicon, sharetile, sharedesc, shareurl);
            }
        });

        cancelcollection_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> keys = new HashMap<>();
                keys.put("userid", (String) SPUtils.get(context, MyContains.USER_ID, ""));
                keys.put("token", (String) SPUtils.get(context, MyContains.TOKEN, ""));
                keys.put("id", orderList.get(position).getOrderid());
                // Set before the request with code 2, which resolve uses to clear this row's
                // collect flag.
                requestPosition = position;
                GlobalApplication.app.initdata(keys, "https://www.trade-app.example/order/removeCollectOrder", context, HomePagerFmOneAdapter.this, 2);
            }
        });

        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PPDialog);
        // Dimmed while the popup is built; because the dismiss listener restores 1f, every path
        // that closes the popup also undims the window.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
                mPopupWindow.dismiss();
            }
        });
        popupView.measure(0, 0);
        mShowMorePopupWindowWidth = popupView.getMeasuredWidth();
        return mPopupWindow;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // context must be an Activity, or this cast throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * The position argument is the photo's index within the grid, not the row; the row comes from
     * the grid's tag, so every photo opens the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        NoScrollGridView gridView = (NoScrollGridView) parent;

        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("id", orderList.get((int) gridView.getTag()).getOrderid());

        intent.putExtra("homeTag", "homeTag");
        intent.putExtra("userid", orderList.get((int) gridView.getTag()).getUserid());
        intent.putExtra("type", orderList.get((int) gridView.getTag()).getOrdertype());
        context.startActivity(intent);
    }

    /**
     * what picks the update: 0 sets requestPosition's flag to "1", 2 sets it to "0", and 1 removes
     * the row at position and refreshes the list. The flags change whatever the reply says. Codes
     * 0 and 2 need no refresh, because getView never reads Iscollect and only initPopWindow does,
     * when it is rebuilt.
     */
    @Override
    public void resolve(String str, int what) {
        Log.i("jods", str);
        switch (what) {
            case 0:
                orderList.get(requestPosition).setIscollect("1");
                break;
            case 1:
                orderList.remove(position);
                notifyDataSetChanged();
                break;
            case 2:
                orderList.get(requestPosition).setIscollect("0");
                break;
        }

        // Any exception while parsing the reply or building the toast is logged and skipped, and
        // the popup is still dismissed below.
        try {
            ClloectOrderBean clloectOrderBean = new Gson().fromJson(str, ClloectOrderBean.class);
            Toast.makeText(context, clloectOrderBean.getMsg() + " ", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }
        mPopupWindow.dismiss();
    }

    /**
     * The ResolveData callback only logs here; no adapter state changes.
     */
    @Override
    public void updata(int what) {
        Log.i("jods", "tttttttt ");
    }

    /**
     * One per inflated row, stored in the row's tag; listenerTouch lives here so the same listener
     * instance is reattached on each bind.
     */
    private class Holeder {
        RoundImageView home_item_avar;
        TextView home_tvName;
        TextView home_companyName;
        ImageView home_ImgisFollow;
        TextView home_tvContent;
        NoScrollGridView home_ivPhotos;
        TextView home_item_time;
        TextView home_item_tag;
        View click_iten_paren;

        NoScrollGridView.OnTouchInvalidPositionListener listenerTouch;
    }

    /**
     * 一键分享
     */
    private void showShare(String imgUrl, String title, String content, String shareUrl) {
        // Fills a OnekeyShare with the row's share fields, shows it, and then closes the options
        // popup.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);

        // url微信、微博、微信朋友圈、复制粘贴和微信收藏
        oks.setUrl(shareUrl);

        oks.setImageUrl(imgUrl);

        oks.setImagePath("");

        //comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(content);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl);

        // 启动分享GUI
        oks.show(context);
        // Dismissing fires the popup's dismiss listener, which restores the window alpha.
        mPopupWindow.dismiss();
    }
}
