/*
 * Shows a RecyclerView list of business posts, one row per bean in the supplied list. Each row has
 * the posting time, text that folds to three lines behind a toggle, an image grid, a comment count
 * and a share control. onBindViewHolder takes the bean at the position and hands the same holder
 * to setImageList, setContent and share, and each of these sets views and installs listeners that
 * capture that bean. Tapping the text or the comment count opens the detail screen. Tapping an
 * image opens a full-screen viewer fed through GlobalApplication.upurl.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class BusinessOtherAdapter extends RecyclerView.Adapter<BusinessOtherAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the owner makes to this list appear only after the
     * adapter is notified; getItemCount reads its size directly.
     */
    private List<BusinessBean.DataBeanX.DataBean> dataBeans;
    private Context context;
    private OnClickListener onClickListener;

    public BusinessOtherAdapter(List<BusinessBean.DataBeanX.DataBean> dataBeans, Context context) {
        this.dataBeans = dataBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.business_other_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BusinessBean.DataBeanX.DataBean dataBean = dataBeans.get(position);
        setImageList(holder, dataBean);
        setContent(holder, dataBean);

        // The pattern gives month, day and 24-hour time, so a post made on 5 March at 14:07
        // renders as 03月05日 14:07.
        String time = DateUtils.formatData(dataBean.getCreateTime(), "MM月dd日 HH:mm");
        holder.textTime.setText(time);

        // A positive count shows the number itself, so 12 shows "12". Zero or a negative count
        // falls back to the word for comment.
        if(dataBean.getCommentAmount() > 0){
            holder.forumComments.setText(String.valueOf(dataBean.getCommentAmount()));
        }else{
            holder.forumComments.setText("评论");
        }
        // The comment count and the text both open the same detail screen for this bean.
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
    }

    /**
     * 详情
     *
     * @param bean 商机bean
     */
    private void detail(BusinessBean.DataBeanX.DataBean bean) {
        // The detail screen gets the post id, the author id and the author's user name as extras.
        // getUser() must be non-null or the tap throws.
        Intent intent = new Intent(context, NewTieDetailsActivity.class);
        intent.putExtra("forumId", bean.getId());
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("userName", bean.getUser().getUserName());
        context.startActivity(intent);
    }

    private void share(ViewHolder holder, final BusinessBean.DataBeanX.DataBean dataBean) {
        holder.forumTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share link carries the post id and the author id as query parameters.
                String url = "https://www.orders.example/share_order.jsp?forumId=" + dataBean.getId() + "&userid=" + dataBean.getUserId();

                // Fallback cover image for posts without images; otherwise the first image's URL
                // becomes the share image.
                String images = "http://static.shop.example/logo.jpg";
                if (dataBean.getImages() != null && dataBean.getImages().size() > 0) {
                    images = dataBean.getImages().get(0).getImgurl();
                }
                String title = dataBean.getContent();
                if (TextUtils.isEmpty(title)) {
                    title = "分享图片";
                }

                //分享
                GlobalApplication.app.showShare(context, images, dataBean.getUser().getUserName() + "的生意动态", title, url);
            }
        });
    }

    private void setContent(final ViewHolder holder, BusinessBean.DataBeanX.DataBean bean) {

        holder.forumTvContent.setText(bean.getContent());
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.forumTvContent.setText("分享图片");
        } else {
            holder.forumTvContent.setText(bean.getContent());
        }
        // Posted to the view's queue because getLineCount only reflects the new text after it has
        // been laid out; read straight away it may be stale or zero.
        holder.forumTvContent.post(new Runnable() {
            @Override
            public void run() {
                // More than three lines: show the toggle, reset it to unchecked and fold the text
                // to three lines. Three or fewer: hide the toggle and allow unlimited lines, so a
                // recycled row that was folded is unfolded.
                if (holder.forumTvContent.getLineCount() > 3) {
                    holder.forumReceiveFair.setVisibility(View.VISIBLE);
                    // The old listener is detached before setChecked(false), otherwise resetting a
                    // recycled row's checkbox would fire the previous row's handler. The new
                    // listener is attached afterwards.
                    holder.forumReceiveFair.setOnCheckedChangeListener(null);
                    holder.forumReceiveFair.setChecked(false);
                    holder.forumTvContent.setMaxLines(3);
                    holder.forumReceiveFair.setText("全文");
                    holder.forumReceiveFair.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                // Checked expands to every line and relabels the toggle to
                                // collapse; unchecked folds back to three lines with the full-text
                                // label.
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

    /**
     * getImages() must return a non-null list here, because its size is read directly.
     */
    private void setImageList(final ViewHolder holder, final BusinessBean.DataBeanX.DataBean dataBean) {
        if (dataBean.getImages().size() > 0) {
            holder.forumIvPhotos.setVisibility(View.VISIBLE);
            List<BusinessBean.DataBeanX.DataBean.ImagesBean> images = dataBean.getImages();

            // A new grid adapter is built on every bind, so a recycled row always shows this
            // bean's images.
            final GridAdapterBusinessCricle gridAdapter = new GridAdapterBusinessCricle(context, images);
            holder.forumIvPhotos.setAdapter(gridAdapter);
            final ViewGroup.LayoutParams lp = holder.forumIvPhotos.getLayoutParams();
            int count = dataBean.getImages().size();
            switch (count) {
                case 1:
                    // Width is read in a posted runnable because the container may not be measured
                    // yet on first bind. One image gets a single column two thirds wide: a 900px
                    // container gives 900/3*2 = 600px, and integer division makes 1000px give
                    // 333*2 = 666px.
                    holder.linearPhoyos.post(new Runnable() {
                        @Override
                        public void run() {
                            gridAdapter.setMaxHeight(holder.linearPhoyos.getWidth() / 3 * 2);
                            lp.width = holder.linearPhoyos.getWidth() / 3 * 2;
                            holder.forumIvPhotos.setLayoutParams(lp);
                            holder.forumIvPhotos.setNumColumns(1);
                        }
                    });
                    break;
                // Four images: two columns in two thirds of the width, which lays them out as a
                // two-by-two block.
                case 4:
                    holder.linearPhoyos.post(new Runnable() {
                        @Override
                        public void run() {
                            lp.width = holder.linearPhoyos.getWidth() / 3 * 2;
                            holder.forumIvPhotos.setLayoutParams(lp);
                            holder.forumIvPhotos.setNumColumns(2);   //每行两列
                        }
                    });
                    break;
                default:
                    holder.linearPhoyos.post(new Runnable() {
                        @Override
                        public void run() {
                            // -1 is MATCH_PARENT, so every other count fills the full width in
                            // three columns.
                            lp.width = -1;
                            holder.forumIvPhotos.setLayoutParams(lp);
                            holder.forumIvPhotos.setNumColumns(3);
                        }
                    });
                    break;
            }
            // Opens the viewer at the tapped index. The URLs travel through the shared static
            // GlobalApplication.upurl list, not the intent. The list is cleared and refilled with
            // this post's images in order before the activity starts.
            holder.forumIvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int imagePosition, long id) {
                    Intent intent = new Intent(context, SeeGridActivity.class);
                    intent.putExtra("position", imagePosition);
                    intent.putExtra("businessCircleFmAdapter", "businessCircleFmAdapter");
                    GlobalApplication.upurl.clear();
                    List<String> newPhone = new ArrayList<>();
                    for (BusinessBean.DataBeanX.DataBean.ImagesBean images : dataBean.getImages()) {
                        newPhone.add(images.getImgurl());
                    }
                    GlobalApplication.upurl.addAll(newPhone);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.forumIvPhotos.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.forum_tvContent)
        TextView forumTvContent;
        @BindView(R.id.forum_receive_fair)
        CheckBox forumReceiveFair;
        @BindView(R.id.forum_ivPhotos)
        NoScrollGridView forumIvPhotos;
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
        @BindView(R.id.linear_phoyos)
        LinearLayout linearPhoyos;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        public void onInfoListener(int position);
        public void onFollowListener(int position);
    }
}
