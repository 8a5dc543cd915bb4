/*
 * Binds a forum post's comment list to rows, each showing the author's avatar, name, relative post
 * time and text, an optional "@name：" prefix, and a nested list of replies drawn by GridAdapterLv.
 * Each clickable child view carries its row position in its tag, and onClick dispatches on the
 * view id. Replying, either to a comment or to a nested reply, focuses the host activity's comment
 * box and saves the target ids to SPUtils and GlobalApplication.app.replePosition; the box's tag
 * ("1" or "2") records which kind of reply it is. Deleting a comment asks for confirmation, sends
 * a request through initdata keyed by a sequence number, and removes the comment when resolve() is
 * called back with that key.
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
import com.syroto.shengyihui.activity.OtherInfoActivity;
import com.syroto.shengyihui.activity.ReplidMoreActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.userinfo.EdtUserInfoActivity;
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

/**
 * 帖子详情
 */
public class TiedetailsAdapter extends BaseAdapter implements View.OnClickListener, ResolveData {

    /**
     * Must be an Activity, because the reply handlers cast it to Activity to find the shadow view
     * and the comment EditText.
     */
    Context context;
    /**
     * Held by reference, not copied, so removals in resolve() also change the caller's list.
     */
    List<ForumDetailBean.DataBean.CommentListBean> commentList;
    /**
     * Passed to ReplidMoreActivity together with a comment id; stays empty until setForumid is
     * called.
     */
    String forumid="";
    AdaperNodataListener adaperNodataListener;
    /**
     * Optional footer that is made visible once the last comment has been deleted; may be null.
     */
    View footView;
    /**
     * Pre-incremented for each delete request, so the first key is 1 and no two pending requests
     * share a key.
     */
    private int deleteSeq;
    /**
     * Maps a request key to the comment object rather than its index, so a reply removes the right
     * comment even if earlier deletes have shifted the positions.
     */
    private final HashMap<Integer, ForumDetailBean.DataBean.CommentListBean> pendingDeletes = new HashMap<Integer, ForumDetailBean.DataBean.CommentListBean>();

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public TiedetailsAdapter(Context context, List<ForumDetailBean.DataBean.CommentListBean> commentList, AdaperNodataListener adaperNodataListener) {
        this.context = context;
        this.commentList = commentList;
        this.adaperNodataListener = adaperNodataListener;
    }

    public View getFootView() {
        return footView;
    }

    public void setFootView(View footView) {
        this.footView = footView;
    }

    /**
     * One row per comment; reading commentList live means notifyDataSetChanged picks up the
     * removals made by resolve().
     */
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
        // A holder and its findViewById lookups are created only when a row is inflated; recycled
        // rows get them back from the tag.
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
            // Scales the freshly inflated layout once; recycled views already carry the scaled
            // sizes.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getReplyList() is expected to be non-null, because its size is read directly; an empty
        // list hides the whole reply block.
        if (commentList.get(position).getReplyList().size() > 0) {
            holder.replycount_layout0.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind and tied to this row's position, so a
            // recycled grid shows the replies of its current comment.
            holder.lv_replied.setAdapter(new GridAdapterLv(position));
            // The "view all" link appears only when the count string parses to more than 3. For
            // example, "5" shows "查看全部5条回复>" and "3" hides it. A non-numeric count throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(commentList.get(position).getReplycount())
                    && Integer.parseInt(commentList.get(position).getReplycount()) > 3) {//查看全部回复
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

        // The delete button is shown only when the stored user id equals the comment's author id;
        // an unset id compares as "".
        if (SPUtils.get(context, MyContains.USER_ID, "").equals(commentList.get(position).getUserid())) {//是自己的显示删除按钮
            holder.item_repled_delete.setVisibility(View.VISIBLE);
        } else {
            holder.item_repled_delete.setVisibility(View.GONE);
        }
        // Tags and listeners are reset on every bind, because a recycled view would otherwise keep
        // the position of the row it last showed.
        holder.forumdatails_item_repled.setTag(position);
        holder.forumdatails_item_repled.setOnClickListener(this);
        holder.item_repled_delete.setTag(position);
        holder.item_repled_delete.setOnClickListener(this);
        holder.forumdatails_item_avar.setTag(position);
        holder.forumdatails_item_avar.setOnClickListener(this);
        // The default avatar is set before the asynchronous load, so a recycled row does not
        // briefly show the previous user's picture.
        holder.forumdatails_item_avar.setImageResource(R.mipmap.ic_wode_touxiang_moren);
        GlobalApplication.imageLoader.displayImage(commentList.get(position).getUsericon(), holder.forumdatails_item_avar);

        holder.forumdatails_item_tvName.setText(commentList.get(position).getUsername());//名字
        RelativeDateFormat.getInstands();
        DateUtils.getInstands();
        // Turns the createtime string into a relative time label for display.
        String time = RelativeDateFormat.format(DateUtils.parse(commentList.get(position).getCreatetime()));
        holder.forumdatails_item_time.setText(time);
        // The quoted name and the content are HTML-escaped before Html.fromHtml, so markup typed
        // by users is shown as literal text; the branch without a quote sets plain text, which
        // needs no escaping.
        if (!TextUtils.isEmpty(commentList.get(position).getQuoteusername())) {
            Spanned spanned = Html.fromHtml("<font color='#4E7CB1'>@" + TextUtils.htmlEncode(commentList.get(position).getQuoteusername()) + "：</font> " + TextUtils.htmlEncode(String.valueOf(commentList.get(position).getContent())));
            holder.forumdatails_item_tvContent.setText(spanned);
        } else {
            holder.forumdatails_item_tvContent.setText(commentList.get(position).getContent());
        }
        return convertView;
    }

