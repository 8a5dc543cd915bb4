/*
 * Shows the comments on a post as a RecyclerView list. Each row holds the author's avatar, name
 * with job, company, text and a relative time, plus a nested grid of up to three replies. When a
 * comment has more than three replies, a link opens ReplidMoreActivity with the comment id and
 * forum id. Taps go out through the OnItemClickListener passed to the constructor: the reply
 * button reports the comment position, and a tap on a reply with no quoted user reports the
 * comment position and the reply index. The Context used for inflating views and starting
 * activities comes from the parent in onCreateViewHolder, so binding depends on a holder having
 * been created first.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.ReplidMoreActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.business.bean.TieDetailBean;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.syroto.shengyihui.widget.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.List;

public class NewTieDetailsAdapter extends RecyclerView.Adapter<NewTieDetailsAdapter.ViewHolder> {

    /**
     * Read by adapter position for the rows and, through GridAdapterLv, again for each comment's
     * reply grid.
     */
    private List<TieDetailBean.DataBean.CommentModelsBean> commentList;
    private OnItemClickListener onItemClickListener;
    /**
     * Null until the first onCreateViewHolder call. Click handlers and the reply grid both depend
     * on it.
     */
    private Context context;

    public NewTieDetailsAdapter(List<TieDetailBean.DataBean.CommentModelsBean> commentList, OnItemClickListener onItemClickListener) {
        this.commentList = commentList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.tie_details_commet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Final so the click listeners below can capture this row's comment.
        final TieDetailBean.DataBean.CommentModelsBean data = commentList.get(position);
        GlobalApplication.imageLoader.displayImage(data.getUser().getIconUrl(), holder.forumdatailsItemAvar);
        // For example, user name A and job Sales display as A(Sales).
        holder.forumdatailsItemTvName.setText(MessageFormat.format("{0}({1})", data.getUser().getUserName(), data.getUser().getJob()));
        holder.company.setText(data.getUser().getCompanyName());
        holder.forumdatailsItemTvContent.setText(data.getContent());
        // The creation time string is parsed by DateUtils, then turned into relative text by
        // RelativeDateFormat.
        String relativeTime = RelativeDateFormat.format(DateUtils.parse(data.getCreateTime()));
        holder.forumdatailsItemTime.setText(relativeTime);

//        双层列表显示回复内容
        if (data.getReplyModels().size() > 0) {
            holder.replycountLayout0.setVisibility(View.VISIBLE);
            // The grid adapter stores only this comment's position and reads the replies back from
            // commentList on each call.
            holder.lvReplied.setAdapter(new GridAdapterLv(position));
            // For example, with 5 replies the grid shows 3 and the "more" link appears; with
            // exactly 3 the grid shows all 3 and the link is hidden.
            if (data.getReplyModels().size() > 3) {
                holder.replycountLayout.setVisibility(View.VISIBLE);
                holder.replycountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ReplidMoreActivity.class);
                        intent.putExtra("commentid", data.getId());
                        intent.putExtra("forumid", data.getForumId());
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.replycountLayout.setVisibility(View.GONE);
            }

        } else {
            holder.replycountLayout0.setVisibility(View.GONE);
        }

        holder.forumdatailsItemRepled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onItemClickListener.replyComments(position);
            }
        });

        holder.forumdatailsItemAvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherInfoActivity.class);
                // The same user id goes into the intent under two keys, "userId" and
                // "otheruserid".
                intent.putExtra("userId", data.getUserId());

                intent.putExtra("otheruserid", data.getUserId());

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Serves the nested reply grid for one comment. It keeps the comment's position and looks up
     * that comment's replies in commentList on each call.
     */
    private class GridAdapterLv extends BaseAdapter {
        /**
         * This is the comment's index in commentList, not a reply index. The parameters of getItem
         * and getItemId shadow it.
         */
        int position;
        private int size;

        GridAdapterLv(int position) {
            this.position = position;
        }

        @Override
        public int getCount() {
            // The count is capped at three; for example, 7 replies give 3 grid cells and 2 replies
            // give 2.
            size = commentList.get(position).getReplyModels().size();
            if (size > 3) {
                return 3;
            } else {
                return size;
            }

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
        @SuppressLint("ViewHolder")
        public View getView(final int reply_id, View view, ViewGroup parent) {
            final View v = LayoutInflater.from(context).inflate(R.layout.tiedetail_grid_item, parent, false);
            TextView tiedetail_grid_name = (TextView) v.findViewById(R.id.tiedetail_grid_name);
            TextView tiedetailGridTv = (TextView) v.findViewById(R.id.tiedetail_grid_tv);

            String userName = commentList.get(position).getReplyModels().get(reply_id).getUserName();
            String content = commentList.get(position).getReplyModels().get(reply_id).getContent();

            // With a quoted user the line reads "user@quoted ：content"; otherwise it reads "user
            // ：content". The names are coloured, and every part is HTML-encoded so markup in user
            // text shows literally. String.valueOf makes a null name or null content appear as
            // "null".
            if (!TextUtils.isEmpty(commentList.get(position).getReplyModels().get(reply_id).getQuoteUserName())) {
                tiedetail_grid_name.setText(Html.fromHtml("<font color='#4E7CB1'>" + TextUtils.htmlEncode(String.valueOf(userName)) + "@" + TextUtils.htmlEncode(commentList.get(position).getReplyModels().get(reply_id).getQuoteUserName()) + "</font> ："
                        + TextUtils.htmlEncode(String.valueOf(content))));
            } else {
                tiedetail_grid_name.setText(Html.fromHtml("<font color='#4E7CB1'>" + TextUtils.htmlEncode(String.valueOf(userName)) + "</font> ："
                        + TextUtils.htmlEncode(String.valueOf(content))));
            }
            // The second text view shows the raw content without the name prefix.
            tiedetailGridTv.setText(content);


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a reply with no quoted user triggers a callback; tapping a reply that
                    // quotes someone does nothing.
                    if (onItemClickListener != null) {
                        //跟帖回复逻辑
                        //如果只是反互回帖者，那么回复当前回帖者（回复内部）
                        if (TextUtils.isEmpty(commentList.get(position).getReplyModels().get(reply_id).getQuoteUserName())) {
                            onItemClickListener.replyCommentToComment(position, reply_id);
                        }
                    }
                }
            });

            return v;
        }
    }

    /**
     * Holds one comment row's views. ButterKnife fills its fields through the generated binding
     * class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.forumdatails_item_avar)
        RoundImageView forumdatailsItemAvar;//用户头像
        @BindView(R.id.forumdatails_item_ImgisFollow)
        ImageView forumdatailsItemImgisFollow;
        @BindView(R.id.forumdatails_item_tvName)
        TextView forumdatailsItemTvName;//用户名称
        @BindView(R.id.company)
        TextView company;
        @BindView(R.id.forumdatails_item_tvContent)
        TextView forumdatailsItemTvContent;//用户评论内容
        @BindView(R.id.layout_text)
        AutoLinearLayout layoutText;
        @BindView(R.id.forumdatails_item_time)
        TextView forumdatailsItemTime;//时间
        @BindView(R.id.forumdatails_item_repled)
        TextView forumdatailsItemRepled;//回复
        @BindView(R.id.item_repled_delete)
        TextView itemRepledDelete;
        @BindView(R.id.forumdatails_item_repled_layout)
        AutoRelativeLayout forumdatailsItemRepledLayout;
        @BindView(R.id.lv_replied)
        NoScrollGridView lvReplied;
        @BindView(R.id.replycount)
        TextView replycount;
        @BindView(R.id.replycount_layout)
        AutoLinearLayout replycountLayout;
        @BindView(R.id.replycount_layout0)
        AutoLinearLayout replycountLayout0;
        @BindView(R.id.forumdatails_item_paren)
        AutoLinearLayout forumdatailsItemParen;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come after super so the binding fills the fields for this itemView.
            ButterKnife.bind(this, itemView);
        }

    }
}
