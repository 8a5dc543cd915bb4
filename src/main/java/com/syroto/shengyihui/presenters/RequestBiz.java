/*
 * Data source that delivers its result through an OnRequestListener callback.
 */
package com.syroto.shengyihui.presenters;

/**
 * 请求数据的接口
 */
public interface RequestBiz {
    void requestForData(OnRequestListener onRequestListener);
}
