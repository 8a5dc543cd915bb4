/*
 * A ListView adapter with three row layouts picked per item from its type string. getItemViewType
 * maps the type, getView inflates and fills the matching layout, and isEnabled makes title rows
 * untappable. Title rows use the username field as their label. Only the follow label of a user
 * not yet followed gets a click listener. onClick reads the row position from that label's tag and
 * either sends a logged-out user to LogoinActivity or opens GroupChooseDialog for that user id.
 * The list is the caller's object, not a copy, so changes to it show after notifyDataSetChanged.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.modles.AddressbookBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Contacts matched against the server, in the order AddressBookActivity flattens them: rows of type
 * "0" are section titles, type "1" registered users (avatar, name, company and a follow button),
 * type "2" contacts who have not joined (name and phone; the activity sends them an invitation SMS
 * when tapped). Following goes through GroupChooseDialog; the activity marks the row followed when
 * FollowListenerManager reports success.
 */
public class AddressBookAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * ListView uses these values to index its recycle bins, so they must stay within 0 to
     * getViewTypeCount()-1. A new type needs getViewTypeCount raised as well.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_USER = 1;
    private static final int TYPE_CONTACT = 2;

    private final ArrayList<AddressbookBean.DataBean.RegisteredlistBean> listdata;
    private final Context context;

    public AddressBookAdapter(ArrayList<AddressbookBean.DataBean.RegisteredlistBean> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        String type = listdata.get(position).getType();
        if ("0".equals(type)) {
            return TYPE_TITLE;
        } else if ("1".equals(type)) {
            return TYPE_USER;
        }
        // Any type other than "0" or "1", including null, is shown as a contact row.
        return TYPE_CONTACT;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows are disabled, so tapping a section title triggers no item click.
        return getItemViewType(position) != TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressbookBean.DataBean.RegisteredlistBean bean = listdata.get(position);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TITLE) {
            if (convertView == null) {
                // ListView recycles by view type, so a non-null convertView here is always a title
                // row and can be relabelled directly.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_address_book_title, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.address_book_title)).setText(bean.getUsername());
            return convertView;
        }

        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_book_adapter, parent, false);
            holder = new Holder();
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.address_book_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.address_book_name);
            holder.info = (TextView) convertView.findViewById(R.id.address_book_info);
            holder.action = (TextView) convertView.findViewById(R.id.address_book_action);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(bean.getUsername());
        // The position is written on every bind, so a recycled row's click targets the item it now
        // shows.
        holder.action.setTag(position);
        if (viewType == TYPE_USER) {
            holder.avatar.setVisibility(View.VISIBLE);
            // The placeholder is set first, so a recycled row does not show the previous user's
            // avatar while the new one loads.
            holder.avatar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
            GlobalApplication.imageLoader.displayImage(bean.getIconurl(), holder.avatar, GlobalApplication.options);
            holder.info.setText(bean.getCompanyname());
            if ("1".equals(bean.getIsfocus())) {
                holder.action.setText("已关注");
                holder.action.setTextColor(context.getResources().getColor(R.color.app_hui1));
                // Clearing the listener matters on recycled rows, which may still carry one from a
                // user who was not followed.
                holder.action.setOnClickListener(null);
            } else {
                holder.action.setText("+关注");
                holder.action.setTextColor(context.getResources().getColor(R.color.app_title));
                holder.action.setOnClickListener(this);
            }
        } else {
            // Contact rows hide the avatar. The user branch makes it visible again, since both
            // types share one recycled layout.
            holder.avatar.setVisibility(View.GONE);
            holder.info.setText(bean.getPhonenumber());
            holder.action.setText("邀请");
            holder.action.setTextColor(context.getResources().getColor(R.color.app_title));
            // The row click sends the invitation SMS, so the label itself does nothing.
            holder.action.setOnClickListener(null);
            holder.action.setClickable(false);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // LOGIN_STATE is read with a default of 1. The value 1 opens LogoinActivity with "model"
        // and "backModel" set to 1 instead of the dialog.
        if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
            Intent intent = new Intent(context, LogoinActivity.class);
            intent.putExtra("model", 1);
            intent.putExtra("backModel", 1);
            context.startActivity(intent);
            return;
        }
        // Each tap builds its own dialog, bound to the tapped row's user id before it is shown.
        GroupChooseDialog dialog = new GroupChooseDialog(context);
        dialog.setFollowUserId(listdata.get(position).getUserid());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static class Holder {
        RoundImageView avatar;
        TextView name;
        TextView info;
        TextView action;
    }
}
