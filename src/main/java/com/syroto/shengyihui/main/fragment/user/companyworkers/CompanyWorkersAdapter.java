/*
 * Flattens two shared lists into one ListView: administrators first, then members, each section
 * opened by a title row. In edit mode, admins get a demote button and members a check box; ticked
 * user ids are collected in checkList for the activity's bulk actions. Tapping a photo opens that
 * user's profile. The demote button sends its request through the hosting context cast to
 * ResolveData, so that context must implement it.
 */
package com.syroto.shengyihui.main.fragment.user.companyworkers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyWorkersAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context mContext;
    /**
     * Edit-mode flag set by the activity; it controls the visibility of the check boxes and demote
     * buttons on the next bind.
     */
    private boolean isChecked = false;
    private final List<Map> adminListdata;
    private final List<Map> userListdata;
    /**
     * Holds ticked user ids rather than positions, so ticks survive reloads that reorder rows.
     */
    private List<String> checkList = new ArrayList<>();

    CompanyWorkersAdapter(Context context, List<Map> adminList, List<Map> userList) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.adminListdata = adminList;
        this.userListdata = userList;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int getCount() {
        // For example, 2 admins and 3 members give 5 rows; positions 0–1 map to admins and 2–4 to
        // members.
        return adminListdata.size() + userListdata.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < adminListdata.size()) {
            return adminListdata.get(position);
        }
        // Position 3 with 2 admins reads userListdata index 1.
        return userListdata.get(position - adminListdata.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holeder holeder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_company_workers_item, parent, false);
            holeder = new Holeder();
            holeder.check_box = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holeder);
            AutoUtils.autoSize(convertView);
        } else {
            holeder = (Holeder) convertView.getTag();
        }
        // Only the check box is cached in the holder; the other views are looked up on every bind.
        View title = convertView.findViewById(R.id.title);
        ImageView head = (ImageView) convertView.findViewById(R.id.head);
        TextView titleName = (TextView) convertView.findViewById(R.id.titile_name);
        TextView companyName = (TextView) convertView.findViewById(R.id.company_name);
        TextView job = (TextView) convertView.findViewById(R.id.job);
        TextView cancel = (TextView) convertView.findViewById(R.id.cancel);
        TextView superAdmin = (TextView) convertView.findViewById(R.id.super_admin);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人员简介
                if (position < adminListdata.size()) {
                    Intent intent = new Intent(mContext, OtherInfoActivity.class);
                    intent.putExtra("otheruserid", adminListdata.get(position).get("userId").toString());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OtherInfoActivity.class);
                    intent.putExtra("otheruserid", userListdata.get(position - adminListdata.size()).get("userId").toString());
                    mContext.startActivity(intent);
                }
            }
        });
        // Recycled rows keep the previous row's visibility, so all three optional views are hidden
        // first and then shown per role below.
        cancel.setVisibility(View.GONE);
        holeder.check_box.setVisibility(View.GONE);
        superAdmin.setVisibility(View.GONE);
        Map map;
        if (position < adminListdata.size()) {
            // The section title shows on the first row of each section; with no admins, position 0
            // equals the admin count, so it gets the 成员 title.
            if (position == 0) {
                title.setVisibility(View.VISIBLE);
                titleName.setText("管理员");
            } else {
                title.setVisibility(View.GONE);
            }
            map = adminListdata.get(position);
        } else {
            if (position == adminListdata.size()) {
                title.setVisibility(View.VISIBLE);
                titleName.setText("成员");
            } else {
                title.setVisibility(View.GONE);
            }
            map = userListdata.get(position - adminListdata.size());
        }
        GlobalApplication.imageLoader.displayImage(String.valueOf(map.get("iconUrl")), head);
        companyName.setText(map.get("userName").toString());
        job.setText(String.valueOf(map.get("position")));
        int isCheck = View.GONE;
        if (isChecked) {
            isCheck = View.VISIBLE;
        }
        // Only members can be ticked and only admins can be demoted; super admin rows just show
        // their badge.
        switch (map.get("companyManager").toString()) {
            case "Admin":
                cancel.setVisibility(isCheck);
                break;
            case "Member":
                holeder.check_box.setVisibility(isCheck);
                // The box is reset first and then ticked again below if its id is already in
                // checkList, so a recycled row does not keep another person's tick.
                holeder.check_box.setChecked(false);
                break;
            case "SuperAdmin":
                superAdmin.setVisibility(View.VISIBLE);
                break;
        }
        final String id = map.get("userId").toString();
        if (checkList.contains(id)) {
            holeder.check_box.setChecked(true);
        }
        holeder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the id's presence in checkList, which stays in step with the
                // box's own toggle.
                if (checkList.contains(id)) {
                    checkList.remove(id);
                } else {
                    checkList.add(id);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为员工
                List<String> list = new ArrayList<>();
                list.add(id);
                String s = new Gson().toJson(list);
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                // A single-id list goes to the Member update with code 99, so the activity reloads
                // and leaves edit mode, as with set-admin.
                GlobalApplication.app.initdatas(fileBody, "https://www.tradeapp.example/companyManager/updateCompanyUser/Member", mContext,(ResolveData) mContext, 99);
            }
        });
        return convertView;
    }

    /**
     * Returns the live list, so the activity's JSON body reflects every tick made so far.
     */
    public List<String> getCheckList() {
        return checkList;
    }

    public void clearCheckList() {
        checkList.clear();
    }

    private class Holeder {
        public CheckBox check_box;
    }
}
