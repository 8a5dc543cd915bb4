// Stand-in for SwipeToLoadLayout (com.aspsine): called when a pull-up load-more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
