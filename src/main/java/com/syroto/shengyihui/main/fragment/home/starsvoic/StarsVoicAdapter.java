/*
 * Draws each ForumListBean in the list it shares with StarsVoicActivity as a start_item_layout
 * row, showing the first image, the content, the read and comment counts and the creation time.
 * Rows are recycled with a Holder kept in the view tag, so the child lookups run once per inflated
 * row. getCount reads the shared list directly, so the activity's changes appear after
 * notifyDataSetChanged.
 */
package com.syroto.shengyihui.main.fragment.home.starsvoic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.modles.ForumListBeanM;

import java.util.List;

public class StarsVoicAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list instance the activity fills, kept by reference.
     */
    private List<ForumListBeanM.DataBean.ForumListBean> dataList;

     StarsVoicAdapter(Context context, List<ForumListBeanM.DataBean.ForumListBean> dataList) {
        this.context=context;
        this.dataList=dataList;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no row data; the activity reads items straight from
        // dataList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            //加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.start_item_layout, parent,false);
            //实例化holder
            holder=new Holder(convertView);
            //设置缓存
            convertView.setTag(holder);

        } else {
            //获取缓存
            holder = (Holder) convertView.getTag();
        }
        // Cleared first so a recycled row does not keep the previous item's picture, above all
        // when this item has no images.
        holder.stars_item_avar.setImageDrawable(null);
        if (dataList.get(position).getImageList().size()>0){
            GlobalApplication.imageLoader.displayImage(dataList.get(position).getImageList().get(0).getImgurl(),holder.stars_item_avar,GlobalApplication.options);
        }
        holder.stars_item_titles.setText(dataList.get(position).getContent());
        holder.stars_item_see.setText(dataList.get(position).getReadamount());
        holder.stars_item_repled.setText(dataList.get(position).getCommentamount());
        holder.stars_item_time.setText(dataList.get(position).getCreatetime());
        return convertView;
    }

    /**
     * Holds the five child views of one row.
     */
    private class Holder {
        ImageView stars_item_avar;
        TextView  stars_item_titles;
        TextView  stars_item_see;
        TextView stars_item_repled;
        TextView stars_item_time;

        public Holder(View convertView) {
            this.stars_item_avar =(ImageView) convertView.findViewById(R.id.stars_item_avar);
            this.stars_item_titles = (TextView) convertView.findViewById(R.id.stars_item_titles);
            this.stars_item_see = (TextView) convertView.findViewById(R.id.stars_item_see);
            this.stars_item_repled = (TextView) convertView.findViewById(R.id.stars_item_repled);
            this.stars_item_time = (TextView) convertView.findViewById(R.id.stars_item_time);
        }
    }
 }
