/*
 * A RecyclerView adapter that shows a list of posts, each with text, a grid of images, a creation
 * date, a fold/unfold toggle and a delete button. setAdapterData replaces the rows, and
 * onBindViewHolder fills each row. Tapping an image copies that row's image URLs into the shared
 * GlobalApplication.upurl list and opens SeeGridActivity at the tapped index. Long text is
 * measured after layout through View.post and folded to three lines. Deletion is only reported to
 * the listener.
 */
package com.syroto.shengyihui.main.fragment.website.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.website.bean.DynamicBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter; setAdapterData copies the caller's items into it, so later changes to
     * the caller's list do not reach the rows.
     */
    private List<DynamicBean.DataBeanX.DataBean> mListData;
    private OnAdapterItemClickListener itemClickListener;

    public void setItemClickListener(OnAdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DynamicListAdapter(Context context) {
        mContext = context;
        mListData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dynamic_product_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears and then copies the items. A null argument would throw at addAll.
     */
    public void setAdapterData(List<DynamicBean.DataBeanX.DataBean> dataBeanList) {
        mListData.clear();
        mListData.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // data.getImage() must be non-null, because the loop below iterates it directly.
        final DynamicBean.DataBeanX.DataBean data = mListData.get(position);
        // Final so the image click listener below can capture it. The URLs are added in image
        // order, so a grid index matches the same index in this list.
        final List<String> gridListData = new ArrayList<>();
        //图片
        for (DynamicBean.DataBeanX.DataBean.ImageBean imageBean : data.getImage()) {
            gridListData.add(imageBean.getImgurl());
        }
        //状态描述
        holder.cont.setText(data.getContent());
        // A transparent selector removes the default pressed highlight on grid cells.
        holder.imageList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ImageGridAdapter adapter = new ImageGridAdapter(mContext, gridListData);
        holder.imageList.setAdapter(adapter);
        holder.imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int index, final long id) {
                Intent intent = new Intent(mContext, SeeGridActivity.class);
                intent.putExtra("position", index);
                intent.putExtra("no_dele", "y");
                // The shared list is refilled with exactly this row's URLs in grid order, so the
                // "position" extra indexes the tapped image. For example, tapping the second of
                // three images passes 1.
                GlobalApplication.upurl.clear();
                GlobalApplication.upurl.addAll(gridListData);
                mContext.startActivity(intent);
            }
        });
        //时间
        String timeStr = DateUtils.formatData(data.getCreateTime(),
                "yyyy-MM-dd");
        // The creation time is shown as year-month-day through DateUtils.formatData.
        holder.time.setText(timeStr);
        // Clears any three-line limit a recycled row left behind, so the measurement below sees
        // this row's full text.
        holder.cont.setMaxLines(Integer.MAX_VALUE);
        // The line count is only known after the new text has been laid out, so it is read in a
        // posted runnable. For example, five lines on first bind become three lines, with the
        // button showing "全文".
        holder.cont.post(new Runnable() {
            @Override
            public void run() {
                // 获得textview的行数
                int lineCount = holder.cont.getLineCount();

                if (lineCount > 3){
                    // 设置成缩进之后展示的行数
                    holder.cont.setMaxLines(3);
                    holder.allButton.setText("全文");
                    holder.allButton.setVisibility(View.VISIBLE);
                }else{
                    holder.allButton.setVisibility(View.GONE);
                }
            }
        });
        //全文
        holder.allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 必须在post中监听，否则lineCount为0
                holder.cont.post(new Runnable() {
                    @Override
                    public void run() {
                        // 获得textview的行数
                        int lineCount = holder.cont.getLineCount();
                        if (lineCount > 3){
                            holder.allButton.setText("全文");
                            // 设置成缩进之后展示的行数
                            holder.cont.setMaxLines(3);
                        }else{
                            holder.cont.setMaxLines(Integer.MAX_VALUE);
                            holder.allButton.setText("收起");
                        }
                    }
                });
            }
        });

        // The index passed is the position given when this row was last bound.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemDel(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Looks up the row's five views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cont;
        private NoScrollGridView imageList;
        private TextView allButton;
        private TextView time;
        private TextView deleteButton;

        public ViewHolder(final View itemView) {
            super(itemView);
            imageList = itemView.findViewById(R.id.image_list);
            cont = itemView.findViewById(R.id.cont);
            allButton = itemView.findViewById(R.id.all_button);
            time = itemView.findViewById(R.id.time);
            deleteButton = itemView.findViewById(R.id.delete_button);
        }
    }
     /**
      * Only reports the index. Removing the item and refreshing the list, for example through
      * setAdapterData, is left to the receiver.
      */
     public interface  OnAdapterItemClickListener {
         void onItemDel(int position);
    }
}
