/*
 * GridView adapter that shows picked images followed by an add tile. getCount adds one extra cell
 * unless the list already holds ChooseFileUtils' maximum. getView draws that last cell, or the
 * only cell when the list is empty, as the add tile with a default or custom icon and text. Other
 * cells load their string as an image, either as a web URL or as a local file path. The list is
 * kept by reference, so the caller's later changes show after notifyDataSetChanged.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RatioLayout;

import java.util.List;

/**
 * 网站客服图片publish
 */

public class CustomerAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    private int defaultImage;

    /**
     * Only positive values are pushed to each cell's RatioLayout; zero leaves the layout's own
     * ratio.
     */
    private float mPicRatio;//图片比例

    private String defaultText;

    public CustomerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        // 0 selects the built-in add icon in getView.
        defaultImage = 0;
    }

    private void setmPicRatio(float mPicRatio) {
        this.mPicRatio = mPicRatio;
    }

    public void setDefaultImage(int defaultImage, String defaultText) {
        this.defaultImage = defaultImage;
        this.defaultText = defaultText;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example with a maximum of 9: three images give 4 cells, the last being the add tile,
        // while nine images give 9 cells and no add tile.
        if (ChooseFileUtils.getInstance().getMaxSize() == list.size()) {
            return list.size();
        }
        return list.size() + 1;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custtomer_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // While the parent's isOnMeasure flag is set, the view is returned without binding;
        // binding happens on a later call.
        if (parent instanceof NoScrollGridView) {
            if (((NoScrollGridView) parent).isOnMeasure) {
                return convertView;
            }
        }

        if (mPicRatio > 0) {
            viewHolder.griderrlLayout.setmPicRatio(mPicRatio);
        }

        // position == list.size() is the add tile's slot after the last image.
        if (position == list.size() || list.size() == 0) {

            // The add icon is hidden once the list has reached or passed the maximum.
            if (list.size() >= ChooseFileUtils.getInstance().getMaxSize()) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                viewHolder.image.setVisibility(View.VISIBLE);
            }

            if (defaultImage == 0) {//默认的图片资源 0 走默认图片
                viewHolder.image.setImageResource(R.mipmap.send_email_add_pic);
            } else {
                viewHolder.image.setImageResource(defaultImage);
            }

            // An empty defaultText leaves the text the layout or a recycled cell already had.
            if (!TextUtils.isEmpty(defaultText)) {
                viewHolder.text.setText(defaultText);
            }
        } else {
            String url = list.get(position);
            // Shows the placeholder first, so a recycled cell doesn't keep its old picture while
            // the new one loads.
            viewHolder.image.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {
                GlobalApplication.imageLoader.displayImage(list.get(position), viewHolder.image);
            } else {
                GlobalApplication.imageLoader.displayImage("file://" + list.get(position), viewHolder.image);
            }


        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private class ViewHolder {
        private ImageView image;
        private TextView text;
        private RatioLayout griderrlLayout;

        public ViewHolder(View view) {
            griderrlLayout = (RatioLayout) view.findViewById(R.id.Griderrl_layout);
            image = (ImageView) view.findViewById(R.id.item_grida_image);
            text = (TextView) view.findViewById(R.id.item_grida_text);
        }
    }
}
