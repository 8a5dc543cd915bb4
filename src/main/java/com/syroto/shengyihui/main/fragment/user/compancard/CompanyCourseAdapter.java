/*
 * Shows the course entries as rows and, whenever the list is non-empty, adds one trailing footer
 * row that only shows the ten-entry limit. setAllClick puts each data row in one of two modes. In
 * normal mode a tap opens CompanyCardEdit filled with that entry's date, text and id. In selection
 * mode a tap flips the entry's check flag and reports it to the host through
 * MyInterface.checkGroup. The context passed in must implement MyInterface.
 */
package com.syroto.shengyihui.main.fragment.user.compancard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.user.compancard.bean.CompanyDetails;
import com.syroto.shengyihui.main.fragment.website.activity.CompanyCardEdit;
import com.syroto.shengyihui.presenters.MyInterface;

import java.util.ArrayList;
import java.util.List;

public class CompanyCourseAdapter extends RecyclerView.Adapter<CompanyCourseAdapter.ViewHolder> {
    private Context context;
    private boolean isAllClick;
    /**
     * Starts empty so getItemCount works before setData. setData stores the caller's list itself,
     * so the activity's select-all and the row taps flip flags on the same objects.
     */
    private List<CompanyDetails.DataBeanX.DataBean.EnterpriseCourseBean> data = new ArrayList<>();
    private MyInterface myInterface;

    CompanyCourseAdapter(Context context) {
        this.context = context;
        // A context that does not implement MyInterface makes this cast throw ClassCastException.
        myInterface = (MyInterface) context;
    }

    public void setData(List<CompanyDetails.DataBeanX.DataBean.EnterpriseCourseBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.company_course_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The extra position equal to data.size() is the footer. It clears the background and
        // click listener and hides the other views, and because holders are recycled, the else
        // branch must restore each of these.
        if (position == data.size()) {
            holder.time.setText("最多添加10条发展历程信息");
            holder.time.setTextColor(Color.parseColor("#BFBCBC"));
            holder.itme.setBackground(null);
            holder.itme.setOnClickListener(null);
            holder.more.setVisibility(View.GONE);
            holder.cont.setVisibility(View.GONE);
            holder.item_check.setVisibility(View.GONE);
        } else {
            holder.time.setText(data.get(position).getDateNode());
            holder.time.setTextColor(Color.parseColor("#646464"));
            holder.itme.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.more.setVisibility(View.VISIBLE);
            holder.cont.setVisibility(View.VISIBLE);
            holder.cont.setText(data.get(position).getDescribe());
            // The checkbox state comes from the entry's flag, not the view, so a recycled holder
            // shows the right state.
            if (isAllClick) {
                holder.item_check.setVisibility(View.VISIBLE);
                holder.item_check.setChecked(data.get(position).isItemischeck());
                holder.itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is taken from the data, then written to both the checkbox
                        // under the tapped row and the entry before the activity is told.
                        boolean check = !data.get(position).isItemischeck();
                        CheckBox item_check = v.findViewById(R.id.item_check);
                        item_check.setChecked(check);
                        data.get(position).setItemischeck(check);
                        myInterface.checkGroup(check, position);
                    }
                });
            } else {
                holder.item_check.setVisibility(View.GONE);
                holder.itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent editIntent = new Intent(context, CompanyCardEdit.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "courseEdit");
                        bundle.putString("title", "修改发展历程");
                        bundle.putInt("length", 50);
                        bundle.putString("hint", "简单的描述一下贵公司的发展历程吧。！");
                        // Sends the entry's id along with its current date and text. The editor is
                        // started without a result, so the list updates through the activity's
                        // onResume fetch.
                        bundle.putString("time", data.get(position).getDateNode());
                        bundle.putString("value", data.get(position).getDescribe());
                        bundle.putInt("id", data.get(position).getId());
                        editIntent.putExtras(bundle);
                        context.startActivity(editIntent);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer only when there are entries: 3 entries give 4 rows, and an
        // empty list gives 0, with no footer.
        if (data.size() > 0) {
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    /**
     * Rebinding every row shows or hides the checkboxes and swaps each row's click behaviour.
     */
    public void setAllClick(boolean allClick) {
        isAllClick = allClick;
        notifyDataSetChanged();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox item_check;
        private TextView time;
        private TextView cont;
        private View itme;
        private ImageView more;

        public ViewHolder(View itemView) {
            super(itemView);
            item_check = itemView.findViewById(R.id.item_check);
            cont = itemView.findViewById(R.id.cont);
            time = itemView.findViewById(R.id.time);
            itme = itemView.findViewById(R.id.item);
            more = itemView.findViewById(R.id.more);
        }
    }
}
