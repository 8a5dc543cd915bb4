/*
 * Base RxJava Observer that shows a loading HUD from subscription until completion or error and
 * closes it in either case. An error is also printed and reported with a failure toast. onNext
 * does nothing, so subclasses override it to use each value.
 */
package com.syroto.shengyihui.main.fragment.find.base

import android.content.Context

import com.syroto.shengyihui.main.fragment.find.ext.showToast
import com.syroto.shengyihui.redpacket.svprogresshud.SVProgressHUD

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class NoFromNetBaseObserver<T>(var context: Context, showDialog: Boolean = true) : Observer<T> {
    var loadingDialog: SVProgressHUD? = null

    init {
        // With showDialog false no HUD is made, and every loadingDialog use below is null-safe, so
        // no loading is shown.
        if (showDialog) {
            loadingDialog = SVProgressHUD(context)
        }
    }

    override fun onSubscribe(d: Disposable) {
        loadingDialog?.showWithStatus("加载中", SVProgressHUD.SVProgressHUDMaskType.Clear)
    }

    override fun onNext(t: T) {

    }


    override fun onError(e: Throwable) {
        // onComplete is not called after an error, so the dialog is closed here
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        e.printStackTrace()
        context.showToast("加载数据失败")
    }

    override fun onComplete() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
