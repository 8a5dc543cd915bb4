/*
 * Binds searchable supply entries to rows showing the title, first industry, account period,
 * province and company. Tapping a row opens SupplyDetailActivity with the entry id as a supplyId
 * string extra. The adapter keeps its own copy of the entries, which setAdapterData replaces as a
 * whole. A keyword set through setSearch makes every row recolor the matches in its title.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.main.fragment.home.supplychain.Bean.SupplyChainBean;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.utitls.AddressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//    供应链Adapter
public class SupplyChainAdapter extends RecyclerView.Adapter<SupplyChainAdapter.ViewHolder> {

    /**
     * Owned copy of the entries; it starts empty, so nothing is shown until setAdapterData runs.
     */
    private final List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> listData = new ArrayList<>();
    /**
     * Null or empty means titles are shown without highlighting.
     */
    private String mSearchKey;

    private final Context mContext;

    public SupplyChainAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView title;
        private TextView industry;
        private TextView account;
        private TextView unit;
        private TextView region;
        private TextView company;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            title = (TextView) view.findViewById(R.id.title);
            industry = (TextView) view.findViewById(R.id.industry);
            account = (TextView) view.findViewById(R.id.account);
            unit = (TextView) view.findViewById(R.id.unit);
            region = (TextView) view.findViewById(R.id.region);
            company = (TextView) view.findViewById(R.id.company);
        }
    }

    // Highlights every literal occurrence of the keyword in the given text
    private SpannableString setKeyWordColor(String string, String keyword) {
        SpannableString spannableString = new SpannableString(string);
        // Pattern.quote makes the keyword match literally, so the key a.b matches only that text
        // and not axb. Matching is case-sensitive and non-overlapping, so the key aa in aaa colors
        // only the first two characters.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A new span is created for each match, because one span object can mark only one
            // range.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_email_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;

    }

    @Override
    public SupplyChainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.supply_chain_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SupplyChainBean.DataBeanXX.DataBeanX.DataBean data = listData.get(position);

        // Only the first industry name is shown, which needs a non-empty industry list.
        holder.industry.setText(data.getIndustry().get(0).getName());
        holder.account.setText(data.getAccountPeriod());

        String region;
        // Only the province name is shown here, never city or area; an id of 0 or less shows 全国.
        if (data.getProvinceId() > 0) {
            region = AddressUtil.getProvinceNameById(mContext, data.getProvinceId());
        } else {
            region = "全国";
        }

        holder.region.setText(region);
        holder.company.setText(data.getCompanyName());

        if (!TextUtils.isEmpty(mSearchKey)) {
            SpannableString sprinteString = setKeyWordColor(data.getProductName(), mSearchKey);
            holder.title.setText(sprinteString);
        } else {
            holder.title.setText(data.getProductName());
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SupplyDetailActivity.class);
                intent.putExtra("supplyId", String.valueOf(data.getId()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Copies the given list into listData, so later changes by the caller don't reach the adapter,
     * and then redraws every row.
     */
    public void setAdapterData(List<SupplyChainBean.DataBeanXX.DataBeanX.DataBean> list) {
        listData.clear();
        listData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Changes only the highlighting and never filters the rows; notifyDataSetChanged rebinds every
     * row, so earlier highlights are replaced.
     */
    public void setSearch(String keyWorf) {
        mSearchKey = keyWorf;
        notifyDataSetChanged();
    }
}
