// Stand-in for StickyScrollView (com.amar): scroll position changes and scroll stops.
package com.amar.library.ui.interfaces;

public interface IScrollViewListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onScrollStopped(boolean isStoped);
}
