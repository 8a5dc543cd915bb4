/*
 * Callbacks the comment adapter uses to report reply taps by position.
 */
package com.syroto.shengyihui.main.fragment.business.adapter;

//跟帖评论接口
public interface OnItemClickListener {
    void replyCommentToComment(int position, int reply_id);

    //回复下面的评论
    void replyComments(int position);

}
