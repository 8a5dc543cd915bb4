/*
 * Binds a list of order records to rows of the home_one_fm_lv_item2 layout and turns taps on those
 * rows into screen navigation. getView fills a cached view holder per row and stores the row
 * position as a tag on each clickable view; onClick reads that tag back to pick the order, then
 * opens an order detail screen or jumps to the order's industry. Inside InfoListActivity the
 * caller must first pass in the industry-id map, the RecyclerView, the ViewPager and the
 * GalleryAdapter through the setters, so that a tag tap can switch pages in place. Row images load
 * through the shared image loader with this adapter as the listener.
 */
package com.syroto.shengyihui.adapter;

import android.annotation.SuppressLint;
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

/**
 * One instance acts as the click, item-click and image-loading listener for every row, so the row
 * being handled is read from view tags rather than captured per row.
 */
public class HomePagerFmOneAdapter1 extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, ImageLoadingListener {
    private Context context;
    /**
     * True shows the order name with a visible industry tag, false shows the title and hides the
     * tag; getView reads it on every bind, so a change only appears on rows bound afterwards.
     */
    private boolean isshowtag=true;

    private List<HomeBean2.DataBean.OrderListBean> orderList;

    public void setIsshowtag(boolean isshowtag) {
        this.isshowtag = isshowtag;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated; the
     * holder rides on the row view as its tag.
     */
    private class Holeder {

        TextView home_tvContent;

        View click_iten_paren;

        ImageView orderlist_item_iv;

        TextView home_item_telnum,itemmoney;
        TextView item_tag,item_addres,itemnumber;
    }

    public HomePagerFmOneAdapter1(List<HomeBean2.DataBean.OrderListBean> orderList, Context context) {
        this.orderList = orderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // orderList must be non-null here; an empty list yields zero rows.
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holeder holeder;
        if (view == null) {
            holeder = new Holeder();
            view = LayoutInflater.from(context).inflate(R.layout.home_one_fm_lv_item2, viewGroup, false);

            holeder.click_iten_paren = view.findViewById(R.id.click_iten_paren);
            holeder.orderlist_item_iv = (ImageView) view.findViewById(R.id.orderlist_item_iv);
            holeder.home_tvContent = (TextView) view.findViewById(R.id.home_tvContent);
            holeder.home_item_telnum = (TextView) view.findViewById(R.id.telnum);
            holeder.itemmoney = (TextView) view.findViewById(R.id.itemmoney);
            holeder.item_addres=(TextView)view.findViewById(R.id.item_addres);
            holeder.itemnumber=(TextView)view.findViewById(R.id.itemnumber);
            holeder.item_tag = (TextView)view.findViewById(R.id.item_tag);

            view.setTag(holeder);

            // Scaling runs only on fresh inflation; recycled rows were already scaled when first
            // created.
            AutoUtils.autoSize(view);
        } else {
            holeder = (Holeder) view.getTag();
        }
        if(isshowtag){
            holeder.home_tvContent.setText(orderList.get(position).getName());
            holeder.item_tag.setText(orderList.get(position).getIndustryname());
            holeder.item_tag.setVisibility(View.VISIBLE);
        }else{
            holeder.home_tvContent.setText(orderList.get(position).getTitle());
            holeder.item_tag.setVisibility(View.GONE);
        }
        // highlight the search term in the title
        String term = "";
        if(!TextUtils.isEmpty(term)){
            setContextColor(holeder.home_tvContent, isshowtag ? orderList.get(position).getName() : orderList.get(position).getTitle(), term);
        }
        // Passing this as the listener routes every row's load result to onLoadingFailed and
        // onLoadingComplete below.
        GlobalApplication.imageLoader.displayImage(orderList.get(position).getOrderimgurl(), holeder.orderlist_item_iv, GlobalApplication.options, this);

        holeder.home_tvContent.setTag(position);

        holeder.home_item_telnum.setText(orderList.get(position).getTelnum());
        // At -1 the type comes from each record, and it must be a decimal string because parseInt
        // throws otherwise; a record with "2" hides the money field and shows the company name and
        // location.
        if(ordertype==-1){
            if(Integer.parseInt(orderList.get(position).getOrdertype())==1){
                holeder.itemmoney.setVisibility(View.VISIBLE);
                holeder.itemmoney.setText(orderList.get(position).getMoney());
                holeder.itemnumber.setText(context.getResources().getString(R.string.send_text_title8)+orderList.get(position).getAmount());
                holeder.item_addres.setText(context.getResources().getString(R.string.send_text_title7)+"："+orderList.get(position).getArea());
            }
            if(Integer.parseInt(orderList.get(position).getOrdertype())==2){
                holeder.itemmoney.setVisibility(View.GONE);
                holeder.itemnumber.setText(context.getResources().getString(R.string.send_text_title9)+orderList.get(position).getCompanyname());
                holeder.item_addres.setText(context.getResources().getString(R.string.locatiom)+"："+orderList.get(position).getArea());
            }
        }else{
            // A fixed adapter type overrides each record's own type, so every row uses the same
            // field layout.
            if(ordertype==1){
                holeder.itemmoney.setVisibility(View.VISIBLE);
                holeder.itemmoney.setText(orderList.get(position).getMoney());
                holeder.itemnumber.setText(context.getResources().getString(R.string.send_text_title8)+orderList.get(position).getAmount());
                holeder.item_addres.setText(context.getResources().getString(R.string.send_text_title7)+"："+orderList.get(position).getArea());
            }
            if(ordertype==2){
                holeder.itemmoney.setVisibility(View.GONE);
                holeder.itemnumber.setText(context.getResources().getString(R.string.send_text_title9)+orderList.get(position).getCompanyname());
                holeder.item_addres.setText(context.getResources().getString(R.string.locatiom)+"："+orderList.get(position).getArea());
            }
        }
        // Recycled views move to new positions, so the tags and listeners are reset on every bind,
        // not only on inflation.
        holeder.item_tag.setTag(position);
        holeder.click_iten_paren.setTag(position);
        holeder.orderlist_item_iv.setTag(position);
        holeder.item_tag.setOnClickListener(this);
        holeder.click_iten_paren.setOnClickListener(this);
        holeder.orderlist_item_iv.setOnClickListener(this);
        return view;
    }

    /**
     * Holds the row of the latest click; each call to onClick overwrites it before use.
     */
    int position;
    @Override
    public void onClick(View view) {
        // Only views tagged in getView carry an Integer position, and the cast relies on that.
        position = (int) view.getTag();
        switch (view.getId()) {
            // Taps on the image or the row container fall through to the detail navigation after
            // the switch.
            case R.id.orderlist_item_iv:
            case R.id.click_iten_paren:
                break;
            // Title taps open details only while toorderdeitle is still true; the in-place tag
            // switch below sets it to false, and nothing shown sets it back.
            case R.id.home_tvContent:
                if (!toorderdeitle) {
                    return;
                }
                break;
            case R.id.item_tag:
                // Inside InfoListActivity the tap switches pages in place. arr_idMap must contain
                // the record's industry id, since pp is unboxed when passed on. For example, an id
                // mapped to 3 marks gallery item 3 chosen, scrolls to it, redraws the gallery and
                // shows pager page 3. If either view was never set, the tap does nothing.
                if ((Activity) context instanceof InfoListActivity){
                    if(infolist_gv!=null&&info_list_vp!=null) {
                        Integer pp = arr_idMap.get(orderList.get(position).getIndustryid());
                        arr_adapter.setPositionisTagChoose(pp);
                        infolist_gv.smoothScrollToPosition(pp);
                        arr_adapter.notifyDataSetChanged();
                        info_list_vp.setCurrentItem(pp);
                        toorderdeitle=false;
                    }
                    return;
                }
                // Outside InfoListActivity a new InfoListActivity starts; its ordertype extra is
                // the record's own type when the adapter type is -1, and the literal "1" for any
                // fixed type.
                Intent i0 = new Intent(context, InfoListActivity.class);
                if(ordertype==-1) {
                    i0.putExtra("ordertype", orderList.get(position).getOrdertype());
                    i0.putExtra("industryid", orderList.get(position).getIndustryid());
                    context.startActivity(i0);
                }else {
                    i0.putExtra("ordertype","1");
                    i0.putExtra("industryid", orderList.get(position).getIndustryid());
                    context.startActivity(i0);
                }
                return;
            default:
                return;
        }
        // MyOrderDetailActivity is the default target; the branch below may swap the class while
        // keeping the extras already added.
        Intent i = new Intent(context, MyOrderDetailActivity.class);
        i.putExtra("id", orderList.get(position).getOrderid());
        i.putExtra("userid", orderList.get(position).getUserid());
        i.putExtra("type", orderList.get(position).getOrdertype());

        // The stored user id defaults to an empty string when none is saved. A match marks the
        // order as the user's own with homeTag.
        if (orderList.get(position).getUserid().equals(SPUtils.get(context,MyContains.USER_ID,""))) {
            i.putExtra("homeTag", "homeTag");
        } else {
            // For another user's order, type "1" and type "2" pick different detail screens; any
            // other type keeps MyOrderDetailActivity without homeTag.
            if ("1".equals(orderList.get(position).getOrdertype())) {
                i.setClass(context,OtherOrderDetailActivity.class);
            }
            if ("2".equals(orderList.get(position).getOrdertype())) {
                i.setClass(context,OtherOrderDetailActivity1.class);
            }
        }

        context.startActivity(i);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NoScrollGridView gv = (NoScrollGridView) adapterView;

        Intent i1 = new Intent(context, MyOrderDetailActivity.class);
        i1.putExtra("id", orderList.get((Integer) gv.getTag()).getOrderid());
        i1.putExtra("userid", orderList.get((Integer) gv.getTag()).getUserid());
        i1.putExtra("type", orderList.get((Integer) gv.getTag()).getOrdertype());
        if (orderList.get((Integer) gv.getTag()).getUserid().equals(SPUtils.get(context,MyContains.USER_ID,""))) {
            i1.putExtra("homeTag", "homeTag");
        } else {
            if ("1".equals(orderList.get((Integer) gv.getTag()).getOrdertype())) {
                i1.setClass(context,OtherOrderDetailActivity.class);
            }
            if ("2".equals(orderList.get((Integer) gv.getTag()).getOrdertype())) {
                i1.setClass(context,OtherOrderDetailActivity1.class);
            }
        }
        context.startActivity(i1);
    }


    //图片的加载流程监听
    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // Only out-of-memory failures are handled: a GC is requested and the loader's memory cache
        // is cleared; other failure types are ignored.
        FailReason.FailType type = failReason.getType();
        switch (type) {
            case OUT_OF_MEMORY:
                System.gc();
                GlobalApplication.imageLoader.clearMemoryCache();
                break;
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A URL fades in over 2000 ms only the first time it loads; later binds of the same URL
        // show at once because the URL is recorded.
        if (bitmap != null) {
            ImageView iv = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(s);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(iv, 2000);
                displayedImages.add(s);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    /**
     * Wrapped with synchronizedList so contains and add are synchronized; it gains one entry per
     * distinct URL and is not cleared anywhere here.
     */
    private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private boolean toorderdeitle=true;
    /**
     * Highlights only when the text is non-null, the term is non-empty and the text contains the
     * term; any other case sets the text unchanged.
     */
    private void setContextColor(TextView tv, String typename, String term) {
        int graycolor = context.getResources().getColor(R.color.app_hui);
        int red = context.getResources().getColor(R.color.app_title);
        if (typename != null && !TextUtils.isEmpty(term)) {
            if (typename.contains(term)) {
                setPartText(tv, typename, term, graycolor, red);
            } else {
                tv.setText(typename);
            }
        } else {
            tv.setText(typename);
        }
    }

    /**
     * Wraps each occurrence of keyword in an HTML font tag coloured with red, then shows the whole
     * text in color1, so only the matches differ in colour.
     */
    private void setPartText(TextView tv, String typename, String keyword, int color1, int red) {

        String format = "<font color=\"⊙\">%1$s</font>";

        // Masking drops the alpha byte so that only six hex digits remain: 0xFFE53935 becomes
        // "#E53935", which then replaces the ⊙ placeholder in the format string.
        int oredifirst = red & 0xffffff;
        String hexColor = String.format("#%06X", oredifirst);

        format = format.replace("⊙", hexColor);

        String replaceStr = String.format(format, keyword);
        try {
            // replaceAll treats keyword as a regex and wraps every match; "abcab" with keyword
            // "ab" gets two font spans. A keyword that isn't a valid pattern throws
            // PatternSyntaxException, which is caught, so the text stays as it was before the
            // call.
            Spanned spanned = Html.fromHtml(typename.replaceAll(keyword, replaceStr));
            tv.setTextColor(color1);
            tv.setText(spanned);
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

    /**
     * -1 makes getView and the tag-tap handler use each record's own type; 1 or 2 forces that
     * layout and intent value for all rows.
     */
    private int ordertype=-1;

    /**
     * Maps an industry id to its gallery and pager index; only the InfoListActivity tag branch
     * reads it.
     */
    private HashMap<String, Integer> arr_idMap;

    public void setArr_idMap(HashMap<String, Integer> arr_idMap) {
        this.arr_idMap = arr_idMap;
    }


    /**
     * This field, infolist_gv and arr_adapter are needed only for the in-place tag switch, which
     * checks just the two views for null.
     */
    private ViewPager info_list_vp;

    public ViewPager getInfo_list_vp() {
        return info_list_vp;
    }

    public void setInfo_list_vp(ViewPager info_list_vp) {
        this.info_list_vp = info_list_vp;
    }


    private RecyclerView infolist_gv;

    public void setInfolist_gv(RecyclerView infolist_gv) {
        this.infolist_gv = infolist_gv;
    }

    private GalleryAdapter arr_adapter;

    public void setArr_adapter(GalleryAdapter arr_adapter) {
        this.arr_adapter = arr_adapter;
    }

    public List<HomeBean2.DataBean.OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Replaces only the reference; the list redraws with the new data once notifyDataSetChanged is
     * called.
     */
    public void setOrderList(List<HomeBean2.DataBean.OrderListBean> orderList) {
        this.orderList = orderList;
    }
}
