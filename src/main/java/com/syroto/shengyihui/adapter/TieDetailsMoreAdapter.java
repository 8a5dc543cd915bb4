/*
 * Shows a forum thread's comments as list rows and handles the actions on them. Those actions are
 * replying to a comment, replying to one of its inline replies, opening the author's profile,
 * opening the full reply list, and deleting the user's own comment. getView binds each comment and
 * nests a non-scrolling grid of its replies through GridAdapterLv; row clicks come back to
 * onClick, which reads the row position from each view's tag. Replying sends nothing from here: it
 * focuses the activity's comment box, marks it with tag "1" or "2", and stores the relevant ids
 * through SPUtils and the row in GlobalApplication.app.replePosition. Deleting runs through a
 * confirmation dialog, a request via GlobalApplication.app.initdata, and the resolve callback,
 * which removes the comment recorded for that request.
 */
package com.syroto.shengyihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ReplidMoreActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.ForumDetailBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as the click listener for every clickable view in every row, with the view
 * id choosing the action, and as the ResolveData callback for delete requests.
 */
public class TieDetailsMoreAdapter extends BaseAdapter implements View.OnClickListener, ResolveData {
    /**
     * Only sent as the forumid extra when opening the full reply list; it stays an empty string
     * until setForumid is called.
     */
    String forumid = "";

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    Context context;
    AdaperNodataListener adaperNodataListener;
    List<ForumDetailBean.DataBean.CommentListBean> commentList;
    /**
     * Optional view made visible when the last comment is removed; it may stay null, which resolve
     * checks before using it.
     */
    View footView;
    /**
     * Counter for delete request keys; it is pre-incremented, so the first request gets key 1, the
     * next key 2, and so on.
     */
    private int deleteSeq;
    /**
     * Maps each request key to the comment object itself rather than its index. For example, if
     * rows 2 and 5 are deleted while both requests are pending and row 2 goes first, the old row 5
     * comment now sits at index 4. List.remove(Object) still finds it by equals.
     */
    private final Map<Integer, ForumDetailBean.DataBean.CommentListBean> pendingDeletes = new HashMap<>();

    public View getFootView() {
        return footView;
    }

    public void setFootView(View footView) {
        this.footView = footView;
    }

    public TieDetailsMoreAdapter(Context context, List<ForumDetailBean.DataBean.CommentListBean> commentList, AdaperNodataListener adaperNodataListener) {
        this.context = context;
        this.commentList = commentList;
        this.adaperNodataListener = adaperNodataListener;
    }

