/*
 * Shows the replies to an email, one row each with the replier's avatar, name, reply text and
 * creation time. setAdapterData copies the given replies into the adapter's own list and redraws,
 * and onBindViewHolder reads that list by position.
 */
package com.syroto.shengyihui.main.fragment.email.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.email.bean.EmailDetailBean;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.widget.RoundImageView;

import java.util.ArrayList;

public class EmailReplyAdapter extends RecyclerView.Adapter<EmailReplyAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<EmailDetailBean.DataBean.MicroEmailReplyListBean> mListData;

    public EmailReplyAdapter(Context context){
        this.mContext = context;
        mListData = new ArrayList<>();
    }

    /**
     * Clears then adds, so later changes to the caller's list do not reach the rows until this is
     * called again; a null list makes addAll throw.
     */
    public void setAdapterData(ArrayList<EmailDetailBean.DataBean.MicroEmailReplyListBean> list){
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_email_detail_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EmailDetailBean.DataBean.MicroEmailReplyListBean data = mListData.get(position);
        // Each reply must carry a user, since getUser() is dereferenced for both avatar and name;
        // the avatar uses the application's shared display options.
        GlobalApplication.imageLoader.displayImage(data.getUser().getIconUrl(), holder.mImageIcon, GlobalApplication.options);
        holder.mTextName.setText(data.getUser().getUserName());
        holder.mTextContent.setText(data.getReplyContent());
        // The time string is shown exactly as received, without formatting.
        holder.mTextTime.setText(data.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mImageIcon;
        private TextView mTextName;
        private TextView mTextTime;
        private TextView mTextContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageIcon = (RoundImageView) itemView.findViewById(R.id.item_email_detail_icon);
            mTextName = (TextView) itemView.findViewById(R.id.item_email_detail_name);
            mTextContent = (TextView) itemView.findViewById(R.id.item_email_detail_content);
            mTextTime = (TextView) itemView.findViewById(R.id.item_email_detail_time);
        }
    }
}
