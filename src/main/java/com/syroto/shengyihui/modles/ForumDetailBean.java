/*
 * Holds a code, a message and a DataBean for one forum post: the post itself, a list of comments
 * and a minid string. Each comment carries its own ArrayList of replies. ForumBean holds the
 * post's text, a list of content blocks and an image list borrowed from MainBean. Two setters on
 * CommentListBean, for its time and its reply list, are the only way to change a filled object.
 * CreateCommentBean, CreateReplyBean and CreateReplyBean1 reuse the nested comment and reply
 * types.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;
import java.util.List;

public class ForumDetailBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * getCommentList returns this list itself. Appending a new comment to it, for example one
         * from CreateCommentBean, changes what the bean holds.
         */
        private List<CommentListBean> commentList;
        private ForumBean forum;
        /**
         * Kept as a string and never compared here. Any numeric use needs parsing.
         */
        private String minid;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public ForumBean getForum() {
            return forum;
        }

        public String getMinid() {
            return minid;
        }

        /**
         * The same type is the reply payload in CreateReplyBean1, so a reply shaped like this has
         * its own reply list and createtime.
         */
        public static class CommentListBean {

            private String content;
            private String createtime;
            private String id;
            private String quoteusername;
            /**
             * Declared as ArrayList, matching the setter's parameter type, so a caller must supply
             * an ArrayList and not just any List.
             */
            private ArrayList<ReplyListBean> replyList;
            /**
             * Not derived from replyList. For example, after setReplyList is given a list of five
             * replies, this still reads whatever it held before.
             */
            private String replycount;
            private String usericon;
            private String userid;
            private String username;

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            /**
             * Overwrites the stored time in place. Nothing here checks the format, so any string,
             * null included, is accepted.
             */
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getId() {
                return id;
            }

            public String getQuoteusername() {
                return quoteusername;
            }

            public ArrayList<ReplyListBean> getReplyList() {
                return replyList;
            }

            /**
             * Replaces the reference rather than copying it. Later changes to the passed list
             * therefore show through getReplyList, and the old list is no longer held.
             */
            public void setReplyList(ArrayList<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public String getReplycount() {
                return replycount;
            }

            public String getUsericon() {
                return usericon;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            /**
             * Holds no createtime and no usericon, unlike CommentListBean. A reply shown from this
             * type has no time or avatar of its own.
             */
            public static class ReplyListBean {

                private String content;
                private String id;
                private String quoteusername;
                private String userid;
                private String username;

                public String getContent() {
                    return content;
                }

                public String getId() {
                    return id;
                }

                public String getQuoteusername() {
                    return quoteusername;
                }

                public String getUserid() {
                    return userid;
                }

                public String getUsername() {
                    return username;
                }
            }
        }

        /**
         * Every field except the two lists is a string, including the counts commentamount and
         * readamount and the isfollow flag. Callers must parse or compare these as text.
         */
        public static class ForumBean {

            private String commentamount;
            private String content;
            /**
             * Kept alongside the flat content string. Nothing here keeps the two consistent.
             */
            private List<ContentListBean> contentList;
            private String createtime;
            private String id;
            /**
             * Uses MainBean's ImageListBean as its element type, so the image entries of a post
             * share MainBean's shape.
             */
            private List<MainBean.DataBean.OrderListBean.ImageListBean> imageList;
            private String isfollow;
            private String readamount;
            private String sharedesc;
            private String shareicon;
            private String sharetile;
            private String shareurl;
            private String title;
            private String usericon;
            private String userid;
            private String username;

            public String getCommentamount() {
                return commentamount;
            }

            public String getContent() {
                return content;
            }

            public List<ContentListBean> getContentList() {
                return contentList;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getId() {
                return id;
            }

            public List<MainBean.DataBean.OrderListBean.ImageListBean> getImageList() {
                return imageList;
            }

            public String getIsfollow() {
                return isfollow;
            }

            public String getReadamount() {
                return readamount;
            }

            public String getSharedesc() {
                return sharedesc;
            }

            public String getShareicon() {
                return shareicon;
            }

            public String getSharetile() {
                return sharetile;
            }

            public String getShareurl() {
                return shareurl;
            }

            public String getTitle() {
                return title;
            }

            public String getUsericon() {
                return usericon;
            }

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            /**
             * width and height are strings, so sizing math such as height divided by width needs
             * both parsed first. A missing value stays null.
             */
            public static class ContentListBean {

                private String content;
                private String height;
                private String imgurl;
                private String width;

                public String getContent() {
                    return content;
                }

                public String getHeight() {
                    return height;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getWidth() {
                    return width;
                }
            }
        }
    }
}
