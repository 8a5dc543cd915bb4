// Stand-in for banner 1.x (com.youth.banner): a tap on the page at a position of the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
