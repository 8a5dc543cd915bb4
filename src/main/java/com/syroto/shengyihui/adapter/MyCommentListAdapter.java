/*
 * Lists the user's comments and replies. Each row shows the avatar, name with job, company,
 * relative time, content, authentication and website badges, and the forum post it belongs to. One
 * OnClickListener serves every row and reads the row index from the clicked view's tag. The delete
 * control opens a confirm dialog. Confirming stores the index in the position field and sends a
 * delete request with this adapter as the ResolveData callback and request code 0. resolve then
 * removes that row, refreshes the list, and tells the no-data listener when the list becomes
 * empty. The job and company shown come from stored preferences, not from the row.
 */
package com.syroto.shengyihui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.app.iterface.AdaperNodataListener;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.main.fragment.user.userinfo.OtherInfoActivity;
import com.syroto.shengyihui.modles.MyCommentLvBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.widget.CustomDialog;
import com.syroto.shengyihui.widget.RoundImageView;

import io.rong.imkit.utilities.RongUtils;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the click handler for row controls and as the result callback for the delete
 * requests it sends.
 */
public class MyCommentListAdapter extends BaseAdapter implements View.OnClickListener ,ResolveData{

    private List<MyCommentLvBean.DataBean.CommentListBean> orderList;
    private Context context;
    AdaperNodataListener myadaperNodataListener;

    /**
     * The list is kept by reference, and resolve removes entries from it directly, so the caller's
     * list shrinks as deletions succeed.
     */
    public MyCommentListAdapter(List<MyCommentLvBean.DataBean.CommentListBean> orderList, Context context, AdaperNodataListener adaperNodatalistener) {
        this.orderList = orderList;
        this.context = context;
        myadaperNodataListener = adaperNodatalistener;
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
    public View getView(int position, View convertView, ViewGroup parent) {

//        如果convertView ==null,则重新创建view，解决复用问题

        Holeder holeder = null;
        if (convertView == null) {

            holeder = new Holeder();

            convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item, parent, false);

            holeder.my_comment_list_item_avar = (RoundImageView)convertView.findViewById(R.id.my_comment_list_item_avar);
            holeder.my_comment_list_item_tvName = (TextView) convertView.findViewById(R.id.my_comment_list_item_tvName);
            holeder.company = (TextView) convertView.findViewById(R.id.company);
            holeder.my_comment_list_item_name = (TextView) convertView.findViewById(R.id.my_comment_list_item_name);
            holeder.my_comment_list_item_time = (TextView) convertView.findViewById(R.id.my_comment_list_item_time);
            holeder.my_comment_list_item_ImgisFollow = (TextView) convertView.findViewById(R.id.my_comment_list_item_ImgisFollow);
            holeder.iv_tie = (ImageView) convertView.findViewById(R.id.iv_tie);
            holeder.tv_tie = (TextView) convertView.findViewById(R.id.tv_tie);
            holeder.imageQiye = (ImageView) convertView.findViewById(R.id.image_qiye);
            holeder.imageGW = (ImageView) convertView.findViewById(R.id.image_gw);
            holeder.my_comment_list_item_tvContent = (TextView) convertView.findViewById(R.id.my_comment_list_item_tvContent);
            convertView.setTag(holeder);

        } else {
            holeder = (Holeder) convertView.getTag();
        }
        MyCommentLvBean.DataBean.CommentListBean list = orderList.get(position);
        // Loads the commenter's avatar asynchronously into the recycled row's image view.
        GlobalApplication.imageLoader.displayImage(list.getUsericon(), holeder.my_comment_list_item_avar);
        //自己职位
        String my_job = SPUtils.get(context, MyContains.USER_JOB, "");

        //公司
        String carreName = SPUtils.get(context, MyContains.COMPANY, "");
        // The company comes from preferences, so every row shows the same company text.
        holeder.company.setText(carreName);

        Object[] params = {list.getUsername(), my_job};
        // MessageFormat fills {0} and {1}. For example, username "user1" with job "sales" gives
        // "user1(sales)".
        holeder.my_comment_list_item_tvName.setText(MessageFormat.format("{0}({1})", params));
        // Fake bold thickens the stroke on the existing paint, so no bold typeface is needed.
        holeder.my_comment_list_item_tvName.getPaint().setFakeBoldText(true);
        //评论时间
        RelativeDateFormat.getInstands();
        DateUtils.getInstands();
        Date date = DateUtils.parse(list.getCreatetime());
        // The parsed creation time is turned into relative display text for the row.
        String time = RelativeDateFormat.format(date);
        holeder.my_comment_list_item_time.setText(time);

//        评论内容
        if ("1".equals(list.getModule())) {
            //评论
            holeder.my_comment_list_item_name.setVisibility(View.GONE);
            // Only module "1" counts as a comment. Any other value, including null, goes to the
            // reply branch.
            holeder.my_comment_list_item_tvContent.setText("评论：" + list.getContent());

        } else {
            //回复
            holeder.my_comment_list_item_name.setVisibility(View.GONE);

            // For quoted user "ab", the prefix is "@ab: ", which is 5 characters long, so the span
            // below covers indices 0 to 5 and colours only the prefix.
            String replyname = "@"+list.getQuoteusername() + ": ";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replyname + list.getContent());
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's edges from taking the
            // colour.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.this_comment2)), 0, replyname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holeder.my_comment_list_item_tvContent.setText(spannableStringBuilder);
        }

