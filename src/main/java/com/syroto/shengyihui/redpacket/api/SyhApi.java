/*
 * Lazily builds the SyhApiService through RetrofitFactory on the first request and returns that
 * same cached instance on every later call.
 */
package com.syroto.shengyihui.redpacket.api;

import com.syroto.shengyihui.redpacket.retrofit.RetrofitFactory;

public class SyhApi {
    private static SyhApiService mSyhApiervice = null;

    public static SyhApiService getDefaultService() {
        if (null == mSyhApiervice) {
            mSyhApiervice = (SyhApiService) RetrofitFactory.GetApiService(SyhApiService.class);
        }
        return mSyhApiervice;
    }
}
