// Stand-in for the Alipay SDK: no Alipay here and no network, so every payment ends unpaid (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link #payV2} answers at once with the map Alipay gives when the user cancels:
 * resultStatus "6001", an empty result and a memo. No order is ever paid.
 */
public class PayTask {
    public static final String RESULT_CANCELLED = "6001";
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "Alipay stand-in: payment not made (no Alipay here)");
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "支付宝不可用，支付未完成");
        return result;
    }

    /** The same answer as payV2, in Alipay's "key={value};" text form. */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> r = payV2(orderInfo, showLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