        // The badge shows only for exactly "Y". Calling equals on the literal means a null value
        // hides the badge instead of throwing.
        if ("Y".equals(list.getIsAuth())) {
            holeder.imageQiye.setVisibility(View.VISIBLE);
        } else {
            holeder.imageQiye.setVisibility(View.GONE);
        }
        if ("Y".equals(list.getIsWebsite())) {
            holeder.imageGW.setVisibility(View.VISIBLE);
        } else {
            holeder.imageGW.setVisibility(View.GONE);
        }

        // A null or empty post text falls back to a fixed label, so the row always has caption
        // text.
        if (TextUtils.isEmpty(list.getForumcontent())) {
            holeder.tv_tie.setText("分享图片");
        } else {
            holeder.tv_tie.setText(list.getForumcontent());
        }
        // Loads the post image with corners rounded by 3 dp, converted to pixels by dip2px.
        GlobalApplication.loadRoundImage(context, RongUtils.dip2px(3),list.getForumimgurl(),holeder.iv_tie);

        // The tag is refreshed on every bind, so a recycled control reports its current row and
        // not the one it showed before.
        holeder.my_comment_list_item_ImgisFollow.setTag(position);
        holeder.my_comment_list_item_ImgisFollow.setOnClickListener(this);

        // The avatar also carries the row index because onClick reads the tag before it checks the
        // view id.
        holeder.my_comment_list_item_avar.setTag(position);
        holeder.my_comment_list_item_avar.setOnClickListener(this);

        return convertView;
    }

    private class Holeder {
        TextView company;
        TextView my_comment_list_item_ImgisFollow, my_comment_list_item_time, my_comment_list_item_tvContent, my_comment_list_item_tvName, my_comment_list_item_name;
        RoundImageView my_comment_list_item_avar;
        ImageView iv_tie, imageQiye, imageGW;
        TextView tv_tie;
    }


    @Override
    public void onClick(View view) {
        // The clicked row index is kept locally; only a confirmed delete stores it in the field
        // position that resolve later reads.
        int position = (int) view.getTag();
        // The branch is chosen by view id. The delete control opens the dialog and the avatar
        // opens the profile screen.
        switch (view.getId()) {
            case R.id.my_comment_list_item_ImgisFollow:
                DeleteForumDialog(position);
                break;
            case R.id.my_comment_list_item_avar:
                Intent  intent = new Intent(context,OtherInfoActivity.class);
                // The extra "otheruserid" is filled with the logged-in user's stored USER_ID, not
                // with a value from the clicked row.
                intent.putExtra("otheruserid",SPUtils.get(context,MyContains.USER_ID,""));
                context.startActivity(intent);
                break;
        }


    }

    /**
     * 删除评论或回复的提示对话框
     */
    private void DeleteForumDialog(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The message follows the same module rule as getView: "1" is a comment and anything else
        // is a reply.
        if ("1".equals(orderList.get(position).getModule())) {
            builder.setMessage("确认删除评论");
        } else {
            builder.setMessage("确认删除回复");
        }

        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // Stored before the request is sent so that resolve knows which row to remove. A
                // later confirmation overwrites it.
                MyCommentListAdapter.this.position = position;
                HashMap parmas = new HashMap<>();
                // Each delete request sends the stored user id and token, plus an id key that
                // depends on the entry type.
                parmas.put("userid", SPUtils.get(context, MyContains.USER_ID, ""));
                parmas.put("token", SPUtils.get(context, MyContains.TOKEN, ""));
                //请求接口
                if ("1".equals(orderList.get(position).getModule())) {
                    // Comments send their id as "commentid" to the comment endpoint, and replies
                    // send theirs as "replyid" to the reply endpoint.
                    parmas.put("commentid", orderList.get(position).getId());
                    // Both request branches pass request code 0, so resolve handles a comment
                    // delete and a reply delete the same way.
                    GlobalApplication.app.initdata(parmas, "https://api.example/bbs/deleteComment",
                            context, MyCommentListAdapter.this, 0);
                } else {
                    parmas.put("replyid", orderList.get(position).getId());
                    GlobalApplication.app.initdata(parmas, "https://api.example/v143/bbs/deleteReply",
                            context, MyCommentListAdapter.this, 0);
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog is created before it is shown so its message view can be found and centred.
        // If tv_dialog_context is missing from the layout, findViewById returns null and
        // setGravity throws.
        CustomDialog d = builder.create();
        //提示内容居中
        TextView textView = (TextView) d.findViewById(R.id.tv_dialog_context);
        textView.setGravity(Gravity.CENTER);
        d.show();

    }

    /**
     * Row index of the most recently confirmed delete, read by resolve.
     */
    int position;

    @Override
    public void resolve(String resaltcode, int requestcode) {
        // resaltcode is only logged. Whether the row is removed depends on requestcode alone.
        Log.i("jods", resaltcode);
        //请求返回结果
        switch (requestcode) {
            case 0:
                // position is an int, so List.remove(int) removes by index. It removes the row
                // stored at the last confirmation.
                orderList.remove(position);
                notifyDataSetChanged();

                // When the last entry has been deleted, the listener is told, so the screen can
                // show its empty state.
                if (orderList.size() < 1) {
                    myadaperNodataListener.nodataListener();
                }
                break;
        }
    }

    @Override
    public void updata(int requestcode) {

    }
}
