/*
 * Observes streams of BaseEntity responses: each item goes to onSuccess or onCodeError by
 * isSuccess, and a stream error goes to onFailure with a flag for connection, timeout and
 * host-lookup failures. An optional progress dialog shows at subscribe and closes only at onError
 * or onComplete. Exceptions thrown by subclass callbacks are caught and printed, never passed back
 * into the stream.
 */
package com.syroto.shengyihui.httputils.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    protected Context mContext;
    private SVProgressHUD mDialog;
    /**
     * Only the two-argument constructor sets this; the one-argument constructor builds a dialog
     * that onSubscribe never shows.
     */
    private boolean isShowDialog;

    public BaseObserver(Context context) {
        this.mContext = context;
        mDialog = new SVProgressHUD(mContext);
    }

    public BaseObserver(Context context, boolean isShowDialog) {
        this.mContext = context;
        this.isShowDialog = isShowDialog;
        // mDialog stays null when no dialog is wanted, which the null checks in onError and
        // onComplete rely on.
        if (isShowDialog){
            mDialog = new SVProgressHUD(mContext);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
        if (isShowDialog){
            mDialog.showWithStatus("加载中", SVProgressHUD.SVProgressHUDMaskType.Clear);
        }
    }

    @Override
    public void onNext(BaseEntity<T> value) {
        // Runs for each item and again at onError or onComplete, so a one-item stream that
        // completes calls onRequestEnd twice.
        onRequestEnd();
        if (value.isSuccess()) {
            // A throw from the subclass is printed here and does not reach onError.
            try {
                onSuccess(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onCodeError(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w("jods", "onError: " + e.getMessage());
        if(mDialog!=null&&mDialog.isShowing()) {
            mDialog.dismiss();
        }
        onRequestEnd();

        // Exceptions thrown by onFailure are likewise caught and printed.
        try {
            // Only these five types, matched by instanceof, set isNetWorkError. Any other
            // throwable passes false.
            if (e instanceof ConnectException
                    || e instanceof SocketTimeoutException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // Closing here rather than in onNext keeps the dialog up until the stream ends.
        if(mDialog!=null&&mDialog.isShowing()) {
            mDialog.dismiss();
        }
        onRequestEnd();
    }

    /**
     * 请求失败，根据状态码进行业务的处理
     *
     * @param t
     */
    protected void onCodeError(BaseEntity<T> t) throws Exception {
    }

    /**
     * 出错时的处理
     *
     * @param e
     * @param isNetWorkError
     */
    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    /**
     * 请求成功的操作
     *
     * @param value
     */
    protected abstract void onSuccess(BaseEntity<T> value) throws Exception;

    /**
     * 请求开始
     */
    protected void onRequestStart() {
    }

    /**
     * 请求结束
     */
    protected void onRequestEnd() {
    }

    /**
     * Shows the message after 500 ms through a Handler bound to the calling thread's Looper, so
     * the caller's thread needs one.
     */
    private void showInfoWithStatus(String msg) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.showInfoWithStatus(msg);
            }
        }, 500);

    }
}
