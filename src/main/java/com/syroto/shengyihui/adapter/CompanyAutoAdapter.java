/*
 * Suggests company names for an autocomplete field. getView shows companyList. On its first run
 * ArrayFilter snapshots that list into CompanyData, then filters the snapshot; publishResults
 * swaps the shown list for the result.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syroto.shengyihui.R;

import java.util.ArrayList;

public class CompanyAutoAdapter extends BaseAdapter implements Filterable {

    /**
     * Unfiltered copy of the starting list, taken on the first filter pass and null until then;
     * every later filter starts from it.
     */
    private ArrayList<String> CompanyData;
    private ArrayList<String> companyList;
    private Context context;
    private ArrayFilter mFilter;

    public CompanyAutoAdapter(ArrayList<String> CompanyList, Context context) {
        this.companyList = CompanyList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return companyList == null ? 0 : companyList.size();
    }

    @Override
    public Object getItem(int position) {
        return companyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_info_dict, null);
            holder = new ViewHolder();
            holder.tv_item_company = (TextView) convertView
                    .findViewById(R.id.tv_item_company);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String company = companyList.get(position);
        holder.tv_item_company.setText(company);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    class ViewHolder {
        private TextView tv_item_company;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (CompanyData == null) {
                CompanyData = new ArrayList<>(companyList);
            }
            // An empty prefix restores the full snapshot. results.values is the snapshot list
            // itself, so companyList and CompanyData then share one object.
            if (prefix == null || prefix.length() == 0) {

                ArrayList<String> list = CompanyData;
                results.values = list;
                results.count = list.size();

            } else {
                String prefixString = prefix.toString();

                int count = CompanyData.size();
                ArrayList<String> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    String value = CompanyData.get(i);

                    if (value != null) {

                        // Matches the text as typed or upper-cased anywhere in the entry, and
                        // keeps only the part before the first '&'. For example, "ABC
                        // Trading&0571" with prefix "abc" matches on "ABC" and yields "ABC
                        // Trading". The -1 limit keeps empty pieces, so names[0] always exists.
                        if (value.contains(prefixString) || value.contains(prefixString.toUpperCase())) {
                            String[] names = value.split("&", -1);
                            newValues.add(names[0]);
                        }
                    }
                }


                results.values = newValues;
                results.count = newValues.size();

            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            companyList = (ArrayList<String>) results.values;
            // A non-empty result refreshes the list; an empty one invalidates it, so the dropdown
            // treats the data as gone.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }
}
