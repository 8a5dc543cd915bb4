/*
 * Shows privilege items in a RecyclerView, with each row holding an icon, a title and a
 * description. getItemCount and onBindViewHolder work together so that a one-item list is shown as
 * nine rows: the count reports 9, and binding maps every position back into the list with a
 * modulo. Icons come from a URL through Glide, or from a local drawable when the URL is empty.
 */
package com.syroto.shengyihui.main.fragment.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MealTypeBean;

import java.util.List;

public class BusinessPrivilegeAdapter extends RecyclerView.Adapter<BusinessPrivilegeAdapter.BusinessPrivilegeViewHolder> {
    /**
     * The adapter keeps the caller's list by reference, and setData writes into this same list.
     */
    List<MealTypeBean.DataBean.ArrayBean> data;
    Context context;

    public BusinessPrivilegeAdapter(Context context, List<MealTypeBean.DataBean.ArrayBean> data) {
        this.context = context;
        this.data = data;
    }

    public List<MealTypeBean.DataBean.ArrayBean> getData() {
        return data;
    }

    /**
     * Clears and refills the held list in place, which also changes the list the caller first
     * passed in. If the argument is that same list (for example, the result of getData), clear
     * empties it first and nothing is added back.
     */
    public void setData(List<MealTypeBean.DataBean.ArrayBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BusinessPrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.business_meal_privilege_item, parent, false);
        return new BusinessPrivilegeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessPrivilegeViewHolder holder, int position) {
        // The modulo keeps the index in range when the count is padded. With one item and a count
        // of 9, positions 0 to 8 all give 0 % 1 = 0, so the same item fills every row.
        MealTypeBean.DataBean.ArrayBean model = getData().get(position % getData().size());
        String iconUrl = model.getIconUrl();
        // An empty or null URL uses the item's local resource id; otherwise Glide loads the URL
        // into the same view.
        if (TextUtils.isEmpty(iconUrl)) {
            holder.iconBusinessMealItem.setImageResource(model.getLocalIcon());
        } else {
            Glide.with(context).load(iconUrl).into(holder.iconBusinessMealItem);
        }
        holder.tvBusinessMealItem.setText(model.getText());
        holder.tvBusinessMealItemDesc.setText(model.getTextDesc());

    }


    @Override
    public int getItemCount() {
        // Null gives 0 and an empty list gives 0. Exactly one item gives 9, so it repeats; two or
        // more items give their true size.
        return data == null ? 0 : data.size() == 1 ? 9 : data.size();
    }

    /**
     * Looks up the icon and the two text views once per inflated row, so binding only has to set
     * their contents.
     */
    class BusinessPrivilegeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconBusinessMealItem;
        TextView tvBusinessMealItem, tvBusinessMealItemDesc;

        public BusinessPrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            iconBusinessMealItem = itemView.findViewById(R.id.icon_business_meal_item);
            tvBusinessMealItem = itemView.findViewById(R.id.tv_business_meal_item);
            tvBusinessMealItemDesc = itemView.findViewById(R.id.tv_business_meal_item_desc);
        }
    }
}
