/*
 * Lists contacts as name and phone rows, and tapping the phone text opens the dialer with that
 * number filled in. setAdapterData replaces the adapter's own copy of the rows and redraws them
 * all. The holder looks up its two text views directly in its constructor.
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

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.website.bean.PhoneListBean;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    /**
     * The adapter's own list, empty until setAdapterData fills it.
     */
    private List<PhoneListBean.DataBean> data = new ArrayList<>();
    private final Context mContext;

    public ContactAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_contact_adapter,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PhoneListBean.DataBean dataBeam = data.get(position);
        holder.name.setText(dataBeam.getName());
        holder.phone.setText(dataBeam.getPhone());

        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // The number is appended to "tel:" unchanged, so "12345" becomes tel:12345.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBeam.getPhone()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears and refills the adapter's own list, so the argument is copied, not kept. A null
     * argument makes addAll throw NullPointerException.
     */
    public void setAdapterData(List<PhoneListBean.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView phone;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
        }
    }

}
