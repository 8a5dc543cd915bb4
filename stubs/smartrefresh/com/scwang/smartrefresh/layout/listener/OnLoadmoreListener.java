// Stand-in for SmartRefreshLayout 1.0.x: called when a load-more (pull-up or end reached) starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
