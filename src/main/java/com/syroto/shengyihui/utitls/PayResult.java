/*
 * Copies the resultStatus, result and memo values out of a string map into fields, and exposes
 * them through getters and a debug string. Keys must match exactly; other keys are ignored, and a
 * null map leaves all three fields null.
 */
package com.syroto.shengyihui.utitls;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus（9000 成功、8000 处理中、
 * 4000 失败、6001 取消、6002 网络错误）、result、memo。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            // TextUtils.equals tolerates a null key instead of throwing.
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
    }

    @Override
    public String toString() {
        // e.g. status "9000", memo "" and result "x" print as
        // resultStatus={9000};memo={};result={x}; a missing field prints as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
