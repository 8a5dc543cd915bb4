/*
 * Fills each RecyclerView row with one business post: author info, text that folds at three lines,
 * an image grid, a relative time, a comment count, a share tag and a follow button.
 * onBindViewHolder sets the author views, then calls setImageList, setContent, share and
 * setFollow. Each of these rewrites its own views so a recycled row shows only the current post.
 * Avatar and follow taps go to the OnClickListener supplied by the caller. Taps on the text, the
 * comment count, images and the share tag start activities or call the application's share method
 * directly.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.ninegridlayout.NineGridTestLayout;
import com.syroto.shengyihui.utitls.CountUitls;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.LockUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BusinessCircleFmAdapter extends RecyclerView.Adapter<BusinessCircleFmAdapter.ViewHolder> {
    /**
     * Optional. Each click handler checks it for null at tap time, so it can be set before or
     * after rows are bound.
     */
    private OnClickListener onClickListener;
    /**
     * The caller's list is kept by reference, not copied, so the caller changes rows by editing
     * that list and then notifying this adapter.
     */
    private List<BusinessBean.DataBeanX.DataBean> dataBeans;
    private Context context;


    public BusinessCircleFmAdapter(List<BusinessBean.DataBeanX.DataBean> dataBeans, Context context) {
        this.dataBeans = dataBeans;
        this.context = context;
    }

    @Override
    public BusinessCircleFmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves every view type. attachToRoot is false because the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.business_circlen_fm_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BusinessCircleFmAdapter.ViewHolder holder, final int position) {
        final BusinessBean.DataBeanX.DataBean dataBean = dataBeans.get(position);
        // Avatar, name, badges and the follow click are set only when the post has a user.
        // Otherwise those views are cleared so a reused holder shows nothing from its previous row.
        if (dataBean.getUser() != null) {
            //加载头像
            GlobalApplication.imageLoader. displayImage(dataBean.getUser().getIconUrl(), holder.forumItemAvar);
            // The position is captured when the row is bound and is passed to the listener
            // unchanged.
            holder.forumItemAvar.setOnClickListener(view -> {
                if (onClickListener != null) {
                    onClickListener.onInfoListener(position);
                }
            });

            //加载用户名
            holder.forumTvName.setText(MessageFormat.format("{0}({1})", dataBean.getUser().getUserName(), dataBean.getUser().getJob()));
            //加载公司名
            holder.company.setText(dataBean.getUser().getCompanyName());
            //加载认证信息
            if ("Y".equals(dataBean.getUser().getIsAuth())) {
                // Only the exact flag Y shows a badge, and null or any other value hides it. Both
                // branches run so a reused row never keeps the previous post's badge.
                holder.iconCompany.setVisibility(View.VISIBLE);
            } else {
                holder.iconCompany.setVisibility(View.GONE);
            }
            if ("Y".equals(dataBean.getUser().getIsWebsite())) {
                holder.iconWeb.setVisibility(View.VISIBLE);
            } else {
                holder.iconWeb.setVisibility(View.GONE);
            }

            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only relation 1, the unfollowed state drawn by setFollow, reports a tap;
                    // relations 2 and 3 ignore it. The relation is read when tapped, not when
                    // bound.
                    if (dataBean.getUserRelation() == 1) {
                        if (onClickListener != null) {
                            onClickListener.onFollowListener(position);
                        }
                    }
                }
            });
        } else {
            GlobalApplication.imageLoader.displayImage(null, holder.forumItemAvar);
            holder.forumItemAvar.setOnClickListener(null);
            holder.forumTvName.setText("");
            holder.company.setText("");
            holder.iconCompany.setVisibility(View.GONE);
            holder.iconWeb.setVisibility(View.GONE);
            holder.follow.setOnClickListener(null);
        }

        setImageList(holder, dataBean);
        setContent(holder, dataBean);
        //加载时间
        String s = RelativeDateFormat.format(DateUtils.parse(dataBean.getCreateTime()));
        holder.forumTime.setText(s);
        //加载评论条数
        if (dataBean.getCommentAmount() > 0) {
            holder.forumComments.setText(String.valueOf(dataBean.getCommentAmount()));
        } else {
            holder.forumComments.setText("评论");
        }
        // The comment count and the post text both open the same detail screen.
        holder.forumComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                detail(dataBean);

            }
        });
        holder.forumTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail(dataBean);

            }
        });


        share(holder, dataBean);
        setFollow(holder, dataBean);
    }

    /**
     * Opens the post detail page. The user name is passed only when the post carries a user.
     */
    private void detail(BusinessBean.DataBeanX.DataBean dataBean){
        Intent intent = new Intent(context, NewTieDetailsActivity.class);
        intent.putExtra("forumId", dataBean.getId());
        intent.putExtra("userId", dataBean.getUserId());
        if (dataBean.getUser() != null) {
            intent.putExtra("userName", dataBean.getUser().getUserName());
        }
        context.startActivity(intent);
    }


    private void setFollow(ViewHolder holder, BusinessBean.DataBeanX.DataBean dataBean) {
        // The signed-in id is read from SPUtils with an empty default. The post's user id must be
        // non-null here, and the button is hidden when it equals the stored id, that is, on the
        // reader's own posts.
        String userId = SPUtils.get(context, MyContains.USER_ID, "");
        if (dataBean.getUserId().equals(userId)) {
            holder.follow.setVisibility(View.GONE);
        } else {
            holder.follow.setVisibility(View.VISIBLE);
        }
        // Example: relation 2 shows the gray followed label, and 3 also adds the mutual-follow
        // icon at the left. Any other value leaves the text and style from the row's previous
        // binding.
        switch (dataBean.getUserRelation()) {
            case 1: {
                holder.follow.setText("+关注");
                holder.follow.setTextColor(Color.parseColor("#1D94FF"));
                // Drawables are cleared in cases 1 and 2 so a recycled row that last showed
                // relation 3 drops its icon.
                holder.follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.follow.setBackgroundResource(R.drawable.bt_selector1);
            }
            break;
            case 2: {
                holder.follow.setText("已关注");
                holder.follow.setTextColor(Color.parseColor("#BFBCBC"));
                holder.follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.follow.setBackgroundResource(R.drawable.bt_selector1_gray);
            }
            break;
            case 3: {
                holder.follow.setText("互相关注");
                holder.follow.setTextColor(Color.parseColor("#BFBCBC"));
                holder.follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_xhgz, 0, 0, 0);
                holder.follow.setBackgroundResource(R.drawable.bt_selector1_gray);
            }
            break;
        }
    }

    private void share(ViewHolder holder, final BusinessBean.DataBeanX.DataBean dataBean) {
        holder.forumTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share link carries the post id and the author id as query parameters and is
                // built at tap time.
                String url = "https://www.share.example/share_order.jsp" + "?forumId=" + dataBean.getId() +
                        "" + "&userid=" + dataBean.getUserId();
                String imgUrl = "http://cdn.example/logo.jpg";
                // The post's first image becomes the share picture; a null or empty image list
                // keeps the fixed logo.
                if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
                    imgUrl = dataBean.getImages().get(0).getImgurl();
                }
                String content = dataBean.getContent();
                // Null or empty text falls back to the share-picture label, the same fallback
                // setContent displays.
                if (TextUtils.isEmpty(content)) {
                    content = "分享图片";
                }
                // Example: author X gives a title of X followed by the business-update suffix.
                // With no user, only the generic title is used.
                String title = dataBean.getUser() != null ? dataBean.getUser().getUserName() + "的生意动态" : "生意动态";
                GlobalApplication.app.showShare(context, imgUrl, title, content, url);

                // The application-wide mapEvent map has its action entry overwritten with share
                // before the analytics event is sent, replacing any value left there earlier.
                GlobalApplication.app.mapEvent.put("action", "分享");
                MobclickAgent.onEvent(context, CountUitls.BUSINESSCIRCLE, GlobalApplication.app.mapEvent);
            }
        });
    }

    private void setContent(ViewHolder holder, BusinessBean.DataBeanX.DataBean dataBean) {
        //加载正文内容
        holder.forumTvContent.setText(dataBean.getContent());
        if (TextUtils.isEmpty(dataBean.getContent())) {
            holder.forumTvContent.setText("分享图片");
        } else {
            holder.forumTvContent.setText(dataBean.getContent());
        }

        // The line count is known only after the new text is laid out, so the fold check is posted
        // to run after the pending layout pass.
        holder.forumTvContent.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = holder.forumTvContent.getLineCount();
                // Example: text wrapping to five lines is capped at three, with the toggle showing
                // full text. Two lines hide the toggle and lift any cap left by a recycled row.
                if (lineCount > 3) {
                    holder.forumReceiveFair.setVisibility(View.VISIBLE);
                    // The old listener is removed before setChecked(false), so resetting a
                    // recycled toggle does not fire it. The new listener is attached only
                    // afterwards.
                    holder.forumReceiveFair.setOnCheckedChangeListener(null);
                    holder.forumReceiveFair.setChecked(false);
                    holder.forumTvContent.setMaxLines(3);
                    holder.forumReceiveFair.setText("全文");
                    holder.forumReceiveFair.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Checked expands the text to unlimited lines and offers collapse;
                                // unchecked folds it back to three lines and offers full text.
                                holder.forumTvContent.setMaxLines(Integer.MAX_VALUE);
                                holder.forumReceiveFair.setText("收起");
                                holder.forumReceiveFair.setVisibility(View.VISIBLE);
                            } else {
                                holder.forumTvContent.setMaxLines(3);
                                holder.forumReceiveFair.setText("全文");
                                holder.forumReceiveFair.setVisibility(View.VISIBLE);
                            }
                            holder.forumTvContent.requestLayout();
                        }
                    });
                } else {
                    holder.forumReceiveFair.setVisibility(View.GONE);
                    holder.forumTvContent.setMaxLines(Integer.MAX_VALUE);
                }
                holder.forumTvContent.requestLayout();
            }
        });
    }

    private void setImageList(ViewHolder holder, final BusinessBean.DataBeanX.DataBean dataBean) {
        //加载图片列表
        if (dataBean.getImages().size() > 0) {
            holder.nineGridlayout.setVisibility(View.VISIBLE);
            List<BusinessBean.DataBeanX.DataBean.ImagesBean> imagesList = dataBean.getImages();
            // URLs are copied in order, so grid index i matches index i of the list handed to the
            // image screen.
            List<String> list = new ArrayList<>();
            for (int x = 0; x < imagesList.size(); x++) {
                list.add(imagesList.get(x).getImgurl());
            }
            holder.nineGridlayout.setListener((imagePath, i, is, urlList, imageView) -> {
                // The image screen opens only when LockUtils.isFastClick returns true.
                if (LockUtils.isFastClick()) {
                    Intent intent = new Intent(context, SeeGridActivity.class);
                    intent.putExtra("position", i);
                    intent.putExtra("businessCircleFmAdapter", "businessCircleFmAdapter");
                    // The shared GlobalApplication.upurl list is emptied and refilled with this
                    // post's URLs right before the activity starts. The tapped index and a source
                    // tag go along as extras.
                    GlobalApplication.upurl.clear();
                    GlobalApplication.upurl.addAll(list);
                    context.startActivity(intent);
                }
            });
            holder.nineGridlayout.setIsShowAll(true);
            holder.nineGridlayout.setSpacing(10);
            holder.nineGridlayout.setUrlList(list);
        } else {
            holder.nineGridlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    /**
     * Replaces any earlier listener; rows already bound use the new one at their next tap.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forum_item_avar)
        RoundImageView forumItemAvar;
        @BindView(R.id.forum_tvName)
        TextView forumTvName;
        @BindView(R.id.company)
        TextView company;
        @BindView(R.id.icon_web)
        ImageView iconWeb;
        @BindView(R.id.icon_company)
        ImageView iconCompany;
        @BindView(R.id.follow)
        TextView follow;
        @BindView(R.id.forum_tvContent)
        TextView forumTvContent;
        @BindView(R.id.forum_receive_fair)
        CheckBox forumReceiveFair;
        @BindView(R.id.icon_lines)
        View iconLines;
        @BindView(R.id.forum_time)
        TextView forumTime;
        @BindView(R.id.forum_tag)
        TextView forumTag;
        @BindView(R.id.forum_comments)
        TextView forumComments;
        @BindView(R.id.item)
        ConstraintLayout item;
        @BindView(R.id.nine_grid_layout)
        NineGridTestLayout nineGridlayout;
        @BindView(R.id.linear_phoyos)
        LinearLayout linearPhoyos;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both methods get the position captured at bind time. onFollowListener fires for an
     * unfollowed author's button, and onInfoListener fires for the avatar.
     */
    public interface OnClickListener {
        void onFollowListener(int position);

        void onInfoListener(int position);
    }
}
