/*
 * Backs a grid of picked images followed by one add cell, capped by the maximum count from
 * ChooseFileUtils. getCount adds the trailing cell until the list reaches that maximum, and
 * getView draws either that add cell, with an optional custom icon and label from setDefaultImage,
 * or an image loaded from a web URL or a local file path.
 */
package com.syroto.shengyihui.main.fragment.email.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.syroto.shengyihui.utitls.ImageUtil;
import com.syroto.shengyihui.widget.NoScrollGridView;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    private int defaultImage = 0;
    private String defaultText;

    public GridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Passing 0 as defaultImage keeps the built-in add icon; the grid is redrawn at once.
     */
    public void setDefaultImage(int defaultImage, String defaultText) {
        this.defaultImage = defaultImage;
        this.defaultText = defaultText;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Example with a maximum of 9: 3 images give 4 cells, the fourth being the add cell, while 9
     * images give exactly 9 cells and no add cell.
     */
    @Override
    public int getCount() {
        if (ChooseFileUtils.getInstance().getMaxSize() == list.size()) {
            return list.size();
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            return "";
        }
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_email_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.text=(TextView)convertView.findViewById(R.id.item_grida_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // While a NoScrollGridView is measuring, the cell is returned without binding, so measure
        // passes do not start image loads.
        if (parent instanceof NoScrollGridView) {
            if (((NoScrollGridView) parent).isOnMeasure) {
                return convertView;
            }
        }

        Log.i("GridAdapter","getview--"+position);
        // The add cell sits at index list.size(); its icon is hidden once the list has reached or
        // passed the maximum.
        if (position == list.size() || list.size() == 0){
            if (list.size() >= ChooseFileUtils.getInstance().getMaxSize()) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
            }
            if (defaultImage == 0) {
                holder.image.setImageResource(R.mipmap.send_email_add_pic);
            } else {
                holder.image.setImageResource(defaultImage);
            }
            // An empty defaultText leaves whatever text the recycled cell already had.
            if (!TextUtils.isEmpty(defaultText)){
                holder.text.setText(defaultText);
            }
        }else {
            // Clears any add-cell label a recycled view may still show, and the placeholder keeps
            // a previous cell's picture from showing while loading.
            holder.text.setText("");
            String imStr=list.get(position);
            holder.image.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            // Strings matching a web URL pattern are fetched as thumbnails built by ImageUtil;
            // anything else is treated as a local file path.
            if (Patterns.WEB_URL.matcher(imStr).matches() || URLUtil.isValidUrl(imStr)) {
                String imageUrl = ImageUtil.getNetworkImageThumbnail(list.get(position), 1, 300, 300, 85);
                GlobalApplication.imageLoader.displayImage(imageUrl, holder.image);
            } else {
                //本地照片
                GlobalApplication.imageLoader.displayImage("file://" + list.get(position), holder.image);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView text;
        public ImageView image;
    }
}