    @Override
    public int getCount() {
        return commentList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tie_details_commet_item, parent, false);
            holder.forumdatails_item_paren = convertView.findViewById(R.id.forumdatails_item_paren);
            holder.replycount_layout0 = convertView.findViewById(R.id.replycount_layout0);
            holder.replycount_layout = convertView.findViewById(R.id.replycount_layout);
            holder.forumdatails_item_avar = (RoundImageView) convertView.findViewById(R.id.forumdatails_item_avar);
            holder.forumdatails_item_tvName = (TextView) convertView.findViewById(R.id.forumdatails_item_tvName);
            holder.forumdatails_item_time = (TextView) convertView.findViewById(R.id.forumdatails_item_time);
            holder.forumdatails_item_ImgisFollow = (ImageView) convertView.findViewById(R.id.forumdatails_item_ImgisFollow);
            holder.forumdatails_item_tvContent = (TextView) convertView.findViewById(R.id.forumdatails_item_tvContent);
            holder.forumdatails_item_repled = (TextView) convertView.findViewById(R.id.forumdatails_item_repled);
            holder.item_repled_delete = (TextView) convertView.findViewById(R.id.item_repled_delete);
            holder.lv_replied = (NoScrollGridView) convertView.findViewById(R.id.lv_replied);
            holder.replycount = (TextView) convertView.findViewById(R.id.replycount);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A comment with no inline replies hides the whole reply block; a null reply list would
        // throw here.
        if (commentList.get(position).getReplyList().size() > 0) {
            holder.replycount_layout0.setVisibility(View.VISIBLE);
            // A new grid adapter is made on each bind because the row may be recycled from another
            // position and must show this position's replies.
            holder.lv_replied.setAdapter(new GridAdapterLv(position));
            // The empty check keeps parseInt off an empty string. With a count of "5" the link is
            // shown with 5 in its text, while "2" or an empty count hides it. A non-numeric count
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(commentList.get(position).getReplycount()) && Integer.parseInt(commentList.get(position).getReplycount()) > 2) {
                holder.replycount.setTag(position);
                holder.replycount.setOnClickListener(this);
                holder.replycount_layout.setVisibility(View.VISIBLE);
                holder.replycount.setText(Html.fromHtml("<font color='#4E7CB1'>查看全部" + commentList.get(position).getReplycount() + "条回复></font>"));
            } else {
                holder.replycount_layout.setVisibility(View.GONE);
            }
        } else {
            holder.replycount_layout0.setVisibility(View.GONE);
        }

        // The delete button shows only when the stored user id equals the comment's author id;
        // with no stored id the default empty string is compared.
        if (SPUtils.get(context, MyContains.USER_ID, "").equals(commentList.get(position).getUserid())) {
            holder.item_repled_delete.setVisibility(View.VISIBLE);
        } else {
            holder.item_repled_delete.setVisibility(View.GONE);
        }
        // Positions are re-tagged on every bind because a recycled row would otherwise carry the
        // tags of the row it showed before; onClick casts them back to Integer.
        holder.forumdatails_item_repled.setTag(position);
        holder.forumdatails_item_repled.setOnClickListener(this);
        holder.item_repled_delete.setTag(position);
        holder.item_repled_delete.setOnClickListener(this);
        holder.forumdatails_item_avar.setTag(position);
        holder.forumdatails_item_avar.setOnClickListener(this);
        // Reset to the default avatar first, so a recycled row does not show the previous
        // commenter's image while the new one loads.
        holder.forumdatails_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
        GlobalApplication.imageLoader.displayImage(commentList.get(position).getUsericon(), holder.forumdatails_item_avar);
        holder.forumdatails_item_tvName.setText(commentList.get(position).getUsername());
        RelativeDateFormat.getInstands();
        DateUtils.getInstands();
        // The comment's createtime string is parsed with DateUtils.parse and the result is
        // formatted by RelativeDateFormat.format for the time label.
        String time = RelativeDateFormat.format(DateUtils.parse(commentList.get(position).getCreatetime()));
        holder.forumdatails_item_time.setText(time);
        // A quoted comment shows a colored "@name：" before the content. Both the name and the
        // content pass through htmlEncode, so characters such as < or & in user text are shown
        // literally instead of being read as markup. String.valueOf turns a null content into the
        // text null.
        if (!TextUtils.isEmpty(commentList.get(position).getQuoteusername())) {
            Spanned spann = Html.fromHtml("<font color='#4E7CB1'>@" + TextUtils.htmlEncode(commentList.get(position).getQuoteusername()) + "：</font> " + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getContent())));
            holder.forumdatails_item_tvContent.setText(spann);
        } else {
            // Without a quoted user the content is set as plain text, with no HTML parsing.
            holder.forumdatails_item_tvContent.setText(commentList.get(position).getContent());
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the row position from the tag that getView set on the clicked view.
        switch (v.getId()) {
            case R.id.forumdatails_item_repled://回复帖子
                ((Activity) context).findViewById(R.id.iv_mylistview_shadow).setVisibility(View.VISIBLE);
                // The reply flow shows the shadow overlay, toggles the soft keyboard and focuses
                // the activity's comment box. The hint "回复" and tag "1" mark a reply to a
                // top-level comment, in contrast to "@" and "2" set by the inline reply grid.
                InputMethodManager m = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // 获取焦点 弹出键盘
                EditText etCommentes = (EditText) ((Activity) context).findViewById(R.id.etCommentes);
                etCommentes.setFocusable(true);
                etCommentes.setFocusableInTouchMode(true);
                etCommentes.requestFocus();
                etCommentes.requestFocusFromTouch();
                etCommentes.setHint("回复");
                etCommentes.setTag("1");
                // Stores the id of the comment being answered under "commentid" and its row in
                // replePosition.
                SPUtils.set(context, "commentid", commentList.get((Integer) v.getTag()).getId());
                GlobalApplication.app.replePosition = (Integer) v.getTag();
                break;
            case R.id.item_repled_delete://删除回复
                DeleteForumDialog((Integer) v.getTag());
                break;
            case R.id.forumdatails_item_avar://回复人的头像
                // Opens OtherInfoActivity with the comment author's id as the "otheruserid" extra.
                Intent inte = new Intent(context, OtherInfoActivity.class);
                inte.putExtra("otheruserid", commentList.get((Integer) v.getTag()).getUserid());
                context.startActivity(inte);
                break;
            case R.id.replycount://回复总数在大于2的时候
                // Reached only when the link is shown, which is when the reply count is above 2;
                // the comment id and the thread id go along as extras.
                Intent intent = new Intent(context, ReplidMoreActivity.class);
                intent.putExtra("commentid", commentList.get((Integer) v.getTag()).getId());
                intent.putExtra("forumid", forumid);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Nothing is deleted unless the user confirms. The comment at the row position is captured
     * here under a request key, and resolve() removes the comment mapped to that key.
     */
    private void DeleteForumDialog(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确认删除回复");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // userid and token fall back to empty strings when they are not stored; replyid is
                // the comment's own id.
                Map<String, String> map = new HashMap<>();
                map.put("userid", (String) SPUtils.get(context, MyContains.USER_ID, ""));
                map.put("token", (String) SPUtils.get(context, MyContains.TOKEN, ""));
                map.put("replyid", commentList.get(position).getId());
                Log.i("jods", commentList.get(position).getUsername() + " LLLLLLLLLLLLL");
                // The comment is captured at confirm time from the position the dialog was opened
                // for, and it is stored under a fresh key before the request starts, so resolve
                // can find it.
                int key = ++deleteSeq;
                pendingDeletes.put(key, commentList.get(position));
                // This adapter goes in as the ResolveData callback, with a request key mapped to
                // the comment to remove.
                GlobalApplication.app.initdata(map, "https://forum-api.example/v143/bbs/deleteReply", context, TieDetailsMoreAdapter.this, key);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        // The dialog must be created before its message view can be looked up and centered, and
        // this happens before show.
        TextView tv_dialog_context = (TextView) dialog.findViewById(R.id.tv_dialog_context);
        tv_dialog_context.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * The position parameter here is the request key given to initdata, not a row index. For
     * example, key 2 removes the comment stored under 2; a key with no entry removes nothing.
     */
    @Override
    public void resolve(String json, int position) {
        Log.i("jods", position + "sssssssss dd " + json);
        ForumDetailBean.DataBean.CommentListBean deleted = pendingDeletes.remove(position);
        if (deleted != null) {
            commentList.remove(deleted);
        }
        // The list is refreshed even when nothing was removed.
        this.notifyDataSetChanged();
        // Each response that leaves the list empty calls the listener again and shows the footer
        // if one was set.
        if (commentList.size() < 1) {
            adaperNodataListener.nodataListener();
            if (footView != null)
                footView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updata(int data) {

    }

    /**
     * Child views of one comment row, looked up once per inflated row.
     */
    private class Holder {
        View forumdatails_item_paren, replycount_layout0, replycount_layout;
        ImageView forumdatails_item_ImgisFollow;
        RoundImageView forumdatails_item_avar;
        TextView forumdatails_item_time, forumdatails_item_tvName, forumdatails_item_tvContent, forumdatails_item_repled, item_repled_delete, replycount;
        NoScrollGridView lv_replied;
    }

    /**
     * Its position field is the comment's row index, while getView's position1 is the reply's
     * index within that comment. Every method reads commentList at call time rather than a copy.
     */
    private class GridAdapterLv extends BaseAdapter {
        int position;

        public GridAdapterLv(int position) {
            this.position = position;
        }

        @Override
        public int getCount() {
            // The grid has exactly as many cells as the comment has replies.
            return commentList.get(position).getReplyList().size();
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
        public View getView(final int position1, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is ignored, so no holder is
            // needed.
            convertView = LayoutInflater.from(context).inflate(R.layout.tiedetail_grid_item, parent, false);
            TextView name = (TextView) convertView.findViewById(R.id.tiedetail_grid_name);
            TextView tv = (TextView) convertView.findViewById(R.id.tiedetail_grid_tv);
            // The colored part is "replier@quoted" when the reply quotes someone, otherwise just
            // the replier, followed by "：" and the content, all HTML-encoded. For example, replier
            // userA quoting userB with content ok gives a colored "userA@userB" and then "：ok".
            String replyname = commentList.get(position).getReplyList().get(position1).getUsername();
            String content = commentList.get(position).getReplyList().get(position1).getContent();
            if (!TextUtils.isEmpty(commentList.get(position).getReplyList().get(position1).getQuoteusername())) {
                name.setText(Html.fromHtml("<font color='#46a0f0'>" + TextUtils.htmlEncode(String.valueOf(replyname)) + "@" + TextUtils.htmlEncode(commentList.get(position).getReplyList().get(position1).getQuoteusername()) + "</font> ：" + TextUtils.htmlEncode(String.valueOf(content))));
            } else {
                name.setText(Html.fromHtml("<font color='#46a0f0'>" + TextUtils.htmlEncode(String.valueOf(replyname)) + "</font> ：" + TextUtils.htmlEncode(String.valueOf(content))));
            }
            tv.setText(content);
            // Tapping a reply runs the same keyboard and focus steps as replying to a comment, but
            // with hint "@" and tag "2". It stores the comment id, the quoted user id and the
            // reply id under the *_tiedetails keys, and sets replePosition to the comment's row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).findViewById(R.id.iv_mylistview_shadow).setVisibility(View.VISIBLE);
                    InputMethodManager m = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // 获取焦点 弹出键盘
                    EditText etCommentes = (EditText) ((Activity) context).findViewById(R.id.etCommentes);
                    etCommentes.setFocusable(true);
                    etCommentes.setFocusableInTouchMode(true);
                    etCommentes.requestFocus();
                    etCommentes.requestFocusFromTouch();
                    etCommentes.setHint("@");
                    etCommentes.setTag("2");
                    SPUtils.set(context, "commentid_tiedetails", commentList.get(position).getId());
                    SPUtils.set(context, "quoteuserid_tiedetails", commentList.get(position).getReplyList().get(position1).getUserid());
                    SPUtils.set(context, "quotecommentid_tiedetails", commentList.get(position).getReplyList().get(position1).getId());
                    GlobalApplication.app.replePosition = position;
                }
            });
            return convertView;
        }
    }
}
