/*
 * Binds a list of collected orders into rows and routes taps on them. getView fills each recycled
 * row from orderList, stores the row position as a tag on the clickable views, and registers the
 * adapter itself as their click listener. onClick reads that tag back to open an order detail
 * screen, to toggle the row's check flag in selection mode, or to jump to an industry. isAllClick
 * is the shared switch between browsing and selection mode. The image-loader callbacks fade in
 * each picture the first time its URL is shown.
 */
package com.syroto.shengyihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.InfoListActivity;
import com.syroto.shengyihui.activity.MyOrderDetailActivity;
import com.syroto.shengyihui.activity.OtherOrderDetailActivity;
import com.syroto.shengyihui.activity.OtherOrderDetailActivity1;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.modles.HomeBean2;
import com.syroto.shengyihui.presenters.MyInterface;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class CollectOrderListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, ImageLoadingListener {
    /**
     * URLs whose image has already faded in through this adapter; later loads of the same URL show
     * without the animation.
     */
    private final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private final Context context;
    private final MyInterface myInterface;
    private GalleryAdapter arr_adapter;
    /**
     * Selection mode flag: when true every row shows its checkbox, and a tap on the row toggles
     * the item instead of opening its detail screen.
     */
    private boolean isAllClick = false;
    private List<HomeBean2.DataBean.OrderListBean> orderList;
    private HashMap<String, Integer> arr_idMap;
    private RecyclerView infolist_gv;
    /**
     * Cleared when an industry tag is tapped inside InfoListActivity; while false, a click routed
     * to the title view returns at once. Nothing in this class sets it back to true.
     */
    private boolean toorderdeitle = true;
    private int ordertype = 1;
    private ViewPager info_list_vp;

    public CollectOrderListAdapter(List<HomeBean2.DataBean.OrderListBean> orderList, Context context, MyInterface myInterface) {
        this.orderList = orderList;
        this.context = context;
        this.myInterface = myInterface;
    }

    /**
     * Only stores the flag; rows pick it up the next time getView runs, so notifyDataSetChanged
     * must follow.
     */
    public void setAllClick(boolean allClick) {
        isAllClick = allClick;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are inflated once per recycled convertView and their children cached in a
        // Holeder set as the view tag, so later calls only rebind data.
        Holeder holeder = null;
        if (convertView == null) {
            holeder = new Holeder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_fm_lv_item, parent, false);
            holeder.click_iten_paren = convertView.findViewById(R.id.click_iten_paren);
            holeder.orderlist_item_iv = (ImageView) convertView.findViewById(R.id.orderlist_item_iv);
            holeder.home_tvContent = (TextView) convertView.findViewById(R.id.home_tvContent);
            holeder.home_item_telnum = (TextView) convertView.findViewById(R.id.telnum);
            holeder.itemmoney = (TextView) convertView.findViewById(R.id.itemmoney);
            holeder.item_addres = (TextView) convertView.findViewById(R.id.item_addres);
            holeder.itemnumber = (TextView) convertView.findViewById(R.id.itemnumber);
            holeder.item_check = (CheckBox) convertView.findViewById(R.id.item_check);
            holeder.item_tag = (TextView) convertView.findViewById(R.id.item_tag);
            holeder.item_state = (ImageView) convertView.findViewById(R.id.item_state);
            convertView.setTag(holeder);
            // AutoUtils.autoSize scales the row's dimensions and runs only here, once per inflated
            // row.
            AutoUtils.autoSize(convertView);
        } else {
            holeder = (Holeder) convertView.getTag();
        }
        holeder.home_tvContent.setText(orderList.get(position).getName());
        // The industry name is wrapped in '#' marks, e.g. "Textiles" becomes "#Textiles#"; this
        // view also acts as the tag button handled in onClick.
        holeder.item_tag.setText("#" + orderList.get(position).getIndustryname() + "#");
        String key = "";
        if (!TextUtils.isEmpty(key)) {
            setContextColor(holeder.home_tvContent, orderList.get(position).getName(), key);
        }

        // Reset to visible first because a recycled row may have been hidden by an earlier status
        // "2" item. Status "2" hides the icon; "3" to "10" pick a status badge, with "4" and "5"
        // sharing one; any other value clears the image but leaves the view visible.
        holeder.item_state.setVisibility(View.VISIBLE);
        switch (orderList.get(position).getStatus()) {
            case "2":
                holeder.item_state.setVisibility(View.GONE);
                holeder.item_state.setImageResource(R.mipmap.ic_release_home);
                break;
            case "3":
                holeder.item_state.setImageResource(R.mipmap.ic_confirm_home);
                break;
            case "4":
            case "5":
                holeder.item_state.setImageResource(R.mipmap.ic_reach_home);
                break;
            case "6":
                holeder.item_state.setImageResource(R.mipmap.ic_cancel_home);
                break;
            case "7":
                holeder.item_state.setImageResource(R.mipmap.ic_overdue_home);
                break;
            case "8":
                holeder.item_state.setImageResource(R.mipmap.ic_off_shelf_home);
                break;
            case "9":
                holeder.item_state.setImageResource(R.mipmap.ic_invalid_home);
                break;
            case "10":
                holeder.item_state.setImageResource(R.mipmap.ic_end_home);
                break;
            default:
                holeder.item_state.setImageDrawable(null);
                break;
        }

        // The adapter passes itself as the loading listener, so onLoadingFailed and
        // onLoadingComplete below handle this row's picture.
        GlobalApplication.imageLoader.displayImage(orderList.get(position).getOrderimgurl(), holeder.orderlist_item_iv, GlobalApplication.options, this);
        // Positions are stored as view tags so that onClick, which is shared by every row, can
        // find the item that was tapped.
        holeder.home_tvContent.setTag(position);
        holeder.home_item_telnum.setText(orderList.get(position).getTelnum());
        // Only ordertype "1" and "2" write these fields. "1" shows the money and labels the amount
        // and area; "2" hides the money and shows the company name and a location line instead.
        // The area labels join the string resource with a full-width colon.
        if ("1".equals(orderList.get(position).getOrdertype())) {
            holeder.itemmoney.setVisibility(View.VISIBLE);
            holeder.itemmoney.setText(orderList.get(position).getMoney());
            holeder.itemnumber.setText(context.getResources().getString(R.string.send_text_title8) + orderList.get(position).getAmount());
            holeder.item_addres.setText(context.getResources().getString(R.string.send_text_title7) + "：" + orderList.get(position).getArea());
        }
        if ("2".equals(orderList.get(position).getOrdertype())) {
            holeder.itemmoney.setVisibility(View.GONE);
            holeder.itemnumber.setText(context.getResources().getString(R.string.send_text_title9) + orderList.get(position).getCompanyname());
            holeder.item_addres.setText(context.getResources().getString(R.string.locatiom) + "：" + orderList.get(position).getArea());
        }
        // The checked state comes from the item's own flag rather than the recycled checkbox, so
        // checks survive scrolling.
        holeder.item_check.setChecked(orderList.get(position).isItemischeck());
        if (isAllClick) {
            holeder.item_check.setVisibility(View.VISIBLE);
        } else {
            holeder.item_check.setVisibility(View.GONE);
        }
        // These tags must be set on every bind, not only on inflation, because a recycled row now
        // stands for a different position.
        holeder.item_tag.setTag(position);
        holeder.click_iten_paren.setTag(position);
        holeder.item_tag.setOnClickListener(this);
        holeder.click_iten_paren.setOnClickListener(this);
        return convertView;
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
     * Dispatches on the id of the clicked view, using the position tag set in getView. A tap on
     * the row body opens OtherOrderDetailActivity for ordertype "1" or OtherOrderDetailActivity1
     * for "2", with id, userid, type and the list position as extras. In selection mode the same
     * tap instead flips the item's check flag and reports it through
     * myInterface.checkGroup(checked, position).
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.click_iten_paren:
                if (!isAllClick) {
                    Intent intent = new Intent();
                    intent.putExtra("id", orderList.get(position).getOrderid());
                    intent.putExtra("userid", orderList.get(position).getUserid());
                    intent.putExtra("type", orderList.get(position).getOrdertype());
                    intent.putExtra("collect_orderlist_position", position);
                    if ("1".equals(orderList.get(position).getOrdertype())) {
                        intent.setClass(context, OtherOrderDetailActivity.class);
                    }
                    if ("2".equals(orderList.get(position).getOrdertype())) {
                        intent.setClass(context, OtherOrderDetailActivity1.class);
                    }
                    context.startActivity(intent);
                } else {
                    // Flips the stored flag rather than reading the checkbox, e.g. an unchecked
                    // item becomes true; the model, the checkbox and the callback all receive that
                    // same value.
                    boolean checked = !orderList.get(position).isItemischeck();
                    ((CheckBox) v.findViewById(R.id.item_check)).setChecked(checked);
                    orderList.get(position).setItemischeck(checked);
                    myInterface.checkGroup(checked, position);
                }
                break;
            case R.id.item_tag:
                // Inside InfoListActivity the tap switches that screen's industry instead of
                // starting a new one. The industry id is mapped to an index through arr_idMap, the
                // gallery highlights and scrolls to it, and the pager moves to the same page. This
                // happens only when infolist_gv and info_list_vp are both non-null; otherwise the
                // tap does nothing.
                if ((Activity) context instanceof InfoListActivity) {
                    if (infolist_gv != null && info_list_vp != null) {

                        Integer industryPosition = arr_idMap.get(orderList.get(position).getIndustryid());
                        arr_adapter.setPositionisTagChoose(industryPosition);
                        infolist_gv.smoothScrollToPosition(industryPosition);
                        arr_adapter.notifyDataSetChanged();
                        info_list_vp.setCurrentItem(industryPosition);
                        toorderdeitle = false;
                    }
                } else {
                    // From any other screen the tap opens InfoListActivity filtered by this
                    // order's ordertype and industryid.
                    Intent intent = new Intent(context, InfoListActivity.class);
                    intent.putExtra("ordertype",orderList.get(position).getOrdertype());
                    intent.putExtra("industryid",orderList.get(position).getIndustryid());
                    context.startActivity(intent);
                }
                break;
            // Same routing as the row-body case, but blocked once toorderdeitle has been cleared
            // by an industry tag tap.
            case R.id.home_tvContent:
                if (!toorderdeitle) {
                    return;
                }
                if (isAllClick) {
                    boolean checked = !orderList.get(position).isItemischeck();
                    ((CheckBox) v.findViewById(R.id.item_check)).setChecked(checked);
                    orderList.get(position).setItemischeck(checked);
                    myInterface.checkGroup(checked, position);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", orderList.get(position).getOrderid());
                intent.putExtra("userid", orderList.get(position).getUserid());
                intent.putExtra("type", orderList.get(position).getOrdertype());
                intent.putExtra("collect_orderlist_position", position);
                if ("1".equals(orderList.get(position).getOrdertype())) {
                    intent.setClass(context, OtherOrderDetailActivity.class);
                }
                if ("2".equals(orderList.get(position).getOrdertype())) {
                    intent.setClass(context, OtherOrderDetailActivity1.class);
                }
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Handles taps on an image grid whose tag holds the row position of its order. If the order's
     * userid equals the USER_ID saved through SPUtils (default ""), MyOrderDetailActivity opens
     * with a "homeTag" extra. Otherwise the target class is replaced by OtherOrderDetailActivity
     * or OtherOrderDetailActivity1 according to ordertype.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoScrollGridView gridView = (NoScrollGridView) parent;
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("id", orderList.get((int) gridView.getTag()).getOrderid());
        intent.putExtra("userid", orderList.get((int) gridView.getTag()).getUserid());
        intent.putExtra("type", orderList.get((int) gridView.getTag()).getOrdertype());
        if (orderList.get((int) gridView.getTag()).getUserid().equals(SPUtils.get(context, MyContains.USER_ID, ""))) {
            intent.putExtra("homeTag", "homeTag");
        } else {
            if ("1".equals(orderList.get((int) gridView.getTag()).getOrdertype())) {
                intent.setClass(context, OtherOrderDetailActivity.class);
            }
            if ("2".equals(orderList.get((int) gridView.getTag()).getOrdertype())) {
                intent.setClass(context, OtherOrderDetailActivity1.class);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * On an out-of-memory failure a garbage collection is requested and the loader's memory cache
     * is cleared, freeing room for later rows; other failure types are ignored.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (failReason.getType()) {
            case OUT_OF_MEMORY:
                System.gc();
                GlobalApplication.imageLoader.clearMemoryCache();
                break;
            default:
                break;
        }
    }

    /**
     * Fades a picture in over 2000 ms only the first time its URL completes in this adapter. A URL
     * already in displayedImages, e.g. after scrolling back, shows at once.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 2000);
                displayedImages.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Caches the child views of one row so getView can rebind without repeated lookups.
     */
    private class Holeder {
        View click_iten_paren;
        ImageView orderlist_item_iv;
        TextView home_tvContent;
        TextView home_item_telnum;
        TextView itemmoney;
        TextView item_addres;
        TextView itemnumber;
        TextView item_tag;
        CheckBox item_check;
        ImageView item_state;
    }

    /**
     * Colours the whole text app_hui and each occurrence of key app_title. If text is null, key is
     * empty, or key does not occur, the text is set plainly.
     */
    private void setContextColor(TextView textView, String text, String key) {
        String searchText = key;
        String sourceText = text;
        int textcolor = context.getResources().getColor(R.color.app_hui);
        int fontcolor = context.getResources().getColor(R.color.app_title);
        if (sourceText != null && !TextUtils.isEmpty(searchText) && sourceText.contains(searchText)) {
            setPartText(textView, sourceText, searchText, textcolor, fontcolor);
        } else {
            textView.setText(sourceText);
        }
    }

    private void setPartText(TextView view, String orgText, String searchText, int textcolor, int fontcolor) {

        // The "⊙" placeholder is swapped for the colour before String.format runs, so only %1$s
        // gets formatted. The colour is masked to its low 24 bits, e.g. 0xFF336699 gives
        // "#336699", which drops the alpha byte.
        String replaceText = String.format("<font color=\"⊙\">%1$s</font>".replace("⊙", String.format("#%06X", 0xFFFFFF & fontcolor)), searchText);
        try {
            // replaceAll treats searchText as a regular expression, and the result is parsed as
            // HTML. A key with invalid regex syntax throws PatternSyntaxException; it is caught,
            // and the TextView keeps its previous text and colour.
            Spanned spanned = Html.fromHtml(orgText.replaceAll(searchText, replaceText));
            view.setTextColor(textcolor);
            // TextView显示匹配赋颜色的文字
            view.setText(spanned);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }

    }


    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public ViewPager getInfo_list_vp() {
        return info_list_vp;
    }

    public void setInfo_list_vp(ViewPager info_list_vp) {
        this.info_list_vp = info_list_vp;
    }

    public List<HomeBean2.DataBean.OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged.
     * The adapter reads the list directly, so later changes to the same list object also appear on
     * the next refresh.
     */
    public void setOrderList(List<HomeBean2.DataBean.OrderListBean> orderList) {
        this.orderList = orderList;
    }
}
