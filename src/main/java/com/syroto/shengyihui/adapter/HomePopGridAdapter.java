/*
 * Shows each industry entry's name as one grid cell and marks one cell as selected, with a blue
 * background and title colour, while every other cell is grey. The selected index lives in
 * positionisTagChoose and starts at 0, so the first cell is marked until a caller changes it. The
 * setter only stores the index and does not refresh the grid, so a new choice shows only after the
 * caller calls notifyDataSetChanged or the grid redraws.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class HomePopGridAdapter extends BaseAdapter {

    ArrayList<GetIndustryBean.DataBean>data;

    Context context;
    public HomePopGridAdapter(Context context, ArrayList<GetIndustryBean.DataBean>data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read the entry from data by index
        // instead of using getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

//    定义一个用于显示该项产品选择的标志变量
    int positionisTagChoose = 0;
    public int getPositionisTagChoose() {
        return positionisTagChoose;
    }

    public void setPositionisTagChoose(int positionisTagChoose) {
        this.positionisTagChoose = positionisTagChoose;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused and a new cell is inflated on every call, so both branches
        // below set the background and text colour from scratch.
        View view = LayoutInflater.from(context).inflate(R.layout.a, parent, false);
        TextView mTvName = (TextView) view.findViewById(R.id.home_gv_item_tv);

//        判断该项是否被选中，如果被选中，就设置背景和文字颜色的状态
        if (positionisTagChoose == position){
            mTvName.setBackgroundResource(R.mipmap.ic_shouye_hangye_lan);
            mTvName.setTextColor(context.getResources().getColor(R.color.app_title));
        }else{
            mTvName.setBackgroundResource(R.mipmap.ic_shouye_hangye_hui);
            mTvName.setTextColor(context.getResources().getColor(R.color.app_hui));
        }

        mTvName.setText(data.get(position).getName());
        // autoSize scales the new cell's dimensions through the AutoLayout helper after its
        // content is set.
        AutoUtils.autoSize(view);
        return view;
    }
}
