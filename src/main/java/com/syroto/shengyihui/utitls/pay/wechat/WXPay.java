/*
 * Sends a WeChat Pay request built from server-signed JSON and turns WeChat's reply into callback
 * calls. init creates the single shared instance and registers the app id with the SDK, and it
 * must run before getInstance returns anything non-null. doPay stores the callback, checks that
 * WeChat can pay, fills a PayReq and sends it; the result arrives later when the WeChat entry
 * activity passes its error code to onResp. Only one callback is held, so a second doPay replaces
 * the pending one.
 */
package com.syroto.shengyihui.utitls.pay.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：用服务器返回的已签名参数（JSON）组成 PayReq，通过微信SDK发给微信。
 * 支付结果由 wxapi.WXPayEntryActivity 收到后调用 onResp 转给回调。
 */
public class WXPay {
    /** 未安装微信或微信版本过低 */
    public static final int NO_OR_LOW_WX = 1;
    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;
    /** 支付失败（含请求未能发出） */
    public static final int ERROR_PAY = 3;

    /**
     * Replaced on each init, and null until the first init.
     */
    private static WXPay mWXPay;
    private final IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;

    private WXPay(Context context, String wxAppId) {
        mWXApi = WXAPIFactory.createWXAPI(context, wxAppId);
        mWXApi.registerApp(wxAppId);
    }

    public static WXPay init(Context context, String wxAppId) {
        mWXPay = new WXPay(context, wxAppId);
        return mWXPay;
    }

    public static WXPay getInstance() {
        return mWXPay;
    }

    /**
     * @param payParam 服务器返回的JSON：appid/appId、partnerid/partnerId、prepayid/prepayId、
     *                 noncestr/nonceStr、timestamp/timeStamp、sign，package 缺省为 "Sign=WXPay"
     */
    public void doPay(String payParam, WXPayResultCallBack callback) {
        mCallback = callback;
        // If WeChat is missing, or reports an API level below the pay-capable SDK level, doPay
        // ends here before any parsing.
        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            if (mCallback != null) {
                mCallback.onError(NO_OR_LOW_WX);
            }
            return;
        }
        PayReq req = new PayReq();
        try {
            JSONObject param = new JSONObject(payParam);
            req.appId = opt(param, "appid", "appId");
            req.partnerId = opt(param, "partnerid", "partnerId");
            req.prepayId = opt(param, "prepayid", "prepayId");
            req.nonceStr = opt(param, "noncestr", "nonceStr");
            req.timeStamp = opt(param, "timestamp", "timeStamp");
            // Each field accepts either spelling from the server, for example "prepayid" or
            // "prepayId", and the first listed key that is present wins.
            req.sign = opt(param, "sign", "paySign");
            String packageValue = opt(param, "package", "packageValue");
            req.packageValue = TextUtils.isEmpty(packageValue) ? "Sign=WXPay" : packageValue;
        } catch (JSONException | NullPointerException e) {
            if (mCallback != null) {
                mCallback.onError(ERROR_PAY_PARAM);
            }
            return;
        }
        // Every field except package must be non-empty; opt returns "" for a missing key, so an
        // absent field fails here rather than in the SDK.
        if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.partnerId) || TextUtils.isEmpty(req.prepayId)
                || TextUtils.isEmpty(req.nonceStr) || TextUtils.isEmpty(req.timeStamp) || TextUtils.isEmpty(req.sign)) {
            if (mCallback != null) {
                mCallback.onError(ERROR_PAY_PARAM);
            }
            return;
        }
        // A true result only means the request reached the SDK; success or failure still comes
        // through onResp.
        if (!mWXApi.sendReq(req) && mCallback != null) {
            mCallback.onError(ERROR_PAY);
        }
    }

    /**
     * Returns the value of the first key that is present with a non-null value, as a string, or ""
     * when none matches; for example, {"appId":"x"} with keys appid and appId gives "x".
     */
    private static String opt(JSONObject object, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                return object.optString(key);
            }
        }
        return "";
    }

    /**
     * 微信回调的支付结果（BaseResp.errCode：0 成功、-2 取消、其他失败）。
     */
    public void onResp(int errCode) {
        if (mCallback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            mCallback.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        // Cleared so that a repeated or late response for the same payment does not reach the
        // caller twice.
        mCallback = null;
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