    /**
     * Each tag read here is the Integer row position stored in getView, used to look up the
     * comment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replycount://查看全部回复
                Intent intent = new Intent(context, ReplidMoreActivity.class);
                intent.putExtra("commentid", commentList.get((int) v.getTag()).getId());
                intent.putExtra("forumid", forumid);
                context.startActivity(intent);
                break;
            // Shows the shadow overlay, opens the keyboard and focuses the comment box. Tag "1"
            // marks a reply to a top-level comment, whose id is saved under "commentid" along with
            // the row position.
            case R.id.forumdatails_item_repled://回复
                ((Activity) context).findViewById(R.id.iv_mylistview_shadow).setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                EditText ett= (EditText) ((Activity) context).findViewById(R.id.etCommentes);
                ett.setFocusable(true);
                ett.setFocusableInTouchMode(true);
                ett.requestFocus();
                ett.requestFocusFromTouch();
                ett.setHint("回复");
                ett.setTag("1");
                SPUtils.set(context, "commentid", commentList.get((int) v.getTag()).getId());
                GlobalApplication.app.replePosition=(int)v.getTag();
                break;
            case R.id.item_repled_delete://删除
                DeleteForumDialog((int) v.getTag());
                break;
            case R.id.forumdatails_item_avar:
//              您自己的头像都可以进去
                if (commentList.get((int) v.getTag()).getUserid().equals(SPUtils.get(context, MyContains.USER_ID, ""))) {
                    Intent intent0 = new Intent(context, EdtUserInfoActivity.class);
                    intent0.putExtra("userinfoTag", "0");
                    context.startActivity(intent0);
                } else {
                    Intent intent1 = new Intent(context, OtherInfoActivity.class);
                    intent1.putExtra("otheruserid", commentList.get((int) v.getTag()).getUserid());
                    context.startActivity(intent1);
                }
                break;
        }
    }

    /**
     * tag is the comment's list index. A request key mapped to that comment is sent to initdata
     * along with this adapter, and resolve() later removes the comment mapped to its tag.
     */
    private void DeleteForumDialog(final int tag) {
        // The dialog is built and its message view centred before show(); the request goes out
        // only from the positive button.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确认删除评论");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HashMap map = new HashMap();
                map.put("userid", SPUtils.get(context, MyContains.USER_ID, ""));
                map.put("token", SPUtils.get(context, MyContains.TOKEN, ""));
                map.put("commentid", commentList.get(tag).getId());
                // The comment is recorded under its key before the request is sent, so resolve()
                // can find it whenever the reply arrives.
                int key = ++deleteSeq;
                pendingDeletes.put(key, commentList.get(tag));
                GlobalApplication.app.initdata(map, "https://ios.forum-app.example/bbs/deleteComment", context, TiedetailsAdapter.this, key);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        CustomDialog customDialog = builder.create();
        // This lookup needs the dialog created by builder.create(); it expects the layout to
        // contain tv_dialog_context.
        TextView tvDialogContext = (TextView) customDialog.findViewById(R.id.tv_dialog_context);
        tvDialogContext.setGravity(Gravity.CENTER);
        customDialog.show();
    }

