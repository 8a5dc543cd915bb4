/*
 * Holds a parsed report-list response as plain mutable fields with getters and setters and no
 * logic of their own. The outer object carries the code and msg strings and one DataBean. DataBean
 * carries lastid, mode and the list of ReportlistBean rows, and each row may hold a list of
 * ImageListBean entries. ProsperityAdapter reads a row's text fields, id, detailurl and shareImg,
 * and it both reads and writes isup and upcount, so a row's like state changes in place in the
 * list the adapter shows.
 */
package com.syroto.shengyihui.main.fragment.order.prosperit;

import java.util.List;

public class ProsperrityBean {

    private DataBean data;
    /**
     * code and msg are kept as strings, so any check on code is a text comparison.
     */
    private String code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String lastid;
        private String mode;
        private List<ReportlistBean> reportlist;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        /**
         * Returns the stored list itself, which may be null until set, so a caller that changes it
         * changes this bean's rows.
         */
        public List<ReportlistBean> getReportlist() {
            return reportlist;
        }

        public void setReportlist(List<ReportlistBean> reportlist) {
            this.reportlist = reportlist;
        }

        /**
         * One report row; the adapter shows dealmoney, content, item and partyb exactly as stored,
         * with no formatting.
         */
        public static class ReportlistBean {

            private String content;
            private String createtime;
            private String dealdate;
            /**
             * dealmoney is text and goes straight to setText, so the amount appears exactly as
             * received.
             */
            private String dealmoney;
            /**
             * The adapter sends id as the dealid of a like request.
             */
            private String id;
            private String item;
            private String partyb;
            /**
             * The adapter's share flow uses only shareImg; sharetile, shareurl, sharedesc and
             * shareicon are held but not read there.
             */
            private String sharetile;
            private String shareurl;
            private String sharedesc;//分享描述
            private String shareicon;//分享图标
            private List<ImageListBean> imageList;
            /**
             * isup is 0 by Java default until set, so the adapter allows a like request for that
             * row, while the value 1 shows the chosen icon and blocks further requests.
             */
            private int isup;//0未点赞
            /**
             * height is held but not read by the adapter.
             */
            private int height;
            /**
             * upcount also starts at 0; the adapter adds 1 after a successful like, for example
             * turning 0 into 1.
             */
            private int upcount;//点赞数
            /**
             * shareImg is the image URL sent for QQ, QZone and WeChat shares.
             */
            private String shareImg;
            private String partya;

            public String getShareImg() {
                return shareImg;
            }

            public void setShareImg(String shareImg) {
                this.shareImg = shareImg;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            /**
             * detailurl is passed as the url extra when a row is tapped.
             */
            private String detailurl;

            public String getDetailurl() {
                return detailurl;
            }

            public void setDetailurl(String detailurl) {
                this.detailurl = detailurl;
            }

            public int getUpcount() {
                return upcount;
            }

            public void setUpcount(int upcount) {
                this.upcount = upcount;
            }

            public String getPartya() {
                return partya;
            }

            public void setPartya(String partya) {
                this.partya = partya;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getDealmoney() {
                return dealmoney;
            }

            public void setDealmoney(String dealmoney) {
                this.dealmoney = dealmoney;
            }

            public String getDealdate() {
                return dealdate;
            }

            public void setDealdate(String dealdate) {
                this.dealdate = dealdate;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getShareicon() {
                return shareicon;
            }

            public void setShareicon(String shareicon) {
                this.shareicon = shareicon;
            }

            public String getSharedesc() {
                return sharedesc;
            }

            public void setSharedesc(String sharedesc) {
                this.sharedesc = sharedesc;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSharetile() {
                return sharetile;
            }

            public void setSharetile(String sharetile) {
                this.sharetile = sharetile;
            }

            public String getPartyb() {
                return partyb;
            }

            public void setPartyb(String partyb) {
                this.partyb = partyb;
            }

            public int getIsup() {
                return isup;
            }

            public void setIsup(int isup) {
                this.isup = isup;
            }

            /**
             * Returns the stored list as is, which may be null when no images were set.
             */
            public List<ImageListBean> getImageList() {
                return imageList;
            }

            public void setImageList(List<ImageListBean> imageList) {
                this.imageList = imageList;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            /**
             * Holds four string fields per image, each with plain accessors and no checks.
             */
            public static class ImageListBean {
                private String fkid;
                private String imgtype;
                private String imgurl;
                private String scaleurl;

                public String getFkid() {
                    return fkid;
                }

                public void setFkid(String fkid) {
                    this.fkid = fkid;
                }

                public String getScaleurl() {
                    return scaleurl;
                }

                public void setScaleurl(String scaleurl) {
                    this.scaleurl = scaleurl;
                }

                public String getImgtype() {
                    return imgtype;
                }

                public void setImgtype(String imgtype) {
                    this.imgtype = imgtype;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

            }
        }
    }
}
