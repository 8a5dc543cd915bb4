/*
 * Binds a list of supply entries to rows that show the title, review status, region, account
 * period and publish date. Rows whose entries are in states 3 to 5 also show an edit button.
 * Tapping edit opens CreateSupplyActivity and tapping the row opens SupplyDetailActivity, each
 * with the entry id passed as a string extra named supplyId.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.home.supplychain.Bean.SupplyChainBean;
import com.syroto.shengyihui.main.fragment.supply.activity.CreateSupplyActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.utitls.AddressUtil;
import com.syroto.shengyihui.utitls.DateUtils;

import java.text.MessageFormat;
import java.util.List;

//我的供应链adapter
public class MySupplyChainAdapter extends RecyclerView.Adapter<MySupplyChainAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor, so the caller owns the list and must call the
     * adapter's notify methods after changing it; a null list fails in getItemCount.
     */
    private final List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> listData;

    private final Context mContext;

    public MySupplyChainAdapter(Context mContext, List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public MySupplyChainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.supply_my_chain_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SupplyChainBean.DataBeanXX.DataBeanX.DataBean data = listData.get(position);
        holder.title.setText(data.getProductName());

        // Values outside 1 to 5 match no case, so a recycled holder keeps the status text and edit
        // visibility of the entry it showed before.
        switch (data.getStauts()) {
            case 1:
                holder.status.setText("审核中");
                holder.edit.setVisibility(View.GONE);

                break;
            case 2:
                holder.status.setText("审核通过");
                holder.edit.setVisibility(View.GONE);
                break;
            case 3:
                holder.edit.setVisibility(View.VISIBLE);
                holder.status.setText("审核失败");
                break;
            case 4:
                holder.edit.setVisibility(View.VISIBLE);
                holder.status.setText("已取消");

                break;
            case 5:
                holder.edit.setVisibility(View.VISIBLE);
                holder.status.setText("已下架");
                break;
        }

        int provinceId = data.getProvinceId();//获取省份
        int cityId = data.getCityId();//获取城市
        int areaId = data.getAreaId();//获取区域

        // Names are appended with no separator. For example, province 0 with city 0 and area 0
        // gives 全国, while a positive province with city 0 and area 0 gives just the province name.
        StringBuilder builder = new StringBuilder();

        if (provinceId > 0) {
            builder.append(AddressUtil.getProvinceNameById(mContext, data.getProvinceId()));//根据Id获取定位
        } else {
            builder.append("全国");
        }

        // The city and area lookups still receive the raw province id, which can be 0 when the
        // prefix is 全国.
        if (cityId > 0) {
            builder.append(AddressUtil.getCityNameById(mContext, provinceId, cityId));//根据Id获取定位
        }

        if (areaId > 0) {
            builder.append(AddressUtil.getAreaName(mContext, provinceId, cityId, areaId));//根据Id获取定位
        }
        holder.region.setText(MessageFormat.format("供应地区：{0}", builder));

        // The period text goes in front of 个月, so a value of "3" reads 账期要求：3个月.
        holder.pay_tiem.setText(MessageFormat.format("账期要求：{0}个月", data.getAccountPeriod()));
        holder.create_time.setText(MessageFormat.format("发布时间：{0}", DateUtils.formatData(data.getCreateTime(), "yyyy年MM月dd日")));


        // Listeners are set again on every bind so each one captures the entry now at this
        // position, not one from an earlier use of the holder.
        holder.edit.setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateSupplyActivity.class);
                intent.putExtra("supplyId", String.valueOf(data.getId()));
                mContext.startActivity(intent);
            }
        });


        holder.item.setOnClickListener(new View.OnClickListener() {//Detail
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, SupplyDetailActivity.class);
                intent.putExtra("supplyId", String.valueOf(data.getId()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Finds the row views once per inflated layout; item is the whole row and receives the detail
     * click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView title;
        private TextView status;
        private TextView region;
        private TextView pay_tiem;
        private TextView create_time;
        private TextView edit;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            title = (TextView) view.findViewById(R.id.title);
            status = (TextView) view.findViewById(R.id.status);
            region = (TextView) view.findViewById(R.id.region);
            pay_tiem = (TextView) view.findViewById(R.id.pay_tiem);
            create_time = (TextView) view.findViewById(R.id.create_time);
            edit = (TextView) view.findViewById(R.id.edit);
        }
    }
}
