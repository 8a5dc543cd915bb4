package com.syroto.shengyihui.main.fragment.find.base

import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment

import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * Shows a loading HUD while a request runs unless showDialog is false, then sends responses to
 * onSuccess or onCodeError by their status flag.
 */
abstract class XBaseObserver<T>(var context: Context, showDialog: Boolean = true) : Observer<Any> {
    var loadingDialog: SVProgressHUD? = null

    /** The same with the loading HUD flag named [isShowLoading], [isShowLoadingDialog] or [toast]; by default it shows. */
    constructor(context: Context, isShowLoading: Boolean? = null, isShowLoadingDialog: Boolean? = null, toast: Boolean? = null) :
            this(context, isShowLoading ?: isShowLoadingDialog ?: toast ?: true)

    init {
        if (showDialog) {
            loadingDialog = SVProgressHUD(context)
        }
    }

    override fun onSubscribe(d: Disposable) {
        onRequestStart()
        loadingDialog?.showWithStatus("加载中", SVProgressHUD.SVProgressHUDMaskType.Clear)
    }

    /**
     * Results are dropped when the Activity is finishing or destroyed. onComplete still closes the
     * HUD.
     */
    override fun onNext(t: Any) {
        if (context is Fragment) {
            if (!(context as Fragment).isResumed) {
                return
            }
        } else if (context is Activity) {
            if ((context as Activity).isFinishing || (context as Activity).isDestroyed) {
                return
            }
        }
        // Each element is an XBaseEntity whose data is a T.
        onNext(t as XBaseEntity<*>)
    }

    private fun onNext(t: XBaseEntity<*>) {
        onRequestEnd()
        if (t.status) {
            onSuccess(t)
        } else {
            onCodeError(t)
        }
    }

    /** A failed reply; by default handed to the form typed with the observer's data type. */
    @Suppress("UNCHECKED_CAST")
    open fun onCodeError(t: XBaseEntity<*>) = onCodeError(t as XBaseEntity<T & Any>)

    /** The typed form, kept apart from the one above as the typed onSuccess is. */
    internal open fun onCodeError(t: XBaseEntity<T & Any>) {
        // This one server message is never shown to the user.
        if (t.message != "token为空") {
            context.showToast(t.message)
        }
    }

    /**
     * onComplete is not called after an error, so the dialog is closed here.
     */
    override fun onError(e: Throwable) {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }

        onRequestEnd()  //结束请求
        // An exception thrown by an onFail override is only logged and does not leave onError.
        try {
            if (e is ConnectException
                    || e is TimeoutException
                    || e is NetworkErrorException
                    || e is UnknownHostException) {//网络连接问题
                onFail(e, true)
            } else {// 泛型、解析问题
                onFail(e, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only network failures show a toast. All other errors are just logged.
     */
    open fun onFail(e: Throwable, isNetworkCase: Boolean) {
        e.printStackTrace()
        if (isNetworkCase) {
            context.showToast("网络错误")
        }
    }

    override fun onComplete() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        onRequestEnd()
    }

    protected fun onRequestStart() {

    }

    protected fun onRequestEnd() {

    }

    /** A successful reply; by default handed to the form typed with the observer's data type. */
    @Suppress("UNCHECKED_CAST")
    protected open fun onSuccess(t: XBaseEntity<*>) = onSuccess(t as XBaseEntity<T & Any>)

    /**
     * The typed form. Internal, so that its JVM name is mangled and does not clash with the form
     * above (both erase to onSuccess(XBaseEntity)); `T & Any` keeps it apart from that form when T
     * is `Any?`.
     */
    internal open fun onSuccess(t: XBaseEntity<T & Any>) {
    }

}
