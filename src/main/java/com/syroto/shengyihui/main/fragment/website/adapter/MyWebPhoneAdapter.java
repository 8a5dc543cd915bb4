/*
 * A RecyclerView adapter that shows service phone entries as "name: phone". Tapping a number opens
 * the dialer with that number filled in. setAdapterData replaces the rows. The holder's views are
 * bound through Butter Knife.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.website.bean.ServicePhoneBean;

import java.util.ArrayList;
import java.util.List;

public class MyWebPhoneAdapter extends RecyclerView.Adapter<MyWebPhoneAdapter.ViewHolder> {
    private List<ServicePhoneBean.DataBean> data = new ArrayList<>();
    private final Context mContext;

    public MyWebPhoneAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_web_phone_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below dials this row's number, not one from a later bind.
        final ServicePhoneBean.DataBean dataBean = data.get(position);
        holder.itemName.setText(dataBean.getName() + ": ");
        holder.itemPhone.setText(dataBean.getPhone());
        holder.itemPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a "tel:" URI opens the dialer with the number entered and does
                // not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getPhone()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears and then copies the items. A null argument would throw at addAll.
     */
    public void setAdapterData(List<ServicePhoneBean.DataBean> dataBeanList) {
        data.clear();
        data.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private because the Butter Knife binding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_phone)
        TextView itemPhone;

        ViewHolder(View view) {
            super(view);
            // Binding here fills itemName and itemPhone before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
