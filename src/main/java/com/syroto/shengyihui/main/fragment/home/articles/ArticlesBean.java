/*
 * Models the reply in three nested levels: the top object with code and message, a DataBeanX page
 * holding four int counters and the article list, and the DataBean article itself. Only the two
 * data links and the article fields have setters. Everything else is read-only once built. Any
 * field never filled stays null, or 0 for the ints.
 */
package com.syroto.shengyihui.main.fragment.home.articles;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of article/findArticles: one page of articles in data.data. An article is passed whole to
 * the web screens (extra "share"), which share its title and picture, so it is Serializable.
 */
public class ArticlesBean {

    private String code;
    private String message;
    /**
     * Null until setData or whatever builds the object fills it, so callers must check it before
     * reading the page.
     */
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The four counters have no setters and read 0 when absent. Nothing in this class relates
         * them to each other or to the size of data.
         */
        private int startPage;
        private int total;
        private int countPage;
        private int totalCount;
        private List<DataBean> data;

        public int getStartPage() {
            return startPage;
        }

        public int getTotal() {
            return total;
        }

        public int getCountPage() {
            return countPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            /**
             * Fixed at 1L. While it stays unchanged, an article written before a field was added
             * or removed still reads back, with added fields left at null or 0 instead of failing.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            private String title;
            /** Cover picture, also the picture of a share. */
            private String imageUrl;
            /** The article's page. */
            private String url;
            private String source;
            private String createTime;
            /** Times read; article/addArticle/{id} counts one more. */
            private int readNum;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }
        }
    }
}
