/*
 * Base Android ViewModel that keeps a tag-keyed live data store, a set of one-shot UI events, and
 * a coroutine wrapper for network calls that return IBaseResponse. The lifecycle callbacks record
 * the current LifecycleOwner, which the observing lookup uses, and clear the store on destroy.
 * launchNetWork and launchNetWork2 run the request on Dispatchers.IO inside a flow. Thrown
 * exceptions go through handleException, failed responses through checkNetWorkCodeSignificance,
 * and the result then goes to the caller's error or success callback. An optional interceptor
 * decides which error codes reach the error callback and is released in onDestroy.
 */
package com.example.baselibrary.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.example.baselibrary.livedata.SingleLiveEvent
import com.example.baselibrary.livedata.SuperLiveData
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.suspendMainThread
import com.zg.daycourse.core.IBaseResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 介绍: 基类ViewModel
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application),
    DefaultLifecycleObserver {

    /**
     * Last owner seen in onCreate or onResume. It stays null until one of those runs, and while it
     * is null the observing lookup hands the callback null straight away.
     */
    private var owner: LifecycleOwner? = null

    /**
     * Built on first access under a lock, so concurrent first callers share one store.
     */
    private val liveData: SuperLiveData<Any?> by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        createInstance<SuperLiveData<Any?>>()
    }

    /**
     * 查找liveData
     */
    fun <T> findByLiveData(tag: String) = liveData.getLiveData<T>(tag)

    /**
     * 查找liveData 带值回调
     */
    fun <T> findByLiveData(tag: String, callBack: (T?) -> Unit = {}) {
        // Observes with the recorded owner; with no owner the callback gets null once and nothing
        // is observed.
        owner?.let {
            liveData.getLiveData<T>(tag).superObserve(it) {
                // Null values are dropped, so while observing the callback only receives non-null
                // values.
                it?.let {
                    callBack(it)
                }
            }
        } ?: callBack(null)
    }

    /**
     * 查找liveData 带值回调
     */
    fun <T> findByLiveData(tag: String, owner: LifecycleOwner?, callBack: (T?) -> Unit = {}) {
        // Works like the overload above but with a caller-supplied owner, which need not be the
        // recorded one; a null owner again yields one null callback.
        owner?.let {
            liveData.getLiveData<T>(tag).superObserve(owner) {
                it?.let {
                    callBack(it)
                }
            }
        } ?: callBack(null)
    }

    /**
     * 设值liveData
     */
    fun <T> setFindByLiveDataValue(tag: String, value: T) {
        // Writes into the same shared store that findByLiveData reads from.
        liveData.setSuperValue(value, tag)
    }

    /**
     * 添加LiveData
     */
    fun <T> addLiveData(tag: String) {
        // Creates an entry for tag in the shared store.
        liveData.createLiveData<T>(tag)
    }

    /**
     * UI事件
     */
    val defUI: UIChange by lazy { UIChange() }

    /**
     * When set, checkNetWorkCodeSignificance asks it whether an error code is forwarded to the
     * caller's error callback; it is cleared in onDestroy.
     */
    var baseViewModelInterceptor: BaseViewModelInterceptor? = null

    /**
     * 是否显示加载框   ，Toast信息   ,  tip提示
     */
    inner class UIChange {
        /**
         * Each event is created lazily on first use.
         */
        val showDialog by lazy { SingleLiveEvent<String>() }
        val dismissDialog by lazy { SingleLiveEvent<Void>() }
        val toastEvent by lazy { SingleLiveEvent<String>() }
        val showTipEvent by lazy { SingleLiveEvent<String>() }
    }

    /**
     * 打开UI 协程
     */
    open fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        // Tied to viewModelScope, so the returned job is cancelled when the ViewModel is cleared.
        return viewModelScope.launch {
            block()
        }
    }

    /**
     * 有基类解析回调封装，考虑到正常的接口基本都是模版基类+数据的格式
     * 优化使用
     */
    fun <T : Any?> launchNetWork(
        block: suspend () -> IBaseResponse<T>,
        success: (T) -> Unit,
        error: (Int, String?, T?) -> Unit = { code,
                                              msg,
                                              _ ->
            defUI.dismissDialog.call()
            defUI.toastEvent.value = msg.toString()
        },
        isShowDialog: Boolean = false
    ) {
        // The dialog event fires before the coroutine starts; the later branches dismiss it
        // through dismissDialog.
        if (isShowDialog) defUI.showDialog.call()
        launchUI {
            // block() is emitted from inside handleException, so exceptions it throws become error
            // codes there instead of reaching the catch operator below.
            flow {
                handleException(
                    block = {
                        emit(block())
                    },
                    error = { code, msg ->
                        msg.suspendMainThread {
                            // Forwards the error only when no interceptor is set or the
                            // interceptor's check returns false.
                            if (checkNetWorkCodeSignificance(code, it, block)) {
                                defUI.dismissDialog.call()
                                error(code, it, null)
                            }
                        }
                    },
                    complete = {}
                )
            }.flowOn(Dispatchers.IO)
                .map {
                    // Successful responses are unwrapped to their content. Failures are reported
                    // and then replaced by the integer -100001, which collect skips.
                    if (it.isSuccess()) {
                        it.content()
                    } else {
                        it.msg().suspendMainThread { msg ->
                            if (checkNetWorkCodeSignificance(it.code(), it.msg(), block)) {
                                defUI.dismissDialog.call()
                                error(it.code(), msg, it.content())
                            }
                        }
                        -100001 as T
                    }
                }.catch {
                    // With isShowDialog set, the dialog is dismissed before the failure is
                    // reported.
                    if (isShowDialog) {
                        defUI.dismissDialog.call()
                    }
                    // Exceptions that escape upstream are reported with code -1040 and null
                    // content, and are then printed.
                    if (checkNetWorkCodeSignificance(-1040, it.message, block)) {
                        defUI.dismissDialog.call()
                        error(-1040, it.message, null)
                    }
                    it.printStackTrace()
                }.collect {
                    if (isShowDialog) {
                        defUI.dismissDialog.call()
                    }
                    // Skips the value produced by the failure branch, so success is called only
                    // for successful responses.
                    if (it == -100001) return@collect
                    success(it as T)
                }
        }
    }

    /**
     * 有基类解析回调封装，成功时回调完整的模版基类
     */
    fun <T : Any?> launchNetWork2(
        block: suspend () -> IBaseResponse<T>,
        success: (IBaseResponse<T>) -> Unit,
        error: (Int, String?, T?) -> Unit = { code,
                                              msg,
                                              _ ->
            defUI.dismissDialog.call()
            defUI.toastEvent.value = msg.toString()
        },
        isShowDialog: Boolean = false
    ) {
        // Follows the same flow as launchNetWork, except that success receives the whole response
        // rather than its content.
        if (isShowDialog) defUI.showDialog.call()
        launchUI {
            flow {
                handleException(
                    block = {
                        emit(block())
                    },
                    error = { code, msg ->
                        msg.suspendMainThread {
                            if (checkNetWorkCodeSignificance(code, it, block)) {
                                defUI.dismissDialog.call()
                                error(code, it, null)
                            }
                        }
                    },
                    complete = {}
                )
            }.flowOn(Dispatchers.IO)
                .map {
                    if (it.isSuccess()) {
                        it
                    } else {
                        // Failure reporting matches launchNetWork; the integer -100001 is returned
                        // in place of the response and is filtered out in collect.
                        it.msg().suspendMainThread { msg ->
                            if (checkNetWorkCodeSignificance(it.code(), it.msg(), block)) {
                                defUI.dismissDialog.call()
                                error(it.code(), msg, it.content())
                            }
                        }
                        -100001
                    }
                }.catch {
                    if (isShowDialog) {
                        defUI.dismissDialog.call()
                    }
                    if (checkNetWorkCodeSignificance(-1040, it.message, block)) {
                        defUI.dismissDialog.call()
                        error(-1040, it.message, null)
                    }
                    it.printStackTrace()
                }.collect {
                    if (isShowDialog) {
                        defUI.dismissDialog.call()
                    }
                    if (it == -100001) return@collect
                    success(it as IBaseResponse<T>)
                }
        }
    }


    /**
     * Returns true when the error should reach the caller. With no interceptor it always returns
     * true; otherwise it returns true only when the interceptor's check returns false. A null
     * message is passed to the interceptor as an empty string.
     */
    internal fun <T> checkNetWorkCodeSignificance(
        code: Int,
        msg: String?,
        block: suspend () -> IBaseResponse<T>
    ): Boolean {
        if (baseViewModelInterceptor != null) {
            return baseViewModelInterceptor?.checkNetWorkCodeSignificance(
                code,
                msg ?: "",
                getApplication()
            ) == false
        }
        return true
    }

    internal suspend fun handleException(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(Int, String?) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        // coroutineScope gives block and error a CoroutineScope receiver and waits for any
        // children launched in it before returning.
        coroutineScope {
            try {
                block()
            } catch (e: Throwable) {
                val msg = e.message
                // Connection and unknown-host failures map to -1010 and socket timeouts to -1011.
                // Any other failure maps to -1012 with the exception message, except a message
                // equal to "Canceled", which is not reported at all.
                when (e) {
                    is ConnectException, is UnknownHostException -> {
                        error(-1010, "请检查网络连接后重试")
                    }
                    is SocketTimeoutException -> {
                        error(-1011, "服务器响应超时")
                    }
                    else -> if (msg != "Canceled") error(-1012, msg)
                }
            } finally {
                // Runs after both success and failure.
                complete()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the store when the ViewModel itself is cleared, in addition to the clearing done
        // by the owner's destroy callback.
        liveData.clear()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        //移除所有liveData
        liveData.clear()
        // The interceptor is notified and then dropped, so later network errors go straight to the
        // error callback.
        baseViewModelInterceptor?.onDestroy()
        baseViewModelInterceptor = null
        super.onDestroy(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Keeps the latest owner, so observers registered afterwards through the one-argument
        // lookup follow its lifecycle.
        if (this.owner != owner) {
            this.owner = owner
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (this.owner != owner) {
            this.owner = owner
        }
    }
}
