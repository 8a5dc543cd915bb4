package com.syroto.shengyihui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.utitls.pay.wechat.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay callback (WeChat opens <package>.wxapi.WXPayEntryActivity after a PayReq). It has
 * no window: it hands the result on and closes. The result goes three ways, each used by some
 * payer: GlobalApplication.weixin_pay_code (read in onResume by the pay screens that set
 * weixin_pay_Tag), the screen registered with {@link #setResp} (CompanyMicroEditActivity), and
 * WXPay's callback (PayExt). It only reports what WeChat answered; whether an order is paid is
 * for the server to say.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Receiver of the next pay result. Cleared by its owner when it goes away.
     */
    public static onResp onResp;

    private IWXAPI api;

    public static void setResp(onResp resp) {
        onResp = resp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, GlobalApplication.AppID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            GlobalApplication.weixin_pay_code = resp.errCode;
            if (onResp != null) {
                onResp.resolve(resp);
            }
            if (WXPay.getInstance() != null) {
                WXPay.getInstance().onResp(resp.errCode);
            }
        }
        finish();
    }

    /**
     * A screen waiting for a WeChat pay result. errCode 0 is success, -2 cancelled, others failed.
     */
    public interface onResp {
        void resolve(BaseResp resp);
    }
}
