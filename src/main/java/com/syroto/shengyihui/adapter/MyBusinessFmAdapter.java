/*
 * Binds "my business" orders to list rows, each showing an optional image, title, status icon,
 * name and creation time. Rows reuse a Holder that is stored in the view tag, so lookups happen
 * only when a row is first inflated. Every bind resets the state that a recycled row may carry:
 * image visibility, image content and status icon. Images load asynchronously through the
 * application-wide imageLoader with the shared options.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.modles.MyBusinessBean;

import java.util.ArrayList;

/**
 * 我的商机适配器
 */
public class MyBusinessFmAdapter extends BaseAdapter {
    Context context;
    ArrayList<MyBusinessBean.DataBean.OrderListBean> list;
    AdaperNodataListener myadaperNodataListener;

    /**
     * Keeps the caller's list by reference. getCount and getView read it directly, so caller
     * changes appear after notifyDataSetChanged.
     */
    public MyBusinessFmAdapter(Context context, ArrayList<MyBusinessBean.DataBean.OrderListBean> list, AdaperNodataListener adaperNodataListener) {
        this.context = context;
        this.list = list;
        myadaperNodataListener = adaperNodataListener;
    }

    @Override
    public int getCount() {
        // A null list makes this throw, so the caller must pass a list, possibly empty, and never
        // null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null ;
        if (convertView == null) {
            holder = new Holder();

            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row to it. The ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_buseness_fm_list, parent, false);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.item_state = (ImageView) convertView.findViewById(R.id.item_state);

            holder.item_context = (TextView) convertView.findViewById(R.id.item_context);
            holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Sets the default avatar first, so a recycled row does not keep the previous order's
        // picture while the loader fetches the new one.
        holder.item_iv.setImageResource(R.mipmap.ic_wode_touxiang_moren);

        Log.i("jods",">>>>>>> "+list.get(position).getImgurl());
        // TextUtils.isEmpty is true for both null and "", so an order without an image URL hides
        // the image view. GONE also removes the space it takes.
        if (TextUtils.isEmpty(list.get(position).getImgurl())) {
            holder.item_iv.setVisibility(View.GONE);
        }else{
            // VISIBLE is set explicitly because a recycled row may have been hidden by an earlier
            // order without an image.
            holder.item_iv.setVisibility(View.VISIBLE);
            // Loads asynchronously into the holder's view. The placeholder set above stays until
            // the download finishes.
            GlobalApplication.imageLoader.displayImage(list.get(position).getImgurl(), holder.item_iv,GlobalApplication.options);

        }
        holder.item_title.setText(list.get(position).getTitle());

        //根据商机状态显示对应的状态图标
        switch (list.get(position).getStatus()) {
            // Status strings 2 to 10 each select an icon, and 4 and 5 share the same one. Any
            // other value clears the icon in item_state. A null status
            // throws NullPointerException, because switching on a String calls hashCode.
            case "2":
                holder.item_state.setImageResource(R.mipmap.ic_release_home);
                break;
            case "3":
                holder.item_state.setImageResource(R.mipmap.ic_confirm_home);
                break;
            case "4":
                holder.item_state.setImageResource(R.mipmap.ic_reach_home);
                break;

            case "5":
                holder.item_state.setImageResource(R.mipmap.ic_reach_home);
                break;

            case "6":
                holder.item_state.setImageResource(R.mipmap.ic_cancel_home);
                break;
            case "7":
                holder.item_state.setImageResource(R.mipmap.ic_overdue_home);
                break;

            case "8":
                holder.item_state.setImageResource(R.mipmap.ic_off_shelf_home);
                break;
            case "9":
                holder.item_state.setImageResource(R.mipmap.ic_invalid_home);
                break;
            case "10":
                holder.item_state.setImageResource(R.mipmap.ic_end_home);
                break;
            default:
                // Clearing the drawable prevents a recycled row from keeping the icon of the order
                // it showed before.
                holder.item_state.setImageDrawable(null);
                break;
        }



        // The order's name goes to item_context, and the creation time below is shown exactly as
        // received, with no date formatting.
        holder.item_context.setText(list.get(position).getName());
        holder.item_time.setText(list.get(position).getCreatetime());
        return convertView;
    }

    /**
     * Caches the five child views of a row so each one is found once, when the row is inflated.
     */
    private class Holder {
        TextView item_title;
        ImageView item_iv;
        ImageView item_state;

        TextView item_context;
        TextView item_time;
    }
}
