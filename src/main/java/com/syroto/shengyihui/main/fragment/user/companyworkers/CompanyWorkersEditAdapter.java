/*
 * Shows one row per applicant, with photo, name, position and phone, plus refuse and accept
 * buttons. Each button posts a JSON array holding only that row's user id. Replies go to the
 * hosting context cast to ResolveData with code 99, so the activity reloads the list.
 */
package com.syroto.shengyihui.main.fragment.user.companyworkers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.ResolveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyWorkersEditAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Map> data;
    private final Context context;

    CompanyWorkersEditAdapter(Context context,List<Map> data){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and the recycled view is never reused. Each bind also
     * builds the request body for that row's buttons.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.activity_company_new_workers_item, parent, false);
        }
        ImageView head = (ImageView) convertView.findViewById(R.id.head);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView job = (TextView) convertView.findViewById(R.id.job);
        TextView phone = (TextView) convertView.findViewById(R.id.phone);
        TextView refuse = (TextView) convertView.findViewById(R.id.refuse);
        TextView success = (TextView) convertView.findViewById(R.id.success);

        GlobalApplication.imageLoader.displayImage(String.valueOf(data.get(position).get("iconUrl")), head);
        name.setText(String.valueOf(data.get(position).get("userName")));
        job.setText(String.valueOf(data.get(position).get("position")));
        phone.setText(String.valueOf(data.get(position).get("phone")));
        List<String> list = new ArrayList<>();
        list.clear();
        // The body is built from this position's id at bind time, so each row's buttons act only
        // on the person shown.
        list.add(data.get(position).get("userId").toString());
        String s = new Gson().toJson(list);
        final RequestBody fileBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuse and accept send the same body and differ only in the update endpoint they
                // target.
                GlobalApplication.app.initdatas(fileBody, "https://www.tradeapp.example/companyManager/updateCompanyUser/Refuse", context,(ResolveData) context, 99);
            }
        });
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalApplication.app.initdatas(fileBody, "https://www.tradeapp.example/companyManager/updateCompanyUser/Member", context,(ResolveData) context, 99);
            }
        });
        return convertView;
    }
}
