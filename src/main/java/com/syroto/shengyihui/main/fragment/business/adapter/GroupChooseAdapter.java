/*
 * Lists group labels as selectable chips in a RecyclerView, where a final entry with no label acts
 * as the create-new-group cell. setAdapterData copies the beans into the adapter's own list, and
 * selectedPosition records which chip the user picked. A tap on a selectable chip reports its
 * position to the registered listener and redraws the old and new selection. Binding sets text,
 * colours and background from whether the bean has a label, whether it sits at the selected
 * position, and its isSelect flag.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.business.bean.GroupLabelBean;
import com.syroto.shengyihui.views.SingleLineZoomTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupChooseAdapter extends RecyclerView.Adapter<GroupChooseAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Owned by the adapter. getData returns this same list, so changes made through it need a
     * notify call before they show.
     */
    private final List<GroupLabelBean.DataBean> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means nothing is selected; the value is a position in mData, not a label id.
     */
    private int selectedPosition = -1;

    public GroupChooseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapterData(List<GroupLabelBean.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final GroupChooseAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final GroupLabelBean.DataBean addGroupBean = mData.get(position);
        holder.groupText.setTextSize(12);

        final GroupLabelBean.DataBean.LabelBean label = addGroupBean.getLabel();

        if (label != null) {
            holder.groupText.setText(label.getLabelName());
        }

        //新建分组
        if (label == null && position == mData.size() - 1) {
            holder.groupText.setText("+新建分组");
            holder.groupText.setTextColor(mContext.getResources().getColor(R.color.color_969696));
            holder.groupText.setBackground(mContext.getDrawable(R.drawable.group_stoke_item));
        } else {
            holder.groupText.setBackgroundColor(mContext.getResources().getColor(R.color.color_group_gray));
        }

        // Labelled rows at the selected position get a blue background. The isSelect check below
        // sets the final text colour: "Y" gives gray text and anything else the normal item
        // colour.
        if (label != null) {
            if (selectedPosition == position) {//选中分组
                holder.groupText.setTextColor(mContext.getResources().getColor(R.color.color_email_blue));
                holder.groupText.setBackgroundColor(mContext.getResources().getColor(R.color.color_group_blue));
            } else {//未选中分组
                holder.groupText.setTextColor(mContext.getResources().getColor(R.color.color_enterprise_item_text));
            }

            if ("Y".equals(addGroupBean.getIsSelect())) {//默认选中
                holder.groupText.setTextColor(mContext.getResources().getColor(R.color.app_hui4));
            } else {
                holder.groupText.setTextColor(mContext.getResources().getColor(R.color.color_enterprise_item_text));
            }
        }


        //点击分类标签
        if (onItemClickListener != null) {
            holder.groupItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The create cell reports its position but does not change the selection.
                        if (label == null && position == mData.size() - 1) {
                            onItemClickListener.onClickListener(holder.getAdapterPosition());
                        }

                        // Only labels flagged "N" can be picked; a preset "Y" label ignores taps.
                        // With selectedPosition 2, a tap on row 5 redraws row 2 without the
                        // highlight, then row 5 with it.
                        if (label != null && "N".equals(addGroupBean.getIsSelect())) {
                            onItemClickListener.onClickListener(holder.getAdapterPosition());
                            if (selectedPosition >= 0) {
                                notifyItemChanged(selectedPosition);
                            }
                            selectedPosition = position;
                            notifyItemChanged(selectedPosition);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<GroupLabelBean.DataBean> getData() {
        return mData;
    }

    /**
     * Replaces the selection and redraws every row; passing -1 clears it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public GroupChooseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_text)
        SingleLineZoomTextView groupText;
        @BindView(R.id.group_delete)
        ImageView groupDelete;
        @BindView(R.id.group_item)
        RelativeLayout groupItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onClickListener(int position);
    }
}
