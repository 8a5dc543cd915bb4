/*
 * Drives a list of the user's own forum posts, filling each row with time, text, an image grid, a
 * share label and a comment count, and handling the row's taps. Every tappable view carries its
 * row index in its tag, which lets one adapter-wide click handler and one grid item handler find
 * the post. Delete taps and taps on text, time or comments go to the listeners the owner sets;
 * share and image taps are handled here. Server replies come back through resolve, which acts on
 * the row index saved by the most recent click, so each reply must follow the click that caused
 * it.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.activity.SeeGridActivity;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.business.activity.NewTieDetailsActivity;
import com.syroto.shengyihui.main.fragment.business.bean.BusinessBean;
import com.syroto.shengyihui.modles.FollowBean;
import com.syroto.shengyihui.modles.ForumListBeanM;
import com.syroto.shengyihui.modles.MainBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.NoScrollGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessMyAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, ResolveData {
    /**
     * Kept as the caller's list object, so the removals in resolve change the caller's data
     * directly.
     */
    private List<ForumListBeanM.DataBean.ForumListBean> orderList;
    private Context context;
    /**
     * Told when a delete leaves the list empty.
     */
    private AdaperNodataListener madameNataListener;
    /**
     * Must be set before the first delete tap, since onClick calls it without checking for null.
     */
    private OnClickListener onClickListener;
    /**
     * Must be set before text, time or comment taps, which call it without checking for null.
     */
    private TurnDetailListener turnDetailListener;
    /**
     * Overwritten on every onClick, so any tap between a request and its reply changes which row
     * resolve updates or removes.
     */
    private int position;//最近一次点击的条目位置，供回调解析使用
    /**
     * Only delete taps write this, so later taps on other views don't move it.
     */
    private int deletePosition;//最近一次点击删除的条目位置

    public BusinessMyAdapter(List<ForumListBeanM.DataBean.ForumListBean> orderList, Context context, AdaperNodataListener madameNataListener) {
        this.orderList = orderList;
        this.context = context;
        this.madameNataListener = madameNataListener;
    }

    //---------删除----------

    public interface OnClickListener {
        void onDelete(int position);
    }

    //----------------跳转----------------

    public interface TurnDetailListener {
        /**
         * Tag is "Tiedetails" for taps on text, time or comments and "UserInfo" for the avatar id.
         */
        void turnClick(int position, String Tag);
    }

    @Override
    public int getCount() {
        return orderList.size();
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
        final ViewHolder holder;
        // A row is inflated and its holder stored in the tag only when nothing is recycled;
        // otherwise the stored holder is reused, so every value below must be set again on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.business_circlen_fm_my_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Replaced on every bind so the captured position matches the post the row now shows.
        // Down, move, cancel and outside events return true; only the up event returns false and
        // opens the post detail screen with the post id, author id and author name.
        holder.listenerTouch = new NoScrollGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(MotionEvent event, int index) {
                boolean isRet = false;
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        isRet = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isRet = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isRet = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isRet = false;
                        Intent intent = new Intent(context, NewTieDetailsActivity.class);
                        intent.putExtra("forumId", orderList.get(position).getId());
                        intent.putExtra("userId", orderList.get(position).getUserid());
                        intent.putExtra("userName", orderList.get(position).getUsername());
                        context.startActivity(intent);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        isRet = true;
                        break;
                }
                return isRet;
            }
        };
        convertView.setTag(holder);

        //适配
        AutoUtils.autoSize(convertView);
        String time = DateUtils.formatData(orderList.get(position).getCreatetime(), "MM月dd日 HH:mm");
        holder.forumTime.setText(time);
        // Content must not be null; an empty string hides the text view rather than leaving a
        // blank line.
        if (orderList.get(position).getContent().length() > 0) {
            holder.forumTvContent.setVisibility(View.VISIBLE);
            holder.forumTvContent.setText(orderList.get(position).getContent());
        } else {
            holder.forumTvContent.setVisibility(View.GONE);
        }

        // Posts without images hide the grid; otherwise a new grid adapter is built on each bind
        // from that post's images.
        if (orderList.get(position).getImageList().size() > 0) {
            holder.forumIvPhotos.setVisibility(View.VISIBLE);
            // Only imgurl is copied into the ImagesBean list the grid adapter takes.
            ArrayList<MainBean.DataBean.OrderListBean.ImageListBean> imageBeans = orderList.get(position).getImageList();
            List<BusinessBean.DataBeanX.DataBean.ImagesBean> list = new ArrayList<>();
            for (MainBean.DataBean.OrderListBean.ImageListBean image : imageBeans) {
                BusinessBean.DataBeanX.DataBean.ImagesBean imagesBean = new BusinessBean.DataBeanX.DataBean.ImagesBean();
                imagesBean.setImgurl(image.getImgurl());
                list.add(imagesBean);
            }
            GridAdapterBusinessCricle gridAdapter = new GridAdapterBusinessCricle(context, list);
            holder.forumIvPhotos.setAdapter(gridAdapter);
        } else {
            holder.forumIvPhotos.setVisibility(View.GONE);
        }

        //分享
        holder.forumTag.setText("分享");
        // The comment amount is a string: "0" shows the generic comments label, while any other
        // value, such as "12", shows the count itself.
        if (!"0".equals(orderList.get(position).getCommentamount())) {
            holder.forumComments.setText(orderList.get(position).getCommentamount());
        } else {
            holder.forumComments.setText(context.getString(R.string.comments));
        }

        // Tags are rewritten on every bind because a recycled view would otherwise still carry the
        // index of the row it showed before.
        holder.forumTag.setTag(position);
        holder.forumTag.setOnClickListener(this);
        holder.forumIvPhotos.setTag(position);
        holder.forumIvPhotos.setOnItemClickListener(this);
        holder.forumIvPhotos.setOnTouchInvalidPositionListener(holder.listenerTouch);
        holder.forumComments.setTag(position);//评论
        holder.forumComments.setOnClickListener(this);
        holder.deleteButton.setTag(position);//删除
        holder.deleteButton.setOnClickListener(this);
        holder.forumTvContent.setTag(position);
        holder.forumTvContent.setOnClickListener(this);
        holder.forumTime.setTag(position);
        holder.forumTime.setOnClickListener(this);
        return convertView;
    }

    public void setTurnListener(TurnDetailListener turnDetailListener) {
        this.turnDetailListener = turnDetailListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {

        // The row index comes from the tag set in getView and is kept in the field for a later
        // resolve call.
        position = (int) view.getTag();
        ForumListBeanM.DataBean.ForumListBean bean = orderList.get(position);
        switch (view.getId()) {
            case R.id.delete_button:
                // Saved so that resolve type 0 removes this row once the delete reply arrives.
                deletePosition = position;
                onClickListener.onDelete(position);
                break;
            case R.id.forum_tvContent:
            case R.id.forum_time:
            case R.id.forum_comments:
                turnDetailListener.turnClick(position, "Tiedetails");
                break;
            case R.id.forum_item_avar:
                turnDetailListener.turnClick(position, "UserInfo");
                break;
            //分享
            case R.id.forum_tag:
                // A result of 1 from tologin ends the share here.
                int i = GlobalApplication.app.tologin(context);
                if (i == 1) {
                    return;
                }
                String photoUrl = "https://share.example/share_order.jsp?forumId=" + bean.getId() + "&userid=" + bean.getUserid();
                String defaultImage = "http://images.example/logo.jpg";
                // The first image of the post is the share thumbnail; a null or empty image list
                // uses the default image.
                String shareAviter=(bean.getImageList()!=null&&bean.getImageList().size()>0)?bean.getImageList().get(0).getImgurl():defaultImage;
                GlobalApplication.app.showShare(context,shareAviter,bean.getUsername()+"的生意动态",bean.getContent(),photoUrl);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int imagePosition, long id) {
        // The grid's tag holds the row index from getView, which selects the post whose images are
        // opened.
        NoScrollGridView gridView = (NoScrollGridView) adapterView;
        Intent mIntent11 = new Intent(context, SeeGridActivity.class);
        mIntent11.putExtra("position", imagePosition);
        mIntent11.putExtra("businessCircleFmAdapter", "businessCircleFmAdapter");
        // The shared static list is cleared and refilled with all of the post's image URLs before
        // the viewer starts, so imagePosition indexes into that set; tapping the third image
        // passes 2.
        GlobalApplication.upurl.clear();
        List<String> strings = new ArrayList<>();
        for (MainBean.DataBean.OrderListBean.ImageListBean imageBean : orderList.get((int) gridView.getTag()).getImageList()) {
            strings.add(imageBean.getImgurl());
        }
        GlobalApplication.upurl.addAll(strings);
        // 打开新的Activity
        context.startActivity(mIntent11);

    }

    /**
     * 数据回调解析
     *
     * @param response
     * @param type     0删除动态  1关注 2取消关注  3移除当前条目
     */
    @Override
    public void resolve(String response, int type) {
        switch (type) {
            // Removes the row saved by the last delete tap; removal shifts later rows up by one,
            // and the redraw at the end gives their views fresh tags.
            case 0://删除动态
                // This relies on the position saved by the last delete click. Removing shifts every
                // later row down by one, so the redraw below makes each view re-read its updated
                // tag.
                orderList.remove(deletePosition);
                // Stores a true flag under this key through SPUtils.
                SPUtils.set(context, "SendForumActivityDelet", true);
                // Removing the last post triggers the no-data callback.
                if (orderList.size() < 1) {
                    madameNataListener.nodataListener();
                }
                break;
            case 1://关注
            case 2://取消关注
                resolvetow(response, type);
                break;
            case 3:
                // Removes the row of the most recent tap of any kind, not the saved delete row.
                orderList.remove(position);
                break;
        }
        // Runs for every type, including follow replies that failed, so the rows are redrawn
        // either way.
        notifyDataSetChanged();
    }

    private void resolvetow(String response, int type) {
        // The reply is parsed as a FollowBean, and only the code "000000" counts as success.
        FollowBean followBean = new Gson().fromJson(response, FollowBean.class);
        String code = followBean.getCode();
        if ("000000".equals(code)) {
            // On success the row of the last tap gets isfollow "1" after a follow or "0" after an
            // unfollow; on failure the server's message is shown as a toast and no row changes.
            if (type == 1) {
                orderList.get(position).setIsfollow("1");
            }
            if (type == 2) {
                orderList.get(position).setIsfollow("0");
            }
        } else {
            Toast.makeText(context, followBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void updata(int tag) {
    }

    static class ViewHolder {
        @BindView(R.id.forum_time)
        TextView forumTime;
        @BindView(R.id.icon_top_lines)
        View iconTopLines;
        @BindView(R.id.forum_tvContent)
        TextView forumTvContent;
        @BindView(R.id.forum_ivPhotos)
        NoScrollGridView forumIvPhotos;
        @BindView(R.id.content_box)
        ConstraintLayout contentBox;
        @BindView(R.id.icon_lines)
        View iconLines;
        @BindView(R.id.forum_tag)
        TextView forumTag;
        @BindView(R.id.delete_button)
        TextView deleteButton;
        @BindView(R.id.forum_comments)
        TextView forumComments;
        @BindView(R.id.item)
        ConstraintLayout item;
        /**
         * Not filled by the binding; getView sets it on each bind.
         */
        NoScrollGridView.OnTouchInvalidPositionListener listenerTouch;

        ViewHolder(View view) {
            // ButterKnife finds the matching ViewBinding class, which looks up each annotated
            // field in view by its id.
            ButterKnife.bind(this, view);
        }
    }
}
