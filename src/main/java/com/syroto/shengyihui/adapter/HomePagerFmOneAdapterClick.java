/*
 * Shows each order in orderList as a list row with avatar, name, company and job, title, up to
 * three photos, times and a type tag, and routes taps on those rows. Taps on the row, on a grid
 * photo or on empty grid area open MyOrderDetailActivity for that order. A tap on the avatar opens
 * the user's own profile editor or the other user's page. The follow icon opens a popup with
 * share, collect and uncollect entries. Collect and uncollect send a request through
 * GlobalApplication.app.initdata with this adapter as the callback and a code, and resolve() uses
 * that code with requestPosition to update the row. Row indices travel as view tags set in
 * getView, and mPopupWindow is shared by initPopWindow, showShare and resolve.
 */
package com.syroto.shengyihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.MotionEventCompat;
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
import com.syroto.shengyihui.activity.OtherInfoActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.userinfo.EdtUserInfoActivity;
import com.syroto.shengyihui.modles.BannerBean;
import com.syroto.shengyihui.modles.ClloectOrderBean;
import com.syroto.shengyihui.modles.MainBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.rd.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.OnekeyShare;

/**
 * Binds orderList into list rows and also receives the collect and uncollect responses through
 * ResolveData. The requestPosition field links a response to the row whose request was sent.
 */
public class HomePagerFmOneAdapterClick extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, ResolveData {
    /**
     * The list is kept by reference, so the changes resolve() makes through setIscollect and
     * remove act on the caller's list too.
     */
    private List<BannerBean.DataBean.OrderListBean> orderList;
    private Context context;
    /**
     * Holds the follow icon's measured height from the latest getView call; onClick moves the
     * popup up by a quarter of it.
     */
    private int mShowMorePopupWindowHeight;
    /**
     * Holds the popup most recently built by initPopWindow; showShare and resolve dismiss this
     * field, so a popup must have been built before they run.
     */
    PopupWindow mPopupWindow;

    /**
     * Set in onClick from the clicked view's tag.
     */
    int position;

    /** Row index of the order whose collect or uncollect request was sent last. resolve() reads it. */
    private int requestPosition;

    /**
     * context must be an Activity, because backgroundAlpha casts it to reach the window.
     */
    public HomePagerFmOneAdapterClick(List<BannerBean.DataBean.OrderListBean> orderList, Context context
    ) {
        this.orderList = orderList;
        this.context = context;
    }

