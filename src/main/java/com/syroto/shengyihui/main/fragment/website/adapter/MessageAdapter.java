/*
 * Shows one row per visitor message with the name, time, content and phone number. The list
 * belongs to the caller, is held by reference and is read on each bind. The phone text gets a tap
 * listener only when a number exists, and a tap opens the dialer with that number filled in.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.website.bean.MessageBean;

import java.util.List;

/**
 * Messages that visitors left on a micro website: who wrote, their phone, when, and what. Tapping
 * the phone number opens the dialer with it (nothing is called without the user).
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Not copied, so after changing it the caller has to call one of this adapter's notify methods
     * for the rows to update; a null list counts as zero rows.
     */
    private final List<MessageBean.DataBeanX.DataBean> mData;

    public MessageAdapter(Context context, List<MessageBean.DataBeanX.DataBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_website_message_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBean.DataBeanX.DataBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        holder.time.setText(bean.getCreateTime());
        holder.content.setText(bean.getContent());
        final String phone = bean.getPhone();
        holder.phone.setText(phone);
        // Removing the listener matters because holders are recycled: without it, a row with no
        // phone would keep the previous row's listener and dial that other number.
        if (TextUtils.isEmpty(phone)) {
            holder.phone.setOnClickListener(null);
        } else {
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number prefilled; for example,
                    // phone "12345" gives the URI tel:12345.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView time;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.website_message_name);
            phone = (TextView) itemView.findViewById(R.id.website_message_phone);
            time = (TextView) itemView.findViewById(R.id.website_message_time);
            content = (TextView) itemView.findViewById(R.id.website_message_content);
        }
    }
}
