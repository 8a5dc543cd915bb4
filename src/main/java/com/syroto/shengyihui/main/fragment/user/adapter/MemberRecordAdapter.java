/*
 * Shows a list of member purchase records. The adapter owns its list, and setAdapterData replaces
 * the contents and refreshes the view. Binding picks the background, description and status text
 * by the record's typeId ("1" or "3"), then fills the name, the price with a yuan sign and the
 * creation date in yyyy-MM-dd form. Row views are looked up through ButterKnife in the ViewHolder
 * constructor.
 */
package com.syroto.shengyihui.main.fragment.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.user.userinfo.member.bean.MemberRecordBean;
import com.syroto.shengyihui.utitls.DateUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MemberRecordAdapter extends RecyclerView.Adapter<MemberRecordAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never replaced: setAdapterData copies items into it, so later
     * changes to the caller's list are not shown until that method is called again.
     */
    private final List<MemberRecordBean.DataBeanX.DataBean> mData = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener onItemClickListener;

    public MemberRecordAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapterData(List<MemberRecordBean.DataBeanX.DataBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list. Changes made through it appear on screen only after a notify
     * call.
     */
    public List<MemberRecordBean.DataBeanX.DataBean> getData() {
        return mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_member_record_item, parent, false);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MemberRecordBean.DataBeanX.DataBean model = mData.get(position);
        // Only 0 and 1 are handled. Any other value leaves the status text and colour as the
        // recycled holder last had them.
        final int useState = model.getUseState();//0 未使用1已使用
        String typeId = model.getTypeId();
        // Switching on a String throws NullPointerException when typeId is null. Any value other
        // than "1" or "3" goes to the default branch.
        switch (typeId) {
            case "1"://企业
                holder.textDesc.setText(model.getMessage());
                holder.linearTitle.setBackgroundResource(R.mipmap.meal_record_yellow_bg);
                switch (useState) {
                    case 0:
                        holder.textStatus.setText("待使用");
                        holder.textStatus.setTextColor(mContext.getResources().getColor(R.color.color_email_orange));
                        break;
                    case 1:
                        holder.textStatus.setText("已使用");
                        holder.textStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_gray));
                        break;
                }
                break;
            case "3"://会员
                holder.textDesc.setText(model.getMyMealMessage());
                holder.linearTitle.setBackgroundResource(R.mipmap.meal_record_black_bg);
                // A value of 0 or more shows a countdown; for example, 5 gives "5天后过期".
                // MessageFormat groups digits, so 1500 would show as "1,500天后过期". A negative value
                // shows the expired text in grey.
                int effectiveDay = model.getEffectiveDay();
                if (effectiveDay >= 0) {
                    holder.textStatus.setText(MessageFormat.format("{0}天后过期", effectiveDay));
                    holder.textStatus.setTextColor(mContext.getResources().getColor(R.color.color_email_orange));
                } else {
                    holder.textStatus.setText("已过期");
                    holder.textStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_gray));
                }
                break;
            // Only the background is set here, so the description and status views keep whatever a
            // previous record bound into this holder.
            default:
                holder.linearTitle.setBackgroundResource(R.mipmap.meal_record_yellow_bg);
                break;
        }
        holder.textName.setText(model.getSetMealName());
        // Plain concatenation, so a null money value is shown as the text "null" after the sign.
        holder.textMoney.setText("￥" + model.getMoney());

        String createTime = model.getCreateTime();
        // Converts the stored creation time into the yyyy-MM-dd pattern through DateUtils before
        // it is shown.
        String data = DateUtils.formatData(createTime, "yyyy-MM-dd");

        holder.textTime.setText(data);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onClickListener(int position);

        void onItemClickListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_title)
        LinearLayout linearTitle;
        @BindView(R.id.text_desc)
        TextView textDesc;
        @BindView(R.id.text_status)
        TextView textStatus;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_money)
        TextView textMoney;
        @BindView(R.id.text_time)
        TextView textTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
