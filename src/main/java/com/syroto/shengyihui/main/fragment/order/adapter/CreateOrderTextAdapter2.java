/*
 * Shows OrderTextBean names as selectable tags, with the selected bean ids kept in chooseItem.
 * Binding sets each tag's selected state from whether its id is in that list. A click calls
 * onItemClick2 with the position and then adds or removes the id. setSelectItem overwrites the
 * selection and getChooseItem returns the same list, so all of these share one selection state.
 */
package com.syroto.shengyihui.main.fragment.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.order.bean.OrderTextBean;
import com.syroto.shengyihui.views.SingleLineZoomTextView;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderTextAdapter2 extends RecyclerView.Adapter<CreateOrderTextAdapter2.ViewHolder> {

    private final Context mContext;
    List<OrderTextBean> mData;
    /**
     * Stores bean ids as Integer objects, not positions; it starts empty from the constructor.
     */
    List<Integer> chooseItem;

    private  OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick2(int position);
    }

    public CreateOrderTextAdapter2(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
        chooseItem = new ArrayList<>();
    }


    /**
     * Copies the beans in; passing null throws after the old data has been cleared.
     */
    public void setAdapterData(List<OrderTextBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }


    @Override
    public CreateOrderTextAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_create_order_text_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CreateOrderTextAdapter2.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        OrderTextBean orderTextBean =  mData.get(position);
        holder.text.setTextSize(14);
        holder.text.setText(orderTextBean.getName());

        if(chooseItem != null){
            // Integer.valueOf lets contains match the id by equals against the stored Integers.
            if(chooseItem.contains(Integer.valueOf(orderTextBean.getId()))){
                holder.text.setSelected(true);
            }else{
                holder.text.setSelected(false);
            }
        }


        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {

                    // onItemClick2 is called before the toggle and sees the old selection. Without
                    // a listener, a click leaves the selection unchanged.
                    onItemClickListener.onItemClick2(position);

                    // toggle the selection of this item
                    if(chooseItem != null){
                        if(chooseItem.contains(Integer.valueOf(orderTextBean.getId()))){
                            // An Integer argument selects List.remove(Object), so the id is
                            // removed by value, not treated as an index.
                            chooseItem.remove(Integer.valueOf(orderTextBean.getId()));
                        }else{
                            chooseItem.add(Integer.valueOf(orderTextBean.getId()));
                        }

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_type)
        public SingleLineZoomTextView text;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setSelectItem(List<Integer> selectItem){
        // Null or empty input does nothing, so the selection cannot be cleared through this
        // method.
        if(selectItem != null && selectItem.size()>0){
            chooseItem.clear();
            chooseItem.addAll(selectItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Hands out the live list rather than a copy; edits to it appear on the next bind.
     */
    public List<Integer> getChooseItem(){
        return chooseItem;
    }
}
