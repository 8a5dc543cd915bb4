package com.syroto.shengyihui.redpacket.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an ApiModel reply: onSuccess gets the data of a "000000" reply, onOther the message
 * of another code, and onErrors a failure or an empty reply as one of HttpConstants' error kinds.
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
            onOther(model.msg);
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

    /** A reply with another code than success; shows the server's message. */
    public void onOther(String error) {
        if (error != null && !error.isEmpty()) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    }
}