    @Override
    public int getCount() {

        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Nothing here reads rows through getItem or getItemId; the row index is taken from view
        // tags instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and cached in the holder, which is stored as
        // the row's tag and reused when the row is recycled.
        final Holeder holeder;
        if (convertView == null) {
            holeder = new Holeder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_one_fm_lv_item, parent, false);
            holeder.click_iten_paren = convertView.findViewById(R.id.click_iten_paren);
            holeder.home_item_avar = (RoundImageView) convertView.findViewById(R.id.home_item_avar);
            holeder.home_tvName = (TextView) convertView.findViewById(R.id.home_tvName);
            holeder.home_companyName = (TextView) convertView.findViewById(R.id.home_companyName);
            holeder.home_ImgisFollow = (ImageView) convertView.findViewById(R.id.home_ImgisFollow);

            holeder.home_tvContent = (TextView) convertView.findViewById(R.id.home_tvContent);
            holeder.home_ivPhotos = (NoScrollGridView) convertView.findViewById(R.id.home_ivPhotos);
            holeder.home_item_time = (TextView) convertView.findViewById(R.id.home_item_time);
            holeder.home_item_tag = (TextView) convertView.findViewById(R.id.home_item_tag);

            /**
             * 属性监听
             * 在列表中进行item内事件和item点击事件区分,解决滚动冲突问题
             */
            holeder.listenerTouch = new NoScrollGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(MotionEvent event, int position) {
                    // The listener is built once per inflated row but reads the row index from the
                    // grid's tag at event time, so it stays correct after recycling. Returning
                    // true on ACTION_DOWN claims the gesture, so the later ACTION_UP reaches this
                    // listener and opens the detail page.
                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            return true;
                        case MotionEvent.ACTION_UP:
                            int row = (int) holeder.home_ivPhotos.getTag();
                            Intent intent = new Intent(context, MyOrderDetailActivity.class);
                            intent.putExtra("id", orderList.get(row).getOrderid());
                            intent.putExtra("homeTag", "homeTag");
                            intent.putExtra("userid", orderList.get(row).getUserid());
                            intent.putExtra("type", orderList.get(row).getOrdertype());
                            context.startActivity(intent);
                            // After opening the detail page, control falls through to the final
                            // return false.
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            return true; // Ignore, don't pass it up to the ListView, which will respond instead.
                        case MotionEvent.ACTION_MOVE:
                            return true; // Ignore here to avoid any flick effect.
                        case MotionEvent.ACTION_OUTSIDE:
                            return true; // Ignore, don't pass it up to the ListView, which will respond instead.
                        case MotionEvent.ACTION_BUTTON_PRESS:
                            break;
                        case MotionEvent.ACTION_BUTTON_RELEASE:
                            break;
                    }

                    return false; // For all other events, pass it up to the list view.
                }

            };
            convertView.setTag(holeder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {

            holeder = (Holeder) convertView.getTag();
        }
        // The default avatar is set before the asynchronous load so that a recycled row does not
        // show the previous user's picture while the new one loads.
        holeder.home_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
        GlobalApplication.imageLoader.displayImage(orderList.get(position).getUsericon(), holeder.home_item_avar);
        holeder.home_tvName.setText(orderList.get(position).getUsername());


        // Joins company name and job with the separator string resource between them.
        holeder.home_companyName.setText(orderList.get(position).getCompanyname() + context.getResources().getString(R.string.shu_fengge) + orderList.get(position).getJob());
        holeder.home_tvContent.setText(orderList.get(position).getTitle());

        // getImageList() must not be null; an empty list hides the grid.
        if (orderList.get(position).getImageList().size() > 0) {
            holeder.home_ivPhotos.setVisibility(View.VISIBLE);
            // The cast needs the order's image list to be an ArrayList; any other List type throws
            // ClassCastException.
            ArrayList<MainBean.DataBean.OrderListBean.ImageListBean> imageList = (ArrayList) orderList.get(position).getImageList();
            // At most three photos are shown: with five images, subList(0, 3) passes only the
            // first three to GridAdapter1.
            if (imageList.size() <= 3)
                holeder.home_ivPhotos.setAdapter(new GridAdapter1(context, imageList));
            else if  (imageList.size() > 3)
                holeder.home_ivPhotos.setAdapter(new GridAdapter1(context, imageList.subList(0, 3)));

        } else {
            holeder.home_ivPhotos.setVisibility(View.GONE);
        }

        holeder.home_item_time.setText("发布时间：" + orderList.get(position).getCreatetime() + context.getResources().getString(R.string.shu_fengge) + "截止时间：" + orderList.get(position).getValiddate());
        // Only ordertype "1" gets the purchase label and the caigou icon; any other value, null
        // included, gets the supply label, because "1".equals never throws.
        if (!"1".equals(orderList.get(position).getOrdertype())) {
            holeder.home_item_tag.setText("供应");
            holeder.home_item_tag.setTextColor(context.getResources().getColor(R.color.tv_lan));
            holeder.home_item_tag.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xiaoxi_xindongtai_gongying, 0, 0, 0);
        } else {
            holeder.home_item_tag.setText("采购");
            holeder.home_item_tag.setTextColor(context.getResources().getColor(R.color.tv_cheng));
            holeder.home_item_tag.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_xiaoxi_xindongtai_caigou, 0, 0, 0);

        }
        /** 列表项点击事件实现 **/
        holeder.click_iten_paren.setTag(position);
        // Each clickable view carries its row index because this adapter is the single click
        // listener for every row.
        holeder.home_ImgisFollow.setTag(position);
        holeder.home_item_avar.setTag(position);
        holeder.home_item_avar.setOnClickListener(this);
        holeder.click_iten_paren.setOnClickListener(this);
        holeder.home_ImgisFollow.setOnClickListener(this);
        // measure(0, 0) asks for an unspecified size, so the icon's height is known even before
        // layout.
        holeder.home_ImgisFollow.measure(0, 0);
        mShowMorePopupWindowHeight = holeder.home_ImgisFollow.getMeasuredHeight();
        /** 列表项内可响应事件实现 **/
        holeder.home_ivPhotos.setTag(position);
        // Taps on a photo reach onItemClick, while touches on grid area outside any photo go to
        // listenerTouch.
        holeder.home_ivPhotos.setOnItemClickListener(this);
        holeder.home_ivPhotos.setOnTouchInvalidPositionListener(holeder.listenerTouch);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every view routed here got an Integer tag in getView, so the cast gives the row index.
        position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.home_item_avar:
                // When the order was posted by the stored user, the profile editor opens;
                // otherwise the other user's page opens with their id.
                if (orderList.get(position).getUserid().equals(SPUtils.get(context, MyContains.USER_ID, ""))) {
                    Intent intent = new Intent(context, EdtUserInfoActivity.class);
                    intent.putExtra("userinfoTag", "0");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OtherInfoActivity.class);
                    intent.putExtra("otheruserid", orderList.get(position).getUserid());
                    context.startActivity(intent);
                }

                break;
            case R.id.click_iten_paren:

                Intent intent;
                intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("homeTag", "homeTag");
                intent.putExtra("id", orderList.get(position).getOrderid());
                intent.putExtra("type", orderList.get(position).getOrdertype());
                intent.putExtra("userid", orderList.get(position).getUserid());
                context.startActivity(intent);

                break;
            case R.id.home_ImgisFollow:
                // When tologin returns 1, no popup is shown.
                if (1 == GlobalApplication.app.tologin(context))
                    break;
                else {
                    PopupWindow co = initPopWindow(position);
                    // The popup is placed 80 dp to the left of the icon and raised by a quarter of
                    // its height, e.g. an icon 60 px high moves it up 15 px.
                    co.showAsDropDown(v, -DensityUtils.dpToPx(80), -(mShowMorePopupWindowHeight / 4));
                }


                break;
        }
    }

    /**
     * Builds a fresh popup for one row. iscollect "0" shows collect and "1" shows uncollect; any
     * other value leaves both entries as the layout defines them. On the user's own order both
     * entries are hidden, and share stays visible.
     */
    private PopupWindow initPopWindow(final int position) {
        View child = View.inflate(context, R.layout.pop_share_title1, null);
        mPopupWindow = new PopupWindow(child, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView item_share = (TextView) child.findViewById(R.id.item_share);
        TextView item_collection = (TextView) child.findViewById(R.id.item_collection);
        TextView item_share_cancel = (TextView) child.findViewById(R.id.cancel_collection);
        if ("0".equals(orderList.get(position).getIscollect())) {
            item_share_cancel.setVisibility(View.GONE);
            item_collection.setVisibility(View.VISIBLE);
        } else if ("1".equals(orderList.get(position).getIscollect())) {
            item_share_cancel.setVisibility(View.VISIBLE);
            item_collection.setVisibility(View.GONE);
        }
        if (SPUtils.get(context, MyContains.USER_ID, "").equals(orderList.get(position).getUserid())) {
            item_share_cancel.setVisibility(View.GONE);
            item_collection.setVisibility(View.GONE);
        }
        item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("userid", (String) SPUtils.get(context, MyContains.USER_ID, ""));
                map.put("token", (String) SPUtils.get(context, MyContains.TOKEN, ""));
                map.put("id", orderList.get(position).getOrderid());
                // The row is recorded before the request goes out so that resolve() can find it;
                // code 0 makes resolve set iscollect to "1".
                requestPosition = position;
                GlobalApplication.app
                        .initdata(map, "https://shop.example/info/collectOrder", context, HomePagerFmOneAdapterClick.this, 0);

            }
        });

        item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                String sharedesc = orderList.get(position).getSharedesc();
                String shareicon = orderList.get(position).getShareicon();
                String sharetile = orderList.get(position).getSharetile();
                String shareurl = orderList.get(position).getShareurl();
                showShare(shareicon, sharetile, sharedesc, shareurl);
            }
        });
        item_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消收藏
                Map<String, String> map = new HashMap<>();
                map.put("userid", (String) SPUtils.get(context, MyContains.USER_ID, ""));
                map.put("token", (String) SPUtils.get(context, MyContains.TOKEN, ""));
                map.put("id", orderList.get(position).getOrderid());
                requestPosition = position;
                // Code 2 makes resolve set iscollect back to "0" for the recorded row.
                GlobalApplication.app
                        .initdata(map, "https://shop.example/order/removeCollectOrder", context, HomePagerFmOneAdapterClick.this, 2);
            }
        });

        // With a background drawable set and outside touch enabled, a tap outside the popup
        // dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setAnimationStyle(R.style.PPDialog);
        // The window is dimmed to half while the popup is open; the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

                mPopupWindow.dismiss();
            }
        });
        child.measure(0, 0);

        return mPopupWindow;
    }

    /**
     * Arguments map as follows: iconurl is the image; title is the title and site name; titleUrl
     * is the text and comment; content is the title link, link and site link. The caller passes
     * icon, title, description and URL in that order, so the description becomes the text and the
     * share URL the link.
     */
    private void showShare(String iconurl, String title, String titleUrl, String content) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(content);
        oks.setText(titleUrl);
        oks.setUrl(content);
        oks.setImageUrl(iconurl);
        oks.setImagePath("");
        oks.setComment(titleUrl);
        oks.setSite(title);
        oks.setSiteUrl(content);
        oks.show(context);
        // The popup is closed once the share panel is shown.
        mPopupWindow.dismiss();
    }

    /**
     * 设置屏幕透明度
     * 0.0-1.0
     */
    public void backgroundAlpha(float bgAplpha) {
        // Alpha runs from 0.0 (fully transparent) to 1.0 (opaque) and applies to the whole
        // activity window.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAplpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

//点击gridview里面的图片
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is the row's photo grid; its tag gives the row index, while the position argument
        // is only the photo index and is not used to find the order.
        NoScrollGridView noScrollGridView = (NoScrollGridView) parent;
        //getTag()获取数据
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("id", orderList.get((int) noScrollGridView.getTag()).getOrderid());
        intent.putExtra("homeTag", "homeTag");
        intent.putExtra("userid", orderList.get((int) noScrollGridView.getTag()).getUserid());
        intent.putExtra("type", orderList.get((int) noScrollGridView.getTag()).getOrdertype());
        context.startActivity(intent);
    }

    /**
     * Progress updates from the request are not used.
     */
    @Override
    public void updata(int progress) {

    }

    @Override
    public void resolve(String json, int pager) {

        Log.i("jods", json);
        //0 收藏 1 移除 2 取消收藏
        switch (pager) {
            case 0:
                // No refresh is needed, because the popup reads iscollect again each time it is
                // opened.
                orderList.get(requestPosition).setIscollect("1");

                break;

            case 1:
                // Removing the row shifts every later index down by one, and notifyDataSetChanged
                // redraws the list so that the row tags match again.
                orderList.remove(requestPosition);
                notifyDataSetChanged();
                break;
            case 2:
                orderList.get(requestPosition).setIscollect("0");
                break;
        }

        try {
            // The row state has already changed at this point; if the body does not parse, the
            // error is only logged and no toast appears.
            ClloectOrderBean bean = new Gson().fromJson(json, ClloectOrderBean.class);
            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("jods", e.toString());
        }

        // Dismissing runs the dismiss listener, which restores the window's opacity.
        mPopupWindow.dismiss();
    }

    /**
     * Caches one row's views together with the touch listener made for that row's photo grid.
     */
    private class Holeder {

        ImageView home_ImgisFollow;
        TextView home_item_tag;
        TextView home_item_time;
        TextView home_tvContent;
        /**
         * Created once per inflated row and reused with the holder when the row is recycled.
         */
        NoScrollGridView.OnTouchInvalidPositionListener listenerTouch;
        RoundImageView home_item_avar;
        TextView home_tvName;
        TextView home_companyName;
        View click_iten_paren;

        NoScrollGridView home_ivPhotos;

    }
}
