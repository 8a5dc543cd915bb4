/*
 * Runs an Alipay payment and reports its outcome. doPay starts a background thread that blocks in
 * the SDK until the payment ends, then posts the result map to the main thread, where deliver maps
 * the result status onto one of the four callback methods. Each Alipay object carries one order
 * string and one callback, so a new payment needs a new instance.
 */
package com.syroto.shengyihui.utitls.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.syroto.shengyihui.utitls.PayResult;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调用 PayTask.payV2（会阻塞到支付结束），结果回到主线程交给回调。
 */
public class Alipay {
    /** 支付结果解析错误 */
    public static final int ERROR_RESULT = 1;
    /** 支付失败 */
    public static final int ERROR_PAY = 2;
    /** 网络连接错误 */
    public static final int ERROR_NETWORK = 3;

    private final Activity activity;
    private final String orderInfo;
    private final AlipayResultCallBack callback;
    /**
     * Bound to the main looper so every callback method runs on the UI thread, whichever thread
     * finished the payment.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Alipay(Activity activity, String orderInfo, AlipayResultCallBack callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    public void doPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> raw = null;
                try {
                    raw = new PayTask(activity).payV2(orderInfo, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception from the SDK leaves the map null, which deliver reports as
                // ERROR_RESULT.
                final Map<String, String> payResult = raw;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(payResult);
                    }
                });
            }
        }).start();
    }

    private void deliver(Map<String, String> raw) {
        if (callback == null) {
            return;
        }
        if (raw == null) {
            callback.onError(ERROR_RESULT);
            return;
        }
        // Status mapping: "9000" is success; "8000" or "6004" is still being confirmed; "6001" is
        // a cancel; "6002" is a network error; an empty status gives ERROR_RESULT; any other
        // status gives ERROR_PAY.
        String status = new PayResult(raw).getResultStatus();
        if (TextUtils.isEmpty(status)) {
            callback.onError(ERROR_RESULT);
        } else if (TextUtils.equals(status, "9000")) {
            callback.onSuccess();
        } else if (TextUtils.equals(status, "8000") || TextUtils.equals(status, "6004")) {
            callback.onDealing();
        } else if (TextUtils.equals(status, "6001")) {
            callback.onCancel();
        } else if (TextUtils.equals(status, "6002")) {
            callback.onError(ERROR_NETWORK);
        } else if (TextUtils.equals(status, "4000")) {
            callback.onError(ERROR_PAY);
        } else {
            callback.onError(ERROR_PAY);
        }
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        /** 支付结果确认中 */
        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
