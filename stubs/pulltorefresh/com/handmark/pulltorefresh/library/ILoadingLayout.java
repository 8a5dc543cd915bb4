// Stand-in for Android-PullToRefresh: the labels of the pull indicator.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
