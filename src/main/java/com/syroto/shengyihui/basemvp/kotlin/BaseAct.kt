/*
 * Base activity that builds each screen in a fixed order: it sets the layout, hands the token to
 * InterceptorUtil, runs initView and then initDataAndEvent, and only then registers with EventBus.
 * Rx subscriptions passed to addDispose are collected and disposed in onDestroy, together with the
 * EventBus unregistration. Permission requests store an allow callback and a deny callback in two
 * maps under the request id. onRequestPermissionsResult later finds them by requestCode, unless
 * the permission is already granted or the SDK is below M, in which case the allow callback runs
 * at once.
 */
package com.syroto.shengyihui.basemvp.kotlin

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.syroto.shengyihui.httputils.InterceptorUtil
import com.syroto.shengyihui.utitls.kotlin.EventMsg
import com.syroto.shengyihui.widget.PermissionDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MVP 基类
 */
abstract class BaseAct : FragmentActivity() {
    /**
     * The layout is set before initView runs, so initView can find its views.
     */
    abstract fun layoutId(): Int
    abstract fun initView()
    /**
     * Runs after initView but before EventBus registration, so any event posted while it runs is
     * not delivered to this activity.
     */
    abstract fun initDataAndEvent()

    //RxJava
    private val compositeDisposable = CompositeDisposable()

    //权限
    private val allowablePermissionRunnables = HashMap<Int, Runnable>()
    /**
     * Both maps are keyed by request id and are never cleared, so a later request with the same id
     * replaces the earlier callbacks.
     */
    private val disallowablePermissionRunnables = HashMap<Int, Runnable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        InterceptorUtil.setToken(this) // before initDataAndEvent's first request, not only on resume
        initView()
        initDataAndEvent()
        // EventBus register throws for a class without a @Subscribe method, and the base
        // onEventChange gives every subclass one.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the token each time the activity returns to the foreground.
        InterceptorUtil.setToken(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // After this, a CompositeDisposable disposes anything added to it at once, so a late
        // addDispose call cancels its subscription.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    open fun addDispose(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Throws when allowableRunnable is null. A null disallowableRunnable leaves any deny callback
     * stored earlier for this id in place.
     */
    @Throws(Throwable::class)
    fun requestPermission(id: Int, permission: String,
                          allowableRunnable: Runnable?, disallowableRunnable: Runnable?) {
        if (allowableRunnable == null) {
            throw IllegalArgumentException("allowableRunnable == null")
        }
        allowablePermissionRunnables[id] = allowableRunnable
        if (disallowableRunnable != null) {
            disallowablePermissionRunnables[id] = disallowableRunnable
        }
        // Below M, permissions are granted at install, so the allow callback runs synchronously.
        // On M and above it runs synchronously only if the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                //申请权限，字符串数组内是一个或多个要申请的权限，id是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
                requestPermissions(arrayOf(permission), id)
            } else {
                allowableRunnable.run()
            }
        } else {
            allowableRunnable.run()
        }
    }

    fun requestPermission(id: Int, permission: String, allowableRunnable: Runnable?) {
        if (allowableRunnable == null) {
            throw IllegalArgumentException("allowableRunnable == null")
        }
        allowablePermissionRunnables[id] = allowableRunnable
        // The default deny action opens PermissionDialog with a readable name for the permission.
        disallowablePermissionRunnables[id] = Runnable { PermissionDialog.show(permissionId2String(permission), this) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                //申请权限，字符串数组内是一个或多个要申请的权限，id是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
                requestPermissions(arrayOf(permission), id)
            } else {
                allowableRunnable.run()
            }
        } else {
            allowableRunnable.run()
        }
    }

    /**
     * For example, CAMERA maps to "相机". Any permission not listed, such as WRITE_EXTERNAL_STORAGE,
     * maps to an empty label.
     */
    private fun permissionId2String(permission: String): String {
        return when (permission) {
            Manifest.permission.WRITE_CONTACTS -> "写入联系人"
            Manifest.permission.READ_CONTACTS -> "读取联系人"
            Manifest.permission.CAMERA -> "相机"
            Manifest.permission.READ_PHONE_STATE ->
                "读取手机状态"
            Manifest.permission.READ_EXTERNAL_STORAGE ->         //读写存储
                "存储"
            else -> ""
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Android delivers empty result arrays when the request is cancelled, and then neither
        // callback runs.
        if (grantResults.isEmpty()) {
            return
        }
        // Only the first result is read, which matches the single-permission arrays built above.
        // An unknown requestCode finds no callback and does nothing.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowablePermissionRunnables[requestCode]?.run()
        } else {
            disallowablePermissionRunnables[requestCode]?.run()
        }
    }

    /**
     * Delivered on the main thread. The base version ignores the message, and subclasses override
     * it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventChange(msg: EventMsg) {
        // Change nothing
    }

}
