/*
 * Binds a shared list of recommended-contact beans to rows of friend_layout, each showing an
 * avatar, a "name(job)" line, the company name and a follow button whose look depends on the
 * bean's isfocus value. Rows are recycled through a Holder kept in the row view's tag, so getView
 * must reset every widget it customises. Taps on the follow button come back to this adapter's
 * onClick, which records the tapped row in positionitem and, for isfocus "1", opens a
 * GroupChooseDialog for that user. The list belongs to the caller, which edits it and then calls
 * notifyDataSetChanged.
 */
package com.syroto.shengyihui.main.fragment.message.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.business.widget.GroupChooseDialog;
import com.syroto.shengyihui.modles.RecommendedBean;
import com.syroto.shengyihui.widget.RoundImageView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Held by reference from the constructor, so rows added, cleared or edited by the owning
     * screen show up here after notifyDataSetChanged.
     */
    ArrayList<RecommendedBean.DataBean.ListBean> listdata;
    Context context;

    public ContactsAdapter(ArrayList<RecommendedBean.DataBean.ListBean> listdata,Context context) {
        this.listdata=listdata;
        this.context=context;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row inflates friend_layout once and caches its four child views in a Holder; a
        // recycled row reuses that Holder from its tag.
        if(convertView==null){
            holder=new Holder();
            convertView=LayoutInflater.from(context).inflate(R.layout.friend_layout,parent,false);
            holder.friend_item_avar=(RoundImageView)convertView.findViewById(R.id.friend_item_avar);
            holder.friend_item_tvName=(TextView)convertView.findViewById(R.id.friend_item_tvName);
            holder.friend_item_ImgisFollow=(TextView)convertView.findViewById(R.id.friend_item_ImgisFollow);
            holder.item_companyname=(TextView)convertView.findViewById(R.id.item_companyname);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }



        RecommendedBean.DataBean.ListBean bean=listdata.get(position);
        // The placeholder is set before the async load so a recycled row does not keep showing the
        // previous user's avatar while the new image arrives.
        holder.friend_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
        GlobalApplication.imageLoader.displayImage(bean.getIconurl(),holder.friend_item_avar,GlobalApplication.options);

        // Case "1" shows "+关注" on a blue background, "2" shows "已关注" greyed, "3" shows "互相关注" with
        // a leading icon; any other value leaves the button as the recycled row last drew it.
        switch (bean.getIsfocus()){
            case "1":
                // Clearing the compound drawable matters because a recycled row may still carry
                // the icon set by case "3".
                holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                holder.friend_item_ImgisFollow.setText("+关注");
                holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_lan);
                holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_title));
                break;
            case "2":
                holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                holder.friend_item_ImgisFollow.setText("已关注");
                holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                break;
            case "3":
                holder.friend_item_ImgisFollow.setText("互相关注");
                holder.friend_item_ImgisFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xhgz,0,0,0);
                holder.friend_item_ImgisFollow.setBackgroundResource(R.mipmap.ic_shengyihaoyou_yiguanzhu_hui);
                holder.friend_item_ImgisFollow.setTextColor(context.getResources().getColor(R.color.app_hui1));
                break;
        }
        // The row position is stored on the button so the shared click handler can tell which bean
        // was tapped.
        holder.friend_item_ImgisFollow.setTag(position);
        holder.friend_item_ImgisFollow.setOnClickListener(this);
        // For example username A and job B give "A(B)".
        holder.friend_item_tvName.setText(MessageFormat.format(("{0}({1})"),bean.getUsername(),bean.getJob()));
        holder.item_companyname.setText(bean.getCompanyname());
        return convertView;
    }
    private class Holder{
        RoundImageView friend_item_avar;
        TextView friend_item_tvName;

        TextView friend_item_ImgisFollow;
        TextView item_companyname;
    }
    /**
     * Position of the last tapped follow button; the owning screen reads it back to update that
     * row after a follow reply.
     */
    int positionitem;
    public int getPositionitem() {
        return positionitem;
    }

    public void setPositionitem(int positionitem) {
        this.positionitem = positionitem;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.friend_item_ImgisFollow){
            // The tag is the position stored by getView, so the same value indexes listdata below.
            this.positionitem=(Integer) v.getTag();
            // Only beans still in the "1" state open the dialog; tapping a row in state "2" or "3"
            // only updates positionitem.
            if("1".equals(listdata.get(Integer.parseInt(v.getTag().toString())).getIsfocus())){
                GroupChooseDialog dialog = new GroupChooseDialog(context);
                dialog.setFollowUserId(listdata.get(Integer.parseInt(v.getTag().toString())).getUserid());
                // The dialog is created fresh on each tap, so the check passes whenever show has
                // not yet been called on this instance.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

}
