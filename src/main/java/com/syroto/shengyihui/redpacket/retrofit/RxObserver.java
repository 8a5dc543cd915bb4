package com.syroto.shengyihui.redpacket.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an ApiModel reply: onSuccess gets the data of a "000000" reply; other codes show the
 * server's message, and every failure reaches onErrors with one of HttpConstants' error kinds.
 */
public abstract class RxObserver<T> implements Observer<ApiModel<T>> {
    private final Context mContext;
    private final String mTag;
    private SVProgressHUD mDialog;

    public RxObserver(Context context, String tag, boolean showDialog) {
        mContext = context;
        mTag = tag;
        if (showDialog) {
            mDialog = new SVProgressHUD(context);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mDialog != null) {
            mDialog.showWithStatus("加载中", SVProgressHUD.SVProgressHUDMaskType.Clear);
        }
    }

    @Override
    public void onNext(ApiModel<T> model) {
        dismiss();
        if (model.isSuccess()) {
            if (model.data == null) {
                onErrors(HttpConstants.NETWORK_NODATA_EXCPTION);
            } else {
                onSuccess(model.data);
            }
        } else {
            if (model.msg != null && !model.msg.isEmpty()) {
                Toast.makeText(mContext, model.msg, Toast.LENGTH_SHORT).show();
            }
            onErrors(HttpConstants.UNKNOWN_EXCPTION);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        Log.w(mTag, "onError: " + e.getMessage());
        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
        onErrors(HttpConstants.NETWORK_EXCPTION);
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void onSuccess(T data);

    public void onErrors(int code) {
    }
}