    private class Holder {
        TextView forumdatails_item_repled;
        TextView item_repled_delete;
        TextView replycount;
        RoundImageView forumdatails_item_avar;
        TextView forumdatails_item_tvName;
        NoScrollGridView lv_replied;
        TextView forumdatails_item_time;
        ImageView forumdatails_item_ImgisFollow;
        TextView forumdatails_item_tvContent;
        View replycount_layout;
        View forumdatails_item_paren;
        View replycount_layout0;
    }

    /**
     * The response text is only logged, so removal depends on the tag alone. An unknown tag
     * removes nothing from the list, but the list is still refreshed and checked for emptiness.
     */
    @Override
    public void resolve(String values, int tag) {
        Log.i("jods", "sssssssss dd " + values);
        ForumDetailBean.DataBean.CommentListBean removed = pendingDeletes.remove(tag);
        if (removed != null) {
            // List.remove(Object) removes the first element equal to the stored bean, so the
            // comment is found even if its index has changed.
            commentList.remove(removed);
        }
        notifyDataSetChanged();
        // When the list becomes empty, the listener is told there is no data and the footer is
        // revealed if one was set.
        if (commentList.size() < 1) {//尚无评论信息
            adaperNodataListener.nodataListener();
            if (footView != null) {
                footView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updata(int tag) {

    }

    /**
     * 回复列表数据
     */
    private class GridAdapterLv extends BaseAdapter {
        int position;

        public GridAdapterLv(int position) {
            this.position = position;
        }

        @Override
        public int getCount() {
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
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so each nested
            // row is built from scratch.
            View v = LayoutInflater.from(context).inflate(R.layout.tiedetail_grid_item, viewGroup, false);
            TextView tiedetail_grid_name = (TextView) v.findViewById(R.id.tiedetail_grid_name);
            TextView tiedetail_grid_tv = (TextView) v.findViewById(R.id.tiedetail_grid_tv);
            // The replier's name and content, and the quoted name when present, are escaped before
            // being coloured; the result reads "name@quoted ：content" or "name ：content".
            String name = commentList.get(position).getReplyList().get(pos).getUsername();
            String tvs = commentList.get(position).getReplyList().get(pos).getContent();
            if (!TextUtils.isEmpty(commentList.get(position).getReplyList().get(pos).getQuoteusername())) {
                tiedetail_grid_name.setText(Html.fromHtml("<font color='#4E7CB1'>" + TextUtils.htmlEncode(String.valueOf(name)) + "@" + TextUtils.htmlEncode(commentList.get(position).getReplyList().get(pos).getQuoteusername()) + "</font> ：" + TextUtils.htmlEncode(String.valueOf(tvs))));
            } else {
                tiedetail_grid_name.setText(Html.fromHtml("<font color='#4E7CB1'>" + TextUtils.htmlEncode(String.valueOf(name)) + "</font> ：" + TextUtils.htmlEncode(String.valueOf(tvs))));
            }

            // The second text view gets the raw, unescaped content.
            tiedetail_grid_tv.setText(tvs);
            // Tapping a reply sets the box tag to "2" and the hint to "@". It saves the parent
            // comment id, the quoted user's id and the quoted reply's id under their own keys,
            // which are separate from the "commentid" key used by top-level replies.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).findViewById(R.id.iv_mylistview_shadow).setVisibility(View.VISIBLE);
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    EditText ett= (EditText) ((Activity) context).findViewById(R.id.etCommentes);
                    ett.setFocusable(true);
                    ett.setFocusableInTouchMode(true);
                    ett.requestFocus();
                    ett.requestFocusFromTouch();
                    ett.setHint("@");
                    ett.setTag("2");
                    SPUtils.set(context,"commentid_tiedetails",commentList.get(position).getId());
                    SPUtils.set(context,"quoteuserid_tiedetails",commentList.get(position).getReplyList().get(pos).getUserid());
                    SPUtils.set(context,"quotecommentid_tiedetails",commentList.get(position).getReplyList().get(pos).getId());
                    // Records the parent comment's row position, not the index of the tapped
                    // reply.
                    GlobalApplication.app.replePosition = position;
                }
            });
            return v;
        }
    }
}
